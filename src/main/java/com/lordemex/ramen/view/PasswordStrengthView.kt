/*
 * Renders a PasswordStrengthModel. It shows the model's label and suggestion text, tints the meter
 * with the model's color when there is one, and moves the meter to the model's fraction of its
 * maximum.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R

class PasswordStrengthView(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {

    private val strength: TextView get() = findViewById(R.id.strength)
    private val strengthMeter: ProgressBar get() = findViewById(R.id.strength_meter)
    private val suggestion: TextView get() = findViewById(R.id.suggestion)

    init {
        View.inflate(context, R.layout.password_strength_view, this)
    }

    fun setDisplayModel(displayModel: PasswordStrengthModel) {
        strength.text = displayModel.text(resources)
        suggestion.text = displayModel.suggestion()
        // Wraps setProgressTintList in a lambda that turns the color int into a single-color
        // ColorStateList. A null color skips the call, so the meter keeps its earlier tint.
        displayModel.color(resources)?.toInt()?.let(strengthMeter::setProgressTintList.let {
            { color: Int ->
                it(ColorStateList.valueOf(color))
            }
        })

        val max = strengthMeter.max
        // Scales the model's fraction to the bar's range. For example, 0.75 with a max of 100
        // gives 75.0, which is then truncated to 75.
        val fraction = displayModel.fraction() * max
        // setProgress with an animate flag exists only from API 24 (N), so older devices set the
        // progress without animation.
        if (SDK_INT >= Build.VERSION_CODES.N) {
            strengthMeter.setProgress(fraction.toInt(), true)
        }
        else {
            strengthMeter.progress = fraction.toInt()
        }
    }
}
