/*
 * Robolectric tests that drive SellActivity end to end against the in-process backend that
 * TestBackend starts once for the class and seeds, in the companion object, with a master set and
 * an auto price drop config. Each test opens the form in one of its modes (new, edit, draft,
 * similar item, listing templates or search criteria) and works its views. Screens the form starts
 * are not launched: each is built from the recorded intent, and its result is handed back through
 * shadowOf(...).receiveResult. The outcome is then checked by reading the item back through
 * ItemApi or SearchApi resolved from Koin. The helpers assume an order: takePhoto before fill or
 * post, and started() or the paired nextStartedActivity calls to drain each recorded start before
 * the next one is inspected.
 */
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.camera.EditImageActivity
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.GetAutoPriceDropConfigResponse
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import com.lordemex.ramen.data.api.proto.ShippingCarrier
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.WeightRange
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.newllister.ListingTemplate
import com.lordemex.ramen.newllister.SellCompleteWithListingTemplateActivity
import com.lordemex.ramen.promote.PromoteItemActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.sell.dynamicshipping.SelectDynamicShippingActivity
import com.lordemex.ramen.sell.metadataselect.SellMetadataSelectActivity
import com.lordemex.ramen.sell.smartpricing.EnableSmartPricingActivity
import com.lordemex.ramen.sell.view.LocalListingConfigActivity
import com.lordemex.ramen.sell.view.SelectShippingActivity
import com.lordemex.ramen.sell.view.SellPhotoPreviewActivity
import com.lordemex.ramen.data.api.proto.PriceSuggestion
import com.canhub.cropper.CropImageView
import login.LoginStateSource
import pricesuggest.SmartPricingDisplayModel
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull

