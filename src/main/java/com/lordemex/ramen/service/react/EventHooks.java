package com.lordemex.ramen.service.react;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** The subject that passes JavaScript's events (ReactEventHookModule) on to the native screens. */
public class EventHooks {
    private final Subject<ReactEvent> subject = PublishSubject.<ReactEvent>create().toSerialized();

    public Subject<ReactEvent> subject() {
        return subject;
    }
}
