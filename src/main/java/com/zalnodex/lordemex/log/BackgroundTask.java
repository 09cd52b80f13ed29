package com.zalnodex.lordemex.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread: one queue for ordered work, a pool for the rest.
 */
public final class BackgroundTask {

    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private BackgroundTask() {
    }

    public static void execute(Runnable task, boolean serial) {
        (serial ? SERIAL : POOL).execute(task);
    }
}
