/*
 * Runs the custom item field picker against the test backend. The backend's customItemFields map
 * gives the values offered for each field id, and each value may name the field to ask next. The
 * pick helper waits for the list on the latest fragment to fill, taps the entry with the given
 * name and drains the main looper, so each step's fragment work is done before the next lookup.
 * The test walks model and then storage, and decodes the result intent with the activity's own
 * parser.
 */
package com.lordemex.ramen.sell

import android.app.Activity
import android.widget.ListView
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.customfield.CustomItemFieldDisplayModel
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import com.lordemex.ramen.sell.metadataselect.SellMetadataSelectActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The custom field picker (nothing opens it yet: started directly) hands back each field with the value picked, the next field asked after the first (its value picked among all its values). */
@RunWith(RobolectricTestRunner::class)
class SellMetadataSelectTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Every field is built as required. The id keys the backend map, and the name is what the next
     * page's fragment tag is compared against below.
     */
    private fun field(id: String, name: String) = CustomItemField.Builder().id(id).name(name).required(true).build()

    /**
     * nextField defaults to null, which leaves that value with no further field to ask.
     */
    private fun value(id: String, name: String, next: CustomItemField? = null) =
        ValueWithNextField.Builder().value(CustomItemValue.Builder().id(id).name(name).build()).nextField(next).build()

    private fun pick(picker: Activity, name: String) {
        // lateinit lets the waitFor lambda assign the list that the code after it reads. The
        // lambda reruns until the adapter has rows.
        lateinit var list: ListView
        assertTrue(TestBackend.waitFor {
            // The last fragment in the manager is taken as the page on screen.
            list = (picker as SellMetadataSelectActivity).supportFragmentManager.fragments.last().requireView().findViewById(R.id.selection_list)
            list.adapter.count > 0
        })
        // first throws if no row's item equals the name, so the test fails right there.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        shadowOf(list).performItemClick(position)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun theValuesPickedAreHandedBackToTheForm() {
        val storage = field("storage", "Storage")
        // Both model values point to storage as their next field, so picking either one leads to
        // the storage page.
        TestBackend.backend.customItemFields["model"] = listOf(value("m1", "Pro", storage), value("m2", "Mini", storage))
        TestBackend.backend.customItemFields["storage"] = listOf(value("s1", "128GB"), value("s2", "256GB"))
        // The picker starts with a single display model for "model" that has no value yet.
        val picker = Robolectric.buildActivity(SellMetadataSelectActivity::class.java, SellMetadataSelectActivity.createIntent(
            RuntimeEnvironment.getApplication(), listOf(CustomItemFieldDisplayModel(field("model", "Model"), null)), "token")).setup().get()

        pick(picker, "Mini")
        // The next field's page; its value from the page of all its values.
        assertTrue(TestBackend.waitFor { picker.supportFragmentManager.fragments.last().tag == "Storage" })
        // The step button on the storage page leads to the page listing all of that field's
        // values, where the next pick happens.
        picker.supportFragmentManager.fragments.last().requireView().findViewById<android.view.View>(R.id.step_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        pick(picker, "256GB")

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val picked = SellMetadataSelectActivity.parseDisplayModels(shadowOf(picker).resultIntent)
        // The result holds one entry per field, in order, each pairing the field with its picked
        // value. The !! operators fail if either side is missing.
        assertEquals(listOf("Model" to "Mini", "Storage" to "256GB"), picked.map { it.field!!.name to it.valueWithNextField!!.value.name })
    }
}
