package rf

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.CreateOfferToLikersRequest
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

/** One value of the promotion screen: [value] is the latest, [observe] streams it. */
class PromoteState<T : Any> private constructor(private val processor: FlowableProcessor<T>) {
    val value: T? get() = (processor as? BehaviorProcessor<T>)?.value

    val observe: Flowable<T> get() = processor.onBackpressureLatest()

    fun set(value: T) = processor.onNext(value)

    companion object {
        /** Replays its latest value to each new observer. */
        fun <T : Any> state() = PromoteState<T>(BehaviorProcessor.create())

        /** Reaches only the observers of the moment (a sheet to open, an error). */
        fun <T : Any> event() = PromoteState<T>(PublishProcessor.create<T>())
    }
}

/** The price drop offered to the likers, with what the seller pays on it, and how many likers get it. */
data class PromoteOffer(
    val offerPrice: Int,
    val salesFees: Int,
    val cost: Int,
    val quantity: Int,
    val shouldShowPriceSuggestion: Boolean
)

/**
 * The promotion of a listed item (PromoteItemActivity and its sheets, which share it): the item and
 * its likers are loaded, the seller picks a promotion (a price offered to the likers, or a public
 * price drop), checks the offer and sends it (`/v1/offer/to_liker`). [destroyState] ends one screen's run.
 */
class PromoteItemViewModel(private val itemApi: ItemApi) {
    class State {
        val itemState = PromoteState.state<Item>()
        val itemDetailState = PromoteState.state<ItemDetail>()
        val usersState = PromoteState.state<List<User>>()
        val publicPromoteEnabledState = PromoteState.state<Boolean>()
        val showPromoteSelectionState = PromoteState.state<Boolean>()
        val showPrivatePromoteState = PromoteState.state<Boolean>()
        val showPublicPromoteState = PromoteState.state<Boolean>()
        val promoteCountState = PromoteState.event<Int>()
        val showPrivateOfferState = PromoteState.event<Unit>()
        val hidePrivateOfferState = PromoteState.event<Unit>()
        val showOfferConfirmationState = PromoteState.state<PromoteOffer>()
        val offerErrorState = PromoteState.event<Throwable>()
        val promoteErrorState = PromoteState.event<Throwable>()
        val showPublicPromoteConfirmationState = PromoteState.event<Unit>()
        val stopRetrievingPromoteState = PromoteState.state<PromoteOffer>()
    }

    inner class Actions {
        fun initializeWithItemId(itemId: String) {
            itemApi.get(itemId)
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    val item = response.dataSet.items[itemId]
                    val itemDetail = response.dataSet.itemDetails[itemId]
                    if (item != null && itemDetail != null) initializeWithItem(item, itemDetail)
                    else state.promoteErrorState.set(NoSuchElementException(itemId))
                }, state.promoteErrorState::set)
                .addTo(disposables)
        }

        /** The item's likers are loaded, then the promotion choice opens. */
        fun initializeWithItem(item: Item, itemDetail: ItemDetail) {
            state.itemState.set(item)
            state.itemDetailState.set(itemDetail)
            itemApi.getLikedUsers(item.id, MAX_LIKERS)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    state.usersState.set(it.users)
                    state.publicPromoteEnabledState.set(true)
                    state.showPromoteSelectionState.set(true)
                }, state.promoteErrorState::set)
                .addTo(disposables)
        }

        fun reload() {
            val item = state.itemState.value ?: return
            state.itemDetailState.value?.let { initializeWithItem(item, it) } ?: initializeWithItemId(item.id)
        }

        /** The price offered first: the item's lowest price so far when it is below the price now, else none. */
        fun suggestedPrice(historicalLowestPrice: Int, price: Int): Int? =
            historicalLowestPrice.takeIf { it in 1 until price }

        /** The choice sheet's public promotion: asked to confirm first. */
        fun selectPublicPromote() = state.showPublicPromoteConfirmationState.set(Unit)

        /** The likers can be offered a price: the offer view opens (a progress dialog while the backend is asked). */
        fun requestPrivateOffer(users: List<User>, itemId: String) {
            itemApi.validateItemOfferabilityToLikers(itemId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { state.showPrivatePromoteState.set(true) }
                .doFinally { state.showPrivatePromoteState.set(false) }
                .subscribe({ if (users.isNotEmpty()) state.showPrivateOfferState.set(Unit) else state.promoteErrorState.set(IllegalStateException("no likers")) },
                    state.promoteErrorState::set)
                .addTo(disposables)
        }

        /** The typed price, checked by the backend, becomes the offer to confirm. */
        fun applyOffer(item: Item, itemDetail: ItemDetail, selectedPrice: Int) {
            itemApi.validatePriceOfferabilityToLikers(item.id, selectedPrice)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    state.showOfferConfirmationState.set(PromoteOffer(
                        selectedPrice,
                        salesFee(itemDetail, selectedPrice),
                        itemDetail.shippingClass.fee,
                        state.usersState.value?.size ?: 0,
                        suggestedPrice(itemDetail.historicalLowestPrice, item.price) != null
                    ))
                }, state.offerErrorState::set)
                .addTo(disposables)
        }

        /** The confirmed offer is sent to the likers; its result holds how many got it. */
        fun confirmOffer() {
            val item = state.itemState.value ?: return
            val offer = state.showOfferConfirmationState.value ?: return
            itemApi.postOfferToLikers(CreateOfferToLikersRequest.Builder().itemId(item.id).offerPrice(offer.offerPrice).build())
                .subscribeOn(Schedulers.io())
                .subscribe({ state.stopRetrievingPromoteState.set(offer.copy(quantity = it.numberOfLikers)) }, state.offerErrorState::set)
                .addTo(disposables)
        }

        /** The offer view closes and the promotion choice is shown again. */
        fun resetPrivateOffer() {
            state.hidePrivateOfferState.set(Unit)
            state.showPromoteSelectionState.set(true)
        }

        fun updatePromoteCount(itemId: String, count: Int) = state.promoteCountState.set(count)
    }

    var state = State()
        private set

    val actions = Actions()

    private val disposables = CompositeDisposable()

    fun destroyState() {
        disposables.clear()
        state = State()
    }

    /** The fee at [price] from the item's fee table (a rate, 0.1 for 10%, plus a fixed fee per price range), else the item's fee. */
    private fun salesFee(itemDetail: ItemDetail, price: Int): Int =
        itemDetail.salesFee.parameter.firstOrNull { price >= it.minPrice && (it.maxPrice == 0 || price <= it.maxPrice) }
            ?.let { (price * it.rate).roundToInt() + it.fixedFee } ?: itemDetail.salesFee.fee

    companion object {
        const val MAX_LIKERS = 100
    }
}
