/*
 * Holds the auth token and flagged state in memory and mirrors them to preferences under
 * user_session: restore loads them, each setAuthToken writes them back at once, and logout clears
 * both.
 */
package com.zalnodex.lordemex.api;

import android.content.SharedPreferences;

import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user, kept in the app's preferences as one JSON value. Login and registration
 * complete with the user id as the token (LoginActivity passes it), so the token names the user.
 */
public class UserSession {

    private static final String KEY = "user_session";

    private String authToken;
    private boolean flagged;
    private AccountListener listener;

    public void restore() throws JSONException {
        String stored = PrefUtil.getString(KEY);
        // With nothing stored the fields keep their current values; a malformed stored value
        // throws JSONException.
        if (!StringUtil.isEmpty(stored)) {
            JSONObject json = new JSONObject(stored);
            // A missing key gives null; persisting a null token leaves the key out, since
            // JSONObject.put with a null value removes the mapping.
            authToken = json.optString("auth_token", null);
            flagged = json.optBoolean("flagged", false);
        }
    }

    public void persist() throws Exception {
        JSONObject json = new JSONObject();
        json.put("auth_token", authToken);
        json.put("flagged", flagged);
        PrefUtil.putString(KEY, json.toString());
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
        try {
            // A failure to persist becomes an unchecked IllegalStateException, so callers need no
            // try.
            persist();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUserId() {
        return authToken;
    }

    /**
     * True for any non-empty token; nothing here checks it against the server.
     */
    public boolean isValid() {
        return !StringUtil.isEmpty(authToken);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void logout() {
        authToken = null;
        flagged = false;
        SharedPreferences.Editor editor = PrefUtil.edit();
        editor.remove(KEY);
        // commit writes synchronously; the listener is not cleared by logout.
        editor.commit();
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    public AccountListener getListener() {
        return listener;
    }
}
