/*
 * Scrolling-view behaviour that lays out its child against ScrollDependencyView siblings, which
 * replace the usual dependency check.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class CustomScrollingViewBehavior(context: Context, attrs: AttributeSet) :
    AppBarLayout.ScrollingViewBehavior(context, attrs) {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Only siblings of type ScrollDependencyView count as dependencies.
        return dependency is ScrollDependencyView
    }
}
