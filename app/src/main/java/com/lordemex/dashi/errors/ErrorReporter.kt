package com.lordemex.dashi.errors

import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.MaybeTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher
import yc.ErrorLogger

/**
 * The API layer's callers report the errors they don't handle here; they go to the app's
 * ErrorLogger. (In the app module: the api module builds com.lordemex.dashi without Android.)
 */
object ErrorReporter {
    @JvmStatic
    fun onError(error: Throwable) = ErrorLogger.onError(error)

    @JvmStatic
    fun report(error: Throwable) = onError(error)

    @JvmStatic
    fun errorConsumer(): Consumer<Throwable> = Consumer(::onError)

    @JvmStatic
    fun reporter(): Consumer<Throwable> = errorConsumer()

    /** The Completable's error is reported and the Completable completes instead. */
    @JvmStatic
    fun transformer(): CompletableTransformer = ErrorLogger.logErrors()

    @JvmStatic
    fun completableTransformer(): CompletableTransformer = transformer()

    @JvmStatic
    fun handleErrors(): CompletableTransformer = transformer()

    /** A load's error is reported and the Maybe completes empty instead. */
    @JvmStatic
    fun <T> loadingTransformer(): MaybeTransformer<T, T> = MaybeTransformer { it.doOnError(::onError).onErrorComplete() }

    /** Errors go to the log as they are reported: nothing is held back to send. */
    @JvmStatic
    fun flush() = Unit

    /** A failed request is reported and the Completable completes. */
    @JvmStatic
    fun reportOnError(): CompletableTransformer = transformer()

    /** A Maybe's error is reported and the Maybe completes empty. */
    @JvmStatic
    fun <T> suppressMaybeError(): MaybeTransformer<T, T> = loadingTransformer()

    @JvmStatic
    fun suppressError(): CompletableTransformer = transformer()

    @JvmStatic
    fun errorTransformer(): CompletableTransformer = transformer()

    /** A network failure (IOException) is retried up to three times, a second apart; any other error ends the stream. */
    @JvmStatic
    fun defaultNetworkRetryPolicy(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, 4), BiFunction { error: Throwable, attempt: Int -> error to attempt })
            .flatMap { (error, attempt) -> if (error is IOException && attempt < 4) Flowable.timer(1, TimeUnit.SECONDS) else Flowable.error(error) }

    /** A Completable's error is reported and the Completable completes. */
    @JvmStatic
    fun reportErrors(): CompletableTransformer = transformer()
}
