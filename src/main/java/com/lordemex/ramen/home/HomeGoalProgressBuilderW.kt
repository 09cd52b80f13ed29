/*
 * Copies the goal and its progression from goal-progress content into a GoalOverview builder,
 * leaving the other fields as they are.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.HomeGoalProgressContent

private class HomeGoalProgressBuilderW(private val content: HomeGoalProgressContent)
  : (GoalOverview.Builder) -> Unit
{
  override fun invoke(p1: GoalOverview.Builder) {
    p1.goal = content.goal
    p1.progression = content.progression
  }
}
