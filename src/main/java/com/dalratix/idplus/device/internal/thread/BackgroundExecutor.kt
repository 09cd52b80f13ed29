/*
 * Runs Callables on one lazily built pool with a timeout and posts each result or error to the
 * main thread through mainHandler. Each submit takes two pool tasks: the work itself, and a waiter
 * that blocks on its Future and cancels it once the timeout passes. After close, further
 * submissions are rejected and reach onError.
 */
package com.dalratix.idplus.device.internal.thread

import android.os.Handler
import android.os.Looper
import java.io.Closeable
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal object BackgroundExecutor : Closeable {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built on first access through ThreadPoolProvider.invoke; even close triggers that build.
     */
    private val executor: ExecutorService by lazy(ThreadPoolProvider)

    internal fun <T> submit(
        task: Callable<T?>,
        onComplete: (T?) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Defaults to a one-second timeout.
        submit(
            task = task,
            timeout = 1000L,
            timeUnit = TimeUnit.MILLISECONDS,
            onComplete = onComplete,
            onError = onError
        )
    }

    internal fun <T> submit(
        task: Callable<T?>,
        timeout: Long,
        timeUnit: TimeUnit,
        onComplete: (T?) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val future: Future<T?> = try {
            executor.submit(task)
        } catch (e: RejectedExecutionException) {
            mainHandler.post { onError(e) }
            return
        }

        // A second pooled task waits for the result so the timeout can cancel the first one
        try {
            executor.execute {
                try {
                    val result = future.get(timeout, timeUnit)
                    mainHandler.post { onComplete(result) }
                } catch (e: TimeoutException) {
                    // cancel(true) interrupts the worker; work that ignores interrupts keeps
                    // running even though onError has already been posted.
                    future.cancel(true)
                    mainHandler.post { onError(e) }
                } catch (e: Exception) {
                    mainHandler.post { onError(e) }
                }
            }
        } catch (e: RejectedExecutionException) {
            mainHandler.post { onError(e) }
        } catch (e: Exception) {
            mainHandler.post { onError(e) }
        }
    }

    override fun close() {
        executor.shutdown()
    }
}
