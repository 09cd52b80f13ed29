package utils

import android.content.Context
import android.content.Intent
import com.lordemex.ramen.data.api.proto.Item

/** The share sheet for [item]: its [subject] and [message] (which carries the item's page). */
fun createShareIntent(context: Context, item: Item, subject: String, message: String): Intent =
    Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, message),
        item.name
    )
