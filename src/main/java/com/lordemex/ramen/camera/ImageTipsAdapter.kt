/*
 * Feeds a ViewPager three fixed tip pages. Each page is inflated from one layout and filled with a
 * title and message string resource from the tips list, and the inflated view itself serves as the
 * page key.
 */
package com.lordemex.ramen.camera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.lordemex.ramen.R

/** The pages of the photo tips dialog (ImageTipsDialogFragment): one tip a page, its title and message. */
class ImageTipsAdapter : PagerAdapter() {

    private val tips = listOf(
        R.string.image_tips_light to R.string.image_tips_light_message,
        R.string.image_tips_background to R.string.image_tips_background_message,
        R.string.image_tips_whole to R.string.image_tips_whole_message
    )

    override fun getCount(): Int = tips.size

    /**
     * Each page's key object is its own view, so an identity check is the match.
     */
    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(container.context).inflate(R.layout.view_camera_tips_page, container, false)
        page.findViewById<TextView>(R.id.title).setText(tips[position].first)
        page.findViewById<TextView>(R.id.message).setText(tips[position].second)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        // Removes the same view that instantiateItem added, which the pager passes back as the
        // page key.
        container.removeView(page as View)
    }
}
