/*
 * Converts dp to pixels with the app's display density and reports screen sides in pixels. metrics
 * falls back to the application's resources when no context is given, which getDensity always
 * does. The Rect helpers all forward to createRect.
 */
package com.zalnodex.lordemex.helper;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.zalnodex.lordemex.ThisApplication;

/**
 * Screen size and dp conversions against the app's display metrics.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : ThisApplication.getInstance()).getResources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics(null).density;
    }

    public static int dpToPx(float dp) {
        // The result is rounded to the nearest pixel: at density 1.5, 10 dp gives 15 and 3 dp
        // gives 4.5, rounded to 5.
        return Math.round(dp * getDensity());
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** A rect of dp values in pixels (left, top, right, bottom). */
    public static Rect createRect(int left, int top, int right, int bottom) {
        // Each side is converted on its own, so rounding can differ from side to side.
        return new Rect(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
    }

    public static Rect toRect(int left, int top, int right, int bottom) {
        return createRect(left, top, right, bottom);
    }

    public static Rect dpRect(int left, int top, int right, int bottom) {
        return createRect(left, top, right, bottom);
    }

    public static Rect getPadding(int left, int top, int right, int bottom) {
        return createRect(left, top, right, bottom);
    }

    public static int getScreenWidth(Context context) {
        // Width in the current orientation, unlike getPortraitWidth.
        return metrics(context).widthPixels;
    }

    /** The shorter side of the display: the side of the largest square it shows. */
    public static int getDisplaySize(Context context) {
        DisplayMetrics m = metrics(context);
        // Taking the smaller of width and height gives the same result in portrait and landscape:
        // 1080x1920 gives 1080.
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static int getPortraitWidth(Context context) {
        DisplayMetrics m = metrics(context);
        // Same value as getDisplaySize.
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static int getLandscapeWidth(Context context) {
        DisplayMetrics m = metrics(context);
        // The longer side, 1920 for a 1080x1920 display.
        return Math.max(m.widthPixels, m.heightPixels);
    }
}
