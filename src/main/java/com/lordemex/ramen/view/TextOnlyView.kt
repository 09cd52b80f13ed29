package com.lordemex.ramen.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R

/** A list's closing note: only the first listings are shown (the multi price drop lists at most 20). */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TextOnlyView(context: Context) : AppCompatTextView(context) {
    init {
        setText(R.string.multi_price_drop_more_items)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
