package com.lordemex.ramen.flux

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** One value of a store that screens watch: the latest ([value], null before the first) and each new one ([observe]). */
class Property<T : Any> {
    private val processor = BehaviorProcessor.create<T>()

    val value: T? get() = processor.value

    fun observe(): Flowable<T> = processor

    fun set(value: T) = processor.onNext(value)
}
