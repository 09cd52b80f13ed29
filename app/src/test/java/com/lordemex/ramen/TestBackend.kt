package com.lordemex.ramen

import com.lordemex.backend.Backend
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordemex.ramen.di.API_URL_PROPERTY
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import store.CarouselModel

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

    /** Signs the app in through its login as the account of [email] (password "secret-1"), registered first as [name] unless null. */
    fun signIn(email: String, name: String? = email.substringBefore('@')) {
        if (name != null) backend.registerAccount(email, "secret-1", name)
        val login = KoinJavaComponent.get<CarouselModel>(CarouselModel::class.java)
        login.updateEmail(email).andThen(login.updatePassword("secret-1")).andThen(login.loginWithEmail("")).blockingAwait()
    }

    /** Runs the main looper until [condition] holds or five seconds pass (answers come on other threads); gives its last value. */
    /** ButterKnife turns clicks back on through a main-looper post, which is dropped when a test ends before the looper idles. */
    fun enableClicks() = butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").run { isAccessible = true; setBoolean(null, true) }

    fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
