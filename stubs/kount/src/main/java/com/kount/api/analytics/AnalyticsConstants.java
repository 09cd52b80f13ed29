package com.kount.api.analytics;

/** Stand-in for the Kount SDK's settings (not served): whether a collection makes a session. */
public class AnalyticsConstants {
  public static boolean collectDeviceDataForSession = false;
}
