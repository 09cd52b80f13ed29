package com.zalnodex.lordemex.helper;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.StatFs;
import android.provider.Settings;

import com.zalnodex.lordemex.ThisApplication;

/**
 * Device facts: id, app version, display, camera flash and the space left for the image cache
 * (in KB).
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static ThisApplication app() {
        return ThisApplication.getInstance();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getVersionCode() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static float getDensity() {
        return DisplayUtil.getDensity();
    }

    public static Point getDisplaySize() {
        android.util.DisplayMetrics m = app().getResources().getDisplayMetrics();
        return new Point(m.widthPixels, m.heightPixels);
    }

    public static boolean hasFlash() {
        return app().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Free space where the cache lives, in KB. */
    public static int getCacheSize() {
        StatFs stat = new StatFs(app().getCacheDir().getPath());
        return (int) Math.min(Integer.MAX_VALUE, stat.getAvailableBytes() / 1024);
    }

    /** The cache size the user set, in KB (20 MB unless changed). */
    public static int getSettingCacheSize() {
        return PrefUtil.getPreferences().getInt("pref_cache_size", 20 * 1024);
    }

    public static boolean isStorageAvailable() {
        return app().getCacheDir().canWrite();
    }
}
