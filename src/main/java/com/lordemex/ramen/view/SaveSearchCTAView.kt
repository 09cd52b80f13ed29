/*
 * Call-to-action view for saving a search, in a ConstraintLayout. It toggles the saved-state
 * layout and chooses between a bottom background and a bottom divider.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R

class SaveSearchCTAView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @BindView(R.id.get_notified)
    lateinit var getNotified: TextView
    @BindView(R.id.get_notified_active)
    lateinit var getNotifiedActive: LinearLayout
    @BindView(R.id.bottom_background)
    lateinit var bottomBackground: View
    @BindView(R.id.bottom_divider)
    lateinit var bottomDivider: View

    init {
        inflate(context, R.layout.view_save_search_cta, this)
        ButterKnife.bind(this)
    }

    fun setSaveSearchState(isSaved: Boolean) {
        // Only the active layout is toggled; getNotified is never changed here.
        getNotifiedActive.visibility = if (isSaved) View.VISIBLE else View.GONE
    }

    fun setBottomSpaceVisible(showSpace: Boolean) {
        bottomBackground.visibility = if (showSpace) View.VISIBLE else View.GONE
        // The two views are driven by opposite tests, so exactly one of the background and the
        // divider is shown.
        bottomDivider.visibility = if (!showSpace) View.VISIBLE else View.GONE
    }
}
