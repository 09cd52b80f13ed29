/*
 * Forwards each Boolean it is invoked with straight to the view's setOfferability.
 */
package com.lordemex.ramen.detail

internal class OfferabilityBinder(view: CheckoutOperationsView): (Boolean) -> Unit by view::setOfferability
