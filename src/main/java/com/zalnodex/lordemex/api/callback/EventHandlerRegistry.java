/*
 * Maps request codes to EventHandlers so a screen can find or attach to the handler of a running
 * request.
 */
package com.zalnodex.lordemex.api.callback;

import android.util.SparseArray;

/**
 * The EventHandlers of the requests running now, by request code.
 */
public final class EventHandlerRegistry {

    private static final EventHandlerRegistry INSTANCE = new EventHandlerRegistry();
    private final SparseArray<EventHandler> handlers = new SparseArray<EventHandler>();

    private EventHandlerRegistry() {
    }

    public static EventHandlerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when nothing is registered for the code.
     */
    public synchronized EventHandler getHandler(int code) {
        return handlers.get(code);
    }

    /**
     * Returns the existing handler when there is one, so every caller with the same code shares
     * one handler until remove.
     */
    public synchronized EventHandler register(int code) {
        EventHandler handler = handlers.get(code);
        if (handler == null) {
            handler = new EventHandler();
            handlers.put(code, handler);
        }
        return handler;
    }

    public synchronized void remove(int code) {
        handlers.remove(code);
    }
}
