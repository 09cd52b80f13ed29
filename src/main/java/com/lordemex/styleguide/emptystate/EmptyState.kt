/*
 * An empty-state screen with an image, a headline, body text and an optional call-to-action
 * button. Construction inflates the layout, then fills the image, headline and text from XML
 * attributes. Any child whose attribute is absent keeps what the layout gives it. Public setters
 * replace these values later or show and wire the button. Child views are found by id on each
 * access, not cached.
 */
package com.lordemex.styleguide.emptystate

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.lordemex.ramen.R

class EmptyState(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    /**
     * These getters have no backing field and call findViewById each time, so they work only after
     * inflate in init.
     */
    private val cta: Button
        get() = findViewById(R.id._cta)

    private val headline: TextView
        get() = findViewById(R.id._headline)

    private val image: ImageView
        get() = findViewById(R.id._image)

    private val text: TextView
        get() = findViewById(R.id._text)

    init {
        inflate(context, R.layout.empty_state, this)
        // The finally block recycles the typed array even if applying an attribute throws.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.EmptyState, 0, 0).apply {
            try {
                setImageFromAttributes(this)
                setHeadlineFromAttributes(this)
                setTextFromAttributes(this)
            } finally {
                recycle()
            }
        }
    }

    private fun setImageFromAttributes(typedArray: TypedArray) {
        val image =
            typedArray.getResourceId(R.styleable.EmptyState_image, -1)
        // -1 is the default returned when the image attribute is missing, so that case leaves the
        // layout's image in place.
        if (image != -1) {
            this.image.setImageResource(image)
        }
    }

    private fun setHeadlineFromAttributes(typedArray: TypedArray) {
        val headline =
            typedArray
                .getString(R.styleable.EmptyState_headline)
        if (headline != null) {
            setHeadline(headline)
        }
    }

    private fun setTextFromAttributes(typedArray: TypedArray) {
        val text =
            typedArray
                .getString(R.styleable.EmptyState_text)
        if (text != null) {
            setText(text)
        }
    }

    /**
     * Null hides the button but leaves its old text and listener. A non-null value shows it and
     * replaces both.
     */
    fun setCtaType(ctaType: CtaType?) {
        cta.isVisible = ctaType != null
        if (ctaType != null) {
            cta.text = ctaType.text
            cta.setOnClickListener(ctaType.onClickListener)
        }
    }

    fun setHeadline(headline: CharSequence) {
        this.headline.text = headline
    }

    /**
     * Glide loads the URL asynchronously into the image view, using this view's context.
     */
    fun setImage(url: String) {
        Glide.with(context).load(url).into(image)
    }

    /**
     * Sets the body text view, the same one filled from the text attribute, whatever the parameter
     * is called.
     */
    fun setText(headline: CharSequence) {
        text.text = headline
    }

    /**
     * The label and click listener that setCtaType applies to the button together.
     */
    class CtaType(
        val text: CharSequence,
        val onClickListener: View.OnClickListener
    )

    companion object {
    }
}
