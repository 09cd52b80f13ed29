/*
 * Inflates the completed-reward layout, binds its browse item and forwards each click on it to
 * browseItemClicked; while that callback is null, clicks do nothing.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class FreeRewardCompletedView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    @BindView(R.id.free_reward_browse_item) lateinit var browseItem : View
    /**
     * Can be set or replaced at any time, because the click listener reads it when the click
     * happens.
     */
    var browseItemClicked : (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_free_reward_completed_component, this)
        ButterKnife.bind(this)

        browseItem.setOnClickListener {
            browseItemClicked?.invoke()
        }
    }
}
