/*
 * An image with a rectangular decoration and a circle decoration, both inflated from one layout.
 * The decoration attribute picks None, Regular or Large. An observable property turns that choice
 * into the rectangular decoration's size and visibility. Images come from a URL through Glide,
 * built with ImageUrl.build and a size, or from a drawable resource. Both paths also set a content
 * description. Callers can configure either decoration further through receiver lambdas.
 */
package com.lordemex.styleguide.imagewithdecoration

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.lordemex.styleguide.itemdecoration.CircleItemDecoration
import com.lordemex.styleguide.itemdecoration.RectangularItemDecoration
import kotlin.properties.Delegates
import ri.ImageSize
import ri.ImageUrl
import com.lordemex.ramen.R

class ImageWithDecoration : ConstraintLayout {
    enum class DecorationType {
        None,
        Regular,
        Large
    }

    /**
     * The callback runs only when the value actually changes. Assigning None while the value is
     * already None does nothing, so the decoration keeps the visibility the layout gives it.
     */
    private var decorationType: DecorationType
            by Delegates.observable(DecorationType.None) { _, oldValue, newValue ->
                if (oldValue != newValue) {
                    when (newValue) {
                        DecorationType.Regular -> decoration.setSize(
                            RectangularItemDecoration.Size.Regular)
                        DecorationType.Large -> decoration.setSize(
                            RectangularItemDecoration.Size.Large)
                        // None keeps the current size and only hides the decoration.
                        DecorationType.None -> Unit
                    }
                    decoration.isVisible =
                        newValue != DecorationType.None
                }
            }

    private val decoration: RectangularItemDecoration
        get() = findViewById(R.id._decoration)

    private val circleDecoration: CircleItemDecoration
        get() = findViewById(R.id._circle_decoration)

    private val image: ImageView
        get() = findViewById(R.id._image)

    /**
     * This constructor never sets decorationType, so the decoration keeps the layout's visibility.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.image_with_decoration, this)
        image.clipToOutline = true
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.image_with_decoration, this)
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.ImageWithDecoration,
            0, 0
        )

        // The attribute integer is compared with enum ordinals, so the order of None, Regular and
        // Large must match the attribute values; for example, 2 gives Large.
        val decoration = typedArray.getInt(
            R.styleable.ImageWithDecoration_decoration,
            DecorationType.None.ordinal
        )
        typedArray.recycle()
        // Assigned after inflate because the observer looks up the decoration by id.
        this.decorationType =
            DecorationType.values().find { it.ordinal == decoration }
                ?: throw IllegalArgumentException("Unknown Decoration: $decoration")
        image.clipToOutline = true
    }

    fun loadImage(
        imageUrl: String,
        contentDescription: String,
        expectedSize: ImageSize? = null
    ) {
        // image.width and height stay 0 until layout, so a call made before then without
        // expectedSize passes 0 by 0.
        val size = expectedSize ?: ImageSize.of(image.width, image.height)
        Glide.with(image)
            .load(ImageUrl.build(imageUrl, size))
            .centerCrop()
            .into(image)
        image.contentDescription = contentDescription
    }

    fun setImageResourceWithDescription(@DrawableRes imageRes: Int, contentDescription: String) {
        image.setImageResource(imageRes)
        image.contentDescription = contentDescription
    }

    /**
     * Runs block at once with the circle decoration as its receiver.
     */
    fun setCircleDecoration(block: CircleItemDecoration.() -> Unit) {
        circleDecoration.apply(block)
    }

    /**
     * Runs block with the rectangular decoration as receiver. A size set here stays unless
     * decorationType changes afterwards.
     */
    fun setItemDecoration(block: RectangularItemDecoration.() -> Unit) {
        decoration.apply(block)
    }
}
