package zk;

import android.content.Context;

import lm.e;

/** Stand-in for the in-app feedback SDK's entry: it keeps the app id and theme it is set up with. */
public final class o_2 {
    private static volatile String appId;
    private static volatile e theme;

    private o_2() {
    }

    public static void c(Context context, String id) {
        appId = id;
    }

    public static void e(e newTheme) {
        theme = newTheme;
    }

    public static String appId() {
        return appId;
    }

    public static e theme() {
        return theme;
    }
}
