/*
 * Gson-filled push payload: activity names the screen to open, and extra holds that screen's
 * parameters as raw JSON. The typed getters need the named field to be present, because
 * JsonObject.get returns null for a missing member.
 */
package com.lordemex.ramen.notification;

import com.google.gson.JsonObject;

import java.io.Serializable;

final class IntentModel implements Serializable {
    private static final long serialVersionUID = 5832846167705481621L;

    private String activity;
    private JsonObject extra;

    public String getActivity() {
        return activity;
    }

    JsonObject getExtra() {
        return extra;
    }

    int getExtraValueAsInt(String fieldName) {
        return extra.get(fieldName).getAsInt();
    }

    String getExtraValueAsString(String fieldName) {
        return extra.get(fieldName).getAsString();
    }
}
