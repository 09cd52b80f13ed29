/*
 * Drives the sell form and the drafts list against drafts held by TestBackend's backend.
 * openDrafts starts SellActivity, waits for the banner to count two drafts, and clicks it. It then
 * starts DraftActivity from the intent the form fired. rows forces a measure and layout so the
 * RecyclerView has child views to read. One test saves a draft from the form and reopens it in a
 * new form. The other deletes a checked draft in edit mode, then deletes the last one and expects
 * a return to SellActivity.
 */
package com.lordemex.ramen.sell

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.sell.drafts.DraftActivity
import com.lordemex.ramen.sell.view.SellActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The seller's drafts: the form saves one, its banner opens them, a tapped draft fills the form, edit mode deletes the checked ones. */
@RunWith(RobolectricTestRunner::class)
class DraftActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    private fun openDrafts(): DraftActivity {
        val sell = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        val banner = sell.findViewById<View>(R.id.existing_drafts)
        assertTrue(TestBackend.waitFor { banner.visibility == View.VISIBLE })
        // Both tests arrange exactly two drafts before calling this, so openDrafts only passes
        // once two drafts exist.
        assertEquals("You have 2 drafts", sell.findViewById<TextView>(R.id.existing_drafts_count).text.toString())
        sell.findViewById<View>(R.id.existing_drafts_banner).performClick()
        // nextStartedActivity is the intent the banner click fired. visible attaches the window so
        // the list can be laid out.
        val drafts = Robolectric.buildActivity(DraftActivity::class.java, shadowOf(sell).nextStartedActivity).setup().visible().get()
        return drafts.also { rows(it) }
    }

    /** The list's rows once laid out: the draft names, newest first. */
    private fun rows(drafts: DraftActivity): RecyclerView {
        val list = drafts.findViewById<RecyclerView>(R.id.recyclerView)
        // Each evaluation measures the list with unspecified specs and lays it out in 1000 by 2000
        // bounds. Rows bound after an adapter update therefore become child views. The result is
        // not asserted here; callers check the rows themselves.
        TestBackend.waitFor { list.measure(0, 0); list.layout(0, 0, 1000, 2000); list.childCount > 0 }
        return list
    }

    private fun name(list: RecyclerView, position: Int) = list.getChildAt(position).findViewById<TextView>(R.id.draft_name).text.toString()

    @Test
    fun aSavedDraftReopensInTheSellForm() {
        val first = Robolectric.buildActivity(SellActivity::class.java).setup().get()
        first.findViewById<EditText>(R.id.text_input).setText("Lamp")
        first.findViewById<EditText>(R.id.description).setText("Brass")
        first.findViewById<View>(R.id.save_draft).performClick()
        // The form finishing after save_draft means Lamp is stored. It is one of the two drafts
        // openDrafts expects.
        assertTrue(TestBackend.waitFor { first.isFinishing })
        TestBackend.backend.addDraft(SellItem.Builder().name("Desk").description("Oak").price(80).build())
        val drafts = openDrafts()
        val list = rows(drafts)
        // Desk was added after Lamp, so Desk takes position 0 and Lamp position 1, the row clicked
        // next.
        assertEquals(listOf("Desk", "Lamp"), (0 until list.childCount).map { name(list, it) })
        list.getChildAt(1).performClick()
        assertTrue(drafts.isFinishing)

        val form = Robolectric.buildActivity(SellActivity::class.java, shadowOf(drafts).nextStartedActivity).setup().get()
        assertTrue(TestBackend.waitFor { form.findViewById<EditText>(R.id.text_input).text.toString() == "Lamp" })
        assertEquals("Brass", form.findViewById<EditText>(R.id.description).text.toString())
        // A form opened from a draft keeps the drafts banner hidden.
        assertEquals(View.GONE, form.findViewById<View>(R.id.existing_drafts).visibility)
    }

    @Test
    fun editModeDeletesTheCheckedDraftsAndTheLastOneReturnsToTheForm() {
        // Lamp goes in first and Desk second, so Desk is row 0, the one checked and deleted below.
        TestBackend.backend.addDraft(SellItem.Builder().name("Lamp").price(40).build())
        TestBackend.backend.addDraft(SellItem.Builder().name("Desk").price(80).build())
        val drafts = openDrafts()
        drafts.findViewById<View>(R.id.toolbar_button).performClick()
        TestBackend.waitFor { drafts.findViewById<View>(R.id.bottom_bar).visibility == View.VISIBLE }
        var list = rows(drafts)
        list.getChildAt(0).performClick()
        val delete = drafts.findViewById<TextView>(R.id.delete_count_button)
        // The delete button's label counts the checked drafts, here the one Desk row.
        assertTrue(TestBackend.waitFor { delete.text.toString() == "Delete (1)" })
        delete.performClick()
        // This wait is not asserted; the list check below is what fails if Desk is still there.
        TestBackend.waitFor { rows(drafts).childCount == 1 && drafts.findViewById<View>(R.id.bottom_bar).visibility == View.GONE }
        list = rows(drafts)
        assertEquals(listOf("Lamp"), (0 until list.childCount).map { name(list, it) })

        drafts.findViewById<View>(R.id.toolbar_button).performClick()
        // With only Lamp left, select all checks one draft, so the label again reads Delete (1).
        drafts.findViewById<View>(R.id.select_deselect_all_button).performClick()
        assertTrue(TestBackend.waitFor { delete.text.toString() == "Delete (1)" })
        delete.performClick()
        assertTrue(TestBackend.waitFor { drafts.isFinishing })
        // Deleting the last draft closes the list and starts SellActivity in its place.
        assertEquals(SellActivity::class.java.name, shadowOf(drafts).nextStartedActivity.component?.className)
    }
}
