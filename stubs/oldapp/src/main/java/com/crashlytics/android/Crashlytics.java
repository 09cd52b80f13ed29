package com.crashlytics.android;

import android.content.Context;

/** Stand-in for the Fabric Crashlytics SDK (on no public registry): crash reporting is off. */
public final class Crashlytics {

    private Crashlytics() {
    }

    public static void start(Context context) {
    }
}
