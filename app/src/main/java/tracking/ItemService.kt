package tracking

import com.lordemex.ramen.data.api.proto.Item
import io.reactivex.Completable
import timber.log.Timber

/** The tracking of items shown on the sell pages. */
class ItemService {
    fun logSellPageItemTapped(itemId: String, title: String, status: Item.Status): Completable =
        Completable.fromAction { Timber.tag("track").i("sell/similar_item_tap %s %s %s", itemId, title, status) }
}
