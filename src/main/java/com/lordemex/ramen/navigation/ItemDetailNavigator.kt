package com.lordemex.ramen.navigation

import android.content.Context
import android.content.Intent

/** The item screen's intent (detail.ItemDetailActivity, named here so that the screens opening it don't need its class). */
class ItemDetailNavigator {
    fun navigateToItemDetail(context: Context, itemId: String?): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.detail.ItemDetailActivity").putExtra("itemId", itemId)
}
