/*
 * Shows a horizontal banner carousel that snaps one page at a time and advances on a timer.
 * setAdapter installs the layout manager and snap helper, and with more than one item it adds a
 * scroll listener that jumps the position back when either end is reached. startAutoScroll runs an
 * Rx interval whose ticks become smooth scrolls on the main thread. A user drag disposes that
 * timer through the listener's callback, so auto-scroll only resumes when startAutoScroll is
 * called again; stop clears the adapter, the listener and the timer.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.home.BannerComponentAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MultipleBannerView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    // Maps each timer tick to a position between 0 and pageCount
    private class ModuloMapper(private val pageCount: Int) : Function<Long, Long> {
        override fun apply(time: Long): Long {
            // Example with pageCount 3: ticks 0,1,2,3,4 map to 0,1,2,3,0.
            return time % (pageCount + 1)
        }
    }

    class AutoScrollListener(private val pageCount: Int,
                             private val layoutManager: LinearLayoutManager,
                             private val stateChanged: (Int) -> Unit) : RecyclerView.OnScrollListener() {


        // Wraps the position around when either end of the list is reached
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            when {
                // As created in setAdapter, pageCount is at least 2, so the divisor is at least 1;
                // with pageCount 5, first position 4 jumps to 1 and position 0 jumps to 4.
                firstItemPosition > 0 && firstItemPosition % (pageCount - 1) == 0 -> recyclerView?.scrollToPosition(1)
                firstItemPosition == 0 -> recyclerView?.scrollToPosition(pageCount - 1)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // setAdapter's callback treats state 1 (RecyclerView.SCROLL_STATE_DRAGGING) as a user
            // drag and disposes the timer.
            stateChanged(newState)
        }
    }

    @BindView(R.id.recyclerView_horizontalList)
    internal lateinit var list: RecyclerView

    /**
     * Created once in init and reused by every setAdapter call.
     */
    private val layoutManager: LinearLayoutManager
    /**
     * Null until startAutoScroll; disposed by a drag or by stop.
     */
    private var timerDisposable: Disposable? = null
    private var scrollListener: AutoScrollListener? = null

    init {
        inflate(context, R.layout.view_multiple_banner, this)
        ButterKnife.bind(this)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun setAdapter(adapter: BannerComponentAdapter, scrollStateRecycledViewPool: RecyclerView.RecycledViewPool?) {
        list.setLayoutManager(layoutManager)
        list.swapAdapter(adapter, false)
        scrollStateRecycledViewPool?.let {
            list.setRecycledViewPool(it)
        }

        // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so this
        // clearing lets setAdapter run more than once.
        list.setOnFlingListener(null)
        PagerSnapHelper().attachToRecyclerView(list)

        // A single item gets no wrap listener and no initial offset, so it stays static.
        adapter.itemCount
                .takeIf { it > 1 }
                ?.let { pageCount ->
                    scrollListener = AutoScrollListener(adapter.itemCount, layoutManager, { state ->
                        if (state == 1) timerDisposable?.dispose()
                    })
                    list.addOnScrollListener(scrollListener!!)
                    // Starting at 1 leaves position 0 to the left as the wrap target.
                    list.scrollToPosition(1)
                }
    }

    fun stop() {
        // Passing true recycles the views still attached.
        list.swapAdapter(null, true)
        scrollListener?.let { list.removeOnScrollListener(it) }
        timerDisposable?.dispose()
    }

    fun setAspectRatio(width: Int, height: Int) {
        // Float division keeps the ratio; 16:9 on a 1080px screen gives 9/16*1080 = 607.5,
        // truncated to 607.
        val calculatedHeight = height / width.toFloat() * context.resources.displayMetrics.widthPixels
        list.layoutParams = FrameLayout.LayoutParams(context.resources.displayMetrics.widthPixels, calculatedHeight.toInt())
    }

    fun startAutoScroll(pageCount: Int, autoScrollIntervalMs: Long) {
        // Only starts a timer when none exists or the last one was disposed, so repeated calls do
        // not stack timers.
        if (timerDisposable?.isDisposed ?: true) {
            timerDisposable = Observable.interval(autoScrollIntervalMs, TimeUnit.MILLISECONDS)
                    .map(ModuloMapper(pageCount))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The +1 offset makes targets run 1..pageCount+1; the first tick comes
                        // after one interval.
                        list.smoothScrollToPosition(it.toInt() + 1)
                    }
        }
    }
}
