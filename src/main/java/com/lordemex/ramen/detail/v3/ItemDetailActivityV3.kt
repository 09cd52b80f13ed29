/*
 * Shows one marketplace item as a scrolling six-column grid of components, with a collapsing
 * header, an overflow menu, a bottom action bar and many dialogs and follow-on screens. onCreate
 * wires the views, binds every state stream and one-shot event of the presenter view model's
 * store, and connects user input from the Epoxy controller, header, bottom bar, menu and attached
 * dialog fragments to the action creator held in componentManager. The action creator updates the
 * store, and the observers then redraw views, open dialogs or start other activities. Most
 * handlers read the store's current item, detail, delivery options and profile and quietly return
 * while any of them is still null. Action creator calls get lambdas such as { componentList }
 * rather than copies, so they always see the latest list. The result launchers are registered in
 * field initializers, because the Activity Result API requires registration before the activity is
 * started.
 */
package com.lordemex.ramen.detail.v3

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lordemex.ramen.R
import authentication.RequestAuthenticateDialog
import chat.ChatReferrer
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.detail.v3.bottombar.ItemDetailBottomBarView
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent
import com.lordemex.ramen.detail.v3.components.ItemDetailComponentController
import com.lordemex.ramen.detail.v3.header.ItemDetailHeaderActionBarView
import com.lordemex.ramen.detail.v3.header.ItemDetailHeaderContentView
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.local.DeliveryOptionsArgs
import com.lordemex.ramen.local.DeliveryOptionsFragment
import com.lordemex.ramen.local.LocalDeliveryGuideBottomSheet
import com.lordemex.ramen.local.LocalPurchaseConfigActivity
import com.lordemex.ramen.local.SameDayDeliveryFragment
import com.lordemex.ramen.promote.PromoteItemActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ActivityDialogs.showErrorDialog
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.NotificationTopSheet
import com.lordemex.ramen.view.ActivityUtils
import com.lordemex.ramen.web.WebActivity
import decoration.ItemDetailDecoration
import delivery.DeliveryOption
import com.lordemex.ramen.detail.HighCancellationAlertDialog
import com.lordemex.ramen.detail.LocalOptInRequestDialogFragment
import delivery.LocalOptInRequest
import edit.EditContract
import edit.EditItemInput
import ext.disableItemAnimations
import ext.hideKeyboard
import ext.isKeyboardHidden
import ext.logBundleSize
import ext.setupKeyboardBehavior
import header.MenuDisplayModel
import id.InviteRepository
import itemdetail.AddressButtonViewModel
import itemdetail.HeaderModel
import itemdetail.ItemDetailActionCreator
import itemdetail.ItemDetailActivityV3OfferContract
import itemdetail.ItemDetailPresenterViewModel
import itemdetail.ItemDetailStateViewModel
import itemdetail.ItemDetailTracker
import itemdetail.ItemDetailTrackingParams
import itemdetail.LocalPurchaseRequest
import itemdetail.OfferResult
import itemdetail.PurchaseConfig
import itemdetail.ShareParams
import java.io.Serializable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.lordemex.ramen.detail.LikeDetailDialogFragment
import kf.ConfigService
import com.lordemex.ramen.navigation.ItemDetailNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import utils.UuidGenerator
import utils.createShareIntent
import com.lordemex.ramen.service.url.UrlBuilder

/**
 * Implements the listener interfaces of the dialog fragments it opens; attachFragmentListener
 * hands this activity to each such fragment when it attaches, including fragments the framework
 * restores after the activity is recreated.
 */
