package com.lordemex.ramen

import com.lordemex.backend.Backend
import android.os.Looper
import com.lordemex.ramen.di.API_URL_PROPERTY
import org.robolectric.Shadows.shadowOf

/** The backend stand-in a test class starts before its tests, with the app's base URL setting pointed at it. */
object TestBackend {
    lateinit var backend: Backend
        private set

    fun start() {
        backend = Backend().start()
        System.setProperty(API_URL_PROPERTY, backend.url)
    }

    fun stop() {
        backend.close()
        System.clearProperty(API_URL_PROPERTY)
    }

    /** Runs the main looper until [condition] holds or five seconds pass (answers come on other threads); gives its last value. */
    fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }
}
