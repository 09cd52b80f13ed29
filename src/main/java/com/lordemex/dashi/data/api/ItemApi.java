/*
 * Declares the item calls: reading a listing and its metadata, shipping, similar and suggested
 * items, coupons and likes; selling, editing, deleting and touching it; price drops, offers to
 * likers and pending brands. Every path begins with a slash, so Retrofit resolves it from the host
 * root. Each itemId is URL-encoded into the path, and a null one fails before sending. Calls typed
 * Completable discard any body and report only completion on a 2xx status or an error otherwise.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionRequest;
import com.lordemex.ramen.data.api.proto.AuthenticItemInfoSubmissionResponse;
import com.lordemex.ramen.data.api.proto.CouponResponse;
import com.lordemex.ramen.data.api.proto.CreateOfferToLikersRequest;
import com.lordemex.ramen.data.api.proto.CreateOfferToLikersResponse;
import com.lordemex.ramen.data.api.proto.CreatePendingItemBrandRequest;
import com.lordemex.ramen.data.api.proto.GetItemPriceDropResponse;
import com.lordemex.ramen.data.api.proto.GetPendingItemBrandResponse;
import com.lordemex.ramen.data.api.proto.GetPriceDropItemsResponse;
import com.lordemex.ramen.data.api.proto.ItemLikeDetailsResponse;
import com.lordemex.ramen.data.api.proto.ItemLikedUsersResponse;
import com.lordemex.ramen.data.api.proto.ItemMetadataResponse;
import com.lordemex.ramen.data.api.proto.ItemResponse;
import com.lordemex.ramen.data.api.proto.ItemShippingResponse;
import com.lordemex.ramen.data.api.proto.LikeItemResponse;
import com.lordemex.ramen.data.api.proto.RecentlyViewedRequest;
import com.lordemex.ramen.data.api.proto.RecentlyViewedResponse;
import com.lordemex.ramen.data.api.proto.SellItemRequest;
import com.lordemex.ramen.data.api.proto.SellItemResponse;
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse;
import com.lordemex.ramen.data.api.proto.UpdateItemPriceDropRequest;
import com.lordemex.ramen.data.api.proto.UpdateItemRequest;
import com.lordemex.ramen.data.api.proto.UpdateItemStatusRequest;
import com.lordemex.ramen.data.api.proto.YouMayAlsoLikeItemsResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ItemApi {
    @GET("/v1/item/{itemId}")
    Single<ItemResponse> get(@Path("itemId") String itemId);

    @GET("/v1/item/{itemId}/customFieldValues")
    Single<ItemMetadataResponse> getItemMetaData(@Path("itemId") String itemId);

    /**
     * Both itemId and zipCode are path segments, so a zip code containing a slash is encoded
     * rather than splitting the path.
     */
    @GET("/v1/item/{itemId}/shipping/{zipCode}")
    Single<ItemShippingResponse> getShippingCost(@Path("itemId") String itemId,
                                                 @Path("zipCode") String zipCode);

    @POST("/v1/item")
    Single<SellItemResponse> sell(@Body SellItemRequest sellItemRequest);

    /**
     * update and updateStatus both PUT to the item, one to the item path and one to its status
     * sub-path, and neither returns a body.
     */
    @PUT("/v1/item/{itemId}")
    Completable update(@Path("itemId") String itemId,
                       @Body UpdateItemRequest updateItemRequest);

    @PUT("/v1/item/{itemId}/status")
    Completable updateStatus(@Path("itemId") String itemId,
                             @Body UpdateItemStatusRequest updateItemStatusRequest);

    @DELETE("/v1/item/{itemId}")
    Completable delete(@Path("itemId") String itemId);

    /**
     * page and limit are ints, so they are always sent, 0 included.
     */
    @GET("/v1/item/{itemId}/similar")
    Single<SimilarItemsResponse> getSimilar(@Path("itemId") String itemId,
                                            @Query("page") int page,
                                            @Query("limit") int limit);

    /**
     * A null offerPrice drops the query parameter, and the request goes out without a price.
     */
    @GET("/v1/item/{itemId}/coupon")
    Single<CouponResponse> getCoupons(@Path("itemId") String itemId,
                                      @Query("offerPrice") Integer offerPrice);

    /**
     * Liking and unliking use the same path, POST to add and DELETE to remove, and both answer
     * with a LikeItemResponse.
     */
    @POST("/v1/item/{itemId}/like")
    Single<LikeItemResponse> likeItem(@Path("itemId") String itemId);

    @DELETE("/v1/item/{itemId}/like")
    Single<LikeItemResponse> dislikeItem(@Path("itemId") String itemId);

    /**
     * limit is a primitive int and is always sent.
     */
    @GET("/v1/item/{itemId}/like/user")
    Single<ItemLikedUsersResponse> getLikedUsers(@Path("itemId") String itemId,
                                                 @Query("limit") int limit);

    @GET("/v1/item/{itemId}/youMayAlsoLike")
    Single<YouMayAlsoLikeItemsResponse> getYouMayAlsoLikeItems(@Path("itemId") String itemId);

    /**
     * A null ldVariant is left out of the query.
     */
    @GET("/v1/item/{itemId}/priceDrop")
    Single<GetItemPriceDropResponse> getItemPriceDrop(@Path("itemId") String itemId,
                                                      @Query("ld_variant") String ldVariant);

    /**
     * Has no item id and no parameters; it is the collection path beside the per-item price-drop
     * calls.
     */
    @GET("/v1/item/priceDrop")
    Single<GetPriceDropItemsResponse> getItemPriceDrops();

    /**
     * The POST carries an UpdateItemPriceDropRequest body while the PUT on the same path sends
     * none; both report only success or error.
     */
    @POST("/v1/item/{itemId}/priceDrop")
    Completable postItemPriceDrop(@Path("itemId") String itemId,
                                  @Body UpdateItemPriceDropRequest updateItemPriceDropRequest);

    @PUT("/v1/item/{itemId}/priceDrop")
    Completable putItemPriceDrop(@Path("itemId") String itemId);

    @GET("/v1/item/{itemId}/like/details")
    Single<ItemLikeDetailsResponse> getUserLikeDetails(@Path("itemId") String itemId);

    /**
     * A bodiless PUT; the Completable result means the caller learns only whether it succeeded.
     */
    @PUT("/v1/item/{itemId}/touch")
    Completable touchItem(@Path("itemId") String itemId);

    @POST("/v1/offer/to_liker")
    Single<CreateOfferToLikersResponse> postOfferToLikers(@Body CreateOfferToLikersRequest createOfferToLikersRequest);

    /**
     * These validations have no body to read: a 2xx status completes and any other status surfaces
     * as an error, which is the whole answer.
     */
    @GET("/v1/offer/to_liker/validation/item/{itemId}")
    Completable validateItemOfferabilityToLikers(@Path("itemId") String itemId);

    /**
     * A null price is dropped from the query rather than sent.
     */
    @GET("/v1/offer/to_liker/validation/item/{itemId}/price")
    Completable validatePriceOfferabilityToLikers(@Path("itemId") String itemId,
                                                  @Query("price") Integer price);

    /**
     * Reads and posts a pending brand on the same path; the post returns no body.
     */
    @GET("/v1/item/{itemId}/pending_brand")
    Single<GetPendingItemBrandResponse> getPendingBrand(@Path("itemId") String itemId);

    @POST("/v1/item/{itemId}/pending_brand")
    Completable postPendingBrand(@Path("itemId") String itemId,
                                 @Body CreatePendingItemBrandRequest createPendingItemBrandRequest);

    /** The items this user opened lately, newest first (the search screen's recently viewed row). */
    @POST("/v1/item/recently_viewed")
    Single<RecentlyViewedResponse> getRecentlyViewed(@Body RecentlyViewedRequest request);

    /** A luxury listing's authentication entry (its private photos, serial number, certificate), or its opting out. */
    @POST("/v1/item/{itemId}/authentic")
    Single<AuthenticItemInfoSubmissionResponse> submitAuthenticItemInfo(@Path("itemId") String itemId,
            @Body AuthenticItemInfoSubmissionRequest request);
}
