package com.zalnodex.lordemex.helper;

import com.zalnodex.lordemex.ThisApplication;

import java.util.Locale;

/**
 * The market the app runs in, from the app's language (ThisApplication.setLanguage: 0 Japan, 1 US).
 * Region A is the Japanese market with its ad tracking (F.O.X, AdStore); region B the US market
 * with AdX and its address and shipping rules.
 */
public final class DeviceUtils {

    /** A withdrawal of at least this amount carries no fee. */
    public static int freeCommissionPrice = 10000;

    private DeviceUtils() {
    }

    public static boolean isUs() {
        ThisApplication app = ThisApplication.getInstance();
        return app != null ? app.getLanguage() == 1 : Locale.US.equals(Locale.getDefault());
    }

    public static boolean isJapan() {
        return !isUs();
    }

    public static boolean isRegionA() {
        return isJapan();
    }

    public static boolean isRegionB() {
        return isUs();
    }

    public static boolean isLocalMarket() {
        return isJapan();
    }

    public static boolean isTrackingEnabled() {
        return isJapan();
    }

    public static boolean isAdStoreTrackingEnabled() {
        return isJapan();
    }

    public static boolean isAdXTrackingEnabled() {
        return isUs();
    }

    public static boolean isAdXEnabled() {
        return isUs();
    }

    public static boolean isAddressAssistEnabled() {
        return isJapan();
    }

    public static boolean isZipRequired() {
        return isUs();
    }

    public static boolean isPointGuideEnabled() {
        return isJapan();
    }

    public static boolean showsShippingGuide() {
        return isJapan();
    }

    public static boolean hidesShippingGuide() {
        return !showsShippingGuide();
    }

    public static boolean shouldShowGuide() {
        return isJapan();
    }

    public static boolean usePlainText() {
        return isUs();
    }

    public static boolean useHtmlText() {
        return !usePlainText();
    }

    public static boolean isTablet() {
        return ThisApplication.isTablet();
    }
}
