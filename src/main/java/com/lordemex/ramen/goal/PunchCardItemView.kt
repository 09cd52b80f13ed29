/*
 * Shows one punch card entry made of a circle image and a text label from its inflated layout.
 * setText sets the label, and highlight marks the entry as reached by changing both the text
 * colour and the circle background.
 */
package com.lordemex.ramen.goal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R

class PunchCardItemView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val punchCardCircle: ImageView get() = findViewById(R.id.punch_card_circle)

    private val punchCardItemText: TextView get() = findViewById(R.id.punch_card_text)

    init {
        LayoutInflater.from(context).inflate(R.layout.component_punch_card_item, this)
    }

    /**
     * Sets the text to white and swaps the circle drawable; calling it again reapplies the same
     * values.
     */
    fun highlight() {
        punchCardItemText.setTextColor(ContextCompat.getColor(context, R.color.palette_white))
        punchCardCircle.background = ContextCompat.getDrawable(context, R.drawable.shape_progress_bar_socondary_44)
    }

    fun setText(text: String) {
        punchCardItemText.text = text
    }
}
