/*
 * Shows the item screen's header and keeps it in step with the item detail view model while
 * attached. The constructor inflates the layout and binds child views; attaching injects the view
 * model and services through the host context's component, then bindViewModel subscribes every
 * stream into one CompositeDisposable that detaching clears. View-model state reaches child views
 * on the main thread, and taps flow out either to the view model (offers, purchases, asking
 * prices, free rewards) or to the listener that the Epoxy model sets. For sellers, a processor
 * turns the seller flag into a liked-user fetch whose result fills a horizontal list.
 */
package com.lordemex.ramen.detail

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.di.component.ItemDetailComponent
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.BooleanUtil
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.rx.util.Functions
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.customfield.CustomFieldPair
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.koin.java.KoinJavaComponent

/**
 * The host context must be both an ItemDetailComponent.ComponentHolder and an Activity, because
 * onAttachedToWindow and requestLikedUserDetail cast it to each.
 */
class ItemInfoHeaderView(context: Context) : RelativeLayout(context) {
    /**
     * Set by ItemDetailComponent.inject during onAttachedToWindow; reading any of these four
     * before the first attach throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var viewModel: ItemDetailViewModel
    @Inject lateinit var masterData: MasterData
    @Inject lateinit var remoteConfig: FirebaseRemoteConfig
    @Inject lateinit var experimentService: ExperimentService

    /**
     * Filled by ButterKnife.bind in init from the inflated layout, so each of these views is
     * available from construction onward.
     */
    @BindView(R.id.hash_tags_view) lateinit var hashTagsView: ItemHashTagsView
    @BindView(R.id.item_detail_info_view) lateinit var itemDetailInfoView: ItemDetailInfoView
    @BindView(R.id.item_info_view) lateinit var itemInfoView: ItemInfoView
    @BindView(R.id.liked_user_list) lateinit var likedUserList: RecyclerView
    @BindView(R.id.likes_count) lateinit var likesCount: TextView
    @BindView(R.id.likes_count_area) lateinit var likesCountArea: View
    @BindView(R.id.likes_count_area_for_seller) lateinit var likesCountAreaForSeller: View
    @BindView(R.id.likes_count_for_seller) lateinit var likesCountForSeller: TextView
    @BindView(R.id.operation_view) lateinit var operationView: CheckoutOperationsView
    @BindView(R.id.promotion_label) lateinit var promotionLabel: LinearLayout
    @BindView(R.id.secure_payment_options) lateinit var securePaymentOptions: SecurePaymentOptionsView
    @BindView(R.id.seller_info_view) lateinit var sellerInfoView: ItemSellerInfoView
    @BindView(R.id.similar_item_title) lateinit var similarItemTitle: TextView

    /**
     * Holds every subscription made in bindViewModel; clear() rather than dispose() leaves it
     * reusable, so a later attach can add new subscriptions to it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set by ItemInfoHeaderModel.bind; while it is null, taps routed to it are dropped because
     * every call goes through the safe-call operator.
     */
    var listener: ItemInfoHeaderListener? = null
    /**
     * Each value triggers one fetchLikedUsers call; a PublishProcessor keeps no values, so an
     * emission reaches the fetch only if its subscription in bindViewModel is already live.
     */
    private val likedUserRequests = PublishProcessor.create<Boolean>()

    init {
        // Inflation must come before ButterKnife.bind, which looks up the @BindView ids inside the
        // views just added to this layout.
        inflate(context, R.layout.view_item_detail_item_content, this)

        ButterKnife.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (context as ItemDetailComponent.ComponentHolder).component()?.inject(this)

        // Injection must precede this call because bindViewModel reads the injected fields at
        // once; if component() returns null, injection is skipped and a first attach fails on the
        // unset fields. Each reattach injects again and subscribes anew, since detaching cleared
        // the old subscriptions.
        bindViewModel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Ends every stream from bindViewModel so that no callback touches the views while
        // detached; purchase, offer and fetch Completables still running are disposed with them.
        disposables.clear()
    }

