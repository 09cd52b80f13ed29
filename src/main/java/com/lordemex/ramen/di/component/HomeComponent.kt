package com.lordemex.ramen.di.component

import com.lordemex.ramen.AppComponent

/** Home's injector from the Dagger era: Home hands it to the fragments it hosts, which it fills from the app's graph. */
class HomeComponent(private val injector: AppComponent) {
    /** The screen that hands its component to its fragments. */
    interface Holder {
        fun component(): HomeComponent
    }

    fun inject(target: Any) = injector.inject(target)
}
