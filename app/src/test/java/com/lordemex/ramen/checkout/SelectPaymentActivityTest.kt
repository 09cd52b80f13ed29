/*
 * Tests the payment method list screen opened for CHECKOUT. Cards are created through the
 * PaymentMethodApi from the Koin graph before the activity starts. The list is laid out by hand so
 * that view holders exist, and then a row is tapped. A usable card is returned and ends with the
 * lowest priority value. An expired card instead starts CreditCardActivity, and the screen stays
 * open.
 */
package com.lordemex.ramen.checkout

import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The payment method screen, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectPaymentActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun picksASavedCardAsTheDefaultAndReturnsIt() {
        val api = KoinJavaComponent.get<PaymentMethodApi>(PaymentMethodApi::class.java)
        api.createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        // The second create's response lists both saved cards, and its keys are their ids.
        val cards = api.createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet().dataSet.paymentMethods.keys
        val intent = SelectPaymentActivity.createIntent(RuntimeEnvironment.getApplication(), SelectPaymentActivity.CheckoutType.CHECKOUT, "c-1")
        val activity = Robolectric.buildActivity(SelectPaymentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.payment_list)
        // Two saved cards give three rows, and the second test's single card gives two, so the
        // list holds one row more than the cards.
        assertTrue(TestBackend.waitFor { list.adapter!!.itemCount == 3 })

        // The list is measured and laid out at 1000 by 2000 so that
        // findViewHolderForAdapterPosition returns a holder instead of null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<android.view.View>(R.id.cell_container).performClick()
        assertTrue(TestBackend.waitFor { activity.isFinishing })

        assertEquals(SelectPaymentActivity.resultCode, shadowOf(activity).resultCode)
        val chosen = shadowOf(activity).resultIntent.getSerializableExtra("selected_payment") as PaymentMethod
        assertTrue(chosen.id in cards)
        // The chosen card must be the one with the smallest priority value; minByOrNull gives null
        // on an empty map, and !! would then throw.
        assertEquals(chosen.id, api.paymentMethods.blockingGet().dataSet.paymentMethods.values.minByOrNull { it.priority }!!.id)
    }

    @Test
    fun anExpiredCardAsksForANewOneInstead() {
        KoinJavaComponent.get<PaymentMethodApi>(PaymentMethodApi::class.java).createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
        // Marks the guest's saved card as expired before the screen loads the list.
        TestBackend.backend.setCardExpiry("guest", "01/20")
        val intent = SelectPaymentActivity.createIntent(RuntimeEnvironment.getApplication(), SelectPaymentActivity.CheckoutType.CHECKOUT, "c-1")
        val activity = Robolectric.buildActivity(SelectPaymentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.payment_list)
        assertTrue(TestBackend.waitFor { list.adapter!!.itemCount == 2 })

        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.cell_container).performClick()
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        assertEquals(CreditCardActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
        // The screen hands off to card entry instead of returning a card, so it stays open.
        assertFalse(activity.isFinishing)
    }
}
