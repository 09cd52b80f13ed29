/*
 * Inflates the suggested-price layout into this RelativeLayout and binds its price-range TextView,
 * which callers then fill directly; binding follows inflation because the bound view only exists
 * afterwards.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class SuggestPriceView(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

  @BindView(R.id.suggest_price_range)
  lateinit var suggestPriceRange: TextView

  init {
    View.inflate(context, R.layout.view_suggest_price, this)
    ButterKnife.bind(this)
  }
}
