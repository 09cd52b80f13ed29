package com.lordemex.ramen.dagger.component

/**
 * The search screen's part of the Dagger-era graph, added with AppComponent.plus: it gives nothing of
 * its own, so the screen's objects come from the app's Koin graph (di/AppModules).
 */
class SearchComponent {
    class Builder
}
