package com.lordemex.ramen.goal

import java.io.Serializable

/** Where the goal screens were opened from, as their tracking names it (GoalStartActivity's tap source). */
object GoalTracking {
    enum class Source(val trackingName: String) : Serializable {
        GoalHeaderIcon("goal_header_icon")
    }
}
