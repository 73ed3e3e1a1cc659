package com.briravio.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Collects crash logs: an uncaught exception is written with its stack trace to
 * files/crash/crash-TIME.log, then handed on to the handler that was there before.
 */
public class CollectLog implements Thread.UncaughtExceptionHandler {

    private static CollectLog sInstance;

    private File mDir;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CollectLog() {
    }

    public static synchronized CollectLog getInstance() {
        if (sInstance == null) {
            sInstance = new CollectLog();
        }
        return sInstance;
    }

    /** Installs the handler; logs go to the app's files folder. */
    public void init(Context context) {
        mDir = new File(context.getFilesDir(), "crash");
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        mDir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(mDir, "crash-" + System.currentTimeMillis() + ".log")))) {
            out.println("thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (IOException ignored) {
            // the crash is still handed on below
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
