/*
 * Builds CardShapeNotificationView directly with an empty attribute set and records every action
 * its listener receives. It checks that showing a model makes the card visible with that model's
 * title. It also checks that the call-to-action button passes the model's action to the listener
 * once and hides the card.
 */
package com.lordemex.ramen.view

import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Home's card notification: what a model shows, and its button handing the action on. */
@RunWith(RobolectricTestRunner::class)
class CardShapeNotificationViewTest {
    @Test
    fun theButtonHandsItsActionToTheHostAndHidesTheCard() {
        val card = CardShapeNotificationView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val actions = mutableListOf<NotificationAction>()
        card.setListener(object : CardShapeNotificationView.ActionListener {
            override fun onAction(action: NotificationAction) { actions += action }
        })

        card.show(NotificationModel("Price drop", ctaText = "See it", action = NotificationAction("zalnodex://app/openFeaturedPage?id=fp_1")))
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Price drop", card.findViewById<TextView>(R.id.title).text.toString())
        // The model gives no subtitle, so that line is hidden.
        assertEquals(View.GONE, card.findViewById<TextView>(R.id.sub_title).visibility)

        card.findViewById<TextView>(R.id.cta_button).performClick()
        // The expected list uses a new NotificationAction with the same link, so the match relies
        // on actions being compared by value.
        assertEquals(listOf(NotificationAction("zalnodex://app/openFeaturedPage?id=fp_1")), actions)
        assertEquals(View.GONE, card.visibility)
    }
}
