/*
 * Hosts the home screen's search box, search header and header icons inside a toolbar, and keeps
 * their state in the child views of an inflated binding rather than in its own fields. Callers
 * switch search modes by toggling which of searchBox, searchHeader and searchBoxBounds is visible.
 * User actions leave as Rx streams that come straight from the child views. A key listener
 * installed at construction turns Space or Enter on the search box bounds into a synthetic touch,
 * so keyboard input reaches the same code as searchBoxTouches.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.view.SearchHeader
import databinding.HomeToolbarBinding
import io.reactivex.Flowable
import io.reactivex.Observable
import androidx.core.widget.TextViewCompat
import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent
import viewext.clickStream

class HomeToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialToolbar(context, attrs, defStyleAttr) {

  /**
   * Passing this as the root attaches the inflated layout inside the toolbar. The property must be
   * declared above the init block because Kotlin runs initializers in order, and
   * installKeyListener reads binding.
   */
  private val binding = HomeToolbarBinding.inflate(LayoutInflater.from(context), this)

  init {
    installKeyListener()
  }

  /**
   * Reads the search header's own box, not binding.searchBox. Writes go through
   * SearchHeader.setText.
   */
  var searchText: String
    get() = binding.searchHeader.searchBox.text.toString()
    set(value) = binding.searchHeader.setText(value)

  val searchHeader: SearchHeader
    get() = binding.searchHeader

  private fun installKeyListener() {
    binding.searchBoxBounds.setOnKeyListener { view, _, event -> handleSubmitKey(view, event) }
  }

  // Space and Enter on the search box bounds are turned into a touch on it.
  private fun handleSubmitKey(view: View, event: KeyEvent): Boolean {
    // Only key-down events for these two keys are handled. Anything else returns false, so the
    // platform's default key handling still runs.
    if (event.action == KeyEvent.ACTION_DOWN && event.keyCode in listOf(
            KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_ENTER
        )
    ) {
      val eventTime = System.currentTimeMillis()
      // Builds a single ACTION_DOWN at (0,0) with no meta state. Subscribers of searchBoxTouches
      // see it like a real press.
      val touchEvent = MotionEvent.obtain(eventTime, eventTime, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
      view.dispatchTouchEvent(touchEvent)
      // Consuming the key stops Enter or Space from also getting its default handling.
      return true
    }
    return false
  }

  fun setSearchHintAppearance(@StyleRes appearance: Int) {
    TextViewCompat.setTextAppearance(binding.icSearchHint, appearance)
  }

  /**
   * Same as showSearchBoxWithBounds except that the bounds view stays hidden, so it cannot receive
   * touches or keys.
   */
  fun showSearchBoxOnly() {
    binding.searchHeader.isVisible = false
    binding.searchBox.isVisible = true
    binding.searchBoxBounds.isVisible = false
  }

  fun hideSearchBox() {
    binding.searchBox.isVisible = false
    // A null location is passed where showSearchHeaderAt passes the clicked point.
    binding.searchHeader.animateReveal(null)
  }

  fun cartIconClicks(): Flowable<Unit> = binding.cartIconProfileHeader.cartClicks()

  fun goalIconClicks(): Flowable<Unit> = binding.goalIconProfileHeader.clickStream()

  fun inviteIconClicks(): Flowable<Unit> = binding.inviteIconProfileHeader.clickStream()

  fun profileHeaderClicks(): Flowable<Unit> = binding.profileHeader.profileClicks()

  fun observeSearchFocus(): Flowable<Boolean> = binding.searchHeader.observeBackClicks()

  fun searchBoxTouches(): Observable<MotionEvent> = binding.searchBoxBounds.touches()

  fun observeSearchSubmit(): Flowable<Pair<TextViewEditorActionEvent, String?>> = binding.searchHeader.observeSearchSubmit()

  fun observeSearchText(): Flowable<CharSequence> = binding.searchHeader.observeTextChanges()

  /**
   * Does nothing when the context is not a BaseActivity.
   */
  fun requestSearchFocus() {
    (context as? BaseActivity)?.showKeyboard(binding.searchHeader.searchBox)
  }

  fun clearSearchText() {
    binding.searchHeader.setText("")
  }

  fun showSearchBoxWithBounds() {
    binding.searchHeader.isVisible = false
    binding.searchBox.isVisible = true
    binding.searchBoxBounds.isVisible = true
  }

  fun showSearchHeaderAt(clickedLocation: Point?, @StringRes hint: Int) {
    binding.searchBox.isVisible = false
    binding.searchHeader.animateReveal(clickedLocation)
    setSearchHint(hint)
  }

  fun setCartIconVisibility(visible: Boolean) {
    binding.cartIconProfileHeader.isVisible = visible
  }

  fun setCartItemCount(count: Int) {
    binding.cartIconProfileHeader.setCartItemCount(count)
  }

  fun setGoalIconVisibility(isVisible: Boolean) {
    binding.goalIconProfileHeader.isVisible = isVisible
  }

  fun setInviteIconVisibility(isVisible: Boolean) {
    binding.inviteIconProfileHeader.isVisible = isVisible
  }

  fun setOnClearSearch(listener: () -> Unit) {
    binding.searchHeader.setClearListener {
      // The text is cleared before the listener runs, so the listener sees an empty search.
      binding.searchHeader.setText("")
      listener.invoke()
    }
  }

  fun setProfileHeaderInfo(profileHeaderInfo: ProfileHeaderInfo) {
    binding.profileHeader.setProfileHeaderInfo(profileHeaderInfo)
  }

  fun setSearchHint(@StringRes hint: Int) {
    binding.icSearchHint.setText(hint)
  }

  /** The start and end insets of the toolbar's content, from a dimension. */
  fun setup(@DimenRes inset: Int) {
    // Rounds the dimension to whole pixels and uses that value for both the start and end insets.
    val px = resources.getDimensionPixelSize(inset)
    setContentInsetsRelative(px, px)
  }
}
