/*
 * Wraps an inflated ImageButton in a FrameLayout and styles it from XML attributes. Construction
 * inflates the layout and reads variation, color, size, icon and wrapContent into an
 * IconButtonStyle.State. It hands that state to IconButtonStyle.bind and copies this view's
 * content description to the inner button. With wrapContent set, wrap_content layout params are
 * forced at construction and again whenever a parent assigns params. The enabled state is mirrored
 * onto the inner button.
 */
package com.lordemex.styleguide.iconbutton

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R

/**
 * Icon button whose color, size, icon and [IconButtonStyle.Variation] are read from its attributes.
 */
class IconButton(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Replaced in applyAttributes before bind runs.
     */
    private var state = IconButtonStyle.State()

    /**
     * Set from the wrapContent attribute; setLayoutParams checks it on every later params
     * assignment.
     */
    private var wrapContent = false

    private val imageButton: ImageButton
        get() = findViewById(R.id._internal_icon_button)

    init {
        inflate(context, R.layout.icon_button, this)
        applyAttributes(context, attributeSet)
        IconButtonStyle(imageButton, state).bind()
        // The View constructor has already read this FrameLayout's own content description from
        // its attributes. Copying it here puts it on the inner button.
        imageButton.contentDescription = contentDescription
    }

    private fun applyAttributes(
        context: Context,
        attributeSet: AttributeSet
    ) {
        context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.IconButton,
            0, 0
        ).run {
            // The variation is parsed first because it can decide the color.
            val variation = parseVariation()
            state =
                IconButtonStyle.State(
                    resolveColor(variation),
                    parseSize(),
                    parseIconResource(),
                    variation
                )
            wrapContent = readWrapContent()
            recycle()
            // Runs after recycle because it does not touch the typed array.
            applyWrapContent()
        }
    }

    private fun TypedArray.resolveColor(
        variation: IconButtonStyle.Variation
    ): Int {
        // A variation's own colorRes takes precedence. The color attribute, and then
        // Defaults.color, are used only when that variation has a null colorRes.
        val colorResFromVariation = variation.colorRes?.let {
            ContextCompat.getColor(context, it)
        }
        return colorResFromVariation ?: getColor(
            R.styleable.IconButton_color,
            ContextCompat.getColor(context, IconButtonStyle.Defaults.color)
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        imageButton.isEnabled = enabled
    }

    /**
     * Keeps wrap_content in both directions when the parent assigns its own params.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Overwrites the width and height on the params object the caller passed, so the parent's
        // own params also become wrap_content.
        if (wrapContent && params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        super.setLayoutParams(params)
    }

    private fun TypedArray.readWrapContent() = getBoolean(R.styleable.IconButton_wrapContent, false)

    private fun TypedArray.parseSize(): IconButtonStyle.Size {
        val default = IconButtonStyle.Defaults.size.value
        val sizeValue = getInt(R.styleable.IconButton_size, default)
        // An unknown size value throws IllegalArgumentException, which fails inflation.
        return IconButtonStyle.Size.values().find { it.value == sizeValue }
            ?: throw IllegalArgumentException("Unknown Size: $sizeValue")
    }

    private fun TypedArray.parseIconResource(): Int? {
        // A result of 0 means no icon attribute was given, so it is returned as null.
        val resValue = getResourceId(R.styleable.IconButton_icon, 0)
        return if (resValue == 0) null else resValue
    }

    private fun TypedArray.parseVariation(): IconButtonStyle.Variation {
        val variationValue = getInt(R.styleable.IconButton_variation, IconButtonStyle.Defaults.variation.value)
        // An unknown variation value throws instead of falling back to the default.
        return IconButtonStyle.Variation.values().find { it.value == variationValue }
            ?: throw IllegalArgumentException("Unknown Variation: $variationValue")
    }

    /**
     * Sets FrameLayout params at construction. When a parent later adds the view with its own
     * params, setLayoutParams forces those to wrap_content again.
     */
    private fun applyWrapContent() {
        if (wrapContent) {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Sets the inner button's drawable directly, leaving state unchanged.
     */
    fun setImageResource(@DrawableRes imageRes: Int) = imageButton.setImageResource(imageRes)
}
