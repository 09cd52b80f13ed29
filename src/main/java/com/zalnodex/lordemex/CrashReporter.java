package com.zalnodex.lordemex;

import com.zalnodex.lordemex.log.ErrorReporter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps an uncaught exception's stack trace with ErrorReporter, on its own thread, so that it is
 * sent at the next start (ThisApplication.sendPendingMessages).
 */
public class CrashReporter extends Thread {

    private final Throwable error;

    public CrashReporter(ThisApplication app, Throwable error) {
        this.error = error;
    }

    @Override
    public void run() {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        ErrorReporter.store(trace.toString(), "crash");
    }
}
