package com.lordemex.ramen.detail

import android.app.AlertDialog
import android.view.View

import androidx.appcompat.widget.PopupMenu
import com.google.android.material.appbar.AppBarLayout
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShareableObject
import com.lordemex.ramen.experiment.Experiment
import com.lordemex.ramen.extension.throttledClicks
import com.lordemex.ramen.extension.vibrate
import com.lordemex.ramen.local.LocalDeliveryOptionSheet
import com.lordemex.ramen.local.LocalValueDialog
import com.lordemex.ramen.local.SameDayDeliveryDialog
import com.lordemex.ramen.lux.LuxRequestDialog
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ActivityTransformer

import com.lordemex.rx.util.Functions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * One activity implements every sheet and dialog listener, so callbacks from those components come
 * back to this instance.
 */
class ItemDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ItemDetailSheet.Listener, PopupMenu.OnMenuItemClickListener, SameDayDeliveryDialog.Listener, LocalDeliveryOptionSheet.Listener, LuxRequestDialog.Listener, ItemDetailDialog.Listener, LocalOptInRequestDialog.Listener, LocalValueDialog.Listener {
    companion object {
        /**
         * Used as the request code when the offer screen is started from the combined local
         * delivery partners and offer price stream.
         */
        val REQUEST_CODE_CATEGORY_SEARCH = BaseActivity.newRequestCode()
        val REQUEST_CODE_CHECKOUT = BaseActivity.newRequestCode()
        private val REQUEST_CODE_ITEM_REFRESH = BaseActivity.newRequestCode()
        private val REQUEST_CODE_AUTHENTICATION = BaseActivity.newRequestCode()
    }
    private var popupMenu: PopupMenu? = null
    /**
     * Falls back to an empty string when the "itemId" extra is absent, so the fetch and observe
     * calls below get "" rather than null.
     */
    private val itemId: String by lazy { intent.getStringExtra("itemId").orEmpty() }
    private val urlConstruct: String by lazy { intent.dataString.orEmpty() }
    /**
     * Created on first access with this activity as its context; the cart, refresh and like
     * streams below all read from this one instance.
     */
    private val actionBarContent: ItemDetailActionBarContentView by lazy { ItemDetailActionBarContentView(this) }
    private var currentPosition: Int = 0
    /**
     * Every subscription made in onResume is added here, and each resume adds a fresh set.
     */
    private val disposables = CompositeDisposable()

