/*
 * Fills a GoalOverview builder with the goal from completed-goal content; no other builder field
 * is touched.
 */
package com.lordemex.ramen.home

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.HomeGoalCompletedContent

private class HomeGoalCompletedBuilder(private val content: HomeGoalCompletedContent)
  : (GoalOverview.Builder) -> Unit
{
  override fun invoke(p1: GoalOverview.Builder) {
    p1.goal = content.goal
  }
}
