/*
 * Forwards each Boolean it is invoked with straight to the view's setSoldOutButtonVisibility.
 */
package com.lordemex.ramen.detail

internal class SoldOutButtonVisibilityBinder(view: CheckoutOperationsView): (Boolean) -> Unit by view::setSoldOutButtonVisibility
