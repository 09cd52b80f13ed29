package com.lordemex.ramen.promote

import android.app.Activity
import org.koin.java.KoinJavaComponent
import java.util.WeakHashMap

/** The public promotion's store and action creator, one pair per screen, shared by the screen and its sheets. */
class FluxProvider(private val store: PromoteStore, private val actionCreator: PromoteActionCreator) {
    fun store(): PromoteStore = store

    fun actionCreator(): PromoteActionCreator = actionCreator

    fun release() = actionCreator.dispose()

    companion object {
        private val providers = WeakHashMap<Activity, FluxProvider>()

        /** The provider of the screen [activity] (from the app's graph on first use). */
        fun of(activity: Activity): FluxProvider =
            providers.getOrPut(activity) { KoinJavaComponent.get(FluxProvider::class.java) }
    }
}
