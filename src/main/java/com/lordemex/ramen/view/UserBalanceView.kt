/*
 * Horizontal carousel of balance cards that snaps one page at a time, with a row of indicator
 * dots. setAdapter installs the shared layout manager, the adapter and a PagerSnapHelper. For more
 * than one item, it also adds a PageScrollListener and draws one dot per item. When scrolling
 * stops, the listener reports the first visible position to updateViewPagerIndicator, which
 * selects the matching dot. clearAdapter detaches the adapter and the current listener.
 */
package com.lordemex.ramen.view

import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import com.lordemex.ramen.home.UserBalanceComponentAdapter as UserBalanceAdapter

class UserBalanceView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {

  init {
    View.inflate(context, R.layout.v_user_balance, this)
    ButterKnife.bind(this)
    // Nested scrolling is off so horizontal swipes do not pass scrolls to an enclosing scrolling
    // parent.
    recyclerView.isNestedScrollingEnabled = false
  }

  @BindView(R.id.user_balance_recyclerView) internal lateinit var recyclerView: RecyclerView
  @BindView(R.id.dots_view) internal lateinit var dotsView: LinearLayout

  /**
   * One instance is reused on every setAdapter call and shared with PageScrollListener, so both
   * read the same positions.
   */
  private val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
  /**
   * Kept so that a later setAdapter or clearAdapter can remove it from the RecyclerView.
   */
  private var pageListener: PageScrollListener? = null

  /**
   * Exactly one dot is selected when the position is in range. A position of -1, which
   * findFirstVisibleItemPosition returns when nothing is shown, leaves every dot unselected.
   */
  private fun updateViewPagerIndicator(selectedPosition: Int) {
    dotsView.children.forEachIndexed { index, view ->
      view.isSelected = (index == selectedPosition)
    }
  }

  fun clearAdapter() {
    // Passing true removes and recycles the current item views.
    recyclerView.swapAdapter(null, true)
    pageListener?.let { recyclerView.removeOnScrollListener(it) }
  }

  fun setAdapter(adapter: UserBalanceAdapter) {
    recyclerView.layoutManager = layoutManager
    recyclerView.swapAdapter(adapter, false)
    // attachToRecyclerView throws IllegalStateException if a fling listener is already set, which
    // the previous snap helper leaves behind on a repeat call. So the listener is cleared first.
    recyclerView.onFlingListener = null
    val snapHelper = PagerSnapHelper()
    snapHelper.attachToRecyclerView(recyclerView)
    // Removes the previous listener so that repeated calls do not stack up several listeners.
    pageListener?.let { recyclerView.removeOnScrollListener(it) }
    // With zero or one item, no listener is added and the dots are hidden below.
    if (adapter.itemCount > 1) {
      pageListener = PageScrollListener(layoutManager, ::updateViewPagerIndicator).apply {
        recyclerView.addOnScrollListener(this)
      }
    }

    dotsView.removeAllViews()
    // One dot per item; for example, three cards give three dots, inflated and attached to
    // dotsView.
    repeat(adapter.itemCount) {
      LayoutInflater.from(context).inflate(R.layout.v_viewpager_indicator_item, dotsView, true)
    }

    // Selects the first dot to match the starting position, 0.
    updateViewPagerIndicator(0)
    dotsView.isVisible = (adapter.itemCount > 1)
  }

  class PageScrollListener(
      private val layoutManager: LinearLayoutManager,
      private val onScrolled: (Int) -> Unit
  ) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
      super.onScrollStateChanged(recyclerView, newState)

      // Reports only once scrolling settles, after the snap finishes. Swiping from card 0 to card
      // 1 reports 1 once and skips the positions in between.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        val position = layoutManager.findFirstVisibleItemPosition()
        onScrolled(position)
      }
    }
  }
}
