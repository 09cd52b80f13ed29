package com.AdX.tag;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdX attribution SDK (a vendor jar, on no registry): launches and events are
 * only logged.
 */
public final class AdXConnect {

    private AdXConnect() {
    }

    public static void getAdXConnectInstance(Context context, boolean update, int logLevel) {
        Log.i("AdXConnect", "launch update=" + update);
    }

    public static void getAdXConnectEventInstance(Context context, String event, String data, String currency) {
        Log.i("AdXConnect", "event " + event + " " + data);
    }

    public static void getAdXConnectEventInstance(Context context, String event, String data, String currency,
                                                  String customData) {
        Log.i("AdXConnect", "event " + event + " " + data + " " + customData);
    }
}
