package com.lordemex.ramen.checkout

/** The step-by-step checkout's steps, in order: the shipping address, its check, the card, then checkout. */
enum class StepByStepState {
    EnterAddress, VerifyAddress, EnterPaymentInfo, Checkout;

    /** The step that back returns to; none before the first. */
    fun previous(): StepByStepState? = when (this) {
        EnterAddress -> null
        VerifyAddress, EnterPaymentInfo -> EnterAddress
        Checkout -> EnterPaymentInfo
    }
}

/** The flow's tracking events (the screen logs each under the "track" tag). */
enum class StepByStepEvent {
    RegAddressView, RegAddressCancelTap, RegAddressNextTap, RegAddressComp,
    RegCardView, RegCardCancelTap, RegCardPayPalTap, RegCardPayPaySuccess, RegCardNextTap, RegCardAddressAddTap, RegCardComp
}

/**
 * The step-by-step checkout's flux: one store and its actions for the whole flow, kept in the app's graph (the
 * flow's Koin scope, [SCOPE]) while its screens come and go, until `AppComponent.resetStepByStepPaymentComponent`.
 */
class StepByStepPaymentFluxProvider(val store: StepByStepStore, val action: StepByStepActions) {
    val actionCreator: StepByStepActions get() = action

    fun store(): StepByStepStore = store

    fun actionCreator(): StepByStepActions = action

    fun actions(): StepByStepActions = action

    /** The flow's screen, which hands its steps the flux. */
    interface Holder {
        fun getFluxProvider(): StepByStepPaymentFluxProvider

        fun provideStepByStepFluxProvider(): StepByStepPaymentFluxProvider = getFluxProvider()
    }

    companion object {
        const val SCOPE = "stepByStepPayment"
    }
}
