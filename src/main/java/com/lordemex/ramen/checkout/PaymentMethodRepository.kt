/*
 * The latest PaymentMethodResponse is held in a BehaviorSubject. refresh, delete, addPaymentMethod
 * and select for a backend-stored method each replace it with the backend's answer. Every exposed
 * stream is derived from it, so subscribers get fresh values after each such call. Methods are
 * ordered by ascending priority, and the first is the default that the checkbox marks. As
 * CardDisplayHelper it also drives the card list, which ends with one add-card row.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.PaymentMethodAddBraintreePaypalRequest
import com.lordemex.ramen.data.api.proto.PaymentMethodResponse
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

/**
 * The user's payment methods for the payment method screen: the saved cards, PayPal and the pay-later
 * option, as the backend last sent them. The default method (the first by priority) is the selected one.
 */
class PaymentMethodRepository(private val api: PaymentMethodApi, private val braintreeApi: BraintreeApi) : CardDisplayHelper {
    /**
     * New subscribers get the last response replayed. The value is null until the first request
     * succeeds, so default() and getBillingAddress return null until then.
     */
    private val response = BehaviorSubject.create<PaymentMethodResponse>()

    /**
     * Lower priority sorts first. sortedBy is stable, so ties keep the map's order.
     */
    private fun methods(response: PaymentMethodResponse) = response.dataSet.paymentMethods.values.sortedBy { it.priority }

    private fun default() = response.value?.let(::methods)?.firstOrNull()

    /**
     * take(1) emits the highest-priority PayPal method per response, and nothing when there is
     * none. paypalMissing covers exactly that case.
     */
    @JvmField
    val paypalMethod: Observable<PaymentMethod> =
        response.flatMapIterable { r -> methods(r).filter { it.type == PaymentMethod.Method.BRAINTREE_PAYPAL }.take(1) }

    @JvmField
    val paypalMissing: Observable<Boolean> =
        response.filter { r -> methods(r).none { it.type == PaymentMethod.Method.BRAINTREE_PAYPAL } }.map { true }

    /** A card past its expiry can't pay: selecting it asks for a new card instead. */
    @JvmField
    val addCardRequests: PublishSubject<Boolean> = PublishSubject.create()

    @JvmField
    val selectedMethod: PublishSubject<PaymentMethod> = PublishSubject.create()

    /**
     * A failed request leaves the held response unchanged and fails the returned Completable.
     */
    private fun update(single: Single<PaymentMethodResponse>): Completable = single.doOnSuccess(response::onNext).ignoreElement()

    fun refresh(): Completable = update(api.getPaymentMethods())

    /**
     * Only CARD methods reach the card list; PayPal and pay-later have their own streams.
     */
    fun observePaymentMethods(): Observable<List<PaymentMethod>> =
        response.map { r -> methods(r).filter { it.type == PaymentMethod.Method.CARD } }

    /** The pay-later option is offered for a purchase (not on the settings screen) unless the backend lists it unavailable. */
    fun observeQuadpayAvailable(itemCount: Int): Observable<Boolean> =
        response.map { itemCount > 0 && PaymentMethod.Method.QUADPAY !in it.unavailableMethods }

    /**
     * This is true when the default, the lowest-priority method, is the pay-later one.
     */
    fun observeQuadpaySelected(): Observable<Boolean> = response.map { default()?.type == PaymentMethod.Method.QUADPAY }

    /**
     * When the response lists no pay-later method, one is built with method "quadpay", so the
     * option can still be selected.
     */
    fun observeQuadpayPaymentMethod(): Observable<PaymentMethod> = response.map { r ->
        methods(r).firstOrNull { it.type == PaymentMethod.Method.QUADPAY }
            ?: PaymentMethod.Builder().method("quadpay").type(PaymentMethod.Method.QUADPAY).build()
    }

    /**
     * Order matters here. An expired card is caught first and never reaches the backend. Pay-later
     * is selected locally without a request. Any other method is made the default on the backend,
     * and selectedMethod fires only after the new response is stored.
     */
    fun select(method: PaymentMethod): Completable = when {
        isExpired(method) -> Completable.fromAction { addCardRequests.onNext(true) }
        method.type == PaymentMethod.Method.QUADPAY -> Completable.fromAction { selectedMethod.onNext(method) }
        else -> update(api.putPaymentMethodDefault(method.method, method.cardSequenceNo)).doOnComplete { selectedMethod.onNext(method) }
    }

    fun delete(method: PaymentMethod): Completable = update(api.deletePaymentMethod(method.method, method.cardSequenceNo))

    fun addPaymentMethod(nonce: String, deviceData: String): Completable =
        update(api.createBraintreePayPal(PaymentMethodAddBraintreePaypalRequest.Builder().nonce(nonce).braintreeDeviceData(deviceData).build()))

    fun getClientToken(): Single<String> = braintreeApi.token.map { it.token }

    fun getBillingAddress(method: PaymentMethod): BillingAddress? = response.value?.dataSet?.billingAddresses?.get(method.billingAddressId)

    fun getIcon(context: Context, method: PaymentMethod): Drawable? = getCheckboxDrawable(context, method)

    private fun isExpired(method: PaymentMethod): Boolean {
        // Anything other than two integer parts separated by "/" yields false, so the card is
        // treated as usable. year % 100 makes two- and four-digit years give the same result.
        val (month, year) = method.cardExpire.split("/").mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 2 } ?: return false
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1. The comparison is strict, so a card expiring
        // in the current month is not expired.
        return (2000 + year % 100) * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
    }

    /**
     * The count is one more than the cards. The extra last position, equal to cards.size, is the
     * add-new-card row.
     */
    override fun getItemCount(cards: List<CardItem>): Int = cards.size + 1

    override fun isAddNewCardRow(cards: List<CardItem>, position: Int): Boolean = position == cards.size

    /**
     * A card shows as checked when its id equals the default method's id in the held response.
     */
    override fun getCheckboxDrawable(context: Context, card: PaymentMethod): Drawable? = ContextCompat.getDrawable(context,
        if (card.id == default()?.id) R.drawable.ic_check_selected else R.drawable.ic_check_unselected)

    /**
     * The text shows the card name and the last four characters of cardNo. A shorter cardNo is
     * shown whole.
     */
    override fun getCardNumberText(context: Context, card: PaymentMethod): CharSequence =
        context.getString(R.string.card_number_text, card.cardName, card.cardNo.takeLast(4))

    override fun getBillingAddressText(address: BillingAddress): CharSequence = formatBillingAddress(address)
}

/** One line: street, city, state and zip. */
fun formatBillingAddress(address: BillingAddress): String =
    listOf(address.address1, address.address2, address.city, "${address.stateAbbreviation} ${address.zipCode1}".trim())
        .filter { it.isNotBlank() }.joinToString(", ")
