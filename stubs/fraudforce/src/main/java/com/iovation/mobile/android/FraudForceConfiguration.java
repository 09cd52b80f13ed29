package com.iovation.mobile.android;

/** Stand-in for iovation FraudForce's configuration (not served): the subscriber key. */
public class FraudForceConfiguration {
  final String subscriberKey;

  private FraudForceConfiguration(String subscriberKey) {
    this.subscriberKey = subscriberKey;
  }

  public static class Builder {
    private String subscriberKey;

    public Builder subscriberKey(String key) {
      this.subscriberKey = key;
      return this;
    }

    public FraudForceConfiguration build() {
      return new FraudForceConfiguration(subscriberKey);
    }
  }
}
