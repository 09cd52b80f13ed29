package com.kount.api.analytics;

import android.content.Context;
import java.util.UUID;

/**
 * Stand-in for the Kount device data collector (not served). A collection opens a session with a
 * new 32-character id, as Kount's are; the data itself is not sent anywhere.
 */
public class AnalyticsCollector {
  private static int merchantId;
  private static int environment;
  private static String sessionId;

  public static void setMerchantId(int id) {
    merchantId = id;
  }

  public static void setEnvironment(int env) {
    environment = env;
  }

  public static void collectDeviceDataForSession(Context context) {
    sessionId = UUID.randomUUID().toString().replace("-", "");
  }

  public static String getSessionId() {
    return sessionId;
  }
}
