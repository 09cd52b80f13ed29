/*
 * Shows a keyword title with a subtitle and reports clicks along with the bound criteria.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import java.text.DecimalFormat

class KeywordWithViewCountView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

  /**
   * Must be assigned before the first click, or the handler throws
   * UninitializedPropertyAccessException.
   */
  lateinit var criteria: SearchCriteria
  /**
   * Each access runs findViewById again; nothing is cached.
   */
  private val title: TextView
    get() = findViewById(R.id.title)
  private val subtitle: TextView
    get() = findViewById(R.id.subtitle)

  /**
   * Groups digits in threes, so 1234567 becomes "1,234,567", using the default locale's separator.
   */
  private val viewCountFormat = DecimalFormat("#,###,###")

  init {
    View.inflate(this.context, R.layout.view_keyword_with_view_count, this)
  }

  fun setOnClickListener(onClick: (SearchCriteria, String) -> Unit) {
    super.setOnClickListener { onClick(criteria, title.text.toString()) }
  }

  fun setTitle(title: String) {
    this.title.text = title
  }

  fun setSubtitle(subtitle: String) {
    this.subtitle.text = subtitle
  }

  fun setViewCount(count: Long) {
    subtitle.text = context.getString(R.string.keyword_with_view_count_view, viewCountFormat.format(count))
  }
}
