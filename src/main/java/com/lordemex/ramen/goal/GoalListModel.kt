package com.lordemex.ramen.goal

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalUserStatImpression

/** A goal card of the home timeline as the goal tracking reports it: a goal's card or its stats card. */
sealed class GoalListModel {
    /** A goal's card: in progress or complete, whether it is minimized, and the goal. */
    open class GoalCardState(val status: Status, val isMinimized: Boolean, val goalOverview: GoalOverview) : GoalListModel() {
        enum class Status { InProgress, Complete }
    }

    /** A goal's stats card: which of its states it shows, whether it is minimized, the goal, the listings made and the stats' counts. */
    open class GoalStatsModel(
        val type: StatsType,
        val isMinimized: Boolean,
        val goalOverview: GoalOverview,
        val listingsNum: Int,
        val impressions: List<GoalUserStatImpression> = emptyList()
    ) : GoalListModel() {
        enum class StatsType { ListedUnder4, ListedOver4Locked, SellerReport }
    }
}
