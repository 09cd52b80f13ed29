/*
 * Writes each goal tracking event as one info line under the "track" Timber tag. The line is the
 * event name followed by the toString of each overview, key or preset passed in, which prints
 * "null" when a value is absent.
 */
package com.lordemex.ramen.goal

import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import timber.log.Timber

/** The goal screens' tracking events. */
object GoalAnalytics {
    /**
     * Timber.tag applies only to the next log call, so the tag is set again for each event.
     */
    private fun log(event: String) = Timber.tag("track").i(event)

    fun logCompletionShown(overview: GoalOverview?) = log("goal/completion_view $overview")

    fun logAnimationStart(overview: GoalOverview?) = log("goal/animation_start $overview")

    fun logPresetImpression(key: String, preset: GoalStartPreset?) = log("goal/preset_impression $key $preset")

    fun logAnimationImpression(key: String, preset: GoalStartPreset?, overview: GoalOverview?) =
        log("goal/animation_impression $key $preset $overview")

    fun logNextGoalClicked(overview: GoalOverview?) = log("goal/next_goal $overview")

    fun logClose(overview: GoalOverview?) = log("goal/close $overview")
}
