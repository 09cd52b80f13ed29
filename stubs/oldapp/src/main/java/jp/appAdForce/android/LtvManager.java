package jp.appAdForce.android;

import android.util.Log;

/** Stand-in for the F.O.X SDK's LTV conversions: each conversion is only logged. */
public class LtvManager {

    private final AdManager manager;

    public LtvManager(AdManager manager) {
        this.manager = manager;
    }

    public void addParam(String name, String value) {
        Log.i("F.O.X", "param " + name + "=" + value);
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void sendLtvConversion(int conversionId, String userId) {
        Log.i("F.O.X", "LTV conversion " + conversionId + " for " + userId);
    }
}
