package com.lordemex.ramen.service.react;

import com.facebook.react.bridge.ReadableMap;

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
}
