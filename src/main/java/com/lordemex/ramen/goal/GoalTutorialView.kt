/*
 * Plays a tutorial that first animates a mock progress bar for 2000 ms and, once that animation
 * ends, runs a three-step highlight sequence over the mock goals component, the current earnings
 * section and the potential earnings section. Progress is reported through three PublishProcessors
 * exposed as read-only Flowables. The start stream gets true when the first step starts, the step
 * stream gets 1, 2 and 3 as each step finishes, and the end stream gets true when the whole
 * sequence finishes. Because PublishProcessor does not replay, callers must subscribe before
 * calling startTutorial or they miss those events.
 */
package com.lordemex.ramen.goal

import io.reactivex.processors.PublishProcessor
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import com.lordemex.ramen.view.roundedprogressbar.HorizontalProgressBarView
import io.reactivex.Flowable
import ki.PaintFactory
import ki.ProgressBarAnimation
import ki.ProgressBarModel
import ki.ProgressBarView
import qe.requireActivity
import sk.TutorialEventListener
import sk.TutorialSequence
import sk.TutorialStepListener
import sk.TutorialTarget
import te.CloseOverlayBinder
import uk.HighlightOptions
import wd.TutorialStepBinding2
import wd.TutorialStepBinding3
import wd.TutorialStepBinding

/**
 * Inflates its own layout in init, so the findViewById getters below resolve only against children
 * of that layout.
 */
