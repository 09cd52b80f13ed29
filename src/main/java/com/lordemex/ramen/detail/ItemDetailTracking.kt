/*
 * Extension functions on Tracker that turn each item-screen event into a single Timber info line
 * of the form item_detail/name followed by space-separated values. Every function here goes
 * through trackItemDetail, so all of them share the tag and prefix. Values are formatted with
 * string templates, so a null argument prints as the word null. Some functions take arguments they
 * never write into the line.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.service.tracking.Tracker
import timber.log.Timber

// The item screen's tracking events, logged like the Tracker's own under the "track" tag.
fun Tracker.trackItemDetail(event: String) = Timber.tag("track").i("item_detail/$event")

/**
 * Example: item a1, detail d1, searchId null, source home, section null logs item_detail/loaded a1
 * d1 null home null.
 */
fun Tracker.logItemDetailLoaded(item: Item, detail: ItemDetail, searchId: String?, source: String?, section: String?) =
    trackItemDetail("loaded ${item.id} ${detail.id} $searchId $source $section")
fun Tracker.logPromptShown(itemId: String) = trackItemDetail("prompt $itemId")
fun Tracker.logLinkTap(itemId: String, link: String) = trackItemDetail("link $itemId $link")
/**
 * searchId may be null and is then logged as null after the sku id.
 */
fun Tracker.logSkuItemTap(skuId: String, searchId: String?) = trackItemDetail("sku $skuId $searchId")
fun Tracker.logArticleTap() = trackItemDetail("article")
fun Tracker.logShowMoreTap(searchId: String?) = trackItemDetail("show_more $searchId")
fun Tracker.logItemOptionsTap(itemId: String) = trackItemDetail("options $itemId")
fun Tracker.logItemListMoreTap(componentId: String?) = trackItemDetail("item_list_more $componentId")
/**
 * item.id comes first, ahead of componentId, and tappedItemId ends the line.
 */
fun Tracker.logLayoutItemGridItemTap(componentId: String?, item: Item, itemViewId: String?, searchId: String?, tappedItemId: String?) =
    trackItemDetail("grid_item ${item.id} $componentId $itemViewId $searchId $tappedItemId")
fun Tracker.trackSimilarItemsShown(itemId: String) = trackItemDetail("similar_items_shown $itemId")
/**
 * similarItem is accepted but not logged; only item.id, itemId, source and section appear, in that
 * order.
 */
fun Tracker.trackSimilarItemTap(similarItem: Any?, item: Item, itemId: String, source: String?, section: String?) =
    trackItemDetail("similar_item ${item.id} $itemId $source $section")
/**
 * similarItems is printed through its toString, whatever its type.
 */
fun Tracker.onSimilarItemsViewed(itemId: String, similarItems: Any?) = trackItemDetail("similar_items_viewed $itemId $similarItems")
/**
 * Only the item id and componentId are logged; pagination and similarItems are ignored.
 */
fun Tracker.onDynamicItemsViewed(componentId: String?, item: Item, pagination: Any?, similarItems: Any?) =
    trackItemDetail("dynamic_items_viewed ${item.id} $componentId")
fun Tracker.trackAddToCartTap(itemId: String) = trackItemDetail("add_to_cart $itemId")
/**
 * price is printed as a bare integer, between the item id and itemViewId.
 */
fun Tracker.trackLuxBuyerRequestShown(itemId: String, price: Int, itemViewId: String?) = trackItemDetail("lux_buyer_request $itemId $price $itemViewId")
/**
 * detail is not logged; a null item logs its id as null.
 */
fun Tracker.onLinkOpened(item: Item?, detail: ItemDetail?) = trackItemDetail("link_opened ${item?.id}")
fun Tracker.onAlternateLinkOpened(item: Item?, detail: ItemDetail?) = trackItemDetail("alternate_link_opened ${item?.id}")
fun Tracker.trackLikedUsersShown() = trackItemDetail("liked_users")
fun Tracker.onSellClicked() = trackItemDetail("sell")
fun Tracker.onSellingClicked() = trackItemDetail("selling")
/**
 * criteria and title are not part of the line; label follows the item id, then referrerId.
 */
fun Tracker.onLuxSearchClicked(label: String, criteria: SearchCriteria, itemId: String, title: String?, referrerId: String?) =
    trackItemDetail("lux_search $itemId $label $referrerId")
fun Tracker.onLuxFeaturedPageClicked(label: String) = trackItemDetail("lux_featured $label")
fun Tracker.onPromoteClicked(itemId: String) = trackItemDetail("promote $itemId")
fun Tracker.onLocalOptInRequestClicked(itemId: String) = trackItemDetail("local_opt_in_request $itemId")
fun Tracker.onItemEligible(itemId: String) = trackItemDetail("eligible $itemId")
fun Tracker.logActivateItemTap() = trackItemDetail("activate")
fun Tracker.logDeactivateItemTap() = trackItemDetail("deactivate")
fun Tracker.logDeleteItemTap() = trackItemDetail("delete")
fun Tracker.logHomeTap() = trackItemDetail("home")
fun Tracker.logCartNotificationTap() = trackItemDetail("cart_notification")
/**
 * The primary and secondary checkout taps log the same three values and differ only in their event
 * name.
 */
fun Tracker.logCheckoutTap(itemId: String, source: String?, section: String?) = trackItemDetail("checkout $itemId $source $section")
fun Tracker.logCheckoutSecondaryTap(itemId: String, source: String?, section: String?) = trackItemDetail("checkout_secondary $itemId $source $section")
fun Tracker.logBottomSheetShown(itemId: String) = trackItemDetail("bottom_sheet $itemId")
fun Tracker.logLocalDeliveryNextTap(itemId: String) = trackItemDetail("local_delivery_next $itemId")
fun Tracker.logOptInPromptShown(itemId: String) = trackItemDetail("opt_in_prompt $itemId")
fun Tracker.logLocalValueMessageView(itemId: String) = trackItemDetail("local_value_message $itemId")
