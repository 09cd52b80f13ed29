package com.crashlytics.android.core;

import android.util.Log;

/** Stand-in for Crashlytics' core: a logged line goes to android.util.Log. */
public final class CrashlyticsCore {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
