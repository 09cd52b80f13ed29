/*
 * Covers the promotion pieces one at a time. The first two tests drive the flux store and action
 * creator from the injected graph against the shared backend. They subscribe to the store's events
 * before acting, so no event is missed. The last two tests show a dialog fragment in a bare host
 * activity, drain the main looper, and check the texts and the listener calls that reach the host.
 */
package com.lordemex.ramen.promote

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordemex.ramen.R
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PromoteTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Resolved from the injected graph on each use.
     */
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    /**
     * Lists an item whose description repeats its name and returns the id the backend gave it.
     */
    private fun sell(name: String, price: Int) = itemApi
        .sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(price).description(name).build()).build())
        .blockingGet().id

    /** A listed item opens the fixed-price sheet; its offer is the backend's, and promoting saves the dropped price. */
    @Test
    fun publicPromotionDropsTheListedPrice() {
        val flux = KoinJavaComponent.get<FluxProvider>(FluxProvider::class.java)
        // Both observers are subscribed before startPromote, so the sheet and completion events
        // are caught.
        val fixed = flux.store().showFixedPriceSheet.observe().test()
        val done = flux.store().promoteCompleted.observe().test()
        val id = sell("Desk lamp", 2000)
        flux.actionCreator().startPromote(id)
        fixed.awaitCount(1)
        // init runs only after the sheet event; it loads the state and the price, which the
        // backend gives as 1800 for an item listed at 2000.
        flux.actionCreator().init(id)
        TestBackend.waitFor { flux.store().state.value != null }
        assertEquals(FixedPricePublicPromoteState.PROMOTABLE, flux.store().state.value)
        assertEquals(1800, flux.store().price.value)
        flux.actionCreator().promote(id)
        done.awaitCount(1)
        // The drop is read back from the backend's copy of the item, not from the store.
        assertEquals(1800, itemApi.get(id).blockingGet().dataSet.items.getValue(id).price)
    }

    /** A price that can't drop opens the error sheet with the backend's reason. */
    @Test
    fun publicPromotionOfAnItemThatCanNotDropShowsWhy() {
        val flux = KoinJavaComponent.get<FluxProvider>(FluxProvider::class.java)
        val errors = flux.store().showErrorSheet.observe().test()
        // A listing at 1 is expected to be refused, with the backend's reason as the sheet's only
        // value.
        flux.actionCreator().startPromote(sell("Sticker", 1))
        errors.awaitCount(1)
        errors.assertValue("This item's price can't drop any further")
    }

    /** The confirmation of a price drop to likers shows the costs as deductions and hands on the offer price. */
    @Test
    fun confirmationShowsCostsAndSendsOffer() {
        val sent = mutableListOf<Int>()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.sent = sent }
        // The test reads 7 back as the shipping fee "-$7", 38 as the profit "+$38" and 45 as the
        // price passed to onOfferSent; the selling fee shows "$0".
        PrivatePromoteConfirmationDialog.newInstance(7, null, 38, 45, "m1", 50, 3)
            .show(host.supportFragmentManager, "confirm")
        // Showing a dialog fragment is queued on the main looper, and idle() runs that work so the
        // dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("-$7", dialog.findViewById<TextView>(R.id.shipping_fee).text.toString())
        assertEquals("$0", dialog.findViewById<TextView>(R.id.selling_fee).text.toString())
        assertEquals("+$38", dialog.findViewById<TextView>(R.id.profit).text.toString())
        dialog.findViewById<TextView>(R.id.send_offer_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(45), sent)
    }

    /** The public promotion's error sheet shows the backend's message; "try another item" reaches its host. */
    @Test
    fun errorSheetOffersAnotherItem() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        PublicPromoteErrorBottomSheet.newInstance("Not promotable").show(host.supportFragmentManager, "error")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Not promotable", dialog.findViewById<TextView>(R.id.error_message).text.toString())
        dialog.findViewById<TextView>(R.id.try_another_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.triedAnother)
    }

    /**
     * A minimal host implementing both listener interfaces, which the dialogs call on it.
     */
    class Host : FragmentActivity(), PrivatePromoteConfirmationDialog.PrivatePromoteConfirmationListener,
        PublicPromoteErrorBottomSheet.ErrorSheetListener {
        /**
         * Replaced with the test's own list, so the sent prices can be read after the click.
         */
        var sent: MutableList<Int> = mutableListOf()
        var triedAnother = 0
        override fun onTryAnother() { triedAnother++ }
        override fun onDismissed() {}
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The AppCompat theme is set before super.onCreate, so that the dialogs' views can be
            // inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
        override fun onOfferSent(offerPrice: Int) { sent += offerPrice }
        override fun onDialogDismissed() {}
    }
}
