/*
 * Builds a suspension reason with a subject, a message and a help-center category id. The reason
 * is wrapped in an Error and passed with a request path to UserSuspendedActivity.createIntent,
 * which starts the screen. The test checks that the texts come from the reason and that the
 * primary button is not shown. It also checks that tapping the secondary button starts a screen
 * whose url extra ends in the category id.
 */
package com.lordemex.ramen.exception.usersuspension

import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.UserSuspendedReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The suspension screen shows the server's reason and, without buttons of its own, links the help-center category. */
@RunWith(RobolectricTestRunner::class)
class UserSuspendedActivityTest {
    @Test
    fun theReasonAndItsHelpPageAreShown() {
        val reason = UserSuspendedReason.Builder().subject("Account on hold").message("We are reviewing your account.").helpCenterCategoryId(42).build()
        val intent = UserSuspendedActivity.createIntent(RuntimeEnvironment.getApplication(), Error.Builder().userSuspendedReason(reason).build(), "/v1/item")
        val activity = Robolectric.buildActivity(UserSuspendedActivity::class.java, intent).setup().get()

        assertEquals("Account on hold", activity.findViewById<TextView>(R.id.subject_text_view).text.toString())
        assertEquals("We are reviewing your account.", activity.findViewById<TextView>(R.id.message_text_view).text.toString())
        // isShown is false when the view or any of its ancestors is not visible, so this passes
        // however the button is hidden.
        assertFalse(activity.findViewById<View>(R.id.primary_button).isShown)
        val help = activity.findViewById<TextView>(R.id.secondary_button)
        assertEquals("For more information", help.text.toString())
        help.performClick()
        // The category id 42 from the reason becomes the last path segment of the url extra.
        assertEquals("https://helpcenter.shop.example/categories/42", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
    }
}
