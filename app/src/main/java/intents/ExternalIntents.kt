package intents

import android.content.Context
import android.content.Intent

/** Intents that leave the app. */
object ExternalIntents {
    /** The system's share sheet for a page: its [description] and [url]. */
    fun createShareIntent(context: Context, url: String, description: String): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, description).putExtra(Intent.EXTRA_TEXT, "$description $url"),
        null
    )
}
