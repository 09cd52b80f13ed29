/*
 * Overlay shown when an item can no longer be viewed because it was deleted. setState chooses
 * which buttons and texts appear for the given state and then makes the root visible. The click
 * methods expose each button as an Observable for the hosting screen to subscribe to. All views
 * are found by ID on each access, inside the layout inflated in init.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.clicks
import com.lordemex.ramen.R

class ItemDeleteModal @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  enum class DeleteState {
    DELETED_BY_OWNER,
    DEFAULT_DELETED
  }

  init {
    // The layout is inflated into this view itself, so the findViewById getters below search
    // within it.
    inflate(context, R.layout.item_delete_modal, this)
  }

  fun setState(state: DeleteState) {
    // DELETED_BY_OWNER offers listing a new item or managing listings. The only other state,
    // DEFAULT_DELETED, takes the else branch and offers continue shopping instead.
    when (state) {
      ItemDeleteModal.DeleteState.DELETED_BY_OWNER -> {
        listNewItem.visibility = View.VISIBLE
        manageListing.visibility = View.VISIBLE
        continueShopping.visibility = View.GONE
        title.text = resources.getString(R.string.itemDelete_ListingDeleted)
        subtitle.text = resources.getString(R.string.delete_listing_message)
      }
      else -> {
        listNewItem.visibility = View.GONE
        manageListing.visibility = View.GONE
        continueShopping.visibility = View.VISIBLE
        title.text = resources.getString(R.string.itemDelete_ItemNoLongerAvailable)
        subtitle.text = resources.getString(R.string.itemDelete_ItemNoLongerAvailableMessage)
      }
    }
    // The root is made visible only after the buttons and texts are set, so the modal appears
    // already filled in.
    root.visibility = View.VISIBLE
  }

  /**
   * RxBinding sets the view's click listener when the stream is subscribed, so only the latest
   * subscription to the same button receives its clicks.
   */
  fun closeDeleteModalClicks(): Observable<Unit> = closeDeleteModal.clicks()
  fun listNewItemClicks(): Observable<Unit> = listNewItem.clicks()
  fun manageListingClicks(): Observable<Unit> = manageListing.clicks()

  private val root: View
    get() = findViewById(R.id.root)
  private val title: TextView
    get() = findViewById(R.id.title)
  private val subtitle: TextView
    get() = findViewById(R.id.subtitle)
  private val closeDeleteModal: View
    get() = findViewById(R.id.close_delete_modal)
  private val listNewItem: View
    get() = findViewById(R.id.list_new_item)
  private val manageListing: View
    get() = findViewById(R.id.manage_listing)
  private val continueShopping: View
    get() = findViewById(R.id.continue_shopping)
  fun observeContinueShoppingSignal(): Observable<Unit> = continueShopping.clicks()
}
