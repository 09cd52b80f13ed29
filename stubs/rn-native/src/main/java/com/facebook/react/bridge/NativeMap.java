package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

/** Stand-in for the bridge's native map (see the module's pom): the base of the Java-held maps. */
public abstract class NativeMap {
  public NativeMap(HybridData hybridData) {}
}