class ItemDetailActivityV3 : BaseActivity(), DeliveryOptionsFragment.EntryListener,
    SameDayDeliveryFragment.Listener, HighCancellationAlertDialog.Listener, RequestAuthenticateDialog.Listener,
    LikeDetailDialogFragment.Listener, LocalDeliveryGuideBottomSheet.Listener, LocalOptInRequestDialogFragment.Listener {

    /**
     * Read on first use and then cached; a start intent without an "itemId" extra fails with
     * IllegalStateException("No itemId") at the first access, which happens during onCreate.
     */
    internal val itemId: String by lazy { checkNotNull(intent.getStringExtra("itemId")) { "No itemId" } }
    private val homeNavigator: HomeNavigator by inject()
    private val inviteRepository: InviteRepository by inject()
    private val itemDetailNavigator: ItemDetailNavigator by inject()
    private val configService: ConfigService by inject()

    /**
     * The lazy extras below use the same keys that createIntent writes; a missing extra, or one of
     * another type under the as? casts, comes back as null.
     */
    private val searchId: String? by lazy { intent.getStringExtra("searchId") }
    private val searchType: TrackRequest.SearchType? by lazy {
        intent.getSerializableExtra("searchType") as? TrackRequest.SearchType
    }
    private val searchCriteria: SearchCriteria? by lazy {
        intent.getSerializableExtra("searchCriteria") as? SearchCriteria
    }
    private val searchItemTapTrackingValues: SearchItemTapTrackingValues? by lazy {
        intent.getSerializableExtra("searchItemTapTrackingValues") as? SearchItemTapTrackingValues
    }
    /**
     * createIntent always puts a fresh UUID here; an intent built elsewhere without it gets one
     * generated on first access, and lazy keeps that value for the whole life of this instance.
     */
    private val itemViewId: String by lazy {
        intent.getStringExtra("itemViewId") ?: UuidGenerator().getRandomUUIDString()
    }
    private val homeViewId: String? by lazy {
        intent.getStringExtra("homeViewId")
    }
    private val viewSource: String? by lazy {
        intent.getStringExtra("viewSource")
    }
    private val componentName: String? by lazy {
        intent.getStringExtra("componentName")
    }
    private val searchTrackingParams: SearchTrackingParams? by lazy {
        intent.getSerializableExtra("searchTrackingParams") as? SearchTrackingParams
    }

    /**
     * Koin's inject is lazy, so these tracking parameters are gathered from the intent only when
     * the tracker is first used, which is in onCreate at setDataProviders.
     */
    private val tracker: ItemDetailTracker by inject {
        parametersOf(
            ItemDetailTrackingParams(
                itemId,
                itemViewId,
                searchId,
                searchTrackingParams,
                searchType,
                searchCriteria,
                homeViewId,
                viewSource,
                searchItemTapTrackingValues,
                componentName
            )
        )
    }

    /**
     * Many callbacks share a signature, such as no-argument or single String callbacks, so each
     * is passed under the name of the controller's parameter it fills.
     */
    private val componentController = ItemDetailComponentController(
        ctaButtonsListener = ::sendOfferSilently,
        onLikeClickListener = ::updateLikeState,
        onLikedUsersListClickListener = ::showLikedUsers,
        onPromotionMessageLinkClicked = ::onPromotionMessageLinkClicked,
        onPriceMessageLinkClicked = ::onPriceMessageLinkClicked,
        onPresetOfferClicked = ::onPresetOfferClicked,
        onComponentStateUpdated = ::updateComponent,
        onTileItemClickListener = ::openItemDetail,
        onCategoryClicked = ::onCategoryClicked,
        onBrandClicked = ::onBrandClicked,
        onConditionHelpClicked = ::openConditionHelp,
        onSizeHelpClicked = ::openSizeHelp,
        onReportClicked = ::logReportEvent,
        onShareClicked = ::onShareButtonClicked,
        onAskForMoreDetailClicked = ::refreshCartState,
        onTagClicked = ::onHashtagClicked,
        onCriteriaListItemClicked = ::onCriteriaListClicked,
        onSeeAllOnCriteriaListClicked = ::onSearchCriteriaClicked,
        onServiceBannerLinkClicked = ::onHelpLinkClicked,
        onLocalCheckoutBannerClicked = ::logCheckoutEvent,
        onAuthenticateReceiptBannerClicked = ::onAuthenticateReceiptBannerClicked,
        onShippingHelpClicked = ::onDeliveryInfoClicked,
        onSellerProfileClicked = ::onSellerProfileClicked,
        onRatingClicked = ::openReviews,
        onSendMessageClicked = ::onSendMessageButtonClicked,
        onSellSimilarItemClicked = ::onSellSimilarItemClicked,
        onRequestAuthenticateClicked = ::showRequestAuthenticate,
        onRequestAuthenticateHelpClicked = ::onRequestAuthenticateHelpClicked,
        onRequestSellerEnableLocalClicked = ::onRequestSellerEnableLocalClicked,
        onRequestSellerEnableLocalHelpClicked = ::onRequestSellerEnableLocalHelpClicked,
        onCtaBannerLinkClicked = ::onCtaBannerLinkClicked,
        onCtaButtonsVisibilityChanged = ::onCtaButtonsVisibilityChanged,
        onBuyNowClicked = ::onPurchaseButtonClicked,
        onQuadpayClicked = ::onCtaBannerLinkClicked
    )

    /**
     * Assigned in setupRecyclerView; the pull-to-refresh listener calls resetState on it, so it
     * must be set before a refresh can fire, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    /**
     * Built on the first menuDisplayModels emission; until then showPopupMenu only tracks the tap
     * and shows nothing.
     */
    private var overflowMenu: PopupMenu? = null

    /**
     * Opens sign-up selection; a true result sends askMoreDescription again through
     * onLoginForAskMoreDescription, and a false result does nothing.
     */
    private val loginResolverForAskMore =
        registerForActivityResult(
            SignUpSelectActivity.SignUpSelectContract(),
            activityResultRegistry,
            ::onLoginForAskMoreDescription,
        )

    /**
     * Same sign-up contract; a true result reloads components through onLoginForRefresh, and both
     * requireLoginForRefresh and requireLogin lead here.
     */
    private val loginResolverForRefreshComponent =
        registerForActivityResult(
            SignUpSelectActivity.SignUpSelectContract(),
            activityResultRegistry,
            ::onLoginForRefresh,
        )

    /**
     * Same sign-up contract; after a successful login onLoginForPurchaseConfig opens the local
     * purchase config for the partner of the last openPurchaseConfig event.
     */
    private val loginResolverForLocalPurchaseConfig =
        registerForActivityResult(
            SignUpSelectActivity.SignUpSelectContract(),
            activityResultRegistry,
            ::onLoginForPurchaseConfig,
        )

    /**
     * Takes a LocalPurchaseRequest built in openLocalPurchaseSelection and delivers an OfferResult
     * to onBackFromOfferItemActivity.
     */
    private val localPurchaseResolver =
        registerForActivityResult(
            ItemDetailActivityV3OfferContract(),
            activityResultRegistry,
            ::onBackFromOfferItemActivity,
        )

    /**
     * Opens the edit screen for itemId; a true result reloads the components.
     */
    private val editLauncher =
        registerForActivityResult(
            EditContract(),
            activityResultRegistry,
            ::onBackFromEdit,
        )

    /**
     * Screen name passed to the page, seller-section and similar-items view tracking calls.
     */
    override val name: String = "ItemDetailActivity"

    companion object IntentFactory {
        @JvmField
        val REQUEST_CODE: Int = BaseActivity.nextRequestCode()

        /**
         * Writes each argument under the extra key that the lazy properties read back. The full
         * Item is reduced to a PreloadedItemInfo, or null, so only seven fields travel in the
         * bundle, and every call adds a new itemViewId UUID. The finished bundle's size is logged
         * under this class's name.
         */
        fun createIntent(
            context: Context,
            itemId: String,
            item: Item?,
            searchId: String? = null,
            searchTrackingParams: SearchTrackingParams? = null,
            searchType: TrackRequest.SearchType? = null,
            searchCriteria: SearchCriteria? = null,
            homeViewId: String? = null,
            viewSource: String? = null,
            searchItemTapTrackingValues: SearchItemTapTrackingValues? = null,
            componentName: String? = null
        ): Intent {
            return Intent(context, ItemDetailActivityV3::class.java)
                .putExtra("itemId", itemId)
                .putExtra("preLoadedItem", item?.let(::toPreloaded))
                .putExtra("searchId", searchId)
                .putExtra("searchTrackingParams", searchTrackingParams)
                .putExtra("searchType", searchType)
                .putExtra("searchCriteria", searchCriteria)
                .putExtra("homeViewId", homeViewId)
                .putExtra("viewSource", viewSource)
                .putExtra("searchItemTapTrackingValues", searchItemTapTrackingValues)
                .putExtra("componentName", componentName)
                .putExtra("itemViewId", UuidGenerator().getRandomUUIDString())
                .also { it.extras?.let { extras -> extras.logBundleSize(ItemDetailActivityV3::class.java.name) } }
        }

        /**
         * Sends no preloaded copy when either the name or the photo URL still equals Item's
         * default constant; the screen then shows nothing item-specific until the real item loads.
         */
        private fun toPreloaded(item: Item): PreloadedItemInfo? {
            return if (item.name != Item.DEFAULT_NAME && item.photoUrl != Item.DEFAULT_PHOTO_URL) {
                PreloadedItemInfo(
                    item.name,
                    item.created,
                    item.updated,
                    item.price,
                    item.originalPrice,
                    item.sellerId,
                    item.photoUrl
                )
            } else {
                null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupKeyboardBehavior()
        // The view getters below call findViewById on every access, so every step after this line
        // depends on this layout having been set.
        setContentView(R.layout.activity_item_detail_v3)
        setupToolbar()
        setupLifecycleObservers()
        setupRecyclerView()
        observeViewModel()
        // The bottom bar's button goes through the notifying offer path, while the list's CTA
        // buttons (ctaButtonsListener) use the silent one.
        bottomBar.setCtaListener(::sendOfferAndNotify)
        bottomBar.setSaveSearchSwitchListener(::dispatchSaveSearchToggle)
        emptyView.setCloseListener { finish() }

        // Runs for every fragment attached to this manager, including restored dialogs, so they
        // get this activity as their listener again after recreation.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            attachFragmentListener(fragment)
        }

        // The tracker pulls item, detail and profile through these lambdas at the moment it logs,
        // so events carry whatever has loaded by then, or null.
        tracker.setDataProviders(
            { itemDetailState.item.current },
            { itemDetailState.itemDetail.current },
            { itemDetailState.userProfile.current }
        )

        componentManager.setTrackerProvider { tracker }

        componentManager.loadItem(itemId)

        // Initialization gets lambdas instead of values, so the action creator reads the current
        // header model, component list and bottom bar model each time it needs them.
        componentManager.initialize(
            itemId,
            { itemDetailState.headerActionBarDisplayModel.current },
            { componentList },
            { itemDetailState.bottomBarDisplayModel.current }
        )

        // A lightweight copy of the item may be passed in to show something before loading finishes
        val preloadedItem = intent.extras?.getSerializable("preLoadedItem") as? PreloadedItemInfo
        // The rebuilt Item carries only the seven copied fields; every other field keeps the
        // builder's default until the real item arrives.
        val item = preloadedItem?.resolveItem()
        if (item != null) {
            componentManager.setPreloadedItem(item)
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.primary)
        // Pull-to-refresh clears the endless-scroll paging state first, so later scrolling can
        // trigger loads again, and then reloads from the current list.
        swipeRefreshLayout.setOnRefreshListener {
            scrollListener.resetState()
            loadMoreComponents()
        }
    }

    override fun onBackPressed() {
        // Logs the back tap before super.onBackPressed closes the screen; the header's own back
        // button tracks the same event through closeAfterCart.
        componentManager.track(tracker.backTap())
        super.onBackPressed()
    }

    /**
     * Koin returns the ViewModel kept in this activity's ViewModelStore, so each access gets the
     * same instance, and that instance survives configuration changes.
     */
    private val viewModel: ItemDetailPresenterViewModel
        get() = getViewModel()

    private val componentManager: ItemDetailActionCreator
        get() = viewModel.actionCreator

    private val itemDetailState: ItemDetailStateViewModel
        get() = viewModel.store

    /**
     * Empty until the store has published components, so callers never get null.
     */
    private val componentList: List<ItemDetailComponent>
        get() = itemDetailState.components.current ?: emptyList()

    /**
     * No caching: each getter searches the view tree on every call.
     */
    private val swipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val headerActionBar get() = findViewById<ItemDetailHeaderActionBarView>(R.id.action_bar_content_view)
    private val appBarLayout get() = findViewById<AppBarLayout>(R.id.app_bar)
    private val bottomBar get() = findViewById<ItemDetailBottomBarView>(R.id.bottom_bar)
    internal val cartNotificationSheet get() = findViewById<NotificationTopSheet>(R.id.cart_notification)
    private val recyclerView get() = findViewById<EpoxyRecyclerView>(R.id.recycler_view)
    private val emptyView get() = findViewById<ItemDetailEmptyView>(R.id.empty_view)
    private val headerContentView get() = findViewById<ItemDetailHeaderContentView>(R.id.header_content_view)

    private fun setupToolbar() {
        // Clears the toolbar title and shows only custom content; the header action bar view draws
        // the back button, menu dots and cart button itself.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setHomeButtonEnabled(false)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        }
        headerActionBar.setOnBackButtonClickedListener(::closeAfterCart)
        headerActionBar.setOnMenuDotsClickedListener(::showPopupMenu)
        headerActionBar.setOnCartButtonClickedListener(::logCartEvent)
    }

    private fun setupLifecycleObservers() {
        // Forwards app bar offset changes to onAppBarOffsetChanged through an observer tied to the
        // activity lifecycle.
        lifecycle.addObserver(AppbarLayoutOffsetListener(appBarLayout, ::onAppBarOffsetChanged))
    }

    private fun setupRecyclerView() {
        // The controller, the GridLayoutManager and ItemDetailDecoration all use 6 columns and
        // must agree; the controller's spanSizeLookup decides each component's width, so a span of
        // 3 gives half the row and 2 gives a third.
        componentController.setSpanCount(6)

        val epoxyRecyclerView = recyclerView
        epoxyRecyclerView.adapter = componentController.adapter
        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.spanSizeLookup = componentController.spanSizeLookup

        scrollListener = createScrollListener(layoutManager)

        epoxyRecyclerView.addOnScrollListener(scrollListener)
        epoxyRecyclerView.layoutManager = layoutManager
        epoxyRecyclerView.disableItemAnimations()
        epoxyRecyclerView.addItemDecoration(
            ItemDetailDecoration(6) { componentList }
        )
        // Attaches Epoxy's visibility tracking so bound models get visibility callbacks as they
        // scroll in and out.
        EpoxyVisibilityTracker().attach(recyclerView)
    }

    private fun createScrollListener(layoutManager: RecyclerView.LayoutManager): EndlessRecyclerViewScrollListener {
        return object : EndlessRecyclerViewScrollListener(layoutManager) {
            /**
             * The page and count arguments are ignored; the next batch is requested from the
             * current component list.
             */
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                componentManager.loadComponents(itemId, componentList)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy < 0 means the list scrolled up, so the bar is shown; dy > 0 hides it, and dy
                // == 0 also passes false and hides it.
                updateBottomBarVisibility(dy < 0)
            }
        }
    }

    /**
     * liveData streams hold state that is pushed into views, and events streams trigger
     * navigation, dialogs or actions. Each observer is bound to this activity's lifecycle, so it
     * only receives values while the activity is started and is removed on destroy.
     */
    private fun observeViewModel() {
        itemDetailState.headerActionBarDisplayModel.liveData.observe(this, headerActionBar::setDisplayModel)

        itemDetailState.headerContentDisplayModel.liveData.observe(this, headerContentView::setDisplayModel)

        itemDetailState.menuDisplayModels.liveData.observe(this) { displayModels ->
            updateOverflowMenu(displayModels)
        }

        // Each new list replaces the controller's display models, and the controller rebuilds the
        // grid from it.
        itemDetailState.components.liveData.observe(this, componentController::setDisplayModels)

        itemDetailState.openAddress.events.observe(this) {
            openAddress(it)
        }

        itemDetailState.openChat.events.observe(this) { user ->
            openChatWithUser(user)
        }

        // Login for asking more description goes through its own launcher, so a successful result
        // can re-send that exact request.
        itemDetailState.requireLoginForAskMore.events.observe(this) {
            launchLoginForAskMore()
        }

        itemDetailState.openWeb.events.observe(this) {
            openWebPageWithParams(it)
        }

        itemDetailState.bottomBarDisplayModel.liveData.observe(this, bottomBar::setDisplayModel)

        itemDetailState.requireLoginForRefresh.events.observe(this) {
            launchLoginForRefresh()
        }

        itemDetailState.addToCart.events.observe(this) {
            addItemToCart()
        }

        itemDetailState.openCart.events.observe(this) {
            openCart()
        }

        itemDetailState.showGoToCartDialog.events.observe(this) {
            showGoToCartDialog()
        }

        itemDetailState.addedToCart.events.observe(this) {
            showAddedToCartAnimation()
        }

        itemDetailState.showDeliveryOptions.events.observe(this) {
            showDeliveryOptions(it)
        }

        itemDetailState.showSameDayDelivery.events.observe(this) {
            showSameDayDeliveryGuide(it)
        }

        itemDetailState.openPurchaseConfig.events.observe(this) {
            handlePurchaseConfig(it)
        }

        itemDetailState.openOffer.events.observe(this) {
            openLocalPurchaseSelection(it)
        }

        itemDetailState.openMessage.events.observe(this) {
            openMessage(it)
        }

        itemDetailState.requireLogin.events.observe(this) {
            onLoginRequired()
        }

        itemDetailState.openEdit.events.observe(this) {
            openEdit()
        }

        itemDetailState.openPromote.events.observe(this) {
            openPromote()
        }

        itemDetailState.isLoading.liveData.observe(this) {
            showLoading(it)
        }

        // True shows the shared loading overlay with the processing text, and false hides it; this
        // overlay is the same one that isLoading drives.
        itemDetailState.isProcessing.liveData.observe(this) {
            showSnackbarForOption(it)
        }

        itemDetailState.isRefreshing.liveData.observe(this, swipeRefreshLayout::setRefreshing)

        itemDetailState.openShare.events.observe(this) {
            openShareSheet(it)
        }

        itemDetailState.openReportItem.events.observe(this) {
            openReportItem(it)
        }

        itemDetailState.openSellItem.events.observe(this) {
            openSellItem(it)
        }

        itemDetailState.loadSellerReviews.events.observe(this) {
            loadSellerReviews()
        }

        itemDetailState.loadSellerItems.events.observe(this) {
            loadSellerItems()
        }

        itemDetailState.reportItem.events.observe(this) {
            logReportEvent()
        }

        itemDetailState.openSellEdit.events.observe(this) {
            openSellScreenForItem()
        }

        itemDetailState.openSellerProfile.events.observe(this) {
            openSellerProfile()
        }

        itemDetailState.activateItem.events.observe(this) {
            activateItem()
        }

        itemDetailState.deactivateItem.events.observe(this) {
            deactivateItem()
        }

        itemDetailState.confirmDelete.events.observe(this) {
            showDeleteItemDialog()
        }

        itemDetailState.openRelist.events.observe(this) {
            openSellScreen()
        }

        itemDetailState.openOrderStatus.events.observe(this) {
            openOrderStatus(it)
        }

        itemDetailState.openCheckout.events.observe(this) {
            showCheckoutDetail()
        }

        itemDetailState.openCheckoutWithOffer.events.observe(this) {
            openCheckout(it)
        }

        // Shows or hides the empty-state view whose close button finishes the activity.
        itemDetailState.isEmptyViewVisible.liveData.observe(this) {
            emptyView.visibility = if (it) View.VISIBLE else View.GONE
        }

        itemDetailState.saveSearch.events.observe(this) {
            onSaveSearch(it)
        }

        // Every error event opens an error dialog through the shared activity helper.
        itemDetailState.error.events.observe(this) {
            showErrorDialog(this, it)
        }

        itemDetailState.showHighCancel.events.observe(this) {
            showHighCancelDialog(it)
        }

        itemDetailState.hideKeyboard.events.observe(this) {
            hideKeyboard()
        }

        itemDetailState.showLocalOptIn.events.observe(this) {
            showLocalOptInRequest(it)
        }

        // The event carries a pair: first is the chat user and second is the text to pre-fill.
        itemDetailState.openChatWithMessage.events.observe(this) {
            openChatWithMessage(it.first, it.second)
        }

        itemDetailState.showRequestAuthenticate.events.observe(this) {
            showRequestAuthenticate()
        }

        itemDetailState.openServiceReceipt.events.observe(this) {
            openServiceReceipt(it)
        }

        itemDetailState.showLocalDeliveryGuide.events.observe(this) {
            showLocalDeliveryGuide(it)
        }

        // Reload requests reuse the same component load as pull-to-refresh, without resetting the
        // scroll listener's paging state.
        itemDetailState.reloadComponents.events.observe(this) {
            loadMoreComponents()
        }

        itemDetailState.showCancelConfirm.events.observe(this) {
            showCancelConfirmDialog()
        }

        itemDetailState.finish.events.observe(this) {
            finish()
        }
    }

    /**
     * Only the seven listed dialog types are given this activity as their listener; any other
     * attached fragment is ignored.
     */
    private fun attachFragmentListener(fragment: Fragment) {
        when (fragment) {
            is DeliveryOptionsFragment -> fragment.setListener(this)
            is SameDayDeliveryFragment -> fragment.setListener(this)
            is HighCancellationAlertDialog -> fragment.setListener(this)
            is RequestAuthenticateDialog -> fragment.setListener(this)
            is LikeDetailDialogFragment -> fragment.setListener(this)
            is LocalDeliveryGuideBottomSheet -> fragment.setListener(this)
            is LocalOptInRequestDialogFragment -> fragment.setListener(this)
        }
    }

    internal fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // A null layout leaves the header mode unchanged.
        appBarLayout?.resolveActionBarMode(offset)?.let {
            headerActionBar.setVisibilityMode(it)
        }
    }

    /**
     * AppBarLayout reports 0 when fully expanded and -totalScrollRange when fully collapsed. With
     * a range of 300, an offset of -120 leaves 180 > 0, so the header stays transparent, and an
     * offset of -300 leaves 0, so it becomes visible.
     */
    private fun AppBarLayout.resolveActionBarMode(offset: Int) = when {
        totalScrollRange + offset > 0 -> ItemDetailHeaderActionBarView.VisibilityMode.TRANSPARENT
        else -> ItemDetailHeaderActionBarView.VisibilityMode.VISIBLE
    }

    private fun updateOverflowMenu(displayModels: List<MenuDisplayModel>) {
        // The popup menu is built once from the header view and then reused for every update.
        if (overflowMenu == null) {
            overflowMenu = headerActionBar.createPopupMenu()
        }
        // The click listener is replaced on every emission so that ids are matched against the
        // newest list; an id with no matching model reports the click as not handled.
        overflowMenu?.setOnMenuItemClickListener { item ->
            val selected = displayModels.firstOrNull { it.id == item?.itemId }
            if (selected != null) {
                onMenuItemSelected(selected)
                true
            } else {
                false
            }
        }
        // The menu is rebuilt from scratch each time. Only visible models are added, and their
        // order is their index after filtering, so for [A visible, B hidden, C visible], A gets
        // order 0 and C gets order 1.
        overflowMenu?.menu?.clear()
        displayModels.filter { it.isVisible }.forEachIndexed { index, model ->
            addMenuItem(index, model)
        }
    }

    /**
     * Items go into Menu.NONE, and the model's id becomes the menu item id, which the click
     * listener uses to find the selection.
     */
    private fun addMenuItem(order: Int, displayModel: MenuDisplayModel) {
        overflowMenu?.menu?.add(
            Menu.NONE,
            displayModel.id,
            order,
            displayModel.title
        )
    }

    private fun onMenuItemSelected(displayModel: MenuDisplayModel) {
        // Selections are ignored while the item has not loaded.
        componentManager.selectMenuItem(displayModel, itemDetailState.item.current ?: return)
    }

    internal fun showPopupMenu() {
        // The tap is tracked even when the menu has not been built yet and nothing appears.
        componentManager.track(tracker.menuDotsTap())
        overflowMenu?.show()
    }

    private fun updateBottomBarVisibility(visible: Boolean) {
        // While the keyboard is open the bar is left alone, so scrolling cannot move it over text
        // input.
        if (!isKeyboardHidden()) {
            return
        }
        // Only acts when the current bottom bar model opts into hiding on scroll; a null model
        // leaves the bar as it is.
        if (itemDetailState.bottomBarDisplayModel.current?.hidesOnScroll == true) {
            if (visible) {
                bottomBar.show()
            } else {
                bottomBar.hide()
            }
        }
    }

    internal fun dispatchSaveSearchToggle(checked: Boolean, criteria: SearchCriteria) {
        // The switch state is passed as the refresh flag, so switching off sends false.
        loadSearchResults(checked, criteria)
    }

    private fun onSaveSearch(criteria: SearchCriteria) {
        // A saveSearch event always sends true for the given criteria.
        loadSearchResults(true, criteria)
    }

    private fun loadSearchResults(refresh: Boolean, searchCriteria: SearchCriteria) {
        // The action creator gets lambdas for the current bottom bar and menu models, so it works
        // on the latest values, or null, when it applies the change.
        componentManager.saveSearch(
            refresh,
            searchCriteria,
            { itemDetailState.bottomBarDisplayModel.current },
            { itemDetailState.menuDisplayModels.current }
        )
    }

    /**
     * Wired to the controller's ask-for-more-detail callback: it tracks the tap and then requests
     * more description, the same call the login result repeats after a requireLoginForAskMore
     * event.
     */
    internal fun refreshCartState() {
        componentManager.track(tracker.askMoreDescriptionTap())
        componentManager.askMoreDescription()
    }

    private fun onFollowItemClicked() {
        componentManager.followItem(itemId)
    }

    /**
     * Tracks a back tap, then finishes directly without going through onBackPressed.
     */
    internal fun closeAfterCart() {
        componentManager.track(tracker.backTap())
        finish()
    }

    /**
     * Both entry points share sendOfferAction and differ only in whether an offer notification is
     * requested.
     */
    internal fun sendOfferAndNotify(ctaType: ItemDetailCtaButtonType) {
        sendOfferAction(ctaType, sendOfferNotification = true)
    }

    internal fun sendOfferSilently(ctaType: ItemDetailCtaButtonType) {
        sendOfferAction(ctaType, sendOfferNotification = false)
    }

    /**
     * Does nothing unless item, detail, delivery options and user profile have all loaded; a null
     * hasOffer is sent as false.
     */
    private fun sendOfferAction(ctaType: ItemDetailCtaButtonType, sendOfferNotification: Boolean) {
        val actionCreator = componentManager
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        val deliveryOptions = itemDetailState.deliveryOptions.current ?: return
        val userProfile = itemDetailState.userProfile.current ?: return
        val hasOffer = itemDetailState.hasOffer.current
        actionCreator.handleCtaButton(
            item,
            ctaType,
            itemDetail,
            deliveryOptions,
            userProfile,
            sendOfferNotification,
            hasOffer = hasOffer ?: false
        ) { componentList }
    }

    internal fun onBrandClicked(brand: ItemBrand) {
        componentManager.track(tracker.brandTap(brand.id))
        componentManager.openBrand(brand)
    }

    /**
     * Unlike sendOfferAction, only item and detail are required: missing delivery options become
     * an empty list and the profile may be null. Only the cancel dialog's negative button calls
     * this, with softRefresh set to true.
     */
    private fun refreshItemDetail(softRefresh: Boolean = false) {
        val actionCreator = componentManager
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        val deliveryOptions = itemDetailState.deliveryOptions.current
        actionCreator.performCta(
            item,
            itemDetail,
            deliveryOptions ?: emptyList(),
            itemDetailState.userProfile.current,
            softRefresh
        ) { componentList }
    }

    internal fun logCartEvent() {
        componentManager.cartButtonClicked()
    }

    internal fun onCategoryClicked(category: ItemCategory) {
        componentManager.track(tracker.categoryTap(category.id))
        componentManager.openCategory(category)
    }

    /**
     * Ignored only when the store has no list at all; the index and the replacement component go
     * to the action creator with the list as it is now.
     */
    internal fun updateComponent(index: Int, component: ItemDetailComponent) {
        val actionCreator = componentManager
        val components = itemDetailState.components.current ?: return
        actionCreator.updateComponent(index, component, components)
    }

    internal fun onCriteriaListClicked(criteriaList: CriteriaList) {
        componentManager.track(tracker.criteriaListTap())
        componentManager.openCriteriaList(criteriaList)
    }

    internal fun onCtaBannerLinkClicked(url: String) {
        openWebPage(url)
    }

    internal fun updateLikeState(isSuccess: Boolean) {
        // hasOffer is tracked as currently stored, and may be null before it loads.
        componentManager.track(tracker.favoriteToggleTap(itemDetailState.hasOffer.current))
        componentManager.toggleFavorite(isSuccess, itemId) {
            componentList
        }
    }

    internal fun showLikedUsers() {
        // The tag check stops a double tap from opening two liked-users dialogs; the tap is only
        // tracked when a dialog is actually shown.
        if (supportFragmentManager.findFragmentByTag("LikedUsers") == null) {
            componentManager.track(tracker.likedUsersTap())
            LikeDetailDialogFragment
                .newInstance(itemId)
                .show(supportFragmentManager, "LikedUsers")
        }
    }

    internal fun onHelpLinkClicked(url: String) {
        componentManager.track(tracker.helpLinkTap())
        openWebPage(url)
    }

    internal fun onDeliveryInfoClicked() {
        // The tap is tracked before the checks, so it is logged even when missing data means no
        // delivery info appears.
        componentManager.track(tracker.deliveryInfoTap())
        val actionCreator = componentManager
        val itemDetail = itemDetailState.itemDetail.current ?: return
        val deliveryOptions = itemDetailState.deliveryOptions.current ?: return
        val userProfile = itemDetailState.userProfile.current ?: return
        actionCreator.showDeliveryInfo(itemDetail, deliveryOptions, userProfile)
    }

    internal fun onPresetOfferClicked(offer: ItemDetailItemPriceCTAContent.PresetOffer) {
        // Tracks the offer price against the item's price, using Item.DEFAULT_PRICE while the item
        // is unloaded.
        componentManager.track(
            tracker.presetOfferTap(
                offer.price,
                itemDetailState.item.current?.price ?: Item.DEFAULT_PRICE
            )
        )
        // Unlike the CTA path, delivery options may still be null here and are passed on as they
        // are.
        componentManager.makePresetOffer(itemId, offer, itemDetailState.deliveryOptions.current) {
            componentList
        }
    }

    internal fun onPriceMessageLinkClicked(url: String) {
        componentManager.track(tracker.messageLinkTap())
        openWebPage(url)
    }

    internal fun onPromotionMessageLinkClicked(url: String) {
        componentManager.track(tracker.messageLinkTap())
        openWebPage(url)
    }

    private fun onCouponClicked(code: String) {
        componentManager.track(tracker.couponTap())
        componentManager.applyCoupon(code)
    }

    internal fun openReviews() {
        val params = Bundle().apply {
            // The return inside apply leaves openReviews itself, so no Reviews scene starts while
            // the seller id is unknown.
            putString("revieweeId", itemDetailState.item.current?.sellerId ?: return)
        }
        startActivity(ReactActivity.createSceneIntent(this, "Reviews", params))
    }

    private fun logFavoriteEvent() {
        componentManager.track(tracker.favoriteTap())
        componentManager.favorite()
    }

    private fun logLikeEvent() {
        componentManager.track(tracker.likeTap())
        componentManager.like()
    }

    private fun logSaveEvent() {
        componentManager.track(tracker.saveTap())
        componentManager.save()
    }

    internal fun logCheckoutEvent() {
        // The tap is tracked before the detail check, so a checkout tap is logged even when no
        // checkout starts.
        componentManager.track(tracker.checkoutTap())
        val actionCreator = componentManager
        actionCreator.checkout(itemDetailState.itemDetail.current ?: return)
    }

    private fun logRequestEvent() {
        componentManager.track(tracker.requestStatusTap())
        componentManager.refreshItemStatus()
    }

    internal fun onSearchCriteriaClicked(criteria: SearchCriteria) {
        componentManager.track(tracker.searchCriteriaTap())
        componentManager.openSearchCriteria(criteria)
    }

    internal fun onSellSimilarItemClicked(sellItem: SellItem) {
        componentManager.track(tracker.sellSimilarTap())
        componentManager.sellSimilar(sellItem)
    }

    internal fun onSellerProfileClicked() {
        componentManager.track(tracker.sellerProfileTap(itemDetailState.hasOffer.current))
        openSellerProfile()
    }

    internal fun onPurchaseButtonClicked() {
        componentManager.track(tracker.purchaseTap(itemDetailState.hasOffer.current))
        componentManager.proceedToPurchase()
    }

    private fun onKeywordClicked(keyword: String) {
        componentManager.track(tracker.keywordTap())
        val actionCreator = componentManager
        actionCreator.searchKeyword(keyword, itemDetailState.item.current ?: return)
    }

    internal fun onHashtagClicked(hashtag: String) {
        componentManager.track(tracker.hashtagTap(hashtag))
        componentManager.searchHashtag(hashtag)
    }

    internal fun openItemDetail(newItem: Item) {
        // Starts a further instance of the detail screen through the navigator for the tapped
        // similar item, passing both its id and the Item itself.
        componentManager.track(tracker.similarItemTap(newItem.id))
        startActivity(itemDetailNavigator.buildItemIntent(this, newItem.id, newItem, null))
    }

    private fun logPageView() {
        componentManager.trackItemView(name)
    }

    private fun logSellerSectionView() {
        componentManager.trackSellerSectionView(name)
    }

    private fun logShareEvent() {
        componentManager.trackSimilarItemsView(name)
    }

    internal fun logReportEvent() {
        componentManager.reportItem(itemId)
    }

    private fun activateItem() {
        componentManager.activateItem(itemId)
    }

    private fun deactivateItem() {
        componentManager.deactivateItem(itemId)
    }

    private fun showDeleteItemDialog() {
        // Only OK deletes the item; Cancel, or dismissing the dialog, does nothing.
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setMessage(R.string.delete_item_confirm_message)
            .setPositiveButton(R.string.ok) { _, _ -> componentManager.deleteItem(itemId) }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    private fun addItemToCart() {
        // Nothing is added while the item is unloaded.
        itemDetailState.item.current?.let {
            componentManager.addToCart(it) {
                componentList
            }
        }
    }

    private fun loadSellerReviews() {
        val actionCreator = componentManager
        // Skipped while the seller id is unknown; the lambda supplies the current menu models, or
        // an empty list.
        actionCreator.loadSellerReviews(
            itemDetailState.item.current?.sellerId ?: return
        ) { itemDetailState.menuDisplayModels.current ?: emptyList() }
    }

    private fun loadSellerItems() {
        val actionCreator = componentManager
        actionCreator.loadSellerItems(
            itemDetailState.item.current?.sellerId ?: return
        ) { itemDetailState.menuDisplayModels.current ?: emptyList() }
    }

    /**
     * Used by pull-to-refresh, reload events and the refresh-login result; it always loads
     * relative to the current list.
     */
    private fun loadMoreComponents() {
        componentManager.loadComponents(itemId, componentList)
    }

    private fun onLoginForAskMoreDescription(resolved: Boolean) {
        if (resolved) {
            componentManager.askMoreDescription()
        }
    }

    private fun onLoginForRefresh(resolved: Boolean) {
        if (resolved) {
            loadMoreComponents()
        }
    }

    private fun onLoginForPurchaseConfig(isSuccess: Boolean) {
        if (isSuccess) {
            // The purchase-config partner is taken from the last value of the openPurchaseConfig
            // event stream, the event that required this login; if any of the three values is
            // missing, nothing opens.
            val item = itemDetailState.item.current ?: return
            val itemDetail = itemDetailState.itemDetail.current ?: return
            val partner = itemDetailState.openPurchaseConfig.events.value?.partner ?: return
            startActivity(LocalPurchaseConfigActivity.createIntent(this, item, itemDetail, partner))
        }
    }

    private fun onBackFromEdit(edited: Boolean) {
        // The list is reloaded only when the edit screen reports a change.
        if (edited) {
            componentManager.loadComponents(itemId, componentList)
        }
    }

    private fun onBackFromOfferItemActivity(offerResult: OfferResult) {
        // Success completes the offer in the store; LocalPurchase opens the local purchase config
        // with the option and modal type the user picked, but only when item and detail are
        // loaded.
        when (offerResult) {
            is OfferResult.Success -> {
                componentManager.completeOffer(itemId, offerResult.offer) {
                    componentList
                }
            }
            is OfferResult.LocalPurchase -> {
                val item = itemDetailState.item.current ?: return
                val itemDetail = itemDetailState.itemDetail.current ?: return
                startActivity(
                    LocalPurchaseConfigActivity.createOfferIntent(
                        this,
                        item,
                        itemDetail,
                        offerResult.option,
                        offerResult.modalType
                    )
                )
            }
        }
    }

    private fun launchLoginForAskMore() {
        // The sign-up contract takes no input, so null is passed.
        loginResolverForAskMore.launch(null)
    }

    private fun launchLoginForRefresh() {
        loginResolverForRefreshComponent.launch(null)
    }

    private fun onLoginRequired() {
        // A general login requirement uses the refresh launcher, so a successful login reloads the
        // components.
        launchLoginForRefresh()
    }

    private fun openEdit() {
        editLauncher.launch(EditItemInput(itemId))
    }

    private fun openPromote() {
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        startActivity(PromoteItemActivity.createIntent(this, item, itemDetail))
    }

    private fun openSellScreen() {
        // Relisting opens the same edit intent as openSellScreenForItem.
        startActivity(SellActivity.createEditIntent(this, itemId))
    }

    private fun openSellScreenForItem() {
        startActivity(SellActivity.createEditIntent(this, itemId))
    }

    private fun openSellItem(sellItem: SellItem) {
        startActivity(SellActivity.createSimilarItemIntent(this, sellItem))
    }

    private fun openAddress(model: AddressButtonViewModel) {
        // Address taps hand the item and seller ids from the model to the home navigator.
        homeNavigator.navigate(this, model.itemId, model.sellerId)
    }

    private fun openWebPage(url: String) {
        startActivity(WebActivity.createIntent(this, url))
    }

    private fun openWebPageWithParams(headerModel: HeaderModel) {
        startActivity(
            WebActivity.createIntentWithTitle(
                this,
                headerModel.url,
                headerModel.title,
                headerModel.source
            )
        )
    }

    private fun openSellerShop(userId: String) {
        // Seller profile intents come from the config service rather than a fixed activity.
        startActivity(configService.createProfileIntent(this, userId))
    }

    private fun openSellerProfile() {
        openSellerShop(itemDetailState.item.current?.sellerId ?: return)
    }

    private fun openCart() {
        startActivity(CartActivity.createIntent(this))
    }

    /**
     * Direct checkout forwards the whole search and view tracking context, so the purchase can be
     * tied to the search that led here.
     */
    private fun showCheckoutDetail() {
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        startActivity(
            CheckoutActivity.createSearchIntent(
                this,
                item,
                itemDetail,
                searchId,
                searchTrackingParams,
                searchType,
                searchCriteria,
                itemViewId,
                homeViewId,
                searchItemTapTrackingValues
            )
        )
    }

    /**
     * Offer checkout names ItemDetail as the referral source and forwards search, view and
     * tap-tracking ids along with the offer id.
     */
    private fun openCheckout(offerId: Int) {
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        startActivity(
            CheckoutActivity.createOfferIntent(
                this,
                item,
                itemDetail,
                offerId,
                CheckoutActivity.ReferralSource.ItemDetail,
                searchId,
                itemViewId,
                homeViewId,
                searchItemTapTrackingValues
            )
        )
    }

    /**
     * Reads the search extras straight from the intent, which gives the same values as the lazy
     * properties, and tags the chat with ChatReferrer.ItemDetailSearch, unlike the other chat
     * openers.
     */
    private fun openChatWithUser(user: User) {
        startActivity(
            inviteRepository.createChatIntent(
                this,
                user.id,
                itemId,
                intent.getStringExtra("searchId"),
                intent.getSerializableExtra("searchType") as? TrackRequest.SearchType,
                intent.getSerializableExtra("searchCriteria") as? SearchCriteria,
                ChatReferrer.ItemDetailSearch
            )
        )
    }

    /**
     * Opens chat with the seller and pre-fills the given message; no referrer or tap-tracking
     * values are passed.
     */
    private fun openChatWithMessage(user: User, message: String) {
        startActivity(
            inviteRepository.createChatIntent(
                this,
                user.id,
                itemId,
                searchId,
                searchType,
                searchCriteria,
                message = message
            )
        )
    }

    /**
     * Same chat intent as openChatWithMessage but with the search tap-tracking values and no
     * message.
     */
    private fun openMessage(user: User) {
        startActivity(
            inviteRepository.createChatIntent(
                this,
                user.id,
                itemId,
                searchId,
                searchType,
                searchCriteria,
                searchItemTapTrackingValues = searchItemTapTrackingValues
            )
        )
    }

    private fun openOrderStatus(user: User) {
        // The OrderStatus scene gets the item and user ids as string arguments.
        val params = Bundle().apply {
            putString("item_id", itemId)
            putString("user_id", user.id)
        }
        startActivity(ReactActivity.createSceneIntent(this, "OrderStatus", params))
    }

    private fun openReportItem(user: User) {
        // The ReportItem scene gets a fixed "checkout" type together with the item, user id and
        // user name.
        val params = Bundle().apply {
            putString("type", "checkout")
            putString("item_id", itemId)
            putString("user_id", user.id)
            putString("name", user.name)
        }
        startActivity(ReactActivity.createSceneIntent(this, "ReportItem", params))
    }

    /**
     * The parameter shadows the activity's itemId, so the scene gets whatever id the caller
     * passed; the banner handler passes this screen's item.
     */
    private fun openServiceReceipt(itemId: String) {
        val params = Bundle().apply {
            putString("item_id", itemId)
        }
        startActivity(ReactActivity.createSceneIntent(this, "ServiceReceipt", params))
    }

    private fun openShareSheet(shareParams: ShareParams) {
        // Share is skipped while the item is unloaded; the ShareParams provide the subject and
        // message.
        val item = itemDetailState.item.current ?: return
        startActivity(createShareIntent(this, item, shareParams.subject, shareParams.message))
    }

    internal fun showRequestAuthenticate() {
        val item = itemDetailState.item.current ?: return
        val itemDetail = itemDetailState.itemDetail.current ?: return
        // The tag check keeps a single authentication dialog; its title, body and help texts come
        // from the detail's authentication request.
        if (supportFragmentManager.findFragmentByTag("requestAuthenticate") == null) {
            RequestAuthenticateDialog.create(
                item.id,
                item.price,
                itemViewId,
                itemDetail.requestItemAuthentication.modalTitleText,
                itemDetail.requestItemAuthentication.modalBodyText,
                itemDetail.requestItemAuthentication.modalHelpText
            )
                .show(supportFragmentManager, "requestAuthenticate")
        }
    }

    private fun showAddedToCartAnimation() {
        // The title is set before the photo check, but if the item or its photo URL is missing,
        // the method returns before any animation starts.
        cartNotificationSheet.setTitle(getString(R.string.one_item_added_to_your_cart))
        cartNotificationSheet.setItem(itemDetailState.item.current?.photoUrl ?: return)
        val valueAnimator = ValueAnimator.ofFloat(cartNotificationSheet.height.toFloat())
        valueAnimator.addUpdateListener {
            // The sheet's translationY is the animated value minus its height: with a height of
            // 200, a value of 200 places it at 0, fully in view, and a value of 0 places it at
            // -200, above its resting spot.
            cartNotificationSheet.animate().translationY(it.animatedValue as Float - cartNotificationSheet.height)
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself before reversing, because the reversed run would
                // otherwise end, call onAnimationEnd again and loop forever.
                animation.removeListener(this)
                // The 1700 ms hold runs in the lifecycle coroutine scope, which is cancelled when
                // the activity is destroyed, so no reverse runs after that.
                lifecycle.coroutineScope.launch {
                    delay(1700)
                    valueAnimator.reverse()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                // nop
            }

            override fun onAnimationRepeat(animation: Animator) {
                // nop
            }

            override fun onAnimationStart(animation: Animator) {
                // nop
            }
        })
        valueAnimator.start()
    }

    private fun showGoToCartDialog() {
        // "View cart" opens the cart screen, and Cancel just closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.cart_add_confirm_message))
            .setPositiveButton(R.string.view_cart) { _, _ -> openCart() }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
    }

    private fun showCancelConfirmDialog() {
        // The positive button goes on with the purchase, and the negative button asks for a soft
        // refresh of the item detail.
        AlertDialog.Builder(this)
            .setTitle(R.string.purchase_dialog_title)
            .setMessage(R.string.purchase_dialog_message)
            .setPositiveButton(R.string.purchase_dialog_positive) { _, _ -> componentManager.proceedToPurchase() }
            .setNegativeButton(R.string.purchase_dialog_negative) { _, _ -> refreshItemDetail(true) }
            .show()
    }

    private fun showLoading(visible: Boolean) {
        if (visible) {
            ActivityUtils.showLoading(false, this)
        } else {
            ActivityUtils.hideLoading(this)
        }
    }

    private fun showSnackbarForOption(isSuccess: Boolean) {
        if (isSuccess) {
            ActivityUtils.showLoading(false, this, getString(R.string.processing))
        } else {
            ActivityUtils.hideLoading(this)
        }
    }

    private fun showDeliveryOptions(option: DeliveryOption) {
        // The tag check prevents duplicate sheets; tracking happens only when the sheet really
        // opens, which needs both detail and profile.
        if (supportFragmentManager.findFragmentByTag("deliveryOptions") == null) {
            val detail = itemDetailState.itemDetail.current ?: return
            val userProfile = itemDetailState.userProfile.current ?: return
            componentManager.trackDeliveryOptionsShown(detail, userProfile)
            // The item price is multiplied by 100 before being passed on, so a price of 25 becomes
            // 2500, and an unloaded item gives 0.
            DeliveryOptionsFragment
                .newInstance(
                    DeliveryOptionsArgs(
                        detail,
                        option.partner,
                        (itemDetailState.item.current?.price ?: 0) * 100,
                        false,
                        false,
                        false,
                        false
                    )
                )
                .show(supportFragmentManager, "deliveryOptions")
        }
    }

    private fun showSameDayDeliveryGuide(partner: LocalDeliveryPartner) {
        // The tag check keeps at most one same-day delivery sheet.
        if (supportFragmentManager.findFragmentByTag("sameDayDelivery") == null) {
            SameDayDeliveryFragment
                .newInstance(partner)
                .show(supportFragmentManager, "sameDayDelivery")
        }
    }

    private fun showLocalDeliveryGuide(partner: LocalDeliveryPartner) {
        // The tag check keeps at most one local delivery guide.
        if (supportFragmentManager.findFragmentByTag("localDeliveryGuide") == null) {
            LocalDeliveryGuideBottomSheet
                .newInstance(partner)
                .show(supportFragmentManager, "localDeliveryGuide")
        }
    }

    private fun showLocalOptInRequest(request: LocalOptInRequest) {
        // The dialog is built entirely from fixed string resources; the chat message is resolved
        // to text now and passed as a string.
        if (supportFragmentManager.findFragmentByTag("localOptInRequest") == null) {
            LocalOptInRequestDialogFragment.newInstance(
                R.string.local_optin_request_title,
                R.string.local_optin_request_message,
                getString(R.string.local_optin_request_chat_message)
            ).show(supportFragmentManager, "localOptInRequest")
        }
    }

    /**
     * Needs item, detail and delivery options; the partners of all delivery options go into the
     * request, and the result comes back through localPurchaseResolver.
     */
    private fun openLocalPurchaseSelection(modalType: Int) {
        val currentItem = itemDetailState.item.current ?: return
        val currentItemDetail = itemDetailState.itemDetail.current ?: return

        val partners = itemDetailState.deliveryOptions.current?.map {
            it.partner
        } ?: return
        val request = LocalPurchaseRequest(
            currentItem,
            currentItemDetail,
            partners,
            modalType,
            searchId,
            searchCriteria
        )
        localPurchaseResolver.launch(request)
    }

    private fun handlePurchaseConfig(purchaseConfig: PurchaseConfig) {
        // When login is needed, the partner is not passed along; onLoginForPurchaseConfig reads it
        // back from this event afterwards.
        if (purchaseConfig.requiresLogin) {
            loginResolverForLocalPurchaseConfig.launch(null)
        } else {
            val item = itemDetailState.item.current ?: return
            val itemDetail = itemDetailState.itemDetail.current ?: return
            startActivity(
                LocalPurchaseConfigActivity.createIntent(
                    this,
                    item,
                    itemDetail,
                    purchaseConfig.partner
                )
            )
        }
    }

    private fun showHighCancelDialog(cancelInfo: HighCancellationAlertInfo) {
        // Only the first request shows the dialog; the rating total is tracked only when the
        // profile and its ratings are present, and the dialog shows either way.
        if (supportFragmentManager.findFragmentByTag("highCancel") == null) {
            itemDetailState.userProfile.current?.ratings?.let {
                componentManager.track(
                    tracker.highCancelShown(it.total)
                )
            }

            HighCancellationAlertDialog
                .newInstance(cancelInfo)
                .show(supportFragmentManager, "highCancel")
        }
    }

    override fun onDeliveryOptionsViewed() {
        componentManager.track(tracker.deliveryOptionsViewed())
    }

    fun onSaveClicked() {
        componentManager.track(tracker.saveTap())
        componentManager.save()
    }

    /**
     * The guide's next button selects the given partner for this item with the current component
     * list.
     */
    override fun onLocalDeliveryNextClick(localDeliveryPartner: LocalDeliveryPartner) {
        componentManager.track(tracker.localDeliveryTap())
        componentManager.selectLocalDelivery(localDeliveryPartner, itemId) {
            componentList
        }
    }

    fun onLocalDeliveryGuideShown() {
        // Tracks only when detail is loaded; nothing else happens.
        itemDetailState.itemDetail.current?.let {
            componentManager.trackLocalDeliveryGuideShown(it)
        }
    }

    override fun onDeliveryPartnerConfirmed(partner: LocalDeliveryPartner) {
        // Tracking needs the detail, but the partner is selected even when detail is still null.
        itemDetailState.itemDetail.current?.let {
            componentManager.trackSameDayDeliverySelected(it)
        }
        componentManager.selectLocalDelivery(partner, itemId) {
            componentList
        }
    }

    override fun onHighCancellationAlertDismissed() {
        componentManager.track(tracker.highCancelDialogViewed())
    }

    override fun onFollowUserClicked(user: User) {
        componentManager.followUser(user)
    }

    fun onPurchaseFromDialogClicked() {
        componentManager.track(tracker.purchaseDialogTap())
        componentManager.proceedToPurchase()
    }

    /**
     * Closing the local guide is only tracked, and only when detail has loaded.
     */
    override fun onLocalModalCloseClick() {
        itemDetailState.itemDetail.current?.let {
            componentManager.trackLocalDeliveryGuideClosed(it)
        }
    }

    override fun onUserClicked(user: User) {
        // Tapping a user in the liked list opens that user's profile.
        openSellerShop(user.id)
    }

    fun onOptInRequested() {
        componentManager.track(tracker.optInRequestTap())
        componentManager.requestOptIn(itemId) {
            componentList
        }
    }

    fun onOptInDeclined() {
        componentManager.track(tracker.optInDeclineTap())
        componentManager.declineOptIn(itemId) {
            componentList
        }
    }

    override fun onAuthenticationRequested() {
        componentManager.refreshItemStatus()
    }

    override fun addToCart() {
        // Tracking needs the detail and adding needs the item, so either step can be skipped on
        // its own.
        itemDetailState.itemDetail.current?.let {
            componentManager.trackAddToCartFromGuide(it)
        }
        val actionCreator = componentManager
        val item = itemDetailState.item.current ?: return
        actionCreator.addToCart(item) {
            componentList
        }
    }

    override fun onDeliveryPartnerSelected(localDeliveryPartner: LocalDeliveryPartner) {
        componentManager.track(tracker.deliveryPartnerTap(localDeliveryPartner.defaultPrice))
        componentManager.selectLocalDelivery(localDeliveryPartner, itemId) {
            componentList
        }
    }

    fun onAuthenticationCompleted() {
        componentManager.refreshItemStatus()
    }

    override fun onDeliveryOptionConfirmed(partner: LocalDeliveryPartner?) {
        // Confirming with a partner sets it as the delivery option; confirming with null clears
        // the current choice.
        componentManager.track(tracker.deliveryOptionConfirmTap())
        if (partner != null) {
            componentManager.confirmDeliveryOption(partner)
        } else {
            componentManager.clearDeliveryOption()
        }
    }

    override fun sendMessageToSeller(messageToSeller: String) {
        // The message text, this item's id and a lambda over the current list go to the action
        // creator.
        componentManager.track(tracker.messageToSellerTap())
        componentManager.sendMessageToSeller(messageToSeller, itemId) {
            componentList
        }
    }

    fun onShippingDetailsClicked() {
        // Tracked before the detail check; missing delivery options are sent as an empty list.
        componentManager.track(tracker.shippingDetailsTap())
        val actionCreator = componentManager
        val itemDetail = itemDetailState.itemDetail.current ?: return
        actionCreator.showShippingDetails(
            itemDetail,
            itemDetailState.deliveryOptions.current ?: emptyList()
        )
    }

    /**
     * Serializable so it can be carried as an intent extra; it holds only what the screen needs
     * before the full item arrives, with value equality written out by hand.
     */
    private class PreloadedItemInfo(
        private val name: String,
        private val created: Long,
        private val updated: Long,
        private val price: Int,
        private val originalPrice: Int,
        private val sellerId: String,
        private val photoUrl: String?
    ) : Serializable {

        /**
         * Builds a partial Item; the fields not set here keep the builder's defaults.
         */
        fun resolveItem(): Item {
            return Item.Builder()
                .name(name)
                .created(created)
                .updated(updated)
                .price(price)
                .originalPrice(originalPrice)
                .sellerId(sellerId)
                .photoUrl(photoUrl)
                .build()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreloadedItemInfo) return false

            if (name != other.name) return false
            if (created != other.created) return false
            if (updated != other.updated) return false
            if (price != other.price) return false
            if (originalPrice != other.originalPrice) return false
            if (sellerId != other.sellerId) return false
            if (photoUrl != other.photoUrl) return false

            return true
        }

        override fun hashCode(): Int {
            // The usual 31-multiplier hash over all seven fields; the Int prices go in directly
            // and a null photo URL counts as 0.
            var result = name.hashCode()
            result = 31 * result + created.hashCode()
            result = 31 * result + updated.hashCode()
            result = 31 * result + price
            result = 31 * result + originalPrice
            result = 31 * result + sellerId.hashCode()
            result = 31 * result + (photoUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PreloadedItemInfo(name=$name, created=$created, updated=$updated, price=$price, originalPrice=$originalPrice, sellerId=$sellerId, photoUrl=$photoUrl)"
        }
    }

    /**
     * Opens the service receipt scene for this screen's item.
     */
    internal fun onAuthenticateReceiptBannerClicked() = openServiceReceipt(itemId)

    /**
     * Each help link builds its URL from a topic key and opens it in the in-app web screen.
     */
    internal fun openConditionHelp() = openWebPage(UrlBuilder().helpUrl("condition"))

    internal fun openSizeHelp() = openWebPage(UrlBuilder().helpUrl("size"))

    internal fun onRequestAuthenticateHelpClicked() = openWebPage(UrlBuilder().helpUrl("authentication"))

    internal fun onRequestSellerEnableLocalHelpClicked() = openWebPage(UrlBuilder().helpUrl("local_delivery"))

    /** Asks the seller to deliver the item locally. */
    internal fun onRequestSellerEnableLocalClicked() {
        // Does nothing while the item is unloaded; the request is built from the item's seller id
        // and item id.
        val item = itemDetailState.item.current ?: return
        showLocalOptInRequest(LocalOptInRequest(item.sellerId, item.id))
    }

    /** The bottom bar shows while the list's own call-to-action buttons are out of view. */
    internal fun onCtaButtonsVisibilityChanged(visible: Boolean) = updateBottomBarVisibility(!visible)

    /**
     * Sending a message goes through the silent CTA path with the offer-thread type, so it needs
     * the same four loaded values as sendOfferAction.
     */
    internal fun onSendMessageButtonClicked() = sendOfferSilently(ItemDetailCtaButtonType.OPEN_OFFER_THREAD)

    /**
     * The item name is used as the share subject and the link as the message; nothing happens
     * while the item is unloaded.
     */
    internal fun onShareButtonClicked(link: String) {
        openShareSheet(ShareParams(itemDetailState.item.current?.name ?: return, link))
    }

    /**
     * The high-cancellation dialog's message-seller action does exactly what the list's
     * send-message button does.
     */
    override fun onHighCancellationMessageSellerClick() = onSendMessageButtonClicked()
}
