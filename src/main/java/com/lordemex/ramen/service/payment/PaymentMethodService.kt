package com.lordemex.ramen.service.payment

import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.PaymentMethodResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** The user's payment methods as last fetched from the backend; observers get the latest and every later fetch. */
class PaymentMethodService(private val api: PaymentMethodApi) {
    private val paymentMethods = BehaviorProcessor.create<PaymentMethodResponse>()

    fun fetchPaymentMethods(): Completable =
        api.getPaymentMethods().doOnSuccess { paymentMethods.onNext(it) }.ignoreElement()

    fun observePaymentMethods(): Flowable<PaymentMethodResponse> = paymentMethods

    /** Only a card can be verified by the amounts charged to it. */
    fun isTargetPayment(payment: PaymentMethod): Boolean = payment.type == PaymentMethod.Method.CARD
}
