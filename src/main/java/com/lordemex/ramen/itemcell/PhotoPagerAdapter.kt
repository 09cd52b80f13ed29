/*
 * Each page is a plain ImageView, created when the pager asks for it and filled by Glide. setUrls
 * swaps the list, and because every page reports POSITION_NONE, the pager rebuilds all its pages.
 */
package com.lordemex.ramen.itemcell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide

/** The photo pages of the large item cell: one cropped photo a page; a tap on a photo goes to the click listener. */
class PhotoPagerAdapter(private val context: Context) : PagerAdapter() {
    private var urls: List<String> = emptyList()
    private var listener: View.OnClickListener? = null

    fun setUrls(urls: List<String>) {
        this.urls = urls
        notifyDataSetChanged()
    }

    fun setOnPhotoClickListener(listener: View.OnClickListener?) {
        this.listener = listener
    }

    override fun getCount() = urls.size

    /**
     * Reporting every page as gone makes notifyDataSetChanged drop and recreate the pages, so new
     * URLs show even at unchanged positions.
     */
    override fun getItemPosition(page: Any) = PagerAdapter.POSITION_NONE

    /**
     * The page object is the view itself, as instantiateItem returns it.
     */
    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(context).also {
        it.scaleType = ImageView.ScaleType.CENTER_CROP
        // The listener is read at tap time, so a later setOnPhotoClickListener also reaches pages
        // already created.
        it.setOnClickListener { view -> listener?.onClick(view) }
        container.addView(it)
        Glide.with(context).load(urls[position]).into(it)
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
}
