package yc

import io.reactivex.CompletableTransformer
import timber.log.Timber

/**
 * The app's one place for errors that a stream or a screen does not handle itself: each is logged
 * through Timber, where the app's trees (the console, the crash reporter) take it.
 */
object ErrorLogger {
    @JvmStatic
    fun onError(error: Throwable) {
        Timber.e(error)
    }

    @JvmStatic
    fun log(error: Throwable) = onError(error)

    @JvmStatic
    fun logError(error: Throwable) = onError(error)

    /** Logs a Completable's error and completes in its place. */
    @JvmStatic
    fun logErrors(): CompletableTransformer = CompletableTransformer { upstream ->
        upstream.doOnError(::onError).onErrorComplete()
    }
}

/** Logs this error through [ErrorLogger] (the timeline logs a misused Epoxy build this way). */
fun Throwable.logError() = ErrorLogger.logError(this)
