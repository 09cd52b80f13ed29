package com.lordemex.ramen.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxrelay3.PublishRelay
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.common.ObjectUtils
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.local.LocalDeliverySheet
import com.lordemex.ramen.local.LocalPurchaseConfigActivity
import com.lordemex.ramen.local.NotificationSheet
import com.lordemex.ramen.local.UPrimeCouponSheet
import com.lordemex.ramen.lux.PromoItemSheet
import com.lordemex.ramen.offer.OfferItemActivity
import com.lordemex.ramen.rx.RxConfirmDialog
import com.lordemex.ramen.rx.RxLoading
import com.lordemex.ramen.search.SearchTrackingParams
import g.a.m.j.c_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import com.lordemex.rx.util.Functions
import java.util.concurrent.TimeUnit

/**
 * Item detail screen: handles activity results, fragment attachment,
 * the delete modal signals, the options menu and the app bar offset.
 */
class ItemDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, ItemDetailActions.Listener,
        PopupMenu.OnMenuItemClickListener, UPrimeCouponSheet.Listener, NotificationSheet.Listener,
        PromoItemSheet.Listener, ItemSheet.Listener, ItemOptionsSheet.Listener, LocalDeliverySheet.Listener {

    private val resultPhotoSubject: PublishSubject<ResultPhoto> by lazy {
        PublishSubject.create<ResultPhoto>()
    }
    private val itemModelRelay: PublishRelay<ItemModel> by lazy {
        PublishRelay.create<ItemModel>()
    }
    private var gridLayoutManager: GridLayoutManager? = null

    private var popupMenu: PopupMenu? = null

    private var offerBannerShown: Boolean = false

    private var fomoEstimateRelay: c_2<Int>? = null

    /**
     * Cleared in onPause, so anything added here stops at the first pause and is not re-subscribed
     * by this class.
     */
    private val disposables = CompositeDisposable()

    /**
     * Cleared only in onDestroy, so the delete modal signals, the local purchase stream and the
     * photo stream stay live across pause and resume.
     */
    private val deliveryDisposables = CompositeDisposable()

    override fun onLocalDeliveryPartnerSelected(partner: LocalDeliveryPartner) {
        itemDetailViewModel.onLocalDeliveryNext()
                .subscribeBy(onError = Functions::onError)
                .addTo(disposables)
        // Errors from this log call are suppressed so a tracking failure never surfaces.
        itemDetailViewModel.logItemLocalModalSameDayTap().compose(Functions.suppressCompletableError()).subscribe()
                .addTo(deliveryDisposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // finish() does not return early, so the checks below still run for this result.
        if (requestCode == REQUEST_CODE_CATEGORY_SEARCH && resultCode == BACK_RESULT_CODE) {
            setResult(BACK_RESULT_CODE)
            finish()
        }
        // && binds tighter than ||, so a refresh result schedules tracking whatever its result
        // code. Checkout and promote schedule it only when cancelled.
        if (requestCode == REQUEST_CODE_CHECKOUT2 && resultCode == Activity.RESULT_CANCELED ||
                requestCode == REQUEST_CODE_ITEM_PROMOTE && resultCode == Activity.RESULT_CANCELED ||
                requestCode == REQUEST_CODE_ITEM_REFRESH) {
            scheduleItemViewTracking()
        }
        if (requestCode == REQUEST_CODE_DEFAULT) {
            if (resultCode == OfferItemActivity.RESULT_CODE_CHECKOUT) {
                // firstElement takes the current item and detail once. If either completes without
                // a value, zip emits nothing and no checkout starts.
                val itemDetail = itemDetailViewModel.observeItem().firstElement()
                val itemDetailListings = itemDetailViewModel.observeItemDetail().firstElement()
                Maybes.zip(itemDetail, itemDetailListings) { item: Item, detail: ItemDetail ->
                    // The listed price is used when no offer price came back
                    val offerPrice = data?.getIntExtra(OfferItemActivity.BUNDLE_KEY_OFFER_PRICE_IN_CENT, item.price)
                            ?: item.price
                    CheckoutActivity.createIntentWithSearchId(
                            this,
                            item,
                            detail,
                            offerPrice,
                            CheckoutActivity.Referral.ItemDetail,
                            searchId,
                            itemViewId,
                            homeViewId,
                            searchResultItemTapTrackingValues
                    )
                }.doOnSuccess {
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT2)
                }.subscribe().also {
                    disposables.add(it)
                }
            } else if (resultCode == OfferItemActivity.RESULT_CODE_LOCAL_PURCHASE) {
                val itemDetail = itemDetailViewModel.observeItem().firstElement()
                val itemDetailListings = itemDetailViewModel.observeItemDetail().firstElement()
                Maybes.zip(itemDetail, itemDetailListings) { item: Item, detail: ItemDetail ->
                    // The listed price is used when no offer price came back
                    val offerPrice = data?.getIntExtra(OfferItemActivity.BUNDLE_KEY_OFFER_PRICE_IN_CENT, item.price)
                            ?: item.price
                    // A missing or wrongly typed partner throws inside zip and reaches
                    // Functions::onError, so no purchase screen opens.
                    val deliveryPartner = data?.getSerializableExtra(
                            OfferItemActivity.BUNDLE_KEY_LOCAL_DELIVERY_PARTNER
                    ) as? LocalDeliveryPartner ?: throw IllegalStateException("No deliveryPartner")
                    LocalPurchaseConfigActivity.createIntentForOffer(this, item, detail, deliveryPartner, offerPrice)
                }.subscribe({
                    startActivityForResult(it, REQUEST_CODE_CHECKOUT2)
                }, Functions::onError).also {
                    disposables.add(it)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                scheduleItemViewTracking()
            }
        }
        // A successful cart result continues the local delivery flow.
        if (requestCode == REQUEST_CODE_CART && resultCode == Activity.RESULT_OK) {
            itemDetailViewModel.onLocalDeliveryNext().subscribe({}, Functions::onError).also { disposables.add(it) }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Runs on every attach, including sheets the fragment manager re-creates after recreation,
        // so restored sheets still report to this screen.
        when (fragment) {
            is UPrimeCouponSheet -> fragment.setListener(this)
            is NotificationSheet -> fragment.setListener(this)
            is ItemSheet -> fragment.setListener(this)
            is ItemOptionsSheet -> fragment.setListener(this)
            is LocalDeliverySheet -> fragment.setListener(this)
            is PromoItemSheet -> fragment.setListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ObjectUtils.prepare(this)
        setContentView(R.layout.activity_item_detail)
        // Three columns, scrolling vertically, not reversed.
        gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)

        setUpToolbar()
        setupContentsView()
        appBarLayout.addOnOffsetChangedListener(this)
        confirmationToast.setOnClickListener { onConfirmationToastClicked() }
        itemDeleteModal.observeCloseDeleteModalSignal().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onDeleteModalClose()
        }.also { deliveryDisposables.add(it) }
        itemDeleteModal.observeListNewItemSignal().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onListNewItem()
        }.also { deliveryDisposables.add(it) }
        itemDeleteModal.observeManageListingSignal().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onManageListing()
        }.also { deliveryDisposables.add(it) }
        itemDeleteModal.observeContinueShoppingSignal().observeOn(AndroidSchedulers.mainThread()).subscribe {
            onContinueShopping()
        }.also { deliveryDisposables.add(it) }
        observeKeyboardLayout(coordinatorLayout)

        // The promote flow opens only on first creation. The extra is then removed from the intent
        // so later reads of it do not open the flow again.
        if (intent.getBooleanExtra("isOpenPromote", false) && savedInstanceState == null) {
            itemDetailViewModel.observeSellerCheck()
                    .firstElement()
                    .compose(Functions.suppressMaybeError())
                    .flatMapCompletable {
                        getSellerCheckObservable(this, it)
                    }
                    .subscribe().also {
                        disposables.add(it)
                    }
            val intent = intent
            intent.removeExtra("isOpenPromote")
            setIntent(intent)
        }

        itemDetailViewModel.setItemId(getDisplayedTitle())
        itemDetailViewModel.setSearchType((intent.getSerializableExtra("searchType") as? TrackRequest.SearchType))
        itemDetailViewModel.setSearchCriteria((intent.getSerializableExtra("searchCriteria") as? SearchCriteria))

        // The item view is logged only on first creation. A recreated screen restores the banner
        // flag instead.
        if (savedInstanceState == null) {
            itemDetailViewModel
                    .logItemView(intent.getSerializableExtra("searchTrackingParams") as? SearchTrackingParams)
                    .subscribeOn(Schedulers.io())
                    .compose(Functions.suppressCompletableError())
                    .subscribe()
                    .also { disposables.add(it) }
        } else {
            offerBannerShown = savedInstanceState.getBoolean("offerBannerShown", false)
        }

        if (!itemDetailViewModel.isLoading()) {
            // The listener is not removed, so the bounds are re-cached after every layout pass.
            floatingActionButton.viewTreeObserver.addOnGlobalLayoutListener {
                cacheFloatingButtonBounds()
            }
            showOfferModal()
        }

        // The item loads only on first creation. A recreated screen keeps what the view model
        // already holds.
        if (savedInstanceState == null) {
            itemDetailViewModel.loadItem()
        }

        contentsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Scrolling down hides the similar items and scrolling up shows them again. A call
                // is made only when the visibility would actually change, and dy == 0 changes
                // nothing.
                if (similarItemsView.visibility == View.VISIBLE && dy > 0) {
                    itemDetailViewModel.setSimilarItemsHidden(true)
                } else if (similarItemsView.visibility != View.VISIBLE && dy < 0) {
                    itemDetailViewModel.setSimilarItemsHidden(false)
                }
            }
        })

        notificationSheet.setTitle(getString(R.string.item_my_like_added))
        notificationSheet.setCTATitle(getString(R.string.item_go_to_my_like))
        cartNotificationView.setTitle(getString(R.string.one_item_added_to_your_cart))

        itemDetailViewModel.checkShouldShowFomoToast()
                .subscribeOn(Schedulers.io())
                .subscribe().also {
                    disposables.add(it)
                }

        // The 2000 ms delay runs off the main thread, and observeOn brings the result back before
        // the UI is touched.
        itemDetailViewModel.observeShowFomoToast()
                .delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onFomoEstimateChanged(it) }
                .also {
                    disposables.add(it)
                }

        itemDetailViewModel.observeProceedToLocalPurchase()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Functions::onError, onNext = { (item, itemDetail, deliveryPartner) ->
                    startLocalPurchaseConfig(item, itemDetail, deliveryPartner)
                })
                .also { deliveryDisposables.add(it) }

        // zip pairs the nth distinct photo list with the nth visibility value. Each view update
        // therefore needs a new value from both streams, and a repeated photo list produces no
        // update.
        Flowables.zip(itemDetailViewModel.observeItemPhotos().distinctUntilChanged(),
                itemDetailViewModel.observeAskMorePhotoVisibility())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = Functions::onError, onNext = { (photos, askMorePhotoVisible) ->
                    itemPhotosView.setPhotos(photos, askMorePhotoVisible)
                })
                .also { deliveryDisposables.add(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model and the long-lived subscriptions once the screen is gone for
        // good.
        itemDetailViewModel.release()
        deliveryDisposables.clear()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_activate -> {
                tracker.logActivateItemTap()
                // The call runs on io while RxLoading blocks the screen. Completion is observed on
                // main because it shows a Toast.
                itemDetailViewModel
                        .activateItem()
                        .subscribeOn(Schedulers.io())
                        .compose(RxLoading(this).blockCompletable(R.string.loading_process))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::onError, onComplete = {
                            Toast.makeText(this@ItemDetailActivity, R.string.item_activated, Toast.LENGTH_SHORT).show()
                        })
                        .also { disposables.add(it) }
                return true
            }
            R.id.menu_deactivate -> {
                tracker.logDeactivateItemTap()
                itemDetailViewModel
                        .deactivateItem()
                        .subscribeOn(Schedulers.io())
                        .compose(RxLoading(this).blockCompletable(R.string.loading_process))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = Functions::onError, onComplete = {
                            Toast.makeText(this@ItemDetailActivity, R.string.item_deactivated, Toast.LENGTH_SHORT).show()
                        })
                        .also { disposables.add(it) }
                return true
            }
            R.id.menu_delete -> {
                tracker.logDeleteItemTap()
                // filter passes only a confirmed answer. Cancelling completes without deleting.
                RxConfirmDialog(this)
                        .confirm(R.string.delete_item_confirmation, R.string.ok, R.string.cancel)
                        .filter { it }
                        .flatMapCompletable { itemDetailViewModel.deleteItem() }
                        .subscribe({ }, { Functions.onError(it) })
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and -totalScrollRange when fully
     * collapsed. With a range of 300, an offset of -120 gives 180 and keeps the bar transparent,
     * while -300 gives 0 and makes it visible. A null layout leaves the mode unchanged.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val appBarLayoutTotalScrollRange = appBarLayout?.totalScrollRange ?: return
        if (appBarLayoutTotalScrollRange + verticalOffset > 0) {
            actionBarContentView.setMode(ItemDetailActionBarContentView.Mode.TRANSPARENT, getItemAnalytics())
            itemDetailViewModel.isActionBarTransparent.b(true)
        } else {
            actionBarContentView.setMode(ItemDetailActionBarContentView.Mode.VISIBLE, getItemAnalytics())
            itemDetailViewModel.isActionBarTransparent.b(false)
        }
    }

    override fun onPause() {
        // Similar items are updated before disposables is cleared.
        super.onPause()
        updateSimilarItems()
        disposables.clear()
    }

    companion object {
        /**
         * Every code comes from BaseActivity.nextRequestCode() when the companion initialises, in
         * declaration order. BACK_RESULT_CODE is drawn from the same source but is used as a
         * result code.
         */
        @JvmField
        val REQUEST_CODE_CATEGORY_SEARCH = BaseActivity.nextRequestCode()

        @JvmField
        val REQUEST_CODE_CHILD_SCREEN = BaseActivity.nextRequestCode()

        private val REQUEST_CODE_CHECKOUT2 = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_ITEM_REFRESH = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_ITEM_PROMOTE = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_DEFAULT = BaseActivity.nextRequestCode()
        private val REQUEST_CODE_CART = BaseActivity.nextRequestCode()
        private val BACK_RESULT_CODE = BaseActivity.nextRequestCode()
    }

}
