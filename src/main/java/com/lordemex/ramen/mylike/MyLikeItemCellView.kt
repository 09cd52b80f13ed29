/*
 * Cell view for a liked item: a LinearLayout that inflates view_my_like_cell into itself at
 * construction and implements ItemCellContract.
 */
package com.lordemex.ramen.mylike

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.lordemex.ramen.R
import contract.ItemCellContract

class MyLikeItemCellView(context: Context, attributeSet: AttributeSet)
    : LinearLayout(context, attributeSet), ItemCellContract {
    init {
        View.inflate(context, R.layout.view_my_like_cell, this)
    }
}
