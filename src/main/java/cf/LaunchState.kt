package cf

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lordemex.ramen.home.DeferredDeepLink

/** One kind of step the launch screen is told to take; emitted on the main thread. */
class LaunchEvent<T> {
    private var pending = false

    private val data = object : MutableLiveData<T>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner, Observer<T> { value ->
                if (pending) {
                    pending = false
                    observer.onChanged(value)
                }
            })
        }
    }

    fun eventOf(): LiveData<T> = data

    fun emit(value: T) {
        pending = true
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
