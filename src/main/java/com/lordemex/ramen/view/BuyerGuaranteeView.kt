/*
 * Inflates its fixed layout into itself and adds no behavior; it needs a non-null AttributeSet, as
 * XML inflation supplies.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.lordemex.ramen.R

class BuyerGuaranteeView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.view_buyer_guarantee, this)
    }
}
