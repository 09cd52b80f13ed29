/*
 * Drives the card entry screen built from its newIntent, with TestBackend started and stopped
 * around each test. Tests type into the card number, expiry and security code fields through type
 * and check the hint text and how focus moves. They then go on to the address screen, return a
 * billing address to it, register the card, and compare the result with the saved methods.
 */
package com.lordemex.ramen.checkout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.PaymentMethod
import java.time.Duration
import org.koin.java.KoinJavaComponent
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card entry screen, from DoubleApp's object graph against the backend stand-in and Braintree's gateway stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreditCardActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    private val screen by lazy {
        Robolectric.buildActivity(CreditCardActivity::class.java, CreditCardActivity.newIntent(RuntimeEnvironment.getApplication(), "c-1")).setup()
    }
    /**
     * A getter, so each read fetches the controller's current activity.
     */
    private val activity get() = screen.get()

    /**
     * Sets the field's text, then calls TestBackend.waitFor with a condition that is already true
     * before the caller reads the hint or focus.
     */
    private fun type(id: Int, text: String) { activity.findViewById<TextView>(id).text = text; TestBackend.waitFor { true } }

    @Test
    fun checksEachFieldThenAsksForTheFirstBillingAddress() {
        val hint = activity.findViewById<TextView>(R.id.error_text)

        // Four digits give the length error. Sixteen digits are shown in groups of four and move
        // focus to the expiry field.
        type(R.id.card_number, "4111")
        assertEquals(activity.getString(R.string.invalid_credit_card_length), hint.text.toString())
        type(R.id.card_number, "4111111111111111")
        assertEquals("4111 1111 1111 1111", activity.findViewById<TextView>(R.id.card_number).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.expiry_date).hasFocus())
        // An expiry with month 13 gives invalid_expiry; a valid one moves focus to the security
        // code.
        type(R.id.expiry_date, "13/30")
        assertEquals(activity.getString(R.string.invalid_expiry), hint.text.toString())
        type(R.id.expiry_date, "12/30")
        assertTrue(activity.findViewById<TextView>(R.id.cvv_input).hasFocus())
        type(R.id.cvv_input, "123")
        assertEquals(activity.getString(R.string.cvv_Valid), hint.text.toString())

        activity.findViewById<TextView>(R.id.next_button).performClick()
        // Next starts SelectAddressActivity for a result, and the start is recorded
        // asynchronously.
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectAddressActivity::class.java.name, next.intent.component!!.className)
    }

    @Test
    fun theSecurityCodeStaysLockedThroughAPauseUntilTheExpiryIsValid() {
        type(R.id.card_number, "4111111111111111")
        assertTrue(activity.findViewById<TextView>(R.id.expiry_date).isEnabled)
        // Only the card number has been entered, and the security code field is still disabled
        // after a pause and resume.
        screen.pause().resume()
        assertFalse(activity.findViewById<TextView>(R.id.cvv_input).isEnabled)
    }

    @Test
    fun aCardWithItsBillingAddressIsSavedAndReturned() {
        // Card approval is switched on before anything is typed or registered.
        TestBackend.backend.braintreeGateway.approveCards()
        type(R.id.card_number, "4111111111111111")
        type(R.id.expiry_date, "12/30")
        type(R.id.cvv_input, "123")
        activity.findViewById<TextView>(R.id.next_button).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val address = shadowOf(activity).nextStartedActivityForResult
        // Delivers the address screen's result by hand, with the billing address under
        // "billingAddress".
        shadowOf(activity).receiveResult(address.intent, Activity.RESULT_OK, Intent().putExtra("billingAddress", BillingAddress.Builder().id(4).city("Austin").build()))

        activity.findViewById<TextView>(R.id.register_button).performClick()
        // Each poll advances the main looper by one second, so delayed main-thread work can run
        // before finishing is checked.
        assertTrue(TestBackend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); activity.isFinishing })
        assertEquals(CreditCardActivity.resultCode, shadowOf(activity).resultCode)
        val card = shadowOf(activity).resultIntent.getSerializableExtra("payment") as PaymentMethod
        val saved = KoinJavaComponent.get<PaymentMethodApi>(PaymentMethodApi::class.java).paymentMethods.blockingGet().dataSet.paymentMethods
        // Exactly one method is saved, and it matches the returned card's sequence number.
        assertEquals(listOf(card.cardSequenceNo), saved.values.map { it.cardSequenceNo })
    }
}
