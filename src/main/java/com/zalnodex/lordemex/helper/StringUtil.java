/*
 * Null-tolerant string helpers for the screens: emptiness checks, reading text out of views,
 * shortening, URL checks and decoding, hashing and resource lookup by name. The checks,
 * truncation, URL and conversion helpers accept null without throwing, either passing it through
 * or mapping it to "".
 */
package com.zalnodex.lordemex.helper;

import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.ThisApplication;

import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * String checks and conversions used across the screens.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        // Whitespace alone counts as blank: "  " is blank but not empty.
        return text == null || text.toString().trim().length() == 0;
    }

    /** The text of a TextView (EditText included), or "" for any other view. */
    public static String getText(View view) {
        // Checked before TextView so a spinner gives its selected entry's toString; a spinner with
        // no selection gives "".
        if (view instanceof android.widget.AdapterView) {
            // a spinner's value is its chosen entry
            Object item = ((android.widget.AdapterView<?>) view).getSelectedItem();
            return item == null ? "" : item.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    public static String getValue(View view) {
        return getText(view).trim();
    }

    /** At most max characters, "..." marking a cut. */
    public static String truncate(String value, int max) {
        // The cut text is max characters plus the three-dot marker, e.g. truncate("abcdef", 3)
        // gives "abc..."; a value of length max or less comes back unchanged.
        return value == null || value.length() <= max ? value : value.substring(0, max) + "...";
    }

    public static String takeLast(int count, String value) {
        // takeLast(4, "12345678") gives "5678"; shorter or null values come back unchanged.
        return value == null || value.length() <= count ? value : value.substring(value.length() - count);
    }

    public static String getLastChars(int count, String value) {
        return takeLast(count, value);
    }

    public static boolean isUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static String decodeUrl(String value) {
        try {
            // URLDecoder also turns "+" into a space; malformed escapes throw and the input is
            // returned undecoded.
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** Null shows as "". */
    public static String toDisplayText(String value) {
        return value == null ? "" : value;
    }

    public static String bytesToString(byte[] bytes) {
        // Decodes with the platform default charset.
        return bytes == null ? "" : new String(bytes);
    }

    /** SHA-256 of the value in hex. */
    public static String hash(String value) {
        try {
            StringBuilder sb = new StringBuilder();
            // toDisplayText makes null hash the same as an empty value; "%02x" with b & 0xff gives
            // two digits per byte, so the result is 64 hex characters.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(toDisplayText(value).getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's string resource of that name, or "" when there is none. */
    public static String getStringByName(String name) {
        ThisApplication app = ThisApplication.getInstance();
        // getIdentifier returns 0 when no string resource has that name.
        int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
        return id == 0 ? "" : app.getString(id);
    }
}
