/*
 * A fixed text row showing multi_price_drop_tips, with the same padding on every side.
 */
package com.lordemex.ramen.home.multipricedrop

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R

/** The multi price drop's tips, above its listings. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MultiPriceDropTipsView(context: Context) : AppCompatTextView(context) {
    init {
        setText(R.string.multi_price_drop_tips)
        // 16 dp in pixels: at density 2.0 that is 32, and toInt drops any fraction, so 1.33 gives
        // 21.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
}
