/*
 * Toolbar cart button with an item-count badge. Taps on either the whole view or its icon are
 * merged into one Flowable of Unit events.
 */
package com.lordemex.ramen.cart

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Flowable
import viewext.clickStream
import xi.setUpView

class CartToolbarIconView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        inflate(context, R.layout.cart_toolbar_icon, this)
        // inflate attaches the layout as this view's first child, and that root is what setUpView
        // receives.
        setUpView(getChildAt(0))
    }

    fun cartClicks(): Flowable<Unit> {
        return Flowable.merge(clickStream(), getCartIcon().clickStream())
    }

    private fun getCartCount(): TextView {
        return findViewById(R.id.cart_count)
    }

    private fun getCartIcon(): ImageView {
        return findViewById(R.id.cart_icon)
    }

    fun setCartItemCount(count: Int) {
        getCartCount().text = String.format("%d", count)
        // Counts of zero or below hide the badge: 3 shows "3", while 0 hides it.
        getCartCount().visibility = if (count > 0) VISIBLE else GONE
    }
}
