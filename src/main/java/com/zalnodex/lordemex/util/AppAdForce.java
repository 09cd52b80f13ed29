package com.zalnodex.lordemex.util;

import android.content.Context;

import jp.appAdForce.android.AdManager;

/**
 * The F.O.X ad-conversion SDK's manager for the app, made once at launch.
 */
public final class AppAdForce {

    private static AdManager manager;

    private AppAdForce() {
    }

    public static synchronized void init(Context context) {
        if (manager == null) {
            manager = new AdManager(context.getApplicationContext());
        }
    }

    public static synchronized AdManager getManager() {
        return manager;
    }
}