    /**
     * All view bindings are made here, not once at creation, so they are subscribed again every
     * time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Search tracking runs only when the launching intent set "isFromSearch" to true, and it
        // fires on every resume of such a launch.
        if (intent.getBooleanExtra("isFromSearch", false)) {
            disposables.add(itemDetailViewModel.trackSearchView().subscribeOn(Schedulers.io()).subscribe())
        }
        // Each Flowables.zip pairs emissions by position and waits until every source has emitted;
        // the item/detail pair and the state/item/isSeller triple only bind once each stream has
        // produced a value. observeRelatedItems is subscribed twice: firstElement hands only the
        // first list to similarItemsView, while loadSimilarItems runs for every emission. The
        // offer screen comes from combineLatest, so it opens only after both the partners list and
        // the offer price have emitted.
        disposables.addAll(itemDetailViewModel.fetchItem(itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).r(this::finishOnError).compose(ActivityTransformer.of(this)).subscribe(),
                Flowables.zip(itemDetailViewModel.observeItem(), itemDetailViewModel.observeItemDetail()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::bindItemInfo, Functions::logError),
                itemDetailViewModel.observeRelatedItems().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onSuccess = similarItemsView::setSimilarItems),
                itemDetailViewModel.observeRelatedItems().flatMapCompletable(this::loadSimilarItems).subscribe({}, Functions::logError),
                itemDetailViewModel.observeLikeStatus(itemId).subscribeOn(Schedulers.io()).subscribe({}, Functions::logError),
                Flowables.zip(itemDetailViewModel.observeItemState(itemId), itemDetailViewModel.observeItem(), itemDetailViewModel.observeIsSeller()) { state, item, isSeller -> Triple(state, item, isSeller) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::logError, onNext = { (state, item, isSeller) -> photosViewOf(this).updateState(state, item.updated, isSeller) }),
                itemDetailViewModel.observeEditButtonVisible(itemId).observeOn(AndroidSchedulers.mainThread()).subscribe(transactionOperationsView::setEditButtonVisibility, Functions::logError),
                itemDetailViewModel.observeOrderStatusButtonVisible(itemId).observeOn(AndroidSchedulers.mainThread()).subscribe(transactionOperationsView::setOrderStatusButtonVisibility, Functions::logError),
                itemDetailViewModel.observePromotable(itemId).doOnNext(this::onCartInfoChanged).observeOn(AndroidSchedulers.mainThread()).subscribe(transactionOperationsView::setPromotability),
                itemDetailViewModel.observeOfferToLikerExpirationTime().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::onBottomSpaceChanged).subscribe(transactionOperationsView::setOfferToLikerExpirationTime, Functions::logError),
                itemDetailViewModel.observeOfferToLikerGuideVisible().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(transactionOperationsView::setOfferToLikerGuideVisibility, Functions::logError),
                itemDetailViewModel.observeIsSeller().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { isSeller ->
                    photosViewOf(this).reportItem.visibility = if (isSeller) View.GONE else View.VISIBLE
                    photosViewOf(this).sellerOptions.visibility = if (isSeller) View.VISIBLE else View.GONE

                    if (isSeller) {
                        // The sheet is only hidden for sellers; a later false value does not show
                        // it again.
                        notificationSheetOf(this).visibility = View.GONE
                    }
                }),
                itemDetailViewModel.observeLikeCountVisible().observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateLikeButton),
                itemDetailViewModel.observeLikers().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleViewEvents),
                itemDetailViewModel.observeSellerFlag().y().observeOn(AndroidSchedulers.mainThread()).filter(this::shouldUpdateVisibility).subscribe(this::setSimilarItemsVisible),
                actionBarContent.observeRefreshTapped().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onItemRefreshed),
                observeReportTapped().flatMapCompletable(this::createItemLikeRequest).subscribeBy(onError = Functions::logError),
                itemDetailViewModel.observeDeleteRequest().observeOn(Schedulers.io()).flatMapCompletable(this::createLikeRequest).subscribe(),
                Flowable.g0(actionBarContent.observeLikeTapped(), floatingActionButton.throttledClicks(), itemDetailViewModel.observeLikeSignal())
                        .flatMapCompletable(this::createOptionLikeRequest).subscribe(),
                itemDetailViewModel.observeItem().map { item -> item.status }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    updateSellerOptionsVisibility(this, it, photosViewOf(this).sellerOptions)
                }),
                observeSellerOptionTapped().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    popupMenuOf(this)?.show()
                }),
                transactionOperationsView.observeEditTapped().flatMapCompletable(this::handleEditTap).subscribe(),

                transactionOperationsView.observeOfferToLikersTapped().doOnNext(this::startSellActivity).subscribe(),
                transactionOperationsView.observePromoteTapped().flatMapCompletable(this::getInitialRequest).subscribe(),

                itemDetailViewModel.openOrderStatusSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openOrderStatus, Functions::logError),
                itemDetailViewModel.startCheckoutSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::startCheckout, Functions::logError),
                itemDetailViewModel.openUserSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::openUserForResult, Functions::logError),
                itemDetailViewModel.reportItemSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::reportItem, Functions::logError),
                itemDetailViewModel.startSellerProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::startSellerProfile, Functions::logError),
                itemDetailViewModel.startBuyerProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::startBuyerProfile, Functions::logError),
                itemDetailViewModel.startUserProfileSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(this::startUserProfile, Functions::logError),
                itemDetailViewModel.gotoLogin.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { showLogin(this) }),
                itemDetailViewModel.deleteModalSignal.observeOn(AndroidSchedulers.mainThread()).subscribe(deleteModal::onOptionSelected),
                itemDetailViewModel.gotoCheckoutWithOfferPrice.observeOn(AndroidSchedulers.mainThread()).map { createCheckoutIntent(it) }.subscribeBy(onError = Functions::logError, onNext = {
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT)
                }),
                Flowables.combineLatest(itemDetailViewModel.observeLocalDeliveryPartners(), itemDetailViewModel.gotoOfferActivityWithOfferPrice).map { (localDeliveryPartners, gotoOfferActivityWithOfferPrice) ->
                    createOfferIntent(localDeliveryPartners, gotoOfferActivityWithOfferPrice)
                }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
                    startActivityForResult(it, REQUEST_CODE_CATEGORY_SEARCH)
                }),
                itemDetailViewModel.vibrate.filter { it }.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { vibrate() }),
                itemDetailViewModel.showPromoteConfirmation.filter { it }.observeOn(AndroidSchedulers.mainThread()).doOnNext(this::showConfirmationToast).flatMapCompletable(this::fetchItemOnPromote).subscribeBy(onError = Functions::logError),

                itemDetailViewModel.observePriceDropStatus().observeOn(AndroidSchedulers.mainThread()).subscribe { showPromoteDialog(it) },

                itemDetailViewModel.gotoUserProfile.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { this.onSellerIdSelected(it.id) }),
                itemDetailControllerOf(this).observeHomeTapped().subscribeBy(onError = Functions::logError, onNext = {
                    tracker.logHomeTap()
                    getHomeRouter(this).goHome(this)
                }),
                itemDetailViewModel.observeQueryChanges().R0(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(this::onMessageReceived).subscribe(),
                itemDetailViewModel.refreshEvents.flatMapMaybe(this::refreshItemIfStale).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleActivityResult),
                similarItemsView.observeItemClicked().map(this::onSimilarItemsClicked).subscribe(),
                similarItemsView.observeItemLiked().observeOn(AndroidSchedulers.mainThread()).doOnNext(this::buildShareTarget).subscribe(this::onShareTargetSelected)
        )
        // Share visibility is bound only under this experiment; otherwise the share view keeps
        // whatever visibility it already has.
        if (itemAnalytics.isEnabled(Experiment.BUYER_REQUEST_PREMIER_AUTH)) {
            itemDetailViewModel.observeItemShareVisibility().subscribeBy(onError = Functions::logError, onNext = {
                photosViewOf(this).shareItem.visibility = if (it) View.VISIBLE else View.GONE
            }).addTo(disposables)
        }

        itemDetailViewModel.fetchCustomFields().subscribeOn(Schedulers.io()).compose(Functions.suppressCompletableError()).subscribe().addTo(disposables)

        // Opens the buy flow first, then tells the view model the cart was opened.
        actionBarContent.observeCartTapped().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            onBuyTapped(this)
            itemDetailViewModel.onCartOpened()
        }).addTo(disposables)

        // combineLatest emits nothing until both the item and the cart have emitted, then emits on
        // each change of either. For a purchasable item with three cart entries, this yields
        // (true, 3).
        Flowables.combineLatest(
                itemDetailViewModel.observeItem().map { item -> isPurchasable(item) },
                itemDetailViewModel.observeCart().map { list -> list.size }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            actionBarContent.setCartVisibilityEligible(it.first)
            actionBarContent.setCartCount(it.second)
        }).addTo(disposables)

        cartNotificationView.observeNotificationTapped().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            onBuyTapped(this)
            tracker.logCartNotificationTap()
        }).addTo(disposables)

        itemDetailViewModel.observeCartLimitReached().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            AlertDialog.Builder(this).apply {
                // Inside apply, `this` is the Builder, so the activity has to be named to resolve
                // the string.
                this.setMessage(this@ItemDetailActivity.getString(R.string.cart_limit_dialog_message))
                this.setPositiveButton(R.string.cart_limit_dialog_positive) { _, _ -> onBuyTapped(this@ItemDetailActivity) }
                // The empty handler gives the button no action beyond the dialog's own dismissal.
                this.setNegativeButton(R.string.cart_limit_dialog_negative) { _, _ -> }
                this.show()
            }
        }).addTo(disposables)

        // Only the first cart-added event in each 500 ms window shows the sheet. For events at 0,
        // 200 and 600 ms, the sheet is set at 0 and 600 ms.
        itemDetailViewModel.observeCartAdded().throttleFirst(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            setNotificationSheet(this, cartAddedNotificationOf(this))
        }).addTo(disposables)

        // The affiliate link is fetched only for registered users.
        if (this.itemDetailViewModel.isRegistered) {
            itemDetailViewModel.fetchAffiliateLink(ShareableObject.ObjectType.ITEM).compose(Functions.suppressCompletableError()).subscribeOn(Schedulers.io()).subscribe().addTo(disposables)
        }

        // Share requests are switched to the io scheduler before requestItemShare runs.
        observeShareTapped().observeOn(Schedulers.io()).flatMapCompletable(this::requestItemShare).compose(Functions.suppressCompletableError()).subscribe().also {
            it.addTo(disposables)
        }

        itemDetailViewModel.observeOpenAffiliateShareLink().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onItemUserTripleLoaded(this, it)
        }.addTo(disposables)

        itemDetailViewModel.observeOpenFireBaseShareLink().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onItemAndUserLoaded(this, it)
        }.addTo(disposables)

        itemDetailViewModel.observeIsAuthenticatedItem().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = this::reLocateLikeButtonForAuthenticateGuaranteeLabel).addTo(disposables)

        // This uses the same experiment check as the share visibility above, so the header and the
        // authentication request click stream are bound only when it is enabled.
        if (itemAnalytics.isEnabled(Experiment.BUYER_REQUEST_PREMIER_AUTH)) {
            itemDetailViewModel.observeBuyerRequestHeaderVisibility().observeOn(AndroidSchedulers.mainThread()).subscribe { setAuthRequirementVisible(it) }.addTo(disposables)
            authenticationRequestView.observeRequestAuthenticationClickEvent().flatMapMaybe(this::observeItemAndDetail).subscribe(this::showLuxBuyerRequestModal).addTo(disposables)
        }

        // The third component of the prompt is not used by the sheet.
        itemDetailViewModel.observeDeliveryOptionSheetPrompt().subscribeBy(onError = Functions::logError, onNext = { (item, detail, _, yg1) -> showDeliveryOptionSheet(item, detail, yg1) }).addTo(disposables)

        // There is no observeOn here, so the dialog is shown on whichever thread the prompt stream
        // emits on.
        itemDetailViewModel.observeSameDayDeliverySheetPrompt().subscribeBy(onError = Functions::logError, onNext = this::showSameDayDeliveryDialog).addTo(disposables)

        itemDetailViewModel.observeSignalToSignUpForLocalPurchase().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            startActivityForResult(SignUpSelectActivity.createIntent(this), REQUEST_CODE_AUTHENTICATION)
        }).addTo(disposables)

        // This applies only when the experiment flag equals "3". The local offer payment data is
        // passed only for local items; otherwise the warning gets null.
        if (itemAnalytics.hasFlag(Experiment.BLACK_STAR_BUYER_SIDE, "3")) {
            itemDetailViewModel.showHighCancelAlert.flatMapMaybe(this::observeLocalDeliveryState).observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onError = Functions::logError, onNext = { (sellerCancelStats, isLocal, localOfferPaidData) ->
                        showSellerCancelWarning(this, sellerCancelStats, if (isLocal) localOfferPaidData.toNullable() else null)
                    }).addTo(disposables)
        }

        // Fetching and observing are separate streams; the list reaches the controller through
        // observeDynamicContents below.
        itemDetailViewModel.fetchDynamicContents().subscribeOn(Schedulers.io()).subscribeBy(onError = Functions::logError).addTo(disposables)

        itemDetailViewModel.observeDynamicContents().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { controller.setDynamicContentList(it) }).addTo(disposables)

        // contentLayout is shown only while the local opt-in request is visible.
        itemDetailViewModel.observeIsLocalOptInRequestVisible().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = { localRequestVisibility ->
            contentLayout.visibility = if (localRequestVisibility) View.VISIBLE else View.GONE
        }).addTo(disposables)

        itemDetailViewModel.observeLocalOptInRequestDisplayModel().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { data -> setLocalOptInRequestDisplayModel(data) }).addTo(disposables)

        itemDetailViewModel.openChatToRequestOptInLocal.observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError,
                onNext = { data -> openChatToRequestOptInLocal(data) }).addTo(disposables)

        // The visibility check runs before the visibility is set, so logging happens only on a
        // change to visible. Repeated true values while the label is already shown are not logged
        // again.
        itemDetailViewModel.observeLocalValueMessageVisible().observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            if (it && localDeliveryLabelOf(this).visibility != View.VISIBLE) {
                tracker.logLocalValueMessageView(itemId)
            }
            localDeliveryLabelOf(this).visibility = if (it) View.VISIBLE else View.GONE
        }).addTo(disposables)

        // Each emission of either stream rebinds the icon, the message and both click listeners
        // for the latest partner and message pair.
        Flowables.combineLatest(itemDetailViewModel.observeLocalDeliveryPartner(), itemDetailViewModel.observeLocalValueMessage()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = Functions::logError, onNext = {
            val (partner, message) = it
            localDeliveryLabelOf(this).setIcon(message.iconUrl)
            localDeliveryLabelOf(this).setMessage(message.message)
            localDeliveryLabelOf(this).setOnClickListener(LocalValueClickListener(this, partner))
            localDeliveryLabelOf(this).setOnHelpCenterLinkClickedListener(HelpCenterLinkListener(this))
        }).addTo(disposables)
    }
}
