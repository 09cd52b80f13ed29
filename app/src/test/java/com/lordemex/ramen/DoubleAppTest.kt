/*
 * Checks the app-level wiring. Signing a user in through LoginStateSource starts the auto-like
 * preference service only while an activity has been built. Objects declared in the older
 * injection style get their fields from the Koin graph and from the activity they were injected
 * for. The sign-in helper waits a fixed 1.5 seconds for the app's reaction before anything is
 * checked.
 */
package com.lordemex.ramen

import android.app.Activity
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.service.preference.UserAutoLikePreferenceIntentService
import login.LoginStateSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import javax.inject.Inject

@RunWith(RobolectricTestRunner::class)
class DoubleAppTest {
    /**
     * The shadow application records started services, which is how the tests see whether the sync
     * began.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun signInAndWait() {
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").build())
        // A fixed wait for the asynchronous reaction to the login change; nextStartedService is
        // read only after it.
        Thread.sleep(1500)
    }

    @Test
    fun signedInUserWithAScreenInFrontStartsTheAutoLikeSync() {
        Robolectric.buildActivity(Activity::class.java).setup()
        signInAndWait()
        assertEquals(UserAutoLikePreferenceIntentService::class.java.name, app.nextStartedService?.component?.className)
    }

    @Test
    fun noScreenInFrontStartsNothing() {
        signInAndWait()
        // Without a built activity, the same sign-in must start no service, so nextStartedService
        // stays null.
        assertNull(app.nextStartedService)
    }

    /**
     * Fields annotated as older screen parts declare them, to be filled by ActivityModule.inject.
     */
    class OldScreenPart {
        @Inject lateinit var loginState: LoginStateSource
        @Inject lateinit var activity: Activity
    }

    @Test
    fun daggerEraInjectionHandsOutFromTheKoinGraphAndTheScreensActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val part = OldScreenPart()

        ActivityModule.from(activity).inject(part)

        // assertSame checks identity: the injected source must be the very instance Koin hands
        // out.
        assertSame(KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java), part.loginState)
        assertSame(activity, part.activity)
    }
}
