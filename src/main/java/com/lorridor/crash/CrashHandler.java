/*
 * Installs itself as the process-wide uncaught exception handler when first created. It appends
 * each crash's stack trace to a log file, then passes the exception to the handler that was
 * installed before it.
 */
package com.lorridor.crash;

import android.content.Context;

import com.lorridor.utils.FileUtil;
import com.lorridor.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to crash.log in the app's folder, then hands it on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context) {
        this.context = context;
        // The previous handler must be read before this one replaces it, or the chain to it would
        // be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            // Only the first context is kept, and later calls return the same instance and ignore
            // their argument.
            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The true flag opens the file for appending, so crash.log grows across crashes
            // instead of being overwritten.
            PrintWriter writer = new PrintWriter(new FileWriter(new File(FileUtil.getRootPath(context), "crash.log"), true));
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Logger.p(e);
        }
        // Delegation runs even when writing the log failed.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
