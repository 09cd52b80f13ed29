package com.lordemex.ramen.sell.view

import android.view.View

/** Shows a sales fee's help beside its row: the anchor view and how far up to move the help. */
interface SalesFeeHelpListener {
    fun showSalesFeeHelp(isFirst: Boolean, message: String, faqId: String, anchor: Pair<View, Number>)
}
