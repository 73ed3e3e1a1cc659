package com.briravio.common.utils.staticUtil;

/**
 * Receives the app's online reports from {@link OnLineStatics}.
 */
public interface OnLineImpl {

    /** The app went to the background after being online for duration seconds. */
    void onReportDuration(String duration);

    /** The app came to the foreground. */
    void onReportAlive();
}