    /**
     * Experiment flags are read once here, so a flag change shows only after the next attach. Each
     * stream below is subscribed as its argument is evaluated, in order, and UI work is moved to
     * the main thread with observeOn.
     */
    private fun bindViewModel() {
        if (experimentService.isEnabled(ExperimentKey.RECOMMENDED_ITEMS_FOR_YOU)) {
            similarItemTitle.text = resources.getString(R.string.recommended_items)
        }

        if (experimentService.isEnabled(ExperimentKey.ITEM_DETAIL_INSTANT_BUY_COPY)) {
            operationView.setBuyButtonStringResource(R.string.instant_buy)
        } else {
            operationView.setBuyButtonStringResource(R.string.buy_now)
        }

        // Hash tags depend only on the item detail, so this stream redraws them on every detail
        // emission, independently of the combined stream below.
        disposables.addAll(viewModel.observeItemDetail()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            hashTagsView.setHashTags(it)
                        },
                        Functions::onError
                ),
                Observables.combineLatest(
                        viewModel.observeItem(),
                        viewModel.observeItemDetail(),
                        viewModel.observeShippingFromArea(),
                        { item, itemDetail, shippingFromArea ->
                            Triple(item, itemDetail, shippingFromArea)
                        }
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { triple ->
                            val (item, itemDetail, shippingFromArea) = triple

                            // combineLatest emits only after item, item detail and shipping area
                            // have each emitted once, then again whenever any one changes, with
                            // the latest three values; e.g. a new shipping area alone redraws
                            // price, page view and info with the unchanged item.
                            itemInfoView.setPriceAndTimeStamp(item)
                            itemInfoView.setPageView(item)

                            itemDetailInfoView.bind(item, itemDetail, shippingFromArea, masterData)

                            // The free-reward layout needs both the view model's flag and the
                            // detail's canClaimFreeReward; otherwise the normal price shows and
                            // the claim button is hidden, so each emission sets the button's
                            // visibility one way or the other.
                            if (viewModel.isFreeRewardEnabled() && BooleanUtil.isTrue(itemDetail.canClaimFreeReward)) {
                                itemInfoView.showFreeReward(item)
                                operationView.setFreeRewardClaimButtonVisibility(true)
                                operationView.setTextWithPrice(item)
                            } else {
                                itemInfoView.showPrice(item, itemDetail)
                                operationView.setFreeRewardClaimButtonVisibility(false)
                            }
                        }, ErrorReporter.errorConsumer()),
                viewModel.observeIsSelling()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { operationView.setOfferability(it) },
                                Functions::onError
                        ),
                viewModel.observeCanBuy()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Buy and cart buttons share the single canBuy value, so they
                                    // always appear or hide together.
                                    operationView.setBuyButtonVisibility(it)
                                    operationView.setCartButtonVisibility(it)
                                },
                                Functions::onError
                        ),
                operationView.cartButtonTapAreaClicks
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onAddToCartTapped() },
                viewModel.observeOfferable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(operationView::setOfferButtonColor),
                viewModel.observeIsOfferButtonColored()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(operationView::setOfferButtonColor),
                Observable.combineLatest(
                        viewModel.observeItem(),
                        viewModel.observeLikesCount(),
                        BiFunction<Item, List<Double>, Pair<Item, List<Double>>> { item, likesCount ->
                            Pair(item, likesCount)
                        }
                ).distinctUntilChanged(
                ).observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (item, likesCount) ->
                            itemInfoView.refresh()
                            // distinctUntilChanged compares the whole Pair, so an emission equal
                            // to the previous item and likes list is skipped and
                            // notifyItemPriceShown is not repeated for it.
                            operationView.bindPresetOfferOptions(item, likesCount)
                            viewModel.notifyItemPriceShown()
                        },
                viewModel.observeLikesCountInt
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateLikesCount),
                hashTagsView.tagTapObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            listener?.onHashTagTapped(it)
                        },
                viewModel.observeSimilarItems()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::updateSimilarItemsTitle,
                                Functions::onError
                        ),
                itemDetailInfoView.observeLikesCountTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onLikesCountTapped() },
                itemDetailInfoView.observeSimilarItemsTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onSimilarItemsTapped() },
                itemDetailInfoView.observeDescriptionTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onDescriptionTapped() },
                itemDetailInfoView.observeCategoryTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onCategoryTapped(it) },
                itemDetailInfoView.observeBrandTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onBrandTapped(it) },
                itemDetailInfoView.observeLikesCountAreaTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onLikesCountAreaTapped() },
                sellerInfoView.observeSellerNameTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onSellerNameTapped(it) },
                sellerInfoView.observeSellerAvatarTaps()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onSellerAvatarTapped(it) },
                sellerInfoView.ratingTouchSellerIds()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { listener?.onSellerInfoTapped() },
                // Message and "Ask the seller" open the chat with the seller (the screen's listener is also its ItemDetailEvents.Listener).
                Observable.merge(sellerInfoView.messageSellerClicks().toObservable(), itemDetailInfoView.observeAskMoreDescriptionTaps())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { (listener as? ItemDetailEvents.Listener)?.onMessageClicked() },
                operationView.observeAskingPrice()
                        .flatMapCompletable {
                            // Validate the asking price, then submit it
                            viewModel.validateAskingPrice(it).andThen(viewModel.submitAskingPrice(it))
                        }
                        .subscribeBy(onError = Functions::onError),
                operationView.observeFreeRewardTaps()
                        .withLatestFrom(viewModel.observeCanClaimFreeReward())
                        .map { (_, canClaim) -> canClaim }
                        .flatMapCompletable {
                            // withLatestFrom drops any tap made before observeCanClaimFreeReward
                            // has emitted; each tap that passes becomes that latest flag, which
                            // picks claiming or showing the unavailable message, both subscribed
                            // on the io scheduler.
                            when (it) {
                                true -> viewModel.claimFreeReward().subscribeOn(Schedulers.io())
                                false -> viewModel.showFreeRewardUnavailable().subscribeOn(Schedulers.io())
                            }
                        }.subscribeBy(onError = Functions::onError, onComplete = {}),
                viewModel.observeAskMoreDescriptionVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { itemDetailInfoView.setAskMoreDescriptionVisibility(it) },
                                Functions::onError
                        ),
                viewModel.observeSecurePaymentOptionsVisible()
                        .map { if (it) View.VISIBLE else View.GONE }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The visibility was mapped upstream, so only VISIBLE reloads the
                            // icons from availablePaymentMethodIcons and remoteConfig; hiding
                            // leaves the last icons in place.
                            securePaymentOptions.visibility = it
                            if (it == View.VISIBLE) {
                                val paymentOptions = viewModel.availablePaymentMethodIcons

                                securePaymentOptions.showPaymentIcons(paymentOptions, remoteConfig)
                            }
                        }),
                viewModel.observeOfferOptionVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { securePaymentOptions.setMakeOfferVisibility(it) },
                                Functions::onError
                        ),
                viewModel.observeBuyNowOptionVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { securePaymentOptions.setBuyNowVisibility(it) },
                                Functions::onError
                        ),
                viewModel.observePaypalOptionVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { securePaymentOptions.setBuyWithPayPalVisibility(it) },
                                Functions::onError
                        ),
                viewModel.observeSecurePaymentNoteVisible()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { securePaymentOptions.setSecurePaymentNoteVisible(it) },
                                Functions::onError
                        ),
                Flowable.merge(
                        operationView.observeOfferTaps().doOnNext {
                            // Each source tracks its own action before the merge, so the bottom
                            // bar's offer tap is recorded apart from the middle section's; every
                            // tap then runs requestLikedUserDetail, which starts the offer behind
                            // a loading message.
                            viewModel.trackAction(ItemDetailViewModel.Action.OFFER)
                        },
                        securePaymentOptions.observeOfferTaps().doOnNext {
                            viewModel.trackAction(ItemDetailViewModel.Action.OFFER_MIDDLE)
                        }
                ).flatMapCompletable {
                    requestLikedUserDetail()
                }.subscribe(Action {
                    /** No-op */
                }, ErrorReporter.errorConsumer()),
                Flowable.merge(
                        operationView.observeBuyNowTaps().doOnNext {
                            // Tracking happens before the filter below, so a tap is recorded even
                            // when isCheckoutAllowed then blocks the purchase.
                            viewModel.trackAction(ItemDetailViewModel.Action.BUY_NOW)
                        },
                        securePaymentOptions.observeBuyNowTaps().doOnNext {
                            viewModel.trackAction(ItemDetailViewModel.Action.BUY_NOW_MIDDLE)
                        }
                ).filter {
                    // Checked at each tap with the BUY_NOW reason; only allowed taps reach buyNow,
                    // which runs on the io scheduler.
                    viewModel.isCheckoutAllowed(ItemDetailViewModel.Reason.BUY_NOW)
                }.flatMapCompletable {
                    viewModel.buyNow().subscribeOn(Schedulers.io())
                }.subscribe(Action {
                    /** No-op */
                }, ErrorReporter.errorConsumer()),
                securePaymentOptions.observePaypalTaps()
                        .doOnNext {
                            // As with buy now, the PayPal tap is tracked first and then gated by
                            // isCheckoutAllowed with its own reason.
                            viewModel.trackAction(ItemDetailViewModel.Action.BUY_WITH_PAYPAL)
                        }
                        .filter {
                            viewModel.isCheckoutAllowed(ItemDetailViewModel.Reason.BUY_WITH_PAYPAL)
                        }
                        .flatMapCompletable {
                            viewModel.buyWithPaypal().subscribeOn(Schedulers.io())
                        }
                        .subscribe(Action {
                            /** No-op */
                        }, ErrorReporter.errorConsumer()),
                viewModel.observeIsSeller()
                        .filter { it }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = Functions::onError,
                                onNext = {
                                    itemInfoView.setPageViewVisibility(true)
                                    refreshLikedUsers()
                                }
                        ),
                likedUserRequests.flatMapCompletable {
                    // A Completable carries no data, so the only liked-user list this view draws
                    // comes from observeDetailedLikedUsers below.
                    viewModel.fetchLikedUsers()
                            .subscribeOn(Schedulers.io())
                            .compose(ErrorReporter.transformer())
                }.subscribeBy(
                        onError = Functions::onError,
                        onComplete = {}
                ),
                viewModel.observeDetailedLikedUsers()
                        .map { it.toUsers() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = Functions::onError,
                                onNext = this::updateLikesForSeller
                        )
        )

        // Custom fields are subscribed on the io scheduler and delivered on the main thread, where
        // setCustomFields hands them to the info view.
        disposables.add(viewModel.observeCustomFields()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                this::setCustomFields,
                Functions::onError
            )
        )

        // Added only while this experiment is on; the label is shown when isFreeShipping returns
        // true for the detail's shippingPayerId and set to GONE otherwise.
        if (experimentService.isEnabled(ExperimentKey.NEW_TILE_OVERLAY)) {
            disposables.add(viewModel.observeItemDetail()
                    .map { viewModel.isFreeShipping(it.shippingPayerId) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        itemInfoView.freeShippingLabel.visibility = if (it) View.VISIBLE else View.GONE
                    })
        }

        // When this experiment is off no subscription exists, so the promotion label keeps
        // whatever visibility the layout gave it.
        if (experimentService.isEnabled(ExperimentKey.AUTO_PRICE_DROP)) {
            disposables.add(
                    viewModel.observePromotionLabelVisibility()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                promotionLabel.visibility = if (it) View.VISIBLE else View.GONE
                            }
            )
        }

        // A tap on a badge or on its help icon asks for the badges' help.
        sellerInfoView.sellerBadgeEvents().let {
            disposables.add(
                    it.observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                listener?.onSellerBadgeHelpTapped()
                            }
            )
        }
    }

    /**
     * Starts the offer through viewModel.startOffer, showing the loading message while it runs on
     * the io scheduler, then passes it through ActivityDialogs.bindCompletable with the host
     * Activity.
     */
    private fun requestLikedUserDetail(): Completable {
        return viewModel.startOffer()
                .compose(LoadingTransformer<Any>(context).withMessage(R.string.loading_normal))
                .subscribeOn(Schedulers.io())
                .compose(ActivityDialogs.bindCompletable(context as Activity))
    }

    @OnClick(R.id.buyer_guarantee_label)
    fun onBuyerGuaranteeTapped() {
        // Wired by ButterKnife.bind in init, so this click handler is active even before attach;
        // it does nothing while listener is null.
        listener?.onBuyerGuaranteeRequested()
    }

    private fun refreshLikedUsers() {
        // Swaps the buyer's likes area for the seller's one, whose tap goes to
        // onLikesForSellerTapped.
        likesCountAreaForSeller.visibility = View.VISIBLE
        likesCountArea.visibility = View.GONE
        likesCountAreaForSeller.setOnClickListener {
            listener?.onLikesForSellerTapped()
        }

        // reverseLayout is true, so the horizontal list lays its users out starting from the end
        // side.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        likedUserList.run {
            // A new adapter is set on each call, so updateLikesForSeller always fills the adapter
            // currently attached.
            adapter = LikedUserAdapter(context)
            this.layoutManager = layoutManager
            // Keeps a repeated call, from a later seller emission, from stacking another spacing
            // decoration on the list.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                        SpacingItemDecoration()
                )
            }
        }

        // Emitted once the list is ready; the fetch subscription already exists, because the
        // seller flag is observed on the main thread and so arrives after bindViewModel has
        // returned.
        likedUserRequests.onNext(true)
    }

    private fun setCustomFields(displayModel: List<CustomFieldPair>) {
        itemDetailInfoView.setCustomFields(displayModel)
    }

    private fun updateSimilarItemsTitle(response: SimilarItemsResponse) {
        // Only ever shows the title: a null itemIds leaves its current visibility as it was.
        if (response.itemIds != null) {
            similarItemTitle.visibility = View.VISIBLE
        }
    }

    private fun updateLikesCount(numberOfLikes: Int) {
        // The count both chooses the plural form and fills the placeholder, e.g. 1 selects the
        // "one" quantity and 5 the "other" quantity for English.
        likesCount.text = resources.getQuantityString(R.plurals.likes, numberOfLikes,
                numberOfLikes)
    }

    private fun updateLikesForSeller(likedUsers: List<User>?) {
        // Null and empty lists both hide the seller's count and leave the list adapter untouched.
        if (likedUsers.isNullOrEmpty()) {
            likesCountForSeller.visibility = View.GONE
            return
        }

        likesCountForSeller.visibility = View.VISIBLE
        // likedUsers is non-null past the check; its size is passed twice, once to choose the
        // plural and once as the format argument, e.g. 3 users give the form for 3.
        likesCountForSeller.text = resources.getQuantityString(
            R.plurals.likes_for_seller,
            likedUsers!!.size,
            likedUsers.size
        )

        // Replace the adapter's users and refresh the leading rows
        val adapter = likedUserList.adapter as? LikedUserAdapter
        // The adapter is null or of another type until refreshLikedUsers has set a
        // LikedUserAdapter; until then only the count text updates.
        if (adapter != null) {
            adapter.clearUsers()
            adapter.addUsers(likedUsers.toList())
            // Only positions 0, 1 and 2 are notified here, whatever the size of the new list.
            adapter.notifyItemRangeChanged(0, 3)
        }
    }

    /**
     * Implemented by the screen holding the list; each method is called from a tap stream in
     * bindViewModel, a click listener or the buyer guarantee click, all on the main thread.
     */
    interface ItemInfoHeaderListener {
        fun onSimilarItemsTapped()
        fun onSellerInfoTapped()
        fun onSellerNameTapped(sellerName: String)
        fun onSellerAvatarTapped(sellerName: String)
        fun onCategoryTapped(itemCategory: ItemCategory)
        fun onBrandTapped(itemBrand: ItemBrand)
        fun onDescriptionTapped()
        fun onLikesCountTapped()
        fun onLikesCountAreaTapped()
        fun onLikesForSellerTapped()
        fun onHashTagTapped(tagName: String)
        fun onBuyerGuaranteeRequested()
        fun onSellerBadgeHelpTapped()
        fun onAddToCartTapped()
    }
}

