package com.zalnodex.lordemex.log;

/**
 * Counts how often the app leaves the foreground and tells its listener when the app state is
 * reset.
 */
public final class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private ResetListener listener;
    private int pauseCount;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onPause() {
        pauseCount++;
    }

    public synchronized int getPauseCount() {
        return pauseCount;
    }

    public synchronized void setListener(ResetListener listener) {
        this.listener = listener;
    }

    public synchronized void reset() {
        if (listener != null) {
            listener.onReset();
        }
    }
}
