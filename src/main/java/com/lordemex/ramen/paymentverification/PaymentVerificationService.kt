package com.lordemex.ramen.paymentverification

import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.UpdateCardVerificationRequest
import io.reactivex.Completable

/** The amounts a card owner read off the statement, as typed without the point ("1.23" is "123"). */
data class PaymentAmounts(val input1: String, val input2: String)

typealias VerificationInput = PaymentAmounts

/** Starts a card's verification (the backend charges it two small amounts) and checks the amounts entered. */
class PaymentVerificationService(private val api: PaymentMethodApi) {
    fun requestVerification(cardSequenceNo: String): Completable = api.startVerification(cardSequenceNo)

    fun verify(cardSequenceNo: String, input: VerificationInput): Completable =
        api.verifyCard(cardSequenceNo, UpdateCardVerificationRequest.Builder()
            .amount1(input.input1.toInt()).amount2(input.input2.toInt()).build())
}
