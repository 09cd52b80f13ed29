/*
 * Hosts a success screen: a ConstraintLayout that inflates an image, a title, a body and two
 * material buttons, then fills them from XML styled attributes in the constructor. Child views are
 * never cached; each getter looks its view up by id, so they resolve only after the inflate in
 * init. Public setters change text, style, visibility and click listeners later. Restyling a
 * button passes that button's stored click listener to applyButtonStyle, so the listener
 * properties and the style setters work together.
 */
package com.lordemex.styleguide.success

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import buttonstyle.applyButtonStyle
import com.google.android.material.button.MaterialButton
import com.lordemex.ramen.R

class Success(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Runs findViewById on every access, so it finds a view only after inflate has added the
     * layout.
     */
    private val image: ImageView
        get() = findViewById(R.id._image)

    private val title: TextView
        get() = findViewById(R.id._title)

    private val body: TextView
        get() = findViewById(R.id._body)

    private val primaryButton: MaterialButton
        get() = findViewById(R.id._primary_button)

    private val secondaryButton: MaterialButton
        get() = findViewById(R.id._secondary_button)

    init {
        // The layout must be inflated before any attribute is read, because every setter reaches
        // its view through the id-lookup getters.
        inflate(context, R.layout.success, this)
        val typedArray = context.theme.obtainStyledAttributes(attributeSet, R.styleable.Success, 0, 0)
        try {
            setImageFromAttributes(typedArray)
            setTitleFromAttributes(typedArray)
            setBodyFromAttributes(typedArray)
            setupPrimaryButtonFromAttributes(typedArray)
            setupSecondaryButtonFromAttributes(typedArray)
        } finally {
            // Recycling in finally returns the array even if one of the setters throws.
            typedArray.recycle()
        }
    }

    private fun setImageFromAttributes(typedArray: TypedArray) {
        // With no image attribute this stays at the default -1, which is passed on unchanged.
        val image: Int =
            typedArray.getResourceId(R.styleable.Success_image, -1)
        this.image.setImageResource(image)
    }

    fun setTitle(title: CharSequence) {
        this.title.text = title
    }

    private fun setTitleFromAttributes(typedArray: TypedArray) {
        // A missing attribute yields null, and the title text in the layout is then left
        // untouched.
        val title = typedArray.getString(R.styleable.Success_title)
        title?.let {
            setTitle(it)
        }
    }

    fun setBody(body: CharSequence) {
        this.body.text = body
    }

    private fun setBodyFromAttributes(typedArray: TypedArray) {
        val body = typedArray.getString(R.styleable.Success_body)
        body?.let {
            setBody(it)
        }
    }

    /**
     * Unlike the title setter, this accepts null, and the attribute path passes null when no text
     * attribute is given.
     */
    fun setPrimaryButtonText(text: CharSequence?) {
        primaryButton.text = text
    }

    fun setSecondaryButtonText(text: CharSequence?) {
        secondaryButton.text = text
    }

    fun setPrimaryButtonStyle(style: Int) {
        // During construction the stored listener is still null, because the listener properties
        // are declared after init and so are initialized after it.
        primaryButton.applyButtonStyle(
            style,
            primaryButtonOnClickListener
        )
    }

    fun setSecondaryButtonStyle(style: Int) {
        secondaryButton.applyButtonStyle(
            style,
            secondaryButtonOnClickListener
        )
    }

    fun setPrimaryButtonIsVisible(shouldBeVisible: Boolean) {
        // GONE takes the button out of layout, unlike INVISIBLE, which keeps its space.
        primaryButton.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    fun setSecondaryButtonIsVisible(shouldBeVisible: Boolean) {
        secondaryButton.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    var primaryButtonOnClickListener: OnClickListener? = null
        set(value) {
            // Storing the listener lets a later setPrimaryButtonStyle call pass it on, and it is
            // also attached to the button at once.
            field = value
            primaryButton.setOnClickListener(value)
        }

    var secondaryButtonOnClickListener: OnClickListener? = null
        set(value) {
            field = value
            secondaryButton.setOnClickListener(value)
        }

    private fun setupPrimaryButtonFromAttributes(typedArray: TypedArray) {
        setPrimaryButtonStyle(typedArray.getResourceId(R.styleable.Success_primaryButtonStyle, -1))
        setPrimaryButtonText(typedArray.getString(R.styleable.Success_primaryButtonText))
        // Order is style, then text, then visibility, so the text from attributes is set after any
        // restyling; a button is visible unless the attribute says false.
        setPrimaryButtonIsVisible(typedArray.getBoolean(R.styleable.Success_primaryButtonIsVisible, true))
    }

    private fun setupSecondaryButtonFromAttributes(typedArray: TypedArray) {
        setSecondaryButtonStyle(typedArray.getResourceId(R.styleable.Success_secondaryButtonStyle, -1))
        setSecondaryButtonText(typedArray.getString(R.styleable.Success_secondaryButtonText))
        setSecondaryButtonIsVisible(typedArray.getBoolean(R.styleable.Success_secondaryButtonIsVisible, true))
    }
}
