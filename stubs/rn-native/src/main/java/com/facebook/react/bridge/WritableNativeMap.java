/*
 * Puts land in Java-side values rather than native memory, and merge takes any ReadableMap, where
 * React Native's merge asserts a ReadableNativeMap.
 */
package com.facebook.react.bridge;

import java.util.Map;

/** Stand-in for the bridge's writable map (see the module's pom). */
public class WritableNativeMap extends ReadableNativeMap implements WritableMap {
  public WritableNativeMap() {
    super(null);
  }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
  @Override public void putDouble(String key, double value) { values.put(key, value); }
  @Override public void putInt(String key, int value) { values.put(key, (double) value); }
  @Override public void putNull(String key) { values.put(key, null); }
  @Override public void putString(String key, String value) { values.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }
  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }

  @Override public void merge(ReadableMap source) {
    if (source instanceof ReadableNativeMap) {
      values.putAll(((ReadableNativeMap) source).values);
    } else {
      for (Map.Entry<String, Object> e : source.toHashMap().entrySet()) values.put(e.getKey(), e.getValue());
    }
  }

  @Override public WritableMap copy() {
    WritableNativeMap copy = new WritableNativeMap();
    copy.merge(this);
    return copy;
  }
}
