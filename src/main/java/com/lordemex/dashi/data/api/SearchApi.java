/*
 * Declares the search endpoints for Retrofit: each method becomes one HTTP call, with proto
 * messages sent as the request body and plain values placed in the query string or path, and
 * returns an RxJava Single that emits the decoded response or an error. Saved search conditions
 * are created by POST and listed by GET on v1/search/conditions. One condition is changed or
 * removed through v1/search/condition/{conditionId}, which uses the singular segment.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.GetPopularCategoriesResponse;
import com.lordemex.ramen.data.api.proto.GetSavedSearchSuggestionsResponse;
import com.lordemex.ramen.data.api.proto.GetSearchConditionsResponse;
import com.lordemex.ramen.data.api.proto.GetTrendingSearchResponse;
import com.lordemex.ramen.data.api.proto.GetTrendingSearchV2Response;
import com.lordemex.ramen.data.api.proto.KeywordSuggestionResponse;
import com.lordemex.ramen.data.api.proto.SaveSearchConditionRequest;
import com.lordemex.ramen.data.api.proto.SaveSearchConditionResponse;
import com.lordemex.ramen.data.api.proto.SearchBrandsResponse;
import com.lordemex.ramen.data.api.proto.SearchConditionItemRequest;
import com.lordemex.ramen.data.api.proto.SearchConditionItemResponse;
import com.lordemex.ramen.data.api.proto.SearchConditionNewItemCountRequest;
import com.lordemex.ramen.data.api.proto.SearchConditionNewItemCountResponse;
import com.lordemex.ramen.data.api.proto.SearchNewItemExistsRequest;
import com.lordemex.ramen.data.api.proto.SearchNewItemExistsResponse;
import com.lordemex.ramen.data.api.proto.SearchRequest;
import com.lordemex.ramen.data.api.proto.SearchResponse;
import com.lordemex.ramen.data.api.proto.SearchSkuRequest;
import com.lordemex.ramen.data.api.proto.SearchSkuResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("v1/search/popular/categories")
    Single<GetPopularCategoriesResponse> getPopularCategories();

    /**
     * The text goes out as the keyword query parameter, while searchBrands below names its
     * parameter query.
     */
    @GET("v1/suggest/keywords")
    Single<KeywordSuggestionResponse> searchSuggest(@Query("keyword") String keyword);

    @GET("v1/search/brands")
    Single<SearchBrandsResponse> searchBrands(@Query("query") String query);

    @POST("v1/search")
    Single<SearchResponse> search(@Body SearchRequest searchRequest);

    /**
     * Takes and returns the same types as search; only the endpoint path differs.
     */
    @POST("v1/search/freeRewardItems")
    Single<SearchResponse> searchFreeRewardItems(@Body SearchRequest request);

    @POST("v1/search/conditions")
    Single<SaveSearchConditionResponse> addSearchCondition(@Body SaveSearchConditionRequest request);

    @GET("v1/search/conditions")
    Single<GetSearchConditionsResponse> listSearchCondition();

    /**
     * The condition is named only by its id in the path, and this call sends no body.
     */
    @PUT("v1/search/condition/{conditionId}")
    Single<SaveSearchConditionResponse> updateSearchCondition(
            @Path("conditionId") String conditionId);

    @DELETE("v1/search/condition/{conditionId}")
    Single<SaveSearchConditionResponse> removeSearchCondition(
            @Path("conditionId") String conditionId);

    /**
     * This path and getTrending's start with a slash, so Retrofit resolves them from the host root
     * instead of appending them to any path in the base URL, unlike most calls here.
     */
    @GET("/v1/search/conditions/suggestions")
    Single<GetSavedSearchSuggestionsResponse> getSavedSearchSuggestions();

    @GET("/v1/search/popular/searchesV2")
    Single<GetTrendingSearchV2Response> getTrending();

    @POST("v1/search/newItems")
    Single<SearchNewItemExistsResponse> getNewItemExists(@Body SearchNewItemExistsRequest request);

    @POST("v1/search/conditions/items")
    Single<SearchConditionItemResponse> getSearchConditionItems(
            @Body SearchConditionItemRequest request);

    /**
     * Returns GetTrendingSearchResponse from popular/criteria, a different type from the V2
     * response that getTrending reads.
     */
    @GET("v1/search/popular/criteria")
    Single<GetTrendingSearchResponse> getTrendingCriteria();

    @POST("v1/search/conditions/newItemsCount")
    Single<SearchConditionNewItemCountResponse> getNewItemsCount(
            @Body SearchConditionNewItemCountRequest request);

    /** One SKU group's SKUs that match the request's keyword (SKU selection). */
    @POST("v1/sku/search")
    Single<SearchSkuResponse> searchSku(@Body SearchSkuRequest request);
}
