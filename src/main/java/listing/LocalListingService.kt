package listing

/** Keeps when the process started, so the launch time can be measured from it. */
class LocalListingService {
    @Volatile
    var appStartTime: Long = 0
        private set

    fun setAppStartTime(start: Long) {
        appStartTime = start
    }
}
