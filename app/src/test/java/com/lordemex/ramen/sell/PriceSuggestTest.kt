/*
 * Covers the sell form's price flow through PriceSuggestActivity and EnableSmartPricingActivity,
 * with the backend started once for the class. When a screen is started for a result, the test
 * builds it from the captured intent and presses its button. It then passes the result code and
 * intent back with receiveResult and idles the main looper so the caller applies them. Items
 * listed through ItemApi beforehand feed the suggestion. One test turns on the smart pricing
 * experiment in SharedPreferences; there the suggestion screen goes on to start the floor price
 * screen.
 */
package com.lordemex.ramen.sell

import android.app.Activity
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.PriceSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.sell.pricesuggest.PriceSuggestActivity
import com.lordemex.ramen.sell.smartpricing.EnableSmartPricingActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.util.PriceFormatter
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
import androidx.recyclerview.widget.RecyclerView
import pricesuggest.SmartPricingDisplayModel

/** The form's price suggestion from the backend stand-in's stored items, and the smart pricing screen's floor price. */
@RunWith(RobolectricTestRunner::class)
class PriceSuggestTest {
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theSuggestedPriceFromTheBackendShowsAndPickingItFillsTheFormsPrice() {
        val itemApi = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        // The asserts below expect a price field of $20 and a range of $20 to $40. These are the
        // lowest and highest of the three Lamp prices 20, 40 and 30.
        listOf(20, 40, 30).forEach { price ->
            itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Lamp").price(price).build()).build()).blockingGet()
        }
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        sell.findViewById<android.view.View>(R.id.priceInputArea).performClick()
        // The click starts the suggestion screen for a result. Its request intent is kept so the
        // answer can be returned under the same request.
        TestBackend.waitFor { shadowOf(sell).peekNextStartedActivityForResult() != null }
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        val suggest = Robolectric.buildActivity(PriceSuggestActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$20", text(suggest, R.id.price_input))
        assertEquals(listOf("$20", "$40"), listOf(text(suggest, R.id.lowestSuggestPrice), text(suggest, R.id.highestSuggestPrice)))

        suggest.findViewById<TextView>(R.id.nextButton).performClick()
        // receiveResult hands the suggestion's code and intent to the form, as if the suggestion
        // screen had returned.
        shadowOf(sell).receiveResult(request, shadowOf(suggest).resultCode, shadowOf(suggest).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$20", text(sell, R.id.priceInput))
    }

    @Test
    fun theSimilarItemsCarouselShowsItsCellsThreeToTheWidth() {
        val itemApi = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        repeat(4) { itemApi.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Brass vase").price(30).build()).build()).blockingGet() }
        // Amounts here are in hundredths, the same unit the smart pricing test below shows, so
        // 3000 matches the $30 Brass vase.
        val intent = PriceSuggestActivity.createIntent(RuntimeEnvironment.getApplication(), SearchCriteria.Builder().keyword("vase").build(),
            PriceSuggestion(predictedValueMin = 3000, predictedValueMax = 3000, predictedValue = 3000), Uri.EMPTY, 3000,
            SmartPricingDisplayModel(3000, 3000, false, 500, 5000, 0.8, 0), SellItem.Builder().name("Brass vase").price(30).build(), "", false)
        val suggest = Robolectric.buildActivity(PriceSuggestActivity::class.java, intent).setup().get()
        val carousel = suggest.findViewById<android.view.View>(R.id.similarItems).findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(TestBackend.waitFor { carousel.childCount > 0 })

        // space is the carousel's width inside its padding. A cell wider than a quarter of it and
        // at most a third means three cells fit across but not four. For example, a space of 900
        // allows cells from 226 to 300 wide.
        val space = carousel.width - carousel.paddingLeft - carousel.paddingRight
        val cell = carousel.getChildAt(0).width
        assertTrue("cell $cell in $space", cell > space / 4 && cell <= space / 3)
    }

    @Test
    fun turningSmartPricingOnSavesTheFloorPriceWithinItsRange() {
        // 4000 is the only value here that matches the Recommended $40 note, and 500 and 5000
        // match the $5 to $50 range in hundredths.
        val model = SmartPricingDisplayModel(5000, 4000, false, 500, 5000, 0.8, 0)
        val intent = EnableSmartPricingActivity.createLaunchIntent(RuntimeEnvironment.getApplication(), model,
            PriceSuggestion(predictedValueMin = 2000, predictedValueMax = 4000, predictedValue = 3000), SellItem.Builder().price(50).build(), "t")
        val screen = Robolectric.buildActivity(EnableSmartPricingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Recommended: $40", text(screen, R.id.floor_price_note))
        screen.findViewById<Switch>(R.id.switch_smart_price).performClick()
        // $60 lies above the $50 top, so the note turns into the range prompt, and after save the
        // result code is still RESULT_CANCELED.
        screen.findViewById<EditText>(R.id.floor_price_edit_text).setText("$60")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Enter a price from $5 to $50", text(screen, R.id.floor_price_note))
        screen.findViewById<TextView>(R.id.saveButton).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        screen.findViewById<EditText>(R.id.floor_price_edit_text).setText("$30")
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.saveButton).performClick()

        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(true, result.getBooleanExtra("result_smart_pricing_enabled", false))
        // The $30 entered is returned as 3000, in hundredths.
        assertEquals(3000, result.getIntExtra("result_smart_pricing_floor_price", 0))
        assertEquals(5000, result.getIntExtra("result_smart_pricing_item_price", 0))
    }

    @Test
    fun aPriceRaisedInTheSuggestionIsTheSmartPricingFloorsHighestAndBothReachTheForm() {
        // commit writes the flag at once, so it is in place before the form is built.
        KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).edit().putString(ExperimentKey.SMART_PRICING_V1_ANDROID.key, "1").commit()
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        sell.findViewById<EditText>(R.id.priceInput).setText("90")
        shadowOf(Looper.getMainLooper()).idle()
        sell.findViewById<android.view.View>(R.id.priceInputArea).performClick()
        TestBackend.waitFor { shadowOf(sell).peekNextStartedActivityForResult() != null }
        val request = shadowOf(sell).nextStartedActivityForResult.intent
        val suggest = Robolectric.buildActivity(PriceSuggestActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        suggest.findViewById<EditText>(R.id.price_input).setText("$150")
        suggest.findViewById<TextView>(R.id.nextButton).performClick()
        // The floor screen is started by the suggestion screen, not by the form. $110 is above the
        // form's 90 yet saves with RESULT_OK, so the floor's upper bound here follows the $150
        // entered on the suggestion screen.
        val smart = shadowOf(suggest).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(EnableSmartPricingActivity::class.java, smart).setup().get()
        screen.findViewById<EditText>(R.id.floor_price_edit_text).setText("$110")
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<TextView>(R.id.saveButton).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Results travel back innermost first. The floor screen's result goes to the suggestion
        // screen, and the suggestion's result then carries both the price and the floor to the
        // form.
        shadowOf(suggest).receiveResult(smart, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        shadowOf(sell).receiveResult(request, shadowOf(suggest).resultCode, shadowOf(suggest).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$150", text(sell, R.id.priceInput))
        assertTrue(sell.autoPriceDropView.isAutoPromoteOn())
        // parsePrice reads the floor text back as the number 110.
        assertEquals(110, PriceFormatter.parsePrice(sell.autoPriceDropView.priceInput.text))
    }

    /**
     * TestBackend is started once before the first test and stopped after the last, not around
     * each test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestBackend.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = TestBackend.stop()
    }
}
