/*
 * Creates, validates, accepts, counters and declines offers. Paths with a leading slash resolve
 * from the host root and those without from the base URL's path, so the two forms reach the same
 * place only when the base URL has no path. Accept, counter and decline all answer with a
 * TransactionResponse.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.BuyerAcceptRequest;
import com.lordemex.ramen.data.api.proto.CounterOfferRequest;
import com.lordemex.ramen.data.api.proto.CreateOfferRequest;
import com.lordemex.ramen.data.api.proto.GetBuyerOfferResponse;
import com.lordemex.ramen.data.api.proto.TransactionResponse;

import io.reactivex.Completable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OfferApi {
    /**
     * The reply comes back as a raw, unconverted ResponseBody.
     */
    @POST("/v1/offer")
    Single<ResponseBody> offer(@Body CreateOfferRequest offerRequest);

    /**
     * Only completion or an error reaches the caller; a null itemId or offerPrice drops that query
     * parameter.
     */
    @GET("/v1/offer/validation/price")
    Completable validatePrice(@Query("item_id") String itemId, @Query("offer_price") Integer offerPrice);

    @POST("/v1/offer/{offerId}/accept/buyer")
    Single<TransactionResponse> acceptOffer(@Path("offerId") String offerId, @Body BuyerAcceptRequest offerAcceptRequest);

    @POST("v1/offer/{offerId}/accept/seller")
    Single<TransactionResponse> acceptOfferSeller(@Path("offerId") String offerId);

    @GET("/v1/offer/{itemId}/buyer")
    Single<GetBuyerOfferResponse> getBuyerOffer(@Path("itemId") String itemId);

    @PUT("v1/offer/{offerId}/counter")
    Single<TransactionResponse> counterOffer(@Path("offerId") String offerId, @Body CounterOfferRequest counterOfferRequest);

    @PUT("v1/offer/{offerId}/deny")
    Single<TransactionResponse> declineOffer(@Path("offerId") String offerId);
}
