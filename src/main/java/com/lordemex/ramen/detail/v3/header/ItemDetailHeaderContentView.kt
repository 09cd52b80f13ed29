/*
 * Item-detail header made of a photo pager with page dots and a status banner. Construction
 * inflates the layout and builds PhotosPagerAdapter from the hosting activity's FragmentManager
 * and Lifecycle. The context must therefore be an AppCompatActivity, or init throws
 * IllegalStateException. setDisplayModel replaces the page-change callback with one that knows the
 * new page count, resets the dots to the first page, submits the photos and binds the banner.
 * showNextPhoto and showPreviousPhoto implement DetailPagerHost.PhotoPager by moving one page,
 * clamped at both ends.
 */
package com.lordemex.ramen.detail.v3.header

import com.lordemex.ramen.R

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.lordemex.ramen.detail.DetailPagerHost
import com.lordemex.ramen.view.DotsView

import detailheader.ItemDetailHeaderModel
import detailheader.PhotosPagerAdapter

import androidx.core.view.children

class ItemDetailHeaderContentView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet), DetailPagerHost.PhotoPager {
    private val photosViewPager: ViewPager2
        get() = findViewById(R.id.item_photos)

    private val dots: DotsView
        get() = findViewById(R.id.dots)

    private val fragmentManager: FragmentManager
        get() {
            // Only a context that is itself an AppCompatActivity passes this cast.
            val activity = context as? AppCompatActivity
            return activity?.supportFragmentManager
                ?: error("FragmentManager for photos' view is not available")
        }

    private val lifecycle: Lifecycle
        get() {
            val lifecycleOwner = context as? LifecycleOwner
            return lifecycleOwner?.lifecycle ?: error("Context is not LifecycleOwner")
        }

    private val photosAdapter: PhotosPagerAdapter

    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        inflate(context, R.layout.detail_header_content, this)
        // The adapter gets a callback that selects a page later through the view's handler, not
        // during the call.
        photosAdapter = PhotosPagerAdapter(
            fragmentManager,
            lifecycle,
            ::selectPageDeferred,
            this
        )
        photosViewPager.adapter = photosAdapter
        // Runs after the adapter is set; it acts on the RecyclerView that ViewPager2 holds as a
        // child.
        disableInnerFocus()
    }

    fun setDisplayModel(displayModel: ItemDetailHeaderModel) {
        setPhotos(displayModel.photos)
        statusBanner.visibility = if (displayModel.statusBannerVisible) View.VISIBLE else View.GONE
        // Banner visibility and content are independent, so a null banner model keeps the previous
        // text and color.
        displayModel.statusBannerModel?.let(statusBanner::setDisplayModel)
    }

    override fun showNextPhoto() {
        // With 3 photos and page 2 showing, min(3, 2) keeps the pager on page 2.
        val nextPage = Math.min(photosViewPager.currentItem + 1, photosAdapter.itemCount - 1)
        photosViewPager.setCurrentItem(nextPage, true)
    }

    override fun showPreviousPhoto() {
        // On page 0, max(-1, 0) keeps the pager on page 0.
        val previousPage = Math.max(photosViewPager.currentItem - 1, 0)
        photosViewPager.setCurrentItem(previousPage, true)
    }

    private fun createPageChangeCallback(
        pageCount: Int
    ): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            /**
             * Starts at 0 to match the dots that setPhotos draws for page 0.
             */
            private var selectedPage = 0

            override fun onPageSelected(page: Int) {
                super.onPageSelected(page)
                // Skips a repeated selection of the current page, so the dots are not redrawn.
                if (selectedPage == page) return
                dots.showDots(page, pageCount)
                selectedPage = page
            }
        }
    }

    private fun selectPageDeferred(page: Int) {
        // The page change is posted and runs after the current call returns.
        this.handler.post { setCurrentItemSafely(page) }
    }

    private fun setCurrentItemSafely(page: Int) {
        // False jumps straight to the page with no scroll animation.
        photosViewPager.setCurrentItem(page, false)
    }

    private fun setPhotos(photos: List<String>) {
        // The callback is registered before the dots reset, so later swipes draw dots against the
        // new photo count.
        registerPageCallback(photos.size)
        dots.showDots(0, photos.size)
        photosAdapter.submitPhotos(photos)
        photosAdapter.notifyDataSetChanged()
    }

    private fun registerPageCallback(pageCount: Int) {
        // Removing the old callback leaves only one registered, and it holds the current count
        // rather than a stale one.
        pageChangeCallback?.let(photosViewPager::unregisterOnPageChangeCallback)
        val callback = createPageChangeCallback(pageCount)
        photosViewPager.registerOnPageChangeCallback(callback)
        pageChangeCallback = callback
    }

    private val statusBanner: ItemDetailHeaderStatusBanner
        get() = findViewById(R.id.status_banner)

    /**
     * Prevents the ViewPager2's inner RecyclerView from taking focus.
     */
    private fun disableInnerFocus() {
        photosViewPager.children
            .find { it is RecyclerView }
            ?.let { it as RecyclerView }
            ?.isFocusable = false
    }
}
