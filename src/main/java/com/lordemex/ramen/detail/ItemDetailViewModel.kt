package com.lordemex.ramen.detail

import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.ramen.checkout.PaymentLogo
import com.lordemex.ramen.customfield.CustomFieldPair
import com.lordemex.ramen.data.api.proto.ShippingFromArea
import com.lordemex.dashi.data.api.UserStatsApi
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.data.api.proto.GetItemPriceDropResponse
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.LikeDetail
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest
import com.lordemex.ramen.cart.CartRepository
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellerCancelStats
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.data.api.proto.UpdateItemStatusRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.data.api.proto.UserStatsResponse
import com.lordemex.ramen.service.tracking.Tracker
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.ItemGridContent
import com.lordemex.ramen.data.api.proto.Pagination
import com.lordemex.ramen.dynamiccontent.DynamicContent
import io.reactivex.rxkotlin.Observables
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.ShareableObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import login.LoginStateSource

/**
 * The item screen's state: the item and its detail as the backend serves them, and the seller's
 * price drop (the price the item would drop to, how far below the seller's lowest price that is,
 * whether it can drop) that the price-drop sheet shows and saves.
 */
class ItemDetailViewModel(
    val itemId: String,
    val itemViewId: String?,
    val homeViewId: String?,
    val viewSource: String?,
    private val itemApi: ItemApi,
    private val loginState: LoginStateSource,
    private val cartRepository: CartRepository,
    private val tracker: Tracker,
    private val userStatsApi: UserStatsApi,
    private val chatApi: ChatApi,
    private val masterApi: MasterApi,
    private val offerApi: OfferApi
) {
    /** What the price-drop sheet offers: the drop, nothing (the item can't drop), or another item. */
    enum class ItemPriceDropViewState { PROMOTABLE, NOT_PROMOTABLE, TRY_OTHER_ITEM }

    private val item = BehaviorSubject.create<Item>()
    private val itemDetail = BehaviorSubject.create<ItemDetail>()
    private val priceDrop = BehaviorSubject.create<GetItemPriceDropResponse>()
    private val seller = BehaviorSubject.create<User>()
    private val shareLink = PublishSubject.create<Pair<Item, User>>()
    private val sellerProfile = BehaviorSubject.create<UserProfile>()
    private val sellerStats = BehaviorSubject.create<UserStatsResponse>()

    /** Loads the item with the viewer's like; an item the backend does not have fails with its ApiException. */
    fun fetchItem(itemId: String): Completable = itemApi.get(itemId)
        .doOnSubscribe { loading = true }
        .doFinally { loading = false }
        .doOnSuccess { response ->
            liked.onNext(response.liked)
            response.dataSet.items[itemId]?.let { item.onNext(it); likeCount.onNext(it.likes) }
            response.dataSet.itemDetails[itemId]?.let(itemDetail::onNext)
            response.dataSet.items[itemId]?.let { response.dataSet.users[it.sellerId] }?.let(seller::onNext)
            response.dataSet.items[itemId]?.let { response.dataSet.userProfiles[it.sellerId] }?.let(sellerProfile::onNext)
        }.ignoreElement()

    fun observeItem(): Observable<Item> = item

    fun observeItemDetail(): Observable<ItemDetail> = itemDetail

    fun fetchPriceDrop(itemId: String?): Completable =
        itemApi.getItemPriceDrop(itemId, null).doOnSuccess(priceDrop::onNext).ignoreElement()

    fun promotePrice(): Observable<Int> = priceDrop.map { it.droppedPrice }

    fun lessThanLowestPrice(): Observable<Int> = priceDrop.map { it.priceDropRate }

    /** Limits of the item itself leave it where it is; the seller's own limit sends them to another item. */
    fun priceDropViewState(): Observable<ItemPriceDropViewState> = priceDrop.map {
        when (it.status) {
            ItemPriceDropStatus.DROPPABLE -> ItemPriceDropViewState.PROMOTABLE
            ItemPriceDropStatus.REACHED_USER_BUMP_LIMIT -> ItemPriceDropViewState.TRY_OTHER_ITEM
            else -> ItemPriceDropViewState.NOT_PROMOTABLE
        }
    }

    fun priceDropErrorMessage(): Observable<String> = priceDrop.map { it.message }

    /** Saves the drop to the price last fetched. */
    fun promotePriceDrop(itemId: String?): Completable = priceDrop.firstOrError().flatMapCompletable {
        itemApi.postItemPriceDrop(itemId, UpdateItemPriceDropRequest.Builder().droppedPrice(it.droppedPrice).build())
    }

    /** What the screen's taps are tracked as. */
    enum class TapTarget { SHARE, REPORT, BRAND, CATEGORY, BACK, BUYER_GUARANTEE }

    enum class TrackingAction { MESSAGE_SELLER }

    enum class ReportType { ITEM, USER }

    /** The item and its seller, as the report screen takes them. */
    data class ItemInfo(val itemId: String, val user: User)

    private val liked = BehaviorSubject.createDefault(false)
    private val likeCount = BehaviorSubject.create<Int>()
    private val relatedItems = BehaviorSubject.create<List<Item>>()
    private val similarItems = BehaviorSubject.create<SimilarItemsResponse>()
    private val cartItemIds = BehaviorSubject.createDefault(emptyList<String>())
    private val cartAdded = PublishSubject.create<Unit>()
    private val similarItemsHidden = BehaviorSubject.createDefault(false)
    private val deleteRequest = PublishSubject.create<Unit>()
    private val errors = PublishSubject.create<Throwable>()
    private val disposables = CompositeDisposable()
    private var loading = false

    var searchCriteria: SearchCriteria? = null
    var searchType: TrackRequest.SearchType? = null
    val trackingSource: String? get() = viewSource
    val trackingQuery: String? get() = searchCriteria?.keyword
    var isItemInCart = false
        private set
    val isRegistered: Boolean get() = loginState.getUser() != null

    val confirmationToastShown: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val isActionBarTransparent: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val gotoLogin: PublishSubject<Unit> = PublishSubject.create()
    val openUserSignal: PublishSubject<User> = PublishSubject.create()
    val gotoUserProfile: PublishSubject<User> = PublishSubject.create()
    val openOrderStatusSignal: PublishSubject<String> = PublishSubject.create()
    val reportItemSignal: PublishSubject<ItemInfo> = PublishSubject.create()
    val gotoCheckoutWithOfferPrice: PublishSubject<Triple<Item, ItemDetail, Int>> = PublishSubject.create()
    val gotoOfferActivityWithOfferPrice: PublishSubject<Triple<Item, ItemDetail, Int>> = PublishSubject.create()
    val showPromoteConfirmation: PublishSubject<Boolean> = PublishSubject.create()
    val showHighCancelAlert: PublishSubject<SellerCancelStats> = PublishSubject.create()
    val vibrate: PublishSubject<Boolean> = PublishSubject.create()
    val refreshEvents: PublishSubject<Unit> = PublishSubject.create()

    fun isLoading() = loading

    /** Starts loading the item; a failure shows as the screen's error state. */
    fun loadItem() {
        disposables.add(fetchItem(itemId).subscribe({}, errors::onNext))
    }

    fun observeErrors(): Observable<Throwable> = errors

    fun release() = disposables.clear()

    fun currentItem(): Item? = item.value

    fun isOwnItem(item: Item) = isOwnItem(item.sellerId)

    fun isOwnItem(userId: String) = loginState.getUser()?.id == userId

    fun observeIsSeller(): Observable<Boolean> = item.map { isOwnItem(it) }

    fun observeItemPhotos(): Observable<List<String>> = itemDetail.map { it.photoUrls }

    /** Only a buyer can ask the seller for more photos. */
    fun observeAskMorePhotoVisibility(): Observable<Boolean> = observeIsSeller().map { !it }

    fun observeItemShareVisibility(): Observable<Boolean> = item.map { it.status == Item.Status.ON_SALE }

    fun observeEditButtonVisible(itemId: String): Observable<Boolean> = observeIsSeller()

    fun observeOrderStatusButtonVisible(itemId: String): Observable<Boolean> =
        item.map { it.status == Item.Status.TRADING && isOwnItem(it) }

    fun observePromotable(itemId: String): Observable<Boolean> =
        Observable.combineLatest(observeIsSeller(), itemDetail) { isSeller, detail ->
            isSeller && detail.priceDropStatus == ItemPriceDropStatus.DROPPABLE
        }

    fun observeIsAuthenticatedItem(): Observable<Boolean> = itemDetail.map { it.authenticatedItem }

    fun observeOfferToLikerExpirationTime(): Observable<Long> = itemDetail.map { it.offerToLikersExpire }

    fun observeOfferToLikerGuideVisible(): Observable<Boolean> =
        Observable.combineLatest(observeIsSeller(), itemDetail) { isSeller, detail -> isSeller && detail.offerToLikersExpire > 0 }

    /** The seller's price-drop sheet: the status of their own item's price drop (a buyer gets none). */
    fun observePriceDropStatus(): Observable<ItemPriceDropStatus> =
        Observable.combineLatest(observeIsSeller(), itemDetail) { isSeller, detail -> isSeller to detail.priceDropStatus }.filter { it.first }.map { it.second }

    fun observeRelatedItems(): Observable<List<Item>> = relatedItems

    fun handleSimilarItems(response: SimilarItemsResponse): Completable = Completable.fromAction {
        relatedItems.onNext(response.itemIds.mapNotNull { response.dataSet.items[it] })
        similarItems.onNext(response)
    }

    fun observeSimilarItems(): Observable<SimilarItemsResponse> = similarItems

    fun observeSellerFlag(): Observable<Boolean> = similarItemsHidden.map { !it }

    fun setSimilarItemsHidden(hidden: Boolean) = similarItemsHidden.onNext(hidden)

    fun isLiked(): Boolean = liked.value == true

    fun observeLikeCountVisible(): Observable<Boolean> = liked

    fun observeLikeCount(): Observable<Int> = likeCount

    /** Likes the item on the backend, which answers with its new like count. */
    fun likeItem(itemId: String, likeType: Any? = null, trackingValues: Any? = null): Completable = itemApi.likeItem(itemId).doOnSuccess {
        tracker.trackItemDetail("like $itemId $likeType")
        liked.onNext(true)
        likeCount.onNext(it.count)
        vibrate.onNext(true)
    }.ignoreElement()

    fun unlikeItem(itemId: String): Completable = itemApi.dislikeItem(itemId).doOnSuccess {
        liked.onNext(false)
        likeCount.onNext(it.count)
    }.ignoreElement()

    fun observeCart(): Observable<List<String>> = cartItemIds

    fun observeCartAdded(): Observable<Unit> = cartAdded

    /** Puts the item in the backend's cart. */
    fun addToCart(tracking: Any?): Completable = cartRepository.add(itemId).doOnSuccess {
        cartItemIds.onNext(it.itemIds)
        isItemInCart = itemId in it.itemIds
        cartAdded.onNext(Unit)
    }.ignoreElement()

    fun processAddToCart(tracking: Any?): Completable = addToCart(tracking)

    fun activateItem(): Completable = updateStatus(Item.Status.ON_SALE)

    fun deactivateItem(): Completable = updateStatus(Item.Status.STOP)

    private fun updateStatus(status: Item.Status): Completable =
        itemApi.updateStatus(itemId, UpdateItemStatusRequest.Builder().status(status).build()).andThen(fetchItem(itemId))

    fun deleteItem(): Completable = itemApi.delete(itemId)

    fun observeDeleteRequest(): Observable<Unit> = deleteRequest

    /** Asks for the report screen on the item and who sells it, once they are loaded. */
    fun reportItem(): Completable = Completable.fromAction { seller.value?.let { reportItemSignal.onNext(ItemInfo(itemId, it)) } }

    /** Asks for the share sheet on the item and who sells it, once they are loaded. */
    fun shareItem(itemId: String): Completable = Completable.fromAction {
        val item = item.value
        val seller = seller.value
        if (item != null && seller != null) shareLink.onNext(item to seller)
    }

    fun observeOpenFireBaseShareLink(): Observable<Pair<Item, User>> = shareLink

    fun trackItemAction(target: TapTarget, itemId: String) = tracker.trackItemDetail("tap $target $itemId")

    fun trackItemActionWithValue(target: TapTarget, itemId: String, value: String) =
        tracker.trackItemDetail("tap $target $itemId $value")

    fun logTap(target: TapTarget, itemId: String) = trackItemAction(target, itemId)

    fun trackAction(action: TrackingAction, itemId: String) = tracker.trackItemDetail("action $action $itemId")

    fun trackHashtagTap(itemId: String, hashtag: String) = tracker.trackItemDetail("hashtag $itemId $hashtag")

    fun trackBuyTap() = tracker.trackItemDetail("buy $itemId")

    fun trackTapSimilarItem(similarItemId: String): Completable =
        Completable.fromAction { tracker.trackItemDetail("similar_item $itemId $similarItemId") }

    fun trackSearchView(): Completable = Completable.fromAction { tracker.trackItemDetail("search_view $itemId ${searchType}") }

    fun logItemView(searchTrackingParams: Any?): Completable =
        Completable.fromAction { tracker.trackItemDetail("view $itemId $itemViewId $homeViewId $viewSource") }

    /** How the seller block shows the seller: with ratings and sales once reviewed, else since when the seller is a member. */
    enum class SellerViewState { SELLER_BADGE_WITH_COMPLETED_SALES, SHOW_JOINED_SINCE_SELLER_BADGES }

    fun observeSellerProfileInfo(): Observable<Pair<User?, UserProfile?>> =
        Observable.combineLatest(seller, sellerProfile) { user, profile -> Pair<User?, UserProfile?>(user, profile) }

    fun observeSellerViewStateUserProfileInfo(): Observable<Pair<SellerViewState?, UserProfile?>> = sellerProfile.map {
        Pair<SellerViewState?, UserProfile?>(if (it.ratings.total > 0) SellerViewState.SELLER_BADGE_WITH_COMPLETED_SALES
            else SellerViewState.SHOW_JOINED_SINCE_SELLER_BADGES, it)
    }

    /** Buyers may message the seller; the seller sees no such button on their own item. */
    fun observeMessageSellerVisibility(): Observable<Boolean> = observeIsSeller().map { !it }

    /** Loads the seller's badges and cancel stats once the item's seller is known. */
    fun fetchUserStats(): Completable =
        seller.firstOrError().flatMap { userStatsApi.getUserStats(it.id) }.doOnSuccess(sellerStats::onNext).ignoreElement()

    fun observeSellerStats(): Observable<List<UserStatsResponse.UserStats>> = sellerStats.map { it.userStats }

    fun observeSellerCancelStats(): Observable<SellerCancelStats> = sellerStats.map { it.cancelStats }

    /** The header's buttons that tracking names (OFFER_MIDDLE and BUY_NOW_MIDDLE: those of the payment options). */
    enum class Action { OFFER, OFFER_MIDDLE, BUY_NOW, BUY_NOW_MIDDLE, BUY_WITH_PAYPAL }

    /** What a buyer asks checkout for. */
    enum class Reason { BUY_NOW, BUY_WITH_PAYPAL }

    private val likedUsers = BehaviorSubject.create<List<LikeDetail>>()
    private val customFields = BehaviorSubject.create<List<CustomFieldPair>>()

    fun trackAction(action: Action) = tracker.trackItemDetail("action $action $itemId")

    fun observeIsSelling(): Observable<Boolean> = item.map { it.status == Item.Status.ON_SALE }

    /** A buyer can buy an item on sale; its seller can't. */
    fun observeCanBuy(): Observable<Boolean> =
        Observable.combineLatest(observeIsSelling(), observeIsSeller()) { selling, isSeller -> selling && !isSeller }

    val observeOfferable: Observable<Boolean>
        get() = Observable.combineLatest(observeCanBuy(), itemDetail) { canBuy, detail -> canBuy && detail.isOfferable }

    fun observeIsOfferButtonColored(): Observable<Boolean> = itemDetail.map { it.canHighlightOffer }

    val observeLikesCountInt: Observable<Int> get() = likeCount

    /** Checkout opens for a buyer of an item on sale, once the item is loaded. */
    fun isCheckoutAllowed(reason: Reason): Boolean =
        item.value?.let { it.status == Item.Status.ON_SALE && !isOwnItem(it) } == true && itemDetail.value != null

    /** Asks for the purchase checkout of the item at its price (an offer's checkout is gotoCheckoutWithOfferPrice's); a guest is asked to sign up first. */
    fun buyNow(): Completable = Completable.fromAction {
        val item = item.value
        val detail = itemDetail.value
        if (!isRegistered) gotoLogin.onNext(Unit) else if (item != null && detail != null) startCheckoutSignal.onNext(androidx.core.util.Pair(item, detail))
    }

    fun buyWithPaypal(): Completable = buyNow()

    /** Asks for the offer screen with no price yet (the buyer enters it there); a guest is asked to sign up first. */
    fun startOffer(): Completable = Completable.fromAction {
        val item = item.value
        val detail = itemDetail.value
        if (!isRegistered) gotoLogin.onNext(Unit)
        else if (item != null && detail != null) gotoOfferActivityWithOfferPrice.onNext(Triple(item, detail, 0))
    }

    /** Loads who liked the item, for its seller. */
    fun fetchLikedUsers(): Completable = itemApi.getUserLikeDetails(itemId).doOnSuccess { likedUsers.onNext(it.details) }.ignoreElement()

    fun observeDetailedLikedUsers(): Observable<List<LikeDetail>> = likedUsers

    /** The seller pays the shipping. */
    fun isFreeShipping(shippingPayerId: Int): Boolean = shippingPayerId == ShippingPayer.Id.SELLER.value

    /** The price drops by itself: the label says so. */
    fun observePromotionLabelVisibility(): Observable<Boolean> = itemDetail.map { it.isAutoPriceDrop }

    fun observeCanClaimFreeReward(): Observable<Boolean> = itemDetail.map { it.canClaimFreeReward }

    fun notifyItemPriceShown() = tracker.trackItemDetail("price_shown $itemId")

    /** A buyer may ask the seller to say more about the item. */
    fun observeAskMoreDescriptionVisible(): Observable<Boolean> = observeIsSeller().map { !it }

    /** The payment options show to whoever can buy the item, with its offer option where it takes offers. */
    fun observeSecurePaymentOptionsVisible(): Observable<Boolean> = observeCanBuy()

    fun observeBuyNowOptionVisible(): Observable<Boolean> = observeCanBuy()

    fun observeOfferOptionVisible(): Observable<Boolean> = observeOfferable

    fun observePaypalOptionVisible(): Observable<Boolean> = observeCanBuy()

    fun observeSecurePaymentNoteVisible(): Observable<Boolean> = observeCanBuy()

    /** The payment methods checkout takes. */
    val availablePaymentMethodIcons: List<PaymentLogo> get() = PaymentLogo.values().toList()

    /** Where the item ships from: the master data's area of its detail (an unnamed one where the master data has none). */
    fun observeShippingFromArea(): Observable<ShippingFromArea> = itemDetail.switchMapSingle { detail ->
        masterApi.get(0).map { response -> response.masterSet.shippingFromAreas.firstOrNull { it.id == detail.shippingFromAreaId } ?: ShippingFromArea() }
    }

    /** The preset offers (fractions below the price, as the offer screen's) of an item that takes them. */
    fun observeLikesCount(): Observable<List<Double>> = itemDetail.filter { it.isOfferable && it.isPresetOfferAvailable }.map { listOf(0.05, 0.1, 0.15) }

    /** The backend checks an offer of [price] (whole dollars). */
    fun validateAskingPrice(price: Int): Completable = offerApi.validatePrice(itemId, price * 100)

    /** Asks for checkout at the offer [price]. */
    fun submitAskingPrice(price: Int): Completable = Completable.fromAction {
        val item = item.value
        val detail = itemDetail.value
        if (item != null && detail != null) gotoCheckoutWithOfferPrice.onNext(Triple(item, detail, price))
    }

    /** Free rewards are a signed-in user's. */
    fun isFreeRewardEnabled(): Boolean = isRegistered

    /** A reward claimed takes the item to checkout. */
    fun claimFreeReward(): Completable = buyNow()

    fun showFreeRewardUnavailable(): Completable = Completable.fromAction { errors.onNext(IllegalStateException("This item can no longer be claimed with a free reward")) }

    private val localDeliveryPartners = BehaviorSubject.createDefault(emptyList<LocalDeliveryPartner>())
    private val localDeliveryStep = PublishSubject.create<Int>()
    private val likers = PublishSubject.create<String>()
    private val likeSignal = PublishSubject.create<Unit>()
    private val queryChanges = PublishSubject.create<String>()
    private val cartLimitReached = PublishSubject.create<Unit>()
    private val fomoEstimate = PublishSubject.create<Int>()
    private val signUpForLocalPurchase = PublishSubject.create<Unit>()
    private var promptPending = false
    private var bannerShown = false
    private var guidedTooltipShown = false
    private var autoAction: (() -> Unit)? = null
    private var displayedTitle: String? = null

    val startCheckoutSignal: PublishSubject<androidx.core.util.Pair<Item, ItemDetail>> = PublishSubject.create()
    val startSellerProfileSignal: PublishSubject<User> = PublishSubject.create()
    val startBuyerProfileSignal: PublishSubject<User> = PublishSubject.create()
    val startUserProfileSignal: PublishSubject<User> = PublishSubject.create()
    val deleteModalSignal: PublishSubject<ItemDeleteModal.DeleteState> = PublishSubject.create()
    /** The seller and the item a buyer asks to be delivered locally, in the chat. */
    val openChatToRequestOptInLocal: PublishSubject<Pair<String, String>> = PublishSubject.create()

    fun handleItem(itemId: String): Completable = fetchItem(itemId)

    fun setItemId(displayedTitle: String) { this.displayedTitle = displayedTitle }

    fun observeLocalDeliveryPartners(): Observable<List<LocalDeliveryPartner>> = localDeliveryPartners

    fun setPromptPending(pending: Boolean) { promptPending = pending }

    fun isAutoActionPending() = autoAction != null

    fun runAutoAction() { autoAction?.invoke(); autoAction = null }

    /** A buyer who adds an item to the cart stays on it only once signed in. */
    fun isStayOnItemEnabled() = isRegistered

    fun profileSource() = "item_detail"

    fun profileSourceDetail() = itemId

    fun likeTypeOf(source: String?): TrackRequest.LikeType = if (source == null) TrackRequest.LikeType.LIKE_TAP else TrackRequest.LikeType.LIKE_AUTO

    fun prepare(): Completable = Completable.fromAction { tracker.trackItemDetail("prepare $itemId $displayedTitle") }

    fun showMore() = tracker.trackItemDetail("show_more $itemId")

    fun onOfferBannerShown() = tracker.trackItemDetail("offer_banner $itemId")

    fun setBannerShown(shown: Boolean) { bannerShown = shown }

    fun setGuidedTooltipShown(shown: Boolean) { guidedTooltipShown = shown }

    /** Local delivery: an item listed for local delivery only, the partner that delivers it and the price. */
    fun observeIsLocalDeliveryOnly(): Observable<Boolean> = itemDetail.map { it.offerableShippingTypes == listOf(ItemDetail.ShippingType.SHIPPING_TYPE_LOCAL) }

    fun observeItemLocalDeliveryInfo(): Observable<LocalDeliveryInfo> =
        Observables.combineLatest(item, localDeliveryPartners.filter { it.isNotEmpty() }) { item, partners -> LocalDeliveryInfo(partners.first(), item.price) }

    fun observeLocalDeliveryPartner(): Observable<LocalDeliveryPartner> = localDeliveryPartners.filter { it.isNotEmpty() }.map { it.first() }

    fun onLocalDeliveryNext(): Completable = Completable.fromAction { localDeliveryStep.onNext(1) }

    fun onLocalDeliveryBack(): Completable = Completable.fromAction { localDeliveryStep.onNext(-1) }

    fun observeDeliveryOptionSheetPrompt(): Observable<DeliveryOptionSheetPrompt> = localDeliveryStep.filter { it > 0 }
        .flatMapMaybe { Observables.zip(item, itemDetail, observeItemLocalDeliveryInfo()).firstElement() }
        .map { (item, detail, info) -> DeliveryOptionSheetPrompt(item, detail, info.partner, info) }

    fun observeSameDayDeliverySheetPrompt(): Observable<LocalDeliveryPartner> = localDeliveryStep.filter { it < 0 }.flatMapMaybe { observeLocalDeliveryPartner().firstElement() }

    fun observeProceedToLocalPurchase(): Observable<Triple<Item, ItemDetail, LocalDeliveryPartner>> =
        observeDeliveryOptionSheetPrompt().map { Triple(it.item, it.itemDetail, it.partner) }

    fun observeSignalToSignUpForLocalPurchase(): Observable<Unit> = signUpForLocalPurchase

    fun observeIsLocalOptInRequestVisible(): Observable<Boolean> =
        Observables.combineLatest(observeIsSeller(), observeIsLocalDeliveryOnly()) { isSeller, localOnly -> !isSeller && localOnly }

    fun observeLocalOptInRequestDisplayModel(): Observable<LocalOptInDisplayModel> = item.map { LocalOptInDisplayModel() }

    fun observeLocalValueMessageVisible(): Observable<Boolean> = observeLocalDeliveryPartner().map { true }

    fun observeLocalValueMessage(): Observable<LocalValueMessage> = observeLocalDeliveryPartner().map { LocalValueMessage("", AttributedString.Builder().string(it.deliveryETA).build()) }

    fun logItemLocalModalView(): Completable = log("local_modal_view")
    fun logItemLocalModalSameDayTap(): Completable = log("local_modal_same_day")
    fun logItemLocalModalSameDayNextTap(): Completable = log("local_modal_same_day_next")
    fun logItemLocalModalSameDayBackTap(): Completable = log("local_modal_same_day_back")
    fun logItemLocalModalStandardShippingTap(): Completable = log("local_modal_standard_shipping")
    fun logItemLocalModalCloseTap(): Completable = log("local_modal_close")
    fun logHighCancellationAlertView(): Completable = log("high_cancellation_view")
    fun logHighCancellationAlertDismissed(): Completable = log("high_cancellation_dismissed")
    fun logHighCancellationMessageSellerTap(): Completable = log("high_cancellation_message_seller")
    fun logHighCancellationAddToCartAnywayTap(): Completable = log("high_cancellation_add_to_cart")
    fun logAuthenticCertificateTap(itemViewId: String?): Completable = log("authentic_certificate $itemViewId")

    private fun log(event: String): Completable = Completable.fromAction { tracker.trackItemDetail("$event $itemId") }

    /** The seller's menu: whether the viewer sells the item. */
    fun observeSellerCheck(): Observable<Boolean> = observeIsSeller()

    fun openSellerOptions(): Completable = log("seller_options")

    /** Checkout opens on the loaded item and detail; a guest signs up first. */
    fun checkoutItem(): Completable = Completable.fromAction {
        val item = item.value
        val detail = itemDetail.value
        if (!isRegistered) gotoLogin.onNext(Unit) else if (item != null && detail != null) startCheckoutSignal.onNext(androidx.core.util.Pair(item, detail))
    }

    fun onCheckoutSecondaryAction() { disposables.add(addToCart(null).subscribe({}, errors::onNext)) }

    fun confirmAction(): Completable = deleteItem()

    /** Opens the signed-in buyer's chat on the item (the buyer is the chat's guest, as ChatActivity takes it); a guest signs up first. */
    fun messageSeller() { loginState.getUser()?.let { openChatToRequestOptInLocal.onNext(it.id to itemId) } ?: gotoLogin.onNext(Unit) }

    /** Sends [message] to the item's seller, in their chat about the item. */
    fun submitMessageToSeller(message: String) {
        val buyer = loginState.getUser() ?: return
        disposables.add(chatApi.sendMessage(ChatMessageRequest.Builder().itemId(itemId).guestId(buyer.id).message(message).build()).subscribe({}, errors::onNext))
    }

    fun observeQueryChanges(): Observable<String> = queryChanges

    fun sendBuyerAuthenticationRequest(): Single<Pair<String, String>> =
        Single.fromCallable { (loginState.getUser()?.id ?: throw IllegalStateException("Not signed in")) to itemId }

    fun shareSourceFor(userId: String): Boolean = isOwnItem(userId)

    fun observeLikeStatus(itemId: String): Completable = Completable.fromAction { likeCount.value?.let(likeCount::onNext) }

    fun observeItemState(itemId: String): Observable<Item.Status> = item.map { it.status }

    fun observeLikers(): Observable<String> = likers

    fun observeLikeSignal(): Observable<Unit> = likeSignal

    /** Loads the item's custom fields, each with the value its seller chose. */
    fun fetchCustomFields(): Completable = itemApi.getItemMetaData(itemId).doOnSuccess { response ->
        customFields.onNext(response.fields.map { field -> CustomFieldPair(field, response.values.firstOrNull { it.fieldId == field.id }) })
    }.ignoreElement()

    fun observeCustomFields(): Observable<List<CustomFieldPair>> = customFields

    fun onCartOpened() = tracker.trackItemDetail("cart_opened $itemId")

    fun observeCartLimitReached(): Observable<Unit> = cartLimitReached

    fun checkShouldShowFomoToast(): Completable = Completable.fromAction { cartItemIds.value?.size?.takeIf { it > 0 }?.let(fomoEstimate::onNext) }

    fun observeShowFomoToast(): Observable<Int> = fomoEstimate

    /**
     * The affiliate share link of the item, which the screen asks for on each resume of a registered viewer.
     * No affiliate service stands behind the app, so there is none: the share sheet opens only on the share
     * tap ([shareItem]), with the item's page.
     */
    fun fetchAffiliateLink(type: ShareableObject.ObjectType): Completable = Completable.complete()

    fun observeOpenAffiliateShareLink(): Observable<Triple<String, Item, User>> = Observable.never()

    fun observeBuyerRequestHeaderVisibility(): Observable<Boolean> = observeIsAuthenticatedItem()

    /** What the delivery option sheet takes: the item, its detail, the partner and the delivery. */
    data class DeliveryOptionSheetPrompt(val item: Item, val itemDetail: ItemDetail, val partner: LocalDeliveryPartner, val info: LocalDeliveryInfo)
    private val dynamicContents = BehaviorSubject.createDefault(emptyList<DynamicContent>())

    fun observeDynamicContents(): Observable<List<DynamicContent>> = dynamicContents

    /** The content below the item: the grid of similar items, its first page. */
    fun fetchDynamicContents(): Completable = fetchSimilarGrid(0, SIMILAR_GRID_ID, emptyList(), DataSet())

    /** The grid's next page, appended to it. */
    fun fetchDynamicContents(pagination: Pagination, id: String): Completable {
        val grid = dynamicContents.value.orEmpty().filterIsInstance<DynamicContent.ItemGrid>().firstOrNull { it.id == id } ?: return Completable.complete()
        val page = pagination.page.toIntOrNull() ?: return Completable.complete()
        return fetchSimilarGrid(page, id, grid.itemGridContent.itemIds, grid.content)
    }

    private fun fetchSimilarGrid(page: Int, id: String, shownIds: List<String>, shown: DataSet): Completable =
        itemApi.getSimilar(itemId, page, SIMILAR_GRID_PAGE).doOnSuccess { response ->
            val content = ItemGridContent.Builder().title(response.criteria.keyword).itemIds(shownIds + response.itemIds)
                .pagination(Pagination.Builder().page(if (response.hasNext) response.nextPage.toString() else null).build()).build()
            val items = DataSet.Builder().items(shown.items + response.dataSet.items).build()
            dynamicContents.onNext(dynamicContents.value.orEmpty().filter { it.id != id } + DynamicContent.ItemGrid(id, content, items))
        }.ignoreElement()

    companion object {
        private const val SIMILAR_GRID_ID = "similar_items"
        private const val SIMILAR_GRID_PAGE = 30
    }
}
