package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.epoxy.Carousel
import com.lordemex.ramen.R

class GridSystemCompatCarousel @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : Carousel(context, attributeSet, defStyleAttr) {
    /**
     * When set, every attached child gets an even share of the list's width inside its padding, less
     * the spacing between children, as its width, so this many fit side by side; null leaves children
     * untouched.
     */
    var columnCount: Int? = null
        set(value) {
            field = value
            // Integer division, e.g. 5 with a span count of 2 prefetches 2; spanCount must not be
            // zero.
            value?.let { setInitialPrefetchItemCount(it / spanCount) }
        }

    init {
        setPadding(Carousel.Padding.resource(
            R.dimen.carousel_edge_padding,
            R.dimen.carousel_padding,
            R.dimen.carousel_edge_padding,
            R.dimen.carousel_padding,
            R.dimen.carousel_spacing
        ))
    }

    private val spanCount = context.resources.getInteger(R.integer.grid_span_count)

    /**
     * Returning null attaches no snap helper, so scrolling stops wherever the fling ends.
     */
    override fun getSnapHelperFactory(): Carousel.SnapHelperFactory? = null

    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)
        columnCount
            ?.let {
                val params = child.layoutParams
                // the original width is kept in a tag so it can be restored on detach
                child.setTag(R.id.original_width, params.width)
                params.width = (layoutManager!!.width - paddingLeft - paddingRight - spacingDecorator.pxBetweenItems * (it - 1)) / it
            }
            ?: super.onChildAttachedToWindow(child)
    }

    override fun onChildDetachedFromWindow(child: View) {
        columnCount
            ?.let {
                val width = child.getTag(R.id.original_width)
                // Restore only an Int stored on attach; clearing the tag stops a later detach from
                // applying a stale width.
                if (width is Int) {
                    child.layoutParams.width = width
                    child.setTag(R.id.original_width, null)
                }
            }
            ?: super.onChildDetachedFromWindow(child)
    }
}
