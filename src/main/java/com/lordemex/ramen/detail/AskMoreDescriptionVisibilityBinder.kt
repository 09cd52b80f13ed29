/*
 * Forwards each Boolean it is invoked with straight to the view's setAskMoreDescriptionVisibility.
 */
package com.lordemex.ramen.detail

internal class AskMoreDescriptionVisibilityBinder(view: ItemDetailInfoView): (Boolean) -> Unit by view::setAskMoreDescriptionVisibility
