/*
 * Field relays feed one validation stream. initialize subscribes to the three text relays,
 * billingAddress and focusedField, and on each emission writes a ValidationState to
 * validationState: the focused field's own state until a billing address is set, then whether the
 * whole card passes. requestBillingAddress loads the user's payment methods, records their ids and
 * tells the screen whether to add or pick an address. registerCreditCard sends the nonce with the
 * chosen address id and emits whichever method id was not recorded. Run requestBillingAddress
 * before registerCreditCard so that this comparison has ids to work with.
 */
package com.lordemex.ramen.checkout

import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.InstantPayCardAddRequest
import com.lordemex.ramen.data.api.proto.PaymentMethod
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import com.lordemex.ramen.instantpayout.InstantPayApi
import com.lordemex.ramen.rx.CurrentValueRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

/**
 * The card entry screen's state: the fields as typed, the state of the focused field (or, once a
 * billing address is chosen, whether the whole card can be saved), the card's brand, and the
 * registration of the card (a payment card, or a debit card for instant payout) with its Braintree nonce.
 */
class CreditCardViewModel(
    private val paymentMethodApi: PaymentMethodApi,
    private val instantPayApi: InstantPayApi,
    private val braintreeApi: BraintreeApi
) {
    /**
     * state() validates only the field named here, and only until a billing address is set.
     */
    enum class InputField { CARD, EXP, CVV }

    /**
     * The LESS_THAN names stand for "too short" whatever the brand's required length is.
     */
    enum class ValidationState {
        CARD_STATE_LESS_THAN_15, CARD_STATE_MATCH_LENGTH, CARD_STATE_INVALID,
        EXPIRY_STATE_LESS_THAN_4, EXPIRY_STATE_INVALID, EXPIRY_STATE_MATCH,
        CVV_STATE_LESS_THAN_3, CVV_STATE_MATCH, CVV_STATE_INVALID,
        INPUT_VALID, INPUT_INVALID
    }

    enum class Action { NEW_ADDRESS, SELECT_ADDRESS }

    /**
     * These hold the text as typed, and every check strips non-digits itself, so spaces or a slash
     * never affect the lengths.
     */
    @JvmField val cardNumber: CurrentValueRelay<String> = CurrentValueRelay.create("")
    @JvmField val expiryDate: CurrentValueRelay<String> = CurrentValueRelay.create("")
    @JvmField val cvv: CurrentValueRelay<String> = CurrentValueRelay.create("")
    /**
     * This relay starts with no value, and setting it switches validationState from per-field to
     * whole-card results.
     */
    @JvmField val billingAddress: CurrentValueRelay<BillingAddress> = CurrentValueRelay.create()
    @JvmField val focusedField: CurrentValueRelay<InputField> = CurrentValueRelay.create(InputField.CARD)
    @JvmField val validationState: CurrentValueRelay<ValidationState> = CurrentValueRelay.create()
    /**
     * The brand is recomputed on each number change, but distinctUntilChanged emits only when it
     * differs, not on every keystroke.
     */
    @JvmField val cardBrand: Observable<CardBrand> = cardNumber.map { CardBrand.fromNumber(it) }.distinctUntilChanged()
    @JvmField val registeredPaymentMethod: PublishSubject<PaymentMethod> = PublishSubject.create()
    @JvmField val addressAction: PublishSubject<Action> = PublishSubject.create()

    private val disposables = CompositeDisposable()
    /**
     * requestBillingAddress fills this set. While it is empty, every returned method counts as new
     * and the first in the response map is emitted.
     */
    private var knownMethodIds: Set<String> = emptySet()

    private fun digits(value: String) = value.filter(Char::isDigit)

    private fun cardState(number: String): ValidationState {
        val digits = digits(number)
        // The brand is read from the digits. Example: 16 digits of a non-AMEX brand give
        // MATCH_LENGTH, 12 digits give LESS_THAN_15, 17 digits give INVALID, and so do 16 digits
        // whose brand is INVALID.
        val length = if (CardBrand.fromNumber(digits) == CardBrand.AMEX) 15 else 16
        return when {
            digits.length == length && CardBrand.fromNumber(digits) != CardBrand.INVALID -> ValidationState.CARD_STATE_MATCH_LENGTH
            digits.length < length -> ValidationState.CARD_STATE_LESS_THAN_15
            else -> ValidationState.CARD_STATE_INVALID
        }
    }

    /** MM/yy, a month from 1 to 12, not before this month. */
    private fun expiryState(expiry: String): ValidationState {
        val digits = digits(expiry)
        if (digits.length < 4) return ValidationState.EXPIRY_STATE_LESS_THAN_4
        val month = digits.substring(0, 2).toInt()
        val year = 2000 + digits.substring(2, 4).toInt()
        val now = Calendar.getInstance()
        // The digits.length == 4 test rejects extra digits, such as "12/345". Calendar.MONTH is
        // zero-based, hence the +1. Comparing year*12+month orders months across years, and a card
        // expiring this month still passes.
        val valid = digits.length == 4 && month in 1..12 && year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1
        return if (valid) ValidationState.EXPIRY_STATE_MATCH else ValidationState.EXPIRY_STATE_INVALID
    }

    /** Three digits, four for AMEX. */
    private fun cvvState(cvv: String, number: String): ValidationState {
        val length = if (CardBrand.fromNumber(number) == CardBrand.AMEX) 4 else 3
        return when {
            digits(cvv).length < length -> ValidationState.CVV_STATE_LESS_THAN_3
            // The raw length must also match, so "123a" (three digits, length four) is INVALID,
            // while "12a" is still too short.
            digits(cvv).length == length && cvv.length == length -> ValidationState.CVV_STATE_MATCH
            else -> ValidationState.CVV_STATE_INVALID
        }
    }

    /**
     * All three checks are re-run on the current values whatever the focus, so the result matches
     * what the user will submit.
     */
    private fun isValid() = cardState(cardNumber.value.orEmpty()) == ValidationState.CARD_STATE_MATCH_LENGTH &&
        expiryState(expiryDate.value.orEmpty()) == ValidationState.EXPIRY_STATE_MATCH &&
        cvvState(cvv.value.orEmpty(), cardNumber.value.orEmpty()) == ValidationState.CVV_STATE_MATCH

    private fun state(field: InputField): ValidationState = when {
        // Once an address exists it outranks focus, and the screen sees only INPUT_VALID or
        // INPUT_INVALID.
        billingAddress.value != null -> if (isValid()) ValidationState.INPUT_VALID else ValidationState.INPUT_INVALID
        field == InputField.CARD -> cardState(cardNumber.value.orEmpty())
        field == InputField.EXP -> expiryState(expiryDate.value.orEmpty())
        else -> cvvState(cvv.value.orEmpty(), cardNumber.value.orEmpty())
    }

    fun initialize() {
        // Call initialize once per dispose. A second call without dispose adds another identical
        // subscription.
        disposables.add(Observable.merge(listOf(cardNumber, expiryDate, cvv, billingAddress, focusedField))
            .subscribe { validationState.value = state(focusedField.value ?: InputField.CARD) })
    }

    /**
     * clear disposes the subscriptions but keeps the container usable, so initialize may be called
     * again.
     */
    fun dispose() = disposables.clear()

    fun formatAddress(address: BillingAddress): String = formatBillingAddress(address)

    /** The user's billing addresses come with their payment methods: none yet opens the add scene, else the picker. */
    fun requestBillingAddress(): Completable = paymentMethodApi.paymentMethods.doOnSuccess { response ->
        knownMethodIds = response.dataSet.paymentMethods.keys
        // With no saved address the user must add one first; otherwise they pick among the
        // existing ones.
        addressAction.onNext(if (response.dataSet.billingAddresses.isEmpty()) Action.NEW_ADDRESS else Action.SELECT_ADDRESS)
    }.ignoreElement()

    fun fetchClientToken(): Single<String> = braintreeApi.token.map { it.token }

    /** Saves the card; the method the backend answers with that wasn't there before is the new one. */
    fun registerCreditCard(paymentMethodNonce: String, deviceData: String): Completable = paymentMethodApi.createPaymentMethod(
        PaymentMethodAddRequest.Builder().braintreeNonce(paymentMethodNonce).braintreeDeviceData(deviceData)
            .addressId(billingAddress.value?.id).build()
    ).doOnSuccess { response ->
        val methods = response.dataSet.paymentMethods
        (methods.filterKeys { it !in knownMethodIds }.values.firstOrNull() ?: methods.values.minByOrNull { it.priority })
            ?.let(registeredPaymentMethod::onNext)
    }.ignoreElement()

    /**
     * Unlike registerCreditCard, this emits no payment method and leaves knownMethodIds untouched.
     */
    fun registerDebitCard(paymentMethodNonce: String, deviceData: String): Completable = instantPayApi.addCard(
        InstantPayCardAddRequest.Builder().braintreeNonce(paymentMethodNonce).braintreeDeviceData(deviceData)
            .addressId(billingAddress.value?.id).build()
    ).ignoreElement()
}
