/*
 * Drives the card verification screens through Robolectric, with the app's injected graph talking
 * to a backend that is started before each test and stopped after it. The first test creates a
 * card through the API, opens the verification screen and starts verification. It then reads the
 * amounts the backend charged and types them into the input fragment, wrong first and then right.
 * The second test launches the status screen before and after verification starts, and checks the
 * step it forwards to by the "checking" extra.
 */
package com.lordemex.ramen.paymentverification

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.service.payment.PaymentMethodService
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
import org.robolectric.shadows.ShadowDialog

/** The card verification screens, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentVerificationActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Fails the test when the backend helper reports that the condition never became true; the
     * polling and its timing belong to that helper.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(TestBackend.waitFor(condition))

    /**
     * Text of the newest dialog's standard message view, or null when no dialog has been shown
     * yet.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun startsTheVerificationAndAcceptsTheChargedAmountsOnly() {
        val api = KoinJavaComponent.get<PaymentMethodApi>(PaymentMethodApi::class.java)
        // The backend is fresh for each test, so the created card is the only payment method and
        // single() holds.
        val card = api.createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
            .dataSet.paymentMethods.values.single().cardSequenceNo
        val intent = PaymentVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), false)
        val activity = Robolectric.buildActivity(PaymentVerificationActivity::class.java, intent).setup().get()
        val cards = KoinJavaComponent.get<PaymentMethodService>(PaymentMethodService::class.java)
        // Each poll subscribes a new observer and passes once the service has emitted the card
        // list, so the start click below finds the card loaded.
        waitFor { cards.observePaymentMethods().test().valueCount() > 0 }

        activity.findViewById<TextView>(R.id.start_button).performClick()
        waitFor { activity.verifyViewPager.currentItem == 1 }
        // The backend holds the charged pair for this card only after the start click has begun
        // verification.
        val (first, second) = TestBackend.backend.verificationAmountsOf(card)!!

        fun enter(a: Int, b: Int) {
            val inputs = activity.supportFragmentManager.fragments.filterIsInstance<PaymentVerificationInputFragment>().single().requireView()
            // Pads to three characters with a leading zero: 5 becomes "005" and 46 becomes "046".
            inputs.findViewById<EditText>(R.id.ed_input_1).setText("0%02d".format(a))
            inputs.findViewById<EditText>(R.id.ed_input_2).setText("0%02d".format(b))
            // idle() runs the text-change work queued on the main looper, and the sleep adds real
            // time before the click.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(450)
            inputs.findViewById<TextView>(R.id.start_button).performClick()
        }
        // For 0 to 98, second % 99 + 1 is second + 1, and 99 gives 1, so the value always differs
        // from second and stays two digits: 45 gives 46.
        enter(first, second % 99 + 1)
        waitFor { dialogMessage() == "The amounts do not match" }
        assertTrue(!activity.isFinishing)

        enter(first, second)
        waitFor { activity.isFinishing }
        assertEquals(PaymentVerificationActivity.RESULT_VERIFIED, shadowOf(activity).resultCode)
    }

    @Test
    fun statusCheckOpensTheStepWhereTheVerificationStands() {
        val api = KoinJavaComponent.get<PaymentMethodApi>(PaymentMethodApi::class.java)
        val card = api.createPaymentMethod(PaymentMethodAddRequest.Builder().build()).blockingGet()
            .dataSet.paymentMethods.values.single().cardSequenceNo

        // Builds the status screen, waits for it to finish by itself and returns the intent it
        // started next.
        fun nextStep(): android.content.Intent {
            val status = Robolectric.buildActivity(PaymentVerificationStatusActivity::class.java).setup().get()
            waitFor { status.isFinishing }
            return shadowOf(status).nextStartedActivity
        }
        val start = nextStep()
        assertEquals(PaymentVerificationActivity::class.java.name, start.component?.className)
        assertEquals(false, start.getBooleanExtra("checking", true))

        // Starting verification on the backend is what makes the forwarded extra true.
        api.startVerification(card).blockingAwait()
        assertEquals(true, nextStep().getBooleanExtra("checking", false))
    }
}
