/*
 * Stand-in for the resource ids of the photo picker library com.ashlikun.photo_hander (not served):
 * each id points at the app's own resource of the same name.
 */
package com.ashlikun.photo_hander;

/** Resource ids the callers import from the picker library. */
public final class R {

    private R() {
    }

    /** Drawables: the picture shown while an image loads or when it fails. */
    public static final class drawable {
        public static final int ph_default_error = com.briravio.lxApp.R.drawable.ph_default_error;

        private drawable() {
        }
    }
}
