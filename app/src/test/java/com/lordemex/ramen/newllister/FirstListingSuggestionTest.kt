/*
 * Adds two templates to TestBackend's newListerTemplates, opens NewListerTutorialActivity and
 * clicks help. It then builds FirstListingSuggestionActivity from the intent the tutorial started.
 * Picking one row updates the count and the total. Done shows a confirm dialog, and its positive
 * button starts SellActivity with the pick. The suggestion screen's result is then fed back to the
 * tutorial to check how the tutorial finishes. The backend starts once for the class, so templates
 * added here stay for later tests in it.
 */
package com.lordemex.ramen.newllister

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.DraftItem
import com.lordemex.ramen.data.api.proto.NewListerItemTemplate
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The new lister's first listings: the tutorial's "help me" opens the suggestions from the backend; the picks become listings for the form. */
@RunWith(RobolectricTestRunner::class)
class FirstListingSuggestionTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()
        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }

    /**
     * Sets the name on both the template and its SellItem, and sets only averagePrice in the price
     * range. Picking Jacket at 5000 shows a total of "$5,000".
     */
    private fun template(draftId: String, name: String, price: Int) = NewListerItemTemplate.with {
        draftItem = DraftItem.with { draftItemId(draftId); sellItem(SellItem.Builder().name(name).build()) }
        this.name = name
        priceRange = NewListerItemTemplate.PriceRange.with { averagePrice = price }
    }

    /**
     * Measures to exactly 1080 by 1920 and lays out on every call, so the RecyclerView binds its
     * visible rows. It returns the first row whose texts contain the name, or null while no such
     * row exists, which makes it usable inside waitFor.
     */
    private fun rowOf(list: RecyclerView, name: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt).firstOrNull { TestBackend.texts(it).contains(name) }
    }

    @Test
    fun theTutorialsHelpOpensTheSuggestionsAndThePicksGoToTheSellForm() {
        // += appends to whatever templates the backend already holds.
        TestBackend.backend.newListerTemplates += listOf(template("d1", "Sneakers", 3000), template("d2", "Jacket", 5000))
        val tutorial = Robolectric.buildActivity(NewListerTutorialActivity::class.java).setup().get()
        tutorial.findViewById<View>(R.id.help_me_find_items_to_sell).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The tutorial starts the suggestions for a result. The same intent is handed back to
        // receiveResult at the end, so Robolectric matches the request.
        val opened = shadowOf(tutorial).nextStartedActivityForResult.intent
        assertEquals(FirstListingSuggestionActivity::class.java.name, opened.component!!.className)

        val activity = Robolectric.buildActivity(FirstListingSuggestionActivity::class.java, opened).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(TestBackend.waitFor { rowOf(list, "Jacket") != null })
        // Nothing is picked at first, and the count runs over all rows.
        assertEquals("0 of 2 selected", activity.findViewById<TextView>(R.id.count).text.toString())
        // Finds the row by its text, so the order the rows arrive in does not matter.
        rowOf(list, "Jacket")!!.findViewById<CheckBox>(R.id.check).performClick()
        assertTrue(TestBackend.waitFor { activity.findViewById<TextView>(R.id.count).text.toString() == "1 of 2 selected" })
        assertEquals("$5,000", activity.findViewById<TextView>(R.id.total).text.toString())

        activity.findViewById<View>(R.id.done).performClick()
        assertTrue(TestBackend.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog repeats the total of the picked items.
        assertEquals("You could earn $5,000 with them.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val sellForm = shadowOf(activity).nextStartedActivity
        assertEquals(SellActivity::class.java.name, sellForm.component!!.className)
        // The picked template's SellItem reaches the form under "similarItem".
        assertEquals("Jacket", (sellForm.getSerializableExtra("similarItem") as SellItem).name)
        // The suggestion screen sets result 2. Feeding that into the tutorial makes it set result
        // 3 and finish.
        assertEquals(2, shadowOf(activity).resultCode)
        shadowOf(tutorial).receiveResult(opened, 2, null)
        assertEquals(3, shadowOf(tutorial).resultCode)
        assertTrue(tutorial.isFinishing)
    }
}
