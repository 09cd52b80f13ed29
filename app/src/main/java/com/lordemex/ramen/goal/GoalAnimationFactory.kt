/*
 * Maps each goal animation type to the fragment that shows it. The completion fragment has no
 * logic of its own and passes both of its buttons to the host activity.
 */
package com.lordemex.ramen.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import te.GoalCompletionView

/** The goal screens' animation pages, by type. */
object GoalAnimationFactory {
    enum class GoalAnimationType(private val key: String) {
        GoalCompletionAnimation("goal_completion");

        fun key(): String = key
    }

    /**
     * The when has no else branch, so a new enum constant will not compile until it is given a
     * fragment here.
     */
    fun create(type: GoalAnimationType): Fragment = when (type) {
        GoalAnimationType.GoalCompletionAnimation -> GoalCompletionAnimationFragment()
    }
}

/** The goal completed: set the next goal, or close. */
class GoalCompletionAnimationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_goal_completion, container, false).apply {
            // If the host is not a GoalCompletionView, both buttons do nothing.
            findViewById<View>(R.id.goal_next).setOnClickListener { (activity as? GoalCompletionView)?.onNextGoalClicked() }
            findViewById<View>(R.id.goal_close).setOnClickListener { (activity as? GoalCompletionView)?.close() }
        }
}
