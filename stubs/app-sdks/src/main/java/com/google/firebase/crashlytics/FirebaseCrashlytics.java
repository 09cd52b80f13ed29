package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (the crash reporter). The served SDK needs a FirebaseApp that
 * the Google Services build plugin and the merged library manifests set up; this build has
 * neither. It keeps whether collection is on; nothing is sent anywhere.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private volatile boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    /** A non-fatal error: with collection on it goes to the log, as nothing is sent anywhere. */
    public void recordException(Throwable error) {
        if (collectionEnabled) android.util.Log.w("Crashlytics", "non-fatal", error);
    }
}
