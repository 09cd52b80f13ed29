package eh

import android.content.SharedPreferences
import com.lordemex.dashi.data.api.LikeApi
import com.lordemex.ramen.data.api.proto.PriceDropItemsResponse
import io.reactivex.Completable
import io.reactivex.Single

/** Price drops of the user's liked items since the user last saw them (that time is kept in the settings). */
class InAppNotificationService(private val likeApi: LikeApi, private val settings: SharedPreferences) {
    fun getPriceDropItems(): Single<PriceDropItemsResponse> =
        Single.defer { likeApi.getPriceDropItems(settings.getLong(PRICE_DROPS_SEEN, 0)) }

    fun markPriceDropsSeen(): Completable =
        Completable.fromAction { settings.edit().putLong(PRICE_DROPS_SEEN, System.currentTimeMillis()).apply() }

    private companion object {
        const val PRICE_DROPS_SEEN = "price_drops_seen"
    }
}
