/*
 * Drives the screen for one listing: app-bar photos and a like button, an Epoxy list from
 * ItemDetailController on a three-column grid, and the cart, offer, checkout, local delivery,
 * share and seller-option flows. An ItemDetailViewModel injected with the intent's ids exposes Rx
 * streams; the activity subscribes, turns emissions into view updates or started activities, and
 * handles returns in onActivityResult by request code. disposables is refilled in onResume and
 * cleared in onPause, deliveryDisposables lasts until onDestroy, and trackingDisposables holds
 * add-to-cart work. Views are looked up by id on each access, so setContentView must run first in
 * onCreate.
 */
package com.lordemex.ramen.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxrelay2.PublishRelay
import com.lordemex.dashi.data.model.Coordinate
import com.lordemex.dashi.data.model.DashiModel
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.dashi.data.model.LinkTapEvent
import com.lordemex.dashi.data.model.UserProfile2
import com.lordemex.dashi.data.model.ViewBounds
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.common.ObjectUtils
import le.ItemCellModel
import com.lordemex.ramen.criteria.withHashtag
import login.LoginStateSource
import com.lordemex.ramen.data.api.proto.Authenticity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.data.api.proto.ShareableObject
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse
import com.lordemex.ramen.data.api.proto.SkuItem
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.v3.HighCancellationAlertInfo
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.dynamiccontent.DynamicContent
import uf.ErrorDialogHandler
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.extension.throttledClicks
import com.lordemex.ramen.extension.vibrate
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.home.LinkHelper
import com.lordemex.ramen.itemtap.ItemTapListener
import com.lordemex.ramen.local.DeliveryOptionsArgs
import com.lordemex.ramen.local.DeliveryOptionsFragment
import com.lordemex.ramen.local.LocalDeliveryGuideBottomSheet
import com.lordemex.ramen.local.LocalPurchaseConfigActivity
import com.lordemex.ramen.local.SameDayDeliveryFragment
import com.lordemex.ramen.lux.LuxBuyerRequestDialog
import com.lordemex.ramen.offer.OfferItemActivity
import com.lordemex.ramen.profile.UserProfileDestination
import com.lordemex.ramen.profile.publicProfile.PublicProfileActivity
import com.lordemex.ramen.promote.PromoteItemActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.repository.ItemDetailRepository
import com.lordemex.ramen.rx.RxConfirmDialog
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.seller.SellerRepository
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.ShareIntents
import com.lordemex.ramen.util.ViewIdGenerator
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.util.ErrorUtils
import com.lordemex.ramen.view.AuthenticationRequestLabelView
import com.lordemex.ramen.view.CartFomoView
import com.lordemex.ramen.view.CartReminderContent
import com.lordemex.ramen.view.ConfirmationToast
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.NotificationTopSheet
import com.lordemex.ramen.web.WebActivity
import com.lordemex.rx.util.Functions
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.SimpleTarget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.Maybes
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Besides the screen itself, the activity is the callback target for the app bar offset, the
 * seller-options popup menu and several dialogs and bottom sheets (lux buyer request, high
 * cancellation alert, local opt-in request, local delivery guide), so those fragments call
 * straight back into the methods further down.
 */
