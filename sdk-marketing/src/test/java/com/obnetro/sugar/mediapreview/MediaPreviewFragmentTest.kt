package com.obnetro.sugar.mediapreview

import android.os.Looper
import android.widget.CheckedTextView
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaPreviewFragmentTest {
    @Test
    fun showsItsItemsAndReportsAPick() {
        val cells = arrayOf(MediaCellDisplayModel("1", "content://media/1"), MediaCellDisplayModel("2", "content://media/2"))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = controller.setup().get()
        val fragment = MediaPreviewFragment().apply { arguments = MediaPreviewFragmentArgs(cells).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = fragment.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(2, view.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        val page = (pager.getChildAt(0) as RecyclerView).getChildAt(0) as CheckedTextView
        assertEquals("content://media/1", page.text)

        page.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val viewModel = ViewModelProvider(activity)[MediaPreviewViewModel::class.java]
        assertEquals("1", viewModel.selection.value!!.id)
        // ListAdapter diffs the new list off the main thread
        val adapter = pager.adapter as MediaPreviewAdapter
        val deadline = System.currentTimeMillis() + 5_000
        while (!adapter.currentList[0].isChecked && System.currentTimeMillis() < deadline) {
            Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(adapter.currentList[0].isChecked)
    }
}
