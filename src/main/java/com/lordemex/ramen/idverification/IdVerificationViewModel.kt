package com.lordemex.ramen.idverification

import com.lordemex.ramen.data.api.proto.KycRequestVerificationStatus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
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

    // The third failure and every one after it show the error screen; earlier counts retry Ixrerex.
    fun nextErrorState(): ErrorState {
        return when (errorCount.incrementAndGet()) {
            in 3..Int.MAX_VALUE -> ErrorState.SHOW_ERROR
            else -> ErrorState.RETRY_IXREREX
        }
    }

    enum class ErrorState {
        RETRY_IXREREX, SHOW_ERROR
    }

    private val status = BehaviorSubject.create<KycRequestVerificationStatus>()

    /** Asks the backend where the user's ID verification stands; [observeStatus] gives it. */
    fun fetchStatus(): Completable = service.getStatus().doOnSuccess(status::onNext).ignoreElement()

    fun observeStatus(): Observable<KycRequestVerificationStatus> = status

    /** An su binary on the device's paths: the ID scan does not run on a rooted device. */
    fun isRootedDevice(): Boolean = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    /** A user who may verify by documents instead ("doc validation required or ID verify") does so in the KYC scene. */
    fun isRedirectRequired(status: KycRequestVerificationStatus, trigger: KycTrigger): Boolean =
        trigger == KycTrigger.USER && status == KycRequestVerificationStatus.KYC_REQUEST_VERIFICATION_STATUS_DOC_VALIDATION_REQUIRED_OR_ID_VERIFY

    /** Who asked for the verification: the user, or the service's staff. */
    enum class KycTrigger { USER, ADMIN }

    /** Why the verification can't go on (the error page's reason). */
    enum class ErrorType { ROOTED_DEVICE, RETRY_POSSIBLE, RETRY_ERROR_OCCURRED, RETRY_NOT_POSSIBLE, VERIFICATION_FAILED, CAMERA_PERMISSION_REQUIRED }
}
