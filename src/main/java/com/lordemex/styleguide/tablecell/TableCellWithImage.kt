/*
 * Places an ImageWithDecoration in the left slot of a TableCell and forwards image loading,
 * visibility and decoration setup to it. Both constructors build that view in the same way and
 * store it.
 */
package com.lordemex.styleguide.tablecell

import android.content.Context
import android.util.AttributeSet
import com.lordemex.styleguide.imagewithdecoration.ImageWithDecoration
import com.lordemex.styleguide.itemdecoration.RectangularItemDecoration
import imaging.ImageLoadMode.Preset as ImageLoadOption

open class TableCellWithImage : TableCell {
    private val decoration: ImageWithDecoration

    constructor(context: Context) : super(context) {
        // Uses the context the view holds after super has run.
        val decoration = ImageWithDecoration(this.context)
        this.setLeftView(decoration)
        this.decoration = decoration
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        val decoration =
            ImageWithDecoration(
                this.context
            )
        this.setLeftView(decoration)
        this.decoration = decoration
    }

    fun setImageWithDescription(imageUrl: String, resDesc: String?) {
        // A null description becomes an empty string; both loading methods use the DEFAULT preset.
        this.decoration.loadImage(imageUrl, resDesc ?: "", ImageLoadOption.DEFAULT)
    }

    fun setImage(imageUrl: String) {
        this.decoration.loadImage(imageUrl, "", ImageLoadOption.DEFAULT)
    }

    fun setImageVisibility(visibility: Int) {
        this.decoration.setVisibility(visibility)
    }

    fun setItemDecoration(block: RectangularItemDecoration.() -> Unit) {
        // The block is run with a RectangularItemDecoration as its receiver.
        this.decoration.setItemDecoration(block)
    }
}
