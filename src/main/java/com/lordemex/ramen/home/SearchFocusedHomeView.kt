/*
 * A home header with a title, a description, an illustration and a search box. setViewType picks
 * the light or dark palette from the view type's variant, and it picks the title and description
 * strings from the view type's numeric contentType. setSearchBoxClickListener forwards taps on the
 * search box. Views are bound in the only constructor, so both setters can be called as soon as
 * the view exists.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.facebook.react.uimanager.PixelUtil
import com.lordemex.ramen.R

class SearchFocusedHomeView : ConstraintLayout {

  @BindView(R.id.fragment_search_home)
  lateinit var fragmentLayout: ConstraintLayout

  @BindView(R.id.home_title)
  lateinit var homeTitle: TextView

  @BindView(R.id.home_description)
  lateinit var homeDescription: TextView

  @BindView(R.id.home_item_image)
  lateinit var homeItemImage: ImageView

  @BindView(R.id.search_component)
  lateinit var searchComponent: RelativeLayout

  private val elevationDp = 5f

  constructor(context: Context): super(context) {
    View.inflate(context, R.layout.view_search_focused_home, this)
    ButterKnife.bind(this)
  }

  fun setViewType(viewType: SearchFocusedHomeViewType) {
    when (viewType) {
      is SearchFocusedHomeViewType.White -> applyLightTheme()
      is SearchFocusedHomeViewType.Primary -> applyDarkTheme()
    }

    // contentType 1 selects the sell-or-buy strings, and 2 selects the up-to-70 strings; any other
    // value yields null.
    val title: Int? = when (viewType.contentType()) {
      1 -> R.string.search_focused_home_sell_or_buy_title
      2 -> R.string.search_focused_home_up_to_70_title
      else -> null
    }
    // For any contentType other than 1 or 2, 0 is passed as the resource id.
    homeTitle.setText(title ?: 0)

    val description: Int? = when (viewType.contentType()) {
      1 -> R.string.search_focused_home_sell_or_buy_content
      2 -> R.string.search_focused_home_up_to_70_content
      else -> null
    }
    homeDescription.setText(description ?: 0)
  }

  fun setSearchBoxClickListener(listener: (() -> Unit)?) {
    searchComponent.setOnClickListener {
      listener?.invoke()
    }
  }

  private fun applyLightTheme() {
    // run makes the Context the receiver so getColor can take this, while inside the apply block
    // below this is the resolved color int.
    context?.run {
      ContextCompat.getColor(this, R.color.text_black).apply {
        homeDescription.setTextColor(this)
        homeTitle.setTextColor(this)
      }

      fragmentLayout.setBackgroundColor(
          ContextCompat.getColor(this, R.color.white))

      // elevationDp is converted from dp to pixels because setElevation expects pixels.
      searchComponent.setElevation(PixelUtil.toPixelFromDIP(elevationDp))

      homeItemImage.setImageResource(
          R.drawable.extreme_search_focused_home_white)

    }
  }

  /**
   * Mirrors applyLightTheme with white text, the primary background and the primary illustration,
   * and keeps the same elevation.
   */
  private fun applyDarkTheme() {
    context?.run {
      ContextCompat.getColor(this, R.color.text_white).apply {
        homeDescription.setTextColor(this)
        homeTitle.setTextColor(this)
      }

      fragmentLayout.setBackgroundColor(
          ContextCompat.getColor(this, R.color.colorPrimary))

      searchComponent.setElevation(PixelUtil.toPixelFromDIP(elevationDp))

      homeItemImage.setImageResource(
          R.drawable.extreme_search_focused_home_primary)

    }
  }

}
