/*
 * A search bar placeholder that shows a styled hint over a background image.
 * setToolbarClickListener runs a plain Kotlin callback when the background image is tapped. The
 * views are bound with ButterKnife right after inflation, before the hint style is applied.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import extension.applyTextStyle

class SearchFocusContentView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @BindView(R.id.search_bar_background) internal lateinit var searchBar: ImageView

    @BindView(R.id.search_bar_hint) internal lateinit var searchBarHint: TextView

    init {
        View.inflate(context, R.layout.search_focus_content_view, this)
        ButterKnife.bind(this)
        searchBarHint.applyTextStyle(com.lordemex.ramen.R.style.search_hint_style)
    }

    fun setToolbarClickListener(listener: () -> Unit) {
        // Only taps on the background image reach the listener. Each call replaces the listener
        // set before it.
        searchBar.setOnClickListener {
            listener()
        }
    }

}
