package com.lordemex.ramen.cart

import android.content.SharedPreferences
import com.lordemex.ramen.data.api.proto.CartCouponsRequest
import com.lordemex.ramen.data.api.proto.CartOpenRequest
import com.lordemex.ramen.data.api.proto.CartOpenResponse
import io.reactivex.Single

/**
 * The cart: kept by the backend ([CartApi]). Item ids that an older version kept on the device
 * ([LOCAL_CART_KEY]) wait there until they are moved to the backend's cart.
 */
class CartRepository(private val api: CartApi, private val preferences: SharedPreferences) {
    fun open(): Single<CartOpenResponse> = api.open(CartOpenRequest.Builder().build())

    fun add(itemId: String): Single<CartOpenResponse> = api.add(CartCouponsRequest.CartItem.Builder().itemId(itemId).build())

    fun remove(itemId: String): Single<CartOpenResponse> = api.remove(itemId)

    /** Blocks until the backend has the item; throws when it refuses. */
    fun addCartItem(item: CartCouponsRequest.CartItem): CartOpenResponse = api.add(item).blockingGet()

    fun getItemIds(): List<String> = preferences.getStringSet(LOCAL_CART_KEY, null).orEmpty().toList()

    fun hasItemsToMigrate(): Boolean = getItemIds().isNotEmpty()

    fun clearCart() = preferences.edit().remove(LOCAL_CART_KEY).apply()

    companion object {
        const val LOCAL_CART_KEY = "cart_item_ids"
    }
}
