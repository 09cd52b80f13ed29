package com.lordemex.ramen.sell

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.camerax.CameraXActivity
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemColor
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.select.SelectBrandActivity
import com.lordemex.ramen.select.SelectCategoryActivity
import com.lordemex.ramen.select.color.SelectColorActivity
import com.lordemex.ramen.sell.metadatasuggest.SellTitleMetadataSuggestActivity
import com.lordemex.ramen.sell.view.ListingCompleteActivity
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The sell form from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SellActivityTest {
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    private fun waitFor(condition: () -> Boolean) {
        TestBackend.waitFor(condition)
    }

    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The photo tile opens the camera, whose shutter hands the form a picture. */
    private fun takePhoto(sell: SellActivity) {
        sell.photoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val camera = Robolectric.buildActivity(CameraXActivity::class.java, shadowOf(sell).nextStartedActivityForResult.intent).setup().get()
        shadowOf(sell).nextStartedActivity
        camera.findViewById<TextView>(R.id.shutter).performClick()
        shadowOf(sell).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        waitFor { sell.photoList.adapter!!.itemCount == 2 }
    }

    private fun fill(sell: SellActivity, title: String, price: String) {
        sell.findViewById<EditText>(R.id.text_input).setText(title)
        sell.findViewById<EditText>(R.id.description).setText("Warm, worn twice")
        sell.findViewById<EditText>(R.id.priceInput).setText(price)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(sell: SellActivity, selector: Int, position: Int) {
        val list = sell.findViewById<View>(selector).findViewById<RecyclerView>(R.id.selector)
        waitFor { list.adapter!!.itemCount > position && list.findViewHolderForAdapterPosition(position) != null }
        val button = list.findViewHolderForAdapterPosition(position)!!.itemView
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun filledFormIsListedAndTheCompletionScreenShows() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        takePhoto(sell)
        fill(sell, "Blue jacket", "25")
        pick(sell, R.id.selector_condition, 1)
        pick(sell, R.id.selector_size, 0)
        sell.selectionColor.performClick()
        val picker = Robolectric.buildActivity(SelectColorActivity::class.java, shadowOf(sell).nextStartedActivityForResult.intent).setup().get()
        shadowOf(sell).nextStartedActivity
        val colors = picker.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { colors.findViewHolderForAdapterPosition(2) != null }
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(sell).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // the category and brand pickers (tested on their own) answer the form
        sell.selectionCategory.performClick()
        val category = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        assertEquals(SelectCategoryActivity::class.java.name, category.component?.className)
        shadowOf(sell).receiveResult(category, SelectCategoryActivity.resultCode, Intent().putExtra("category", ItemCategory.with { id(7); name("Jackets") }))
        sell.selectionBrand.performClick()
        val brand = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        assertEquals(7, brand.getIntExtra("categoryId", 0))
        shadowOf(sell).receiveResult(brand, SelectBrandActivity.RESULT_BRAND_SELECTED, Intent().putExtra("brand", ItemBrand(12, "Acme")))
        sell.postButton.performClick()
        waitFor { shadowOf(sell).peekNextStartedActivity() != null }

        val complete = shadowOf(sell).nextStartedActivity
        assertEquals(ListingCompleteActivity::class.java.name, complete.component?.className)
        val id = complete.getStringExtra("item_id")!!
        val item = itemApi.get(id).blockingGet()
        assertEquals("Blue jacket", item.dataSet.items.getValue(id).name)
        assertEquals(25, item.dataSet.items.getValue(id).price)
        assertEquals("Warm, worn twice", item.dataSet.itemDetails.getValue(id).description)
        assertEquals(2, item.dataSet.itemDetails.getValue(id).conditionId)
        assertEquals(3, item.dataSet.itemDetails.getValue(id).colorId)
        assertEquals(40, item.dataSet.itemDetails.getValue(id).sizeId)
        assertEquals(7, item.dataSet.items.getValue(id).categoryId)
        assertEquals(12, item.dataSet.itemDetails.getValue(id).brandId)
        assertEquals(1, item.dataSet.itemDetails.getValue(id).photoUrls.size)
        val search = KoinJavaComponent.get<SearchApi>(SearchApi::class.java)
            .search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("blue jacket").build()).build()).blockingGet()
        assertEquals(listOf(id), search.itemIds)
        Robolectric.buildActivity(ListingCompleteActivity::class.java, complete).setup()
    }

    @Test
    fun missingTitleAndPriceOutOfRangeAreRefusedWithTheirMessages() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        takePhoto(sell)
        fill(sell, "", "25")
        sell.postButton.performClick()
        waitFor { dialogMessage() != null }
        assertEquals(sell.getString(R.string.sell_error_title), dialogMessage())

        fill(sell, "Lamp", "3000")
        sell.postButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Set a price between $5 and $2,000", dialogMessage())
        assertEquals("Set a price between $5 and $2,000", sell.findViewById<TextView>(R.id.priceErrorMessage).text.toString())
        assertNull(shadowOf(sell).peekNextStartedActivity())
    }

    @Test
    fun editSavesTheNewPriceOfAListedItemAndKeepsTheRest() {
        val sellItem = SellItem.Builder().name("Desk").description("Oak").price(80).photos(listOf("p0")).conditionId(2).colorId(3).build()
        val id = itemApi.sell(SellItemRequest.Builder().item(sellItem).build()).blockingGet().id
        val edit = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createEditIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), id)).setup().get()
        waitFor { edit.findViewById<EditText>(R.id.text_input).text.toString() == "Desk" }
        edit.findViewById<EditText>(R.id.priceInput).setText("65")
        shadowOf(Looper.getMainLooper()).idle()
        edit.updateButton.performClick()
        waitFor { edit.isFinishing }

        val item = itemApi.get(id).blockingGet().dataSet
        assertEquals(65, item.items.getValue(id).price)
        assertEquals("Oak", item.itemDetails.getValue(id).description)
        assertEquals(listOf("p0"), item.itemDetails.getValue(id).photoUrls)
        assertEquals(2, item.itemDetails.getValue(id).conditionId)
        assertEquals(3, item.itemDetails.getValue(id).colorId)
    }

    @Test
    fun similarItemStartsTheFormWithItsNameDescriptionAndPrice() {
        val similar = SellItem.Builder().name("Lamp").description("Brass").price(40).build()
        val sell = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createSimilarItemIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), similar)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lamp", sell.findViewById<EditText>(R.id.text_input).text.toString())
        assertEquals("Brass", sell.findViewById<EditText>(R.id.description).text.toString())
        assertEquals(com.lordemex.ramen.util.PriceFormatter.format(40), sell.findViewById<EditText>(R.id.priceInput).text.toString())
    }

    @Test
    fun touchingTheTitleOpensSuggestionsFromTheBackendAndThePickedOneFillsTheTitle() {
        itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Red wool scarf").price(12).build()).build()).blockingGet()
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        sell.findViewById<EditText>(R.id.text_input).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        val suggest = Robolectric.buildActivity(SellTitleMetadataSuggestActivity::class.java, request).setup().get()
        suggest.findViewById<EditText>(R.id.edit_text).setText("scarf")
        val list = suggest.findViewById<RecyclerView>(R.id.suggestion_list)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Red wool scarf", suggest.findViewById<EditText>(R.id.edit_text).text.toString())
        suggest.findViewById<TextView>(R.id.done).performClick()
        shadowOf(sell).receiveResult(request, shadowOf(suggest).resultCode, shadowOf(suggest).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Red wool scarf", sell.findViewById<EditText>(R.id.text_input).text.toString())
    }

    @Test
    fun priceRangeChecks() {
        assertEquals(eg.ValidationResult.NO_PRICE, SellActivity.validatePrice(0))
        assertEquals(eg.ValidationResult.TOO_LOW, SellActivity.validatePrice(SellActivity.PRICE_MIN - 1))
        assertEquals(eg.ValidationResult.VALIDATED, SellActivity.validatePrice(SellActivity.PRICE_MIN))
        assertEquals(eg.ValidationResult.VALIDATED, SellActivity.validatePrice(SellActivity.PRICE_MAX))
        assertEquals(eg.ValidationResult.TOO_HIGH, SellActivity.validatePrice(SellActivity.PRICE_MAX + 1))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            TestBackend.backend.masterSet = MasterSet.with {
                itemConditions(listOf(ItemCondition.with { id(1); name("New") }, ItemCondition.with { id(2); name("Like new") }))
                itemSizes(listOf(ItemSize.Builder().id(40).name("M (38-40)").build()))
                itemColors((1..3).map { n -> ItemColor.with { id(n); name("Colour $n"); hexCode("#10203$n") } })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
