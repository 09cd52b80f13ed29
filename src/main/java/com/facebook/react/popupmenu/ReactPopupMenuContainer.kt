/*
 * Hosts a popup menu for React views. setMenuItems stores the labels, and showPopupMenu builds an
 * Android PopupMenu anchored to the first child, fills it from those labels and shows it. Clicks
 * and dismissals become PopupMenuSelectionEvent and PopupMenuDismissEvent, sent through the
 * dispatcher found for this view's id. Labels must be set before showPopupMenu, because the menu
 * is built fresh on every call from whatever menuItems holds then.
 */
package com.facebook.react.popupmenu

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.PopupMenu.OnDismissListener
import android.widget.PopupMenu.OnMenuItemClickListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.UIManagerHelper

class ReactPopupMenuContainer(context: Context) : FrameLayout(context) {
    private var menuItems: ReadableArray? = null

    fun setMenuItems(menuItems: ReadableArray?) {
        this.menuItems = menuItems
    }

    fun showPopupMenu() {
        // With no child, getChildAt returns null and the popup gets a null anchor.
        val target: View? = getChildAt(0)

        val popup: PopupMenu = PopupMenu(getContext(), target)
        val menu: Menu = popup.getMenu()
        if (menuItems != null) {
            for (i in 0..<menuItems!!.size()) {
                // Every item gets group 0 and id 0, and only the order argument holds the label's
                // index, which the click listener reads back with getOrder. For labels ["Cut",
                // "Copy"], picking Copy sends item 1.
                menu.add(0, 0, i, menuItems!!.getString(i))
            }
        }

        popup.setOnMenuItemClickListener(object : OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                // The cast requires the view to have been created with a ReactContext; any other
                // context throws ClassCastException here.
                val reactContext = getContext() as ReactContext
                val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, id)
                // When no dispatcher is found for this id, the click is not reported, yet the
                // listener still returns true, marking the click as handled.
                if (eventDispatcher != null) {
                    val surfaceId = UIManagerHelper.getSurfaceId(reactContext)
                    eventDispatcher.dispatchEvent(
                        PopupMenuSelectionEvent(surfaceId, id, menuItem.getOrder())
                    )
                }
                return true
            }
        })
        popup.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(menu: PopupMenu) {
                val reactContext = getContext() as ReactContext
                val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, id)
                if (eventDispatcher != null) {
                    val surfaceId = UIManagerHelper.getSurfaceId(reactContext)
                    eventDispatcher.dispatchEvent(PopupMenuDismissEvent(surfaceId, id))
                }
            }
        })
        popup.show()
    }
}
