/*
 * Builder callback that sets a GoalOverview's goal and progression from goal-progress content;
 * other builder fields stay as they were.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.HomeGoalProgressContent

private class HomeGoalProgressBuilderX(private val content: HomeGoalProgressContent)
  : (GoalOverview.Builder) -> Unit
{
  override fun invoke(p1: GoalOverview.Builder) {
    p1.goal = content.goal
    p1.progression = content.progression
  }
}
