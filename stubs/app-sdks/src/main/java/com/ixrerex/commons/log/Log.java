package com.ixrerex.commons.log;

/** Stand-in (the ID-document scan SDK's logger): writes to Android's log. */
public final class Log {
    private Log() {}

    public static void v(String tag, String message) { android.util.Log.v(tag, message); }

    public static void d(String tag, String message) { android.util.Log.d(tag, message); }

    public static void w(String tag, String message, Throwable error) { android.util.Log.w(tag, message, error); }
}
