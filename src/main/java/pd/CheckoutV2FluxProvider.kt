package pd

/** The checkout screen's store and actions, one pair per screen. */
class CheckoutV2FluxProvider(val store: CheckoutV2Store, val actionCreator: CheckoutV2ActionCreator)
