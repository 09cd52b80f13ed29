package monitoring

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import timber.log.Timber

/** Logs the moments the system tells the process about: memory pressure and configuration changes. */
object MomentaryLoggingService {
    @JvmStatic
    fun register(application: Application) {
        application.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) = Timber.i("onTrimMemory %d", level)
            override fun onConfigurationChanged(newConfig: Configuration) = Timber.i("configuration %s", newConfig)
            @Deprecated("Deprecated in Java")
            override fun onLowMemory() = Timber.i("onLowMemory")
        })
    }
}
