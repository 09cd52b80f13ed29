package com.lordemex.ramen.rx

import io.reactivex.functions.Consumer

/** Small Rx helpers of the screens. */
object RxSubjects {
    /** A consumer (for doOnNext, subscribe) that hands each value to [consumer]. */
    @JvmStatic
    fun <T> createConsumer(consumer: Consumer<T>): Consumer<T> = Consumer { consumer.accept(it) }
}
