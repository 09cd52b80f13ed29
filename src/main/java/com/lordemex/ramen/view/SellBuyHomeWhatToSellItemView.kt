/*
 * Item view for the what-to-sell list with an image, a name and a price. The fields are public, so
 * the caller fills them after this view inflates its layout and ButterKnife binds them.
 */
package com.lordemex.ramen.view

import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

class SellBuyHomeWhatToSellItemView(
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {

  @BindView(R.id.item_image) lateinit var itemImage: ImageView
  @BindView(R.id.item_name) lateinit var itemName: TextView
  @BindView(R.id.price) lateinit var price: TextView

  init {
    View.inflate(this.context, R.layout.v_sell_buy_home_what_sell_item, this)
    // Binding must follow inflate so that the three ids can be found.
    ButterKnife.bind(this)
  }
}
