/*
 * Drives a looping face-capture hint animation on a MotionLayout by chaining its constraint-set
 * transitions through the AnimationState steps. configure must run first to bind the container and
 * its child image views. applyCustomizations then tints them with a themed foreground colour.
 * start, pause and stop drive playback. Each completed transition calls back into
 * onTransitionCompleted, which picks the next state and transition, so the loop keeps going until
 * isRunning is cleared. destroy drops every view reference, and isDestroyed reports that by
 * checking the container.
 */
package com.ixrerex.core.face

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.ixrerex.core.MobileContext
import com.ixrerex.core.R
import javax.security.auth.Destroyable

internal class FaceHelpAnimation(context: MobileContext) : MotionLayout.TransitionListener,
    Destroyable {
    /**
     * Foreground colour customizations, loaded once when the object is built; they are not
     * reloaded when configure switches containers.
     */
    private val customizations: Map<Int, Int>
    var context: MobileContext
    /**
     * Selects the longer cycle with an extra FLASH step between FOCUS and SUCCESS.
     */
    private var isGpa = false
    private var isRunning = false
    private var isConfigured = false
    private var animationContainer: MotionLayout? = null
    private var faceView: ImageView? = null
    private var faceOvalMaskView: ImageView? = null
    private var checkmarkView: ImageView? = null
    private var checkmarkCircleView: ImageView? = null
    private var crosshairTopLeftView: ImageView? = null
    private var crosshairTopRightView: ImageView? = null
    private var crosshairBottomLeftView: ImageView? = null
    private var crosshairBottomRightView: ImageView? = null

    private var progressLaneView: ImageView? = null
    private var progressBarView: ImageView? = null

    /**
     * The step the container is currently transitioning into; it returns to START after SUCCESS,
     * so the cycle repeats.
     */
    private var state = AnimationState.START

    enum class AnimationState {
        START,
        APPEAR,
        ALIGN,
        FOCUS,

        // GPA only
        FLASH,

        // Final success state
        SUCCESS
    }

    init {
        this.context = context
        this.customizations = loadCustomizations(context)
    }

    /**
     * Reads only the foreground attribute from the customization style, so the returned map has at
     * most that one key.
     */
    private fun loadCustomizations(context: MobileContext): Map<Int, Int> {
        return context.getCustomizations(
            R.style.Ixrerex_Face_Animation_Customization,
            R.attr.ixrerex_face_animation_customization, intArrayOf(
                R.attr.ixrerex_face_animation_foreground
            ), CustomizationTransform()
        )
    }

    /**
     * Has no effect on unbound views because every view access is null-safe, so it only does
     * something after configure. A missing foreground entry falls back to black.
     */
    fun applyCustomizations(
        animationViewContext: Context
    ) {
        val fgColor = customizations[R.attr.ixrerex_face_animation_foreground] ?: Color.BLACK

        animationContainer?.setBackgroundColor(Color.TRANSPARENT)

        val typedValue = TypedValue()
        // Uses the style referenced by the view context's theme attribute when it resolves,
        // otherwise the default customization style; the oval mask drawable is then inflated
        // against that style.
        val customizationsStyle =
            if (animationViewContext.theme?.resolveAttribute(R.attr.ixrerex_face_animation_customization, typedValue, true) == true) {
                typedValue.data
            } else {
                R.style.Ixrerex_Face_Animation_Customization
            }

        val wrapper = ContextThemeWrapper(
            animationViewContext, customizationsStyle
        )

        val vectorDrawable = ResourcesCompat.getDrawable(
            animationViewContext.resources, R.drawable.ixrerex_ic_face_oval_mask, wrapper.theme
        )

        faceOvalMaskView?.setImageDrawable(vectorDrawable)

        crosshairTopLeftView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }

        // The other three corners receive the very same tinted Drawable instance as the top-left
        // one, so all four share its tint and state.
        crosshairBottomLeftView?.setImageDrawable(crosshairTopLeftView?.drawable)
        crosshairBottomRightView?.setImageDrawable(crosshairTopLeftView?.drawable)
        crosshairTopRightView?.setImageDrawable(crosshairTopLeftView?.drawable)

        faceView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }
        checkmarkView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }
        checkmarkCircleView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }

        progressLaneView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }
        progressBarView?.drawable?.let { DrawableCompat.setTint(it, fgColor) }
    }

    /**
     * Stops any running cycle before rebinding, so the previous container is returned to its start
     * set before references are replaced.
     */
    @Synchronized
    fun configure(animationContainer: MotionLayout, isGpa: Boolean) {
        if (isRunning) {
            stop()
        }

        this.animationContainer = animationContainer

        faceView = animationContainer.findViewById(R.id.iv_face)
        faceOvalMaskView = animationContainer.findViewById(R.id.iv_face_oval_mask)
        crosshairBottomLeftView = animationContainer.findViewById(R.id.iv_crosshair_bl)
        crosshairBottomRightView = animationContainer.findViewById(R.id.iv_crosshair_br)
        crosshairTopLeftView = animationContainer.findViewById(R.id.iv_crosshair_tl)
        crosshairTopRightView = animationContainer.findViewById(R.id.iv_crosshair_tr)
        checkmarkView = animationContainer.findViewById(R.id.iv_checkmark)
        checkmarkCircleView = animationContainer.findViewById(R.id.iv_checkmark_circle)
        progressLaneView = animationContainer.findViewById(R.id.iv_progress_lane)
        progressBarView = animationContainer.findViewById(R.id.iv_progress_bar)

        this.isGpa = isGpa

        isConfigured = true
    }

    /**
     * Stops the animation before dropping the views, because stop needs the container to reset it.
     */
    override fun destroy() {
        stop()
        animationContainer = null
        faceView = null
        faceOvalMaskView = null
        checkmarkView = null
        checkmarkCircleView = null
        crosshairTopLeftView = null
        crosshairTopRightView = null
        crosshairBottomLeftView = null
        crosshairBottomRightView = null
        progressLaneView = null
        progressBarView = null
    }

    /**
     * Also returns true before the first configure, since the container starts out null.
     */
    override fun isDestroyed(): Boolean {
        return animationContainer == null
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    /**
     * Ignores completions once stopped, so the transitionToStart issued by stop does not start a
     * new step. For example, in the GPA cycle a completed FOCUS leads to focus→flash, while the
     * other cycle goes from focus straight to success.
     */
    override fun onTransitionCompleted(motionLayout: MotionLayout?, completedId: Int) {
        if (!isRunning) {
            return
        }

        if (isGpa) {
            when (state) {
                AnimationState.START -> {
                    state = AnimationState.APPEAR
                    animationContainer?.setTransition(R.id.start, R.id.appear)
                }

                AnimationState.APPEAR -> {
                    state = AnimationState.ALIGN
                    animationContainer?.setTransition(R.id.appear, R.id.align)
                }

                AnimationState.ALIGN -> {
                    state = AnimationState.FOCUS
                    animationContainer?.setTransition(R.id.align, R.id.focus)
                }

                AnimationState.FOCUS -> {
                    state = AnimationState.FLASH
                    animationContainer?.setTransition(R.id.focus, R.id.flash)
                }

                AnimationState.FLASH -> {
                    state = AnimationState.SUCCESS
                    animationContainer?.setTransition(R.id.flash, R.id.success)
                }

                // Loops back by animating success→start; its completion then moves to APPEAR
                // again.
                AnimationState.SUCCESS -> {
                    state = AnimationState.START
                    animationContainer?.setTransition(R.id.success, R.id.start)
                }

                else -> {}
            }
        } else {
            when (state) {
                AnimationState.START -> {
                    state = AnimationState.APPEAR
                    animationContainer?.setTransition(R.id.start, R.id.appear)
                }

                AnimationState.APPEAR -> {
                    state = AnimationState.ALIGN
                    animationContainer?.setTransition(R.id.appear, R.id.align)
                }

                AnimationState.ALIGN -> {
                    state = AnimationState.FOCUS
                    animationContainer?.setTransition(R.id.align, R.id.focus)
                }

                AnimationState.FOCUS -> {
                    state = AnimationState.SUCCESS
                    animationContainer?.setTransition(R.id.focus, R.id.success)
                }

                AnimationState.SUCCESS -> {
                    state = AnimationState.START
                    animationContainer?.setTransition(R.id.success, R.id.start)
                }

                else -> {}
            }
        }
        // Plays the transition just set, which ends in another onTransitionCompleted and so keeps
        // the chain going.
        animationContainer?.transitionToEnd()
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}

    /**
     * Only dims the container to half alpha; the transitions keep running, so pausing is purely
     * visual.
     */
    @Synchronized
    fun pause() {
        if (!isConfigured || !isRunning) {
            return
        }

        dimViews(listOf(animationContainer))
    }

    /**
     * Does nothing until configured. A later call while already running only restores alpha, so
     * repeated calls do not restart the cycle.
     */
    @Synchronized
    fun start() {
        if (!isConfigured) {
            return
        }

        // Undoes the dimming applied by pause.
        if (animationContainer?.alpha == .5f) {
            animationContainer?.alpha = 1f
        }

        if (!isRunning) {
            isRunning = true
            beginAppear()
        }
    }

    /**
     * Snaps the container back by reapplying the start constraint set before transitioning to
     * start, and resets state so the next start begins at APPEAR.
     */
    @Synchronized
    fun stop() {
        if (!isConfigured) {
            return
        }

        if (isRunning) {
            state = AnimationState.START

            animationContainer?.updateState(R.id.start,
                animationContainer?.getConstraintSet(R.id.start)
            )

            animationContainer?.transitionToStart()
            isRunning = false
        }
    }

    /**
     * Registers this object as the transition listener, which onTransitionCompleted depends on for
     * advancing. It acts only from the START state, which stop guarantees.
     */
    @Synchronized
    private fun beginAppear() {
        if (state == AnimationState.START) {
            animationContainer?.setTransitionListener(this)
            animationContainer?.setTransition(R.id.start, R.id.appear)
            state = AnimationState.APPEAR
            isRunning = true

            // Runs transitionToEnd on the main looper after 50 ms rather than inside this call.
            Handler(Looper.getMainLooper()).postDelayed({ animationContainer?.transitionToEnd() }, 50)
        }
    }

    /**
     * Only views at full alpha are dimmed, so repeated pauses stay at 0.5 instead of compounding;
     * start restores alpha only when it is exactly 0.5.
     */
    private fun dimViews(views: List<View?>) { // used when pausing
        for (view in views) {
            if (view != null && view.alpha == 1f) {
                view.alpha = .5f
            }
        }
    }
}
