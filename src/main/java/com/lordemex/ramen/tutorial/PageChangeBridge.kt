/*
 * Turns the pager's page-selected callbacks into index emissions on the given emitter. Scroll
 * progress and scroll-state changes are ignored.
 */
package com.lordemex.ramen.tutorial

import androidx.viewpager.widget.ViewPager
import io.reactivex.ObservableEmitter

internal class PageChangeBridge(private val emitter: ObservableEmitter<Int>) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Only a settled selection emits. A swipe that returns to the same page does not emit.
     */
    override fun onPageSelected(position: Int) {
        emitter.onNext(position)
    }

    override fun onPageScrollStateChanged(state: Int) {}

}
