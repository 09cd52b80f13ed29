/*
 * Inflates a fixed layout of three stat views and fills them in order from a list of stats.
 */
package com.lordemex.ramen.goal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.GoalUserStats

class GoalMinimizedStatsView : ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    private val goalStats: List<GoalStatItemView>
        get() =
            listOf(
                findViewById(R.id.goalStatOne),
                findViewById(R.id.goalStatTwo),
                findViewById(R.id.goalStatThree)
            )

    init {
        LayoutInflater.from(context).inflate(R.layout.goalMinimizedStats, this)
    }

    fun setStats(stats: List<GoalUserStats.Stat>) {
        // Stats beyond the three slots are dropped. With fewer stats, the remaining views keep
        // what they showed before. The goalStats getter looks the views up again on each access.
        stats.take(goalStats.size)
            .forEachIndexed { index, stat ->
                goalStats[index].setStat(stat)
            }
    }
}
