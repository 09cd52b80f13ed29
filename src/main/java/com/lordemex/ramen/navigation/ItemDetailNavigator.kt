package com.lordemex.ramen.navigation

import android.content.Context
import android.content.Intent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues

/** The item screen's intent (detail.ItemDetailActivity, named here so that the screens opening it don't need its class). */
class ItemDetailNavigator {
    fun navigateToItemDetail(context: Context, itemId: String?): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.detail.ItemDetailActivity").putExtra("itemId", itemId)

    /** The same, with the item already loaded and the screen it was opened from (the item screen's "referrer"). */
    fun buildItemIntent(context: Context, itemId: String, previewItem: Item?, referrerPageName: String?): Intent =
        navigateToItemDetail(context, itemId).putExtra("previewItem", previewItem).putExtra("referrer", referrerPageName)

    /** The item screen's intent from a list; [insertTransitionData]: the screen opens with the list's shared-element transition. */
    fun createIntent(context: Context, itemId: String, insertTransitionData: Boolean = false): Intent =
        navigateToItemDetail(context, itemId).putExtra("insertTransitionData", insertTransitionData)

    /** From a list whose cell was tapped: its tap's tracking values and the screen it was opened from (the item screen's "referrer"). */
    fun createItemDetailIntent(context: Context, itemId: String, listingImpressionsModel: SearchItemTapTrackingValues? = null, name: String? = null): Intent =
        createIntent(context, itemId).putExtra("searchItemTapTrackingValues", listingImpressionsModel).putExtra("referrer", name)

    /** The item screen of an item tapped in a home list, with the item shown while it loads. */
    fun createIntent(context: Context, item: listing.ListingItem): Intent = buildItemIntent(context, item.item?.id ?: item.itemId, item.item, null)
}
