/*
 * Shows a horizontal, snapping RecyclerView that loops. bindAdapter installs the layout manager,
 * adapter and snap helper. For more than one item, it also attaches an AutoScrollListener and
 * starts at position 1. The listener watches the first visible position and jumps away from the
 * ends. It also reports every scroll state, so a user drag reaches the caller's
 * unbindAutoRotation. The single rotationListener field is removed before each rebind and on
 * unbind, so listeners do not pile up.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.home.ItemAdapter

class AutoRotationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {
    @BindView(R.id.recyclerView_horizontalList) internal lateinit var list: RecyclerView
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var rotationListener: AutoScrollListener? = null

    init {
        inflate(context, R.layout.view_auto_rotate, this)
        ButterKnife.bind(this)
    }

    fun <T> bindAdapter(adapter: ItemAdapter<T>, unbindAutoRotation: () -> Unit,
                        recycledViewPool: RecyclerView.RecycledViewPool? = null) {
        list.layoutManager = layoutManager
        list.swapAdapter(adapter, false)

        if (recycledViewPool != null) {
            list.setRecycledViewPool(recycledViewPool)
        }

        // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so the one left by a previous bind is cleared first.
        list.onFlingListener = null
        LinearSnapHelper().attachToRecyclerView(list)
        list.isNestedScrollingEnabled = false
        rotationListener?.let { list.removeOnScrollListener(it) }

        // With one item, itemCount - 1 would be zero and the listener's modulo would throw, so
        // looping is set up only for two or more items.
        if (adapter.itemCount > 1) {
            rotationListener = AutoScrollListener(adapter.itemCount, layoutManager) {
                // unbindAutoRotation runs on every drag start, not just the first; what it undoes
                // is left to the caller.
                if (it == RecyclerView.SCROLL_STATE_DRAGGING) {
                    unbindAutoRotation()
                }
            }

            list.addOnScrollListener(rotationListener!!)
            list.scrollToPosition(1)
        }
    }

    fun unbind() {
        list.swapAdapter(null, true)
        rotationListener?.let { list.removeOnScrollListener(it) }
    }

    fun setListHeight(height: Int) {
        val widthPixels = context.resources.displayMetrics.widthPixels
        list.layoutParams = FrameLayout.LayoutParams(widthPixels, height)
    }

    class AutoScrollListener(private val itemCount: Int, private val layoutManager: LinearLayoutManager,
                             private val stateChanged: (Int) -> Unit) : RecyclerView.OnScrollListener() {
        // Jumps between the first and last positions so the list appears to rotate endlessly.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val position = layoutManager.findFirstVisibleItemPosition()

            // With itemCount 5, reaching position 4 jumps back to 1 and reaching 0 jumps to 4.
            // NO_POSITION (-1) matches neither branch and leaves the list alone.
            if (position > 0 && position % (itemCount - 1) == 0) {
                recyclerView.scrollToPosition(1)
            } else if (position == 0) {
                recyclerView.scrollToPosition(itemCount - 1)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            stateChanged(newState)
        }
    }
}
