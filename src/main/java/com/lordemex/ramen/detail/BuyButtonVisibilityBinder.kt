/*
 * Forwards each Boolean it is invoked with straight to the view's setBuyButtonVisibility.
 */
package com.lordemex.ramen.detail

internal class BuyButtonVisibilityBinder(view: CheckoutOperationsView): (Boolean) -> Unit by view::setBuyButtonVisibility
