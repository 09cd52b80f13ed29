/*
 * Forwards each Boolean it is invoked with straight to the view's setBuyNowVisibility.
 */
package com.lordemex.ramen.detail

internal class BuyNowVisibilityBinder(view: SecurePaymentOptionsView): (Boolean) -> Unit by view::setBuyNowVisibility
