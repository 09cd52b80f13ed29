/*
 * A custom ConstraintLayout that inflates an item-detail action bar with back, cart and
 * overflow-dots icons plus a cart count badge. setDisplayModel decides which icons and the badge
 * are shown, and setVisibilityMode swaps the icon drawables and tint between two looks. The click
 * setters forward taps to plain lambdas. The view getters call findViewById on every access, so
 * inflation in init must run before any of them is used.
 */
package com.lordemex.ramen.detail.v3.header

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.lordemex.ramen.R

class ItemDetailHeaderActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        // Inflates the child views into this layout; every private getter below finds its view
        // among these children.
        View.inflate(context, R.layout.view_item_detail_header_action_bar, this)
    }

    /**
     * Nothing is cached: each read of this getter calls findViewById again.
     */
    private val back: ImageView
        get() = findViewById(R.id.back)

    private val cart: ImageView
        get() = findViewById(R.id.cart)

    private val menuDots: ImageView
        get() = findViewById(R.id.menu_dots)

    private val cartCount: TextView
        get() = findViewById(R.id.cart_count)

    /**
     * Each call returns a new PopupMenu anchored to the dots icon; nothing here adds items or
     * shows it.
     */
    fun createPopupMenu() = PopupMenu(context, menuDots)

    fun setDisplayModel(displayModel: ItemDetailHeaderActionBarDisplayModel) {
        menuDots.isVisible = displayModel.showMenuDots
        cart.isVisible = displayModel.showCart
        // The badge text is written even when the badge is hidden, so a count of 0 with
        // cartHasItem false still sets "0".
        cartCount.isVisible = displayModel.cartHasItem
        cartCount.text = displayModel.cartCount.toString()
    }

    /**
     * The lambda ignores the clicked View; calling this again replaces the earlier listener.
     */
    fun setOnBackButtonClickedListener(listener: () -> Unit) {
        back.setOnClickListener {
            listener()
        }
    }

    fun setOnCartButtonClickedListener(listener: () -> Unit) {
        cart.setOnClickListener {
            listener()
        }
    }

    fun setOnMenuDotsClickedListener(listener: () -> Unit) {
        menuDots.setOnClickListener {
            listener()
        }
    }

    /**
     * Tint is applied to the back and cart icons only. Switching from VISIBLE to TRANSPARENT sets
     * imageTintList to null, which clears the orange tint so the circle drawables show their own
     * colors.
     */
    fun setVisibilityMode(mode: VisibilityMode) {
        back.setImageDrawable(mode.getBackDrawable(resources, context.theme))
        back.imageTintList = mode.tintColor?.let {
            ColorStateList.valueOf(context.getColor(it))
        }
        menuDots.setImageDrawable(mode.getMenuDotsDrawable(resources, context.theme))
        cart.setImageDrawable(mode.getCartDrawable(resources, context.theme))
        cart.imageTintList = mode.tintColor?.let {
            ColorStateList.valueOf(context.getColor(it))
        }
    }

    // A null tint color leaves the icons untinted.
    enum class VisibilityMode(
        private val backIconRes: Int,
        private val menuDotsIconRes: Int,
        val tintColor: Int?,
        private val cartIconRes: Int
    ) {
        /**
         * Plain icons tinted orange.
         */
        VISIBLE(
            R.drawable.ic_arrow_back_24dp,
            R.drawable.ic_more_at_accent_24dp,
            R.color.color_orange_300,
            R.drawable.ic_shopping_cart_red_24dp
        ),
        /**
         * Circle-backed icons with no tint.
         */
        TRANSPARENT(
            R.drawable.ic_circle_arrow_back_24dp,
            R.drawable.ic_circle_more_vert_24dp,
            null,
            R.drawable.ic_circle_shopping_cart_24dp
        );

        /**
         * The drawable is resolved against the given theme and may be null.
         */
        fun getBackDrawable(res: Resources, theme: Resources.Theme): Drawable? =
                ResourcesCompat.getDrawable(res, backIconRes, theme)

        fun getCartDrawable(res: Resources, theme: Resources.Theme): Drawable? =
                ResourcesCompat.getDrawable(res, cartIconRes, theme)

        fun getMenuDotsDrawable(res: Resources, theme: Resources.Theme): Drawable? =
                ResourcesCompat.getDrawable(res, menuDotsIconRes, theme)
    }
}
