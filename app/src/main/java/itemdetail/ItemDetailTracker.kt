/*
 * Builds the item screen's tracking events as single space-joined strings. Each tap or view method
 * passes a name and any extras to event, which adds the screen's params and reads the current
 * item's price and user id through the providers. The providers return null until setDataProviders
 * replaces them, so events built before that call carry null for the price and user id.
 */
package itemdetail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.UserProfile

/**
 * The newer item screen's tracking events. Each names the tap or view with the screen's [params] and the
 * item shown when it is made (read through the providers); [ItemDetailActionCreator.track] logs it.
 */
class ItemDetailTracker(private val params: ItemDetailTrackingParams) {
    /**
     * Providers rather than values, so each event reads the item and profile as they are when it
     * is built, not as they were when the tracker was set up.
     */
    private var item: () -> Item? = { null }
    private var itemDetail: () -> ItemDetail? = { null }
    private var userProfile: () -> UserProfile? = { null }

    /**
     * Replaces all three providers together; a later call replaces them again.
     */
    fun setDataProviders(item: () -> Item?, itemDetail: () -> ItemDetail?, userProfile: () -> UserProfile?) {
        this.item = item
        this.itemDetail = itemDetail
        this.userProfile = userProfile
    }

    /**
     * The order is fixed: the prefixed name, the five params, the price, the user id, then the
     * extras. joinToString writes a null as the text null, so each field keeps its place; for
     * example, event("brand", 7) ends with "... <price> <userId> 7".
     */
    fun event(name: String, vararg values: Any?): String =
        listOf("item_detail/$name", params.itemId, params.itemViewId, params.searchId, params.viewSource,
            params.componentName, item()?.price, userProfile()?.id, *values).joinToString(" ")

    fun backTap() = event("back")
    fun menuDotsTap() = event("menu_dots")
    fun askMoreDescriptionTap() = event("ask_more_description")
    fun brandTap(brandId: Int) = event("brand", brandId)
    fun categoryTap(categoryId: Int) = event("category", categoryId)
    fun criteriaListTap() = event("criteria_list")
    /**
     * hasOffer may be null, and then it is written as null in the string.
     */
    fun favoriteToggleTap(hasOffer: Boolean?) = event("favorite_toggle", hasOffer)
    fun likedUsersTap() = event("liked_users")
    fun helpLinkTap() = event("help_link")
    fun deliveryInfoTap() = event("delivery_info")
    /**
     * Both prices follow the common fields, the offer first: presetOfferTap(900, 1000) ends in
     * "900 1000".
     */
    fun presetOfferTap(offerPrice: Int, itemPrice: Int) = event("preset_offer", offerPrice, itemPrice)
    fun messageLinkTap() = event("message_link")
    fun couponTap() = event("coupon")
    fun favoriteTap() = event("favorite")
    fun likeTap() = event("like")
    fun saveTap() = event("save")
    fun checkoutTap() = event("checkout")
    fun requestStatusTap() = event("request_status")
    fun searchCriteriaTap() = event("search_criteria")
    fun sellSimilarTap() = event("sell_similar")
    fun sellerProfileTap(hasOffer: Boolean?) = event("seller_profile", hasOffer)
    fun purchaseTap(hasOffer: Boolean?) = event("purchase", hasOffer)
    fun keywordTap() = event("keyword")
    fun hashtagTap(hashtag: String) = event("hashtag", hashtag)
    fun similarItemTap(itemId: String) = event("similar_item", itemId)
    fun highCancelShown(ratings: Int) = event("high_cancel_shown", ratings)
    fun highCancelDialogViewed() = event("high_cancel_viewed")
    fun deliveryOptionsViewed() = event("delivery_options_viewed")
    fun localDeliveryTap() = event("local_delivery")
    fun purchaseDialogTap() = event("purchase_dialog")
    fun optInRequestTap() = event("opt_in_request")
    fun optInDeclineTap() = event("opt_in_decline")
    fun deliveryPartnerTap(price: Int) = event("delivery_partner", price)
    fun deliveryOptionConfirmTap() = event("delivery_option_confirm")
    fun messageToSellerTap() = event("message_to_seller")
    fun shippingDetailsTap() = event("shipping_details")
}
