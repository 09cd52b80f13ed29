package logging.core;

import java.util.logging.Level;

/**
 * The program's log for what it did (a job scheduled). Writes through java.util.logging, which
 * Android sends to logcat, as logging.Logger does for errors.
 */
public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("lordemex");

    private Logger() {
    }

    public static void info(String message) {
        LOG.log(Level.INFO, message);
    }
}
