/*
 * Declares the delivery-address calls as a Retrofit interface whose RxJava results send one HTTP
 * request per subscription. Verification passes the address as query fields, while adding an
 * address posts a request body. Adding and listing both answer with a DeliverAddressListResponse.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.DeliverAddressAddRequest;
import com.lordemex.ramen.data.api.proto.DeliverAddressListResponse;
import com.lordemex.ramen.data.api.proto.DeliverAddressVerifyResponse;
import com.lordemex.ramen.data.api.proto.LookupAddressResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressApi {
    /**
     * Null string fields are left out of the query, but isHome is a primitive and is always sent
     * as true or false.
     */
    @GET("/v1/address/deliver/verify")
    Single<DeliverAddressVerifyResponse> getDeliverAddressVerify(@Query("first_name") String firstName,
                                                                 @Query("family_name") String familyName,
                                                                 @Query("address1") String address1,
                                                                 @Query("address2") String address2,
                                                                 @Query("zip_code1") String zipCode,
                                                                 @Query("city") String city,
                                                                 @Query("prefecture") String prefecture,
                                                                 @Query("is_home") boolean isHome);

    @POST("/v1/address/deliver")
    Single<DeliverAddressListResponse> postDeliverAddress(@Body DeliverAddressAddRequest deliverAddressRequest);

    @GET("/v1/address/deliver")
    Single<DeliverAddressListResponse> getDeliverList();

    /**
     * Looks up an address from a postal code sent as zip_code1; a null code drops the parameter.
     */
    @GET("/v1/address/lookup")
    Single<LookupAddressResponse> lookupAddress(@Query("zip_code1") String zipCode);
}
