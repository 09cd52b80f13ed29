package com.lordemex.ramen

import android.content.Context

/** A screen's own part of the Dagger-era graph: its activity. */
class ActivityModule(val activity: Context) {
    companion object {
        @JvmStatic
        fun create(context: Context): ActivityModule = ActivityModule(context)

        /** The app's injector with this screen's activity added. */
        @JvmStatic
        fun from(context: Context?): AppComponent = DoubleApp.get(context).component().plus(create(context!!))
    }
}