class GoalTutorialView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Custom getter, so the view tree is searched on every access rather than cached.
     */
    private val currentEarningsSection: View get() = findViewById(R.id.current_earnings_section)

    private val mockGoalsComponent: View get() = findViewById(R.id.mock_goals_component)

    private val potentialEarningSection: View get() = findViewById(R.id.potential_earnings_section)

    private val progressbar: HorizontalProgressBarView get() = findViewById(R.id.progress_bar)

    /**
     * Builds a new model on every access: overall progress 100 with two segments valued 40 and 30,
     * and the corner radius reuses the bar-height dimension.
     */
    private val progressModel: ProgressBarModel
        get() = ProgressBarModel(
            progress = 100f,
            trackPaint = PaintFactory.createPaint(context, ContextCompat.getColor(context, R.color.progress_bar_background)),
            labelResId = R.string.goal_progress_label,
            cornerRadius = resources.getDimension(R.dimen.goal_progress_bar_height),
            segments = listOf(
                ProgressBarModel.ProgressSegment(
                    paint = PaintFactory.createPaint(context, ContextCompat.getColor(context, R.color.progress_bar_primary)),
                    value = 40f,
                    type = R.string.goal_progress_label,
                    activeIconDrawable = PaintFactory.createAutoSensedDrawable(
                        ContextCompat.getDrawable(context, R.drawable.shape_goal_progress_bar_start)
                    ),
                    iconPadding = resources.getDimensionPixelOffset(R.dimen.goal_progress_bar_end_radius)
                ),
                ProgressBarModel.ProgressSegment(
                    paint = PaintFactory.createPaint(context, ContextCompat.getColor(context, R.color.progress_bar_secondary)),
                    value = 30f,
                    type = R.string.goal_progress_label,
                    activeIconDrawable = PaintFactory.createAutoSensedDrawable(
                        ContextCompat.getDrawable(context, R.drawable.shape_goal_progress_bar_secondary)
                    ),
                    iconPadding = resources.getDimensionPixelOffset(R.dimen.goal_progress_bar_end_radius)
                )
            )
        )

    /**
     * Getter, so the target is rebuilt on each read and takes its measured sizes at that moment;
     * read before layout, the sizes would be 0. Unlike the next two targets, the highlight matches
     * the component's size exactly, with nothing added.
     */
    private val firstTarget: TutorialTarget
        get() = TutorialTarget.Builder()
            .highlight(
                HighlightOptions(
                    height = mockGoalsComponent.measuredHeight.toFloat(),
                    width = mockGoalsComponent.measuredWidth.toFloat(),
                    radius = context.resources.getDimension(R.dimen.goal_progress_bar_height)))
            .listener(object : TutorialStepListener {
                override fun onStarted() {
                    // Emits on the start stream only for this first step, so subscribers see a
                    // single start event per sequence.
                    startSignal.onNext(true)
                }

                override fun onFinished() {
                    // Step numbers are emitted when a step finishes, not when it starts.
                    stepStartSignal.onNext(1)
                }
            })
            .target(mockGoalsComponent)
            .view(TutorialStepBinding3.inflate(LayoutInflater.from(context)).apply {
                // If the context is not a GoalTutorialActivity, the safe cast yields null and the
                // binder receives null for the close view.
                CloseOverlayBinder.bind(closeOverlay, (context as? GoalTutorialActivity)?.findCloseView())
            }.root)
            .build()

    /**
     * Adds 25 to each measured pixel dimension so the highlight extends past the section: a 300 by
     * 120 section gives a 325 by 145 highlight.
     */
    private val secondTarget: TutorialTarget
        get() = TutorialTarget.Builder()
            .highlight(
                HighlightOptions(
                    height = currentEarningsSection.measuredHeight + 25f,
                    width = currentEarningsSection.measuredWidth + 25f,
                    radius = context.resources.getDimension(R.dimen.goal_progress_bar_height)))
            .listener(object : TutorialStepListener {
                override fun onStarted() {
                }

                override fun onFinished() {
                    // Emits 2 once the current earnings step finishes.
                    stepStartSignal.onNext(2)
                }
            })
            .target(currentEarningsSection)
            .view(TutorialStepBinding.inflate(LayoutInflater.from(context)).apply {
                CloseOverlayBinder.bind(closeOverlay, (context as? GoalTutorialActivity)?.findCloseView())
            }.root)
            .build()

    /**
     * Same padding of 25 as the second target, but applied to the potential earnings section and
     * with a different step layout.
     */
    private val thirdTarget: TutorialTarget
        get() = TutorialTarget.Builder()
            .highlight(
                HighlightOptions(
                    height = potentialEarningSection.measuredHeight + 25f,
                    width = potentialEarningSection.measuredWidth + 25f,
                    radius = context.resources.getDimension(R.dimen.goal_progress_bar_height)))
            .listener(object : TutorialStepListener {
                override fun onStarted() {
                }

                override fun onFinished() {
                    // Last step number emitted; the end stream fires afterwards from the sequence
                    // listener.
                    stepStartSignal.onNext(3)
                }
            })
            .target(potentialEarningSection)
            .view(TutorialStepBinding2.inflate(LayoutInflater.from(context)).apply {
                CloseOverlayBinder.bind(closeOverlay, (context as? GoalTutorialActivity)?.findCloseView())
            }.root)
            .build()

    private val startSignal = PublishProcessor.create<Boolean>()

    private val endSignal = PublishProcessor.create<Boolean>()

    private val stepStartSignal = PublishProcessor.create<Int>()

    /**
     * hide() keeps callers from casting back to the processor and pushing their own values.
     */
    fun tutorialStartSignal(): Flowable<Boolean> = startSignal.hide()

    fun tutorialEndSignal(): Flowable<Boolean> = endSignal.hide()

    fun tutorialStepStartSignal(): Flowable<Int> = stepStartSignal.hide()

    init {
        LayoutInflater.from(context).inflate(R.layout.component_goal_tutorial_view, this)
    }

    /**
     * Each call builds a fresh progressModel, because the getter creates a new one every time.
     */
    private fun createProgressAnimation(progressBarView: ProgressBarView): ProgressBarAnimation =
        ProgressBarAnimation(progressBarView, progressModel).apply {
            duration = 2000L // in ms
        }

    /**
     * The sequence is built inside onAnimationEnd, so the target getters read sizes after the bar
     * animation and layout have run.
     */
    fun startTutorial() {
        val animation: Animation = createProgressAnimation(progressbar)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                // The non-null assertion throws if the context does not resolve to an activity.
                TutorialSequence.Builder(context.requireActivity()!!)
                    .targets(firstTarget, secondTarget, thirdTarget)
                    .backgroundColor(R.color.tutorial_background)
                    .listener(object : TutorialEventListener {
                        override fun onStarted() = Unit

                        override fun onFinished() {
                            // Fires only when the sequence listener reports the whole tutorial
                            // finished.
                            endSignal.onNext(true)
                        }
                    }).build().start()
            }

            override fun onAnimationStart(animation: Animation?) = Unit
        })
        // Starting the animation is what eventually triggers the sequence; nothing else here
        // starts the tutorial.
        progressbar.startAnimation(animation)
    }

    companion object
}
