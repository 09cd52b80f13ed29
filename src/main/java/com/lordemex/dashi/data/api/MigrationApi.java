/*
 * Two POSTs under the login migration path, relative to the base URL: one prepares a migration,
 * the other exchanges a LoginMigrationRequest for a new token response. Each sends its request as
 * the body.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.LoginMigrationPrepareRequest;
import com.lordemex.ramen.data.api.proto.LoginMigrationPrepareResponse;
import com.lordemex.ramen.data.api.proto.LoginMigrationRequest;
import com.lordemex.ramen.data.api.proto.LoginMigrationResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MigrationApi {
    @POST("v1/login/migration")
    Single<LoginMigrationResponse> getNewToken(@Body LoginMigrationRequest loginMigrationRequest);

    @POST("v1/login/migration/prepare")
    Single<LoginMigrationPrepareResponse> prepareLoginMigration(@Body LoginMigrationPrepareRequest loginMigrationPrepareRequest);
}
