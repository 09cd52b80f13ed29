/*
 * Forwards each Boolean it is invoked with straight to the view's setBuyWithPayPalVisibility.
 */
package com.lordemex.ramen.detail

internal class BuyWithPayPalVisibilityBinder(view: SecurePaymentOptionsView): (Boolean) -> Unit by view::setBuyWithPayPalVisibility
