/*
 * Each subscription registers its own bridge listener on the pager, so several subscribers never
 * share one listener. Disposing removes just that subscriber's bridge, and MainThreadDisposable
 * runs the removal on the main thread.
 */
package com.lordemex.ramen.tutorial

import androidx.viewpager.widget.ViewPager
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.MainThreadDisposable

// Emits the index of each selected page until disposed.
internal class PageChangeObservable(private val pager: ViewPager)
    : ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        val bridge = PageChangeBridge(emitter)
        pager.addOnPageChangeListener(bridge)

        emitter.setDisposable(object : MainThreadDisposable() {
            override fun onDispose() {
                pager.removeOnPageChangeListener(bridge)
            }
        })
    }

}
