package com.lordemex.ramen.detail

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.PopupMenu
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.dashi.data.model.DashiModel
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.home.ItemDetailDependencyThree
import com.lordemex.ramen.itemtap.ItemTapListener
import com.lordemex.ramen.local.LocalDeliveryBottomSheet
import com.lordemex.ramen.local.LocalDeliveryFragment
import com.lordemex.ramen.local.LocalDeliveryPartnerFragment
import com.lordemex.ramen.lux.LuxuryDialogFragment
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import com.lordemex.ramen.service.tracking.ItemDetailPresenter
import com.lordemex.ramen.service.url.ItemDetailDependencyFour
import com.lordemex.ramen.sku.detail.SkuDetailActivity
import com.lordemex.ramen.util.showError
import com.lordemex.ramen.web.WebActivity
import com.lordemex.ramen.web.openUrl

import com.lordemex.rx.util.Functions
import g.a.m.j.c_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ItemDetailActivity :
    BaseActivity(),
    AppBarLayout.OnOffsetChangedListener,
    ItemDetailNavigation.NavigationListener,
    PopupMenu.OnMenuItemClickListener,
    LocalDeliveryFragment.Listener,
    LocalDeliveryPartnerFragment.Listener,
    LuxuryDialogFragment.Listener,
    ItemDetailDialogFragment.Listener,
    ItemDetailBottomSheetFragment.Listener,
    LocalDeliveryBottomSheet.Listener {

    companion object {

        @JvmField
        val REQUEST_CODE_EDIT = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE_LIKE = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_BUY = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_OFFER = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_COMMENT = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_REPORT = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_SHARE = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_LOCAL_DELIVERY = BaseActivity.nextRequestCode()
    }

    private var scrollRange = 0

    private lateinit var gridLayoutManager: GridLayoutManager

    private var popupMenu: PopupMenu? = null

    private var dashiModel: DashiModel? = null

    private var isLoaded = false

    private val screenName = "ItemDetail"

    // View Model
    val viewModel: ItemDetailViewModel by inject {
        // Koin matches these parameters by position, so this order must match the view model's
        // constructor. They are read lazily, on first access to viewModel, after the intent is
        // available.
        parametersOf(itemId, itemViewId, homeViewId, viewSource)
    }

    private val urlConstruct: ItemDetailDependencyFour by inject()

    private val tracker: ItemDetailPresenter by inject()

    private val homeNavigator: ItemDetailDependencyThree by inject()

    private val linkHelper: ItemDetailLinkHelper by inject()

    private val actionBarContent: ItemDetailActionBarContentPresenter by inject()

    private var fomoEstimateRelay: c_2<Int> = c_2.e1()

    /**
     * -1 is not a valid list index, so it marks that no position is set yet.
     */
    private var currentPosition = -1

    private val disposables = CompositeDisposable()

    private val viewDisposables = CompositeDisposable()

    private val itemId: String by lazy {
        // Throws as soon as this is first read if the intent has no "itemId" extra, and resolving
        // viewModel reads it, so every launch must supply the id.
        intent.getStringExtra("itemId")!!
    }

    private val homeViewId: String? by lazy {
        intent.getStringExtra("homeViewId")
    }

    private val itemViewId: String? by lazy {
        intent.getStringExtra("itemViewId")
    }

    private val viewSource: String by lazy {
        // Never null, because an absent extra becomes "". It is passed to the view model as is.
        intent.getStringExtra("viewSource") ?: ""
    }

    private val searchItemTapTrackingValues: SearchItemTapTrackingValues? by lazy {
        // A missing extra, or one of another type, gives null here instead of throwing.
        intent.getSerializableExtra("searchItemTapTrackingValues") as? SearchItemTapTrackingValues
    }

    /**
     * AppBarLayout offsets are zero or negative, so Int.MAX_VALUE differs from any offset actually
     * reported.
     */
    private var appBarOffset: Int = Int.MAX_VALUE

    /**
     * Controller building the detail screen
     */
    private val controller = ItemDetailController(
        this::onItemTapped,
        object : ItemDetailEvents.Listener {

            override fun onSkuItemClicked(skuItem: SkuItem) {
                tracker.logSkuItemTap(skuItem.id, searchId)
                startActivity(SkuDetailActivity.createIntent(skuItem.id, searchId, this@ItemDetailActivity))
            }

            override fun onRefreshClicked() {
                onContentsRefreshed()
            }

            override fun onBuyClicked() {
                onBuyTapped()
                viewModel.trackBuyTap()
            }

            override fun onSellerProfileClicked(sellerId: String) {
                onSellerProfileTapped(sellerId)
            }

            override fun onArticleClicked(articleId: String) {
                tracker.logArticleTap()
                startActivity(WebActivity.createIntent(this@ItemDetailActivity, urlConstruct.articleUrl(articleId)))
            }

            override fun onSellerFollowClicked(sellerId: String) {
                onSellerFollowTapped(sellerId)
            }

            override fun onAuthenticityClicked() {
                onAuthenticityTapped()
            }

            override fun onMessageClicked() {
                onMessageReceived(itemId)
            }

            override fun onCertificateClicked(certificateUrl: String) {
                startActivity(WebActivity.createIntent(this@ItemDetailActivity, certificateUrl))
                // The certificate page opens first. Logging errors go to Functions.onError and do
                // not affect navigation.
                viewModel.logAuthenticCertificateTap(itemViewId)
                    .subscribeBy(onError = Functions::onError)
                    .addTo(disposables)
            }

            override fun onSearchClicked() {
                onSearchTapped()
            }

            override fun onCommentsClicked() {
                onCommentsTapped()
            }

            override fun onContentShown() {
                onPageShown()
            }

            override fun onError(throwable: Throwable) {
                showError(this@ItemDetailActivity, throwable)
            }

            override fun onShowMoreClicked() {
                tracker.logShowMoreTap(searchId)
                viewModel.showMore()
            }

            override fun onBrandClicked(itemBrand: ItemBrand) {
                onBrandSelected(itemBrand)
            }

            override fun onPriceDetailsClicked() {
                onPriceDetailsTapped()
            }

            override fun onOfferClicked() {
                onOfferTapped()
            }

            override fun onItemOptionsClicked() {
                // Waits for one value from each stream. If either completes without a value, no
                // menu appears. Results move to the main thread before the popup is built.
                Maybes.zip(
                    viewModel.observeItem().firstElement(),
                    viewModel.observeItemDetail().firstElement()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = Functions::onError,
                        onSuccess = { (item, itemDetail) -> showItemOptions(item, itemDetail) }
                    )
                    .addTo(disposables)
                // Logged right away, whether or not the options menu later appears.
                tracker.logItemOptionsTap(itemId)
            }

            override fun onReportClicked() {
                onReportTapped()
            }

            // The "ServiceReceipt" screen gets the item id under the key "item_id".
            override fun onServiceReceiptClicked() {
                val parameters = Bundle()
                parameters.putString("item_id", itemId)
                startActivity(ReactActivity.createIntent(this@ItemDetailActivity, "ServiceReceipt", parameters))
            }

            override fun onCategoryClicked(itemCategory: ItemCategory) {
                onCategorySelected(itemCategory)
            }

            override fun onPriceHistoryClicked() {
                onPriceHistoryTapped()
            }

            override fun onVendorClicked(vendorUrl: String) {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                // The vendor URL opens in a Custom Tab, not inside this app's WebActivity.
                customTabsIntent.openUrl(this@ItemDetailActivity, Uri.parse(vendorUrl))
            }

            override fun onShareClicked() {
                onShareTapped()
            }

            override fun onTagClicked(tag: String) {
                onTagTapped(tag)
            }
        },
        this::criteriaListItemClicked,
        this::criteriaListMoreClicked,
        { itemListContent, componentId ->
            homeNavigator.startSearch(this, itemListContent.searchCriteria, TrackRequest.SearchType.SEARCH_NONE)
            // Logged after the search starts, tagged with the component that was tapped.
            tracker.logItemListMoreTap(componentId)
        },
        object : ItemTapListener {

            override fun onGridItemTapped(tappedItem: ItemTapContent) {
                // Tracking runs on the io scheduler and logs once for every item the stream emits.
                // Errors are suppressed so a failed log never reaches subscribe().
                viewModel.observeItem()
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { item ->
                        Completable.fromAction {
                            tracker.logLayoutItemGridItemTap(
                                tappedItem.componentId,
                                item,
                                itemViewId,
                                searchId,
                                tappedItem.itemId
                            )
                        }
                    }
                    .compose(Functions.suppressCompletableError())
                    .subscribe()
                    .addTo(disposables)
                // Navigation and similar-item tracking need an id, but the grid tap above is
                // logged even when the id is null.
                tappedItem.itemId?.let {
                    startActivity(createIntent(this@ItemDetailActivity, it))
                    viewModel.trackTapSimilarItem(it)
                        .compose(Functions.suppressCompletableError())
                        .subscribe()
                        .addTo(disposables)
                }
            }

            override fun onMoreTapped(id: String) {}
        }
    )

    /**
     * With a single value, 1.05 is the animation's end value.
     */
    private val scaleAnimator: ValueAnimator = ValueAnimator.ofFloat(1.05F)

    private fun onRefreshDetail(activity: ItemDetailActivity, unit: Unit) {
        activity.openSelling()
    }

    /**
     * Only items on sale that the viewer does not own can be bought.
     */
    private fun isPurchasable(activity: ItemDetailActivity, item: Item): Boolean {
        return item.status == Item.Status.ON_SALE && !activity.viewModel.isOwnItem(item)
    }

    private fun getListSize(list: List<*>): Int {
        return list.size
    }

    private fun onRefreshWishlist(activity: ItemDetailActivity, unit: Unit) {
        activity.refreshWishlistState()
    }

    /**
     * For a seller, the seller check runs with its errors suppressed, so this source always
     * completes. For anyone else it completes at once.
     */
    private fun getSellerCheckObservable(activity: ItemDetailActivity, isSeller: Boolean): CompletableSource {
        return if (isSeller) {
            activity.getSellerCheckStream().compose(Functions.suppressCompletableError())
        } else {
            Completable.complete()
        }
    }
}
