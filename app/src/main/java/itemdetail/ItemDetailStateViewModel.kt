/*
 * Holds the item screen's state and its one-shot events as LiveData. StoreState keeps a value that
 * observers receive, including on subscription. StoreEvent delivers a value only if it was set
 * after the last delivery, so a screen that resubscribes does not replay an old event.
 * ItemDetailStateViewModel groups both kinds: ItemDetailActionCreator sets them and the screen
 * observes them.
 */
package itemdetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import bottombarmodel.ItemDetailBottomBarModel
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.detail.v3.HighCancellationAlertInfo
import com.lordemex.ramen.detail.v3.components.ItemDetailComponent
import com.lordemex.ramen.detail.v3.header.ItemDetailHeaderActionBarDisplayModel
import delivery.DeliveryOption
import delivery.LocalOptInRequest
import header.MenuDisplayModel

/** One state of the store: the [current] value, and [liveData] that the screen observes. */
class StoreState<T : Any> {
    private val data = MutableLiveData<T>()
    val liveData: LiveData<T> get() = data
    /**
     * Null until the first set.
     */
    val current: T? get() = data.value

    /**
     * Uses setValue, so it must run on the main thread; ItemDetailActionCreator observes its
     * requests on the main thread before setting.
     */
    fun set(value: T) {
        data.value = value
    }
}

/** One event of the store (open a screen, show a sheet): each one set reaches the screen's [events] observer. */
class StoreEvent<T : Any> {
    val events: MutableLiveData<T> = object : MutableLiveData<T>() {
        // One flag is shared by every observer of this event. The first observer to see a new
        // value clears it, so with two observers only one receives each event.
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // Wraps the observer so that a value replayed on subscription or restart is dropped
            // unless it was set since the last delivery.
            super.observe(owner, Observer<T> { value ->
                if (pending.compareAndSet(true, false)) observer.onChanged(value)
            })
        }

        // Raises the flag before super.setValue, because super.setValue delivers to active
        // observers straight away. LiveData's postValue also ends up here on the main thread.
        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }
    }

    /**
     * Sets the value synchronously. If the screen is stopped, two posts leave only the second one,
     * and it is delivered when the screen starts again.
     */
    fun post(value: T) {
        events.value = value
    }
}

/** The newer item screen's store: what it shows, and the events it acts on (set by [ItemDetailActionCreator]). */
class ItemDetailStateViewModel {
    val item = StoreState<Item>()
    val itemDetail = StoreState<ItemDetail>()
    val userProfile = StoreState<UserProfile>()
    val deliveryOptions = StoreState<List<DeliveryOption>>()
    val hasOffer = StoreState<Boolean>()
    /**
     * Replaced as a whole list by show and by updateComponent.
     */
    val components = StoreState<List<ItemDetailComponent>>()
    val headerActionBarDisplayModel = StoreState<ItemDetailHeaderActionBarDisplayModel>()
    val headerContentDisplayModel = StoreState<detailheader.ItemDetailHeaderModel>()
    val menuDisplayModels = StoreState<List<MenuDisplayModel>>()
    val bottomBarDisplayModel = StoreState<ItemDetailBottomBarModel>()
    /**
     * isLoading and isRefreshing are both cleared in loadItem's doFinally, on success and on
     * failure.
     */
    val isLoading = StoreState<Boolean>()
    val isProcessing = StoreState<Boolean>()
    val isRefreshing = StoreState<Boolean>()
    /**
     * True when the response lacks the requested item or the request fails.
     */
    val isEmptyViewVisible = StoreState<Boolean>()

    val openAddress = StoreEvent<AddressButtonViewModel>()
    val openChat = StoreEvent<User>()
    /**
     * The seller and the message to put in the chat.
     */
    val openChatWithMessage = StoreEvent<Pair<User, String>>()
    val openMessage = StoreEvent<User>()
    val openWeb = StoreEvent<HeaderModel>()
    val requireLogin = StoreEvent<Unit>()
    val requireLoginForAskMore = StoreEvent<Unit>()
    val requireLoginForRefresh = StoreEvent<Unit>()
    val addToCart = StoreEvent<Unit>()
    val addedToCart = StoreEvent<Unit>()
    val openCart = StoreEvent<Unit>()
    val showGoToCartDialog = StoreEvent<Unit>()
    val showDeliveryOptions = StoreEvent<DeliveryOption>()
    val showSameDayDelivery = StoreEvent<LocalDeliveryPartner>()
    val showLocalDeliveryGuide = StoreEvent<LocalDeliveryPartner>()
    val openPurchaseConfig = StoreEvent<PurchaseConfig>()
    /**
     * Carries the ordinal of ItemDetailCtaButtonType.OFFER, whether from a tap on the offer button
     * or from makePresetOffer.
     */
    val openOffer = StoreEvent<Int>()
    val openEdit = StoreEvent<Unit>()
    val openPromote = StoreEvent<Unit>()
    val openShare = StoreEvent<ShareParams>()
    val openReportItem = StoreEvent<User>()
    val openSellItem = StoreEvent<SellItem>()
    val openSellEdit = StoreEvent<Unit>()
    val openSellerProfile = StoreEvent<Unit>()
    val openRelist = StoreEvent<Unit>()
    val openOrderStatus = StoreEvent<User>()
    val openCheckout = StoreEvent<Unit>()
    val openCheckoutWithOffer = StoreEvent<Int>()
    val openServiceReceipt = StoreEvent<String>()
    val loadSellerReviews = StoreEvent<Unit>()
    val loadSellerItems = StoreEvent<Unit>()
    val reloadComponents = StoreEvent<Unit>()
    val reportItem = StoreEvent<Unit>()
    val activateItem = StoreEvent<Unit>()
    val deactivateItem = StoreEvent<Unit>()
    val confirmDelete = StoreEvent<Unit>()
    val saveSearch = StoreEvent<SearchCriteria>()
    val openSearch = StoreEvent<SearchCriteria>()
    /**
     * Receives the failure of any request that ItemDetailActionCreator runs.
     */
    val error = StoreEvent<Throwable>()
    val showHighCancel = StoreEvent<HighCancellationAlertInfo>()
    val showLocalOptIn = StoreEvent<LocalOptInRequest>()
    val showRequestAuthenticate = StoreEvent<Unit>()
    val showCancelConfirm = StoreEvent<Unit>()
    val hideKeyboard = StoreEvent<Unit>()
    /**
     * Posted once deleteItem succeeds.
     */
    val finish = StoreEvent<Unit>()
}
