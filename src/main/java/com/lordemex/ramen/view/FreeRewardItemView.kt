/*
 * Inflates a layout with a three-column grid of reward items and three clickable areas. Each area
 * forwards its clicks to its own nullable callback, so clicks are ignored until that callback is
 * set. Callers supply the grid's RewardItemAdapter through setAdapter. Afterwards they can change
 * the start-listing label and whether the browse area is shown.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.view.decoration.HorizontalMarginDecoration

class FreeRewardItemView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
): ConstraintLayout(context, attributeSet) {
    @BindView(R.id.reward_items) internal lateinit var rewardItemsView : RecyclerView
    @BindView(R.id.free_reward_browse_items) internal lateinit var browseItems : View
    @BindView(R.id.free_reward_start_listing) internal lateinit var startListing : View
    @BindView(R.id.start_listing_text) internal lateinit var startListingText: TextView
    @BindView(R.id.reward_faq) internal lateinit var faq : TextView
    var browseItemsClicked : (() -> Unit)? = null
    var startListingClicked : (() -> Unit)? = null
    var freeRewardFaqClicked : (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_free_reward_item_component, this)
        ButterKnife.bind(this)
        rewardItemsView.apply {
            layoutManager = GridLayoutManager(context, 3)
            // Adds the margin decoration only when none is present, so the item spacing is not
            // applied twice.
            if (rewardItemsView.itemDecorationCount == 0) {
                rewardItemsView.addItemDecoration(
                    HorizontalMarginDecoration(resources.getDimensionPixelSize(R.dimen.item_horizontal_margin)))
            }
            // Nested scrolling is off, so the grid does not dispatch nested scroll events to an
            // enclosing scrolling parent.
            isNestedScrollingEnabled = false
        }

        browseItems.setOnClickListener {
            browseItemsClicked?.invoke()
        }

        startListing.setOnClickListener {
            startListingClicked?.invoke()
        }

        faq.setOnClickListener {
            freeRewardFaqClicked?.invoke()
        }
    }

    fun setAdapter(adapter: RewardItemAdapter) {
        rewardItemsView.adapter = adapter
    }

    fun updateStartListingText(text: String) {
        startListingText.text = text
    }

    fun setBrowseVisibility(visible: Boolean) {
        // GONE takes the browse area out of layout so the other views use its space, unlike
        // INVISIBLE.
        browseItems.visibility = if (visible) { View.VISIBLE } else { View.GONE }
    }
}