/** Fills the header's fields: the item's view model from the screen's component, the rest from the app's graph. */
fun ItemDetailComponent.inject(view: ItemInfoHeaderView) {
    // Runs on every attach, so all four fields are reassigned each time; only the view model comes
    // from the screen's component.
    view.viewModel = itemDetailViewModel()
    view.masterData = KoinJavaComponent.get(MasterData::class.java)
    view.remoteConfig = KoinJavaComponent.get(FirebaseRemoteConfig::class.java)
    view.experimentService = KoinJavaComponent.get(ExperimentService::class.java)
}

/** The header as the first row of the item screen's list (ItemDetailController); its taps go to listener. */
class ItemInfoHeaderModel : EpoxyModel<ItemInfoHeaderView>() {
    private var listener: ItemInfoHeaderView.ItemInfoHeaderListener? = null

    /**
     * Returns the model itself so the call can be chained while the list is built.
     */
    fun listener(listener: ItemInfoHeaderView.ItemInfoHeaderListener) = apply { this.listener = listener }

    /**
     * The layout id also serves Epoxy as this model's view type, while buildView below creates the
     * view, which inflates that same layout on its own.
     */
    override fun getDefaultLayout() = R.layout.view_item_detail_item_content

    override fun buildView(parent: ViewGroup) = ItemInfoHeaderView(parent.context)

    /**
     * Only the listener is handed over; item data reaches the view through the view-model streams
     * it subscribes on attach, not through the model.
     */
    override fun bind(view: ItemInfoHeaderView) {
        view.listener = listener
    }
}
