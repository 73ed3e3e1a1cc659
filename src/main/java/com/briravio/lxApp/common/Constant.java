package com.briravio.lxApp.common;

/**
 * Keys shared by the screens.
 */
public class Constant {

    /** First and second extra a screen is started with. */
    public static final String INTENT_PARAM1 = "intent_param1";
    public static final String INTENT_PARAM2 = "intent_param2";

    private Constant() {
    }
}
