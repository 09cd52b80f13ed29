/*
 * Drives the step-by-step payment screen end to end on Robolectric against TestBackend. It lists
 * an item through the item API and opens the screen with that item and its details. It then fills
 * the address step, accepts the suggested address, enters a card and expects a checkout screen to
 * start. A waitFor follows each typed value and click, so pending work can run before the next
 * assertion. The backend's zipAreas map feeds the zip lookup that fills city and state, and its
 * payment-method list is read at the end to show that the card was stored.
 */
package com.lordemex.ramen.checkout

import android.view.View
import android.widget.TextView
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The step-by-step checkout, from DoubleApp's object graph against the backend stand-in: address, its check, card, then checkout. */
@RunWith(RobolectricTestRunner::class)
class StepByStepPaymentActivityTest {
    /**
     * Each test gets a backend of its own, started before the test and stopped after it.
     */
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun goesThroughTheAddressItsCheckAndTheCardToCheckout() {
        // The zip lookup answers from this map, so typing this zip later should fill city and
        // state with these two values.
        TestBackend.backend.zipAreas["94105"] = "San Francisco" to "CA"
        val client = KoinJavaComponent.get<ApiClient>(ApiClient::class.java)
        val items = client.create(ItemApi::class.java)
        // The item is listed through the API rather than built locally, so the screen's later
        // calls find it on the backend; the id and data set come back from those calls.
        val id = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Road bike").price(1200).build()).build()).blockingGet().id
        val dataSet = items.get(id).blockingGet().dataSet
        val intent = StepByStepPaymentActivity.newIntent(RuntimeEnvironment.getApplication(), dataSet.items.getValue(id),
            dataSet.itemDetails.getValue(id), null, null, null, null)
        val activity = Robolectric.buildActivity(StepByStepPaymentActivity::class.java, intent).setup().get()
        TestBackend.enableClicks()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // type sets the text directly on the view, then runs waitFor with a condition that already
        // holds, as a pause between steps.
        fun type(id: Int, text: String) { activity.findViewById<TextView>(id).text = text; TestBackend.waitFor { true } }
        // the step's own next button (the action bar's next hands on to it)
        fun next() { activity.supportFragmentManager.findFragmentById(R.id.content)!!.requireView().findViewById<View>(R.id.next).performClick(); TestBackend.waitFor { true } }

        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.first_name) != null })
        type(R.id.first_name, "Ann")
        type(R.id.last_name, "Lee")
        type(R.id.address1, "1 Main St")
        type(R.id.zip_code, "94105")
        // The lookup has filled city and state; the city typed next then differs from the lookup,
        // so the check after the action bar's next has a city to offer back.
        assertTrue(TestBackend.waitFor { text(R.id.city) == "San Francisco" && text(R.id.state) == "CA" })
        type(R.id.city, "San Fran")
        // This is the action bar's next button, unlike the later next() calls, which press the
        // step fragment's own button.
        activity.findViewById<View>(R.id.content_action_bar).findViewById<View>(R.id.next).performClick()

        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.suggested_address) != null })
        val suggested = activity.findViewById<View>(R.id.suggested_address)
        // The suggestion carries the looked-up city and state, not the city typed over them.
        assertEquals("San Francisco, CA", suggested.findViewById<TextView>(R.id.city_and_state).text.toString())
        next()

        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.card_number) != null })
        // The billing name is joined from the first and last names typed on the address step.
        assertEquals("Ann Lee", text(R.id.billing_address_name))
        type(R.id.card_number, "4111111111111111")
        // The card fields format as they are typed: 16 digits come back in four groups of four,
        // and 1230 comes back as 12/30.
        assertEquals("4111 1111 1111 1111", text(R.id.card_number))
        type(R.id.expiration, "1230")
        assertEquals("12/30", text(R.id.expiration))
        // A two-digit security code is refused on next, with a toast that joins the invalid-card
        // title and the security-code message, and the screen stays on the card step.
        type(R.id.security_code, "12")
        next()
        assertEquals(activity.getString(R.string.card_information_invalid_error_title) + activity.getString(R.string.card_security_code_invalid_error),
            ShadowToast.getTextOfLatestToast())

        // With three digits the card passes: CheckoutActivity is the next screen started, this
        // screen is finishing, and the backend now holds exactly one payment method.
        type(R.id.security_code, "123")
        next()
        assertTrue(TestBackend.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(CheckoutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertEquals(1, client.create(PaymentMethodApi::class.java).paymentMethods.blockingGet().dataSet.paymentMethods.size)
    }
}
