/*
 * Holds payment verification state as Rx processors. viewState replays the latest State to new
 * subscribers. errorState and isButtonEnabled deliver events only to current subscribers.
 * targetPayment keeps the card being verified. A target must be set with setTargetPayment or
 * setDefaultPaymentAsTarget before calling requestVerification or verify; without one, both just
 * emit NO_TARGET_PAYMENT and complete normally. A successful request moves the view to
 * CHECK_VERIFICATION and a successful verify moves it to VERIFICATION_SUCCESS. Input validity is
 * pushed to isButtonEnabled for the start button.
 */
package com.lordemex.ramen.paymentverification

import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.PaymentMethodResponse
import com.lordemex.ramen.service.payment.PaymentMethodService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class PaymentVerificationViewModel(
    private val paymentVerificationService: PaymentVerificationService,
    private val paymentMethodService: PaymentMethodService,
    val viewState: BehaviorProcessor<State> = BehaviorProcessor.create(),
    val errorState: PublishProcessor<ErrorState> = PublishProcessor.create(),
    val isButtonEnabled: PublishProcessor<Boolean> = PublishProcessor.create(),
    private val targetPayment: BehaviorProcessor<PaymentMethod> = BehaviorProcessor.create()
) {

    enum class State {
        ASK_VERIFICATION, CHECK_VERIFICATION, VERIFICATION_SUCCESS
    }

    enum class ErrorType {
        NOT_MATCH, EXCEED_LIMIT, NO_TARGET_PAYMENT
    }

    /**
     * NO_TARGET_PAYMENT errors are built without a message, so they carry the empty default.
     */
    data class ErrorState(val error: ErrorType, val message: String = "")

    fun updateViewState(isChecking: Boolean) =
            viewState.onNext(if(isChecking) State.CHECK_VERIFICATION else State.ASK_VERIFICATION)

    fun setTargetPayment(paymentMethod: PaymentMethod) =
            targetPayment.onNext(paymentMethod)

    fun fetchPaymentMethods(): Completable = paymentMethodService.fetchPaymentMethods()

    /**
     * The filter drops responses with an empty method list. The map then takes the first method
     * that isTargetPayment accepts. If no method matches, first throws and the stream ends with an
     * error.
     */
    fun observeDefaultPayment(): Flowable<PaymentMethod> =
        paymentMethodService.observePaymentMethods()
                .filter(PaymentMethodsFilter)
                .map { it.dataSet?.paymentMethods?.map { entry -> entry.value }
                    ?.first { payment -> paymentMethodService.isTargetPayment(payment) } }

    /**
     * Every emission replaces the target, and the Completable finishes only when
     * observePaymentMethods completes.
     */
    fun setDefaultPaymentAsTarget(): Completable =
            observeDefaultPayment()
                    .doOnNext { setTargetPayment(it) }
                    .ignoreElements()

    /**
     * run lets cardSequenceNo refer to the stored PaymentMethod. Any failure, including a service
     * error, is reported as NO_TARGET_PAYMENT and still propagates to the subscriber.
     */
    fun requestVerification(): Completable =
            targetPayment.value?.run {
                 paymentVerificationService.requestVerification(cardSequenceNo)
                         .doOnComplete { viewState.onNext(State.CHECK_VERIFICATION) }
                         .doOnError { errorState.onNext(ErrorState(ErrorType.NO_TARGET_PAYMENT)) }
            } ?: Completable.fromAction { errorState.onNext(ErrorState(ErrorType.NO_TARGET_PAYMENT)) }


    fun verify(value: VerificationInput): Completable =
            targetPayment.value?.run {
                paymentVerificationService.verify(cardSequenceNo, value)
                        .doOnComplete { viewState.onNext(State.VERIFICATION_SUCCESS) }
                        .doOnError {
                            // Only the two card-verification codes reach errorState. Other codes
                            // emit nothing, and the error still propagates.
                            val exception = ApiException.errorOf(it)
                            when (exception.code) {
                                Error.Code.CARD_VERIFICATION_INVALID_AMOUNT ->
                                    errorState.onNext(ErrorState(ErrorType.NOT_MATCH, exception.message))
                                Error.Code.CARD_VERIFICATION_EXCEED_TRIALS ->
                                    errorState.onNext(ErrorState(ErrorType.EXCEED_LIMIT, exception.message))
                                else -> {}
                            }
                        }
            } ?: Completable.fromAction { errorState.onNext(ErrorState(ErrorType.NO_TARGET_PAYMENT)) }

    /**
     * Flowable.just emits once, so exactly one Boolean is pushed synchronously before completion.
     */
    fun validateInputs(inputs: Pair<CharSequence, CharSequence>): Completable =
            Flowable.just(inputs)
                    .map(InputValidator)
                    .doOnNext { isButtonEnabled.onNext(it) }
                    .ignoreElements()

    // Both inputs must be four characters long and non-zero once dots are removed
    fun updateInputs(inputs: Pair<CharSequence, CharSequence>): Completable = validateInputs(inputs)

    /**
     * Returns the processor as a Flowable, so callers can observe it but cannot push into it.
     */
    fun startButtonEnabled(): Flowable<Boolean> = isButtonEnabled

    /**
     * For example, ("1.23","0.50") becomes 123 and 50, giving true. ("0.00","1.00") gives false
     * because 0 is rejected. A non-digit such as "ab.c" makes toInt throw, which fails
     * validateInputs.
     */
    private object InputValidator : Function<Pair<CharSequence, CharSequence>, Boolean> {

        fun isValid(it: Pair<CharSequence, CharSequence>): Boolean =
                if (it.first.length == 4 && it.second.length == 4) {
                    it.first.toString().replace(".", "").toInt() != 0 &&
                            it.second.toString().replace(".", "").toInt() != 0
                } else {
                    false
                }

        override fun apply(t: Pair<CharSequence, CharSequence>): Boolean = isValid(t)
    }

    /**
     * Reads dataSet.paymentMethods without null checks, unlike the safe-call map in
     * observeDefaultPayment.
     */
    private object PaymentMethodsFilter : Predicate<PaymentMethodResponse> {

        fun hasPaymentMethods(response: PaymentMethodResponse) =
                !response.dataSet.paymentMethods.isEmpty()

        override fun test(t: PaymentMethodResponse): Boolean = hasPaymentMethods(t)
    }
}
