/*
 * Adds the buying screens' bindings to the same graph; their APIs come from appModule's ApiClient,
 * so this module only resolves when loaded together with it. Parameterized factories take their
 * values from the caller's parametersOf, in the order they are destructured. The step-by-step
 * checkout's flux lives in a named scope, so every request returns the scope's one instance until
 * that scope is closed.
 */
package com.lordemex.ramen.di

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.cart.CartApi
import com.lordemex.ramen.cart.CartPresenter
import com.lordemex.ramen.cart.CartRepository
import com.lordemex.ramen.cart.CartStore
import com.lordemex.ramen.cart.CartViewModel
import com.lordemex.ramen.paymentverification.PaymentVerificationService
import com.lordemex.ramen.paymentverification.PaymentVerificationViewModel
import com.lordemex.ramen.service.payment.PaymentMethodService
import config.ConfigRepository
import id.InviteRepository
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.StepByStepActions
import com.lordemex.ramen.checkout.StepByStepPaymentFluxProvider
import com.lordemex.ramen.checkout.StepByStepStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pd.CheckoutApi
import pd.CheckoutV2ActionCreator
import pd.CheckoutV2FluxProvider
import pd.CheckoutV2Store
import paymentstatus.PaymentVerificationStatusViewModel

/** What the buying screens (cart, checkout, payments) get from the app's object graph. */
val buyModule = module {
    single { get<ApiClient>().create(PaymentMethodApi::class.java) }
    single { PaymentMethodService(get()) }
    single { ConfigRepository() }
    // The Firebase Remote Config singleton, shared across the graph.
    single { com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() }
    single { get<ApiClient>().create(CartApi::class.java) }
    single { CartRepository(get(), get()) }
    // The presenter and the view model get the same CartStore, and each request makes a new pair,
    // so two cart screens never share a store.
    factory { CartStore().let { CartViewModel(CartPresenter(get(), it, get()), it) } }
    single { get<ApiClient>().create(CheckoutApi::class.java) }
    single { get<ApiClient>().create(com.lordemex.dashi.data.api.BraintreeApi::class.java) }
    // the checkout screen's: parameters are its checkout type and checkout id
    factory { (_: Any, checkoutId: String) -> CheckoutV2Store().let { CheckoutV2FluxProvider(it, CheckoutV2ActionCreator(it, get(), get(), get(), get(), checkoutId)) } }
    // The caller passes the host, data set and details in this order; a value of the wrong type
    // fails its cast when the entry is resolved.
    factory { (host: com.lordemex.ramen.checkout.v2.complete.CheckoutCompleteHost, dataSet: com.lordemex.ramen.data.api.proto.DataSet,
        details: com.lordemex.ramen.data.api.proto.CheckoutExecutionItemsDetails) -> com.lordemex.ramen.checkout.v2.complete.CheckoutCompletePresenter(host, dataSet, details) }
    factory { PaymentVerificationStatusViewModel(get()) }
    factory { PaymentVerificationViewModel(PaymentVerificationService(get()), get()) }
    single { get<ApiClient>().create(com.lordemex.ramen.instantpayout.InstantPayApi::class.java) }
    factory { com.lordemex.ramen.instantpayout.InstantPayViewModel(get()) }
    single { get<ApiClient>().create(com.lordemex.ramen.idverification.IdVerificationApi::class.java) }
    factory { com.lordemex.ramen.idverification.IdVerificationViewModel(com.lordemex.ramen.idverification.IdVerificationService(get())) }
    single { com.lordemex.ramen.checkout.PaymentMethodRepository(get(), get()) }
    factory { com.lordemex.ramen.checkout.CreditCardViewModel(get(), get(), get()) }
    single { analytics.Analytics() }
    single { get<ApiClient>().create(com.lordemex.dashi.data.api.TransactionApi::class.java) }
    single { InviteRepository() }
    single { gf.MessageItem() }
    // the single-item checkout screen's: parameters are the item id and its checkout type
    factory { (itemId: String, type: Enum<*>) -> com.lordemex.ramen.checkout.CheckoutViewModel(itemId, type, get(), get(), get(), get(), get(), get()) }
    // the step-by-step checkout's: one flux for the flow, until AppComponent.resetStepByStepPaymentComponent
    single { get<ApiClient>().create(com.lordemex.dashi.data.api.AddressApi::class.java) }
    // scoped builds the provider once per scope instance, with StepByStepActions given the card
    // encryption key from the app's resources.
    scope(named(StepByStepPaymentFluxProvider.SCOPE)) {
        scoped { StepByStepStore().let { StepByStepPaymentFluxProvider(it, StepByStepActions(it, get(), get(), get(), androidContext().getString(R.string.card_encryption_public_key))) } }
    }
    // getOrCreateScope creates the scope under the fixed id on the first request and reuses it
    // after, so this factory hands every caller the same provider; once that scope is closed, the
    // next request builds a fresh store.
    factory { getKoin().getOrCreateScope(StepByStepPaymentFluxProvider.SCOPE, named(StepByStepPaymentFluxProvider.SCOPE)).get<StepByStepPaymentFluxProvider>() }
}
