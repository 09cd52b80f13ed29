/*
 * Broadcasts RxEvent values through one PublishProcessor, and each observer receives only the
 * events whose eventName matches and that are emitted after it subscribes.
 */
package com.lordemex.ramen.rx

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class RxEventBus {

    private val eventPublisher = PublishProcessor.create<RxEvent>()

    fun observeEvent(eventName: EventName): Flowable<RxEvent> {
        return eventPublisher.filter { it.eventName == eventName }
    }

    fun triggerEvent(event: RxEvent) {
        eventPublisher.onNext(event)
    }

}
