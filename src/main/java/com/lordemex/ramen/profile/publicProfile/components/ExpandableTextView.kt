/*
 * A TextView that shows three lines ending in an underlined "read more" suffix, and on click
 * animates its height to the full text followed by an underlined "read less", then back. One
 * ValueAnimator drives the height: onClick sets its start and target heights, onAnimationStart
 * lifts the line limit and shows the expanded text when opening, and onAnimationEnd restores three
 * lines and the truncation when closing, then resets the height to WRAP_CONTENT. setText and
 * onLayout decide clickability from lineCount and reapply the truncation, while originalText keeps
 * the untruncated text for restoring.
 */
package com.lordemex.ramen.profile.publicProfile.components

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lordemex.ramen.R

/**
 * Textview that expands the text description by listening to click events.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle), View.OnClickListener {

    /**
     * Set true when a collapse starts and flipped when a running animation is reversed;
     * onAnimationEnd re-truncates only while it is still true.
     */
    private var expanded = false
    /**
     * Stops onLayout from truncating text that is already truncated; updateText clears it.
     */
    private var ellipsisApplied = false
    private var originalText: CharSequence? = null
    private val readMoreText: String = resources.getString(R.string.read_more_new_line)
    private val readLessText: String = resources.getString(R.string.read_less)
    private val ellipsisText: String = resources.getString(R.string.ellipse)
    private val truncatedSuffix = "$ellipsisText $readMoreText"
    private val animator: ValueAnimator

    init {
        maxLines = 3
        setOnClickListener(this)
        // Placeholder values; onClick replaces them with real heights before every start.
        animator = ValueAnimator.ofInt(-1, 1)
        animator.apply {
            duration = 300L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                layoutParams.height = (animator.animatedValue as Int)
                // Reassigning layoutParams requests a new layout, so each frame's height takes
                // effect.
                layoutParams = layoutParams
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // A finished collapse leaves maxLines unlimited, so only here is the text
                    // re-truncated and limited to three lines; a collapse reversed midway has
                    // expanded false and stays open.
                    if (!isCollapsed && expanded) {
                        appendReadMore()
                        maxLines = 3
                        expanded = false
                    }

                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = layoutParams
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    if (isCollapsed) {
                        expanded = false
                        // The limit is lifted before any frame grows the height, otherwise the
                        // extra lines would stay clipped.
                        maxLines = Integer.MAX_VALUE
                        updateText(true)
                    } else {
                        expanded = true
                    }
                }
            })
        }
    }

    override fun onClick(v: View) {
        if (animator.isRunning) {
            // Flipping expanded makes onAnimationEnd settle in the opposite state, matching the
            // reversed direction.
            expanded = !expanded
            animator.reverse()
            return
        }

        val targetHeight: Int = computeTargetHeight()
        val currentHeight = height
        animator.setIntValues(currentHeight, targetHeight)
        animator.start()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        originalText = text
        super.setText(text, type)
        if (originalText == null || originalText.isNullOrBlank()) return
        // Only text longer than three lines can expand.
        isClickable = (lineCount > 3)
        if (isClickable && !animator.isRunning && isCollapsed) {
            appendReadMore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        isClickable = lineCount > 3
        if (isClickable && !animator.isRunning && isCollapsed && !ellipsisApplied) {
            appendReadMore()
        } else if (!isClickable) {
            // Short text shows the original without suffixes.
            updateText(false)
        }
    }

    private fun computeTargetHeight(): Int {
        // Collapsed targets the full layout height; expanded targets the bottom of the third line
        // (index 2), both plus vertical padding.
        return if (isCollapsed)
            layout.height + compoundPaddingBottom + compoundPaddingTop else
            layout.getLineBottom(2) + layout.bottomPadding + compoundPaddingBottom + compoundPaddingTop
    }

    private val isCollapsed get() = (Int.MAX_VALUE != maxLines)

    private fun appendReadMore() {
        val lineEnd = layout.getLineEnd(2)
        val lineDiff = layout.getLineEnd(2) - layout.getLineStart(2)
        // A third line shorter than the suffix is left untouched.
        if (lineDiff < truncatedSuffix.length) return
        val truncatedText = SpannableStringBuilder(text).also {
            // Replaces suffix length plus 3 characters ending at lineEnd with the suffix; with
            // lineEnd 120 and a 15-character suffix, 102 to 120 becomes the suffix at 102 to 117.
            it.replace(
                lineEnd - truncatedSuffix.length - 3,
                lineEnd, truncatedSuffix
            )
        }
        // The replacement shortens the text by 3, so the suffix ends 3 characters before lineEnd.
        val end = if (lineEnd - 3 > truncatedText.length) {
            truncatedText.length
        } else {
            lineEnd - 3
        }
        // Starting one past the suffix start leaves its first character without an underline, so
        // in the example 103 to 117 is underlined.
        truncatedText.setSpan(
            UnderlineSpan(),
            end - truncatedSuffix.length + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setText(truncatedText, BufferType.NORMAL)
        ellipsisApplied = true
    }

    private fun updateText(expand: Boolean) {
        if (expand) {
            val expandedText =
                SpannableStringBuilder(StringBuilder().append(originalText).append(" ").append(readLessText).toString())
            expandedText.setSpan(
                UnderlineSpan(),
                expandedText.length - readLessText.length,
                expandedText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(expandedText, BufferType.NORMAL)
        } else {
            super.setText(originalText)
        }

        ellipsisApplied = false
    }
}
