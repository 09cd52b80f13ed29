package jp.melviria.tracking.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.code.MetaData;

/**
 * <p>[概要] Meta Dataを取得するためのプロキシ</p>
 */
public final class MetaDataProxy {

    /** Private Constructor. **/
    private MetaDataProxy() {
    }

    /**
     * Meta Data をプリファレンスに保存する
     *
     * @param context	コンテキスト
     * @param key		キー
     * @param value		値
     */
    public static void putString(final Context context, final MetaData key, final String value) {
        // commit writes synchronously and its result is ignored. A null value removes the key, so
        // getString falls back to the manifest again.
        getPreferences(context).edit().putString(key.getText(), value).commit();
    }

    /**
     * Meta Data をプリファレンスに保存する
     *
     * @param context	コンテキスト
     * @param key		キー
     * @param value		値
     */
    public static void putBoolean(final Context context, final MetaData key, final boolean value) {
        getPreferences(context).edit().putBoolean(key.getText(), value).commit();
    }

    /**
     * Meta Data文字列を取得する
     * (プリファレンスに無ければマニフェストのメタデータから読む)
     *
     * @param context	コンテキスト
     * @param key		キー
     * @return String	値
     */
    public static String getString(final Context context, final MetaData key) {
        String value = null;
        final SharedPreferences prefs = getPreferences(context);
        // A preference entry overrides the manifest meta-data for the same key; the manifest is
        // read only when the key is absent from the preferences.
        if (prefs.contains(key.getText())) {
            value = prefs.getString(key.getText(), null);
        } else {
            // A lookup failure is already logged by getBundle, so the value stays null here.
            try {
                final Bundle bundle = getBundle(context);
                // metaData is null when the manifest declares no meta-data for the application.
                if (bundle != null) {
                    // This is null when the manifest value is not a string, such as a numeric
                    // meta-data value.
                    value = bundle.getString(key.getText());
                }
            } catch (final NameNotFoundException e) {
            }
        }
        return value;
    }

    /**
     * Meta Data真偽値を取得する
     * (プリファレンスに無ければマニフェストのメタデータから読む)
     *
     * @param context	コンテキスト
     * @param key		キー
     * @param defValue	規定値
     * @return boolean	値
     */
    public static boolean getBoolean(final Context context, final MetaData key, final boolean defValue) {
        boolean value = defValue;
        final SharedPreferences prefs = getPreferences(context);
        if (prefs.contains(key.getText())) {
            // This throws ClassCastException if the value stored under this key is not a boolean.
            value = prefs.getBoolean(key.getText(), defValue);
        } else {
            try {
                final Bundle bundle = getBundle(context);
                if (bundle != null) {
                    value = bundle.getBoolean(key.getText(), defValue);
                }
            } catch (final NameNotFoundException e) {
            }
        }
        return value;
    }

    /**
     * プリファレンスを取得する
     *
     * @param context	コンテキスト
     * @return プリファレンス
     */
    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(Service.preference.getText(), Context.MODE_PRIVATE);
    }

    /**
     * Meta Dataを取得する
     *
     * @param context	コンテキスト
     * @return Bundle	Meta Data
     * @throws NameNotFoundException
     */
    private static Bundle getBundle(final Context context) throws NameNotFoundException {
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (final NameNotFoundException e) {
            Logger.error("ApplicationInfo", "取得に失敗しました", e);
            // The exception is rethrown so that callers keep their null or default value.
            throw e;
        }
    }
}
