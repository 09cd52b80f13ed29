/*
 * Forwards each Boolean it is invoked with straight to the view's setMakeOfferVisibility.
 */
package com.lordemex.ramen.detail

internal class MakeOfferVisibilityBinder(view: SecurePaymentOptionsView): (Boolean) -> Unit by view::setMakeOfferVisibility
