/*
 * Shows one goal statistic as a name label plus an icon comparing the stat's two component counts:
 * up, down or equal. The layout is inflated into this view on construction, and setStat fills both
 * children from a GoalUserStats.Stat.
 */
package com.lordemex.ramen.goal

import com.lordemex.ramen.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lordemex.ramen.data.api.proto.GoalUserStats

class GoalStatItemView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.li_goal_stats_item, this)
  }

  /**
   * Up or down is only chosen when the stat is comparable and the counts differ, so the >= below
   * acts as >: 5 vs 3 gives up, 2 vs 4 gives down, and 3 vs 3 or any non-comparable stat gives
   * equal.
   */
  private fun statDrawable(context: Context, stat: GoalUserStats.Stat): Drawable? {
    val equal = stat.firstComponent.count == stat.secondComponent.count
    return ContextCompat.getDrawable(
        context,
        if (stat.isComparable && !equal) {
          if (stat.firstComponent.count >= stat.secondComponent.count) {
            R.drawable.ic_goal_up
          } else {
            R.drawable.ic_goal_down
          }
        } else {
          R.drawable.ic_goal_equal
        })
  }

  private fun getStatLabel(): TextView {
    return findViewById(R.id.stat_label)
  }

  private fun getStatStatus(): ImageView {
    return findViewById(R.id.stat_status)
  }

  fun setStat(stat: GoalUserStats.Stat) {
    getStatLabel().text = stat.name
    // The icon is set as the ImageView's background rather than its image.
    getStatStatus().background = statDrawable(context, stat)
  }
}
