package com.lordemex.ramen.sell

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.sell.sizeselect.SellSizeSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The size picker lists the sizes, marks the chosen one and answers the tapped size's id. */
@RunWith(RobolectricTestRunner::class)
class SellSizeSelectTest {
    @Test
    fun tappedSizeIsAnswered() {
        val sizes = listOf(ItemSize.Builder().id(3).name("S").build(), ItemSize.Builder().id(4).name("M").build())
        val intent = SellSizeSelectActivity.newIntent(RuntimeEnvironment.getApplication(), sizes, sizes[0])
        val activity = Robolectric.buildActivity(SellSizeSelectActivity::class.java, intent).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)
        assertEquals(android.view.View.VISIBLE, list.getChildAt(0).findViewById<android.view.View>(R.id.check).visibility)
        assertEquals(android.view.View.GONE, list.getChildAt(1).findViewById<android.view.View>(R.id.check).visibility)
        list.getChildAt(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("size_id", 0))
    }
}
