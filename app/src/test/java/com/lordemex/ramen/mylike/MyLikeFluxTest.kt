/*
 * Starts TestBackend before each test and stops it after, so the backend is restarted around every
 * test. likedItem lists an item through ItemApi and likes it. The test then fetches through
 * MyLikeFluxProvider's store and polls its action store's displayModel and showZeroState, which
 * update asynchronously. Finally it asks LikeApi directly to confirm that the unlikes reached the
 * backend.
 */
package com.lordemex.ramen.mylike

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LikeApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.MyLikesRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The liked items' flux: the liked items from the backend, an unlike drops one, the zero state once none is left. */
@RunWith(RobolectricTestRunner::class)
class MyLikeFluxTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    /**
     * Lazy, so the lookup happens on first use inside the test, after start() has run.
     */
    private val items by lazy { KoinJavaComponent.get<ApiClient>(ApiClient::class.java).create(ItemApi::class.java) }

    /**
     * The like runs as a side step in also, and the new item id is still what comes back.
     */
    private fun likedItem(name: String) = items.sell(SellItemRequest.Builder().item(SellItem.Builder().name(name).price(100).build()).build())
        .blockingGet().id.also { items.likeItem(it).blockingGet() }

    @Test
    fun theLikedItemsListAndAnUnlikeDropsOne() {
        val bike = likedItem("Road bike")
        likedItem("Desk lamp")
        val flux = KoinJavaComponent.get<MyLikeFluxProvider>(MyLikeFluxProvider::class.java)

        flux.store().fetchMyLikes()
        assertTrue(TestBackend.waitFor { flux.actionStore().displayModel.value?.items?.size == 2 })
        assertEquals(false, flux.actionStore().showZeroState.value)

        val store = flux.actionStore()
        // unlike takes the row together with the whole current display model. The bike row is
        // picked by its id.
        flux.store().unlike(store.displayModel.value!!.items.first { it.item.id == bike }, store.displayModel.value!!)
        assertTrue(TestBackend.waitFor { store.displayModel.value?.items?.map { it.item.name } == listOf("Desk lamp") })
        // Removing the last row switches the zero state on.
        flux.store().unlike(store.displayModel.value!!.items.single(), store.displayModel.value!!)
        assertTrue(TestBackend.waitFor { store.showZeroState.value == true })

        // The backend's own like list ends up empty too, not just the screen's model.
        assertEquals(emptyList<String>(), KoinJavaComponent.get<LikeApi>(LikeApi::class.java).getMyLikes(MyLikesRequest()).blockingGet().itemIds)
    }
}
