/*
 * Follows a chat notification's open action end to end. ChatNotifier posts the notification, and
 * its action intent is run through OpenChatNotificationActionHandler, which starts an app link.
 * The manifest must resolve that link to LaunchActivity, which passes the same data to
 * HomeActivity, which then starts ChatActivity for the guest. Each hop is read from Robolectric's
 * record of the next started activity, and the backend runs once for the class.
 */
package com.lordemex.ramen.launch

import android.content.Context
import android.app.NotificationManager
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.chat.notification.OpenChatNotificationActionHandler
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.data.api.proto.User
import kd.ChatNotifier
import login.LoginStateSource
import listing.LocalListingService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's own links (zalnodex://): the manifest routes them to the launcher, which hands the link to Home. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    @Test
    fun aChatNotificationsOpenGoesThroughTheLauncherAndHomeToTheChat() {
        val app = RuntimeEnvironment.getApplication()
        // Notification id 7 is the one read back below, and the guest id passed here is the one
        // that must reach ChatActivity.
        ChatNotifier(KoinJavaComponent.get<LocalListingService>(LocalListingService::class.java)).show(app, "bob", "m1", 7, "Bob: still there?")
        // Takes the action at index 1 so its PendingIntent can be unwrapped to the saved intent
        // and run directly.
        val open = shadowOf((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)).getNotification(7).actions[1]
        // Runs the intent service's command synchronously, without a real service start.
        Robolectric.buildIntentService(OpenChatNotificationActionHandler::class.java, shadowOf(open.actionIntent).savedIntent).create().startCommand(0, 1)
        val link = shadowOf(app).nextStartedActivity
        assertEquals("zalnodex", link.data!!.scheme)
        // resolveActivity checks the manifest's intent filters, so this fails if the link isn't
        // routed to LaunchActivity.
        assertEquals(LaunchActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, link).setup().get()
        assertTrue(TestBackend.waitFor { launcher.isFinishing })
        val home = shadowOf(launcher).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home must receive the link unchanged as its data.
        assertEquals(link.data, home.data)
        // Puts a user straight into LoginStateSource before Home is created.
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u1").name("Ann").build())
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // peek leaves the intent in place so that nextStartedActivity can take it after the wait.
        assertTrue(TestBackend.waitFor { shadowOf(homeScreen).peekNextStartedActivity() != null })
        val chat = shadowOf(homeScreen).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("bob", chat.getStringExtra("GUEST_ID"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
