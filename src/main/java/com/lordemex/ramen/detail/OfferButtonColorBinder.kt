/*
 * Forwards each Boolean it is invoked with straight to the view's setOfferButtonColor.
 */
package com.lordemex.ramen.detail

internal class OfferButtonColorBinder(view: CheckoutOperationsView): (Boolean) -> Unit by view::setOfferButtonColor
