/*
 * Opens SelectInstantPayMethodActivity on the Koin-wired app with two cards already added through
 * InstantPayApi, then drives it through its RecyclerView rows. Tapping the second card's default
 * control must make that card the default at the backend. Tapping the add-card row must start
 * CreditCardActivity. The backend is started and stopped around each test.
 */
package com.lordemex.ramen.instantpayout

import android.view.View
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.checkout.CreditCardActivity
import com.lordemex.ramen.data.api.proto.InstantPayCardAddRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payout method screen: the user's cards listed, one picked as the default, the add button opening the card screen. */
@RunWith(RobolectricTestRunner::class)
class SelectInstantPayMethodActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun picksTheDefaultCardAndOpensTheCardScreenToAddOne() {
        val api = KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(InstantPayApi::class.java)
        // The repeat index gives the two cards address ids 0 and 1.
        repeat(2) { api.addCard(InstantPayCardAddRequest.Builder().addressId(it.toLong()).build()).blockingGet() }
        val activity = Robolectric.buildActivity(SelectInstantPayMethodActivity::class.java).setup().get()
        // A lambda, so each call reads the RecyclerView's children afresh. Rows are bound only
        // after the cards load, and only DebitCardItem children are kept.
        val rows = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<DebitCardItem>() } }
        assertTrue(TestBackend.waitFor { rows().size == 2 })

        rows()[1].findViewById<View>(R.id.debit_card_default).performClick()
        // Checked at the backend rather than in the view, by polling getCards until the default
        // flags read false, true.
        assertTrue(TestBackend.waitFor { api.getCards().blockingGet().instantPayCards.map { it.isDefault } == listOf(false, true) })

        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<AddCardButton>().single().performClick() }
        assertEquals(CreditCardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
