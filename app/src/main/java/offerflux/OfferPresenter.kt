package offerflux

import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import login.LoginStateSource
import pricing.PriceLabel

/** The offer chosen for a local delivery partner: the delivery options sheet shows it. */
data class DeliveryChoice(val partner: LocalDeliveryPartner, val offerPrice: Int, val isItemNew: Boolean)

/** The offer and the delivery partner that the screen hands back to the item screen. */
data class PinnedNotificationItem(val offerPrice: Int, val deliveryPartner: LocalDeliveryPartner)

/**
 * The offer screen's flux: the [Interactor] takes the user's actions and the [ViewState] tells the
 * screen what to show. One presenter a screen (a Koin factory).
 */
class OfferPresenter(private val offerApi: OfferApi, private val loginState: LoginStateSource) {

    /** One piece of the view state: its last value, and each new one to observers. */
    class Value<T : Any>(private val subject: Subject<T>) {
        fun value(): T? = (subject as? BehaviorSubject<T>)?.value
        fun observe(): Flowable<T> = subject.toFlowable(BackpressureStrategy.BUFFER)
        internal fun set(value: T) = subject.onNext(value)
    }

    class ViewState {
        private val offerPrice = Value<Int>(BehaviorSubject.create())
        private val deliveryPartner = Value<LocalDeliveryPartner>(BehaviorSubject.create())
        private val priceInput = Value<Boolean>(PublishSubject.create())
        private val presetOfferRange = Value<Triple<PriceLabel, PriceLabel, PriceLabel>>(PublishSubject.create())
        private val loginState = Value<Boolean>(PublishSubject.create())
        private val dismiss = Value<Boolean>(PublishSubject.create())
        private val error = Value<Throwable>(PublishSubject.create())
        private val signUpRequired = Value<Boolean>(PublishSubject.create())
        private val offerPriceResult = Value<Int>(PublishSubject.create())
        private val deliveryPartnerResult = Value<PinnedNotificationItem>(PublishSubject.create())
        private val deliveryOptions = Value<DeliveryChoice>(PublishSubject.create())
        private val sameDayDelivery = Value<LocalDeliveryPartner>(PublishSubject.create())

        /** The offer in cents that the user applied last. */
        fun offerPrice() = offerPrice
        fun deliveryPartner() = deliveryPartner
        fun priceInput() = priceInput
        fun presetOfferRange() = presetOfferRange
        /** True while the offer is being checked (the screen shows its loading), false after. */
        fun loginState() = loginState
        fun dismiss() = dismiss
        fun error() = error
        fun signUpRequired() = signUpRequired
        fun offerPriceResult() = offerPriceResult
        fun deliveryPartnerResult() = deliveryPartnerResult
        fun deliveryOptions() = deliveryOptions
        fun sameDayDelivery() = sameDayDelivery
    }

    inner class Interactor {
        /** How far below the asking price the three preset offers are. */
        fun presetOfferRates(): List<Double> = listOf(0.05, 0.1, 0.15)

        fun showPresetOfferRange(range: Triple<PriceLabel, PriceLabel, PriceLabel>) = viewState.presetOfferRange().set(range)

        fun requestPriceInput() = viewState.priceInput().set(true)

        /**
         * A guest signs up first. Else the backend checks the offer ([offerPrice] in cents); a refused
         * one shows its error, an accepted one goes on to the delivery options where the item has
         * local delivery partners, else back to the item screen.
         */
        fun applyOffer(offerPrice: Int, item: Item, itemDetail: ItemDetail, localDeliveryPartner: List<LocalDeliveryPartner>) {
            if (loginState.getUser() == null) {
                viewState.signUpRequired().set(true)
                return
            }
            viewState.loginState().set(true)
            disposables.add(offerApi.validatePrice(item.id, offerPrice)
                .subscribeOn(Schedulers.io())
                .doFinally { viewState.loginState().set(false) }
                .subscribe({
                    viewState.offerPrice().set(offerPrice)
                    val partner = localDeliveryPartner.firstOrNull()
                    if (partner == null) {
                        viewState.offerPriceResult().set(offerPrice)
                    } else {
                        viewState.deliveryPartner().set(partner)
                        viewState.deliveryOptions().set(DeliveryChoice(partner, offerPrice, itemDetail.conditionId == 1))
                    }
                }, { viewState.error().set(it) }))
        }

        fun confirmOffer(offerPrice: Int, itemDetail: ItemDetail, localDeliveryPartner: List<LocalDeliveryPartner>) =
            viewState.offerPriceResult().set(offerPrice)

        fun submitOffer(item: Item, itemDetail: ItemDetail, offerPrice: Int) = viewState.offerPriceResult().set(offerPrice)

        fun selectDeliveryPartner(offerPrice: Int, partner: LocalDeliveryPartner) = viewState.sameDayDelivery().set(partner)

        fun confirmDeliveryPartner(item: Item, itemDetail: ItemDetail, offerPrice: Int, localDeliveryPartner: List<LocalDeliveryPartner>) {
            val partner = viewState.deliveryPartner().value() ?: return
            viewState.deliveryPartnerResult().set(PinnedNotificationItem(offerPrice, partner))
        }
    }

    private val disposables = CompositeDisposable()
    private val interactor = Interactor()
    private val viewState = ViewState()

    fun interactor() = interactor

    fun viewState() = viewState
}
