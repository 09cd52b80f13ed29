/*
 * Pushes land in the inherited Java-side values, not in React Native's native memory.
 */
package com.facebook.react.bridge;

/** Stand-in for the bridge's writable array (see the module's pom). */
public class WritableNativeArray extends ReadableNativeArray implements WritableArray {
  public WritableNativeArray() {
    super(null);
  }

  @Override public void pushNull() { values.add(null); }
  @Override public void pushBoolean(boolean value) { values.add(value); }
  @Override public void pushDouble(double value) { values.add(value); }
  @Override public void pushInt(int value) { values.add((double) value); }
  @Override public void pushString(String value) { values.add(value); }
  @Override public void pushArray(ReadableArray array) { values.add(array); }
  @Override public void pushMap(ReadableMap map) { values.add(map); }
}
