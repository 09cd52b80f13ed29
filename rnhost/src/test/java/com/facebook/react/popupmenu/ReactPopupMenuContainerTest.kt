/*
 * Checks that ReactPopupMenuContainer reports a menu selection and then the dismiss to JavaScript,
 * in that order. A ReactContext subclass supplies an EventDispatcher built as a dynamic proxy that
 * appends every dispatched event to events. The test shows the popup, clicks an item through
 * Robolectric's popup shadow, dismisses the popup, and then inspects what was recorded.
 */
package com.facebook.react.popupmenu

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.EventDispatcherProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ReactPopupMenuContainerTest {
  private val events = mutableListOf<Event<*>>()

  /** A React context whose event dispatcher keeps what the view sends to JavaScript. */
  private inner class Context(base: Activity) : ReactContext(base), EventDispatcherProvider {
    override fun isBridgeless() = true
    // Every EventDispatcher call reaches this handler and returns null. Only dispatchEvent records
    // anything, keeping its first argument.
    override fun getEventDispatcher(): EventDispatcher =
      Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventDispatcher::class.java)) { _, m, args ->
        if (m.name == "dispatchEvent") events += args[0] as Event<*>
        null
      } as EventDispatcher
  }

  @Test
  fun sendsTheSelectionThenTheDismiss() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The id 7 is the view tag that each event is expected to carry.
    val menu = ReactPopupMenuContainer(Context(activity)).apply { id = 7; addView(View(context)) }
    activity.setContentView(menu)
    menu.setMenuItems(JavaOnlyArray.of("Edit", "Delete"))
    menu.showPopupMenu()

    val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
    // Clicking item index 1 ("Delete") should produce a selection event whose data holds item 1.0,
    // since numbers in a ReadableMap are read back as doubles.
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(1))
    popup.dismiss()

    assertEquals(listOf(PopupMenuSelectionEvent.EVENT_NAME, PopupMenuDismissEvent.EVENT_NAME), events.map { it.eventName })
    // The test cannot call getEventData directly, so it reaches the method by reflection after
    // making it accessible.
    val data = events[0].javaClass.getDeclaredMethod("getEventData").apply { isAccessible = true }.invoke(events[0])
    assertEquals(1.0, (data as com.facebook.react.bridge.ReadableMap).getDouble("item"), 0.0)
    assertEquals(7, events[0].viewTag)
  }
}
