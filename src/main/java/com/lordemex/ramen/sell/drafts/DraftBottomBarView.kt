/*
 * A bottom bar for the draft list with a select/deselect-all button and a delete-count button.
 * Their labels and the delete button's enabled state come from DraftBottomBarDisplayModel. The bar
 * inflates its own layout and forwards clicks to the DraftBottomBarListener set through
 * setListener, and clicks before that are ignored.
 */
package com.lordemex.ramen.sell.drafts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class DraftBottomBarView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private val selectDeselectAllButton: TextView
        get() = findViewById(R.id.select_deselect_all_button)

    private val deleteCountButton: TextView
        get() = findViewById(R.id.delete_count_button)

    private var listener: DraftBottomBarListener? = null

    init {
        // The inflate must run before the button getters below, because they look the views up in
        // this inflated layout each time they are read.
        LayoutInflater.from(this.context).inflate(R.layout.v_draft_bottom_bar, this)
        selectDeselectAllButton.setOnClickListener { listener?.onSelectDeselectAllClicked() }
        deleteCountButton.setOnClickListener { listener?.onDeleteClicked() }
    }

    fun setDisplayModel(displayModel: DraftBottomBarDisplayModel) {
        deleteCountButton.text = displayModel.deleteCountText(context)
        deleteCountButton.isEnabled = displayModel.isDeleteEnabled
        selectDeselectAllButton.text = displayModel.selectDeselectAllText(resources)
    }

    fun setListener(listener: DraftBottomBarListener) {
        this.listener = listener
    }

    /**
     * The delete button stays disabled until the next setDisplayModel applies isDeleteEnabled
     * again.
     */
    fun disableDeleteButton() {
        deleteCountButton.isEnabled = false
    }
}
