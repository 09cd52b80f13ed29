/*
 * Checks the app's start through LaunchActivity with the Koin-wired app and a backend shared by
 * the class. next launches the activity with an optional data link, waits for it to finish and
 * returns the intent it started. The tests cover Home as the default destination and a deferred
 * deep link passed on to Home. They also cover a sign-in surviving a relaunch and a simulated new
 * process, a deleted account's session ending, and the maintenance screen opening only once across
 * a recreate. Sign-in state carries over between tests in the class, so each test uses its own
 * account.
 */
package com.lordemex.ramen.launch

import android.content.Intent
import android.net.Uri
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.home.DeferredDeepLink
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEvent
import com.lordemex.ramen.view.MaintenanceActivity
import login.LoginStateSource
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's start: the launcher gets a session and opens Home; a deferred deep link opens Home carrying it; a sign-in stays, in a new process too, and a deleted account's session ends. */
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    /**
     * The link becomes the data of an ACTION_MAIN intent, the form a launcher start carrying a
     * link takes.
     */
    private fun next(link: Uri?): Intent {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, Intent(Intent.ACTION_MAIN, link)).setup().get()
        TestBackend.waitFor { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startOpensHome() {
        assertEquals(HomeActivity::class.java.name, next(null).component!!.className)
    }

    @Test
    fun deferredDeepLinkOpensHomeCarryingIt() {
        // The target link is encoded as the deeplink query parameter of the outer link, so its own
        // scheme and path survive as one value.
        val intent = next(Uri.parse("lordemex://open?deeplink=" + Uri.encode("lordemex://item/m1")))

        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // Only checks that Home's intent carries something DeferredDeepLink can read back.
        assertNotNull(DeferredDeepLink.fromIntent(intent))
    }

    @Test
    fun signInIsKeptWhenTheAppStartsAgain() {
        // Launches once before signing in, so the sign-in happens in an app that has already
        // started.
        next(null)
        TestBackend.signIn("ann@example.com", "Ann")
        next(null)

        // The backend reports the sender's name, which shows the request went out with the
        // signed-in session.
        val sent = KoinJavaComponent.get<ChatApi>(ChatApi::class.java).sendMessage(ChatMessageRequest.Builder().message("Hi").build()).blockingGet()
        assertEquals("Ann", sent.messages.first().name)
    }

    @Test
    fun theLastSignInIsKeptInANewProcess() {
        next(null)
        TestBackend.signIn("kai@example.com", "Kai")
        next(null)
        TestBackend.signIn("lena@example.com", "Lena")
        RuntimeEnvironment.getApplication().run { onTerminate(); onCreate() } // a new process over the same preferences
        next(null)

        // There were two sign-ins in a row, and the later one must be the one restored.
        assertEquals("Lena", KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.name)
        val sent = KoinJavaComponent.get<ChatApi>(ChatApi::class.java).sendMessage(ChatMessageRequest.Builder().message("Hi").build()).blockingGet()
        assertEquals("Lena", sent.messages.first().name)
    }

    @Test
    fun aDeletedAccountsSessionEndsInANewProcessToo() {
        next(null)
        TestBackend.signIn("dana@example.com", "Dana")
        val myPage = Robolectric.buildActivity(ReactActivity::class.java, ReactActivity.createIntent(RuntimeEnvironment.getApplication(), "MyProfile", null)).setup().get()
        // Pushes the delete-account event straight into the hooks subject, as the React page
        // would.
        KoinJavaComponent.get<EventHooks>(EventHooks::class.java).subject().onNext(ReactEvent("onDeleteAccount", null))
        TestBackend.waitFor { myPage.isFinishing }
        // After the deletion the profile page closes and starts Home.
        assertEquals(HomeActivity::class.java.name, shadowOf(myPage).nextStartedActivity.component!!.className)

        val sender = { KoinJavaComponent.get<ChatApi>(ChatApi::class.java).sendMessage(ChatMessageRequest.Builder().message("Hi").build()).blockingGet().messages.first().name }
        // The sender must not be the deleted account, both right away and again after the new
        // process below.
        assertNotEquals("Dana", sender())
        RuntimeEnvironment.getApplication().run { onTerminate(); onCreate() } // a new process over the same preferences
        next(null)
        assertNotEquals("Dana", sender())
    }

    @Test
    fun theMaintenanceScreenOpensOnceThoughTheLauncherIsRecreated() {
        TestBackend.backend.maintenance = "Back at noon"
        try {
            // Keeps the controller rather than the activity so it can be recreated below.
            val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup()
            TestBackend.waitFor { shadowOf(launcher.get()).peekNextStartedActivity() != null }
            assertEquals(MaintenanceActivity::class.java.name, shadowOf(launcher.get()).nextStartedActivity.component!!.className)

            // recreate builds a new activity instance. Once the looper is idle, that instance must
            // not start the maintenance screen a second time.
            launcher.recreate()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertNull(shadowOf(launcher.get()).nextStartedActivity)
        } finally {
            // Cleared in finally because the backend is shared by the class and the maintenance
            // message would otherwise carry into later tests.
            TestBackend.backend.maintenance = null
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
