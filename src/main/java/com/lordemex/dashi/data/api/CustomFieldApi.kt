/*
 * Retrofit endpoints for custom item fields: listing them by title with an optional category and
 * brand, listing them for an existing item, and searching a field's values through a POST body,
 * each returned as an RxJava Single.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.GetCustomItemFieldsResponse
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsRequest
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CustomFieldApi {
  /**
   * Retrofit leaves a query parameter out of the URL when its value is null, so passing null for
   * categoryId or brandId omits that filter from the request.
   */
  @GET("/v1/customItemFields")
  fun getCustomItemFields(@Query("title") title: String, @Query("categoryId") categoryId: Int?, @Query("brandId") brandId: Int?): Single<GetCustomItemFieldsResponse>

  @GET("/v1/customItemFieldsByItem")
  fun getCustomItemFieldsByItem(@Query("itemId") itemId: String): Single<GetCustomItemFieldsResponse>

  /** A custom field's values (criteria.fieldId) whose name holds criteria.keyword, each with the field it leads to; limit 0: all. */
  @POST("/v1/customItemFields/search")
  fun searchCustomItemFields(@Body request: SearchCustomItemFieldsRequest): Single<SearchCustomItemFieldsResponse>
}
