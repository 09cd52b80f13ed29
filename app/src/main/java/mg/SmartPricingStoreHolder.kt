package mg

import pricing.PricingService
import pricing.Store

/** The price suggestion's hold on the smart pricing flux: its [store] and the service that fills it. */
class SmartPricingStoreHolder(val store: Store) {
    val repository: PricingService get() = store.pricingService
}
