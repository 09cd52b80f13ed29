package listing

import io.reactivex.subjects.PublishSubject

/** Keeps when the process started, so the launch time can be measured from it; tells when the device's cart has moved to the backend. */
class LocalListingService {
    val cartMigrations: PublishSubject<Unit> = PublishSubject.create()

    @Volatile
    var appStartTime: Long = 0
        private set

    fun setAppStartTime(start: Long) {
        appStartTime = start
    }

    fun onCartMigrated() = cartMigrations.onNext(Unit)
}