/** The sell form from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SellActivityTest {
    /**
     * A getter, so Koin is asked on every access rather than at construction, by which time the
     * companion object has started the backend.
     */
    private val itemApi get() = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)

    /**
     * Returns the result of TestBackend.waitFor; later tests wrap it in assertTrue so that a
     * timeout fails the test instead of carrying on.
     */
    private fun waitFor(condition: () -> Boolean) = TestBackend.waitFor(condition)

    /**
     * Reads the android.R.id.message text of the last dialog Robolectric recorded; yields null
     * when no dialog has been shown or it has no such view.
     */
    private fun dialogMessage(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** The photo tile opens the camera, whose shutter hands the form a picture. */
    private fun takePhoto(sell: SellActivity) {
        // Before any photo, adapter position 0 is the tile that starts the camera for a result.
        sell.photoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Robolectric only records the start, so the camera is built from that recorded intent and
        // sees the extras the form sent.
        val camera = Robolectric.buildActivity(CameraXActivity::class.java, shadowOf(sell).nextStartedActivityForResult.intent).setup().get()
        // A start for result is recorded in both the for-result queue and the plain started queue;
        // popping the plain one too keeps later peekNextStartedActivity checks, such as the one in
        // post, from seeing the camera.
        shadowOf(sell).nextStartedActivity
        camera.findViewById<TextView>(R.id.shutter).performClick()
        // Robolectric finds the request code it stored for this intent, so the form's
        // onActivityResult sees the camera's own result code and data.
        shadowOf(sell).receiveResult(camera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        // One shot raises the count from 1 to 2, while the listed item ends with a single photo
        // URL, so one of the two positions is not a photo.
        waitFor { sell.photoList.adapter!!.itemCount == 2 }
    }

    /**
     * The description is fixed for every test; idling the main looper lets work posted by the
     * fields' text handling run before the caller's next step.
     */
    private fun fill(sell: SellActivity, title: String, price: String) {
        sell.findViewById<EditText>(R.id.text_input).setText(title)
        sell.findViewById<EditText>(R.id.description).setText("Warm, worn twice")
        sell.findViewById<EditText>(R.id.priceInput).setText(price)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * selector is the id of an included view holding a RecyclerView with id R.id.selector;
     * position is the row index, not the value's id.
     */
    private fun pick(sell: SellActivity, selector: Int, position: Int) {
        val list = sell.findViewById<View>(selector).findViewById<RecyclerView>(R.id.selector)
        // Rows appear only after the adapter is filled and bound, so the wait covers both the item
        // count and the bound view holder.
        waitFor { list.adapter!!.itemCount > position && list.findViewHolderForAdapterPosition(position) != null }
        val button = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The row is driven through touch dispatch with a lone ACTION_UP at (1, 1), not through
        // performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun filledFormIsListedAndTheCompletionScreenShows() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        takePhoto(sell)
        fill(sell, "Blue jacket", "25")
        // Row 1 of the conditions is the second seeded condition, so the listed conditionId is 2;
        // size row 0 is the only seeded size, id 40.
        pick(sell, R.id.selector_condition, 1)
        pick(sell, R.id.selector_size, 0)
        sell.selectionColor.performClick()
        // The colour picker is built from the form's recorded request so its result can be matched
        // back to that request.
        val picker = Robolectric.buildActivity(SelectColorActivity::class.java, shadowOf(sell).nextStartedActivityForResult.intent).setup().get()
        shadowOf(sell).nextStartedActivity
        val colors = picker.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { colors.findViewHolderForAdapterPosition(2) != null }
        // Row 2 is the third of the seeded colours 1 to 3, which is why colorId 3 is expected
        // below.
        colors.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Idling lets the picker handle the click and set its result before that result is read.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(sell).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // the category and brand pickers (tested on their own) answer the form
        pickJackets(sell)
        sell.selectionBrand.performClick()
        val brand = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        // The brand request carries categoryId 7 from pickJackets, so the category has to be
        // answered before the brand picker is opened.
        assertEquals(7, brand.getIntExtra("categoryId", 0))
        // The brand is answered directly with SelectBrandActivity's result code and an ItemBrand
        // under "brand", without building the picker.
        shadowOf(sell).receiveResult(brand, SelectBrandActivity.RESULT_BRAND_SELECTED, Intent().putExtra("brand", ItemBrand(12, "Acme")))
        sell.postButton.performClick()
        // Posting finishes asynchronously; the completion screen's start is the sign the listing
        // call returned.
        waitFor { shadowOf(sell).peekNextStartedActivity() != null }

        val complete = shadowOf(sell).nextStartedActivity
        assertEquals(ListingCompleteActivity::class.java.name, complete.component?.className)
        // ListingCompleteActivity receives the new item's id under "item_id"; !! fails the test if
        // it is missing.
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
        // Only the one photo from takePhoto is listed.
        assertEquals(1, item.dataSet.itemDetails.getValue(id).photoUrls.size)
        // The lowercase keyword must find the mixed-case title, and listOf(id) requires that no
        // other listed item matches it.
        val search = KoinJavaComponent.get<SearchApi>(SearchApi::class.java)
            .search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("blue jacket").build()).build()).blockingGet()
        assertEquals(listOf(id), search.itemIds)
        // Building the completion screen from the captured intent checks that it starts with what
        // the form sent.
        Robolectric.buildActivity(ListingCompleteActivity::class.java, complete).setup()
    }

    @Test
    fun missingTitleAndPriceOutOfRangeAreRefusedWithTheirMessages() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        takePhoto(sell)
        // An empty title with an otherwise valid form must be refused before the price is looked
        // at.
        fill(sell, "", "25")
        sell.postButton.performClick()
        // The refusal dialog is shown asynchronously, so the test waits for any message before
        // comparing it.
        waitFor { dialogMessage() != null }
        assertEquals(sell.getString(R.string.sell_error_title), dialogMessage())

        // 3000 is above the upper bound named in the message, so only the price is at fault on
        // this second attempt.
        fill(sell, "Lamp", "3000")
        sell.postButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Set a price between $5 and $2,000", dialogMessage())
        // The same text appears both in the dialog and in the inline price error view.
        assertEquals("Set a price between $5 and $2,000", sell.findViewById<TextView>(R.id.priceErrorMessage).text.toString())
        // Neither refusal may start a screen, so nothing was listed.
        assertNull(shadowOf(sell).peekNextStartedActivity())
    }

    @Test
    fun editSavesTheNewPriceOfAListedItemAndKeepsTheRest() {
        // Every field set here except the price is checked after the edit, so the update must send
        // the stored values back unchanged.
        val sellItem = SellItem.Builder().name("Desk").description("Oak").price(80).photos(listOf("p0")).conditionId(2).colorId(3)
            .categoryId(7).shippingZipCode("10001").shippingClassIds(listOf(3)).build()
        val id = itemApi.sell(SellItemRequest.Builder().item(sellItem).build()).blockingGet().id
        val edit = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createEditIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), id)).setup().get()
        // The edit form loads the item from the backend asynchronously; the title appearing shows
        // that loading is done before the price is changed.
        waitFor { edit.findViewById<EditText>(R.id.text_input).text.toString() == "Desk" }
        edit.findViewById<EditText>(R.id.priceInput).setText("65")
        shadowOf(Looper.getMainLooper()).idle()
        edit.updateButton.performClick()
        // The form finishes after saving, so once isFinishing is true the backend already holds
        // the new price.
        waitFor { edit.isFinishing }

        val item = itemApi.get(id).blockingGet().dataSet
        assertEquals(65, item.items.getValue(id).price)
        assertEquals("Oak", item.itemDetails.getValue(id).description)
        assertEquals(listOf("p0"), item.itemDetails.getValue(id).photoUrls)
        assertEquals(2, item.itemDetails.getValue(id).conditionId)
        assertEquals(3, item.itemDetails.getValue(id).colorId)
        assertEquals(7, item.items.getValue(id).categoryId)
        assertEquals("10001", item.itemDetails.getValue(id).shippingZipCode)
        assertEquals(listOf(3), item.itemDetails.getValue(id).shippingClasses.map { it.id })
    }

    @Test
    fun similarItemStartsTheFormWithItsNameDescriptionAndPrice() {
        val similar = SellItem.Builder().name("Lamp").description("Brass").price(40).build()
        val sell = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createSimilarItemIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), similar)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lamp", sell.findViewById<EditText>(R.id.text_input).text.toString())
        assertEquals("Brass", sell.findViewById<EditText>(R.id.description).text.toString())
        // The price field holds the formatted text PriceFormatter gives for 40, not the bare
        // number.
        assertEquals(com.lordemex.ramen.util.PriceFormatter.format(40), sell.findViewById<EditText>(R.id.priceInput).text.toString())
    }

    @Test
    fun touchingTheTitleOpensSuggestionsFromTheBackendAndThePickedOneFillsTheTitle() {
        // Listing an item named "Red wool scarf" first gives the suggestion search something to
        // return for the query typed below.
        itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Red wool scarf").price(12).build()).build()).blockingGet()
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        // The title field opens the suggestion screen on a touch-up instead of taking typed text.
        sell.findViewById<EditText>(R.id.text_input).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        val suggest = Robolectric.buildActivity(SellTitleMetadataSuggestActivity::class.java, request).setup().get()
        suggest.findViewById<EditText>(R.id.edit_text).setText("scarf")
        val list = suggest.findViewById<RecyclerView>(R.id.suggestion_list)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking a suggestion first replaces the query in the suggestion screen's own field; only
        // Done returns it to the form.
        assertEquals("Red wool scarf", suggest.findViewById<EditText>(R.id.edit_text).text.toString())
        suggest.findViewById<TextView>(R.id.done).performClick()
        shadowOf(sell).receiveResult(request, shadowOf(suggest).resultCode, shadowOf(suggest).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Red wool scarf", sell.findViewById<EditText>(R.id.text_input).text.toString())
    }

    @Test
    fun priceRangeChecks() {
        // Zero has its own result, separate from being below PRICE_MIN.
        assertEquals(eg.ValidationResult.NO_PRICE, SellActivity.validatePrice(0))
        assertEquals(eg.ValidationResult.TOO_LOW, SellActivity.validatePrice(SellActivity.PRICE_MIN - 1))
        // Both PRICE_MIN and PRICE_MAX are accepted, so the range is inclusive at each end and the
        // values just outside it are refused.
        assertEquals(eg.ValidationResult.VALIDATED, SellActivity.validatePrice(SellActivity.PRICE_MIN))
        assertEquals(eg.ValidationResult.VALIDATED, SellActivity.validatePrice(SellActivity.PRICE_MAX))
        assertEquals(eg.ValidationResult.TOO_HIGH, SellActivity.validatePrice(SellActivity.PRICE_MAX + 1))
    }

    /**
     * Resolved on each use, so it always names the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The form as Home opens it (or from [intent]), photographed, named and priced. */
    private fun openForm(intent: Intent = SellActivity.createIntent(app), title: String = "Wool coat", price: String = "25"): SellActivity {
        // Each call builds a new activity; callers that need another entry point, such as search
        // criteria, pass their own intent.
        val sell = Robolectric.buildActivity(SellActivity::class.java, intent).setup().get()
        takePhoto(sell)
        fill(sell, title, price)
        return sell
    }

    /** Lists the form and gives the new item's id with its details on the backend. */
    private fun post(sell: SellActivity): Pair<Intent, String> {
        // TestBackend.enableClicks is called right before this click, as before the other clicks
        // in these tests whose handling is checked afterwards.
        TestBackend.enableClicks()
        sell.postButton.performClick()
        // Listing is asynchronous; the first recorded start marks the point where the item exists
        // on the backend.
        assertTrue(waitFor { shadowOf(sell).peekNextStartedActivity() != null })
        val next = shadowOf(sell).nextStartedActivity
        // The completion screens use different extra keys, "item_id" or "itemId"; whichever is
        // present is taken, and !! fails the test if neither is.
        return next to (next.getStringExtra("item_id") ?: next.getStringExtra("itemId"))!!
    }

    /**
     * getValue throws NoSuchElementException when the response holds no details for id.
     */
    private fun detail(id: String) = itemApi.get(id).blockingGet().dataSet.itemDetails.getValue(id)

    /**
     * Pops the recorded request from both queues, checks it names type, and builds that activity
     * from the same intent so that receiveResult can later match its answer to the request.
     */
    private fun <T : Activity> started(sell: Activity, type: Class<T>): Pair<Intent, T> {
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        assertEquals(type.name, request.component?.className)
        return request to Robolectric.buildActivity(type, request).setup().get()
    }

    @Test
    fun theShippingChosenAndWhereItShipsFromAreListed() {
        val sell = openForm()
        // The ship-from field answers a touch-up by starting the zip code screen; its answer is
        // given directly under "zipCode".
        sell.shipFrom.findViewById<EditText>(R.id.input_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val zip = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        shadowOf(sell).receiveResult(zip, LocalListingConfigActivity.resultCode, Intent().putExtra("zipCode", "10001"))
        sell.shippingFee.findViewById<View>(R.id.shipping_click_area).performClick()
        val (request, shipping) = started(sell, SelectDynamicShippingActivity::class.java)
        // A weight of 12 lies inside the only seeded shipping class's range of 9 to 16 ounces, the
        // class listed below as id 3.
        shipping.findViewById<EditText>(R.id.package_weight).setText("12")
        shipping.findViewById<View>(R.id.next).performClick()
        // The carrier list exists only after Next, so the lambda looks the view up again on every
        // poll and tolerates a null list.
        val carrier = { shipping.findViewById<RecyclerView>(R.id.carrier_options)?.findViewHolderForAdapterPosition(1) }
        assertTrue(waitFor { carrier() != null })
        carrier()!!.itemView.performClick()
        shadowOf(sell).receiveResult(request, shadowOf(shipping).resultCode, shadowOf(shipping).resultIntent)
        // The label shows the name of the seeded shipping class chosen in the shipping screen.
        assertEquals("FedEx", sell.findViewById<TextView>(R.id.standard_shipping_label).text.toString())
        // Choosing the buyer as payer is expected to be listed as ShippingPayer.Id.BUYER.
        sell.findViewById<View>(R.id.shipping_payer_buyer).performClick()

        val detail = detail(post(sell).second)
        assertEquals(listOf(3), detail.shippingClasses.map { it.id })
        assertEquals(12, detail.packageWeight.weight)
        assertEquals(ShippingPayer.Id.BUYER.value, detail.shippingPayerId)
        assertEquals("10001", detail.shippingZipCode)
    }

    @Test
    fun aValidShipFromShowsInGreyAndAnInvalidOneInRed() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        val input = sell.shipFrom.findViewById<EditText>(R.id.input_view)
        // setValid switches only the input's text colour, grey for true and red for false.
        sell.shipFrom.setValid(true)
        assertEquals(sell.getColor(R.color.brownish_grey), input.currentTextColor)
        sell.shipFrom.setValid(false)
        assertEquals(sell.getColor(R.color.brand_red), input.currentTextColor)
    }

    @Test
    fun aListedItemsShippingSavedFromItsFormKeepsItsOtherDetails() {
        // The item is listed with a shipping method, zip code, weight, auto price drop and custom
        // value so that the shipping save can be checked for keeping every one of them.
        val id = itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk").price(80).photos(listOf("p0")).categoryId(7)
            .shippingPayerId(ShippingPayer.Id.SELLER.value).shippingMethodId(1).shippingZipCode("60614").packageWeight(ShippingPackageWeight.with { weight(40) })
            .isAutoPriceDrop(true).minPriceForAutoPriceDrop(60).metadataValueId("m2").build()).build()).blockingGet().id
        val edit = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createEditIntent(app, id)).setup().get()
        assertTrue(waitFor { edit.findViewById<EditText>(R.id.text_input).text.toString() == "Desk" })
        edit.shippingFee.findViewById<View>(R.id.shipping_click_area).performClick()
        // For this item the shipping row opens SelectShippingActivity; the form's answer is not
        // used, since the shipping screen saves to the backend itself.
        val (_, shipping) = started(edit, SelectShippingActivity::class.java)
        // Returns the first bound row of the given list, or null while it is still loading.
        val first = { list: Int -> shipping.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(waitFor { first(R.id.weights_list) != null })
        // The weight row reacts through touch dispatch on its inner button, not a click on the
        // row.
        first(R.id.weights_list)!!.findViewById<View>(R.id.button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue(waitFor { first(R.id.carriers_list) != null })
        first(R.id.carriers_list)!!.performClick()
        // Save is waited on until it becomes enabled after a weight and a carrier are chosen.
        assertTrue(waitFor { shipping.save.isEnabled })
        TestBackend.enableClicks()
        shipping.save.performClick()

        // Saving is asynchronous, so the backend is polled until the new shipping class is stored.
        assertTrue(waitFor { detail(id).shippingClasses.map { it.id } == listOf(3) })
        val detail = detail(id)
        // The remaining fields are compared as one list so that a failure shows every value at
        // once.
        assertEquals(listOf<Any>(1, "60614", 40, true, 60, "m2"), listOf(detail.shippingMethodId, detail.shippingZipCode,
            detail.packageWeight.weight, detail.isAutoPriceDrop, detail.minPriceForAutoPriceDrop, detail.metadataValueId))
    }

    @Test
    fun theAutoPriceDropTurnedOnIsListedWithItsLowestPrice() {
        val sell = openForm(price = "40")
        // The auto price drop section is shown asynchronously after the form opens, so the toggle
        // is pressed only once it is visible.
        assertTrue(waitFor { sell.autoPriceDropSection.visibility == View.VISIBLE })
        sell.findViewById<View>(R.id.proxy_toggle_button).performClick()
        assertTrue(sell.autoPriceDropView.isAutoPromoteOn())
        // 30 is below the item's price of 40 and is listed as the lowest price the drop may reach.
        sell.autoPriceDropView.findViewById<EditText>(R.id.price_input).setText("30")

        val detail = detail(post(sell).second)
        assertTrue(detail.isAutoPriceDrop)
        assertEquals(30, detail.minPriceForAutoPriceDrop)
    }

    @Test
    fun theCategorysCustomFieldPickedIsListed() {
        // The category and its field values are seeded before the form opens, so picking category
        // 7 gives the form a required "model" field with the value Mini, id m2.
        TestBackend.backend.categoryFields[7] = listOf(CustomItemField.Builder().id("model").name("Model").required(true).build())
        TestBackend.backend.customItemFields["model"] = listOf(ValueWithNextField.Builder().value(CustomItemValue.Builder().id("m2").name("Mini").build()).build())
        val sell = openForm()
        pickJackets(sell)
        assertTrue(waitFor { sell.customFields.visibility == View.VISIBLE })
        // The field's title label opens the value picker, and the listed metadataValueId is the
        // picked value's id, not its name.
        pickCustomValue(sell, sell.findViewById<View>(R.id.metadata_details).findViewById(R.id.title_label), "Mini")

        assertEquals("m2", detail(post(sell).second).metadataValueId)
    }

    @Test
    fun aBrandNameMatchingNoneShowsTheBrandsOfItsFirstLetterAndTheOneTappedIsTheFormsBrand() {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        sell.selectionBrand.performClick()
        val (request, picker) = started(sell, SelectBrandActivity::class.java)
        // A touch-down on the search icon opens the brand search box.
        picker.findViewById<View>(R.id.search_icon).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        picker.findViewById<EditText>(R.id.search_box).setText("Axle")
        // Row 0 of the similar brands list; "Axle" names no brand, and the only seeded brand
        // sharing its first letter is Acme.
        val row = { picker.findViewById<RecyclerView>(R.id.similar_brands).findViewHolderForAdapterPosition(0)?.itemView }
        // The row must show exactly one text, "Acme", so nothing else has been added to it.
        assertTrue(waitFor { row()?.let { TestBackend.texts(it) } == listOf("Acme") })
        row()!!.performClick()
        // The picker's own result is relayed, so the brand shown comes from the row that was
        // tapped.
        shadowOf(sell).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        assertEquals("Acme", sell.findViewById<View>(R.id.selection_brand).findViewById<TextView>(R.id.label).text.toString())
    }

    /** The form's category picker answers Jackets (category 7; the pickers are tested on their own). */
    private fun pickJackets(sell: SellActivity) {
        sell.selectionCategory.performClick()
        val category = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        // Fails at once if the category row started something other than the category picker.
        assertEquals(SelectCategoryActivity::class.java.name, category.component?.className)
        // Answers with the picker's result code and an ItemCategory under "category" without
        // building the picker.
        shadowOf(sell).receiveResult(category, SelectCategoryActivity.resultCode, Intent().putExtra("category", ItemCategory.with { id(7); name("Jackets") }))
    }

    /** [tapped] opens the custom field picker, where [value] is picked for the form. */
    private fun pickCustomValue(sell: SellActivity, tapped: View, value: String) {
        tapped.performClick()
        val (request, picker) = started(sell, SellMetadataSelectActivity::class.java)
        // lateinit lets the value found inside the wait lambda be used after it.
        lateinit var list: android.widget.ListView
        assertTrue(waitFor {
            // The list is looked up again on every poll, in whichever fragment was added last, so
            // its adapter is the current one.
            list = picker.supportFragmentManager.fragments.last().requireView().findViewById(R.id.selection_list)
            list.adapter.count > 0
        })
        // The row index is found by comparing each adapter item with value; first throws
        // NoSuchElementException if no row matches.
        shadowOf(list).performItemClick((0 until list.adapter.count).first { list.adapter.getItem(it) == value })
        // Idling lets the picker set its result before it is relayed to the form.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(sell).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun aCustomFieldPickedAgainShowsTheNewValue() {
        TestBackend.backend.categoryFields[7] = listOf(CustomItemField.Builder().id("model").name("Model").required(true).build())
        // Two values are seeded so the second pick can be told apart from the first.
        TestBackend.backend.customItemFields["model"] = listOf("m2" to "Mini", "m3" to "Max").map { (id, name) ->
            ValueWithNextField.Builder().value(CustomItemValue.Builder().id(id).name(name).build()).build()
        }
        val sell = openForm()
        pickJackets(sell)
        assertTrue(waitFor { sell.customFields.visibility == View.VISIBLE })
        val details = sell.findViewById<View>(R.id.metadata_details)
        pickCustomValue(sell, details.findViewById(R.id.title_label), "Mini")
        val list = details.findViewById<RecyclerView>(R.id.list)
        // RecyclerView binds rows only during layout, so each poll measures and lays out the list
        // at 480 by 1600 before asking for row 0.
        val row = {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 1600)
            list.findViewHolderForAdapterPosition(0)?.itemView
        }
        assertTrue(waitFor { row()?.let { "Mini" in TestBackend.texts(it) } == true })
        // Tapping the row that shows the current value opens the picker again for the same field.
        pickCustomValue(sell, row()!!, "Max")

        assertTrue(waitFor { row()?.let { "Max" in TestBackend.texts(it) } == true })
    }

    @Test
    fun aListedItemsCustomFieldShowsItsValueOnItsEditForm() {
        TestBackend.backend.categoryFields[7] = listOf(CustomItemField.Builder().id("model").name("Model").required(true).build())
        TestBackend.backend.customItemFields["model"] = listOf(ValueWithNextField.Builder().value(CustomItemValue.Builder().id("m2").name("Mini").build()).build())
        val id = itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk").price(80).photos(listOf("p0")).categoryId(7)
            .metadataValueId("m2").build()).build()).blockingGet().id
        val edit = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createEditIntent(app, id)).setup().get()
        val details = edit.findViewById<View>(R.id.metadata_details)
        // Each poll lays the details out at 1080 by 1920 so its rows are bound, then expects both
        // the field name and the value loaded for the item.
        assertTrue(waitFor { details.layout(0, 0, 1080, 1920); TestBackend.texts(details).containsAll(listOf("Model", "Mini")) })
    }

    @Test
    fun aListedItemIsTakenOffSalePutBackAndDeletedThenManageListingsOpens() {
        val id = itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk").price(80).photos(listOf("p0")).build()).build()).blockingGet().id
        val status = { itemApi.get(id).blockingGet().dataSet.items.getValue(id).status }
        val edit = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createEditIntent(app, id)).setup().get()
        // The edit form loads the item before showing its status buttons, so the first click waits
        // for them.
        assertTrue(waitFor { edit.deactivateButton.isShown })
        TestBackend.enableClicks()
        edit.deactivateButton.performClick()
        // After taking the item off sale, both the backend status and the swapped button must
        // change before the next step.
        assertTrue(waitFor { status() == Item.Status.STOP && edit.activateButton.isShown })
        TestBackend.enableClicks()
        edit.activateButton.performClick()
        assertTrue(waitFor { status() == Item.Status.ON_SALE && edit.deactivateButton.isShown })
        TestBackend.enableClicks()
        edit.deleteButton.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { edit.deleteModal.isShown })
        // map turns a successful load into false and onErrorReturnItem turns a failed one into
        // true, so this passes only once the item can no longer be loaded.
        assertTrue(itemApi.get(id).map { false }.onErrorReturnItem(true).blockingGet())
        TestBackend.enableClicks()
        edit.findViewById<View>(R.id.manage_listing).performClick()
        val listings = shadowOf(edit).nextStartedActivity
        assertEquals(ReactActivity::class.java.name, listings.component?.className)
        // Opening manage listings also finishes the edit form.
        assertTrue(edit.isFinishing)
    }

    @Test
    fun aDraftRestoresEveryFieldAndIsListedWithThem() {
        // Every field is set on the draft so that each one can be checked after listing.
        val draft = TestBackend.backend.addDraft(SellItem.Builder().name("Lamp").description("Brass").price(40).photos(listOf("p9"))
            .categoryId(7).brandId(12).conditionId(2).colorId(3).sizeId(40).shippingZipCode("10001").shippingPayerId(ShippingPayer.Id.SELLER.value)
            .shippingClassIds(listOf(3)).shippingClassId(3).build())
        val sell = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createIntentFromDraft(app, draft)).setup().get()
        assertTrue(waitFor { sell.findViewById<EditText>(R.id.text_input).text.toString() == "Lamp" })
        // The category label shows the seeded name for id 7, so the draft's category id is looked
        // up against the master set.
        assertTrue(waitFor { sell.findViewById<View>(R.id.selection_category).findViewById<TextView>(R.id.label)?.text?.toString() == "Jackets" })
        // The shipping label comes from the draft's shipping class id 3, the seeded class named
        // FedEx.
        assertEquals("FedEx", sell.findViewById<TextView>(R.id.standard_shipping_label).text.toString())

        // A draft keeps its photo URL, so it is posted without taking a photo.
        val (_, id) = post(sell)
        val detail = detail(id)
        assertEquals(listOf("p9"), detail.photoUrls)
        assertEquals(7, itemApi.get(id).blockingGet().dataSet.items.getValue(id).categoryId)
        assertEquals(listOf(12, 2, 3, 40), listOf(detail.brandId, detail.conditionId, detail.colorId, detail.sizeId))
        assertEquals(listOf(3), detail.shippingClasses.map { it.id })
        assertEquals("10001", detail.shippingZipCode)
    }

    @Test
    fun smartPricingFromThePriceSuggestionIsKeptAndListedWithItsFloorAtMostThePrice() {
        // The price of 300 becomes the upper bound for the smart pricing floor below.
        val sell = openForm(price = "300")
        sell.findViewById<View>(R.id.priceInputArea).performClick()
        assertTrue(waitFor { shadowOf(sell).peekNextStartedActivityForResult() != null })
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        shadowOf(sell).nextStartedActivity
        // The form's request carries the display model; it is passed into an
        // EnableSmartPricingActivity built directly, together with a price suggestion and an item
        // priced at 300.
        val model = request.getSerializableExtra("key_smart_pricing_display_model") as SmartPricingDisplayModel
        val screen = Robolectric.buildActivity(EnableSmartPricingActivity::class.java, EnableSmartPricingActivity.createLaunchIntent(app, model,
            PriceSuggestion(predictedValueMin = 2000, predictedValueMax = 4000, predictedValue = 3000), SellItem.Builder().price(300).build(), "t")).setup().get()
        screen.findViewById<android.widget.Switch>(R.id.switch_smart_price).performClick()
        screen.findViewById<EditText>(R.id.floor_price_edit_text).setText("$400")
        shadowOf(Looper.getMainLooper()).idle()
        // A floor of $400 is above the item's 300, so the note gives the allowed range instead of
        // accepting it.
        assertEquals("Enter a price from $5 to $300", screen.findViewById<TextView>(R.id.floor_price_note).text.toString())
        // $250 lies within that range and is the value saved.
        screen.findViewById<EditText>(R.id.floor_price_edit_text).setText("$250")
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.saveButton).performClick()
        // the price suggestion hands smart pricing's answer on to the form with the item's price
        val answer = shadowOf(screen).resultIntent
        // The item price comes back under "result_smart_pricing_item_price" and is relayed under
        // "result_price", the key the form reads.
        shadowOf(sell).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("result_smart_pricing_enabled", answer.getBooleanExtra("result_smart_pricing_enabled", false))
            .putExtra("result_smart_pricing_floor_price", answer.getIntExtra("result_smart_pricing_floor_price", 0))
            .putExtra("result_price", answer.getIntExtra("result_smart_pricing_item_price", 0)))

        val detail = detail(post(sell).second)
        assertTrue(detail.isAutoPriceDrop)
        // The floor of 250 is listed as the lowest auto price drop price, at most the price of
        // 300.
        assertEquals(250, detail.minPriceForAutoPriceDrop)
    }

    @Test
    fun eachListingTemplateIsListedInTurn() {
        // Lamp comes first in the list, so it fills the form first; Chair is left for the next
        // round.
        val templates = arrayListOf(ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Lamp").price(10).build() }, 10),
            ListingTemplate(DraftItem.with { sellItem = SellItem.Builder().name("Chair").price(25).build() }, 25))
        val sell = Robolectric.buildActivity(SellActivity::class.java, SellActivity.createIntentWithListingTemplates(app, templates)).setup().get()
        takePhoto(sell)
        val (complete, id) = post(sell)
        assertEquals("Lamp", itemApi.get(id).blockingGet().dataSet.items.getValue(id).name)
        // While templates remain, completion goes to the screen that offers the next template.
        assertEquals(SellCompleteWithListingTemplateActivity::class.java.name, complete.component?.className)
        val done = Robolectric.buildActivity(SellCompleteWithListingTemplateActivity::class.java, complete).setup().get()
        done.findViewById<View>(R.id.keep_on_selling).performClick()

        // Keep selling starts a new form, which must open filled from the next template.
        val next = Robolectric.buildActivity(SellActivity::class.java, shadowOf(done).nextStartedActivity).setup().get()
        assertEquals("Chair", next.findViewById<EditText>(R.id.text_input).text.toString())
        // Every template still needs its own photo before posting.
        takePhoto(next)
        val (last, chair) = post(next)
        assertEquals("Chair", itemApi.get(chair).blockingGet().dataSet.items.getValue(chair).name)
        // With no template left, the plain completion screen follows.
        assertEquals(ListingCompleteActivity::class.java.name, last.component?.className)
    }

    /** The editor opened on the form's taken photo through its preview's Use. */
    private fun openEditor(): EditImageActivity {
        val sell = openForm()
        // Once a photo exists, position 0 is that photo, and clicking it opens its preview instead
        // of the camera.
        sell.photoList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val (request, preview) = started(sell, SellPhotoPreviewActivity::class.java)
        preview.findViewById<View>(R.id.use).performClick()
        // The preview's Use answer makes the form start the image editor, which is built and
        // returned.
        shadowOf(sell).receiveResult(request, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        return started(sell, EditImageActivity::class.java).second
    }

    @Test
    fun aTakenPhotoIsPreviewedAndItsEditShowsItInTheCropArea() {
        val editor = openEditor()
        val crop = editor.findViewById<CropImageView>(R.id.crop_view)
        // Looks through the crop view's ImageView children for the first one showing a bitmap, or
        // null while none has loaded.
        val shown = { (0 until crop.childCount).map(crop::getChildAt).filterIsInstance<android.widget.ImageView>().firstNotNullOfOrNull { (it.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap } }
        assertTrue(waitFor { shown() != null })
        // the camera's photo: a solid blue
        val pixel = shown()!!.getPixel(10, 10)
        // Each channel of the pixel at (10, 10) may differ by up to 8 from 90, 140 and 200.
        assertTrue(listOf(android.graphics.Color.red(pixel) - 90, android.graphics.Color.green(pixel) - 140, android.graphics.Color.blue(pixel) - 200).all { it in -8..8 })
    }

    @Test
    fun theEditorTurnsThePhotoLeftAndFlipsIt() {
        val editor = openEditor()
        val crop = editor.findViewById<CropImageView>(R.id.crop_view)
        // wholeImageRect stays null until the photo is loaded into the crop view, and the buttons
        // are pressed only after that.
        assertTrue(waitFor { crop.wholeImageRect != null })
        editor.findViewById<View>(R.id.rotateLeft).performClick()
        editor.findViewById<View>(R.id.flip).performClick()
        // One left turn from 0 degrees lands on 270, since -90 is kept within 0 to 359.
        assertEquals(270, crop.rotatedDegrees)
        assertTrue(crop.isFlippedHorizontally)
    }

    @Test
    fun theCropTheSellerDrawsStaysThroughTheNextLayout() {
        val editor = openEditor()
        val crop = editor.findViewById<CropImageView>(R.id.crop_view)
        // The crop window is read only after the image is loaded, when it has its real bounds.
        assertTrue(waitFor { crop.wholeImageRect != null })
        val before = crop.cropRect
        // the seller drags the crop window's top left corner a little inwards
        val window = crop.cropWindowRect!!
        val (x, y) = window.left to window.top
        // A tenth of the window's width and height keeps the drag inside the window.
        val (dx, dy) = window.width() / 10 to window.height() / 10
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        // Down, move and up carry event times 0, 10 and 20 ms, so the drag reaches the crop view
        // as one gesture.
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val drawn = crop.cropRect
        // The message prints both rectangles when the drag failed to change the crop.
        assertTrue("$before $drawn", drawn != before)

        // A fresh layout pass must not reset the crop the seller drew.
        crop.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(drawn, crop.cropRect)
    }

    @Test
    fun theSellerReachesPromotionFromTheListedItemsScreen() {
        val sell = openForm(title = "Reading chair", price = "200")
        val (complete, id) = post(sell)
        // The signed-in user is set to the item's seller before the detail screen opens, and the
        // promote button is awaited for that user.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java)
            .setUser(User.Builder().id(itemApi.get(id).blockingGet().dataSet.items.getValue(id).sellerId).build())
        val done = Robolectric.buildActivity(ListingCompleteActivity::class.java, complete).setup().get()
        done.findViewById<View>(R.id.sell_listed_item).performClick()
        // The detail screen is built from the intent that the completion screen's listed item row
        // started.
        val screen = Robolectric.buildActivity(ItemDetailActivity::class.java, shadowOf(done).nextStartedActivity).setup().get()
        assertTrue(waitFor { screen.findViewById<View>(R.id.promote_button)?.isShown == true })
        screen.findViewById<View>(R.id.promote_button_tap_area).performClick()
        // Tapping the promote area starts the next screen asynchronously, so the test waits before
        // checking which class it names.
        assertTrue(waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals(PromoteItemActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theCompletionSharesTheItemsWholeAddress() {
        val (complete, id) = post(openForm())
        val done = Robolectric.buildActivity(ListingCompleteActivity::class.java, complete).setup().get()
        done.findViewById<View>(R.id.share).performClick()
        // !! fails the test if the share intent carries no EXTRA_TEXT.
        val text = shadowOf(done).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must end with the item's full web address, built from its id and ending
        // in a slash.
        assertTrue(text, text.endsWith("https://web.shop.example/us/item/$id/"))
    }

    @Test
    fun theSkusSellPromptListsTheItemInTheSkusCategoryWithItsValue() {
        // Only category 7 is checked after listing; brand 12 is part of the criteria but is not
        // asserted.
        val criteria = SearchCriteria.Builder().categoryId(listOf(7)).brandId(listOf(12)).build()
        // The criteria and the value id "m2" passed to createIntent are expected on the listed
        // item.
        val id = post(openForm(SellActivity.createIntent(app, criteria, "m2"))).second
        assertEquals(7, itemApi.get(id).blockingGet().dataSet.items.getValue(id).categoryId)
        assertEquals("m2", detail(id).metadataValueId)
    }

    @Test
    fun theActionBarsSellTappedAgainWhileListingListsTheItemOnce() {
        // The title is unique to this test, so the search below counts only this item.
        val sell = openForm(title = "Twice tapped lamp")
        val sellButton = sell.findViewById<View>(R.id.sell_button_actionbar)
        TestBackend.enableClicks()
        sellButton.performClick()
        TestBackend.enableClicks()
        // The second tap arrives as a raw down and up pair while the first listing may still be in
        // progress.
        sellButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        sellButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue(waitFor { shadowOf(sell).peekNextStartedActivity() != null })
        // About a second of idling after the first start leaves any second listing time to reach
        // the backend before the count is taken.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        val search = KoinJavaComponent.get<SearchApi>(SearchApi::class.java)
            .search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("twice tapped lamp").build()).build()).blockingGet()
        // Exactly one item carries the title, so the second tap did not list it again.
        assertEquals(1, search.itemIds.size)
    }

    companion object {
        /**
         * Runs once before the tests of this class, so every test sees the same seeded ids:
         * conditions 1 and 2, size 40, colours 1 to 3, category 7, brand 12 and shipping class 3
         * for the FedEx carrier.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.start()
            TestBackend.backend.masterSet = MasterSet.with {
                itemConditions(listOf(ItemCondition.with { id(1); name("New") }, ItemCondition.with { id(2); name("Like new") }))
                itemSizes(listOf(ItemSize.Builder().id(40).name("M (38-40)").build()))
                itemColors((1..3).map { n -> ItemColor.with { id(n); name("Colour $n"); hexCode("#10203$n") } })
                itemCategories(listOf(ItemCategory.with { id(7); name("Jackets") }))
                itemBrands(listOf(ItemBrand(12, "Acme")))
                shippingCarriers(listOf(ShippingCarrier.with { id(ShippingCarrierID.FEDEX); displayName("FedEx"); displayOrder(1) }))
                // Class 3 costs 9 and covers 9 to 16 ounces; the shipping tests pick weights
                // inside that range.
                shippingClasses(listOf(ShippingClass.with { id(3); name("FedEx"); fee(9); shippingCarrierID(ShippingCarrierID.FEDEX); weightRange(WeightRange.with { minOunces(9); maxOunces(16) }) }))
            }
            // The auto price drop config read by the form is seeded here for every test.
            TestBackend.backend.autoPriceDropConfig = GetAutoPriceDropConfigResponse.with { intervalDaysAfterListing(3); dropRatio(5); intervalDaysBetweenPriceDrop(7); lowerExcludedItemPriceBound(20) }
        }

        /**
         * Stops the backend once, after the last test in the class.
         */
        @AfterClass
        @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
