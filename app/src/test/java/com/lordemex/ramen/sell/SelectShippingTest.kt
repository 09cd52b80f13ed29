package com.lordemex.ramen.sell

import android.app.Activity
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
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.WeightRange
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

/** The shipping screen (nothing in the form opens it: started directly) on a listed item, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectShippingTest {
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    @Test
    fun theChosenWeightAndCarrierAreSavedForTheItem() {
        TestBackend.enableClicks()
        val id = itemApi.sell(SellItemRequest.with { item(SellItem.with { name("Desk lamp"); categoryId(7); price(30) }) }).blockingGet().id
        val screen = Robolectric.buildActivity(SelectShippingActivity::class.java, SelectShippingActivity.createIntent(
            RuntimeEnvironment.getApplication(), id, ShippingPayer.Id.SELLER, ShippingMethod.NO_METHOD, "token")).setup().get()
        val weights = screen.findViewById<RecyclerView>(R.id.weights_list)
        TestBackend.waitFor { weights.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, weights.adapter!!.itemCount)
        weights.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.button)
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val carriers = screen.findViewById<RecyclerView>(R.id.carriers_list)
        TestBackend.waitFor { carriers.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("$7", "$9"), (0..1).map { carriers.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(R.id.shipping_fee).text.toString() })
        carriers.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestBackend.waitFor { screen.save.isEnabled }
        screen.save.performClick()
        TestBackend.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        assertTrue(TestBackend.waitFor { itemApi.get(id).blockingGet().dataSet.itemDetails.getValue(id).shippingClasses.map { it.id } == listOf(2) })
        val detail = itemApi.get(id).blockingGet().dataSet.itemDetails.getValue(id)
        assertEquals(ShippingPayer.Id.SELLER.value, detail.shippingPayerId)
        assertEquals("Desk lamp", itemApi.get(id).blockingGet().dataSet.items.getValue(id).name)
    }

    companion object {
        private fun weight(min: Int, max: Int) = WeightRange.with { minOunces(min); maxOunces(max) }

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            TestBackend.backend.masterSet = MasterSet.with {
                shippingCarriers(listOf(ShippingCarrier.with { id(ShippingCarrierID.SHIPPO_USPS); displayOrder(1) }, ShippingCarrier.with { id(ShippingCarrierID.FEDEX); displayOrder(2) }))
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
