package com.lordemex.ramen.flux

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * One value of a flux store: [value] is the current one, [observe] streams it. A state replays its
 * current value to each new observer; an event (a toast, an error) reaches only those observing when
 * it is set.
 */
class StoreValue<T : Any> private constructor(private val subject: Subject<T>) {
    val value: T?
        get() = (subject as? BehaviorSubject<T>)?.value

    fun get(): T? = value

    fun value(): T? = value

    fun observable(): Observable<T> = observe()

    fun observe(): Observable<T> = subject.hide()

    fun asObservable(): Observable<T> = observe()

    fun set(value: T) = subject.onNext(value)

    val observable: Observable<T> get() = observe()

    companion object {
        fun <T : Any> state(initial: T? = null): StoreValue<T> =
            StoreValue(initial?.let { BehaviorSubject.createDefault(it) } ?: BehaviorSubject.create())

        fun <T : Any> event(): StoreValue<T> = StoreValue(PublishSubject.create())
    }
}
