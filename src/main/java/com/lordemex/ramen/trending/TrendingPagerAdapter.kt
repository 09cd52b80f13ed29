/*
 * Builds the two pages of a ViewPager, each a TrendingPagerView that shows one search list and
 * sends taps to the shared listener. Page 0 holds the item searches and page 1 holds the brand
 * searches. The adapter inflates each page view, adds it to the container and returns it; that
 * same view is the key that destroyItem removes and isViewFromObject compares.
 */
package com.lordemex.ramen.trending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrendingSearch

/** TrendingView's two pages: the trending item searches, then the trending brands. */
class TrendingPagerAdapter(
    private val context: Context,
    private val items: List<TrendingSearch>,
    private val brands: List<TrendingSearch>,
    private val listener: TrendingSearchListener
) : PagerAdapter() {
    /**
     * The count is fixed, so every position other than 0 falls through to the brands list and the
     * brands title.
     */
    override fun getCount() = 2

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.trending_items else R.string.trending_brands)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated unattached because instantiateItem must add it itself, which the
        // call to addView below does.
        val page = LayoutInflater.from(context).inflate(R.layout.trending_pager_page, container, false) as TrendingPagerView
        page.bind(if (position == 0) items else brands, listener)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)

    /**
     * A page counts as a view's own only when it is the identical object returned by
     * instantiateItem.
     */
    override fun isViewFromObject(view: View, page: Any) = view === page
}
