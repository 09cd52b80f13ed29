/*
 * Opens CategoryActivity for the top-level category Men against the test backend and checks its
 * title, subcategories and items. The master set holds Men with one child, Shoes, and a separate
 * Women category. Two items are sold, one in each top-level category, so the item list must show
 * only the Jacket. A user is set in LoginStateSource before the items are sold.
 */
package com.lordemex.ramen.category

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.User
import login.LoginStateSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A category's screen shows the category's subcategories and, below them, the backend's items of that category only. */
@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun aCategoryOpensItsItems() {
        val men = ItemCategory.with { id(1); name("Men") }
        TestBackend.backend.masterSet = MasterSet.Builder().itemCategories(listOf(men,
            ItemCategory.with { id(11); name("Shoes"); parentId(1) }, ItemCategory.with { id(2); name("Women") })).build()
        KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).setUser(User.Builder().id("u2").name("Bo").build())
        val api = KoinJavaComponent.get<ItemApi>(ItemApi::class.java)
        api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Jacket").price(30).categoryId(1).build()).build()).blockingGet()
        api.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Dress").price(40).categoryId(2).build()).build()).blockingGet()

        val screen = Robolectric.buildActivity(CategoryActivity::class.java,
            CategoryActivity.createIntentForCategory(RuntimeEnvironment.getApplication(), men, null)).setup().get()
        val items = screen.findViewById<RecyclerView>(R.id.item_list)
        // Of the two sold items, only the Jacket, in category 1, belongs to Men, so the adapter
        // must settle at one row.
        assertTrue(TestBackend.waitFor { items.adapter!!.itemCount == 1 })
        assertTrue(TestBackend.waitFor { items.findViewHolderForAdapterPosition(0) != null })
        // Each row is a single TextView holding the name and the price on separate lines, with the
        // price of 30 shown as $30.
        assertEquals("Jacket\n$30", (items.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        assertEquals("Men", screen.findViewById<TextView>(R.id.category_title).text.toString())
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.subcategory_list).adapter!!.itemCount)
    }
}
