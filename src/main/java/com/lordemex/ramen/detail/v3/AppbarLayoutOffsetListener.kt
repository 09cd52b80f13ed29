/*
 * Forwards an AppBarLayout's offset changes to a callback while a lifecycle runs, adding the
 * listener on create and removing it on destroy.
 */
package com.lordemex.ramen.detail.v3

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.appbar.AppBarLayout

class AppbarLayoutOffsetListener(
    private val appBarLayout: AppBarLayout,
    private val callback: (AppBarLayout, Int) -> Unit
) : DefaultLifecycleObserver {
    /**
     * One stored instance, so onDestroy removes exactly the listener that onCreate added.
     */
    private val listener = AppBarLayout.OnOffsetChangedListener(callback::invoke)

    override fun onCreate(owner: LifecycleOwner) {
        appBarLayout.addOnOffsetChangedListener(listener)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        appBarLayout.removeOnOffsetChangedListener(listener)
    }
}
