package com.lordemex.ramen.dagger.component

import com.lordemex.ramen.AppComponent

/** Dagger-era: the screen that hosts fragments hands them their injector (the app's Koin graph, [AppComponent]). */
object FragmentComponentHolder {
    interface ComponentProvider {
        fun component(): AppComponent

        fun provideComponent(): AppComponent = component()
    }
}
