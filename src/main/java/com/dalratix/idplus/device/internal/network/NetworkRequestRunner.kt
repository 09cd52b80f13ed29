/*
 * Turns a Retrofit call into callbacks. The call is built and executed synchronously on the
 * background pool with a 15-second limit, and its outcome becomes either the body or a
 * NetworkError.
 */
package com.dalratix.idplus.device.internal.network

import com.dalratix.idplus.device.internal.thread.BackgroundExecutor
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/** Runs a request an action builds on the pool; onSuccess or onError then run on the main looper. */
internal object NetworkRequestRunner {
    fun <T> run(action: () -> Any, onSuccess: (T) -> Unit, onError: (NetworkError) -> Unit) {
        BackgroundExecutor.submit(
            task = Callable<Response<T>?> {
                @Suppress("UNCHECKED_CAST")
                (action() as Call<T>).execute()
            },
            timeout = 15L,
            timeUnit = TimeUnit.SECONDS,
            onComplete = { response ->
                val body = response?.body()
                if (response != null && response.isSuccessful && body != null) {
                    onSuccess(body)
                } else {
                    // A 2xx reply without a body also lands here; for example, a 204 gives
                    // NetworkError(204, message), and no response at all gives code -1.
                    onError(NetworkError(response?.code() ?: -1, response?.message()))
                }
            },
            onError = { onError(NetworkError(-1, it.cause?.message ?: it.message)) },
        )
    }
}
