package com.lordemex.ramen.service.react;

import com.facebook.react.bridge.ReadableMap;
import com.lordemex.ramen.data.api.proto.Error;

/** An event that JavaScript sent through the EventHook module: its name and its data. */
public class ReactEvent {
    private final String name;
    private final ReadableMap data;

    public ReactEvent(String name, ReadableMap data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public ReadableMap getData() {
        return data;
    }

    /** The name, as the checkout and local-delivery scenes' hosts ask for it. */
    public String getEventName() {
        return name;
    }

    /** The data, as the checkout and local-delivery scenes' hosts ask for it. */
    public ReadableMap getParams() {
        return data;
    }

    /** The API error JavaScript passes on (data.error: its code's name and message), as with OnUserSuspended. */
    public Error getError() {
        ReadableMap error = data != null && data.hasKey("error") ? data.getMap("error") : null;
        Error.Builder builder = new Error.Builder();
        if (error != null && error.hasKey("code")) {
            builder.code(Error.Code.fromName(error.getString("code")));
        }
        if (error != null && error.hasKey("message")) {
            builder.message(error.getString("message"));
        }
        return builder.build();
    }
}
