/*
 * A card that inflates the frame layout into itself, then sends children added later into the
 * descendant card with id root once that view exists.
 */
package com.lordemex.styleguide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.card.MaterialCardView
import com.lordemex.ramen.R

internal class Frame : MaterialCardView {

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(this.context, R.layout.frame, this)
    }

    private fun getRoot(): MaterialCardView? {
        return findViewById(R.id.root)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Before root is found, as while the constructor's inflate runs, children go to this outer
        // card. Afterwards they go into root, and the outer card's elevation is set to 0.
        if (getRoot() != null) {
            getRoot()!!.addView(child, index, params)
            this.cardElevation = 0f
        } else {
            super.addView(child, index, params)
        }
    }
}
