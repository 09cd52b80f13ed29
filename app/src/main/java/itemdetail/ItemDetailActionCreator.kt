package itemdetail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.UserProfile
import timber.log.Timber

/** The newer item screen's actions: each sets the [store]'s states or posts its events. */
class ItemDetailActionCreator(private val store: ItemDetailStateViewModel) {
    private var tracker: () -> ItemDetailTracker? = { null }

    fun setTrackerProvider(provider: () -> ItemDetailTracker) {
        tracker = provider
    }

    /** Logs a tracking event under the Tracker's "track" tag. */
    fun track(event: String) {
        Timber.tag("track").i(event)
    }

    private fun track(name: String, vararg values: Any?) {
        tracker()?.let { track(it.event(name, *values)) }
    }

    /** Shows the item passed in (a lightweight copy) until it has loaded. */
    fun setPreloadedItem(item: Item) {
        store.item.set(item)
    }

    fun cartButtonClicked() {
        store.openCart.post(Unit)
    }

    fun proceedToPurchase() {
        store.openCheckout.post(Unit)
    }

    fun sellSimilar(sellItem: SellItem) {
        store.openSellItem.post(sellItem)
    }

    fun trackItemView(screen: String) = track("item_view", screen)
    fun trackSellerSectionView(screen: String) = track("seller_section_view", screen)
    fun trackSimilarItemsView(screen: String) = track("similar_items_view", screen)
    fun trackDeliveryOptionsShown(itemDetail: ItemDetail, userProfile: UserProfile) =
        track("delivery_options_shown", itemDetail.id, userProfile.id)
    fun trackLocalDeliveryGuideShown(itemDetail: ItemDetail) = track("local_delivery_guide_shown", itemDetail.id)
    fun trackLocalDeliveryGuideClosed(itemDetail: ItemDetail) = track("local_delivery_guide_closed", itemDetail.id)
    fun trackSameDayDeliverySelected(itemDetail: ItemDetail) = track("same_day_delivery", itemDetail.id)
    fun trackAddToCartFromGuide(itemDetail: ItemDetail) = track("add_to_cart_from_guide", itemDetail.id)
}
