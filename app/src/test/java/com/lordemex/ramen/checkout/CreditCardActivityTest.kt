package com.lordemex.ramen.checkout

import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The card entry screen, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreditCardActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun checksEachFieldThenAsksForTheFirstBillingAddress() {
        val intent = CreditCardActivity.newIntent(RuntimeEnvironment.getApplication(), "c-1")
        val activity = Robolectric.buildActivity(CreditCardActivity::class.java, intent).setup().get()
        val hint = activity.findViewById<TextView>(R.id.error_text)
        fun type(id: Int, text: String) { activity.findViewById<TextView>(id).text = text; TestBackend.waitFor { true } }

        type(R.id.card_number, "4111")
        assertEquals(activity.getString(R.string.invalid_credit_card_length), hint.text.toString())
        type(R.id.card_number, "4111111111111111")
        assertEquals("4111 1111 1111 1111", activity.findViewById<TextView>(R.id.card_number).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.expiry_date).hasFocus())
        type(R.id.expiry_date, "13/30")
        assertEquals(activity.getString(R.string.invalid_expiry), hint.text.toString())
        type(R.id.expiry_date, "12/30")
        assertTrue(activity.findViewById<TextView>(R.id.cvv_input).hasFocus())
        type(R.id.cvv_input, "123")
        assertEquals(activity.getString(R.string.cvv_Valid), hint.text.toString())

        activity.findViewById<TextView>(R.id.next_button).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val next = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectAddressActivity::class.java.name, next.intent.component!!.className)
    }
}
