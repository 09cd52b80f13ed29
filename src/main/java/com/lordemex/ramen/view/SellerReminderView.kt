/*
 * Renders one seller reminder card for a listing and passes its two button taps to a listener. The
 * constructor inflates the layout and binds the views. bind must run before showPageInfo, which
 * reads the stored type. setReminderEvent and bind must both run before any tap, since each click
 * handler calls the event with the bound item. PROMOTE shows the price, like and view block, while
 * OLD_LISTING hides it.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.home.ReminderEvent
import com.lordemex.ramen.home.ReminderModalDisplayModel
import com.lordemex.ramen.home.ReminderType
import com.lordemex.ramen.util.PriceFormatter

class SellerReminderView : RelativeLayout {

  @BindView(R.id.image) lateinit var image: ImageView
  @BindView(R.id.title) lateinit var title: TextView
  @BindView(R.id.page_number) lateinit var pageNumber: TextView
  @BindView(R.id.yes) lateinit var yes: TextView
  @BindView(R.id.item_content) lateinit var itemContent: LinearLayout
  @BindView(R.id.item_price) lateinit var itemPrice: TextView
  @BindView(R.id.view_count) lateinit var viewCount: TextView
  @BindView(R.id.item_title) lateinit var itemTitle: TextView
  @BindView(R.id.like_count) lateinit var likeCount: TextView
  @BindView(R.id.view_icon) lateinit var viewIcon: ImageView
  @BindView(R.id.like_icon) lateinit var likeIcon: ImageView
  @BindView(R.id.divider) lateinit var divider: View

  private lateinit var item: Item
  private lateinit var type: ReminderType
  private lateinit var reminderEvent: ReminderEvent

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    View.inflate(context, R.layout.view_seller_reminder, this)
    ButterKnife.bind(this)
  }

  fun bind(model: ReminderModalDisplayModel, type: ReminderType) {
    item = model.item
    itemTitle.text = item.name
    this.type = type
    // The white placeholder fills the image slot while the photo loads, and dontAnimate stops a
    // fade when it arrives.
    Glide.with(context)
        .load(item.photoUrl)
        .apply(RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.white_back))
        .into(image)

    when (type) {
      ReminderType.PROMOTE -> {
        itemContent.visibility = View.VISIBLE
        itemPrice.text = PriceFormatter.format(item.price)
        // Likes of zero or less give a null text and hide both the count and its icon.
        likeCount.text = if (hasLikes()) "${item.likes}" else null
        likeCount.visibility = if (hasLikes()) View.VISIBLE else View.GONE
        likeIcon.visibility = if (hasLikes()) View.VISIBLE else View.GONE
        // A null or zero view count is treated like no views, so the number and its icon are
        // hidden.
        viewCount.text = if (hasViewCount(model)) model.viewCount?.toString() else null
        viewCount.visibility = if (hasViewCount(model)) View.VISIBLE else View.GONE
        viewIcon.visibility = if (hasViewCount(model)) View.VISIBLE else View.GONE
        // if both viewcount and like are 0, hide the divider
        divider.visibility = if (!hasLikes() && !hasViewCount(model)) GONE else VISIBLE
      }
      ReminderType.OLD_LISTING -> {
        itemContent.visibility = View.GONE
      }
    }
  }

  fun showPageInfo(page: Int, total: Int) {
    // page is zero-based, so page 0 with total 3 is shown as 1 of 3.
    pageNumber.text = String.format(resources.getString(R.string.reminder_of), page + 1, total)
    yes.text = if (type == ReminderType.PROMOTE) context.getString(R.string.promote) else context.getString(R.string.yes)
    title.text = when (type) {
      ReminderType.PROMOTE -> {
        // Pages 0 and 3 and above share the and_this title, and only pages 1 and 2 differ.
        context.getString(when (page) {
          0 -> R.string.and_this
          1 -> R.string.promote_now
          2 -> R.string.what_about_this
          else -> R.string.and_this
        })
      }
      ReminderType.OLD_LISTING -> {
        context.getString(when (page) {
          // An old listing asks still_want_to_sell on the first page only; each later page uses
          // and_this.
          0 -> R.string.still_want_to_sell
          else -> R.string.and_this
        })
      }
    }
  }

  fun setReminderEvent(reminderEvent: ReminderEvent) {
    this.reminderEvent = reminderEvent
  }

  @OnClick(R.id.no)
  fun onNoClick() {
    // Both reminderEvent and item are lateinit, so a tap before setReminderEvent or bind throws
    // instead of being ignored.
    reminderEvent.onSecondaryAction(item)
  }

  @OnClick(R.id.yes)
  fun onYesClick() {
    reminderEvent.onPrimaryAction(item)
  }

  private fun hasLikes(): Boolean = item.likes > 0

  private fun hasViewCount(model: ReminderModalDisplayModel): Boolean {
    // The null check lets viewCount be compared as a non-null Int.
    return model.viewCount != null && model.viewCount > 0
  }


}
