/*
 * Posts a TransactionRequest to the root-relative /v1/transaction path and emits the decoded
 * TransactionResponse once, or an error.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.TransactionRequest;
import com.lordemex.ramen.data.api.proto.TransactionResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * API for transaction
 */
public interface TransactionApi {

    @POST("/v1/transaction")
    Single<TransactionResponse> post(@Body TransactionRequest request);

}
