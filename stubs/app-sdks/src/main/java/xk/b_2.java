package xk;

import android.app.Activity;

/** Stand-in for the debug-menu library's entry: it holds the installed menu and opens an entry by title. */
public final class b_2 {
    private static volatile c_2 installed;

    private b_2() {
    }

    public static void a(c_2 config) {
        installed = config;
    }

    public static c_2 installed() {
        return installed;
    }

    /** Runs the entry with this title on the activity; false when there is none. */
    public static boolean open(Activity activity, String title) {
        c_2 config = installed;
        d_2 strategy = config == null ? null : config.entries().get(title);
        if (strategy == null) {
            return false;
        }
        strategy.a(activity);
        return true;
    }
}
