/*
 * Opens the public promotion screen for an item listed at 2000 and expects the fixed-price dialog
 * to offer a drop to $1,800. Clicking promote must show the confirmation toast view and leave the
 * backend's item at 1800. The backend is shared by the class.
 */
package com.lordemex.ramen.promote

import android.view.View
import android.widget.TextView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The public promotion screen against the backend stand-in: a listed item's price is dropped to the offered price. */
@RunWith(RobolectricTestRunner::class)
class PublicPromoteActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    @Test
    fun theFixedPriceSheetDropsTheListedPrice() {
        val id = itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(2000).build()).build()).blockingGet().id
        val intent = PublicPromoteActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), id, 2000, true)
        val activity = Robolectric.buildActivity(PublicPromoteActivity::class.java, intent).setup().get()
        // The price text is polled because the dialog shows it only after the offer has loaded
        // from the backend.
        assertTrue(TestBackend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.price)?.text?.toString() == "Drop to $1,800" })
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.promote_button).performClick()
        assertTrue(TestBackend.waitFor { activity.findViewById<View>(R.id.confirmation_toast).visibility == View.VISIBLE })
        // The saved price is read back through the item API, independent of the screen.
        assertEquals(1800, itemApi.get(id).blockingGet().dataSet.items.getValue(id).price)
    }
}
