/*
 * Declares the callbacks that the item screen's content reports to the screen. Views call these
 * methods, and one implementer handles them all. Arguments carry only ids, URLs, tags or the proto
 * objects that were tapped.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SkuItem

/** The taps of the item screen's content (its header and the parts below it), which the screen handles. */
object ItemDetailEvents {
    /**
     * An implementer must supply every method here, since none has a default body.
     */
    interface Listener {
        fun onSkuItemClicked(skuItem: SkuItem)
        fun onRefreshClicked()
        fun onBuyClicked()
        fun onSellerProfileClicked(sellerId: String)
        fun onArticleClicked(articleId: String)
        fun onSellerFollowClicked(sellerId: String)
        fun onAuthenticityClicked()
        fun onMessageClicked()
        fun onCertificateClicked(certificateUrl: String)
        fun onSearchClicked()
        fun onCommentsClicked()
        fun onContentShown()
        /**
         * Errors from the content are passed up as a Throwable for the screen to deal with.
         */
        fun onError(throwable: Throwable)
        fun onShowMoreClicked()
        fun onBrandClicked(itemBrand: ItemBrand)
        fun onPriceDetailsClicked()
        fun onOfferClicked()
        fun onItemOptionsClicked()
        fun onReportClicked()
        fun onServiceReceiptClicked()
        /**
         * The category and brand callbacks hand over the whole proto, not just its id.
         */
        fun onCategoryClicked(itemCategory: ItemCategory)
        fun onPriceHistoryClicked()
        fun onVendorClicked(vendorUrl: String)
        fun onShareClicked()
        fun onTagClicked(tag: String)
    }
}
