package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for iovation FraudForce (not served). The blackbox is the device facts it collects,
 * encoded; iovation's own encryption is not rebuilt.
 */
public class FraudForceManager {
  private static final FraudForceManager INSTANCE = new FraudForceManager();
  private FraudForceConfiguration configuration;

  public static FraudForceManager getInstance() {
    return INSTANCE;
  }

  public void initialize(FraudForceConfiguration configuration, Context context) {
    if (configuration.subscriberKey == null || configuration.subscriberKey.isEmpty()) {
      throw new IllegalArgumentException("subscriber key is required");
    }
    this.configuration = configuration;
  }

  public String getBlackbox(Context context) {
    if (configuration == null) throw new IllegalStateException("FraudForce is not initialized");
    String facts = configuration.subscriberKey + ";" + context.getPackageName() + ";" + Build.MODEL
        + ";" + Build.VERSION.SDK_INT + ";" + System.currentTimeMillis();
    return "0500" + Base64.encodeToString(facts.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
  }
}
