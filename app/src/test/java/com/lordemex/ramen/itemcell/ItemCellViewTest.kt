/*
 * Checks ItemCellView and ItemCellViewV2 directly, with no activity: a cell is built from the
 * application context, its setters are called and its child views are read. One test covers the
 * photo placeholder, the content description and the price text. Another shows that setLabel
 * places each decoration by its display component and hides the views the latest call doesn't
 * name. The last shows that ItemCellViewV2 turns a price-drop decoration into a percent-off label
 * when the item has an original price.
 */
package com.lordemex.ramen.itemcell

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.data.api.proto.ItemDecoration.DisplayComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ItemCellViewTest {
    /**
     * One cell per test instance, reused across the setLabel calls within a test, so later calls
     * must clear what earlier ones showed.
     */
    private val cell = ItemCellView(RuntimeEnvironment.getApplication(), null)

    /**
     * Only the type and the display component vary, and every badge has the same image URL, so the
     * tests tell badges apart by visibility and content description.
     */
    private fun decoration(type: ItemDecoration.Type, component: DisplayComponent) = ItemDecoration.Builder()
        .type(type).displayComponent(component).imageUrl("http://127.0.0.1/badge.png").build()

    @Test
    fun showsThePhotoPlaceholderTheNameAndTheFormattedPrice() {
        cell.loadImage("http://127.0.0.1/photos/1.jpg", "Canvas tote bag")
        cell.setPrice(Item.Builder().name("Canvas tote bag").price(1234).build())

        val photo = cell.findViewById<ImageView>(R.id.imageViewItemImage)
        assertNotNull(photo.drawable)
        // Right after loadImage the view holds the loading placeholder resource, since the remote
        // photo has not arrived.
        assertEquals(R.drawable.placeholder_image_loading, shadowOf(photo.drawable).createdFromResId)
        assertEquals("Canvas tote bag", photo.contentDescription)
        // The price 1234 is shown with a dollar sign and a thousands separator.
        assertEquals("$1,234", cell.findViewById<TextView>(R.id.textViewPrice).text.toString())
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.price_layout).visibility)
    }

    @Test
    fun showsEachDecorationInItsPlaceAndHidesThoseOfTheCellsLastItem() {
        cell.setLabel(listOf(
            decoration(ItemDecoration.Type.SOLD_OUT, DisplayComponent.STATUS),
            decoration(ItemDecoration.Type.FREE_SHIPPING, DisplayComponent.PRICE)))
        val status = cell.findViewById<ImageView>(R.id.status_component)
        val supplemental = cell.findViewById<ImageView>(R.id.supplemental_component)
        val shipping = cell.findViewById<ImageView>(R.id.price_component)
        // The order is status, supplemental, price: sold out went to status, free shipping to
        // price, and nothing to supplemental.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(status, supplemental, shipping).map { it.visibility })
        assertEquals("Sold out", status.contentDescription)

        cell.setLabel(listOf(decoration(ItemDecoration.Type.HOT_ITEM, DisplayComponent.SUPPLEMENTAL)))
        // The second call names only supplemental, so the status and price images shown before are
        // hidden.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(status, supplemental, shipping).map { it.visibility })
        assertEquals("Hot item", supplemental.contentDescription)
        // the hot-item badge takes this cell's size
        assertEquals((32 * cell.resources.displayMetrics.density).toInt(), supplemental.layoutParams.width)

        cell.setLabel(null)
        // A null list hides all three images.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(status, supplemental, shipping).map { it.visibility })
    }

    @Test
    fun aPriceDropShowsThePercentOffInPlaceOfTheStatusImage() {
        val card = ItemCellViewV2(RuntimeEnvironment.getApplication(), null)
        val drop = decoration(ItemDecoration.Type.PRICE_DROP, DisplayComponent.STATUS)
        // 750 against an original price of 1000 is a drop of 250, which is 25% of the original.
        card.setLabel(Item.Builder().price(750).originalPrice(1000).itemDecorations(listOf(drop)).build())
        assertEquals("25% off", card.findViewById<TextView>(R.id.price_drop_label).text.toString())
        // The status image stays hidden while the percent label takes its place.
        assertEquals(View.GONE, card.findViewById<View>(R.id.status_component).visibility)

        // without an original price the drop shows as the status image
        card.setLabel(Item.Builder().price(750).itemDecorations(listOf(drop)).build())
        // The label is hidden again, so a reused card doesn't keep the earlier percent.
        assertEquals(View.GONE, card.findViewById<View>(R.id.price_drop_label).visibility)
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.status_component).visibility)
    }
}
