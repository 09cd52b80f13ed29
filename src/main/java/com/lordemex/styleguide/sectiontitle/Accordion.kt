/*
 * Image button that flips between collapsed and expanded on each click, rotating itself and
 * reporting the new state to an optional listener. One ObjectAnimator is built in init and reused:
 * the click handler flips state and starts it, and the nested animator listener rewrites its
 * angles when a run ends so the next run turns the other way.
 */
package com.lordemex.styleguide.sectiontitle

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.lordemex.ramen.R
import ui.AccordionClickedListener

class Accordion(context: Context, attributeSet: AttributeSet) : AppCompatImageButton(context, attributeSet) {

    class AccordionAnimatorListener(private val animator: ObjectAnimator, private val accordion: Accordion) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) { }

        override fun onAnimationRepeat(animation: Animator) { }

        override fun onAnimationStart(animation: Animator) { }

        /**
         * Trace: the animator starts with COLLAPSED's 0 to 180; the first click makes state
         * EXPANDED, so after that run the values become 180 to 0 for the second click.
         */
        override fun onAnimationEnd(animation: Animator) {
            // Update animation.values so that next time the target rotation will change too.
            animator.setFloatValues(accordion.state.startAngle, accordion.state.endAngle)
        }
    }

    private enum class AccordionState(val startAngle: Float, val endAngle: Float) {
        COLLAPSED(0f, 180f),
        EXPANDED(180f, 0f)
    }

    private var state: AccordionState = AccordionState.COLLAPSED

    var onClickListener: AccordionClickedListener? = null

    init {
        background = null
        setImageResource(R.drawable.collapse_expand)
        setupClickAnimation()
    }

    private fun setupClickAnimation() {
        val animator = ObjectAnimator.ofFloat(this, "rotation", this.state.startAngle, this.state.endAngle)
        animator.duration = ANIMATION_DURATION
        animator.addListener(AccordionAnimatorListener(animator, this))

        this.setOnClickListener { toggleState(animator) }
    }

    private fun toggleState(animator: ObjectAnimator) {
        state = when(state) {
            AccordionState.COLLAPSED -> AccordionState.EXPANDED
            AccordionState.EXPANDED -> AccordionState.COLLAPSED
        }

        animator.start()

        // The listener is told right after start, before the rotation has finished.
        when(state) {
            AccordionState.COLLAPSED -> onClickListener?.collapse()
            AccordionState.EXPANDED -> onClickListener?.expand()
        }
    }

    private companion object {
        internal const val ANIMATION_DURATION = 100L
    }
}
