package com.zalnodex.lordemex.log;

import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.cache.ConfigLoader;

/**
 * Start-up of the app process: restores the session and loads the master data; execute runs
 * follow-up work in order off the main thread.
 */
public final class Initializer {

    private Initializer() {
    }

    public static void init() {
        try {
            ThisApplication.getInstance().restoreSession();
        } catch (Exception e) {
            Logger.warn("Common", "session restore failed", e);
        }
        ConfigLoader.update();
    }

    public static void execute(Runnable task) {
        BackgroundTask.execute(task, true);
    }
}
