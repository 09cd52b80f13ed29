/*
 * Native React Native module that turns each sendEvent call from JavaScript into a ReactEvent
 * pushed onto the subject of the supplied EventHooks.
 */
package com.lordemex.ramen.service.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * React Native module that forwards events from JavaScript to the event hooks subject.
 */
public class ReactEventHookModule extends ReactContextBaseJavaModule {

    private EventHooks hooks;

    public ReactEventHookModule(ReactApplicationContext reactContext, EventHooks hooks) {
        super(reactContext);
        this.hooks = hooks;
    }

    @ReactMethod
    public void sendEvent(String name, ReadableMap map) {
        // Each call emits one event carrying the name and map as received.
        hooks.subject().onNext(new ReactEvent(name, map));
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name, as NativeModules.EventHook.
        return "EventHook";
    }
}
