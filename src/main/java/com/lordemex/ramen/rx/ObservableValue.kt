package com.lordemex.ramen.rx

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/** A form field's value: read, set, and watched (each subscriber gets the current value first). */
class ObservableValue<T : Any>(initial: T? = null) {
    private val relay = initial?.let { BehaviorRelay.createDefault(it) } ?: BehaviorRelay.create()

    fun get(): T? = relay.value

    fun getOrDefault(default: T): T = relay.value ?: default

    fun set(value: T) = relay.accept(value)

    fun observe(): Observable<T> = relay.hide()
}
