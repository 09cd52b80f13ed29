package com.lordemex.ramen.util

import android.content.Context
import android.content.Intent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.service.url.UrlBuilder

/** The system's share sheet for an item: its name and its page on the web site. */
object ShareIntents {
    private val urls = UrlBuilder()

    fun itemUrl(item: Item) = urls.webUrl("item/${item.id}/")

    /** The seller shares with a word of their own; anyone else shares the item as it is. */
    fun createShareIntent(context: Context, item: Item, isOwnItem: Boolean): Intent {
        val text = context.getString(if (isOwnItem) R.string.item_detail_share_own_item else R.string.item_detail_share_item, item.name, itemUrl(item))
        return Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, item.name).putExtra(Intent.EXTRA_TEXT, text),
            context.getString(R.string.item_detail_share_title)
        )
    }
    /** Shares [text] (the item's link with the sharer's word) instead of the item's page. */
    fun createIntent(context: Context, item: Item, isOwnItem: Boolean, text: String): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, item.name).putExtra(Intent.EXTRA_TEXT, text),
        context.getString(R.string.item_detail_share_title)
    )
    /** Shares the item known by its [itemId] and [name] only (the listing's completion screen). */
    fun create(context: Context, itemId: String, name: String, isOwnItem: Boolean): Intent =
        createShareIntent(context, Item.Builder().id(itemId).name(name).build(), isOwnItem)
}
