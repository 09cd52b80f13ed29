/*
 * Loads Braze's images through Glide, into views for in-app messages and content cards and as
 * bitmaps for push and in-app messages. Every request reads the offline flag that Braze sets
 * through setOffline, so while it is true Glide answers only from its cache and does not fetch.
 */
package braze

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.braze.enums.BrazeViewBounds
import com.braze.images.IBrazeImageLoader
import com.braze.models.cards.Card
import com.braze.models.inappmessage.IInAppMessage
import com.bumptech.glide.Glide

/** Braze's images (in-app messages, content cards, push) through the app's Glide; offline, only from its cache. */
class BrazeImageLoader : IBrazeImageLoader {
    /**
     * Volatile because setOffline and the image requests may run on different threads; each
     * request reads the value current when it is built.
     */
    @Volatile
    private var offline = false

    private fun request(context: Context, url: String) =
        Glide.with(context).load(url).onlyRetrieveFromCache(offline)

    /**
     * submit().get() blocks the calling thread until Glide has decoded the bitmap. Any failure
     * gives null instead of an exception, and that includes a cache miss while offline.
     */
    private fun bitmap(context: Context, url: String): Bitmap? = try {
        Glide.with(context).asBitmap().load(url).onlyRetrieveFromCache(offline).submit().get()
    } catch (e: Exception) {
        null
    }

    override fun renderUrlIntoInAppMessageView(
        context: Context, inAppMessage: IInAppMessage, imageUrl: String, imageView: ImageView, viewBounds: BrazeViewBounds?
    ) {
        request(context, imageUrl).into(imageView)
    }

    override fun renderUrlIntoCardView(
        context: Context, card: Card, imageUrl: String, imageView: ImageView, viewBounds: BrazeViewBounds?
    ) {
        request(context, imageUrl).into(imageView)
    }

    override fun getPushBitmapFromUrl(context: Context, extras: Bundle?, imageUrl: String, viewBounds: BrazeViewBounds?): Bitmap? =
        bitmap(context, imageUrl)

    override fun getInAppMessageBitmapFromUrl(
        context: Context, inAppMessage: IInAppMessage, imageUrl: String, viewBounds: BrazeViewBounds?
    ): Bitmap? = bitmap(context, imageUrl)

    override fun setOffline(isOffline: Boolean) {
        offline = isOffline
    }
}
