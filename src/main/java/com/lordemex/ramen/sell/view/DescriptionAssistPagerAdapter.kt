/*
 * One page for each ViewState constant: position 0 inflates the start layout and every other
 * position the input layout. Each page object is the inflated view itself, added to the container
 * when made and removed when destroyed, so isViewFromObject compares by identity.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel.ViewState

/** The description assist's pages, one a [ViewState] in its order: the start page, then the question's input (DescriptionAssistInputView). */
class DescriptionAssistPagerAdapter(private val context: Context) : PagerAdapter() {
    /**
     * A new ViewState constant adds a page, and that page gets the input layout.
     */
    override fun getCount() = ViewState.values().size

    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        LayoutInflater.from(context).inflate(if (position == 0) R.layout.page_description_assist_start else R.layout.page_description_assist_input, container, false)
            .also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
}
