/*
 * Forwards each Boolean it is invoked with straight to the view's setDividerVisibility.
 */
package com.lordemex.ramen.detail

internal class DividerVisibilityBinder(view: SecurePaymentOptionsView): (Boolean) -> Unit by view::setDividerVisibility
