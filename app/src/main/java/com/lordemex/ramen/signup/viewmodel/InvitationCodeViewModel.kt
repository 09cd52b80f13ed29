/*
 * Keeps the typed code and an invalid flag in replaying processors, and success and refusals as
 * one-shot events. The screen updates the code as it is typed, which clears the flag, and calls
 * redeem to post it. A backend refusal sets the flag and emits the ApiException.
 */
package com.lordemex.ramen.signup.viewmodel

import com.lordemex.dashi.data.api.InvitationApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.InvitationRequest
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

/**
 * The invitation code screen's model: the typed code (redeemable once it isn't blank), its redemption
 * at the backend (entered by hand), and the answer: success, or the refusal (a bad or used code).
 */
class InvitationCodeViewModel(private val invitationApi: InvitationApi) {
    /**
     * Starts empty, so the redeem button starts disabled.
     */
    private val code = BehaviorProcessor.createDefault("")
    private val invalid = BehaviorProcessor.createDefault(false)
    /**
     * PublishProcessors: only subscribers present when an event happens see it.
     */
    private val succeeded = PublishProcessor.create<Unit>()
    private val errors = PublishProcessor.create<ApiException>()

    fun initialize(): Completable = Completable.fromAction { invalid.onNext(false) }
    fun invitationCode(): Flowable<String> = code
    fun updateInvitationCode(value: String): Completable = Completable.fromAction {
        code.onNext(value)
        invalid.onNext(false)
    }
    fun invalidCode(): Flowable<Boolean> = invalid
    fun redeemButtonEnabled(): Flowable<Boolean> = code.map { it.isNotBlank() }
    fun redeemSucceeded(): Flowable<Unit> = succeeded
    fun redeemErrors(): Flowable<ApiException> = errors

    /**
     * Deferred, so the code is read when the Completable is subscribed, not when redeem is called;
     * errors other than ApiException still fail it.
     */
    fun redeem(): Completable = Completable.defer {
        invitationApi.postInvitation(InvitationRequest.Builder().ivCode(code.value)
            .entryType(InvitationRequest.EntryType.MANUAL).build())
            .doOnSuccess { it.close(); succeeded.onNext(Unit) }
            .ignoreElement()
            .onErrorResumeNext { error ->
                if (error is ApiException) Completable.fromAction { invalid.onNext(true); errors.onNext(error) }
                else Completable.error(error)
            }
    }
}
