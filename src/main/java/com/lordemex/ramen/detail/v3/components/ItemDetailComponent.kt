/*
 * Lists every kind of part the newer item screen can show, each as a subclass that carries only
 * the data its row needs. Parts without data are objects, and parts with data are data classes, so
 * two parts with equal fields compare equal when the list is diffed. Buttons does not extend
 * ItemDetailComponent; it reaches the list only inside CtaButtons. spanSize places each part on a
 * six-column grid: an ItemTile takes 2 columns, so three tiles fill a row (3 × 2 = 6), and every
 * other part takes all 6.
 */
package com.lordemex.ramen.detail.v3.components

import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetailCTABannerContent
import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import com.lordemex.ramen.data.api.proto.ItemDetailServiceBannerContent
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType

/** The parts the newer item screen lists, as the screen shows them (ItemDetailComponentController a row each). */
sealed class ItemDetailComponent {
    /** The call-to-action buttons, in the order they are shown (the bottom bar's, and [CtaButtons]' in the list). */
    data class Buttons(val buttonTypes: List<ItemDetailCtaButtonType>)

    /**
     * The objects below hold no data, so each is a single shared instance that stands for its row.
     */
    object Divider : ItemDetailComponent()
    object NonFullWidthDivider : ItemDetailComponent()
    object OverviewTitle : ItemDetailComponent()
    object ShippingPaymentTitle : ItemDetailComponent()
    object BottomBarMargin : ItemDetailComponent()
    object PlaceHolder : ItemDetailComponent()
    object Report : ItemDetailComponent()
    /**
     * The heading shown above a group of item tiles.
     */
    data class ItemListTitle(val title: String) : ItemDetailComponent()
    /**
     * The only part that spanSize gives less than a full row.
     */
    data class ItemTile(val item: Item) : ItemDetailComponent()
    /**
     * Only the buyer's version carries liked, because only a buyer can toggle a like; the seller's
     * version shows just the count.
     */
    data class ItemPrimaryInfoForBuyer(val name: String, val likeCount: Int, val liked: Boolean) : ItemDetailComponent()
    data class ItemPrimaryInfoForSeller(val name: String, val likeCount: Int) : ItemDetailComponent()
    /**
     * The price is kept as a whole number and formatted by the model; the promotion message and
     * its link travel with it.
     */
    data class PriceArea(val price: Int, val promotionMessage: String, val promotionLink: String) : ItemDetailComponent()
    /**
     * Wraps Buttons so that the same button list can also sit inside the scrolling list.
     */
    data class CtaButtons(val buttons: Buttons) : ItemDetailComponent()
    data class Message(val text: String, val link: String) : ItemDetailComponent()
    /**
     * Each preset offer becomes its own tappable price in the row.
     */
    data class PresetOffer(val offers: List<ItemDetailItemPriceCTAContent.PresetOffer>) : ItemDetailComponent()
    /**
     * The three banner sizes carry the same content type; only their class tells the sizes apart.
     */
    data class XSmallServiceBanner(val content: ItemDetailServiceBannerContent) : ItemDetailComponent()
    data class SmallServiceBanner(val content: ItemDetailServiceBannerContent) : ItemDetailComponent()
    data class MediumServiceBanner(val content: ItemDetailServiceBannerContent) : ItemDetailComponent()
    data class Condition(val name: String) : ItemDetailComponent()
    data class Size(val name: String) : ItemDetailComponent()
    data class Brand(val brand: ItemBrand) : ItemDetailComponent()
    data class Category(val category: ItemCategory) : ItemDetailComponent()
    /** The item's custom fields (name to value), shown all when [expanded]. */
    data class CustomViews(val expanded: Boolean, val fields: List<Pair<String, String>>) : ItemDetailComponent()
    /**
     * canAskForMoreDetails only allows the ask link; the model also needs a listener before it
     * shows the link.
     */
    data class Description(val text: String, val canAskForMoreDetails: Boolean) : ItemDetailComponent()
    data class Tags(val tags: List<String>) : ItemDetailComponent()
    data class Share(val url: String) : ItemDetailComponent()
    data class SellerInfo(val name: String, val ratings: Int, val canSendMessage: Boolean) : ItemDetailComponent()
    /**
     * The height is in dp; SpaceModel turns it into pixels when it binds.
     */
    data class VerticalSpace(val height: Int) : ItemDetailComponent()
    data class ShippingInfo(val text: String) : ItemDetailComponent()
    data class ShippingArea(val area: String) : ItemDetailComponent()
    data class PaymentMethods(val methods: List<String>) : ItemDetailComponent()
    /**
     * searchCriteria is what "see all" opens, while lists are the single criteria shown in the
     * row.
     */
    data class HorizontalCriteriaList(val lists: List<CriteriaList>, val searchCriteria: SearchCriteria) : ItemDetailComponent()
    /**
     * target is the item that the sell-similar flow starts from.
     */
    data class SellSimilarItemCta(val content: ItemDetailCTABannerContent, val target: SellItem) : ItemDetailComponent()
    data class RequestAuthenticateCta(val content: ItemDetailCTABannerContent) : ItemDetailComponent()
    data class RequestEnableLocalCta(val content: ItemDetailCTABannerContent) : ItemDetailComponent()
    data class BuyNowCta(val content: ItemDetailCTABannerContent) : ItemDetailComponent()
    /**
     * Both fields are plain strings: the text to show and where it leads.
     */
    data class Quadpay(val content: String, val target: String) : ItemDetailComponent()

    /** Columns of the screen's six-column grid: item tiles go three a row, every other part takes the row. */
    fun spanSize(): Int = if (this is ItemTile) 2 else 6
}
