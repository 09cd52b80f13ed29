/*
 * Checks that MediaPreviewFragment, given two image cells through its navigation arguments, shows
 * one pager page and one tab per cell and decodes the first image at its real size. It then checks
 * that clicking a page publishes that cell as the selection of the activity's view model and marks
 * it checked in both the adapter's list and the bound page holder. The test writes real PNG files,
 * hosts the fragment in a themed activity and drains the main looper after each step. It polls for
 * the checked state because the list diff completes on another thread.
 */
package com.obnetro.sugar.mediapreview

import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel
import com.raltetia.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaPreviewFragmentTest {
    @Test
    fun showsItsMediaAndReportsAPick() {
        val cells = arrayOf("1", "2").map { id ->
            val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "$id.png")
            // The width grows with the id (8 px for "1", 16 px for "2") and the height stays at 6,
            // so the drawable width read later shows which file the first page decoded.
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8 * id.toInt(), 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo)
            MediaCellDisplayModel(id, android.net.Uri.fromFile(photo).toString())
        }.toTypedArray()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be set before setup() builds the views, so that the fragment's Material
        // widgets inflate against a Material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val fragment = MediaPreviewFragment().apply { arguments = MediaPreviewFragmentArgs(cells).toBundle() }
        // commitNow attaches the fragment synchronously, and the idle that follows runs the layout
        // passes the pager posts, so its first page exists before the lookups below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(2, view.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child; that
        // RecyclerView's child 0 is the first page laid out.
        val page = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals(8, page.findViewById<ImageView>(R.id.media).drawable.intrinsicWidth)

        page.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The selection is read from the activity's ViewModelProvider, so this passes only if the
        // fragment shares its view model with its host activity.
        val viewModel = ViewModelProvider(activity)[MediaPreviewViewModel::class.java]
        assertEquals("1", viewModel.selection.value!!.id)
        // ListAdapter diffs the new list off the main thread
        val adapter = pager.adapter as MediaPreviewAdapter
        // The wait is capped at five seconds. Each round sleeps and then idles, so the diff result
        // posted back to the main thread gets applied.
        val deadline = System.currentTimeMillis() + 5_000
        while (!adapter.currentList[0].isChecked && System.currentTimeMillis() < deadline) {
            Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(adapter.currentList[0].isChecked)
        shadowOf(Looper.getMainLooper()).idle()
        // The holder is looked up by position after the last idle, so it reflects the rebind that
        // followed the diff rather than a view captured earlier.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) as MediaPreviewAdapter.PageHolder
        assertTrue(holder.check.isChecked)
    }
}
