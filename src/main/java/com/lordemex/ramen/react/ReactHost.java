package com.lordemex.ramen.react;

import com.lordemex.ramen.service.react.ReactEvent;

/**
 * An activity hosting a ReactFragment: the fragment offers it each React event first
 * (handleReactEvent), which it answers through onReactEvent.
 */
public interface ReactHost extends ReactEventHandler {
    boolean onReactEvent(ReactEvent event);

    @Override
    default boolean handleReactEvent(ReactEvent event) {
        return onReactEvent(event);
    }
}
