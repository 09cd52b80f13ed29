package com.lordemex.ramen.idverification

import io.reactivex.Completable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thin pass-through to IdVerificationService, plus a failure counter that lives as long as this
 * instance.
 */
class IdVerificationViewModel(private val service: IdVerificationService) {

    /**
     * Never reset, so the count spans every startNetverify attempt made with this instance.
     */
    private val errorCount = AtomicInteger(0)

    fun logSuccess(): Completable {
        return service.logSuccess()
    }

    fun logFailure(): Completable {
        return service.logFailure()
    }

    // Only the third failure shows the error screen; any other count retries Ixrerex.
    fun nextErrorState(): ErrorState {
        return when (errorCount.incrementAndGet()) {
            3 -> ErrorState.SHOW_ERROR
            else -> ErrorState.RETRY_IXREREX
        }
    }

    enum class ErrorState {
        RETRY_IXREREX, SHOW_ERROR
    }

}
