/*
 * Stand-in for com.apkfuns.logutils (not served by any registry): the members the project calls,
 * writing to android.util.Log under the configured tag prefix.
 */
package com.apkfuns.logutils;

import android.text.TextUtils;
import android.util.Log;

/** Static logging front: each call goes to android.util.Log when logging is allowed. */
public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void v(Object message) {
        log(Log.VERBOSE, message);
    }

    public static void d(Object message) {
        log(Log.DEBUG, message);
    }

    public static void i(Object message) {
        log(Log.INFO, message);
    }

    public static void e(Object message) {
        log(Log.ERROR, message);
    }

    /** Logs the message followed by the further values, space-separated, at error level. */
    public static void e(String message, Object... args) {
        log(Log.ERROR, message + " " + TextUtils.join(" ", args));
    }

    /** Logs a JSON text at debug level. */
    public static void json(String json) {
        log(Log.DEBUG, json);
    }

    private static void log(int priority, Object message) {
        if (!CONFIG.allowLog) {
            return;
        }
        String text = message instanceof Throwable
                ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        Log.println(priority, CONFIG.tagPrefix, text);
    }

    /** Logging settings, chained as the callers set them. */
    public static final class LogConfig {
        boolean allowLog = true;
        String tagPrefix = "LogUtils";

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix;
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            return this;
        }

        public LogConfig configFormatTag(String formatTag) {
            return this;
        }
    }
}
