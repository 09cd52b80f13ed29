/*
 * Header of the item detail screen: a pager of the item's photos with a dot indicator, plus a
 * colored status banner over them. setPhotos wires up the pager and dots. updateState picks the
 * banner from the item status and goes through setStatus (resource title in all caps) or
 * setStatusText (built string in mixed case). Both end in applyStatusStyle, which shows the
 * container, colors it and sets the description. The views are bound by ButterKnife in init, so
 * every method here relies on construction having finished.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import butterknife.BindView
import butterknife.ButterKnife
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.view.DotsView
import java.util.Date
import java.util.Locale
import com.lordemex.ramen.R

/**
 * A custom view representing the item photos module
 * Includes photosViewPager, dots indicator, and decoration
 */
class ItemPhotosView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

  init {
    inflate(context, R.layout.item_photos_view, this)
    // Binding must follow inflation so the @BindView fields find their views; reading a lateinit
    // field before it is bound throws.
    ButterKnife.bind(this)
  }

  private fun formatTimeAgo(timestampSeconds: Long): String {
    // Date().time is in milliseconds, so it is divided by 1000 to compare with a timestamp in
    // seconds. A timestamp in the future gives a negative difference and lands in the first
    // branch.
    val diffTime = (Date().time / 1000) - timestampSeconds
    val singular = resources.getString(R.string.ago)
    // Branches are checked in order and each count is truncated. For example, 7,500 seconds gives
    // 2 hours and 100,000 seconds gives 1 day. A month counts as 30 days, so 180 days or more
    // shows the fixed text.
    val timeString = when {
      diffTime < 60 -> {
        resources.getString(R.string.just_now)
      }

      diffTime < 3600 -> {
        val minutes = (diffTime / 60).toInt()
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // The "ago" word is then appended after a space.
        resources.getQuantityString(R.plurals.minutes_ago, minutes, minutes) + " " + singular
      }

      diffTime < 86400 -> {
        val hours = (diffTime / 3600).toInt()
        resources.getQuantityString(R.plurals.hours_ago, hours, hours) + " " + singular
      }

      diffTime < 30 * 86400 -> {
        val days = (diffTime / 86400).toInt()
        resources.getQuantityString(R.plurals.days_ago, days, days) + " " + singular
      }

      diffTime < 6 * 30 * 86400 -> {
        val months = (diffTime / (30 * 86400)).toInt()
        resources.getQuantityString(R.plurals.months_ago, months, months) + " " + singular
      }

      else -> {
        resources.getString(R.string.more_than_6_months_ago)
      }
    }

    return timeString
  }

  private fun setLuxPendingReview(isMine: Boolean) {
    if (isMine) {
      setStatus(R.color.lux_pending_status, R.string.lux_pending_review, R.string.lux_pending_review_banner_subtitle_mine)
    } else {
      setStatus(R.color.lux_pending_status, R.string.lux_pending_banner_title, R.string.lux_pending_review_banner_subtitle)
    }
  }

  private fun setLuxPendingPayment(isMine: Boolean) {
    if (isMine) {
      setStatus(R.color.lux_pending_status, R.string.lux_pending_buyer_label, R.string.lux_pending_payment_banner_subtitle_mine)
    } else {
      setStatus(R.color.lux_pending_status, R.string.lux_pending_banner_title, R.string.lux_pending_review_banner_subtitle)
    }
  }

  private fun setSoldOutLabel(createdAt: Long) {
    // Locale.ROOT makes the uppercasing independent of the device language.
    val sold = resources.getString(R.string.sold).uppercase(Locale.ROOT)
    // The text reads like "SOLD" plus the time-ago phrase. It goes through setStatusText, so
    // all-caps stays off and the time-ago part keeps its own case.
    val purchasedTag = "$sold ${formatTimeAgo(createdAt)}"
    setStatusText(R.color.sold_status, purchasedTag, R.string.item_detail_sold_description)
  }

  private fun setStatus(
    colorResId: Int,
    title: Int,
    desc: Int
  ) {
    status.text = resources.getString(title)
    // The same TextView serves both setters, so each one sets all-caps explicitly. Otherwise a
    // sold label shown after a pending one would keep the capitals.
    status.setAllCaps(true)
    applyStatusStyle(colorResId, desc)
  }

  private fun setStatusText(
    colorResId: Int,
    title: String,
    desc: Int
  ) {
    status.text = title
    status.setAllCaps(false)
    applyStatusStyle(colorResId, desc)
  }

  private fun applyStatusStyle(colorResId: Int, desc: Int) {
    statusContainer.visibility = View.VISIBLE
    statusContainer.setBackgroundColor(ResourcesCompat.getColor(resources, colorResId, null))
    statusDescription.text = resources.getString(desc)
  }

  @BindView(R.id.item_photos) lateinit var photosViewPager: ViewPager
  @BindView(R.id.dots) lateinit var dots: DotsView
  @BindView(R.id.detail_decoration) lateinit var decoration: ImageView
  @BindView(R.id.report_item) lateinit var reportItem: ImageView
  @BindView(R.id.seller_item_option) lateinit var sellerOptions: ImageView
  @BindView(R.id.share_item) lateinit var shareItem: ImageView
  @BindView(R.id.status_title) lateinit var status: TextView
  @BindView(R.id.status_container) lateinit var statusContainer: View
  @BindView(R.id.status_description) lateinit var statusDescription: TextView
  /**
   * Shows the item's photos, one a page (an ItemImageFragment, whose tap opens the gallery), with a dot for each;
   * a buyer's "ask for more photos" shows the decoration.
   */
  fun setPhotos(photos: List<String>, askMorePhotoVisible: Boolean) {
    // The view's context must be a FragmentActivity, or this cast throws. With this behavior flag,
    // only the page on screen reaches the resumed state.
    photosViewPager.adapter = object : FragmentStatePagerAdapter((context as FragmentActivity).supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      override fun getCount() = photos.size
      override fun getItem(position: Int): Fragment = ItemImageFragment.newInstance(photos, position)
    }
    photosViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
      // The dots follow whichever page the user swipes to.
      override fun onPageSelected(position: Int) = dots.showDots(position, photos.size)
    })
    // The first page is not reported through onPageSelected, so the dots are drawn for page 0
    // here.
    dots.showDots(0, photos.size)
    decoration.visibility = if (askMorePhotoVisible) View.VISIBLE else View.GONE
  }

  /** The label over the photos: a sold item shows when it sold, an item in trade shows it pending; others show none. */
  fun updateState(status: Item.Status, updated: Long, isMine: Boolean) {
    when (status) {
      // The updated time, in seconds, is what the sold label measures its time-ago text from.
      Item.Status.SOLD_OUT -> setSoldOutLabel(updated)
      Item.Status.TRADING -> setLuxPendingPayment(isMine)
      else -> statusContainer.visibility = View.GONE
    }
  }
}
