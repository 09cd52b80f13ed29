/*
 * Checks CartMigrationService moving the item ids kept in the device preferences under
 * CartRepository.LOCAL_CART_KEY into the backend cart. Each test seeds that set, subscribes a test
 * observer to LocalListingService.cartMigrations and runs the service's work once. A successful
 * move leaves the ids in the backend cart, empties the local set and emits one migration. An id
 * the backend refuses keeps the local set and emits nothing.
 */
package com.lordemex.ramen.cart

import android.content.Intent
import android.content.SharedPreferences
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import listing.LocalListingService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The cart an older version kept on the device moves to the backend's cart. */
@RunWith(RobolectricTestRunner::class)
class CartMigrationServiceTest {
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get<T>(T::class.java)

    /**
     * commit writes synchronously, so the ids are stored before migrate runs.
     */
    private fun keepOnDevice(vararg ids: String) =
        koin<SharedPreferences>().edit().putStringSet(CartRepository.LOCAL_CART_KEY, ids.toSet()).commit()

    private fun migrate() {
        val service = Robolectric.buildService(CartMigrationService::class.java).create().get()
        // onHandleWork is invoked through reflection with an empty intent, so the work runs on the
        // test's thread without the service being scheduled.
        CartMigrationService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())
    }

    @Test
    fun deviceCartMovesToTheBackend() {
        val id = koin<ApiClient>().create(ItemApi::class.java)
            .sell(SellItemRequest.Builder().item(SellItem.Builder().name("Lamp").price(3000).build()).build()).blockingGet().id
        keepOnDevice(id)
        val migrated = koin<LocalListingService>().cartMigrations.test()

        migrate()

        assertEquals(listOf(id), koin<CartRepository>().open().blockingGet().itemIds)
        assertTrue(koin<CartRepository>().getItemIds().isEmpty())
        migrated.assertValueCount(1)
    }

    @Test
    fun refusedItemKeepsTheDeviceCartForALaterRun() {
        keepOnDevice("m-gone")
        val migrated = koin<LocalListingService>().cartMigrations.test()

        // The refused id may make the work throw; runCatching lets the test go on to check the
        // state left behind.
        runCatching { migrate() }

        assertEquals(listOf("m-gone"), koin<CartRepository>().getItemIds())
        migrated.assertNoValues()
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
