/*
 * Turns nullable boxed values into primitives, reading null as false or 0.
 */
package com.lordemex.ramen.util;

/** Null-safe checks of a Boolean. */
public final class BooleanUtil {
  private BooleanUtil() {
  }

  public static boolean isTrue(Boolean value) {
    return value != null && value;
  }

  public static int unbox(Integer value) {
    return value != null ? value : 0;
  }
}