class ItemDetailActivity :
    BaseActivity(),
    AppBarLayout.OnOffsetChangedListener,
    PopupMenu.OnMenuItemClickListener,
    ItemDetailComponent.ComponentHolder,
    LuxBuyerRequestDialog.Listener,
    HighCancellationAlertDialog.Listener,
    LocalOptInRequestDialogFragment.Listener,
    LocalDeliveryGuideBottomSheet.Listener {

    /**
     * Builds the item detail component from the Koin container, the item id and the view model.
     * Reading itemId here touches its lazy delegate, which force-unwraps the "itemId" extra, so
     * this throws if the activity was started without one.
     */
    override fun component() = ItemDetailComponent(getKoin(), itemId, viewModel)

    companion object {
        // Each request code comes from BaseActivity.nextRequestCode() when the companion object is
        // initialised. @JvmField exposes the public ones as plain static fields, so Java callers
        // can read them without a getter.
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

        @JvmField
        val REQUEST_CODE_ITEM = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE_SIGN_UP = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_CHECKOUT = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_PROFILE = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_ACTION = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE_CATEGORY_SEARCH = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_CHECKOUT2 = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_ITEM_REFRESH = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_CART = BaseActivity.nextRequestCode()

        /** The like button, which AnimateResetRunnable settles after each pulse. */
        internal fun floatingButtonOf(activity: ItemDetailActivity): FloatingActionButton = activity.likeButton

        // Returns REQUEST_CODE_CART; onActivityResult continues the local delivery flow when a
        // screen started with this code returns RESULT_OK.
        fun getSearchRequestCode(): Int {
            return REQUEST_CODE_CART
        }

        // Returns REQUEST_CODE_CHECKOUT2, the code the offer-result branches of onActivityResult
        // use to start checkout. A RESULT_CANCELED under it resubscribes item tracking.
        fun getItemRequestCode(): Int = REQUEST_CODE_CHECKOUT2

        private val REQUEST_CODE_ITEM_ACTION = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE: Int = BaseActivity.nextRequestCode()

        // Passed to setResult by goBack, so the caller sees this code when the screen is closed
        // through the close button.
        private val RESULT_CODE_BACK: Int = BaseActivity.nextRequestCode()

        // Unpacks the Triple as item, detail and offer price and adds this screen's search id,
        // view ids and tap-tracking values. gotoCheckoutWithOfferPrice in onResume maps each
        // emission through here and starts the result with REQUEST_CODE_CHECKOUT.
        internal fun createCheckoutIntent(activity: ItemDetailActivity, shareData: Triple<Item, ItemDetail, Int>): Intent = CheckoutActivity.createOfferIntent(
                activity,
                shareData.first,
                shareData.second,
                shareData.third,
                CheckoutActivity.ReferralSource.ItemDetail,
                activity.getSearchId(),
                activity.itemViewId,
                activity.homeViewId,
                activity.searchItemTapTrackingValues
        )

        // The pair comes from the combineLatest in onResume: the latest local delivery partners
        // and the latest offer-price triple. Search criteria are taken from the view model, which
        // onCreate fills from the "searchCriteria" extra.
        private fun createOfferIntent(
                activity: ItemDetailActivity,
                oOfferItémData: Pair<List<LocalDeliveryPartner>, Triple<Item, ItemDetail, Int>>
        ): Intent {
            // androidx Pair destructures through the component1/component2 extensions imported
            // above; the Kotlin Triple destructures natively on the next line.
            val (localDeliveryPartners, shareData) = oOfferItémData
            val (item, itemDetail, offerPrice) = shareData

            return OfferItemActivity.createIntent(
                    item,
                    itemDetail,
                    activity.getSearchId(),
                    activity.viewModel.searchCriteria,
                    activity,
                    localDeliveryPartners,
                    offerPrice
            )
        }

        private fun isTrue(value: Boolean): Boolean = value

        private fun isTrueFlag(value: Boolean): Boolean = value

        // subscribeItemTracking calls this for every item/detail pair that combineLatest emits, so
        // the load is logged again whenever either stream emits.
        private fun trackItemDetail(activity: ItemDetailActivity, shareData: kotlin.Pair<Item, ItemDetail>) =
            activity.tracker.logItemDetailLoaded(shareData.first, shareData.second, activity.getSearchId(), activity.itemViewId, activity.homeViewId)

        // Only makes the toast visible; hideConfirmationToast hides it again and tells the view
        // model it was dismissed.
        private fun showConfirmationToast(activity: ItemDetailActivity, value: Boolean?) {
            activity.confirmationToast.setVisibility(View.VISIBLE)
        }

        // Returns the handleItem Completable set to subscribe on the io scheduler; nothing runs
        // until a caller subscribes to it.
        private fun handleItemInBackground(activity: ItemDetailActivity, value: Boolean?) =
            activity.viewModel.handleItem(activity.itemId).subscribeOn(Schedulers.io())

        private fun updateFloatingActionButton(activity: ItemDetailActivity, hasItem: Boolean) {
            // When the button is already showing it is hidden first, so the following show()
            // always starts from a hidden state.
            if (hasItem) {
                if (activity.likeButton.isShown()) {
                    activity.likeButton.hide()
                }
                activity.likeButton.show()
            } else {
                // INVISIBLE keeps the button's layout space, unlike GONE.
                activity.likeButton.setVisibility(View.INVISIBLE)
            }
        }

        // Takes the first item, the first detail and the first partner list and zips them into one
        // offer intent. If any of the three streams completes without a value, the Maybe completes
        // empty and no intent is produced. Search criteria are read from the intent extra, and a
        // value of another type becomes null through the safe cast.
        private fun createOfferIntentMaybe(activity: ItemDetailActivity, hasItem: Boolean?) =
            Maybes.zip(activity.viewModel
                .observeItem()
                .firstElement(), activity.viewModel
                .observeItemDetail()
                .firstElement(), activity.viewModel
                .observeLocalDeliveryPartners()
                .firstElement()) { item: Item, detail: ItemDetail, localDeliveryPartners: List<LocalDeliveryPartner> ->
                OfferItemActivity.createIntent(
                        item,
                        detail,
                        activity.getSearchId(),
                        activity.intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                        activity,
                        localDeliveryPartners
                )
            }

        // All results started through here come back under REQUEST_CODE_ACTION.
        private fun startForResult(activity: ItemDetailActivity, intent: Intent) =
            activity.startActivityForResult(intent, REQUEST_CODE_ACTION)

        private fun onConfirmationToastClick(activity: ItemDetailActivity, view: View) = activity.hideConfirmationToast()

        // The prompt is logged first, then the view model's pending flag is cleared so the prompt
        // is not treated as pending again.
        private fun onPromptShown(activity: ItemDetailActivity, hasItem: Boolean?) {
            activity.tracker.logPromptShown(activity.itemId)
            activity.viewModel.setPromptPending(false)
        }

        private fun onItemEvent(activity: ItemDetailActivity, unit: Unit) = activity.viewModel.loadItem()

        // Events without a link are ignored; nothing is logged for them.
        private fun logLinkTap(activity: ItemDetailActivity, o_: LinkTapEvent) {
            o_.link?.let {
                activity.tracker.logLinkTap(activity.itemId, it)
            }
        }

        private fun onItemDetailEvent(activity: ItemDetailActivity, unit: Unit) = activity.viewModel.loadItem()

        // Same null rule as logLinkTap: an event without a link opens nothing.
        private fun openLinkTap(activity: ItemDetailActivity, sellerId: LinkTapEvent) {
            sellerId.link?.let {
                activity.openLink(it)
            }
        }

        @JvmField
        val REQUEST_CODE_CHILD_SCREEN = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_ITEM_PROMOTE = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_DEFAULT = BaseActivity.nextRequestCode()

        private val BACK_RESULT_CODE = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_AUTHENTICATION = BaseActivity.nextRequestCode()

        // Both values come from View.generateViewId() once, when the companion is initialised, and
        // stay fixed for the life of the process.
        val searchResultCode: Int = View.generateViewId()

        val promoteResultCode: Int = View.generateViewId()

        // These keys name the extras written by createIntent. The lazy properties and other reads
        // further down use the same strings as literals, so renaming a key here also needs those
        // literals changed.
        private const val itemIdParam: String = "itemId"

        private const val itemViewIdParam: String = "itemViewId"

        private const val homeViewIdParam: String = "homeViewId"

        private const val viewSourceParam: String = "viewSource"

        private const val openPromoteParam: String = "isOpenPromote"

        private const val isFromSearchParam: String = "isFromSearch"

        private const val trackingParams: String = "searchTrackingParams"

        private const val searchIdParam: String = "searchId"

        private const val searchTypeParam: String = "searchType"

        private const val searchCriteriaParam: String = "searchCriteria"

        private const val searchItemTapTrackingValues: String = "searchItemTapTrackingValues"

        // Every call generates a fresh item view id through ViewIdGenerator, so two screens opened
        // for the same item still get different itemViewId values. Optional arguments left null
        // are still put as extras, with null values.
        fun createIntent(
            context: Context,
            itemId: String,
            openPromote: Boolean = false,
            isFromSearch: Boolean = false,
            searchId: String? = null,
            searchTrackingParams: SearchTrackingParams? = null,
            searchType: TrackRequest.SearchType? = null,
            searchCriteria: SearchCriteria? = null,
            homeViewId: String? = null,
            viewSource: String? = null,
            searchItemTapTrackingValues: SearchItemTapTrackingValues? = null
        ): Intent {
            // Explicit intent for this activity. The isOpenPromote extra set below is acted on
            // only in onCreate of a fresh launch and is then removed.
            val intent = Intent(context, ItemDetailActivity::class.java)
            intent.putExtra(ItemDetailActivity.itemIdParam, itemId)
            intent.putExtra(ItemDetailActivity.itemViewIdParam, ViewIdGenerator().generate())
            intent.putExtra(ItemDetailActivity.homeViewIdParam, homeViewId)
            intent.putExtra(ItemDetailActivity.viewSourceParam, viewSource)
            intent.putExtra(ItemDetailActivity.openPromoteParam, openPromote)
            intent.putExtra(ItemDetailActivity.isFromSearchParam, isFromSearch)
            intent.putExtra(ItemDetailActivity.trackingParams, searchTrackingParams)
            intent.putExtra(ItemDetailActivity.searchIdParam, searchId)
            intent.putExtra(ItemDetailActivity.searchTypeParam, searchType)
            intent.putExtra(ItemDetailActivity.searchCriteriaParam, searchCriteria)
            intent.putExtra(ItemDetailActivity.searchItemTapTrackingValues, searchItemTapTrackingValues)
            return intent
        }
    }

    private var scrollRange = 0

    /**
     * Assigned in onCreate with three spans and copied into itemDetailLayoutManager before
     * setupContentsView needs it. Reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    private var popupMenu: PopupMenu? = null

    /**
     * Holds the like button's on-screen bounds as a ViewBounds. captureFloatingButtonBounds
     * overwrites it on every global layout pass once the listener is registered in onCreate.
     */
    private var dashiModel: DashiModel? = null

    private var isLoaded = false

    private val screenName = "ItemDetail"

    // View Model
    val viewModel: ItemDetailViewModel by inject {
        parametersOf(itemId, itemViewId, homeViewId, viewSource)
    }

    private val urlBuilder: UrlBuilder by inject()

    internal val tracker: Tracker by inject()

    private val homeNavigator = HomeNavigator()

    /** Opens a user's public profile, or their reviews scene for [UserProfileDestination.Entry.Reviews], from this item. */
    private val userProfileNavigator = object {
        // The Reviews entry opens the React "Reviews" scene; every other entry, Seller included,
        // opens PublicProfileActivity. Either way the item id, search id, source, source detail,
        // entry name and tracking values are added as extras.
        fun createIntent(
            context: Context, userId: String, itemId: String, searchId: String?, source: String?, sourceDetail: String?,
            entry: UserProfileDestination.Entry = UserProfileDestination.Entry.Profile,
            trackingValues: SearchItemTapTrackingValues? = null
        ): Intent = (if (entry == UserProfileDestination.Entry.Reviews) buildReviewsIntent(userId) else PublicProfileActivity.newIntent(context, userId))
            .putExtra("itemId", itemId).putExtra("searchId", searchId).putExtra("source", source)
            .putExtra("sourceDetail", sourceDetail).putExtra("entry", entry.name).putExtra("searchItemTapTrackingValues", trackingValues)
    }

    private val linkHelper: ItemDetailLinkHelper by inject()

    /**
     * Resolves the custom action bar view through findViewById on each read; no reference is
     * cached.
     */
    private val actionBarContent: ItemDetailActionBarContentView get() = actionBarContentView

    private var fomoEstimateRelay: PublishRelay<Int> = PublishRelay.create()

    /**
     * -1 marks that the navigation bar height has not been looked up yet.
     */
    private var navigationBarHeight = -1

    /**
     * Holds subscriptions that must stop while the screen is paused: onResume fills it and onPause
     * clears it. Click handlers also add their one-off work here, so such work still running at
     * onPause is disposed.
     */
    private val disposables = CompositeDisposable()

    private val viewDisposables = CompositeDisposable()

    /**
     * Force-unwraps the extra on first read; a missing "itemId" throws at that point rather than
     * at launch.
     */
    internal val itemId: String by lazy {
        intent.getStringExtra("itemId")!!
    }

    private val homeViewId: String? by lazy {
        intent.getStringExtra("homeViewId")
    }

    private val itemViewId: String? by lazy {
        intent.getStringExtra("itemViewId")
    }

    /**
     * A missing extra becomes an empty string, so viewSource is never null for the view model
     * parameters.
     */
    private val viewSource: String by lazy {
        intent.getStringExtra("viewSource") ?: ""
    }

    /**
     * The safe cast turns a missing extra, or one of another type, into null instead of throwing.
     */
    private val searchItemTapTrackingValues: SearchItemTapTrackingValues? by lazy {
        intent.getSerializableExtra("searchItemTapTrackingValues") as? SearchItemTapTrackingValues
    }

    /**
     * Int.MAX_VALUE means nothing has been seen since the last reset. updateVisiblePositions
     * lowers it to the smallest first-visible position of at least 1, or sets it to 1 when the
     * second child is visible near the top. resetScrollState restores the sentinel.
     */
    private var appBarOffset: Int = Int.MAX_VALUE

    /**
     * Controller building the detail screen
     */
    private val controller = ItemDetailController(
        this::onSimilarItemClicked,
        object : ItemDetailEvents.Listener, ItemInfoHeaderView.ItemInfoHeaderListener {

            override fun onSimilarItemsTapped() = openSimilarItems(itemId)
            override fun onSellerInfoTapped() {
                // Only the first seller profile value is used. A null user opens nothing;
                // otherwise the seller's reviews open under REQUEST_CODE_PROFILE.
                viewModel.observeSellerProfileInfo().firstElement().subscribe { (user, _) -> user?.let(::openSellerReviews) }.addTo(disposables)
            }
            override fun onSellerNameTapped(sellerName: String) = openProfile(sellerName)
            override fun onSellerAvatarTapped(sellerName: String) = openProfile(sellerName)
            override fun onCategoryTapped(itemCategory: ItemCategory) = onCategoryClicked(itemCategory)
            override fun onBrandTapped(itemBrand: ItemBrand) = onBrandClicked(itemBrand)
            override fun onDescriptionTapped() = onShowMoreClicked()
            override fun onLikesCountTapped() = showLikedUsers(itemId)
            override fun onLikesCountAreaTapped() = showLikedUsers(itemId)
            override fun onLikesForSellerTapped() = showLikedUsers(itemId)
            override fun onHashTagTapped(tagName: String) = onTagClicked(tagName)
            override fun onBuyerGuaranteeRequested() = onAuthenticityClicked()
            override fun onSellerBadgeHelpTapped() = startActivity(buildSellerBadgesHelpIntent())
            override fun onAddToCartTapped() = onAddToCartClicked()

            // The tap is logged with the SKU id, then a plain search opens filtered to that SKU
            // with no search type.
            override fun onSkuItemClicked(skuItem: SkuItem) {
                tracker.logSkuItemTap(skuItem.id, getSearchId())
                homeNavigator.openSearch(this@ItemDetailActivity, SearchCriteria.Builder().skuId(skuItem.id).build(), TrackRequest.SearchType.SEARCH_NONE)
            }

            override fun onRefreshClicked() {
                // Reloads through the same path as the action bar's refresh button.
                reloadOnEvent(Unit)
            }

            override fun onBuyClicked() {
                // Checkout starts before the buy tap is tracked. Both are fire-and-forget, so
                // neither waits for the other.
                onCheckoutClick()
                viewModel.trackBuyTap()
            }

            override fun onSellerProfileClicked(sellerId: String) {
                openProfile(sellerId)
            }

            override fun onArticleClicked(articleId: String) {
                tracker.logArticleTap()
                startActivity(WebActivity.createIntent(this@ItemDetailActivity, urlBuilder.helpArticleUrl(articleId)))
            }

            override fun onSellerFollowClicked(sellerId: String) {
                openProfile(sellerId)
            }

            override fun onAuthenticityClicked() {
                openBuyerGuarantee()
            }

            override fun onMessageClicked() {
                sendMessageToSeller()
            }

            // The certificate opens in the in-app web screen right away; the tap log runs
            // separately and its errors only reach Functions.onError.
            override fun onCertificateClicked(certificateUrl: String) {
                startActivity(WebActivity.createIntent(this@ItemDetailActivity, certificateUrl))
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

            // Delegates to showOfferBannerOnce, whose flag keeps repeated content-shown callbacks
            // from notifying the view model more than once.
            override fun onContentShown() {
                showOfferBannerOnce()
            }

            override fun onError(throwable: Throwable) {
                ActivityDialogs.showError(this@ItemDetailActivity, throwable)
            }

            override fun onShowMoreClicked() {
                tracker.logShowMoreTap(getSearchId())
                viewModel.showMore()
            }

            override fun onBrandClicked(itemBrand: ItemBrand) {
                searchByBrand(itemBrand)
            }

            override fun onPriceDetailsClicked() {
                openShippingPolicy()
            }

            override fun onOfferClicked() {
                onOfferTapped()
            }

            override fun onItemOptionsClicked() {
                // The menu is rebuilt from the first item's current status and anchored to the
                // seller options view before it is shown. If either stream yields nothing, no menu
                // appears, but the tap below is still logged.
                Maybes.zip(
                    viewModel.observeItem().firstElement(),
                    viewModel.observeItemDetail().firstElement()
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = Functions::onError,
                        onSuccess = { (item, _) -> setupPopupMenu(item.status, itemPhotosView.sellerOptions).also { popupMenu?.show() } }
                    )
                    .addTo(disposables)
                tracker.logItemOptionsTap(itemId)
            }

            override fun onReportClicked() {
                openReport(ItemDetailViewModel.ReportType.ITEM)
            }

            // Opens the React "ServiceReceipt" scene with the item id under the "item_id" key.
            override fun onServiceReceiptClicked() {
                val parameters = Bundle()
                parameters.putString("item_id", itemId)
                startActivity(ReactActivity.createSceneIntent(this@ItemDetailActivity, "ServiceReceipt", parameters))
            }

            override fun onCategoryClicked(itemCategory: ItemCategory) {
                searchByCategory(itemCategory)
            }

            override fun onPriceHistoryClicked() {
                onPriceHistoryTapped()
            }

            override fun onVendorClicked(vendorUrl: String) {
                // The vendor page opens in a Custom Tab with default settings instead of the app's
                // web screen.
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this@ItemDetailActivity, Uri.parse(vendorUrl))
            }

            override fun onShareClicked() {
                // Errors from shareItem are not handled on this path; the subscription only lives
                // until the next onPause.
                viewModel.shareItem(itemId).subscribe().addTo(disposables)
            }

            override fun onTagClicked(tag: String) {
                searchByHashtag(tag)
            }
        },
        this::openLuxSearch,
        this::openLuxFeaturedPage,
        { itemListContent, componentId ->
            homeNavigator.openSearch(this, itemListContent.searchCriteria, TrackRequest.SearchType.SEARCH_NONE)
            tracker.logItemListMoreTap(componentId)
        },
        object : ItemTapListener {

            override fun onGridItemTapped(tappedItem: ItemTapContent) {
                // This stream has no firstElement, so the grid tap log runs for each item
                // observeItem emits until disposables is cleared in onPause. Errors are
                // suppressed.
                viewModel.observeItem()
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable { item ->
                        Completable.fromAction {
                            tracker.logLayoutItemGridItemTap(
                                tappedItem.componentId,
                                item,
                                itemViewId,
                                getSearchId(),
                                tappedItem.itemId
                            )
                        }
                    }
                    .compose(Functions.suppressCompletableError())
                    .subscribe()
                    .addTo(disposables)
                // A tapped tile without an item id is only logged; no new detail screen opens and
                // no similar-item tap is tracked.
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
     * With a single value the animator's range ends at 1.05. startLikeAnimation reads
     * animatedValue on each repeat and uses it as the like button's scale.
     */
    private val scaleAnimator: ValueAnimator = ValueAnimator.ofFloat(1.05F)

    private fun onRefreshDetail(activity: ItemDetailActivity, unit: Unit) {
        activity.openSelling()
    }

    /**
     * True only for an item that is ON_SALE and not the user's own; onResume uses it to decide
     * whether the cart icon is eligible.
     */
    private fun isPurchasable(activity: ItemDetailActivity, item: Item): Boolean {
        return item.status == Item.Status.ON_SALE && !activity.viewModel.isOwnItem(item)
    }

    private fun getListSize(list: List<*>): Int {
        return list.size
    }

    private fun onRefreshWishlist(activity: ItemDetailActivity, unit: Unit) {
        activity.viewModel.loadItem()
    }

    /**
     * Sellers get the promote flow with its errors suppressed; anyone else gets an immediately
     * completed Completable, so the caller's chain finishes without side effects.
     */
    private fun getSellerCheckObservable(activity: ItemDetailActivity, isSeller: Boolean): CompletableSource {
        return if (isSeller) {
            activity.beginPromoteItem().compose(Functions.suppressCompletableError())
        } else {
            Completable.complete()
        }
    }

    /**
     * Holds onCreate subscriptions (delete modal, local purchase, photos) and the logging started
     * from dialogs. Only onDestroy clears it, so these outlive pause and resume.
     */
    private val deliveryDisposables = CompositeDisposable()

    private fun observeRecommendations(unit: Unit) = viewModel.observeRelatedItems()

    private fun openSeller(user: User) {
        startActivityForResult(buildSellerIntent(user), REQUEST_CODE_PROFILE)
    }

    /**
     * Screen coordinates come from getLocationOnScreen; index 0 is x and index 1 is y, combined
     * with the button's current width and height.
     */
    private fun captureFloatingButtonBounds() {
        val location = IntArray(2)
        likeButton.getLocationOnScreen(location)
        dashiModel = ViewBounds(location[0], location[1], likeButton.width, likeButton.height)
    }

    private fun onItemUserTripleLoaded(triple: Triple<String, Item, User>) {
        shareItem(triple.first, triple.second, triple.third)
    }

    private fun showNotificationSheet(sheet: NotificationTopSheet) {
        // Each animation frame calls animateSheetTranslation, which starts a property animation of
        // the sheet toward translationY 0. When the animator ends, the update listeners are
        // removed and the sheet's view animation is cleared.
        val animator = ValueAnimator.ofFloat(sheet.height.toFloat())
        animator.addUpdateListener { animateSheetTranslation(sheet, it) }
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animator.removeAllUpdateListeners()
                sheet.clearAnimation()
            }
        })
        animator.start()
    }

    private fun openSellerReviews(user: User) {
        startActivityForResult(buildSellerReviewsIntent(user), REQUEST_CODE_PROFILE)
    }

    /**
     * The reminder uses the current item's photo, or an empty URL when no item is loaded; tapping
     * it opens the cart.
     */
    private fun showCartFomo(estimate: Int) {
        cartFomoView.show(::openCart, CartReminderContent.CartCountReminder(viewModel.currentItem()?.photoUrl.orEmpty(), estimate))
    }

    private fun onItemAndUserLoaded(pair: kotlin.Pair<Item, User>) {
        shareItem(pair.first, pair.second)
    }

    private fun animateSheetTranslation(view: NotificationTopSheet, animator: ValueAnimator) {
        view.animate().translationY(0.0f)
    }

    /**
     * androidx Pair fields are nullable; if either is null the method returns without starting
     * checkout. Search tracking extras are read with safe casts, so a mistyped extra becomes null.
     */
    private fun openCheckout(pair: Pair<Item, ItemDetail>) {
        val item = pair.first ?: return
        val itemDetail = pair.second ?: return
        startActivityForResult(
            CheckoutActivity.createSearchIntent(
                this,
                item,
                itemDetail,
                getSearchId(),
                intent.getSerializableExtra("searchTrackingParams") as? SearchTrackingParams,
                intent.getSerializableExtra("searchType") as? TrackRequest.SearchType,
                intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                itemViewId,
                homeViewId,
                searchItemTapTrackingValues
            ),
            REQUEST_CODE_CHECKOUT
        )
    }

    private fun closeScreen() {
        finish()
    }

    private fun setAuthRequirementVisible(isVisible: Boolean) {
        authenticationRequestLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun scheduleAutoAction() {
        // Only the first item is waited for. If no auto action is pending at that moment nothing
        // is scheduled; otherwise it runs one second later on the main looper, since the Handler
        // is created inside the main-thread callback.
        viewModel.observeItem()
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = Functions::onError,
                onSuccess = {
                    if (!viewModel.isAutoActionPending()) {
                        return@subscribeBy
                    }
                    Handler().postDelayed({ viewModel.runAutoAction() }, 1000L)
                }
            )
            .addTo(disposables)
    }

    private fun startSignUpSelect() {
        startActivityForResult(SignUpSelectActivity.newIntent(this), REQUEST_CODE_SIGN_UP)
    }

    /**
     * The share tap is tracked before the share sheet starts; whether the item is the user's own
     * is decided from the user's id.
     */
    private fun shareItem(item: Item, user: User) {
        viewModel.trackItemAction(ItemDetailViewModel.TapTarget.SHARE, itemId)
        startActivity(ShareIntents.createShareIntent(this, item, viewModel.isOwnItem(user.id)))
    }

    /**
     * Takes the first item/detail pair and suppresses errors, so a failure yields an empty Maybe.
     * The lux request click handler in onResume then shows nothing for that click.
     */
    private fun observeItemAndDetail(unit: Unit) =
        Observables.combineLatest(viewModel.observeItem(), viewModel.observeItemDetail())
            .firstElement()
            .compose(Functions.suppressMaybeError())

    /**
     * Showing is tracked, hiding is not. Visibility changes at once, and the fade animation plays
     * over the new state.
     */
    private fun setSimilarItemsVisible(shouldVisible: Boolean) {
        if (shouldVisible) {
            tracker.trackSimilarItemsShown(itemId)
        }
        val similarItems = getSimilarItemsBar()
        similarItems.visibility = if (shouldVisible) View.VISIBLE else View.GONE
        similarItems.startAnimation(
            AnimationUtils.loadAnimation(this, if (shouldVisible) R.anim.fade_in else R.anim.fade_out)
        )
    }

    private fun openUserProfile(user: User) {
        startActivity(buildUserProfileIntent(user))
    }

    /**
     * Worked cases: with stay-on-item off and the item not in the cart, the cart opens, the item
     * is auto-liked if it is not liked yet, and it is added. With stay-on-item on and the item not
     * in the cart, the screen stays and nothing is liked, but addToCart still runs. With the item
     * already in the cart, the cart opens and addToCart runs again.
     */
    private fun onAddToCartClicked() {
        if (!viewModel.isStayOnItemEnabled() || viewModel.isItemInCart) {
            startActivity(
                CartActivity.createIntent(
                    this,
                    getSearchId(),
                    intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                    searchItemTapTrackingValues
                )
            )
        }
        tracker.trackAddToCartTap(itemId)
        // Items that are not liked yet get liked automatically when added to the cart
        if (!viewModel.isLiked() && !viewModel.isStayOnItemEnabled() && !viewModel.isItemInCart) {
            viewModel
                .likeItem(itemId, TrackRequest.LikeType.LIKE_AUTO, searchItemTapTrackingValues)
                .subscribeOn(Schedulers.io())
                .compose(ErrorUtils.handleErrors(this))
                .subscribe()
                .addTo(deliveryDisposables)
        }
        // Errors from addToCart go to Functions.onError rather than a dialog, so a failed add shows nothing
        // here.
        disposables.add(
            viewModel.addToCart(searchItemTapTrackingValues)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, Functions::onError)
        )
    }

    /**
     * The dialog's title, body and help text all come from the detail's requestItemAuthentication.
     * The item id and view id are taken from the view model, and the same values go to the
     * shown-event tracking.
     */
    private fun showLuxBuyerRequest(pair: kotlin.Pair<Item, ItemDetail>) {
        val (item, detail) = pair
        val itemId = viewModel.itemId
        val itemViewId = viewModel.itemViewId
        val price = item.price
        val requestItemAuthentication = detail.requestItemAuthentication
        val fragmentManager = supportFragmentManager
        LuxBuyerRequestDialog.newInstance(
            itemId,
            price,
            itemViewId,
            requestItemAuthentication.modalTitleText,
            requestItemAuthentication.modalBodyText,
            requestItemAuthentication.modalHelpText
        ).show(fragmentManager, "lux_buyer_request")
        tracker.trackLuxBuyerRequestShown(itemId, price, itemViewId)
    }

    /**
     * Seller entries go to PublicProfileActivity, since only the Reviews entry switches to the
     * React reviews scene.
     */
    private fun buildSellerIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, getSearchId(), viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Seller
        )

    private fun openReport(reportType: ItemDetailViewModel.ReportType) {
        // The tap is tracked and reportItem runs. The report scene itself is opened by
        // reportItemSignal, which onResume observes.
        viewModel.trackItemAction(ItemDetailViewModel.TapTarget.REPORT, itemId)
        viewModel.reportItem().subscribe().addTo(disposables)
    }

    /**
     * Waits for the first pair of "local delivery only" and local delivery info, then packs them
     * with the given cancel stats. onResume uses this under flatMapMaybe, so each high
     * cancellation alert waits for that state.
     */
    private fun observeLocalDeliveryState(stats: SellerCancelStats) =
        Observables.combineLatest(viewModel.observeIsLocalDeliveryOnly(), viewModel.observeItemLocalDeliveryInfo())
            .map { (isLocalOnly, localDeliveryInfo) -> Triple(stats, isLocalOnly, localDeliveryInfo) }
            .firstElement()

    private fun buildSellerReviewsIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, getSearchId(), viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Reviews
        )

    private fun searchByHashtag(hashtag: String) {
        // The hashtag tap is tracked before a search opens with criteria built by the withHashtag
        // extension and the hashtag search type.
        viewModel.trackHashtagTap(itemId, hashtag)
        homeNavigator.openSearch(
            this,
            SearchCriteria.Builder().withHashtag(hashtag).build(),
            TrackRequest.SearchType.SEARCH_HASHTAG
        )
    }

    /**
     * Opens the buyer protection help page; the extra params carry this screen's name and a view
     * label.
     */
    private fun buildBuyerProtectionIntent(): Intent =
        WebActivity.createParamsIntent(
            this,
            urlBuilder.helpUrl("article/235/"),
            urlBuilder.params(name, "buyer_protection_view")
        )

    /**
     * The brand id is both tracked as a string and used as a one-element filter list. The search
     * is typed as a category search, like searchByCategory.
     */
    private fun searchByBrand(brand: ItemBrand) {
        viewModel.trackItemActionWithValue(ItemDetailViewModel.TapTarget.BRAND, itemId, brand.id.toString())
        val list = listOf(brand.id)
        homeNavigator.openSearch(
            this,
            SearchCriteria.Builder().brandId(list).build(),
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    private fun openBuyerProtection() {
        startActivity(buildBuyerProtectionIntent())
    }

    /**
     * Condition help opens as an internal link with no fourth argument, unlike
     * createItemSizeHelpIntent.
     */
    private fun buildConditionHelpIntent(): Intent =
        WebActivity.createInternalLinkIntent(
            this,
            urlBuilder.helpArticleUrl("316"),
            urlBuilder.params(name, "item_detail_help_condition"),
            null
        )

    private fun searchByCategory(category: ItemCategory) {
        viewModel.trackItemActionWithValue(ItemDetailViewModel.TapTarget.CATEGORY, itemId, category.id.toString())
        val list = listOf(category.id)
        homeNavigator.openSearch(
            this,
            SearchCriteria.Builder().categoryId(list).build(),
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    /**
     * Link tracking waits for the first item and detail, while the web screen starts immediately,
     * so navigation never waits on tracking.
     */
    private fun openLink(url: String) {
        disposables.add(
            Maybes.zip(viewModel.observeItem().firstElement(), viewModel.observeItemDetail().firstElement())
                .subscribeBy(onSuccess = { tracker.onLinkOpened(it.first, it.second) })
        )
        startActivity(WebActivity.createIntent(this, url))
    }

    private fun buildUserProfileIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, getSearchId(), viewModel.profileSource(), viewModel.profileSourceDetail(),
            UserProfileDestination.Entry.Profile
        )

    /**
     * The tap is tracked before the id check. A similar item without an id returns from the method
     * at the argument, so it is logged but opens nothing.
     */
    private fun onSimilarItemClicked(similarItem: UserProfile2, item: Item) {
        tracker.trackSimilarItemTap(similarItem, item, viewModel.itemId, getSearchId(), itemViewId)
        startActivityForResult(
            createIntent(
                this,
                similarItem.id ?: return,
                searchType = intent.getSerializableExtra("searchType") as? TrackRequest.SearchType,
                searchCriteria = intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                searchId = getSearchId(),
                viewSource = name
            ),
            REQUEST_CODE_ITEM
        )
    }

    /**
     * Same as openLink except for the tracking event.
     */
    private fun openAlternateLink(url: String) {
        disposables.add(
            Maybes.zip(viewModel.observeItem().firstElement(), viewModel.observeItemDetail().firstElement())
                .subscribeBy(onSuccess = { tracker.onAlternateLinkOpened(it.first, it.second) })
        )
        startActivity(WebActivity.createIntent(this, url))
    }

    /**
     * Uses the default Profile entry but, unlike the other builders, also forwards the search tap
     * tracking values.
     */
    private fun buildUserListIntent(user: User): Intent =
        userProfileNavigator.createIntent(
            this, user.id, itemId, getSearchId(), viewModel.profileSource(), viewModel.profileSourceDetail(),
            trackingValues = searchItemTapTrackingValues
        )

    private fun showLikedUsers(itemId: String) {
        // The tag check keeps repeated taps or repeated observeLikers emissions from stacking
        // several liked-users dialogs; tracking runs only when a dialog is actually shown.
        if (supportFragmentManager != null && supportFragmentManager.findFragmentByTag("LikedUsers") == null) {
            LikeDetailDialogFragment.newInstance(itemId).show(supportFragmentManager, "LikedUsers")
            tracker.trackLikedUsersShown()
        }
    }

    private fun openShippingPolicy() {
        startActivity(buildShippingHelpIntent())
    }

    /**
     * Starts as the same animator instance as scaleAnimator, so configuring one configures the
     * other.
     */
    private var likeBtnAnimator: ValueAnimator = scaleAnimator

    /**
     * Only resetScrollState touches this, setting it back to 0.
     */
    private var pendingIndex = 0

    private val actionBarContentView: ItemDetailActionBarContentView
        get() = findViewById(R.id.content_action_bar)

    private val cartFomoView: CartFomoView
        get() = findViewById(R.id.fomo_view)

    /**
     * The React "OrderStatus" scene gets the item id and the signed-in user id under snake_case
     * keys.
     */
    private fun createOrderStatusIntent(loggingInUserId: String): Intent {
        val bundle = Bundle()
        bundle.putString("item_id", itemId)
        bundle.putString("user_id", loggingInUserId)
        return ReactActivity.createSceneIntent(this, "OrderStatus", bundle)
    }

    private fun openProfile(userId: String) {
        startActivity(buildProfileIntent(userId))
    }

    private fun openSimilarItems(tappedItemId: String) {
        // Both extras are checked with "is", so a missing or differently typed value becomes null
        // instead of failing a cast.
        val searchTypeExtra = intent.getSerializableExtra("searchType")
        val type = if (searchTypeExtra is TrackRequest.SearchType) searchTypeExtra else null
        val searchCriteriaExtra = intent.getSerializableExtra("searchCriteria")
        // Started under REQUEST_CODE_CATEGORY_SEARCH. If that child returns BACK_RESULT_CODE,
        // onActivityResult finishes this screen with the same code, so a back chain passes down
        // through every stacked detail screen.
        startActivityForResult(
            createIntent(
                this, tappedItemId,
                searchType = type,
                searchCriteria = if (searchCriteriaExtra is SearchCriteria) searchCriteriaExtra else null,
                searchId = getSearchId(),
                viewSource = name
            ),
            REQUEST_CODE_CATEGORY_SEARCH
        )
        val disposable = viewModel.trackTapSimilarItem(tappedItemId)
            .compose(Functions.suppressCompletableError())
            .subscribe()
        disposable.addTo(disposables)
    }

    private fun buildProfileIntent(userId: String): Intent {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        return ReactActivity.createSceneIntent(this, "Profile", bundle)
    }

    /**
     * The sell flow replaces this screen, since finish() follows startActivity.
     */
    private fun openSellScreen() {
        tracker.onSellClicked()
        startActivity(SellActivity.createIntent(this))
        finish()
    }

    private fun openSizeHelp() {
        startActivity(createItemSizeHelpIntent())
    }

    /**
     * The report scene gets a fixed "checkout" type plus the item id and the owner's id and name
     * from ItemInfo.
     */
    private fun buildReportIntent(itemInfo: ItemDetailViewModel.ItemInfo): Intent {
        val bundle = Bundle()
        bundle.putString("type", "checkout")
        bundle.putString("item_id", itemInfo.itemId)
        bundle.putString("user_id", itemInfo.user.id)
        bundle.putString("name", itemInfo.user.name)
        return ReactActivity.createSceneIntent(this, "ReportItem", bundle)
    }

    /**
     * Like openSellScreen, this screen closes once the React "Selling" scene starts.
     */
    private fun openSelling() {
        tracker.onSellingClicked()
        startActivity(ReactActivity.createSceneIntent(this, "Selling", null))
        finish()
    }

    private fun openCart() {
        // Despite its name, this local holds the search id passed on to the cart.
        val title = getSearchId()
        val serializableExtra = intent.getSerializableExtra("searchCriteria")
        startActivity(
            CartActivity.createIntent(
                this,
                title,
                if (serializableExtra is SearchCriteria) serializableExtra else null,
                searchItemTapTrackingValues
            )
        )
    }

    /**
     * The reviewed user's id goes under "revieweeId", the key the "Reviews" scene is created with
     * here.
     */
    private fun buildReviewsIntent(userId: String): Intent {
        val bundle = Bundle()
        bundle.putString("revieweeId", userId)
        return ReactActivity.createSceneIntent(this, "Reviews", bundle)
    }

    private fun isOk(ok: Boolean): Boolean {
        return ok
    }

    private fun openOrderStatus(loggingInUserId: String) {
        startActivity(createOrderStatusIntent(loggingInUserId))
    }

    private fun buildSellerBadgesHelpIntent(): Intent {
        return WebActivity.createInternalLinkIntent(
            this,
            urlBuilder.helpArticleUrl("288"),
            urlBuilder.params(name, "SELLER_BADGES_HELP"),
            null
        )
    }

    private fun runConfirmedAction(ok: Boolean): CompletableSource {
        // The action runs on io with an error dialog using the item detail error message and a
        // progress dialog wrapped around it. The ok argument is not read.
        return viewModel.confirmAction()
            .subscribeOn(Schedulers.io())
            .compose(ErrorDialogHandler(this).withMessage(R.string.item_detail_error))
            .compose(ActivityDialogs.withProgress<Unit>(this))
    }

    private fun openOfferScreen(offerRequest: OfferRequest) {
        // Builds a profile-entry intent and adds the offer price as the "offerPrice" extra before
        // starting it.
        startActivity(
            userProfileNavigator.createIntent(
                this, offerRequest.user.id, itemId, displayedTitle, viewModel.trackingSource,
                viewModel.trackingQuery
            ).putExtra("offerPrice", offerRequest.offerPrice)
        )
    }

    private fun buildShippingHelpIntent(): Intent {
        return WebActivity.createParamsIntent(
            this,
            urlBuilder.helpUrl("topics/shipping/guides/shipping-for-buyers"),
            urlBuilder.params(name, "item_detail_help_shipping")
        )
    }

    private fun openHelpCenterArticle() {
        startActivity(WebActivity.createIntent(this, urlBuilder.helpArticleUrl("500")))
    }

    private fun createItemSizeHelpIntent(): Intent {
        // Size help is an internal link, and unlike the other help intents it passes a fourth
        // argument.
        return WebActivity.createInternalLinkIntent(
            this,
            urlBuilder.helpUrl("article/543/"),
            urlBuilder.params(name, "item_detail_help_size"),
            "16"
        )
    }

    private fun openUserForResult(user: User) {
        startActivityForResult(buildUserListIntent(user), REQUEST_CODE_ITEM_REFRESH)
    }

    /**
     * The tap is tracked with the label, the criteria, the item, the displayed title and the
     * referrer. Only the brand ids of the given criteria carry over into the new search, always
     * limited to LUX authenticity; every other field of the criteria is dropped.
     */
    private fun openLuxSearch(label: String, criteria: SearchCriteria) {
        tracker.onLuxSearchClicked(label, criteria, itemId, displayedTitle, referrer)
        // This local is named name and shadows the activity's name property for the rest of the
        // method.
        val name = SearchCriteria.Builder()
            .authenticity(listOf(Authenticity.LUX))
            .brandId(criteria.brandId)
            .build()

        homeNavigator.openSearch(
            this, name,
            TrackRequest.SearchType.SEARCH_CATEGORY
        )
    }

    private fun sendMessageToSeller() {
        viewModel.trackAction(
            ItemDetailViewModel.TrackingAction.MESSAGE_SELLER,
            itemId
        )
        viewModel.messageSeller()
    }

    private fun openPromoteItem(): Completable {
        // Empty if either stream completes without a value, in which case nothing opens. The
        // intent is built from the first item and detail, and PromoteItemActivity starts on the
        // main thread.
        return Maybes.zip(
            viewModel.observeItem().firstElement(),
            viewModel.observeItemDetail().firstElement()
        ) { item: Item, itemDetail: ItemDetail ->
            PromoteItemActivity.createIntent(
                this@ItemDetailActivity, item, itemDetail
            )
        }.observeOn(AndroidSchedulers.mainThread()).doOnSuccess(this::startActivity).ignoreElement()
    }

    private fun openLuxFeaturedPage(label: String) {
        tracker.onLuxFeaturedPageClicked(label)
        homeNavigator
            .openUri(
                this,
                Uri.parse("zalnodex://app/openFeaturedPage?id=fp_902_lux.json")
            )
    }

    private fun beginPromoteItem(): Completable {
        // The promote tap is logged when this is called, not when the returned Completable is
        // subscribed, so it is logged even if the subscription never runs.
        tracker.onPromoteClicked(itemId)
        return openPromoteItem()
    }

    /**
     * Each call adds one more listener to the shared animator. With a 500 ms start delay and 2000
     * ms per cycle, the first repeat, and so the first pulse, arrives about 2.5 s after start().
     */
    private fun startLikeAnimation() {
        val likeBtnAnimator: Animator = this.likeBtnAnimator
        likeBtnAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationCancel(animator: Animator) {}

            // Pulses the like button each time the animator repeats
            override fun onAnimationRepeat(animator: Animator) {
                // Each pulse scales the button to the animator's current value and lifts it 5 dp
                // in z, then hands over to AnimateResetRunnable as the end action.
                likeButton.animate().scaleX(
                    this@ItemDetailActivity.likeBtnAnimator
                        .animatedValue as Float
                ).scaleY(
                    this@ItemDetailActivity.likeBtnAnimator
                        .animatedValue as Float
                ).translationZ(
                    DisplayUtil.dpToPx(
                        5f, this@ItemDetailActivity
                    )
                )
                    .withEndAction(AnimateResetRunnable(this@ItemDetailActivity))
                    .start()
            }
        })
        this.likeBtnAnimator.setStartDelay(500L)
        this.likeBtnAnimator.setDuration(2000L)
        this.likeBtnAnimator.setInterpolator(DecelerateInterpolator())
        this.likeBtnAnimator.setRepeatCount(-1)
        this.likeBtnAnimator.start()
    }

    private fun stopLikeAnimation() {
        // end() jumps to the final value and stops the repeats; listeners added by
        // startLikeAnimation stay attached.
        likeBtnAnimator.end()
    }

    /**
     * Used by the fetch in onResume: any fetch error closes the screen, and the error itself is
     * discarded.
     */
    private fun finishOnError(error: Throwable) {
        finish()
    }

    private fun updateFabTopMargin(addExtraMargin: Boolean) {
        // Only RelativeLayout params are adjusted; other parent types leave the margin untouched.
        // The base margin is written first, so passing false removes an extra offset set earlier.
        // For example, a base of 16 px and an offset of 24 px give 40 px when true and 16 px when
        // false.
        val layoutParams = likeButton.layoutParams
        val params: RelativeLayout.LayoutParams? =
            layoutParams as? RelativeLayout.LayoutParams
        if (params != null) {
            val topMargin = resources.getDimensionPixelSize(R.dimen.fab_top_margin)
            params.topMargin = topMargin
            if (addExtraMargin) {
                params.topMargin = topMargin + resources
                    .getDimensionPixelSize(R.dimen.fab_top_margin_offset)
            }
            likeButton.setLayoutParams(params)
        }
    }

    /**
     * The action bar gets the item and cart eligibility (on sale and not own), and both
     * notification sheets take the item photo for their thumbnails.
     */
    private fun bindItemHeader(itemPair: Pair<Item, *>) {
        val view = actionBarContentView
        view.setItemInfo(itemPair.first)
        actionBarContentView.setCartVisibilityEligible(
            itemPair.first.status == Item.Status.ON_SALE && !viewModel.isOwnItem(itemPair.first)
        )
        getMyLikeNotification().setItem(itemPair.first.photoUrl)
        cartNotificationView.setItem(itemPair.first.photoUrl)
    }

    /**
     * Called after every similar-items log so the next window starts fresh. maxLastVisiblePosition
     * and firstVisiblePosition are not reset here.
     */
    private fun resetScrollState() {
        appBarOffset = Int.MAX_VALUE
        pendingIndex = 0
    }

    private val appBarLayout: AppBarLayout
        get() = findViewById(R.id.app_bar)

    private fun applySimilarItems(response: SimilarItemsResponse): CompletableSource {
        return viewModel.handleSimilarItems(response)
    }

    /**
     * The click listener is replaced on each display model emission, so the button always opens
     * the dialog for the latest model.
     */
    private fun bindDisplayModel(displayModel: LocalOptInDisplayModel) {
        getRequestToOptInLocalDeliveryMessage().setText(displayModel.title)
        getRequestToOptInLocalDeliveryButton().setText(displayModel.buttonText)
        getRequestToOptInLocalDeliveryButton().setOnClickListener {
            showLocalOptInRequest(displayModel)
        }
    }

    private val authenticationRequestLabel: AuthenticationRequestLabelView
        get() = findViewById(R.id.authentication_request)

    /**
     * The tap is tracked before the tag check, so it is logged even when the dialog is already on
     * screen.
     */
    private fun showLocalOptInRequest(displayModel: LocalOptInDisplayModel) {
        tracker.onLocalOptInRequestClicked(itemId)
        // Only one opt-in request dialog is shown at a time
        if (supportFragmentManager.findFragmentByTag("localOptInRequest") == null) {
            LocalOptInRequestDialogFragment.newInstance(
                displayModel.dialogTitle,
                displayModel.dialogMessage,
                getString(R.string.local_optin_request_chat_message)
            ).show(supportFragmentManager, "localOptInRequest")
        }
    }

    private fun setUpToolbar() {
        // The title is cleared before the toolbar becomes the action bar, and the home and up
        // buttons are turned off.
        getToolbar().setTitle("")
        setSupportActionBar(getToolbar())
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false)
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setDisplayOptions(16)
        }
    }

    private val cartNotificationView: NotificationTopSheet
        get() = findViewById(R.id.cart_notification)

    private fun trackEligibility(eligible: Boolean) {
        if (eligible) {
            tracker.onItemEligible(itemId)
        }
    }

    /**
     * The furthest last-visible adapter position reached so far; updateVisiblePositions only ever
     * raises it.
     */
    private var maxLastVisiblePosition: Int = 0

    private lateinit var itemDetailLayoutManager: GridLayoutManager

    /**
     * Holds the point the guided tooltip is centred on; scheduleGuidedTooltip shows nothing while
     * it is null.
     */
    private var spotlightCoordinate: Coordinate? = null

    /**
     * Restored from the saved state in onCreate and written back in onSaveInstanceState, so the
     * offer banner callback fires at most once across recreation.
     */
    private var offerBannerShown: Boolean = false

    private val experimentService: ExperimentService by inject()

    private val sellerRepository: SellerRepository by inject()

    private val sessionStore: LoginStateSource by inject()

    private val itemDetailRepository: ItemDetailRepository by inject()

    /**
     * Receives keypad heights from observeKeyboardHeight.
     */
    private var keyboardHeightSubject: PublishSubject<Int> = PublishSubject.create()

    private val referrer: String by lazy { intent.getStringExtra("referrer").orEmpty() }

    /**
     * The current item's name, or an empty string when no item is loaded yet.
     */
    private val displayedTitle: String get() = viewModel.currentItem()?.name.orEmpty()

    private val orderId: String by lazy { intent.getStringExtra("orderId").orEmpty() }

    private var firstVisiblePosition: Int = 0

    /**
     * Requires itemDetailLayoutManager to be assigned first; onCreate sets it just before calling
     * this.
     */
    private fun setupContentsView() {
        controller.requestModelBuild()
        itemDetailLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With three spans, an ItemCellModel takes one span and any other model takes all
                // three. For example, six cells after a header fill two rows of three below a
                // full-width header row.
                val model = controller.adapter.getModelAtPosition(position)
                // Item tiles share a row, every other model spans the full width
                return if (model is ItemCellModel) 1 else 3
            }
        }
        contentsView.apply {
            layoutManager = itemDetailLayoutManager
            adapter = controller.adapter
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(itemDetailLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Paging continues the last ItemGrid in the dynamic content list; with no grid
                    // nothing loads. isPaginating stays true until the fetch completes. Fetch
                    // errors are suppressed before doOnComplete, so a failed fetch never reaches
                    // that callback and isPaginating is not reset.
                    controller.dynamicContentList
                        .filterIsInstance<DynamicContent.ItemGrid>()
                        .lastOrNull()
                        ?.let {
                            controller.isPaginating = true
                            viewModel.fetchDynamicContents(it.itemGridContent.pagination, it.id)
                                .subscribeOn(Schedulers.io())
                                .compose(Functions.suppressCompletableError())
                                .doOnComplete {
                                    controller.isPaginating = false
                                }
                                .subscribe()
                                .addTo(disposables)
                            // Each page request also logs the window viewed so far;
                            // logSimilarItemsViewed then resets the scroll marks.
                            logSimilarItemsViewed()
                        }
                }
            })
            addItemDecoration(controller.getSimilarItemDecoration(resources))
        }
    }

    private val sessionStoreValue: LoginStateSource
        get() = sessionStore

    private fun startLocalPurchaseConfig(item: Item, itemDetail: ItemDetail, selectedPartner: LocalDeliveryPartner) {
        startActivity(LocalPurchaseConfigActivity.createIntent(this, item, itemDetail, selectedPartner))
    }

    private fun updateBottomSpaceMargin(tick: Long) {
        // The emitted tick is ignored; each expiration time emission sets the margin back to the
        // operations view's default height.
        controller.bottomSpaceMargin = TransactionOperationsView.defaultHeight()
    }

    private fun setupPopupMenu(status: Item.Status, itemView: View) {
        // A new PopupMenu replaces any earlier one on each call. Stopped items get the stopped
        // menu, and every other status gets the regular menu. Clicks go to onMenuItemClick.
        popupMenu = PopupMenu(this, itemView)
        popupMenu?.let {
            val menuInflater = it.menuInflater
            if (status == Item.Status.STOP) {
                menuInflater.inflate(R.menu.item_detail_stopped, it.menu)
            } else {
                menuInflater.inflate(R.menu.item_detail, it.menu)
            }
            it.setOnMenuItemClickListener(this)
        }
    }

    private val confirmationToast: ConfirmationToast
        get() = findViewById(R.id.confirmation_toast)

    private fun showOfferBannerOnce() {
        if (!offerBannerShown) {
            viewModel.onOfferBannerShown()
            offerBannerShown = true
        }
    }

    private fun handleOnboardingSteps(steps: List<Onboarding.Step>) {
        // Steps are handled in order, and the loop stops after the first step marked final, which
        // is still handled. For example, with Banner, GuidedTooltip (final) and Banner, only the
        // first two run.
        for (step in steps) {
            when (step.kind) {
                is Onboarding.Step.Banner -> viewModel.setBannerShown(true)
                is Onboarding.Step.GuidedTooltip -> scheduleGuidedTooltip()
            }
            if (step.isFinal) {
                break
            }
        }
    }

    private fun showDeliveryOptionSheet(item: Item, itemDetail: ItemDetail, deliveryOptionSheetData: LocalDeliveryInfo) {
        // The "delivery_option" tag keeps a second sheet from opening over the first. The modal
        // view is logged only when a sheet is actually shown.
        if (supportFragmentManager.findFragmentByTag("delivery_option") == null) {
            DeliveryOptionsFragment.newInstance(
                DeliveryOptionsArgs(
                    itemDetail,
                    deliveryOptionSheetData.partner,
                    deliveryOptionSheetData.price,
                    true,
                    false,
                    false,
                    false
                )
            ).show(supportFragmentManager, "delivery_option")

            viewModel.logItemLocalModalView()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
        }
    }

    private val contentsView: EpoxyRecyclerView
        get() = findViewById(R.id.contents_view)

    private fun logSimilarItemsViewed() {
        // Logs the similar items between the remembered first and furthest-last positions, then
        // the latest item grid's id and pagination if an item is loaded, and finally resets the
        // scroll marks.
        val similarItemsSubset = controller.getSimilarItemsSubset(firstVisiblePosition, maxLastVisiblePosition)
        tracker.onSimilarItemsViewed(itemId, similarItemsSubset)
        val itemGrid = controller.dynamicContentList
            .filterIsInstance<DynamicContent.ItemGrid>()
            .lastOrNull()

        val item = viewModel.currentItem()
        if (item != null) {
            tracker.onDynamicItemsViewed(
                itemGrid?.id,
                item,
                itemGrid?.itemGridContent?.pagination,
                similarItemsSubset
            )
        }

        resetScrollState()
    }

    private fun isSimilarItemsVisibilityChanged(visible: Boolean): Boolean {
        // True when the bar's current visibility differs from the requested one. For example, a
        // visible bar with false requested returns true, so only real changes reach
        // setSimilarItemsVisible.
        return (getSimilarItemsBar().visibility == View.VISIBLE) != visible
    }

    private fun showHighCancelAlert(sellerCancelStats: SellerCancelStats, deliveryOptionSheetData: LocalDeliveryInfo?) {
        // showNow commits the dialog at once, so a quick second emission already finds the
        // "high_cancel" tag and does not open a second dialog.
        if (supportFragmentManager.findFragmentByTag("high_cancel") == null) {
            HighCancellationAlertDialog.newInstance(
                HighCancellationAlertInfo(sellerCancelStats, deliveryOptionSheetData)
            ).showNow(supportFragmentManager, "high_cancel")

            viewModel.logHighCancellationAlertView()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
        }
    }

    private val deleteModal: ItemDeleteModal
        get() = findViewById(R.id.delete_modal)

    private fun observeKeyboardHeight(parentLayout: View) {
        // Runs on every global layout pass of the root. The navigation bar height is looked up
        // once and cached; if the resource is missing it stays -1, which adds 1 to the result. For
        // example, a root height of 2000, a visible bottom of 1200 and a bar of 100 give a keypad
        // of 700, which is emitted.
        parentLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            parentLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = parentLayout.rootView.height

            if (navigationBarHeight == -1) {
                val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resId > 0) {
                    navigationBarHeight = resources.getDimensionPixelSize(resId)
                }
            }

            // Subtract the navigation bar height so that only the software keyboard is measured.
            val keypadHeight = screenHeight - r.bottom - navigationBarHeight

            if (keypadHeight > 200) { // if more than 200 pixels, its probably a keyboard...
                keyboardHeightSubject.onNext(keypadHeight)
            }
        }
    }

    private fun reloadOnEvent(unit: Unit) {
        viewModel.loadItem()
    }

    private fun showPromoteDialog(status: ItemPriceDropStatus) {
        // The "promote" tag keeps repeated price-drop status emissions from stacking price-drop
        // dialogs.
        if (supportFragmentManager.findFragmentByTag("promote") == null) {
            ItemPriceDropFragment.newInstance(status, itemId).show(supportFragmentManager, "promote")
        }
    }

    private val itemDetailRepositoryValue: ItemDetailRepository
        get() = itemDetailRepository

    private fun shareItemOnEvent(unit: Unit): CompletableSource {
        return viewModel.shareItem(itemId)
    }

    private fun scheduleGuidedTooltip() {
        // Runs 500 ms after the call and reads spotlightCoordinate only then; if it is still null,
        // nothing is shown. When the spotlight ends, by a touch outside or the close below, the
        // like animation starts, the tooltip is marked shown and the my-like sheet slides in.
        Handler().postDelayed({
            spotlightCoordinate?.let { coordinate ->
                val target = SimpleTarget.Builder(this)
                    .setPoint(coordinate.x, coordinate.y)
                    .setOverlayPoint(20.0f, coordinate.y)
                    .setShape(Circle(100.0f))
                    .setTitle(resources.getString(R.string.spotlight_title))
                    .setDescription(resources.getString(R.string.spotlight_description))
                    .build()
                val spotlight = Spotlight.with(this)
                    .setOverlayColor(R.color.spotlight_overlay)
                    .setAnimation(AccelerateInterpolator())
                    .setDuration(200L)
                    .setTargets(target)
                    .setClosedOnTouchedOutside(true)
                    .setOnSpotlightStateListener(object : OnSpotlightStateChangedListener {
                        override fun onEnded() {
                            startLikeAnimation()
                            viewModel.setGuidedTooltipShown(true)
                            showNotificationSheet(getMyLikeNotification())
                        }

                        override fun onStarted() {
                        }
                    })

                spotlight.start()

                // Dismiss the tooltip after 5 seconds.
                Handler().postDelayed({
                    spotlight.closeSpotlight()
                }, 5000L)
            }
        }, 500L)
    }

    private val linkHelperValue: LinkHelper
        get() = linkHelper

    /**
     * Clicks on the report view, throttled by the app's throttledClicks extension.
     */
    private fun reportItemEvents() = itemPhotosView.reportItem.throttledClicks()

    private fun autoLikeItem(triggered: Boolean): CompletableSource {
        // Always likes with the auto like type, whatever the triggered argument is; errors go
        // through ErrorUtils.handleErrors.
        return viewModel.likeItem(itemId, TrackRequest.LikeType.LIKE_AUTO, searchItemTapTrackingValues)
            .compose(ErrorUtils.handleErrors(this))
    }

    private val referrerValue: String
        get() = referrer

    private fun sellerOptionsEvents() = itemPhotosView.sellerOptions.throttledClicks()

    /**
     * Fed by the merged like sources in onResume: action bar taps, like button clicks and view
     * model like signals. flatMapCompletable lets likes from different sources run at the same
     * time.
     */
    private fun likeItemWithSource(source: Any): CompletableSource {
        // A source that is not a String reaches likeTypeOf as null. A tap on a liked item unlikes it.
        return (if (viewModel.isLiked()) viewModel.unlikeItem(itemId) else viewModel.likeItem(itemId, viewModel.likeTypeOf(source as? String), searchItemTapTrackingValues))
            .compose(ErrorUtils.handleErrors(this))
            .subscribeOn(Schedulers.io())
    }

    private val sellerRepositoryValue: SellerRepository
        get() = sellerRepository

    private fun shareItemEvents() = itemPhotosView.shareItem.throttledClicks()

    private fun itemStatus(item: Item): Item.Status {
        return item.status
    }

    private fun showLocalDeliveryGuide(selectedPartner: LocalDeliveryPartner) {
        // Opens the guide for the chosen partner unless one is already showing under
        // "localDeliveryGuide".
        if (supportFragmentManager.findFragmentByTag("localDeliveryGuide") == null) {
            LocalDeliveryGuideBottomSheet.newInstance(selectedPartner).show(supportFragmentManager, "localDeliveryGuide")
        }
    }

    private val itemIdValue: String
        get() = itemId

    private fun startActivityForItemResult(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE_ITEM_ACTION)
    }

    private fun openSellerOptionsOnEvent(unit: Unit): CompletableSource {
        return viewModel.openSellerOptions().subscribeOn(Schedulers.io())
    }

    private fun showSameDayDelivery(selectedPartner: LocalDeliveryPartner) {
        // Same single-instance rule under "same_day_delivery".
        if (supportFragmentManager.findFragmentByTag("same_day_delivery") == null) {
            SameDayDeliveryFragment.newInstance(selectedPartner).show(supportFragmentManager, "same_day_delivery")
        }
    }

    private val itemPhotosView: ItemPhotosView
        get() = findViewById(R.id.content_item_photos)

    private fun startActivityForOptionResult(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE_ITEM_ACTION)
    }

    private fun startEditItem(unit: Unit) {
        startActivity(SellActivity.createEditIntent(this, itemId))
    }

    private fun likeItemAndStartChat(userId: String, itemId: String) {
        // The auto like is only started when the item is not liked yet, and the chat opens
        // straight away without waiting for the like to finish.
        if (!viewModel.isLiked()) {
            viewModel
                .likeItem(
                    itemId,
                    TrackRequest.LikeType.LIKE_AUTO,
                    searchItemTapTrackingValues,
                )
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = Functions::onError)
                .addTo(disposables)
        }
        startActivity(ChatActivity.createIntent(this, userId, itemId))
    }

    private val orderIdValue: String
        get() = orderId

    private fun updateItemOnEvent(unit: Unit): CompletableSource {
        return viewModel.fetchItem(itemId)
    }

    private fun updateLikeButton(isLiked: Boolean) {
        // Liked and unliked states each pick their own tint and icon from the current theme, and
        // the action bar's like state is kept in step with the button.
        val likeColorInt = if (isLiked) {
            ResourcesCompat.getColor(resources, R.color.like_active, theme)
        } else {
            ResourcesCompat.getColor(resources, R.color.like_inactive, theme)
        }

        val likeDrawable = if (isLiked) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_liked, theme)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_like, theme)
        }

        likeButton.backgroundTintList = ColorStateList.valueOf(likeColorInt)
        likeButton.setImageDrawable(likeDrawable)
        actionBarContentView.setIsLiked(isLiked)
    }

    private val likeButton: FloatingActionButton
        get() = findViewById(R.id.like_button_experiment)

    /**
     * Both calls run on io with errors suppressed. They go into trackingDisposables, which is not
     * cleared by onPause, so they are not disposed when the screen pauses.
     */
    override fun addToCart() {
        viewModel.processAddToCart(searchItemTapTrackingValues)
            .subscribeOn(Schedulers.io())
            .compose(Functions.suppressCompletableError())
            .subscribe()
            .addTo(trackingDisposables)

        viewModel.logHighCancellationAddToCartAnywayTap()
            .subscribeOn(Schedulers.io())
            .compose(Functions.suppressCompletableError())
            .subscribe()
            .addTo(trackingDisposables)
    }

    /**
     * Always "ItemDetail"; it is also passed as the view source and as the help-page params for
     * screens opened from here.
     */
    override val name: String get() = screenName

    /**
     * Null-safe on the intent and returns null when the "searchId" extra is missing.
     */
    private fun getSearchId(): String? = intent?.getStringExtra("searchId")

    // Records the furthest visible position and the first visible position below the header.
    private fun updateVisiblePositions() {
        val layoutManager: GridLayoutManager = itemDetailLayoutManager

        // Raises the high-water mark; scrolling back up never lowers it.
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (maxLastVisiblePosition < findLastVisibleItemPosition) {
            maxLastVisiblePosition = findLastVisibleItemPosition
        }
        val findFirstVisibleItemPosition = itemDetailLayoutManager.findFirstVisibleItemPosition()
        // getChildAt(1) is the second attached child view, not adapter position 1. If it is
        // visible while the first visible position is 0, the mark becomes 1 and the method returns
        // early.
        if (findFirstVisibleItemPosition < 1) {
            val childAt = itemDetailLayoutManager.getChildAt(1)
            if (childAt != null && childAt.getVisibility() == 0) {
                appBarOffset = 1
                return
            }
        }
        // Keeps the smallest first-visible position of at least 1. For example, starting from
        // MAX_VALUE, visits to 4 then 6 leave it at 4.
        if (1 <= findFirstVisibleItemPosition && findFirstVisibleItemPosition <= appBarOffset) {
            appBarOffset = findFirstVisibleItemPosition
        }

    }

    private fun getLocalDeliveryValueLabel(): LocalDeliveryValueLabelView =
        findViewById(R.id.local_delivery_value_label)

    private fun getMyLikeNotification(): NotificationTopSheet =
        findViewById(R.id.my_like_notification)

    private fun getRequestToOptInLocalDeliveryButton(): Button =
        findViewById(R.id.request_to_opt_in_local_delivery_button)

    private fun getRequestToOptInLocalDelivery(): ConstraintLayout =
        findViewById(R.id.request_to_opt_in_local_delivery)

    private fun getRequestToOptInLocalDeliveryMessage(): TextView =
        findViewById(R.id.request_to_opt_in_local_delivery_message)

    private fun getItemDetailRoot(): CoordinatorLayout =
        findViewById(R.id.item_detail_root)

    private fun getSimilarItemsBar(): SimilarItemsHorizontalListView =
        findViewById(R.id.similar_items_bar)

    private fun getToolbar(): Toolbar =
        findViewById(R.id.toolbar)

    private fun getContentTransactionOperationArea(): TransactionOperationsView =
        findViewById(R.id.content_transaction_operation_area)

    private fun shareItem(shareText: String, item: Item, user: User) {
        // Logs the share tap, then starts a share intent with the given text and a share source
        // chosen by the user's id.
        viewModel.logTap(ItemDetailViewModel.TapTarget.SHARE, itemId)
        startActivity(ShareIntents.createIntent(this, item, viewModel.shareSourceFor(user.id), shareText))
    }

    private fun goBack() {
        // The back tap is logged before the result is set and the screen closes.
        viewModel.logTap(ItemDetailViewModel.TapTarget.BACK, itemId)
        setResult(RESULT_CODE_BACK)
        finish()
    }

    /**
     * The subscriptions go into disposables. When this runs from onActivityResult, which comes
     * before onResume, they last until the next onPause clears them.
     */
    private fun subscribeItemTracking() {
        disposables.addAll(
                viewModel.prepare()
                        .compose(Functions.suppressCompletableError())
                        .subscribe(),
                Observables.combineLatest(viewModel.observeItem(), viewModel.observeItemDetail())
                        .subscribe { trackItemDetail(this, it) }
        )
    }

    private fun openBuyerGuarantee() {
        // Same page as openBuyerProtection, but the buyer guarantee tap is logged first.
        viewModel.logTap(ItemDetailViewModel.TapTarget.BUYER_GUARANTEE, itemId)
        startActivity(buildBuyerProtectionIntent())
    }

    private fun openSupport() {
        startActivity(buildConditionHelpIntent())
    }

    private fun hideConfirmationToast() {
        // Notifies the view model through confirmationToastShown so its state matches the hidden
        // toast.
        confirmationToast.setVisibility(View.GONE)
        viewModel.confirmationToastShown.onNext(false)
    }

    private fun finishScreen() {
        finish()
    }

    fun onCheckoutClick() {
        // The tap is logged with both view ids; checkout itself runs on io with its errors
        // suppressed.
        tracker.logCheckoutTap(itemId, itemViewId, homeViewId)
        val disposable = viewModel.checkoutItem()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
        disposable.addTo(disposables)
    }

    fun onHelpLinkClick() {
        startActivity(WebActivity.createIntent(this, urlBuilder.helpArticleUrl("475")))
    }

    fun onBottomSheetShown() {
        tracker.logBottomSheetShown(itemId)
    }

    fun onSameDayNextClick(deliveryPartner: LocalDeliveryPartner) {
        // The next step of the flow goes into disposables, while its tap log goes into
        // deliveryDisposables and survives onPause.
        viewModel.onLocalDeliveryNext()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(disposables)
        viewModel.logItemLocalModalSameDayNextTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onLocalDeliveryNextClick(localDeliveryPartner: LocalDeliveryPartner) {
        // The partner argument is not passed on; the view model's onLocalDeliveryNext works from
        // its own state.
        tracker.logLocalDeliveryNextTap(itemId)
        viewModel.onLocalDeliveryNext()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(disposables)
    }

    override fun onLocalModalCloseClick() {
        viewModel.logItemLocalModalCloseTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onHighCancellationAlertDismissed() {
        // Logged on io with errors suppressed, tied to deliveryDisposables.
        viewModel.logHighCancellationAlertDismissed()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    fun onCheckoutSecondaryClick() {
        // The secondary checkout tap is logged with both view ids before the view model handles
        // the action.
        tracker.logCheckoutSecondaryTap(itemId, itemViewId, homeViewId)
        viewModel.onCheckoutSecondaryAction()
    }

    override fun onHighCancellationMessageSellerClick() {
        // Messaging the seller is the same path as the content's message button, followed by a
        // high cancellation specific log.
        sendMessageToSeller()
        viewModel.logHighCancellationMessageSellerTap()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    fun onSameDayBackClick() {
        viewModel
                .onLocalDeliveryBack()
                .subscribe()
                .addTo(disposables)
        viewModel.logItemLocalModalSameDayBackTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onRequestAuthenticationClick() {
        // The request runs on io and its result comes back on the main thread.
        val request = viewModel.sendBuyerAuthenticationRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Both callbacks run on the main thread. On success the result is destructured into
        // guestId and itemId.
        request.subscribeBy(
                onError = { throwable: Throwable ->
                    ActivityDialogs.showError(this, throwable) },
                onSuccess = { (guestId, itemId) ->
                    showConfirmationToast(this, guestId.isNotEmpty() && itemId.isNotEmpty()) }
        ).addTo(deliveryDisposables)
    }

    fun onOptInPromptShown() {
        tracker.logOptInPromptShown(itemId)
    }

    fun onCloseClick() {
        goBack()
    }

    fun onStandardShippingClick() {
        // Standard shipping adds to the cart directly, without the auto like in
        // onAddToCartClicked.
        viewModel.addToCart(searchItemTapTrackingValues)
                .subscribeOn(Schedulers.io())
                .subscribe()
                .addTo(deliveryDisposables)
        viewModel.logItemLocalModalStandardShippingTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    private val resultPhotoSubject: PublishSubject<ResultPhoto> by lazy {
        PublishSubject.create<ResultPhoto>()
    }

    private val itemModelRelay: PublishRelay<ItemModel> by lazy {
        PublishRelay.create<ItemModel>()
    }

    fun onLocalDeliveryPartnerSelected(partner: LocalDeliveryPartner) {
        // Errors from the next step go to Functions.onError; the same-day tap log goes to
        // deliveryDisposables with errors suppressed.
        viewModel.onLocalDeliveryNext()
                .subscribeBy(onError = Functions::onError)
                .addTo(disposables)
        viewModel.logItemLocalModalSameDayTap().compose(Functions.suppressCompletableError()).subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A "back" result from a similar-items child is passed on and this screen closes as well,
        // so the whole chain of detail screens unwinds.
        if (requestCode == REQUEST_CODE_CATEGORY_SEARCH && resultCode == BACK_RESULT_CODE) {
            setResult(BACK_RESULT_CODE)
            finish()
        }
        // A cancelled checkout, a cancelled promote, or any return from the user list resubscribes
        // item tracking and the view model's prepare step.
        if (requestCode == REQUEST_CODE_CHECKOUT2 && resultCode == Activity.RESULT_CANCELED ||
                requestCode == REQUEST_CODE_ITEM_PROMOTE && resultCode == Activity.RESULT_CANCELED ||
                requestCode == REQUEST_CODE_ITEM_REFRESH) {
            subscribeItemTracking()
        }
        // Results from the offer screen: a chosen offer price leads to checkout, a local delivery
        // choice leads to local purchase config, and a cancel resubscribes tracking.
        if (requestCode == REQUEST_CODE_DEFAULT) {
            if (resultCode == OfferItemActivity.resultOfferPrice) {
                val itemDetail = viewModel.observeItem().firstElement()
                val itemDetailListings = viewModel.observeItemDetail().firstElement()
                Maybes.zip(itemDetail, itemDetailListings) { item: Item, detail: ItemDetail ->
                    // The offer comes back in cents and checkout takes whole dollars; the listed price
                    // is used when no offer price came back
                    val offerPrice = data?.getIntExtra("offerPriceInCent", item.price * 100)?.div(100)
                            ?: item.price
                    // Worked numbers: an offerPriceInCent of 250099 becomes 2500 here because
                    // integer division drops the remainder. A missing extra defaults to price ×
                    // 100, which divides back to the listed price.
                    CheckoutActivity.createOfferIntent(
                            this,
                            item,
                            detail,
                            offerPrice,
                            CheckoutActivity.ReferralSource.ItemDetail,
                            getSearchId(),
                            itemViewId,
                            homeViewId,
                            searchItemTapTrackingValues
                    )
                }.doOnSuccess {
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT2)
                }.subscribe().also {
                    disposables.add(it)
                }
            } else if (resultCode == OfferItemActivity.resultLocalDelivery) {
                // Here the extra is passed on without dividing by 100, and the listed price is the
                // default when it is missing.
                val itemDetail = viewModel.observeItem().firstElement()
                val itemDetailListings = viewModel.observeItemDetail().firstElement()
                Maybes.zip(itemDetail, itemDetailListings) { item: Item, detail: ItemDetail ->
                    // The listed price is used when no offer price came back
                    val offerPrice = data?.getIntExtra("offerPriceInCent", item.price)
                            ?: item.price
                    // A missing or mistyped partner throws inside the zip function, which arrives
                    // at Functions::onError, and no purchase screen opens.
                    val deliveryPartner = data?.getSerializableExtra(
                            "localDeliveryPartner"
                    ) as? LocalDeliveryPartner ?: throw IllegalStateException("No deliveryPartner")
                    LocalPurchaseConfigActivity.createIntentWithOfferPrice(this, item, detail, deliveryPartner, offerPrice)
                }.subscribe({
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT2)
                }, Functions::onError).also {
                    disposables.add(it)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                subscribeItemTracking()
            }
        }
        // A cart screen closed with RESULT_OK continues the local delivery flow through
        // onLocalDeliveryNext.
        if (requestCode == REQUEST_CODE_CART && resultCode == Activity.RESULT_OK) {
            viewModel.onLocalDeliveryNext().subscribe({}, Functions::onError).also { disposables.add(it) }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ObjectUtils.prepare(this)
        // Every view getter calls findViewById, so nothing below may run before the layout is set.
        setContentView(R.layout.activity_item_detail)
        // Three spans, matching the span lookup in setupContentsView, where a full-width model
        // spans all three.
        gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        itemDetailLayoutManager = gridLayoutManager

        setUpToolbar()
        setupContentsView()
        appBarLayout.addOnOffsetChangedListener(this)
        confirmationToast.setOnClickListener { hideConfirmationToast() }
        // The four delete modal streams go into deliveryDisposables, so they stay live while the
        // screen is paused. Closing or continuing shopping finishes the screen; listing a new item
        // or managing listings opens those screens and finishes too.
        deleteModal.closeDeleteModalClicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            closeScreen()
        }.also { deliveryDisposables.add(it) }
        deleteModal.listNewItemClicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            openSellScreen()
        }.also { deliveryDisposables.add(it) }
        deleteModal.manageListingClicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            openSelling()
        }.also { deliveryDisposables.add(it) }
        deleteModal.observeContinueShoppingSignal().observeOn(AndroidSchedulers.mainThread()).subscribe {
            closeScreen()
        }.also { deliveryDisposables.add(it) }
        observeKeyboardHeight(getItemDetailRoot())

        // Promote only opens on a fresh launch and only for the seller; errors from the seller
        // check become an empty Maybe.
        if (intent.getBooleanExtra("isOpenPromote", false) && savedInstanceState == null) {
            viewModel.observeSellerCheck()
                    .firstElement()
                    .compose(Functions.suppressMaybeError())
                    .flatMapCompletable {
                        getSellerCheckObservable(this, it)
                    }
                    .subscribe().also {
                        disposables.add(it)
                    }
            val intent = intent
            // The extra is removed and the intent set back, so later reads of "isOpenPromote" on
            // this screen see false.
            intent.removeExtra("isOpenPromote")
            setIntent(intent)
        }

        viewModel.setItemId(displayedTitle)
        viewModel.searchType = intent.getSerializableExtra("searchType") as? TrackRequest.SearchType
        viewModel.searchCriteria = intent.getSerializableExtra("searchCriteria") as? SearchCriteria

        // The item view is logged once per launch. On recreation only the offer banner flag is
        // restored, so the banner callback is not sent again.
        if (savedInstanceState == null) {
            viewModel
                    .logItemView(intent.getSerializableExtra("searchTrackingParams") as? SearchTrackingParams)
                    .subscribeOn(Schedulers.io())
                    .compose(Functions.suppressCompletableError())
                    .subscribe()
                    .also { disposables.add(it) }
        } else {
            offerBannerShown = savedInstanceState.getBoolean("offerBannerShown", false)
        }

        // The global layout listener is added only when the view model is not loading at this
        // point, and it then records the like button bounds on every layout pass.
        if (!viewModel.isLoading()) {
            likeButton.viewTreeObserver.addOnGlobalLayoutListener {
                captureFloatingButtonBounds()
            }
            showOfferBannerOnce()
        }

        // On recreation the item is not loaded again from here; the fetch in onResume still runs.
        if (savedInstanceState == null) {
            viewModel.loadItem()
        }

        contentsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down (dy > 0) with the bar visible hides it, and scrolling up (dy < 0)
                // with it hidden shows it. A dy of 0 changes nothing.
                if (getSimilarItemsBar().visibility == View.VISIBLE && dy > 0) {
                    viewModel.setSimilarItemsHidden(true)
                } else if (getSimilarItemsBar().visibility != View.VISIBLE && dy < 0) {
                    viewModel.setSimilarItemsHidden(false)
                }
            }
        })

        getMyLikeNotification().setTitle(getString(R.string.item_my_like_added))
        getMyLikeNotification().setCTATitle(getString(R.string.item_go_to_my_like))
        cartNotificationView.setTitle(getString(R.string.one_item_added_to_your_cart))

        viewModel.checkShouldShowFomoToast()
                .subscribeOn(Schedulers.io())
                .subscribe().also {
                    disposables.add(it)
                }

        // Each FOMO estimate is shown two seconds after the view model emits it; delay works on
        // the computation scheduler, so observeOn moves the result back to the main thread.
        viewModel.observeShowFomoToast()
                .delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showCartFomo(it) }
                .also {
                    disposables.add(it)
                }

        // The triple is destructured into item, detail and partner, and the local purchase config
        // screen opens for each emission.
        viewModel.observeProceedToLocalPurchase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Functions::onError, onNext = { (item, itemDetail, deliveryPartner) ->
                    startLocalPurchaseConfig(item, itemDetail, deliveryPartner)
                })
                .also { deliveryDisposables.add(it) }

        // zip pairs the nth distinct photo list with the nth visibility value, so a photo update
        // only reaches the view once a matching visibility value has arrived.
        Observables.zip(viewModel.observeItemPhotos().distinctUntilChanged(),
                viewModel.observeAskMorePhotoVisibility())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Functions::onError, onNext = { (photos, askMorePhotoVisible) ->
                    itemPhotosView.setPhotos(photos, askMorePhotoVisible)
                })
                .also { deliveryDisposables.add(it) }
    }

    /**
     * disposables was already cleared in onPause; here the long-lived deliveryDisposables is
     * cleared and the view model is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
        deliveryDisposables.clear()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_activate -> {
                tracker.logActivateItemTap()
                // The call runs on io while a progress dialog blocks the screen. Completion is observed on
                // main because it shows a Toast.
                viewModel
                        .activateItem()
                        .subscribeOn(Schedulers.io())
                        .compose(ErrorDialogHandler(this).forCompletable(R.string.loading_process))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::onError, onComplete = {
                            Toast.makeText(this@ItemDetailActivity, R.string.item_activated, Toast.LENGTH_SHORT).show()
                        })
                        .also { disposables.add(it) }
                return true
            }
            R.id.menu_deactivate -> {
                tracker.logDeactivateItemTap()
                viewModel
                        .deactivateItem()
                        .subscribeOn(Schedulers.io())
                        .compose(ErrorDialogHandler(this).forCompletable(R.string.loading_process))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::onError, onComplete = {
                            Toast.makeText(this@ItemDetailActivity, R.string.item_deactivated, Toast.LENGTH_SHORT).show()
                        })
                        .also { disposables.add(it) }
                return true
            }
            R.id.menu_delete -> {
                tracker.logDeleteItemTap()
                // A cancelled confirmation emits false, which filter drops, so deleteItem only
                // runs after the user confirms.
                RxConfirmDialog(this)
                        .confirm(R.string.delete_item_confirmation, R.string.ok, R.string.cancel)
                        .filter { it }
                        .flatMapCompletable { viewModel.deleteItem() }
                        .subscribe({ }, { Functions.onError(it) })
                return true
            }
            else -> {
                // Ids not handled here fall back to the activity's options-item handling.
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // With a scroll range of 300, an offset of -120 leaves 180 > 0, so the bar is transparent;
        // at -300 the sum is 0 and the bar becomes visible. A null layout returns before any
        // change.
        val appBarLayoutTotalScrollRange = appBarLayout?.totalScrollRange ?: return
        if (appBarLayoutTotalScrollRange + verticalOffset > 0) {
            actionBarContentView.setMode(ItemDetailActionBarContentView.Mode.TRANSPARENT, experimentService)
            viewModel.isActionBarTransparent.onNext(true)
        } else {
            actionBarContentView.setMode(ItemDetailActionBarContentView.Mode.VISIBLE, experimentService)
            viewModel.isActionBarTransparent.onNext(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // The viewed window is logged before the subscriptions are cleared, so the log does not
        // depend on streams that are about to stop.
        logSimilarItemsViewed()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Screens opened from search log a search view on every resume, not just the first.
        if (intent.getBooleanExtra("isFromSearch", false)) {
            disposables.add(viewModel.trackSearchView().subscribeOn(Schedulers.io()).subscribe())
        }
        // Each Flowables.zip pairs emissions by position and waits until every source has emitted;
        // the item/detail pair and the state/item/isSeller triple only bind once each stream has
        // produced a value. observeRelatedItems is subscribed twice: firstElement hands only the
        // first list to getSimilarItemsBar(), while loadSimilarItems runs for every emission. The
        // offer screen comes from combineLatest, so it opens only after both the partners list and
        // the offer price have emitted.
        disposables.addAll(viewModel.fetchItem(itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(this::finishOnError).onErrorComplete().compose(ActivityDialogs.bindCompletable(this)).subscribe(),
                Observables.zip(viewModel.observeItem(), viewModel.observeItemDetail()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ bindItemHeader(Pair(it.first, it.second)) }, Functions::logError),
                viewModel.observeRelatedItems().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onSuccess = getSimilarItemsBar()::setSimilarItems),
                viewModel.observeRelatedItems().flatMapCompletable { Completable.fromAction(controller::requestModelBuild) }.subscribe({}, Functions::logError),
                viewModel.observeLikeStatus(itemId).subscribeOn(Schedulers.io()).subscribe({}, Functions::logError),
                Observables.zip(viewModel.observeItemState(itemId), viewModel.observeItem(), viewModel.observeIsSeller()) { state, item, isSeller -> Triple(state, item, isSeller) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::logError, onNext = { (state, item, isSeller) -> itemPhotosView.updateState(state, item.updated, isSeller) }),
                viewModel.observeEditButtonVisible(itemId).observeOn(AndroidSchedulers.mainThread()).subscribe(getContentTransactionOperationArea()::setEditButtonVisibility, Functions::logError),
                viewModel.observeOrderStatusButtonVisible(itemId).observeOn(AndroidSchedulers.mainThread()).subscribe(getContentTransactionOperationArea()::setOrderStatusButtonVisibility, Functions::logError),
                viewModel.observePromotable(itemId).doOnNext(this::trackEligibility).observeOn(AndroidSchedulers.mainThread()).subscribe(getContentTransactionOperationArea()::setPromotability),
                viewModel.observeOfferToLikerExpirationTime().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::updateBottomSpaceMargin).subscribe(getContentTransactionOperationArea()::setOfferToLikerExpirationTime, Functions::logError),
                viewModel.observeOfferToLikerGuideVisible().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(getContentTransactionOperationArea()::setOfferToLikerGuideVisibility, Functions::logError),
                viewModel.observeIsSeller().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { isSeller ->
                    itemPhotosView.reportItem.visibility = if (isSeller) View.GONE else View.VISIBLE
                    itemPhotosView.sellerOptions.visibility = if (isSeller) View.VISIBLE else View.GONE

                    if (isSeller) {
                        // The my-like notification is hidden for sellers, and nothing in this
                        // callback shows it again when isSeller is false.
                        getMyLikeNotification().visibility = View.GONE
                    }
                }),
                viewModel.observeLikeCountVisible().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateLikeButton),
                viewModel.observeLikers().observeOn(AndroidSchedulers.mainThread()).subscribe(this::showLikedUsers),
                viewModel.observeSellerFlag().distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).filter(this::isSimilarItemsVisibilityChanged).subscribe(this::setSimilarItemsVisible),
                actionBarContent.observeRefreshTapped().observeOn(AndroidSchedulers.mainThread()).subscribe(this::reloadOnEvent),
                reportItemEvents().flatMapCompletable { viewModel.reportItem() }.subscribeBy(onError = Functions::logError),
                viewModel.observeDeleteRequest().observeOn(Schedulers.io()).flatMapCompletable { viewModel.deleteItem() }.subscribe(),
                Observable.merge(actionBarContent.observeLikeTapped(), likeButton.throttledClicks(), viewModel.observeLikeSignal())
                        .flatMapCompletable(this::likeItemWithSource).subscribe(),
                viewModel.observeItem().map { item -> item.status }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    setupPopupMenu(it, itemPhotosView.sellerOptions)
                }),
                sellerOptionsEvents().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    popupMenu?.show()
                }),
                getContentTransactionOperationArea().observeEditTapped().doOnNext(this::startEditItem).subscribe(),

                getContentTransactionOperationArea().observeOfferToLikersTapped().doOnNext { openSellScreen() }.subscribe(),
                getContentTransactionOperationArea().observePromoteTapped().flatMapCompletable { beginPromoteItem() }.subscribe(),

                viewModel.openOrderStatusSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openOrderStatus, Functions::logError),
                viewModel.startCheckoutSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openCheckout, Functions::logError),
                viewModel.openUserSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openUserForResult, Functions::logError),
                viewModel.reportItemSignal.observeOn(AndroidSchedulers.mainThread()).subscribe({ startActivity(buildReportIntent(it)) }, Functions::logError),
                viewModel.startSellerProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openSeller, Functions::logError),
                viewModel.startBuyerProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openSellerReviews, Functions::logError),
                viewModel.startUserProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openUserProfile, Functions::logError),
                viewModel.gotoLogin.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { startSignUpSelect() }),
                viewModel.deleteModalSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(deleteModal::setState),
                viewModel.gotoCheckoutWithOfferPrice.observeOn(AndroidSchedulers.mainThread()).map { createCheckoutIntent(this, it) }.subscribeBy(onError = Functions::logError, onNext = {
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT)
                }),
                Observables.combineLatest(viewModel.observeLocalDeliveryPartners(), viewModel.gotoOfferActivityWithOfferPrice).map { (localDeliveryPartners, gotoOfferActivityWithOfferPrice) ->
                    createOfferIntent(this, Pair(localDeliveryPartners, gotoOfferActivityWithOfferPrice))
                }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    startActivityForResult(it, REQUEST_CODE_DEFAULT)
                }),
                viewModel.vibrate.filter { it }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { vibrate() }),
                viewModel.showPromoteConfirmation.filter { it }.observeOn(AndroidSchedulers.mainThread()).doOnNext { showConfirmationToast(this, it) }.flatMapCompletable { viewModel.fetchItem(itemId) }.subscribeBy(onError = Functions::logError),

                viewModel.observePriceDropStatus().observeOn(AndroidSchedulers.mainThread()).subscribe { showPromoteDialog(it) },

                viewModel.gotoUserProfile.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { this.openProfile(it.id) }),
                controller.observeHomeTapped().subscribeBy(onError = Functions::logError, onNext = {
                    tracker.logHomeTap()
                    homeNavigator.navigateToHome(this)
                }),
                viewModel.observeQueryChanges().debounce(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext { sendMessageToSeller(it) }.subscribe(),
                viewModel.refreshEvents.flatMapCompletable(this::updateItemOnEvent).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(),
                getSimilarItemsBar().observeItemClicked().subscribe { openSimilarItems(it.id) },
                getSimilarItemsBar().observeHeaderClicked().observeOn(AndroidSchedulers.mainThread()).subscribe { contentsView.smoothScrollToPosition(maxOf(controller.firstSimilarItem, 0)) }
        )
        // Share button visibility only follows the view model when this experiment is on;
        // otherwise the view keeps its layout state.
        if (experimentService.isEnabled(ExperimentKey.BUYER_REQUEST_PREMIER_AUTH)) {
            viewModel.observeItemShareVisibility().subscribeBy(onError = Functions::logError, onNext = {
                itemPhotosView.shareItem.visibility = if (it) View.VISIBLE else View.GONE
            }).addTo(disposables)
        }

        // Custom fields are fetched on each resume with errors suppressed.
        viewModel.fetchCustomFields().subscribeOn(Schedulers.io()).compose(Functions.suppressCompletableError()).subscribe().addTo(disposables)

        // A cart tap opens the cart before telling the view model it was opened.
        actionBarContent.observeCartTapped().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            openCart()
            viewModel.onCartOpened()
        }).addTo(disposables)

        // Pairs the latest purchasable flag with the latest cart size. For example, an on-sale
        // item from another seller with 2 cart entries makes the cart icon eligible and shows 2.
        Observables.combineLatest(
                viewModel.observeItem().map { item -> isPurchasable(this, item) },
                viewModel.observeCart().map { list -> list.size }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            actionBarContent.setCartVisibilityEligible(it.first)
            actionBarContent.setCartCount(it.second)
        }).addTo(disposables)

        cartNotificationView.observeNotificationTapped().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            openCart()
            tracker.logCartNotificationTap()
        }).addTo(disposables)

        // Each limit signal builds a new dialog; the positive button opens the cart and the
        // negative button only closes it.
        viewModel.observeCartLimitReached().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            AlertDialog.Builder(this).apply {
                this.setMessage(this@ItemDetailActivity.getString(R.string.cart_limit_dialog_message))
                this.setPositiveButton(R.string.cart_limit_dialog_positive) { _, _ -> openCart() }
                this.setNegativeButton(R.string.cart_limit_dialog_negative) { _, _ -> }
                this.show()
            }
        }).addTo(disposables)

        // throttleFirst passes the first cart-added event and drops others for 500 ms, so three
        // adds within 300 ms slide the sheet in once.
        viewModel.observeCartAdded().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            showNotificationSheet(cartNotificationView)
        }).addTo(disposables)

        // The affiliate link is only fetched for a registered user, with errors suppressed.
        if (this.viewModel.isRegistered) {
            viewModel.fetchAffiliateLink(ShareableObject.ObjectType.ITEM).compose(Functions.suppressCompletableError()).subscribeOn(Schedulers.io()).subscribe().addTo(disposables)
        }

        // Share requests are switched to the io scheduler before shareItemOnEvent runs.
        shareItemEvents().observeOn(Schedulers.io()).flatMapCompletable(this::shareItemOnEvent).compose(Functions.suppressCompletableError()).subscribe().also {
            it.addTo(disposables)
        }

        // Affiliate share links arrive as text, item and user and go to the three-argument
        // shareItem; the stream below delivers item and user only.
        viewModel.observeOpenAffiliateShareLink().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onItemUserTripleLoaded(it)
        }.addTo(disposables)

        viewModel.observeOpenFireBaseShareLink().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onItemAndUserLoaded(it)
        }.addTo(disposables)

        // Authenticated items get the extra top margin on the like button; other items go back to
        // the base margin.
        viewModel.observeIsAuthenticatedItem().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = this::updateFabTopMargin).addTo(disposables)

        if (experimentService.isEnabled(ExperimentKey.BUYER_REQUEST_PREMIER_AUTH)) {
            viewModel.observeBuyerRequestHeaderVisibility().observeOn(AndroidSchedulers.mainThread()).subscribe { setAuthRequirementVisible(it) }.addTo(disposables)
            // Each label click waits for the first item and detail, and then opens the lux buyer
            // request dialog.
            authenticationRequestLabel.observeRequestAuthenticationClickEvent().flatMapMaybe(this::observeItemAndDetail).subscribe(this::showLuxBuyerRequest).addTo(disposables)
        }

        // The prompt's third component is ignored; the item, the detail and the local delivery
        // info go to the sheet.
        viewModel.observeDeliveryOptionSheetPrompt().subscribeBy(onError = Functions::logError, onNext = { (item, detail, _, info) -> showDeliveryOptionSheet(item, detail, info) }).addTo(disposables)

        viewModel.observeSameDayDeliverySheetPrompt().subscribeBy(onError = Functions::logError, onNext = this::showSameDayDelivery).addTo(disposables)

        // Signing up for a local purchase returns under REQUEST_CODE_AUTHENTICATION.
        viewModel.observeSignalToSignUpForLocalPurchase().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            startActivityForResult(SignUpSelectActivity.newIntent(this), REQUEST_CODE_AUTHENTICATION)
        }).addTo(disposables)

        if (experimentService.isVariant(ExperimentKey.BLACK_STAR_BUYER_SIDE, "3")) {
            // Each alert waits for the first local delivery state; the local offer data is passed
            // only when the item is local delivery only, otherwise the dialog gets null.
            viewModel.showHighCancelAlert.flatMapMaybe(this::observeLocalDeliveryState).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = Functions::logError, onNext = { (sellerCancelStats, isLocal, localOfferPaidData) ->
                        showHighCancelAlert(sellerCancelStats, if (isLocal) localOfferPaidData else null)
                    }).addTo(disposables)
        }

        viewModel.fetchDynamicContents().subscribeOn(Schedulers.io()).subscribeBy(onError = Functions::logError).addTo(disposables)

        // Each new content list replaces the controller's list.
        viewModel.observeDynamicContents().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { controller.dynamicContentList = it }).addTo(disposables)

        // The opt-in request block is shown or hidden with each visibility emission.
        viewModel.observeIsLocalOptInRequestVisible().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { localRequestVisibility ->
            getRequestToOptInLocalDelivery().visibility = if (localRequestVisibility) View.VISIBLE else View.GONE
        }).addTo(disposables)

        viewModel.observeLocalOptInRequestDisplayModel().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { data -> bindDisplayModel(data) }).addTo(disposables)

        // The pair is read as user id then item id for likeItemAndStartChat.
        viewModel.openChatToRequestOptInLocal.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { data -> likeItemAndStartChat(data.first, data.second) }).addTo(disposables)

        viewModel.observeLocalValueMessageVisible().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            if (it && getLocalDeliveryValueLabel().visibility != View.VISIBLE) {
                tracker.logLocalValueMessageView(itemId)
            }
            getLocalDeliveryValueLabel().visibility = if (it) View.VISIBLE else View.GONE
        }).addTo(disposables)

        // Each combination of the latest partner and message rebinds the label's icon, text, tap
        // handler and help link handler.
        Observables.combineLatest(viewModel.observeLocalDeliveryPartner(), viewModel.observeLocalValueMessage()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            val (partner, message) = it
            getLocalDeliveryValueLabel().setIcon(message.iconUrl)
            getLocalDeliveryValueLabel().setMessage(message.message)
            getLocalDeliveryValueLabel().setOnClickListener(LocalValueClickListener(this, partner))
            getLocalDeliveryValueLabel().setOnHelpCenterLinkClickedListener(HelpCenterLinkListener(this))
        }).addTo(disposables)
    }

    /**
     * Holds the add-to-cart work started from the high cancellation alert.
     */
    private val trackingDisposables: CompositeDisposable = CompositeDisposable()

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Lets onCreate restore offerBannerShown after recreation.
        savedInstanceState.putBoolean("offerBannerShown", offerBannerShown)
    }

    override fun sendMessageToSeller(messageToSeller: String) {
        // The message is tracked with the item id in one string before it is handed to the view
        // model.
        tracker.trackItemDetail("message_to_seller $itemId")
        viewModel.submitMessageToSeller(messageToSeller)
    }

    fun onAddToCartAnywayConfirmed() {
        // Confirming add to cart anyway opens a help article.
        openHelpCenterArticle()
    }
    /** The content's search tap opens the search screen. */
    private fun onSearchTapped() = homeNavigator.openSearch(this, SearchCriteria.Builder().build(), TrackRequest.SearchType.SEARCH_NONE)

    /**
     * The React "Comments" scene returns under REQUEST_CODE_COMMENT, which onActivityResult does
     * not handle.
     */
    private fun onCommentsTapped() = startActivityForResult(
        ReactActivity.createSceneIntent(this, "Comments", Bundle().apply { putString("item_id", itemId) }), REQUEST_CODE_COMMENT
    )

    /**
     * Price history opens as a React scene keyed by "item_id", without a result.
     */
    private fun onPriceHistoryTapped() =
        startActivity(ReactActivity.createSceneIntent(this, "PriceHistory", Bundle().apply { putString("item_id", itemId) }))

    /** The offer screen opens on the loaded item; its result (an offer to check out, or a local delivery) comes back under REQUEST_CODE_DEFAULT. */
    private fun onOfferTapped() {
        // If any of item, detail or partners never arrives, the Maybe completes empty and the
        // offer screen does not open.
        createOfferIntentMaybe(this, true).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Functions::onError, onSuccess = { startActivityForResult(it, REQUEST_CODE_DEFAULT) })
            .addTo(disposables)
    }
    /** The local delivery label's tap shows the partner's delivery guide. */
    private class LocalValueClickListener(private val activity: ItemDetailActivity, private val partner: LocalDeliveryPartner) : () -> Unit {
        /**
         * The label's tap opens the guide for the partner bound with the latest combined emission.
         */
        override fun invoke() = activity.showLocalDeliveryGuide(partner)
    }

    /** A link in the label's message opens in the app's web screen. */
    private class HelpCenterLinkListener(private val activity: ItemDetailActivity) : (String) -> Unit {
        /**
         * Links from the help text go through openLink, so they are tracked with the current item
         * and detail.
         */
        override fun invoke(url: String) = activity.openLink(url)
    }
}
