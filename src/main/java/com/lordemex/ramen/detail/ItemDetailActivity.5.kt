package com.lordemex.ramen.detail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.dashi.data.model.LinkTapEvent
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.core.url.UrlConstruct
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.local.LocalDeliveryIntroSheet
import com.lordemex.ramen.local.LocalDeliveryOptionSheet
import com.lordemex.ramen.local.LocalDeliveryPartnerSheet
import com.lordemex.ramen.lux.LuxAuthenticationSheet
import com.lordemex.ramen.offer.OfferItemActivity
import com.lordemex.ramen.search.tracking.SearchResultItemTapTrackingValues
import com.lordemex.ramen.util.ErrorDisplay
import com.lordemex.ramen.util.ShareIntents
import com.lordemex.ramen.view.NotificationTopSheet
import com.lordemex.ramen.web.WebActivity
import g.a.m.j.c_2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import com.lordemex.rx.util.Functions

class ItemDetailActivity :
        BaseActivity(),
        AppBarLayout.OnOffsetChangedListener,
        ItemDetailOptionsSheet.Listener,
        PopupMenu.OnMenuItemClickListener,
        LocalDeliveryOptionSheet.Listener,
        LocalDeliveryPartnerSheet.Listener,
        LuxAuthenticationSheet.Listener,
        ItemDetailAlertSheet.Listener,
        ItemDetailNoticeSheet.Listener,
        LocalDeliveryIntroSheet.Listener {

    private              var  maxLastVisiblePosition: Int  = 0
    private   lateinit   var  itemDetailLayoutManager: GridLayoutManager
    private              var  popupMenu: PopupMenu? = null
    override             val  name: String
    private              val  viewModel: Lazy<ItemDetailViewModel>
    private              val  urlConstructLazy: Lazy<UrlConstruct>
    private              var  fomoEstimateRelay: c_2<Int>? = null
    private              val  disposables: CompositeDisposable
    private              val  deliveryDisposables: CompositeDisposable
    private              val  itemId: Lazy<String>
    private              val  itemViewId: Lazy<String>
    private              val  searchItemTapTrackingValues: Lazy<SearchResultItemTapTrackingValues>
    private              var  appBarOffset: Int   = 0

    fun getViewModel(): ItemDetailViewModel = viewModel.value

    private fun getSearchResultItemTapTrackingValues(): SearchResultItemTapTrackingValues =
        searchItemTapTrackingValues.value

    /**
     * This is null when the launching intent carries no "searchId" extra. Every intent built in
     * the companion passes this value on.
     */
    private fun getSearchId(): String? = intent?.getStringExtra("searchId")

    // Records the furthest visible position and the first visible position below the header.
    private fun updateVisiblePositions() {
        val layoutManager: GridLayoutManager = itemDetailLayoutManager

        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // maxLastVisiblePosition only ever grows, so it holds the deepest position reached during
        // this screen's lifetime rather than the current one.
        if (maxLastVisiblePosition < findLastVisibleItemPosition) {
            maxLastVisiblePosition = findLastVisibleItemPosition
        }
        val findFirstVisibleItemPosition = itemDetailLayoutManager.findFirstVisibleItemPosition()
        // A first visible position below 1 covers both adapter position 0 and NO_POSITION (-1).
        // getChildAt(1) takes the second attached child view, not adapter position 1. A value of 0
        // is View.VISIBLE. When that child shows, appBarOffset is pinned to 1 and the lower-bound
        // step below is skipped.
        if (findFirstVisibleItemPosition < 1) {
            val childAt = itemDetailLayoutManager.getChildAt(1)
            if (childAt != null && childAt.getVisibility() == 0) {
                appBarOffset = 1
                return
            }
        }
        // This step can only lower appBarOffset, and never below 1. For example, with appBarOffset
        // 3, a first visible position of 2 sets it to 2, while 5 leaves it at 3. Because the field
        // starts at 0, this range is empty until the branch above has raised it.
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
        getViewModel().logTap(ItemDetailViewModel.TapTarget.SHARE, getItemId())
        startActivity(ShareIntents.createIntent(this, item, getViewModel().shareSourceFor(user.id), shareText))
    }

    private fun goBack() {
        getViewModel().logTap(ItemDetailViewModel.TapTarget.BACK, getItemId())
        // The result is set before finish() so the caller receives RESULT_CODE_BACK. Setting it
        // after finish() would not be delivered.
        setResult(RESULT_CODE_BACK)
        finish()
    }

    private fun subscribeItemTracking() {
        disposables.addAll(
                getViewModel().prepare()
                        .compose(Functions.suppressCompletableError())
                        .subscribe(),
                Observables.combineLatest(getViewModel().observeItem(), getViewModel().observeItemDetail())
                        .subscribe { trackItemDetail(this, it) }
        )
    }

    private fun openBuyerGuarantee() {
        getViewModel().logTap(ItemDetailViewModel.TapTarget.BUYER_GUARANTEE, getItemId())
        startActivity(createBuyerGuaranteeIntent())
    }

    private fun openSupport() {
        startActivity(createSupportIntent())
    }

    private fun hideConfirmationToast() {
        getConfirmationToast().setVisibility(View.GONE)
        // The view is hidden and the view model's flag is set to false together, so observers of
        // confirmationToastShown match what is on screen.
        getViewModel().confirmationToastShown.onNext(false)
    }

    private fun finishScreen() {
        finish()
    }

    companion object {

        @JvmField
        val REQUEST_CODE: Int = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_ACTION: Int = BaseActivity.nextRequestCode()
        private val RESULT_CODE_BACK: Int = BaseActivity.nextRequestCode()

        private fun createCheckoutIntent(activity: ItemDetailActivity, shareData: Triple<Item, ItemDetail, Int>): Intent = CheckoutActivity.createIntent(
                activity,
                shareData.first,
                shareData.second,
                shareData.third,
                CheckoutActivity.Source.ItemDetail,
                activity.getSearchId(),
                activity.getTrackingSource(),
                activity.getTrackingSection(),
                activity.getSearchResultItemTapTrackingValues()
        )

        /**
         * The pair's second half is destructured as item, detail and offer price. Unlike
         * createOfferIntentMaybe, this passes the view model's searchCriteria rather than the
         * intent extra.
         */
        private fun createOfferIntent(
                activity: ItemDetailActivity,
                oOfferItémData: Pair<List<LocalDeliveryPartner>, Triple<Item, ItemDetail, Int>>
        ): Intent {
            val (localDeliveryPartners, shareData) = oOfferItémData
            val (item, itemDetail, offerPrice) = shareData

            return OfferItemActivity.createIntent(
                    item,
                    itemDetail,
                    activity.getSearchId(),
                    activity.getViewModel().searchCriteria,
                    activity,
                    localDeliveryPartners,
                    offerPrice
            )
        }

        private fun isTrue(value: Boolean): Boolean = value

        private fun isTrueFlag(value: Boolean): Boolean = value

        private fun trackItemDetail(activity: ItemDetailActivity, shareData: Pair<Item, ItemDetail>) =
            activity.tracker.logItemDetailLoaded(shareData.first, shareData.second, activity.getSearchId(), activity.getTrackingSource(), activity.getTrackingSection())

        private fun showConfirmationToast(activity: ItemDetailActivity, value: Boolean?) {
            activity.getConfirmationToast().setVisibility(View.VISIBLE)
        }

        /**
         * The item is handled on the io scheduler, and the Boolean argument is not read.
         */
        private fun handleItemInBackground(activity: ItemDetailActivity, value: Boolean?) =
            activity.getViewModel().handleItem(activity.getItemId()).subscribeOn(Schedulers.io())

        private fun updateFloatingActionButton(activity: ItemDetailActivity, hasItem: Boolean) {
            if (hasItem) {
                // An already shown button is hidden first, so show() always starts from the hidden
                // state.
                if (activity.getFloatingActionButton().isShown()) {
                    activity.getFloatingActionButton().hide()
                }
                activity.getFloatingActionButton().show()
            } else {
                // 4 is View.INVISIBLE, which keeps the button's layout space, unlike GONE.
                activity.getFloatingActionButton().setVisibility(4)
            }
        }

        /**
         * Each source takes only its first element. Maybes.zip completes empty without calling the
         * zipper if any of the three completes with no value, so no offer intent is produced then.
         * The search criteria here come from the "searchCriteria" intent extra, and "as?" yields
         * null when it is absent or of another type.
         */
        private fun createOfferIntentMaybe(activity: ItemDetailActivity, hasItem: Boolean?) =
            Maybes.zip(activity.getViewModel()
                .observeItem()
                .firstElement(), activity.getViewModel()
                .observeItemDetail()
                .firstElement(), activity.getViewModel()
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

        private fun startForResult(activity: ItemDetailActivity, intent: Intent) =
            activity.startActivityForResult(intent, REQUEST_CODE_ACTION)

        private fun onConfirmationToastClick(activity: ItemDetailActivity, view: View) = activity.hideConfirmationToast()

        private fun onPromptShown(activity: ItemDetailActivity, hasItem: Boolean?) {
            // The pending flag is cleared only after the prompt has been logged.
            activity.tracker.logPromptShown(activity.getItemId())
            activity.getViewModel().setPromptPending(false)
        }

        private fun onItemEvent(activity: ItemDetailActivity, unit: Unit) = activity.handleItemEvent()

        private fun logLinkTap(activity: ItemDetailActivity, o_: LinkTapEvent) {
            // Taps whose link is null are neither logged nor opened. openLinkTap applies the same
            // rule.
            o_.link?.let {
                activity.tracker.logLinkTap(activity.getItemId(), it)
            }
        }

        private fun onItemDetailEvent(activity: ItemDetailActivity, unit: Unit) = activity.handleItemDetailEvent()

        private fun openLinkTap(activity: ItemDetailActivity, sellerId: LinkTapEvent) {
            sellerId.link?.let {
                activity.handleLinkTap(it)
            }
        }
    }

    override fun onCheckoutClick() {
        tracker.logCheckoutTap(getItemId(), getTrackingSource(), getTrackingSection())
        // This runs on the io scheduler and is held in disposables, which ties the checkout work
        // to that composite.
        val disposable = getViewModel().checkoutItem()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
        disposable.addTo(disposables)
    }

    override fun onHelpLinkClick() {
        startActivity(WebActivity.createIntent(this, getUrlConstruct().getUrl("475")))
    }

    override fun onBottomSheetShown() {
        tracker.logBottomSheetShown(getItemId())
    }

    override fun onSameDayNextClick(deliveryPartner: LocalDeliveryPartner) {
        // The navigation work is kept in disposables, while the tap log goes to
        // deliveryDisposables. The two subscriptions therefore follow different composite
        // lifetimes.
        getViewModel().onLocalDeliveryNext()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(disposables)
        getViewModel().logItemLocalModalSameDayNextTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onLocalDeliveryNextClick(localDeliveryPartner: LocalDeliveryPartner) {
        tracker.logLocalDeliveryNextTap(getItemId())
        getViewModel().onLocalDeliveryNext()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(disposables)
    }

    override fun onLocalModalCloseClick() {
        getViewModel().logItemLocalModalCloseTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onHighCancellationAlertDismissed() {
        getViewModel().logHighCancellationAlertDismissed()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onCheckoutSecondaryClick() {
        tracker.logCheckoutSecondaryTap(getItemId(), getTrackingSource(), getTrackingSection())
        getViewModel().onCheckoutSecondaryAction()
    }

    override fun onHighCancellationMessageSellerClick() {
        // The message screen is opened first. The tap is then logged on the io scheduler, without
        // waiting for it.
        openMessageToSeller()
        getViewModel().logHighCancellationMessageSellerTap()
                .subscribeOn(Schedulers.io())
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onSameDayBackClick() {
        // Only this navigation call subscribes without the suppressCompletableError wrapper that
        // its sibling handlers use.
        getViewModel()
                .onLocalDeliveryBack()
                .subscribe()
                .addTo(disposables)
        getViewModel().logItemLocalModalSameDayBackTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onRequestAuthenticationClick() {
        val request = getViewModel().sendBuyerAuthenticationRequest()
                .subscribeOn(Schedulers.io())
        // There is no observeOn here, so both callbacks run on the thread the request completes
        // on. On success the result is destructured into guestId and itemId.
        request.subscribeBy(
                onError = { throwable: Throwable ->
                    ErrorDisplay.show(this, throwable) },
                onSuccess = { (guestId, itemId) ->
                    onBuyerAuthenticationRequested(guestId, itemId) }
        ).addTo(deliveryDisposables)
    }

    override fun onOptInPromptShown() {
        tracker.logOptInPromptShown(getItemId())
    }

    override fun onCloseClick() {
        returnToPreviousScreen()
    }

    override fun onStandardShippingClick() {
        getViewModel().addToCart(getSearchResultItemTapTrackingValues())
                .subscribeOn(Schedulers.io())
                .subscribe()
                .addTo(deliveryDisposables)
        getViewModel().logItemLocalModalStandardShippingTap()
                .compose(Functions.suppressCompletableError())
                .subscribe()
                .addTo(deliveryDisposables)
    }
}
