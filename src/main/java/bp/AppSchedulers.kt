package bp

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers that the app's work runs on off the main thread. */
object AppSchedulers {
    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun background(): Scheduler = Schedulers.computation()
}
