/*
 * Transfers goal and progression from goal-progress content onto a GoalOverview builder, without
 * touching the builder's other fields.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.HomeGoalProgressContent

private class HomeGoalProgressBuilderY(private val content: HomeGoalProgressContent)
  : (GoalOverview.Builder) -> Unit
{
  override fun invoke(p1: GoalOverview.Builder) {
    p1.goal = content.goal
    p1.progression = content.progression
  }
}
