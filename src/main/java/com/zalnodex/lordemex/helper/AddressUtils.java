/*
 * Keeps one shipping address as a JSON object in preferences. saveAddress stores the object's
 * text, a space-joined summary of its postal, name and phone fields, and sets pref_address_flag.
 * loadAddress parses the stored text back. addAddressParams copies every stored key into request
 * parameters. Each save replaces the whole stored object.
 */
package com.zalnodex.lordemex.helper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The user's shipping address as the server sent it (requests 17, 64), kept in preferences with
 * the one-line text the purchase screen shows.
 */
public final class AddressUtils {

    static final String KEY = "pref_destination";
    static final String KEY_TEXT = "pref_destination_text";
    static final String[] TEXT_FIELDS = {"zip_code1", "zip_code2", "prefecture", "city", "address1", "address2",
            "family_name", "first_name", "telephone"};

    private AddressUtils() {
    }

    public static void saveAddress(JSONObject address) {
        StringBuilder text = new StringBuilder();
        for (String field : TEXT_FIELDS) {
            String value = JsonUtil.getString(address, field);
            if (!StringUtil.isEmpty(value)) {
                // Empty or missing fields are skipped, so no doubled spaces appear: zip_code1
                // "123", zip_code2 null and prefecture "Tokyo" give "123 Tokyo".
                text.append(text.length() == 0 ? "" : " ").append(value);
            }
        }
        PrefUtil.edit().putString(KEY, address.toString()).putString(KEY_TEXT, text.toString())
                .putBoolean("pref_address_flag", true).commit();
    }

    public static JSONObject loadAddress() {
        String stored = PrefUtil.getString(KEY);
        try {
            // Nothing stored and text that fails to parse both give an empty object rather than
            // null.
            return stored == null ? new JSONObject() : new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Adds the saved address's fields to a request. */
    public static void addAddressParams(JSONObject params) {
        JSONObject address = loadAddress();
        for (Iterator<String> keys = address.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A key already in params is overwritten by the address's value.
            JsonUtil.put(params, key, address.opt(key));
        }
    }
}
