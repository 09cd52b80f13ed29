/*
 * Call-to-action button with an optional coloured border, styled at runtime from colour strings.
 * Each colour setter gets a fresh, mutated drawable, tints it and sets it as the background of the
 * button or the border view. A colour that cannot be parsed becomes transparent. Button clicks are
 * passed to the listener stored in `onButtonClicked`.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class CtaView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        inflate(context, R.layout.cta_view, this)
        ButterKnife.bind(this)

        // The listener is read at click time, so a value set after construction still takes
        // effect, and null makes a click do nothing.
        button.setOnClickListener {
            onButtonClickedListener?.invoke()
        }
    }

    @BindView(R.id.button) internal lateinit var button: TextView

    @BindView(R.id.border_view) internal lateinit var borderView: View

    private val transparentColor: Int
        get() = ResourcesCompat.getColor(
            resources, android.R.color.transparent, null
        )

    /**
     * Each access loads a new drawable. mutate() keeps the tint from spreading to other users of
     * the same drawable resource.
     */
    private val roundedRectDrawable: Drawable?
        get() = ContextCompat.getDrawable(context, R.drawable.rounded_rect_filled)?.mutate()

    private val transparentRoundedRectDrawable
        get() = ContextCompat.getDrawable(context, R.drawable.rounded_rect_transparent)?.mutate()

    private var onButtonClickedListener: (() -> Unit)? = null

    var onButtonClicked: (() -> Unit)?
        get() = onButtonClickedListener
        set(value) {
            onButtonClickedListener = value
        }

    fun setBackgroundColor(color: String) {
        roundedRectDrawable?.let {
            DrawableCompat.setTint(it, parseColorOrDefault(color))
            ViewCompat.setBackground(button, it)
        }
    }

    fun setBorderColor(color: String) {
        transparentRoundedRectDrawable?.let {
            DrawableCompat.setTint(it, parseColorOrDefault(color))
            ViewCompat.setBackground(borderView, it)
            // The border view is made visible only here, so a border appears only once a colour
            // has been set.
            borderView.visibility = VISIBLE
        }
    }

    fun setText(text: String) {
        button.text = text
    }

    fun setTextColor(color: String) {
        button.setTextColor(parseColorOrDefault(color))
    }

    /**
     * Example: "#FF0000" parses to red. "#12" throws IllegalArgumentException and "" throws
     * StringIndexOutOfBoundsException, and both give transparent. Any other exception is rethrown.
     */
    private fun parseColorOrDefault(hexColor: String): Int {
        return try {
            Color.parseColor(hexColor)
        } catch (e: Exception) {
            when (e) {
                is IllegalArgumentException,
                is IndexOutOfBoundsException -> transparentColor
                else -> throw e
            }
        }
    }
}
