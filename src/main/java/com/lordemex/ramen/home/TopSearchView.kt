/*
 * A single top-search entry that shows a title and a grouped view count. It holds the entry's
 * SearchCriteria and hands it to the click callback.
 */
package com.lordemex.ramen.home

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria

import java.text.DecimalFormat

class TopSearchView : ConstraintLayout {

  @BindView(R.id.title)
  lateinit var title: TextView

  @BindView(R.id.view_count)
  lateinit var viewCount: TextView

  lateinit var criteria: SearchCriteria
  /**
   * Groups digits by threes, so 1234567 formats as 1,234,567 when the locale uses commas.
   */
  private val countFormat = DecimalFormat("#,###,###")

  constructor(
      context: Context): super(context) {

    View.inflate(context, R.layout.view_top_search, this)
    ButterKnife.bind(this)
  }

  constructor(
      context: Context,
      attributeSet: AttributeSet): super(context, attributeSet) {

    View.inflate(context, R.layout.view_top_search, this)
    ButterKnife.bind(this)
  }

  fun setOnClickListener(onClick: (SearchCriteria) -> Unit) {
    // criteria is read when the click happens, not when the listener is set, so it must be
    // assigned by then or the lateinit access throws.
    super.setOnClickListener { onClick(criteria) }
  }

  fun setTitle(title: String) {
    this.title.text = title
  }

  fun setViewCount(viewCountNumber: Long) {
    // The formatted number becomes the argument of the view_count string.
    viewCount.text = context.getString(R.string.view_count, countFormat.format(viewCountNumber))
  }
}
