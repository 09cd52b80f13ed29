/*
 * Runs as a background JobIntentService job that re-adds each locally kept cart item id through
 * CartRepository.addCartItem. Each request carries only the item id. Afterwards the job clears the
 * local cart and notifies LocalListingService.
 */
package com.lordemex.ramen.cart

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.lordemex.ramen.data.api.proto.CartCouponsRequest
import org.koin.android.ext.android.inject
import listing.LocalListingService

class CartMigrationService : JobIntentService() {
    private val cartRepository by inject<CartRepository>()
    private val migrationService by inject<LocalListingService>()

    override fun onHandleWork(intent: Intent) {
        // With nothing pending, the job returns without clearing the cart or sending a
        // notification.
        if (!cartRepository.hasItemsToMigrate()) {
            return
        }
        cartRepository.getItemIds().forEach { itemId ->
            cartRepository.addCartItem(
                CartCouponsRequest.CartItem.Builder()
                    .itemId(itemId)
                    .build()
            )
        }
        // Clearing runs only after every add call has returned, so an exception from one add
        // leaves the cart and the listing service untouched.
        cartRepository.clearCart()
        migrationService.onCartMigrated()
    }

    companion object {
        /** Moves the items kept on the device into the backend's cart, in the background. */
        fun enqueueMigration(context: Context) =
            enqueueWork(context, CartMigrationService::class.java, 1001, Intent())
    }
}
