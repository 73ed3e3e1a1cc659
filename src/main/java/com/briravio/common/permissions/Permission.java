package com.briravio.common.permissions;

import android.Manifest;

/**
 * Runtime permissions asked together.
 */
public final class Permission {

    private Permission() {
    }

    /** Groups of permissions that a feature needs at once. */
    public static final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        private Group() {
        }
    }
}
