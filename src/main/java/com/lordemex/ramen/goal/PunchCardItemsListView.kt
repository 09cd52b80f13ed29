/*
 * Holds four PunchCardItemView children, numbers them 1 to 4 at construction, and highlights the
 * first N entries when setItemsListed is called.
 */
package com.lordemex.ramen.goal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class PunchCardItemsListView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Rebuilt on every access, so the list always has exactly four entries looked up by id.
     */
    private val punchCardItems: List<PunchCardItemView>
        get() = listOf(
            findViewById(R.id.punch_card_item_view_1),
            findViewById(R.id.punch_card_item_view_2),
            findViewById(R.id.punch_card_item_view_3),
            findViewById(R.id.punch_card_item_view_4)
        )

    init {
        LayoutInflater.from(context).inflate(R.layout.component_punch_card_items_list, this)

        // Labels follow list order: index 0 shows "1" and index 3 shows "4".
        punchCardItems.forEachIndexed { index, punchCardItemView ->
            punchCardItemView.setText((index + 1).toString())
        }
    }

    fun setItemsListed(punchCards: Int) {
        // Caps the count at the list size: 6 becomes 4 and highlights every item, 2 highlights the
        // first two, and 0 or a negative number gives an empty range, so nothing is highlighted.
        for (number in 1..minOf(punchCards, punchCardItems.size)) {
            punchCardItems[number - 1].highlight()
        }
    }

    val punchCardItemCount get() = punchCardItems.size
}
