/*
 * A plain text view styled in code, with nothing inflated; Epoxy's generated model sets its text
 * through the title prop.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

/** A section title in a list (Epoxy makes ListingsTitleModel_). */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ListingsTitle(context: Context) : AppCompatTextView(context) {
    init {
        setTextAppearance(android.R.style.TextAppearance_Medium)
        // 16dp in pixels: at density 2.0 the sides and top get 32px and the bottom 16px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding / 2)
    }

    @ModelProp fun setTitle(title: String) { text = title }
}
