package com.facebook.react.bridge;

import com.facebook.jni.HybridData;

/** Stand-in for the bridge's native array (see the module's pom): the base of the Java-held arrays. */
public abstract class NativeArray implements NativeArrayInterface {
  protected NativeArray(HybridData hybridData) {}
}
