package com.lordemex.ramen.view.slider

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A slide-to-confirm switch: a track with its label ([text]) over it, turned by dragging the thumb
 * to the end; a thumb let go before the end slides back to the start.
 */
class SliderSwitchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val seekBar = SeekBar(context)
    private val label = TextView(context)

    var text: CharSequence
        get() = label.text
        set(value) { label.text = value }

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = Unit
            override fun onStartTrackingTouch(bar: SeekBar) = Unit
            override fun onStopTrackingTouch(bar: SeekBar) {
                if (bar.progress < bar.max) bar.progress = 0
            }
        })
    }
}
