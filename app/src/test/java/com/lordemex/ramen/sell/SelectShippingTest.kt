/*
 * Runs SelectShippingActivity and SelectDynamicShippingActivity against a master set built once
 * for the class. That set holds two carriers and three shipping classes, each keyed by carrier and
 * weight range. The first test lists an item through ItemApi, picks a weight row and a carrier,
 * and saves. It then reads the item back to check the stored shipping class and payer. The second
 * test enters a package weight and reads each carrier row's name and fee. It then checks that the
 * picked row's shipping class and the weight come back in the result intent.
 */
package com.lordemex.ramen.sell

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.ShippingCarrier
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.WeightRange
import com.lordemex.ramen.sell.dynamicshipping.SelectDynamicShippingActivity
import com.lordemex.ramen.sell.model.ShippingMethod
import com.lordemex.ramen.sell.view.SelectShippingActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shipping screens (started directly; the form's shipping section opens them), against the backend stand-in and its master data. */
@RunWith(RobolectricTestRunner::class)
class SelectShippingTest {
    /**
     * A getter, so Koin is asked for the ItemApi each time it is read.
     */
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    @Test
    fun theChosenWeightAndCarrierAreSavedForTheItem() {
        TestBackend.enableClicks()
        // sell returns the stored item, and its id is passed to the screen and used by the reads
        // below.
        val id = itemApi.sell(SellItemRequest.with { item(SellItem.with { name("Desk lamp"); categoryId(7); price(30) }) }).blockingGet().id
        val screen = Robolectric.buildActivity(SelectShippingActivity::class.java, SelectShippingActivity.createIntent(
            RuntimeEnvironment.getApplication(), id, ShippingPayer.Id.SELLER, ShippingMethod.NO_METHOD, "token")).setup().get()
        val weights = screen.findViewById<RecyclerView>(R.id.weights_list)
        TestBackend.waitFor { weights.findViewHolderForAdapterPosition(1) != null }
        // The count equals the number of distinct weight ranges in the master set: 0 to 8 and 9 to
        // 16.
        assertEquals(2, weights.adapter!!.itemCount)
        // Only an ACTION_UP is dispatched to the row's button, at its local point 1, 1, instead of
        // calling performClick.
        weights.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.button)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val carriers = screen.findViewById<RecyclerView>(R.id.carriers_list)
        TestBackend.waitFor { carriers.findViewHolderForAdapterPosition(1) != null }
        // The 9 to 16 range has two classes, USPS at $7 and FedEx at $9, listed in display order.
        assertEquals(listOf("$7", "$9"), (0..1).map { carriers.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.shipping_fee).text.toString() })
        carriers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestBackend.waitFor { screen.save.isEnabled }
        screen.save.performClick()
        TestBackend.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // USPS in the 9 to 16 range is class 2, the only id expected on the saved item.
        assertTrue(TestBackend.waitFor { itemApi.get(id).blockingGet().dataSet.itemDetails.getValue(id).shippingClasses.map { it.id } == listOf(2) })
        val detail = itemApi.get(id).blockingGet().dataSet.itemDetails.getValue(id)
        // The payer passed to createIntent is stored with the item. The name is checked so the
        // shipping update is seen to leave it unchanged.
        assertEquals(ShippingPayer.Id.SELLER.value, detail.shippingPayerId)
        assertEquals("Desk lamp", itemApi.get(id).blockingGet().dataSet.items.getValue(id).name)
    }

    @Test
    fun dynamicShippingListsTheCarriersForThePackageWithTheirPricesAndAnswersThePickedOne() {
        val model = shippingdata.ShippingDataModel("m1", "Desk lamp", "Desk lamp", "", 7, 0)
        val screen = Robolectric.buildActivity(SelectDynamicShippingActivity::class.java,
            SelectDynamicShippingActivity.createIntent(RuntimeEnvironment.getApplication(), model)).setup().get()
        // 12 lies in the 9 to 16 range, so classes 2 and 3 are the ones that apply.
        screen.findViewById<EditText>(R.id.package_weight).setText("12")
        screen.findViewById<View>(R.id.next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val carriers = screen.findViewById<RecyclerView>(R.id.carrier_options)
        TestBackend.waitFor { carriers.findViewHolderForAdapterPosition(2) != null }
        // The carriers occupy rows 1 and 2; position 0 is skipped.
        val rows = (1..2).map { carriers.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("USPS $7", "FedEx $9"), rows.map {
            it.findViewById<TextView>(R.id.carrier_name).text.toString() + " " + it.findViewById<TextView>(R.id.shipping_fee).text
        })
        rows[1].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("result_shipping_classes") as List<ShippingClass>
        // FedEx for this weight is class 3, the row picked at index 1.
        assertEquals(listOf(3), picked.map { it.id })
        assertEquals(12, (shadowOf(screen).resultIntent.getSerializableExtra("result_shipping_package_weight") as ShippingPackageWeight).weight)
    }

    companion object {
        /**
         * Builds a WeightRange from a minimum and a maximum in ounces.
         */
        private fun weight(min: Int, max: Int) = WeightRange.with { minOunces(min); maxOunces(max) }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            // displayOrder 1 and 2 place USPS before FedEx in the carrier lists both tests read.
            TestBackend.backend.masterSet = MasterSet.with {
                shippingCarriers(listOf(ShippingCarrier.with { id(ShippingCarrierID.SHIPPO_USPS); displayName("USPS"); displayOrder(1) },
                    ShippingCarrier.with { id(ShippingCarrierID.FEDEX); displayName("FedEx"); displayOrder(2) }))
                // Class 1 is USPS only, for 0 to 8 ounces. The 9 to 16 range has one class per
                // carrier, which gives both tests two carriers to choose from.
                shippingClasses(listOf(
                    ShippingClass.with { id(1); fee(5); shippingCarrierID(ShippingCarrierID.SHIPPO_USPS); weightRange(weight(0, 8)) },
                    ShippingClass.with { id(2); fee(7); shippingCarrierID(ShippingCarrierID.SHIPPO_USPS); weightRange(weight(9, 16)) },
                    ShippingClass.with { id(3); fee(9); shippingCarrierID(ShippingCarrierID.FEDEX); weightRange(weight(9, 16)) }))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
