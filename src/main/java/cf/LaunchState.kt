package cf

import android.content.Intent
import androidx.lifecycle.LiveData
import com.lordemex.ramen.home.DeferredDeepLink
import itemdetail.StoreEvent

/** One kind of step the launch screen is told to take; emitted on the main thread, each step reaching the screen once. */
class LaunchEvent<T : Any> {
    private val data = StoreEvent<T>().events

    fun eventOf(): LiveData<T> = data

    fun emit(value: T) {
        data.value = value
    }
}

/** What LaunchNavigator tells the launch screen to do (LaunchActivity observes each). */
class LaunchState {
    val handleIntentEvent = LaunchEvent<Boolean>()
    val startForResultEvent = LaunchEvent<Pair<Intent, Int>>()
    val proceedEvent = LaunchEvent<Boolean>()
    val deepLinkEvent = LaunchEvent<DeferredDeepLink>()
    val openHomeEvent = LaunchEvent<Unit>()
    val openHomeWithUriEvent = LaunchEvent<Unit>()
    val showMessageEvent = LaunchEvent<Unit>()
}
