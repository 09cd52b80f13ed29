/*
 * Builds SensorReader instances over a SensorManager. Each one uses the snapshot set through
 * withSettings or, if none was set, the default snapshot given at construction. withSettings
 * returns this, so it can be chained before createProvider. A cached uid lookup is also provided.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.SensorManager;

public final class SensorDataProvider {
    private final SignalSnapshot defaultSettings;
    private final SensorManager sensorManager;

    private static int seed;
    private static int stepCounter = 1;

    /**
     * Null until withSettings is called. createProvider reads it at call time, so a later
     * withSettings call affects only providers created afterwards.
     */
    private SignalSnapshot settings;

    public SensorDataProvider(SensorManager sensorManager, SignalSnapshot defaultSettings) {
        this.sensorManager = sensorManager;
        this.defaultSettings = defaultSettings;
    }

    public final SensorDataProvider withSettings(SignalSnapshot snapshot) {
        int current = seed;
        int next = ((current | 0x5d) << 1) - (current ^ 0x5d);
        stepCounter = next % 128;
        settings = snapshot;
        int after = (current & 0x61) + (current | 0x61);
        stepCounter = after % 128;
        return this;
    }

    public final SensorProvider createProvider() {
        SignalSnapshot current;
        // Falls back to defaultSettings while settings is null, for example on a fresh instance
        // with no withSettings call.
        return new SensorReader(sensorManager, (current = settings) == null ? defaultSettings : current);
    }


    public static int uidCalls;


    public static int cachedUid;

    /**
     * Reads myUid on call 0 and on every 6100756th call after that, returning the cached uid in
     * between.
     */
    public static int currentUid() {
        int calls = uidCalls;
        int mod = calls % 6100756;
        uidCalls = calls + 1;
        if (mod != 0) {
            return cachedUid;
        }

        return cachedUid = android.os.Process.myUid();
    }
}
