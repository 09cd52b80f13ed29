package com.lordemex.ramen.react;

import com.lordemex.ramen.service.react.ReactEvent;

/** Takes an event that JavaScript sent to the screen; true when it was consumed. */
public interface ReactEventHandler {
    boolean handleReactEvent(ReactEvent event);
}
