package com.lordemex.ramen.notification

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The chat messages that arrive by push while the app runs: the item id of each, for an open chat to reload. */
class PrivateChatNotificationRepository {
    private val received = PublishSubject.create<String>()

    fun post(itemId: String) = received.onNext(itemId)

    fun observe(): Observable<String> = received.hide()
}
