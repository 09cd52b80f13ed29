/*
 * Exercises the verification view model directly, with both of its services sharing one API client
 * against a backend created per test instance. Setup creates a card, targets the default payment,
 * fetches the methods and requests verification. That must leave the state at CHECK_VERIFICATION
 * and the charged amounts readable from the backend. The tests then compare the errors emitted for
 * each verify and the state that follows.
 */
package com.lordemex.ramen.paymentverification

import com.lordemex.backend.Backend
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.paymentverification.PaymentVerificationViewModel.ErrorType
import com.lordemex.ramen.paymentverification.PaymentVerificationViewModel.State
import com.lordemex.ramen.service.payment.PaymentMethodService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class PaymentVerificationTest {
    private val backend = Backend().start()
    private val api = ApiClient(backend.url, AuthStore()).create(PaymentMethodApi::class.java)
    private val viewModel = PaymentVerificationViewModel(PaymentVerificationService(api), PaymentMethodService(api))
    /**
     * Subscribed at construction, so every error from setup on is recorded in order.
     */
    private val errors = viewModel.errorState.test()
    private lateinit var amounts: Pair<Int, Int>

    @Before
    fun startVerificationOfTheUsersCard() {
        val card = api.createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
            .dataSet.paymentMethods.values.single().cardSequenceNo
        // This call is only subscribed, not awaited; the fetch and the request that follow are
        // blocked on.
        viewModel.setDefaultPaymentAsTarget().subscribe()
        viewModel.fetchPaymentMethods().blockingAwait()
        viewModel.requestVerification().blockingAwait()
        assertEquals(State.CHECK_VERIFICATION, viewModel.viewState.value)
        amounts = backend.verificationAmountsOf(card)!!
    }

    @After
    fun stop() = backend.close()

    private fun verify(first: Int, second: Int) =
        viewModel.verify(PaymentAmounts("%03d".format(first), "%03d".format(second))).onErrorComplete().blockingAwait()

    @Test
    fun acceptsTheChargedAmountsAndRefusesOthers() {
        verify(amounts.first, amounts.second + 1)
        assertEquals(listOf(ErrorType.NOT_MATCH), errors.values().map { it.error })
        assertEquals(State.CHECK_VERIFICATION, viewModel.viewState.value)

        verify(amounts.first, amounts.second)
        assertEquals(State.VERIFICATION_SUCCESS, viewModel.viewState.value)
    }

    @Test
    fun refusesAfterThreeWrongTries() {
        // Each of the three wrong tries gives NOT_MATCH. The fourth try has the right amounts but
        // is refused with EXCEED_LIMIT, and the state stays at CHECK_VERIFICATION.
        repeat(3) { verify(amounts.second + 1, amounts.first) }
        verify(amounts.first, amounts.second)
        assertEquals(listOf(ErrorType.NOT_MATCH, ErrorType.NOT_MATCH, ErrorType.NOT_MATCH, ErrorType.EXCEED_LIMIT),
            errors.values().map { it.error })
        assertEquals(State.CHECK_VERIFICATION, viewModel.viewState.value)
    }
}
