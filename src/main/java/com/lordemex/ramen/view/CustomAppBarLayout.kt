/*
 * Adds no behavior to AppBarLayout and passes its context and non-null attributes straight
 * through.
 */
package com.lordemex.ramen.view

import android.content.Context
import com.google.android.material.appbar.AppBarLayout
import android.util.AttributeSet

class CustomAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppBarLayout(context, attrs) {

}
