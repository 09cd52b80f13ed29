/*
 * Checks that the rx helpers in Functions send errors to Timber. logError logs the throwable, and
 * the suppress transformers log it and then end the stream as a plain completion.
 */
package com.lordemex.rx.util

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import timber.log.Timber

class FunctionsTest {
    private val logged = mutableListOf<Throwable?>()
    /**
     * Each test instance plants its own tree that records only the throwable. uproot() removes it
     * after every test, so trees do not pile up and log the same error twice.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += t }
    }.also { Timber.plant(it) }

    @After
    fun uproot() = Timber.uproot(tree)

    @Test
    fun streamErrorsReachTheErrorLogger() {
        val error = IllegalStateException("boom")
        Observable.error<Int>(error).subscribe({}, Functions::logError)
        assertEquals(listOf<Throwable?>(error), logged)
    }

    @Test
    fun suppressedErrorsAreLoggedAndTheStreamEndsQuietly() {
        val error = RuntimeException("x")
        Completable.error(error).compose(Functions.suppressCompletableError()).test().assertComplete()
        Maybe.error<Int>(error).compose(Functions.suppressMaybeError()).test().assertComplete().assertNoValues()
        assertEquals(listOf<Throwable?>(error, error), logged)
    }
}
