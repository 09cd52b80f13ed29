/*
 * Starts MaintenanceActivity through its createIntent with a title and a message, then checks the
 * texts shown and its close button. It also checks that a null title or an empty message leaves
 * the layout's own strings in place.
 */
package com.lordemex.ramen.view

import android.widget.TextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaintenanceActivityTest {
    /**
     * Every test opens the screen this way, so both texts travel in the intent.
     */
    private fun start(title: String?, message: String?) = Robolectric.buildActivity(
        MaintenanceActivity::class.java,
        MaintenanceActivity.createIntent(RuntimeEnvironment.getApplication(), title, message)
    ).setup().get()

    @Test
    fun aScreenOnBaseActivityShowsWhatItIsGivenAndCloses() {
        val activity: BaseActivity = start("Back at 6", "Upgrading the shop")
        // Typed as BaseActivity, the screen reports its name as maintenance.
        assertEquals("maintenance", activity.name)
        assertEquals("Back at 6", activity.findViewById<TextView>(R.id.maintenance_title).text.toString())
        assertEquals("Upgrading the shop", activity.findViewById<TextView>(R.id.maintenance_message).text.toString())

        activity.findViewById<android.view.View>(R.id.maintenance_close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTextsTheLayoutsOwnStay() {
        // A null title and an empty message are both treated as absent.
        val activity = start(null, "")
        assertEquals(activity.getString(R.string.maintenance_title), activity.findViewById<TextView>(R.id.maintenance_title).text.toString())
        assertEquals(activity.getString(R.string.maintenance_message), activity.findViewById<TextView>(R.id.maintenance_message).text.toString())
    }
}
