/*
 * Three bindings of the same shape, one for each tutorial step layout. Each inflates its layout
 * with no parent, casts the layout's root to a ViewGroup, and finds the close overlay in it.
 */
package wd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordemex.ramen.R

/** The goal tutorial's steps (layouts view_goal_tutorial_step_earnings, _potential, _goal): the step's text and its close control. */
class TutorialStepBinding private constructor(val root: ViewGroup) {
    val closeOverlay: View = root.findViewById(R.id.close_overlay)

    companion object {
        // With no parent, the layout_ attributes on the layout's root are ignored, and the caller
        // must add the root to a container itself. A root that isn't a ViewGroup makes the cast
        // throw.
        fun inflate(inflater: LayoutInflater) = TutorialStepBinding(inflater.inflate(R.layout.view_goal_tutorial_step_earnings, null) as ViewGroup)
    }
}

class TutorialStepBinding2 private constructor(val root: ViewGroup) {
    val closeOverlay: View = root.findViewById(R.id.close_overlay)

    companion object {
        fun inflate(inflater: LayoutInflater) = TutorialStepBinding2(inflater.inflate(R.layout.view_goal_tutorial_step_potential, null) as ViewGroup)
    }
}

class TutorialStepBinding3 private constructor(val root: ViewGroup) {
    val closeOverlay: View = root.findViewById(R.id.close_overlay)

    companion object {
        fun inflate(inflater: LayoutInflater) = TutorialStepBinding3(inflater.inflate(R.layout.view_goal_tutorial_step_goal, null) as ViewGroup)
    }
}
