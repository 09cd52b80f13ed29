package org.devio.rn.splashscreen;

/** Compile-time placeholder: the RN host's aapt generates this R (left out of the jar). */
public final class R {
  public static final class layout { public static int launch_screen; }
  public static final class style { public static int SplashScreen_Fullscreen; public static int SplashScreen_SplashTheme; }
}
