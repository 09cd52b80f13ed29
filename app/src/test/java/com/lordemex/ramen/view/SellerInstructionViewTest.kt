/*
 * Checks that SellerInstructionView fills its three cells, in order, from a list of instruction
 * items. A tap on a cell's image hands that item's url to the clickedInstruction callback.
 */
package com.lordemex.ramen.view

import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSellerInstructionItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SellerInstructionViewTest {

    @Test
    fun showsEachInstructionAndReportsTheTappedImagesUrl() {
        val view = SellerInstructionView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val tapped = mutableListOf<String>()
        view.clickedInstruction = { tapped.add(it) }

        view.setInstructions((1..3).map {
            HomeSellerInstructionItem.Builder().title("Step $it").url("https://web.test/$it").imageUrl("").build()
        })

        val cells = listOf(R.id.instruction_1, R.id.instruction_2, R.id.instruction_3)
            .map { view.findViewById<SellerInstructionCellView>(it) }
        assertEquals(listOf("Step 1", "Step 2", "Step 3"), cells.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // Only the image tap on the second cell reaches the callback. The title tap that follows
        // must add nothing, so exactly one url is recorded.
        cells[1].instructionImage.performClick()
        cells[1].findViewById<TextView>(R.id.title).performClick()
        assertEquals(listOf("https://web.test/2"), tapped)
    }
}
