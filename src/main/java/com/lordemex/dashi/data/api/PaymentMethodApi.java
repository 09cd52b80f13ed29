/*
 * Manages stored payment methods: listing them, adding a card or a Braintree PayPal method,
 * deleting one, making one the default, and card verification. The list, add, delete and default
 * calls all answer with a PaymentMethodResponse, and all paths start from the host root.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.PaymentMethodAddBraintreePaypalRequest;
import com.lordemex.ramen.data.api.proto.PaymentMethodAddRequest;
import com.lordemex.ramen.data.api.proto.PaymentMethodResponse;
import com.lordemex.ramen.data.api.proto.PaymentVerificationStatusResponse;
import com.lordemex.ramen.data.api.proto.UpdateCardVerificationRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PaymentMethodApi {
    @GET("/v1/payment/methods")
    Single<PaymentMethodResponse> getPaymentMethods();

    @POST("/v1/payment/methods/card")
    Single<PaymentMethodResponse> createPaymentMethod(@Body PaymentMethodAddRequest req);

    @POST("/v1/payment/methods/braintree_paypal")
    Single<PaymentMethodResponse> createBraintreePayPal(@Body PaymentMethodAddBraintreePaypalRequest req);

    /**
     * A method is addressed by two path segments, its method string and its cardSequenceNo, each
     * URL-encoded; a null in either fails before sending.
     */
    @DELETE("/v1/payment/methods/{method}/{cardSequenceNo}")
    Single<PaymentMethodResponse> deletePaymentMethod(@Path("method") String method,
                                                           @Path("cardSequenceNo") String cardSequenceNo);

    @PUT("/v1/payment/methods/{method}/{cardSequenceNo}/default")
    Single<PaymentMethodResponse> putPaymentMethodDefault(@Path("method") String method,
                                                          @Path("cardSequenceNo") String cardSequenceNo);

    @GET("/v1/payment/verification_status")
    Single<PaymentVerificationStatusResponse> getPaymentVerificationStatus();

    /**
     * startVerification and verifyCard share one path, a bodiless POST and a PUT carrying an
     * UpdateCardVerificationRequest, both reporting only success or error.
     */
    @POST("/v1/payment/methods/card/{cardSequenceNo}/verification")
    Completable startVerification(@Path("cardSequenceNo") String cardSequenceNo);

    @PUT("/v1/payment/methods/card/{cardSequenceNo}/verification")
    Completable verifyCard(@Path("cardSequenceNo") String cardSequenceNo,
                           @Body UpdateCardVerificationRequest updateCardVerificationRequest);
}
