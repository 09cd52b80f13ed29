package com.zalnodex.lordemex.helper;

import com.zalnodex.lordemex.log.Logger;

/**
 * Screen and event tracking. Events are written to the log under "Analytics"; the first argument
 * (a context, screen name or extras) and any item only add detail to the line.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void track(Object source, String event) {
        Logger.log("Analytics", event);
    }

    public static void track(Object source, String event, Object item) {
        Logger.log("Analytics", event + " " + item);
    }

    public static void track(String category, String action, String label, Object value) {
        Logger.log("Analytics", category + "/" + action + "/" + label);
    }

    public static void trackScreen(Object source, String screen) {
        Logger.log("Analytics", "screen " + screen);
    }

    public static void trackScreen(String screen) {
        trackScreen(null, screen);
    }

    public static void sendEvent(Object source, String event) {
        track(source, event);
    }

    public static void trackEvent(Object source, String event) {
        track(source, event);
    }

    public static void trackItem(Object source, String event, Object item) {
        track(source, event, item);
    }

    public static void trackItemEvent(Object source, String event, Object item) {
        track(source, event, item);
    }

    public static void trackItemEvent(Object source, String event, Object item, Object price) {
        Logger.log("Analytics", event + " " + item + " " + price);
    }
}
