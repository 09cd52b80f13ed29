/*
 * Lists the tutorial's pages. Each constant pairs a title string, a message string and an image
 * drawable.
 */
package com.lordemex.ramen.tutorial

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lordemex.ramen.R
import java.io.Serializable

/** The tutorial's pages, in order: what TutorialFragment shows of each. */
enum class Tutorial(@StringRes val title: Int, @StringRes val message: Int, @DrawableRes val imageResource: Int) : Serializable {
    /**
     * Declaration order sets page order, because the pager adapter indexes values() by page
     * position.
     */
    BUY(R.string.tutorial_buy_title, R.string.tutorial_buy_message, R.drawable.tutorial_buy),
    SELL(R.string.tutorial_sell_title, R.string.tutorial_sell_message, R.drawable.tutorial_sell),
    SHIP(R.string.tutorial_ship_title, R.string.tutorial_ship_message, R.drawable.tutorial_ship),
    PAY(R.string.tutorial_pay_title, R.string.tutorial_pay_message, R.drawable.tutorial_pay)
}
