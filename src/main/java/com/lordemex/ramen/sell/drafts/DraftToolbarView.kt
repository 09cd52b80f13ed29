/*
 * A toolbar view for the drafts screen that inflates its own layout. It forwards a tap on the
 * button to refreshEditMode and a tap on close to onNavigateBack on the DraftActivityListener set
 * last. Its label switches between two strings depending on edit mode, and taps made before
 * setListener is called are dropped.
 */
package com.lordemex.ramen.sell.drafts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class DraftToolbarView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var listener: DraftActivityListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_draft_toolbar, this)
        toolbarButton.setOnClickListener { onToolbarButtonClicked(it) }
        closeButton.setOnClickListener { onCloseButtonClicked(it) }
    }

    /**
     * A getter without a backing field, so every access repeats findViewById; this is why init can
     * use it even though it is declared later.
     */
    private val closeButton: ImageView
        get() = findViewById(R.id.close_button)

    private val toolbarButton: TextView
        get() = findViewById(R.id.toolbar_button)

    private fun onToolbarButtonClicked(view: View) {
        listener?.refreshEditMode()
    }

    private fun onCloseButtonClicked(view: View) {
        listener?.onNavigateBack()
    }

    fun setDraftToolbarButtonText(isInEdit: Boolean) {
        toolbarButton.text =
            resources.getString(if (isInEdit) R.string.draft_toolbar_button_edit_mode else R.string.draft_toolbar_button_default)
    }

    fun setListener(draftActivityListener: DraftActivityListener) {
        listener = draftActivityListener
    }
}
