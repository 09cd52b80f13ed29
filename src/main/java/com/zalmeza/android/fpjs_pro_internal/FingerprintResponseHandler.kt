package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Success handler. Resumes provided [continuation] with the [ZalmeZaProResponse] object.
 *
 * @param responded Flag that indicates if success or [FingerprintErrorHandler] handler got response first
 * @param continuation Coroutine continuation to resume
 */
internal class FingerprintResponseHandler(
    private val responded: AtomicBoolean,
    private val continuation: CancellableContinuation<ZalmeZaProResponse>
) :
    (ZalmeZaProResponse) -> Unit {

    override fun invoke(response: ZalmeZaProResponse) {
        // With the flag shared with the error handler, only the first callback resumes the
        // continuation; resuming it twice would throw.
        if (responded.compareAndSet(false, true)) {
            continuation.resume(response)
        }
    }
}
