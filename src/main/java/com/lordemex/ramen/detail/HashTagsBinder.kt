/*
 * Passes each ItemDetail it is invoked with straight to the view's setHashTags.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.ItemDetail

internal class HashTagsBinder(view: ItemHashTagsView) : (ItemDetail) -> Unit by view::setHashTags
