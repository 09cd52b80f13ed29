/*
 * Wraps an activity as a two-argument function that forwards each app bar layout and offset to its
 * onAppBarOffsetChanged.
 */
package com.lordemex.ramen.detail.v3

import com.google.android.material.appbar.AppBarLayout
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [ItemDetailActivityV3.onAppBarOffsetChanged].
 */
private class AppBarOffsetChangedReference(receiver: Any?) :
    FunctionReferenceImpl(
        2,
        receiver,
        ItemDetailActivityV3::class.java,
        "onAppBarOffsetChanged",
        "onAppBarOffsetChanged(Lcom/google/android/material/appbar/AppBarLayout;I)V",
        0
    ),
    (AppBarLayout?, Int) -> Any? {
    /**
     * The receiver is cast only here, so a null or wrong-typed receiver fails on the first call,
     * not at construction.
     */
    override fun invoke(appBarLayout: AppBarLayout?, offset: Int) {
        (receiver as ItemDetailActivityV3).onAppBarOffsetChanged(appBarLayout, offset)
    }
}
