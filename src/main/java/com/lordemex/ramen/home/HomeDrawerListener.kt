/*
 * Drawer listener that reports only drawer closing to DrawerTracker; state changes, slides and
 * openings are ignored.
 */
package com.lordemex.ramen.home

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import ie.DrawerTracker

class HomeDrawerListener internal constructor() : DrawerLayout.DrawerListener {
  override fun onDrawerStateChanged(newState: Int) {
  }

  override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
  }

  override fun onDrawerOpened(drawerView: View) {
  }

  /**
   * Runs once the drawer has fully closed, not during the slide.
   */
  override fun onDrawerClosed(drawerView: View) {
    DrawerTracker.onDrawerClosed()
  }
}
