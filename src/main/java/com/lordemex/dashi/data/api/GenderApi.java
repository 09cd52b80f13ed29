/*
 * Posts a gender attribute request relative to the base URL and emits the server's parsed
 * response, one request per subscription.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.PersonalAttributeGenderRequest;
import com.lordemex.ramen.data.api.proto.PersonalAttributeGenderResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GenderApi {
    @POST("v1/personal_attribute/gender")
    Single<PersonalAttributeGenderResponse> gender(@Body PersonalAttributeGenderRequest request);
}
