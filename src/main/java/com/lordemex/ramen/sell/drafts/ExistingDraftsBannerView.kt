/*
 * A banner view that inflates its layout and reports a tap on the banner or on its close icon to
 * the ExistingDraftsListener given to setListener. It also shows the number of existing drafts
 * through a formatted string resource. Taps made before a listener is set do nothing.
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
import draftviews.ExistingDraftsListener

class ExistingDraftsBannerView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var listener: ExistingDraftsListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_existing_drafts_banner, this, true)

        findViewById<ConstraintLayout>(R.id.existing_drafts_banner).setOnClickListener { onBannerClicked(it) }
        findViewById<ImageView>(R.id.existing_drafts_close_button).setOnClickListener { onBannerCloseClicked(it) }
    }

    private fun onBannerClicked(view: View) {
        listener?.onExistingDraftsClicked()
    }

    private fun onBannerCloseClicked(view: View) {
        listener?.onExistingDraftsClosed()
    }

    /**
     * The text view is looked up on each call, and count becomes the format argument of the banner
     * string.
     */
    fun setDraftItemCount(count: Int) {
        findViewById<TextView>(R.id.existing_drafts_count).text =
            resources.getString(R.string.existing_drafts_banner_count, count)
    }

    fun setListener(listener: ExistingDraftsListener) {
        this.listener = listener
    }
}
