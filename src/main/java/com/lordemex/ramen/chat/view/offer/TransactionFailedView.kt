/*
 * A ConstraintLayout whose content is the TRANSACTION_FAILED layout, inflated once at
 * construction.
 */
package com.lordemex.ramen.chat.view.offer

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class TransactionFailedView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    init {
        // With this as root, the inflated views become this layout's own children.
        View.inflate(context, R.layout.TRANSACTION_FAILED, this)
    }
}
