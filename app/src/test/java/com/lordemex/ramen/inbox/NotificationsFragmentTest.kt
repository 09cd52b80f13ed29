/*
 * Checks the notifications tab. Each test registers an account and stores notifications directly
 * at the backend. notificationsOf then signs in, mounts NotificationsFragment in a bare activity
 * and returns all its texts once any have appeared. The backend is shared by the class between
 * startBackend and stopBackend, so each test uses its own account.
 */
package com.lordemex.ramen.inbox

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.inbox.notifications.NotificationsFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The inbox's notifications tab, from DoubleApp's object graph against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    /** Signs in as the account, opens the tab and waits for its list (an empty state has one line and a button). */
    private fun notificationsOf(email: String): List<String> {
        // Signing in comes before the fragment is created so that its first load is made for this
        // account.
        TestBackend.signIn(email, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, NotificationsFragment.newInstance()).commitNow()
        val list = activity.findViewById<ViewGroup>(android.R.id.content)
        // Waits because the list fills after an asynchronous load; an empty state also counts as
        // non-empty here.
        TestBackend.waitFor { TestBackend.texts(list).isNotEmpty() }
        return TestBackend.texts(list)
    }

    @Test
    fun listsTheStoredNotificationsUnderNewAndEarlier() {
        backend.registerAccount("ann@example.com", "secret-1", "Ann")
        // Dated three days back (3 × 24 × 3600 seconds) so it falls under Earlier, while the next
        // one, given no age, falls under New.
        backend.notify("ann@example.com", "like", "Bob liked your bag", ageSeconds = 3 * 24 * 3600)
        backend.notify("ann@example.com", "offer", "Bob made an offer on your lamp")

        // Only the two headers and the texts starting with Bob are kept, so other texts in the
        // rows, such as times, can't change the order that is checked.
        assertEquals(listOf("New", "Bob made an offer on your lamp", "Earlier", "Bob liked your bag"),
            notificationsOf("ann@example.com").filter { it == "New" || it == "Earlier" || it.startsWith("Bob") })
    }

    @Test
    fun noNotificationsShowTheEmptyState() {
        backend.registerAccount("cat@example.com", "secret-1", "Cat")
        assertEquals(listOf("No notifications yet", "Discover items"), notificationsOf("cat@example.com"))
    }

    companion object {
        private val backend get() = TestBackend.backend

        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
