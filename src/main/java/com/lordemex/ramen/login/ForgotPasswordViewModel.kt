/*
 * Keeps the typed email in a relay and derives both validity flags from it. The reset request
 * reads the relay only when it is subscribed, so enterEmail must come first. The request's outcome
 * reaches the screen as completeEvent or apiError.
 */
package com.lordemex.ramen.login

import android.util.Patterns
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.lordemex.dashi.data.api.PasswordApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.PasswordResetRequest
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The reset-password screen's state: the typed email, whether it is well formed, and the
 * backend's answer to a reset request (its message on success, its error otherwise).
 */
class ForgotPasswordViewModel(private val passwordApi: PasswordApi) {
    private val email = BehaviorRelay.createDefault("")
    private val complete = PublishRelay.create<String>()
    private val errors = PublishRelay.create<ApiException>()

    /**
     * An empty email is not flagged, so "" gives false for both flags, while "abc" gives an error
     * of true and a validity of false.
     */
    val hasEmailError: Observable<Boolean> = email.map { it.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    val isValid: Observable<Boolean> = email.map { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
    val completeEvent: Observable<String> = complete
    val apiError: Observable<ApiException> = errors

    fun enterEmail(value: String): Completable = Completable.fromAction { email.accept(value) }

    /**
     * Each subscription sends a new request. Errors that are not ApiException skip apiError but
     * still fail the Completable.
     */
    val sendPasswordResetToEmailAddress: Completable = Completable.defer {
        passwordApi.resetPassword(PasswordResetRequest.Builder().email(email.value.orEmpty()).build())
            .doOnSuccess { complete.accept(it.message) }
            .doOnError { if (it is ApiException) errors.accept(it) }
            .ignoreElement()
    }
}
