/*
 * Checks the photo gallery from a tap on an item photo through to its closing. An item-image
 * fragment is hosted in a bare FragmentActivity, and its click is captured as the next started
 * intent. That intent then launches ItemGalleryActivity, so the test can check the pager, the page
 * dots and the returned position. The dot helper is used both before and after paging.
 */
package com.lordemex.ramen.detail

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemGalleryTest {
    private val photos = listOf("http://127.0.0.1/photos/1.jpg", "http://127.0.0.1/photos/2.jpg", "http://127.0.0.1/photos/3.jpg")

    /**
     * Gives the indices of dot views whose GradientDrawable fill is exactly 0xFFFFFFFF. The casts
     * and !! assume every child of the container is an ImageView with a solid-color
     * GradientDrawable, so any other child throws. After opening at index 1 of three photos it
     * yields [1].
     */
    private fun highlighted(dots: LinearLayout) =
        (0 until dots.childCount).filter { ((dots.getChildAt(it) as ImageView).drawable as GradientDrawable).color!!.defaultColor == 0xFFFFFFFF.toInt() }

    @Test
    fun aTappedPhotoOpensTheGalleryThatPagesThroughThePhotosAndHandsBackThePosition() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ItemImageFragment.newInstance(photos, 1)).commitNow()
        host.findViewById<View>(R.id.item_image).performClick()

        val opened = shadowOf(host).nextStartedActivity
        val gallery = Robolectric.buildActivity(ItemGalleryActivity::class.java, opened).setup().get()
        // Idling the main looper lets posted work such as pager layout and dot setup run before
        // the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = gallery.findViewById<ViewPager2>(R.id.pager)
        val dots = gallery.findViewById<LinearLayout>(R.id.dot_container)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1), highlighted(dots))
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the holder for
        // position 1 exists only once layout has run. Its tag is expected to be the URL of the
        // photo it shows.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(photos[1], page.tag)

        // With smoothScroll false the pager moves to page 2 at once, so the dot check below runs
        // without idling the looper.
        pager.setCurrentItem(2, false)
        assertEquals(3, dots.childCount)
        assertEquals(listOf(2), highlighted(dots))

        gallery.findViewById<View>(R.id.btn_close).performClick()
        assertEquals(true, gallery.isFinishing)
        // The result intent carries the page the gallery was closed on under the key position. The
        // -1 fallback makes a missing extra fail the check.
        assertEquals(2, shadowOf(gallery).resultIntent.getIntExtra("position", -1))
    }
}
