package com.lordemex.ramen

import android.content.Context

/** The Dagger-era fragments' way to the app's injector: the [AppComponent] of the context's app. */
object Injector {
    @JvmStatic
    fun get(context: Context?): AppComponent = DoubleApp.get(context).component()
}
