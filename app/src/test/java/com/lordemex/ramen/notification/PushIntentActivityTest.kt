/*
 * Builds PushIntentActivity from a JSON payload string and uses open to check that it finishes at
 * once and which intent it started. The payload's "activity" picks the target and "extra" supplies
 * its arguments. Malformed JSON, an unknown name and a missing "activity" key all fall back to
 * LaunchActivity.
 */
package com.lordemex.ramen.notification

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.launch.LaunchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push tap opens the screen its payload names, then the router finishes. */
@RunWith(RobolectricTestRunner::class)
class PushIntentActivityTest {
    /**
     * Asserts finishing inside the helper, so every case also checks that the router does not stay
     * open. It returns the intent the router started.
     */
    private fun open(payload: String): Intent {
        // The other arguments are fixed strings that none of the routing checks read.
        val intent = PushIntentActivity.createIntent(RuntimeEnvironment.getApplication(), payload, "fcm", "t1", "s1")
        val activity = Robolectric.buildActivity(PushIntentActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun itemPushOpensThatItem() {
        val item = open("""{"activity":"ItemDetailActivity","extra":{"id":"m42"}}""")
        assertEquals(ItemDetailActivity::class.java.name, item.component!!.className)
        // The payload's "id" arrives as the "itemId" extra.
        assertEquals("m42", item.getStringExtra("itemId"))
    }

    @Test
    fun inboxPushOpensHomeOnItsTab() {
        // InboxActivity itself is not opened. The tab maps to HomeActivity's "current_tag" extra:
        // "notifications" to "NOTIFICATIONS" and "selling" to "MESSAGES".
        val notifications = open("""{"activity":"InboxActivity","extra":{"tab":"notifications"}}""")
        assertEquals(HomeActivity::class.java.name, notifications.component!!.className)
        assertEquals("NOTIFICATIONS", notifications.getStringExtra("current_tag"))
        assertEquals("MESSAGES", open("""{"activity":"InboxActivity","extra":{"tab":"selling"}}""").getStringExtra("current_tag"))
    }

    @Test
    fun malformedOrUnknownPushOpensTheLauncher() {
        assertEquals(LaunchActivity::class.java.name, open("{not json").component!!.className)
        assertEquals(LaunchActivity::class.java.name, open("""{"activity":"NoSuchActivity","extra":{}}""").component!!.className)
    }

    @Test
    fun aPushWithoutAnActivityOpensTheLauncher() {
        assertEquals(LaunchActivity::class.java.name, open("""{"extra":{"id":"m42"}}""").component!!.className)
    }
}
