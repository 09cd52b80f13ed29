package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The client [com.zalmeza.android.fpjs_pro.ZalmeZaFactory] makes: each request builds its response
 * fetcher and runs on a worker thread.
 */
class FingerprintClient internal constructor(
    private val context: Context,
    private val configuration: Configuration
) {
    internal fun createResult(): Outcome<ResponseFetcher, Throwable> = try {
        SuccessResult(
            ResponseFetcherImpl(context, configuration, HttpApiClient.create(ApiConfig(configuration.apiKey), null))
        )
    } catch (e: Throwable) {
        ErrorResult(e)
    }

    /**
     * Sends the device's signals and returns the server's response; throws [com.zalmeza.android.fpjs_pro.FingerprintException]
     * carrying the SDK's error (a [com.zalmeza.android.fpjs_pro.NetworkUnavailableError] when no server answers).
     */
    suspend fun getVisitorId(
        timeout: Long? = null,
        tags: Map<String, Any?> = emptyMap(),
        linkedId: String? = null
    ): ZalmeZaProResponse = suspendCancellableCoroutine { continuation ->
        val responded = AtomicBoolean(false)
        val task = FingerprintRequestTask(
            this, timeout, null, tags, linkedId,
            FingerprintResponseHandler(responded, continuation),
            FingerprintErrorHandler(responded, continuation)
        )
        thread(isDaemon = true) { task() }
    }
}
