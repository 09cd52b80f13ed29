package com.lordemex.ramen.view

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** A drawer listener that does nothing; subclasses override the callbacks they need. */
open class DrawerListenerAdapter : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

    override fun onDrawerOpened(drawerView: View) = Unit

    override fun onDrawerClosed(drawerView: View) = Unit

    override fun onDrawerStateChanged(newState: Int) = Unit
}
