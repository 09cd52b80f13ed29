package com.lordemex.ramen.rx

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Holds the current value and replays it to each subscriber; a value equal to the current one is
 * not passed on again.
 */
class CurrentValueRelay<T : Any> private constructor() : Observable<T>(), Consumer<T> {
    private val relay = BehaviorRelay.create<T>()

    var value: T?
        get() = relay.value
        set(value) {
            value?.let(::accept)
        }

    override fun accept(value: T) {
        if (relay.value != value) relay.accept(value)
    }

    override fun subscribeActual(observer: Observer<in T>) = relay.subscribe(observer)

    /** Keeps this relay and the other on the same value, both ways, until disposed. */
    fun bind(other: CurrentValueRelay<T>): Disposable = CompositeDisposable(subscribe(other), other.subscribe(this))

    fun bindTo(other: CurrentValueRelay<T>): Disposable = bind(other)

    companion object {
        @JvmStatic
        fun <T : Any> create(): CurrentValueRelay<T> = CurrentValueRelay()

        @JvmStatic
        fun <T : Any> create(initial: T): CurrentValueRelay<T> = CurrentValueRelay<T>().apply { accept(initial) }
    }

    fun observe(): Observable<T> = this

    fun set(value: T) = accept(value)
}
