/*
 * Opens a given URL by starting WebActivity from the item detail activity.
 */
package com.lordemex.ramen.detail

import com.lordemex.ramen.web.WebActivity

internal class OpenUrlAction(private val activity: ItemDetailActivity) : (String) -> Unit {

    override fun invoke(url: String) {
        activity.startActivity(WebActivity.createIntent(activity, url))
    }
}
