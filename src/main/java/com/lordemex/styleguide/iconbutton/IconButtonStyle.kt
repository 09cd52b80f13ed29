package com.lordemex.styleguide.iconbutton

import android.content.res.ColorStateList
import android.widget.ImageButton
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lordemex.ramen.R

/** Puts an [IconButton]'s state on its inner button: the icon, tinted in the color, at the size. */
class IconButtonStyle(private val button: ImageButton, private val state: State) {

    class State(
        @ColorInt val color: Int = 0,
        val size: Size = Defaults.size,
        @DrawableRes val iconRes: Int? = null,
        val variation: Variation = Defaults.variation
    )

    /** The button's side in dp; [value] is the `size` attribute's. */
    enum class Size(val value: Int, val dp: Int) { SMALL(0, 32), MEDIUM(1, 40), LARGE(2, 48) }

    /** [value] is the `variation` attribute's; a variation's own color wins over the `color` attribute. */
    enum class Variation(val value: Int, @ColorRes val colorRes: Int?) { DEFAULT(0, null), INVERSE(1, android.R.color.white) }

    object Defaults {
        @ColorRes val color = R.color.text_primary
        val size = Size.MEDIUM
        val variation = Variation.DEFAULT
    }

    fun bind() {
        state.iconRes?.let(button::setImageResource)
        button.imageTintList = ColorStateList.valueOf(state.color)
        val side = (state.size.dp * button.resources.displayMetrics.density).toInt()
        button.layoutParams = button.layoutParams.apply { width = side; height = side }
    }
}
