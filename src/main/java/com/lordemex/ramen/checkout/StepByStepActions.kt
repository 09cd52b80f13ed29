package com.lordemex.ramen.checkout

import adyen.com.adyencse.pojo.Card
import androidx.annotation.StringRes
import com.lordemex.dashi.data.api.AddressApi
import com.lordemex.dashi.data.api.BraintreeApi
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.DeliverAddressAddRequest
import com.lordemex.ramen.data.api.proto.DeliverAddressVerifyResponse.Status
import com.lordemex.ramen.data.api.proto.PaymentMethodAddBraintreePaypalRequest
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

/** Why a card's details are refused, each with its message. */
enum class PaymentMethodError(@StringRes val messageResId: Int) {
    CARD_NUMBER(R.string.card_number_invalid_error), EXPIRATION(R.string.card_expiration_invalid_error),
    SECURITY_CODE(R.string.card_security_code_invalid_error), BILLING_ADDRESS(R.string.card_billing_address_missing_error)
}

/**
 * The step-by-step checkout's actions: the shipping address is checked by the backend (an invalid one refused, a
 * corrected one offered to pick) and registered, then the card (its details encrypted for the payment service with
 * [cardPublicKey]) or a PayPal account is added, and the flow goes on to checkout.
 */
class StepByStepActions(
    private val store: StepByStepStore,
    private val addressApi: AddressApi,
    private val paymentMethodApi: PaymentMethodApi,
    private val braintreeApi: BraintreeApi,
    private val cardPublicKey: String
) {
    fun next() = store.nextAction.post(Unit)

    fun back() = store.step.value()?.previous()?.let(store.step::post)

    fun backFrom(event: StepByStepEvent) = track(event)

    fun track(event: StepByStepEvent) = store.logAction.post(event)

    fun trackEvent(event: StepByStepEvent) = track(event)

    fun setLoading(loading: Boolean) = store.loading.post(loading)

    fun setUsedDeliverAddressForBilling(used: Boolean) = store.usedDeliverAddressForBilling().post(used)

    fun setIsHomeAddress(isHome: Boolean) = store.isHomeAddress().post(isHome)

    fun lookupAddress(zipCode: String) {
        addressApi.lookupAddress(zipCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ store.lookupAddress().post(it.address) }, store.error::post)
    }

    /** The backend checks the address: valid, it is registered; corrected, both forms are offered; invalid, it is refused. */
    fun registerAddress(form: AddressForm, deliverAddressId: Long?, usedForBilling: Boolean) {
        store.usedDeliverAddressForBilling().post(usedForBilling)
        run(addressApi.getDeliverAddressVerify(form.firstName, form.lastName, form.address1, form.address2, form.zipCode,
            form.city, form.prefecture, form.isCheckedHomeAddress)) { response ->
            when (response.status) {
                Status.STATUS_INVALID -> store.deliverAddress.post(response.inputAddress)
                Status.STATUS_MODIFIED, Status.STATUS_WARNING -> {
                    store.verifyAddressState().post(VerifyAddressState(response.inputAddress,
                        response.modifiedAddress.takeIf { response.status == Status.STATUS_MODIFIED }))
                    store.isVerified().post(response.status == Status.STATUS_MODIFIED)
                    store.step.post(StepByStepState.VerifyAddress)
                }
                else -> goNext(response.inputAddress, deliverAddressId, true)
            }
        }
    }

    fun selectAddress(useSuggested: Boolean) = store.useSuggestedAddress().post(useSuggested)

    fun editAddress() = store.step.post(StepByStepState.EnterAddress)

    /** Registers the address (over the one registered before in this flow, if any): one the backend did not verify, or the
     * user kept as typed over the backend's correction, is forced. */
    fun goNext(address: DeliverAddress?, selectedAddressId: Long?, isVerified: Boolean) {
        address ?: return
        run(addressApi.postDeliverAddress(DeliverAddressAddRequest.Builder().id(selectedAddressId).zipCode1(address.zipCode1)
            .zipCode2(address.zipCode2).familyName(address.familyName).firstName(address.firstName).prefecture(address.prefecture)
            .city(address.city).address1(address.address1).address2(address.address2).forceToRegister(!isVerified || store.useSuggestedAddress().value() != true)
            .isHome(address.isHome).build())) { response ->
            val registered = response.addresses.firstOrNull { it.id == selectedAddressId } ?: response.addresses.maxByOrNull { it.id }
            registered?.let {
                store.deliverAddress().post(it)
                if (store.usedDeliverAddressForBilling().value() == true) store.billingAddress.post(BillingAddressMapper.toAddressForm(it))
            }
            track(StepByStepEvent.RegAddressComp)
            store.step.post(StepByStepState.EnterPaymentInfo)
        }
    }

    /** The number in groups of four digits. */
    fun updateCardNumber(text: String) = store.cardNumber.post(text.filter(Char::isDigit).take(19).chunked(4).joinToString(" "))

    /** MM/YY: the slash comes after the month as it is typed, and goes with it when deleted. */
    fun updateExpiration(text: String, previous: String) {
        val digits = text.filter(Char::isDigit).take(4)
        store.cardExpiration.post(if (digits.length > 2 || (digits.length == 2 && text.length > previous.length)) digits.substring(0, 2) + "/" + digits.substring(2) else digits)
    }

    fun updateBillingAddress(form: AddressForm) = store.billingAddress.post(form)

    fun connectWithPayPal() {
        setLoading(true)
        braintreeApi.token.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ store.connectWeb.post(it.token) }, { setLoading(false); store.error.post(it) })
    }

    /** PayPal's nonce: the account becomes the payment method. */
    fun submitNonce(nonce: String) {
        run(paymentMethodApi.createBraintreePayPal(PaymentMethodAddBraintreePaypalRequest.Builder().nonce(nonce).build())) {
            track(StepByStepEvent.RegCardPayPaySuccess)
            store.step.post(StepByStepState.Checkout)
        }
    }

    /** The card is checked (number, MM/YY not past, security code, billing address), then encrypted as of [now] and added. */
    fun submitCardInformation(number: String, expiration: String, cvv: String, billingAddress: BillingAddress?, now: Calendar) {
        val brand = CardBrand.fromNumber(number)
        val month = expiration.substringBefore("/").toIntOrNull() ?: 0
        val year = expiration.substringAfter("/", "").toIntOrNull()?.plus(2000) ?: 0
        val errors = listOfNotNull(
            PaymentMethodError.CARD_NUMBER.takeIf { brand == CardBrand.INVALID || number.length != (if (brand == CardBrand.AMEX) 15 else 16) },
            PaymentMethodError.EXPIRATION.takeIf { month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 },
            PaymentMethodError.SECURITY_CODE.takeIf { !cvv.all(Char::isDigit) || cvv.length != (if (brand == CardBrand.AMEX) 4 else 3) },
            PaymentMethodError.BILLING_ADDRESS.takeIf { billingAddress == null })
        store.paymentMethodErrors.post(errors)
        if (errors.isNotEmpty()) return
        val encrypted = Single.fromCallable {
            Card.Builder().setNumber(number).setExpiryMonth(expiration.substringBefore("/")).setExpiryYear(year.toString()).setCvc(cvv)
                .setHolderName("${billingAddress!!.firstName} ${billingAddress.familyName}").setGenerationTime(now.time).build().serialize(cardPublicKey)
        }
        run(encrypted.flatMap { paymentMethodApi.createPaymentMethod(PaymentMethodAddRequest.Builder().encryptedCardData(it).addressId(billingAddress!!.id).build()) }) {
            track(StepByStepEvent.RegCardComp)
            store.step.post(StepByStepState.Checkout)
        }
    }

    private fun <T : Any> run(request: Single<T>, onSuccess: (T) -> Unit) {
        setLoading(true)
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally { setLoading(false) }.subscribe(onSuccess, store.error::post)
    }
}
