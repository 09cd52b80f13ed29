package do_

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** The scheduler that screens observe on: Android's main thread. */
object SchedulerProvider {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()

    @JvmStatic
    fun ui(): Scheduler = mainThread()
}
