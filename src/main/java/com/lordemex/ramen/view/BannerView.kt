/*
 * Shows a banner image with a title and description, inflated from a layout whose views
 * ButterKnife binds in init. Callers load the image by URL through Glide, size it to the screen
 * width with setAspectRatio and set both texts, in any order.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import android.util.AttributeSet

class BannerView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

  @BindView(R.id.imageViewBanner)
  internal lateinit var banner: ImageView
  @BindView(R.id.title)
  internal lateinit var title: TextView
  @BindView(R.id.description)
  internal lateinit var description: TextView

  init {
    View.inflate(context, R.layout.view_banner, this)
    ButterKnife.bind(this)
  }

  fun loadImage(url: String) {
    // centerCrop fills the ImageView's bounds and trims what overflows, so the size set by
    // setAspectRatio decides the visible shape.
    Glide.with(context).load(url).apply(RequestOptions().centerCrop()).into(banner)
  }

  // Scales the banner to the screen width, keeping the source aspect ratio.
  fun setAspectRatio(sourceWidth: Int, sourceHeight: Int) {
    val metrics = resources.displayMetrics
    val widthInPx = metrics.widthPixels.toFloat()
    // Height is the source ratio times screen width, e.g. a 1200x600 source on a 1080-px-wide
    // screen gives 540 px.
    val heightInPx = sourceHeight.toFloat() / sourceWidth.toFloat() * widthInPx

    val params = FrameLayout.LayoutParams(widthInPx.toInt(), heightInPx.toInt())
    banner.layoutParams = params
  }

  fun setTitle(text: String?) {
    // A null text shows an empty label.
    title.text = text
  }

  fun setDescription(text: String?) {
    description.text = text
  }
}
