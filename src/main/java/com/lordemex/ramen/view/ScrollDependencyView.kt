package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The header a list with CustomScrollingViewBehavior lays itself out below and scrolls with (an
 * app bar of its own kind, so that no other AppBarLayout of the screen is taken for it).
 */
open class ScrollDependencyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs)
