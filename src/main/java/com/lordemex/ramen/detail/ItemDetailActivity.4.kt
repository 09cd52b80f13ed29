package com.lordemex.ramen.detail

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.lordemex.dashi.data.model.Coordinate
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.component.model.ItemTileModel
import com.lordemex.ramen.data.SessionStore
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.detail.v3.HighCancellationAlertInfo
import com.lordemex.ramen.dynamiccontent.DynamicContent
import com.lordemex.ramen.extension.isBrokerItem
import com.lordemex.ramen.extension.isLordemexShopsItem
import com.lordemex.ramen.extension.throttledClicks
import com.lordemex.ramen.home.LinkHelper
import com.lordemex.ramen.local.DeliveryOptionBottomSheet
import com.lordemex.ramen.local.DeliveryOptionSheetArgs
import com.lordemex.ramen.local.LocalDeliveryGuideBottomSheet
import com.lordemex.ramen.local.LocalPurchaseConfigActivity
import com.lordemex.ramen.local.SameDayDeliveryBottomSheet
import com.lordemex.ramen.lux.LuxBuyerRequestModal
import com.lordemex.ramen.repository.ItemDetailRepository
import com.lordemex.ramen.seller.SellerRepository
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.util.withActivityErrorHandling
import com.lordemex.ramen.view.ConfirmationToast
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.rx.util.Functions
import com.takusemba.spotlight.OnSpotlightStateChangedListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.target.SimpleTarget
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject

class ItemDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ItemActionSheet.Listener,
    PopupMenu.OnMenuItemClickListener, DeliveryOptionBottomSheet.Listener, SameDayDeliveryBottomSheet.Listener,
    LuxBuyerRequestModal.Listener, HighCancellationAlertDialog.Listener, ItemInfoSheet.Listener,
    LocalDeliveryGuideBottomSheet.Listener {

    private var maxLastVisiblePosition: Int = 0
    private lateinit var itemDetailLayoutManager: GridLayoutManager
    private var popupMenu: PopupMenu? = null
    private var spotlightCoordinate: Coordinate? = null
    private var offerBannerShown: Boolean = false
    private val sellerRepository: SellerRepository by inject()
    private val linkHelper: LinkHelper by inject()
    private val sessionStore: SessionStore by inject()
    private val itemDetailRepository: ItemDetailRepository by inject()
    private var keyboardHeightSubject: PublishSubject<Int> = PublishSubject.create()

    // Height of the navigation bar, -1 until it has been looked up
    private var currentPosition: Int = -1
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val deliveryDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * A missing extra becomes an empty string, so itemId, referrer and orderId are never null.
     */
    private val itemId: String by lazy { intent.getStringExtra("itemId").orEmpty() }
    private val referrer: String by lazy { intent.getStringExtra("referrer").orEmpty() }
    private val orderId: String by lazy { intent.getStringExtra("orderId").orEmpty() }
    private var firstVisiblePosition: Int = 0
    private val itemDetailController: ItemDetailController = ItemDetailController()

    private fun setupContentsView() {
        itemDetailController.requestModelBuild()
        // The lookup asks the adapter for its model, so it relies on the models built just above.
        itemDetailLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val model = itemDetailController.adapter.getModelAtPosition(position)
                // Item tiles share a row, every other model spans the full width
                return if (model is ItemTileModel) 1 else 3
            }
        }
        contentsView.apply {
            layoutManager = itemDetailLayoutManager
            adapter = itemDetailController.adapter
            addOnScrollListener(object : EndlessRecyclerViewScrollListener(itemDetailLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Only the last item grid is paginated. With no item grid on the page, nothing
                    // is fetched.
                    itemDetailController.dynamicContentList
                        .filterIsInstance<DynamicContent.ItemGrid>()
                        .lastOrNull()
                        ?.let {
                            // The flag is cleared only on completion, and errors are suppressed
                            // earlier in the chain.
                            itemDetailController.isPaginating = true
                            viewModel.fetchDynamicContents(it.itemGridContent.pagination, it.id)
                                .subscribeOn(Schedulers.io())
                                .compose(Functions.suppressCompletableError())
                                .doOnComplete {
                                    itemDetailController.isPaginating = false
                                }
                                .subscribe()
                                .addTo(disposables)
                            // This runs right after subscribing, not after the fetch has finished.
                            onDynamicContentsPaginated()
                        }
                }
            })
            addItemDecoration(itemDetailController.getSimilarItemDecoration(resources))
        }
    }

    private val sessionStoreValue: SessionStore
        get() = sessionStore

    private fun startLocalPurchaseConfig(item: Item, itemDetail: ItemDetail, selectedPartner: LocalDeliveryPartner) {
        startActivity(LocalPurchaseConfigActivity.createIntent(this, item, itemDetail, selectedPartner))
    }

    /**
     * tick is not used. The margin is always the default height.
     */
    private fun updateBottomSpaceMargin(tick: Long) {
        itemDetailController.bottomSpaceMargin = TransactionOperationsView.defaultHeight()
    }

    private fun setupPopupMenu(status: Item.Status, itemView: View) {
        popupMenu = PopupMenu(this, itemView)
        popupMenu?.let {
            val menuInflater = it.menuInflater
            // A stopped item gets its own menu. Clicks from either menu go to this activity's
            // onMenuItemClick.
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
        // The flag lives only in this instance, so a recreated activity can report the banner
        // again.
        if (!offerBannerShown) {
            viewModel.onOfferBannerShown()
            offerBannerShown = true
        }
    }

    private fun handleOnboardingSteps(steps: List<Onboarding.Step>) {
        // Steps run in order, and the loop stops after the first step marked final, which is still
        // handled.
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

    private fun showDeliveryOptionSheet(item: Item, tradeMode: ItemDetail, deliveryOptionSheetData: LocalDeliveryInfo) {
        // The tag check keeps repeated events from stacking sheets. The view is logged only when a
        // sheet is actually shown.
        if (supportFragmentManager.findFragmentByTag("delivery_option") == null) {
            DeliveryOptionBottomSheet.newInstance(
                DeliveryOptionSheetArgs(
                    tradeMode,
                    deliveryOptionSheetData.brand,
                    deliveryOptionSheetData.price,
                    deliveryOptionSheetData.partner,
                    deliveryOptionSheetData.disabledLinkTypes,
                    isLordemexShopsItem(tradeMode),
                    isBrokerItem(tradeMode)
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
        val similarItemsSubset = itemDetailController.getSimilarItemsSubset(firstVisiblePosition, maxLastVisiblePosition)
        // Similar items are always reported. Dynamic items are reported only when a current item
        // exists, and the grid id and pagination may be null.
        itemDetailPresenter.onSimilarItemsViewed(itemId, similarItemsSubset)
        val itemGrid = itemDetailController.dynamicContentList
            .filterIsInstance<DynamicContent.ItemGrid>()
            .lastOrNull()

        val item = viewModel.currentItem()
        if (item != null) {
            itemDetailPresenter.onDynamicItemsViewed(
                itemGrid?.id,
                item,
                itemGrid?.itemGridContent?.pagination,
                similarItemsSubset
            )
        }

        // Reset after reporting, so the next report covers only positions seen from now on.
        resetScrollState()
    }

    private fun isSimilarItemsVisibilityChanged(visible: Boolean): Boolean {
        // True when the view's current visibility differs from the requested one, e.g. visible now
        // and false requested.
        return (similarItemsView.visibility == View.VISIBLE) != visible
    }

    private fun showHighCancelAlert(sellerCancelStats: SellerCancelStats, deliveryOptionSheetData: LocalDeliveryInfo) {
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
        // This runs on every global layout pass, not only when the keyboard opens or closes.
        parentLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            parentLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = parentLayout.rootView.height

            // If the dimen is not found, the value stays -1 and the lookup is retried on the next
            // pass.
            if (currentPosition == -1) {
                val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resId > 0) {
                    currentPosition = resources.getDimensionPixelSize(resId)
                }
            }

            // Subtract the navigation bar height so that only the software keyboard is measured.
            val keypadHeight = screenHeight - r.bottom - currentPosition

            if (keypadHeight > 200) { // if more than 200 pixels, its probably a keyboard...
                // Nothing is sent when the keyboard closes, so subscribers only ever see open
                // heights.
                keyboardHeightSubject.onNext(keypadHeight)
            }
        }
    }

    private fun reloadOnEvent(unit: Unit) {
        reload()
    }

    private fun showPromoteDialog(status: ItemPriceDropStatus) {
        if (supportFragmentManager.findFragmentByTag("promote") == null) {
            PromoteDialog.newInstance(status, itemId).show(supportFragmentManager, "promote")
        }
    }

    private val itemDetailRepositoryValue: ItemDetailRepository
        get() = itemDetailRepository

    private fun shareItemOnEvent(unit: Unit): CompletableSource {
        return viewModel.shareItem(itemId)
    }

    private fun scheduleGuidedTooltip() {
        // The coordinate is read when the 500 ms delay ends. If it is still null then, no tooltip
        // is shown.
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
                        // This runs on both the timed close and a touch outside. It marks the
                        // tooltip as seen before the top sheet opens.
                        override fun onEnded() {
                            onSpotlightClosed()
                            viewModel.setGuidedTooltipShown(true)
                            showTopSheet(notificationTopSheet)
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

    private fun reportItemEvents() = throttledClicks(itemPhotosView.reportItem)

    /**
     * triggered is not used. The like is always sent as LIKE_AUTO.
     */
    private fun autoLikeItem(triggered: Boolean): CompletableSource {
        return viewModel.likeItem(itemId, TrackRequest.LikeType.LIKE_AUTO, searchResultItemTapTrackingValues)
            .compose(withActivityErrorHandling(this))
    }

    private val referrerValue: String
        get() = referrer

    private fun sellerOptionsEvents() = throttledClicks(itemPhotosView.sellerOptions)

    private fun likeItemWithSource(source: Any): CompletableSource {
        // A source that is not a String reaches likeTypeOf as null.
        return viewModel.likeItem(itemId, viewModel.likeTypeOf(source as? String), searchResultItemTapTrackingValues)
            .compose(withActivityErrorHandling(this))
            .subscribeOn(Schedulers.io())
    }

    private val sellerRepositoryValue: SellerRepository
        get() = sellerRepository

    private fun shareItemEvents() = throttledClicks(itemPhotosView.shareItem)

    private fun itemStatus(item: Item): Item.Status {
        return item.status
    }

    private fun showLocalDeliveryGuide(selectedPartner: LocalDeliveryPartner) {
        if (supportFragmentManager.findFragmentByTag("localDeliveryGuide") == null) {
            LocalDeliveryGuideBottomSheet.newInstance(selectedPartner).show(supportFragmentManager, "localDeliveryGuide")
        }
    }

    private val itemIdValue: String
        get() = itemId

    /**
     * This and startActivityForOptionResult share REQUEST_CODE_ITEM_ACTION, so their results
     * cannot be told apart by request code.
     */
    private fun startActivityForItemResult(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE_ITEM_ACTION)
    }

    private fun openSellerOptionsOnEvent(unit: Unit): CompletableSource {
        return viewModel.openSellerOptions().subscribeOn(Schedulers.io())
    }

    private fun showSameDayDelivery(selectedPartner: LocalDeliveryPartner) {
        if (supportFragmentManager.findFragmentByTag("same_day_delivery") == null) {
            SameDayDeliveryBottomSheet.newInstance(selectedPartner).show(supportFragmentManager, "same_day_delivery")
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
        // The like runs only when not already liked. It is not awaited, so the chat opens even if
        // it fails or is still running.
        if (!viewModel.isLiked()) {
            viewModel
                .likeItem(
                    itemId,
                    TrackRequest.LikeType.LIKE_AUTO,
                    searchResultItemTapTrackingValues,
                )
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = Functions::onError)
                .addTo(disposables)
        }
        // Uses the itemId parameter, not the activity's own itemId property.
        startActivity(ChatActivity.createIntent(this, userId, itemId))
    }

    private val orderIdValue: String
        get() = orderId

    private fun updateItemOnEvent(unit: Unit): CompletableSource {
        return updateItem()
    }

    private fun updateLikeButton(isLiked: Boolean) {
        // The tint and the icon both follow isLiked, and the action bar is updated to match.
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

    private fun addToCart() {
        viewModel
            .onAddToCartButtonClicked(searchResultItemTapTrackingValues)
            .subscribeOn(Schedulers.io())
            .subscribe({}, Functions::onError)
            .addTo(deliveryDisposables)
    }

    companion object {
        @JvmField
        val REQUEST_CODE_CATEGORY_SEARCH = BaseActivity.nextRequestCode()
        @JvmField
        val REQUEST_CODE_CHECKOUT = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_ITEM_ACTION = BaseActivity.nextRequestCode()
    }
}
