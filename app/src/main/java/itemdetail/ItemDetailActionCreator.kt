package itemdetail

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.cart.CartRepository
import bottombarmodel.ItemDetailBottomBarModel
import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.UpdateItemStatusRequest
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent
import com.lordemex.ramen.detail.v3.header.ItemDetailHeaderActionBarDisplayModel
import delivery.DeliveryOption
import detailheader.ItemDetailHeaderModel
import header.MenuDisplayModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

/** The newer item screen's actions: each asks the backend ([itemApi], the [cartRepository]) or sets the [store]'s states and posts its events. */
class ItemDetailActionCreator(
    private val store: ItemDetailStateViewModel,
    private val itemApi: ItemApi,
    private val cartRepository: CartRepository
) {
    private val disposables = CompositeDisposable()
    private var tracker: () -> ItemDetailTracker? = { null }
    private var seller: User? = null
    private var itemId: String? = null

    fun setTrackerProvider(provider: () -> ItemDetailTracker) {
        tracker = provider
    }

    /** Logs a tracking event under the Tracker's "track" tag. */
    fun track(event: String) {
        Timber.tag("track").i(event)
    }

    private fun track(name: String, vararg values: Any?) {
        tracker()?.let { track(it.event(name, *values)) }
    }

    /** Loads the item with its detail and its seller's profile; an item the backend does not have shows the empty view. */
    fun loadItem(itemId: String) {
        store.isLoading.set(true)
        itemApi.get(itemId)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { store.isLoading.set(false); store.isRefreshing.set(false) }
            .subscribe({ response ->
                val item = response.dataSet.items[itemId]
                store.isEmptyViewVisible.set(item == null)
                if (item != null) {
                    store.item.set(item)
                    response.dataSet.itemDetails[itemId]?.let(store.itemDetail::set)
                    response.dataSet.userProfiles[item.sellerId]?.let(store.userProfile::set)
                    seller = response.dataSet.users[item.sellerId]
                    show(item, store.itemDetail.current, response.liked)
                }
            }, {
                store.isEmptyViewVisible.set(true)
                store.error.post(it)
            })
            .addTo(disposables)
    }

    /** Shows the item passed in (a lightweight copy) until it has loaded. */
    fun setPreloadedItem(item: Item) {
        store.item.set(item)
    }

    fun refreshItemStatus() {
        itemId?.let(::loadItem)
    }

    fun activateItem(itemId: String) = updateStatus(itemId, Item.Status.ON_SALE)

    fun deactivateItem(itemId: String) = updateStatus(itemId, Item.Status.STOP)

    private fun updateStatus(itemId: String, status: Item.Status) =
        run(itemApi.updateStatus(itemId, UpdateItemStatusRequest.Builder().status(status).build())) { loadItem(itemId) }

    /** Deletes the item on the backend; the screen closes. */
    fun deleteItem(itemId: String) = run(itemApi.delete(itemId)) { store.finish.post(Unit) }

    /** Likes or unlikes the item on the backend, then shows it with its new like count. */
    fun toggleFavorite(liked: Boolean, itemId: String, components: () -> List<ItemDetailComponent>) =
        run((if (liked) itemApi.likeItem(itemId) else itemApi.dislikeItem(itemId)).ignoreElement()) { loadItem(itemId) }

    private fun run(request: Completable, onDone: () -> Unit) {
        request.observeOn(AndroidSchedulers.mainThread())
            .subscribe(onDone, store.error::post)
            .addTo(disposables)
    }

    /** Puts the item in the backend's cart; the screen shows it added. */
    fun addToCart(item: Item, components: () -> List<ItemDetailComponent>) =
        run(cartRepository.add(item.id).ignoreElement()) { store.addedToCart.post(Unit) }

    /** Replaces the component at [index] (its state changed on the screen). */
    fun updateComponent(index: Int, component: ItemDetailComponent, components: List<ItemDetailComponent>) {
        store.components.set(components.toMutableList().apply { set(index, component) })
    }

    /** A tap on a call to action: the screen opens what the button names. */
    fun handleCtaButton(
        item: Item,
        ctaType: ItemDetailCtaButtonType,
        itemDetail: ItemDetail,
        deliveryOptions: List<DeliveryOption>,
        userProfile: UserProfile,
        sendOfferNotification: Boolean,
        hasOffer: Boolean,
        components: () -> List<ItemDetailComponent>
    ) {
        when (ctaType) {
            ItemDetailCtaButtonType.BUY_NOW -> store.openCheckout.post(Unit)
            ItemDetailCtaButtonType.BUY_NOW_LOCAL_DELIVERY -> deliveryOptions.firstOrNull()?.let(store.showDeliveryOptions::post)
            ItemDetailCtaButtonType.OFFER -> store.openOffer.post(ctaType.ordinal)
            ItemDetailCtaButtonType.ADD_TO_CART -> store.addToCart.post(Unit)
            ItemDetailCtaButtonType.VIEW_CART -> store.openCart.post(Unit)
            ItemDetailCtaButtonType.EDIT_ITEM -> store.openEdit.post(Unit)
            ItemDetailCtaButtonType.PROMOTE -> store.openPromote.post(Unit)
            ItemDetailCtaButtonType.RELIST -> store.openRelist.post(Unit)
            ItemDetailCtaButtonType.OPEN_OFFER_THREAD -> seller?.let(store.openMessage::post)
            ItemDetailCtaButtonType.VIEW_ORDER -> seller?.let(store.openOrderStatus::post)
        }
    }

    /** The report screen on the item and who sells it, once they are loaded. */
    fun reportItem(itemId: String) {
        seller?.let(store.openReportItem::post)
    }

    /** The item's delivery options sheet, with the first way it can come. */
    fun showDeliveryInfo(itemDetail: ItemDetail, deliveryOptions: List<DeliveryOption>, userProfile: UserProfile) {
        deliveryOptions.firstOrNull()?.let(store.showDeliveryOptions::post)
    }

    /** The chat with the seller, the message written in. */
    fun sendMessageToSeller(message: String, itemId: String, components: () -> List<ItemDetailComponent>) {
        seller?.let { store.openChatWithMessage.post(it to message) }
    }

    /** The offer screen made an offer: checkout opens with it. */
    fun completeOffer(itemId: String, offer: Int, components: () -> List<ItemDetailComponent>) {
        store.openCheckoutWithOffer.post(offer)
    }

    fun checkout(itemDetail: ItemDetail) {
        store.openCheckout.post(Unit)
    }

    fun proceedToPurchase() {
        store.openCheckout.post(Unit)
    }

    fun cartButtonClicked() {
        store.openCart.post(Unit)
    }

    fun sellSimilar(sellItem: SellItem) {
        store.openSellItem.post(sellItem)
    }

    fun trackItemView(screen: String) = track("item_view", screen)
    fun trackSellerSectionView(screen: String) = track("seller_section_view", screen)
    fun trackSimilarItemsView(screen: String) = track("similar_items_view", screen)
    fun trackDeliveryOptionsShown(itemDetail: ItemDetail, userProfile: UserProfile) =
        track("delivery_options_shown", itemDetail.id, userProfile.id)
    fun trackLocalDeliveryGuideShown(itemDetail: ItemDetail) = track("local_delivery_guide_shown", itemDetail.id)
    fun trackLocalDeliveryGuideClosed(itemDetail: ItemDetail) = track("local_delivery_guide_closed", itemDetail.id)
    fun trackSameDayDeliverySelected(itemDetail: ItemDetail) = track("same_day_delivery", itemDetail.id)
    fun trackAddToCartFromGuide(itemDetail: ItemDetail) = track("add_to_cart_from_guide", itemDetail.id)

    /** The screen's item (its header, components and bottom bar are read back through the providers). */
    fun initialize(
        itemId: String,
        header: () -> ItemDetailHeaderActionBarDisplayModel?,
        components: () -> List<ItemDetailComponent>,
        bottomBar: () -> ItemDetailBottomBarModel?
    ) {
        this.itemId = itemId
    }

    /** What the screen shows of a loaded item: its photos, its parts in the list (no endpoint serves their layout), and the buyer's buttons. */
    private fun show(item: Item, detail: ItemDetail?, liked: Boolean) {
        store.headerContentDisplayModel.set(ItemDetailHeaderModel(detail?.photoUrls ?: listOf(item.photoUrl), false, null))
        store.deliveryOptions.set(emptyList())
        store.bottomBarDisplayModel.set(ItemDetailBottomBarModel(true, true, BUYER_BUTTONS, false, null, true))
        store.components.set(listOfNotNull(
            ItemDetailComponent.ItemPrimaryInfoForBuyer(item.name, item.likes, liked),
            ItemDetailComponent.PriceArea(item.price, detail?.promotionMessage.orEmpty(), ""),
            ItemDetailComponent.CtaButtons(BUYER_BUTTONS),
            detail?.let { ItemDetailComponent.Description(it.description, true) },
            detail?.tags?.takeIf { it.isNotEmpty() }?.let { ItemDetailComponent.Tags(it) },
            ItemDetailComponent.Divider,
            seller?.let { ItemDetailComponent.SellerInfo(it.name, store.userProfile.current?.ratings?.total ?: 0, true) },
            ItemDetailComponent.Report,
            ItemDetailComponent.BottomBarMargin
        ))
    }

    /** Reloads the item and its parts (pull to refresh, a new page, back from the sell form). */
    fun loadComponents(itemId: String, components: List<ItemDetailComponent>) = loadItem(itemId)

    fun performCta(item: Item, itemDetail: ItemDetail, deliveryOptions: List<DeliveryOption>, userProfile: UserProfile?,
                   softRefresh: Boolean, components: () -> List<ItemDetailComponent>) = loadItem(item.id)

    fun selectMenuItem(displayModel: MenuDisplayModel, item: Item) {
        when (displayModel.id) {
            MENU_REPORT -> reportItem(item.id)
            MENU_EDIT -> store.openSellEdit.post(Unit)
            MENU_DELETE -> store.confirmDelete.post(Unit)
        }
    }

    /** The save-search switch shows the state asked for (the API layer keeps no saved searches). */
    fun saveSearch(saved: Boolean, criteria: SearchCriteria, bottomBar: () -> ItemDetailBottomBarModel?, menu: () -> List<MenuDisplayModel>?) {
        bottomBar()?.let { store.bottomBarDisplayModel.set(it.copy(saveSearchState = ItemDetailBottomBarModel.SaveSearchState(saved, criteria))) }
    }

    /** Asks the seller for more about the item: the chat with them. */
    fun askMoreDescription() {
        seller?.let(store.openChat::post)
    }

    fun followItem(itemId: String) = toggleFavorite(true, itemId) { emptyList() }
    fun like() = itemId?.let(::followItem)
    fun favorite() = like()
    fun save() = like()

    fun openBrand(brand: ItemBrand) = store.openSearch.post(SearchCriteria.Builder().brandId(listOf(brand.id)).build())
    fun openCategory(category: ItemCategory) = store.openSearch.post(SearchCriteria.Builder().categoryId(listOf(category.id)).build())
    fun openCriteriaList(criteriaList: CriteriaList) = store.openSearch.post(criteriaList.searchCriteria)
    fun openSearchCriteria(criteria: SearchCriteria) = store.openSearch.post(criteria)
    fun searchKeyword(keyword: String, item: Item) = store.openSearch.post(SearchCriteria.Builder().keyword(keyword).build())
    fun searchHashtag(hashtag: String) = store.openSearch.post(SearchCriteria.Builder().keyword(hashtag).build())

    /** A preset offer goes through the offer screen, as an offer does. */
    fun makePresetOffer(itemId: String, offer: ItemDetailItemPriceCTAContent.PresetOffer, deliveryOptions: List<DeliveryOption>?,
                        components: () -> List<ItemDetailComponent>) = store.openOffer.post(ItemDetailCtaButtonType.OFFER.ordinal)

    /** A coupon is taken at checkout. */
    fun applyCoupon(code: String) = store.openCheckout.post(Unit)

    fun loadSellerReviews(sellerId: String, menu: () -> List<MenuDisplayModel>) = track("seller_reviews", sellerId)
    fun loadSellerItems(sellerId: String, menu: () -> List<MenuDisplayModel>) = track("seller_items", sellerId)

    /** No endpoint of the API layer follows a user: the tap is logged. */
    fun followUser(user: User) = track("follow_user", user.id)

    fun selectLocalDelivery(partner: LocalDeliveryPartner, itemId: String, components: () -> List<ItemDetailComponent>) =
        store.openPurchaseConfig.post(PurchaseConfig(partner, false))

    fun confirmDeliveryOption(partner: LocalDeliveryPartner) = store.openPurchaseConfig.post(PurchaseConfig(partner, false))

    /** No partner: the item ships, through checkout. */
    fun clearDeliveryOption() = store.openCheckout.post(Unit)

    /** The seller is asked, in the chat, to deliver locally. */
    fun requestOptIn(itemId: String, components: () -> List<ItemDetailComponent>) {
        seller?.let(store.openChat::post)
    }

    fun declineOptIn(itemId: String, components: () -> List<ItemDetailComponent>) = track("opt_in_declined", itemId)

    fun showShippingDetails(itemDetail: ItemDetail, deliveryOptions: List<DeliveryOption>) =
        showDeliveryInfo(itemDetail, deliveryOptions, store.userProfile.current ?: UserProfile())

    companion object {
        const val MENU_REPORT = 1
        const val MENU_EDIT = 2
        const val MENU_DELETE = 3
        private val BUYER_BUTTONS = ItemDetailComponent.Buttons(listOf(ItemDetailCtaButtonType.OFFER, ItemDetailCtaButtonType.BUY_NOW))
    }

    fun release() = disposables.clear()
}
