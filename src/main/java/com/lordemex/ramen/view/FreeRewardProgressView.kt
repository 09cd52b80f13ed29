/*
 * Draws completion progress with three check icons and three connecting lines, each bound in order
 * as a list. setProgress only ever sets drawables, so a lower count does not reset icons changed
 * by an earlier call.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import butterknife.BindViews
import butterknife.ButterKnife
import com.lordemex.ramen.R

class FreeRewardProgressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {
    @BindViews(R.id.progress_one, R.id.progress_two, R.id.progress_three) lateinit var progressList: List<ImageView>
    @BindViews(R.id.line_1, R.id.line_2, R.id.line_3) lateinit var lineList: List<ImageView>

    init {
        inflate(context, R.layout.view_free_reward_progress, this)
        ButterKnife.bind(this)
    }

    fun setProgress(numberOfComplete: Int) {
        // Zero leaves every icon and the visibility unchanged.
        if (numberOfComplete == 0) {
            return
        }

        // Four or more completions hide this view and leave the icons as they are.
        if (numberOfComplete >= 4) {
            this.visibility = View.GONE
            return
        }
        val progressPositionItem = numberOfComplete - 1

        progressList.slice(0..progressPositionItem).forEach {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_progress_check))
        }

        lineList[progressPositionItem].setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_progress_half)
        )

        lineList.slice(0..numberOfComplete - 2).forEach {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_progress_full))
        }
    }
}
