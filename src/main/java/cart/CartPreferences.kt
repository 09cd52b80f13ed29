package cart

import android.content.SharedPreferences
import com.lordemex.ramen.cart.CartRepository

/** The cart kept on the device: [get] is the item ids an older version stored there. */
class CartPreferences(private val preferences: SharedPreferences) {
    fun get(): Set<String> = preferences.getStringSet(CartRepository.LOCAL_CART_KEY, null).orEmpty()
}
