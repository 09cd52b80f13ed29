/*
 * Debug screen that plays a fill animation on two horizontal progress bars, using values typed
 * into text fields. A tap on the button reads the speed field. For each bar it then builds a
 * ProgressBarModel from the target, potential and sold fields and wraps it in a
 * ProgressBarAnimation whose duration is that speed. Every view is looked up by ID on each access,
 * so the getters only resolve after setContentView in onCreate has run.
 */
package com.lordemex.ramen.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.view.roundedprogressbar.HalfRoundedHorizontalProgressBar
import com.lordemex.ramen.view.roundedprogressbar.HorizontalProgressBarView
import ki.PaintFactory
import ki.ProgressBarAnimation
import ki.ProgressBarModel
import ki.ProgressBarView
import com.lordemex.ramen.R

class HorizontalProgressBarDebugActivity : BaseActivity() {

    override val name: String
        get() = "HorizontalProgressBarDebugActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.horizontal_progress_bar_debug_activity)

        // The inputs are read at tap time, so edited fields take effect on the next tap without
        // reopening the screen.
        button.setOnClickListener {
            startAnimations()
        }
    }

    private val halfRoundedProgressBar: HalfRoundedHorizontalProgressBar
        get() = findViewById(R.id.half_rounded_progress_bar)

    private val progressBar: HorizontalProgressBarView
        get() = findViewById(R.id.progress_bar)

    private fun startAnimations() {
        // Empty or non-numeric text falls back to the default: "abc" gives null from toLongOrNull,
        // so the animation lasts 2000 ms.
        val speed = animationSpeedInput.text.toString().toLongOrNull() ?: 2000L
        // Both bars get the same speed and values and differ only in their minimum height
        // resource: size20 for this bar and size10 for the half-rounded one.
        progressBar.startAnimation(buildAnimation(progressBar, speed, R.dimen.size20))
        halfRoundedProgressBar.startAnimation(buildAnimation(halfRoundedProgressBar, speed, R.dimen.size10))
    }

    private fun buildAnimation(animatedView: ProgressBarView, speed: Long, minHeightRes: Int): ProgressBarAnimation {
        // Each blank or unparsable field falls back to its own default. For example, with only
        // sold set to "80", the model gets target 100, potential 20 and sold 80. The fields are
        // read again for each bar.
        val target = targetInput.text.toString().toFloatOrNull() ?: 100f
        val potential = potentialInput.text.toString().toFloatOrNull() ?: 20f
        val sold = soldInput.text.toString().toFloatOrNull() ?: 50f
        return ProgressBarAnimation(animatedView, createProgressBarData(target, potential, sold, minHeightRes)).also {
            it.duration = speed
        }
    }

    private fun createProgressBarData(target: Float, potential: Float, sold: Float, minHeightRes: Int): ProgressBarModel {
        val paintFactory = PaintFactory
        val targetPaint = paintFactory.createPaint(this, ContextCompat.getColor(this, R.color.progressBarTargetSegment))
        // getDimension gives the size in pixels as a Float, already scaled for the screen density.
        val minHeight = resources.getDimension(minHeightRes)
        // The segments go to the model in this order, sold first and potential second, each with
        // its own paint and icon: unlocked for sold, locked for potential.
        val segments = listOf(
            ProgressBarModel.ProgressSegment(
                paint = paintFactory.createPaint(this, ContextCompat.getColor(this, R.color.progressNeutralBarSalesSegment)),
                value = sold,
                type = R.string.progressBarSegmentLabelSold,
                activeIconDrawable = paintFactory.createAutoSensedDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_unlocked_24px)),
                iconPadding = resources.getDimensionPixelOffset(R.dimen.sizeCommon4)
            ),
            ProgressBarModel.ProgressSegment(
                paint = paintFactory.createPaint(this, ContextCompat.getColor(this, R.color.progressBarPotentialSegment)),
                value = potential,
                type = R.string.progressBarSegmentLabelSold,
                activeIconDrawable = paintFactory.createAutoSensedDrawable(ContextCompat.getDrawable(this, R.drawable.ic_lock_24px)),
                iconPadding = resources.getDimensionPixelOffset(R.dimen.sizeCommon4)
            )
        )
        return ProgressBarModel(target, targetPaint, R.string.progressBarSegmentLabelSold, minHeight, segments)
    }

    private val button: TextView
        get() = findViewById(R.id.button)

    private val targetInput: TextView
        get() = findViewById(R.id.target_input)

    private val potentialInput: TextView
        get() = findViewById(R.id.potential_input)

    private val soldInput: TextView
        get() = findViewById(R.id.sold_input)

    private val animationSpeedInput: TextView
        get() = findViewById(R.id.animation_speed_input)

    companion object {
        // Callers open this screen through this explicit intent.
        fun createIntent(context: Context): Intent {
            return Intent(context, HorizontalProgressBarDebugActivity::class.java)
        }
    }
}
