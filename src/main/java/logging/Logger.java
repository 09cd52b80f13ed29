package logging;

import java.util.logging.Level;

/**
 * The program's log for errors it catches and carries on from (a reply it can't parse, a failed
 * background call). Writes through java.util.logging, which Android sends to logcat.
 */
public final class Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("lordemex");

    private Logger() {
    }

    public static void e(Throwable t, String message) {
        LOG.log(Level.SEVERE, message, t);
    }

    public static void log(Throwable t) {
        LOG.log(Level.WARNING, String.valueOf(t.getMessage()), t);
    }
}
