/*
 * Builds ItemTileView with its size given as an XML attribute and checks what a medium tile shows.
 * The photo has the g100 colour as its placeholder background and the item name as its content
 * description. The price is formatted in dollars at the medium text size.
 */
package com.lordemex.styleguide.itemtile

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ItemTileViewTest {
    /**
     * The application context is wrapped in the app theme, so themed attributes in the tile's
     * layout resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * The size enum's sizeId is passed as the size attribute's string value, the same way it would
     * arrive from an inflated layout.
     */
    private fun tile(size: ItemTileSize) = ItemTileView(
        context,
        Robolectric.buildAttributeSet().addAttribute(R.attr.size, size.sizeId.toString()).build()
    )

    @Test
    fun showsThePhotoPlaceholderTheNameAndTheFormattedPrice() {
        val tile = tile(ItemTileSize.MEDIUM)
        tile.setImage("http://127.0.0.1/photos/1.jpg", "Canvas tote bag")
        tile.setPrice(1234)

        val photo = tile.findViewById<ImageView>(R.id._image)
        assertEquals(ContextCompat.getColor(context, R.color.g100), (photo.background as ColorDrawable).color)
        assertEquals("Canvas tote bag", photo.contentDescription)
        val price = tile.findViewById<TextView>(R.id._item_tile_price_label_price)
        assertEquals("$1,234", price.text.toString())
        assertEquals(View.VISIBLE, price.visibility)
        // the medium tile's price style
        assertEquals(14f * context.resources.displayMetrics.scaledDensity, price.textSize, 0.01f)
    }

    /**
     * Building a LARGE tile must throw InvalidParameterException.
     */
    @Test(expected = java.security.InvalidParameterException::class)
    fun aLargeTileIsNotBuiltYet() {
        tile(ItemTileSize.LARGE)
    }
}
