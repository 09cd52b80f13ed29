package com.lordemex.ramen.goal.events

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalUserStats
import com.lordemex.ramen.goal.GoalListModel

/** A tap on a goal card (its help or minimize toggle), given as the card's progress and whether it is expanded. */
class GoalCardState(status: GoalProgressStatus, isExpanded: Boolean, overview: GoalOverview) :
    GoalListModel.GoalCardState(status.status, !isExpanded, overview) {
    enum class GoalProgressStatus(val status: Status) { InProgress(Status.InProgress), Complete(Status.Complete) }
}

/** A tap on a goal's stats card, given as its state, the stats, the goal, the listings made and whether it is expanded. */
class GoalStatsModel(status: GoalStatsStatus, val stats: List<GoalUserStats.Stat>, overview: GoalOverview, listingsNum: Int, isExpanded: Boolean) :
    GoalListModel.GoalStatsModel(status.type, !isExpanded, overview, listingsNum) {
    enum class GoalStatsStatus(val type: StatsType) {
        ListedUnder4(StatsType.ListedUnder4), ListedOver4Locked(StatsType.ListedOver4Locked), SellerReport(StatsType.SellerReport)
    }
}
