package com.facebook.soloader;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for React Native's SoLoader. The native libraries of react-android are Android builds
 * that can't load on a desktop JVM, so a load is recorded and not performed: the Java side runs,
 * and the first native method called fails as it would without the library.
 */
public class SoLoader {
  private static final Set<String> loaded = new LinkedHashSet<>();
  private static boolean initialized;

  public static void init(Context context, boolean nativeExopackage) {
    initialized = true;
  }

  public static void init(Context context, int flags) {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static synchronized boolean loadLibrary(String shortName) {
    return loaded.add(shortName);
  }

  public static synchronized boolean loadLibrary(String shortName, int flags) {
    return loadLibrary(shortName);
  }

  /** The libraries asked for so far, in order. */
  public static synchronized Set<String> getLoadedLibraries() {
    return new LinkedHashSet<>(loaded);
  }
}
