package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.BrandsSuggestionResponse;
import com.lordemex.ramen.data.api.proto.CategorySuggestionResponse;
import com.lordemex.ramen.data.api.proto.GetNewListerOnboardResponse;
import com.lordemex.ramen.data.api.proto.KandoListingSuggestionResponse;
import com.lordemex.ramen.data.api.proto.PostNewListerOnboardRequest;
import com.lordemex.ramen.data.api.proto.PostNewListerOnboardResponse;
import com.lordemex.ramen.data.api.proto.NewlistingsSuggestionResponse;
import com.lordemex.ramen.data.api.proto.PriceSuggestionRequest;
import com.lordemex.ramen.data.api.proto.PriceSuggestionResponse;
import com.lordemex.ramen.data.api.proto.ShippingSuggestionResponse;
import com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse;
import com.lordemex.ramen.data.api.proto.SuggestCategoryDescriptionRequest;
import com.lordemex.ramen.data.api.proto.SuggestCategoryDescriptionResponse;
import com.lordemex.ramen.data.api.proto.WeightSuggestionResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * All paths start with '/', so they resolve from the host root. int parameters are always sent, 0
 * included, while a null String is left out. Argument order varies: suggestWeight takes categoryId
 * first, and suggestShipping sends the name as itemName where the others send name.
 */
public interface SuggestApi {

    /**
     * Suggests shipping methods for a item.
     * @param name item name
     * @param categoryId category id.
     * @return ShippingSuggestionResponse
     */
    @GET("/v1/suggest/shipping")
    Single<ShippingSuggestionResponse> suggestShipping(@Query("itemName") String name, @Query("categoryId") int categoryId);

    @GET("/v1/suggest/shippingZipCode")
    Single<ShippingZipCodeSuggestionResponse> suggestZipCode();

    /**
     * Suggests weight for a item.
     * @param name item name
     * @param categoryId category id
     * @return WeightSuggestionResponse
     */
    @GET("/v1/suggest/weight")
    Single<WeightSuggestionResponse> suggestWeight(@Query("categoryId") int categoryId, @Query(
            "name") String name);

    /**
     * Suggests category by given item name
     * @param name item name
     * @return CategorySuggestionResponse
     */
    @GET("/v1/suggest/categories")
    Single<CategorySuggestionResponse> suggestCategories(@Query("name") String name);

    /**
     * Suggests brand by given item name and category
     * @param name item name
     * @param categoryId category ID
     * @return BrandsSuggestionResponse
     */
    @GET("/v1/suggest/brands")
    Single<BrandsSuggestionResponse> suggestBrands(@Query("name") String name, @Query("categoryId")
            int categoryId);

    /**
     * Unlike the other category lookups this is a POST with a request body, so its input is not in
     * the URL.
     */
    @POST("/v1/suggest/category/description")
    Single<SuggestCategoryDescriptionResponse> suggestCategoryDescription(@Body
            SuggestCategoryDescriptionRequest request);

    /**
     * Requests a kando listing suggestion for the given item id.
     *
     * @param id item id
     * @return KandoListingSuggestionResponse
     */
    @POST("/v1/suggest/kando_listing/{id}")
    Single<KandoListingSuggestionResponse> suggestKando(@Path("id") String id);

    /**
     * Suggest new listing condition by given category and brand
     * @param categoryId category id
     * @param brandId brand id
     * @return NewlistingsSuggestionResponse
     */
    @GET("/v1/suggest/new_listings")
    Single<NewlistingsSuggestionResponse> suggestNewListing(@Query("categoryId") int categoryId,
                                                            @Query("brandId") int brandId);

    /**
     * Suggest item pricing
     * @param request price suggestion request
     * @return PriceSuggestionResponse
     */
    @POST("/v1/suggest/price")
    Single<PriceSuggestionResponse> suggestPrice(@Body PriceSuggestionRequest request);



    /** The new lister's onboarding: the items a first listing could be (templates with their drafts and prices). */
    @GET("/v1/new_lister/onboard")
    Single<GetNewListerOnboardResponse> getNewListerOnboard();

    /** The templates the new lister picked (their draft ids): what they could earn, and whether more may be picked. */
    @POST("/v1/new_lister/onboard")
    Single<PostNewListerOnboardResponse> postNewListerOnboard(@Body PostNewListerOnboardRequest request);
}
