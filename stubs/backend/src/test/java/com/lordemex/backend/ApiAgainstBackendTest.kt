package com.lordemex.backend

import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.LikeApi
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.dashi.data.api.TokenApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.MyLikesRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The program's own API client against the backend stand-in: the sell, search and like jobs. */
class ApiAgainstBackendTest {

    @Test
    fun sellFindLikeAndNotFound() {
        Backend().start().use { backend -> sellFindLikeAndNotFound(backend) }
    }

    private fun sellFindLikeAndNotFound(backend: Backend) {
        val authStore = AuthStore()
        val client = ApiClient(backend.url, authStore)
        authStore.save(client.create(TokenApi::class.java).createToken().blockingGet().token)
        val items = client.create(ItemApi::class.java)

        val sold = items.sell(SellItemRequest.Builder()
            .item(SellItem.Builder().name("Oak desk").description("Solid wood, two drawers").price(120).build())
            .build()).blockingGet()
        items.sell(SellItemRequest.Builder().item(SellItem.Builder().name("Desk lamp").price(15).build()).build()).blockingGet()

        val search = client.create(SearchApi::class.java)
        val found = search.search(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword("wood desk").build()).build()).blockingGet()
        assertEquals(listOf(sold.id), found.itemIds)
        assertEquals("Oak desk", found.dataSet.items.getValue(sold.id).name)

        assertEquals(1, items.likeItem(sold.id).blockingGet().count)
        assertEquals(listOf(sold.id), client.create(LikeApi::class.java).getMyLikes(MyLikesRequest()).blockingGet().itemIds)
        assertTrue(items.get(sold.id).blockingGet().liked)

        val error = assertThrows(ApiException::class.java) { items.get("m404").blockingGet() }
        assertEquals(404, error.statusCode)
        assertEquals(Error.Code.ITEM_NOT_FOUND, error.error.code)
        assertThrows(ApiException::class.java) { items.likeItem("m404").blockingGet() }
    }

    @Test
    fun networkFailureArrivesAsApiException() {
        val url = Backend().start().use { it.url }
        val error = assertThrows(ApiException::class.java) {
            ApiClient(url, AuthStore()).create(ItemApi::class.java).get("m1").blockingGet()
        }
        assertTrue(ApiException.isNetworkError(error))
    }
}
