package listing

import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Keeps when the process started, so the launch time can be measured from it, and when the user last sent a chat
 * message per item; tells when the device's cart has moved to the backend.
 */
class LocalListingService {
    val cartMigrations: PublishSubject<Unit> = PublishSubject.create()

    @Volatile
    var appStartTime: Long = 0
        private set

    fun setAppStartTime(start: Long) {
        appStartTime = start
    }

    /** Tracking: the title suggestion screen shown. */
    fun trackScreenView(exhibitToken: String?) = Timber.tag("listing").i("title suggestions shown (token %s)", exhibitToken)

    /** Tracking: a suggested title picked over the typed one. */
    fun trackSuggestionSelected(suggestion: String, typed: String, exhibitToken: String?) =
        Timber.tag("listing").i("title '%s' picked for '%s' (token %s)", suggestion, typed, exhibitToken)

    /** Tracking: a colour picked for a listing. */
    fun logColorSelected(colorId: Int, exhibitToken: String?, itemId: String?) =
        Timber.tag("listing").i("color %d selected (token %s, item %s)", colorId, exhibitToken, itemId)

    private val messagesSent = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** Keeps when the user last sent a message in the chat about the item. */
    fun onMessageSent(itemId: String) {
        messagesSent[itemId] = System.currentTimeMillis()
    }

    fun lastMessageSent(itemId: String): Long? = messagesSent[itemId]

    fun onCartMigrated() = cartMigrations.onNext(Unit)
}
