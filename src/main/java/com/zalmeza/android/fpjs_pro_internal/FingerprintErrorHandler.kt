package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.FingerprintException
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Error handler. Resumes provided [continuation] with a
 * [FingerprintException] object that has an error description inside.
 *
 * @param failed Flag that indicates if success or [FingerprintResponseHandler] handler got response first
 * @param continuation Coroutine continuation to resume
 */
internal class FingerprintErrorHandler(
    private val failed: AtomicBoolean,
    private val continuation: CancellableContinuation<ZalmeZaProResponse>
) : (Error) -> Unit {

    override fun invoke(e: Error) {
        // Same guard as the success handler: an error arriving after a response is dropped rather
        // than resuming twice.
        if (failed.compareAndSet(false, true)) {
            // The awaiting suspend call throws this, carrying the original Error.
            continuation.resumeWithException(FingerprintException(e))
        }
    }
}
