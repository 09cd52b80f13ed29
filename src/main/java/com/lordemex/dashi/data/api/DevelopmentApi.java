/*
 * Two parameterless GET calls that read version information from the server, one under the debug
 * path and one not.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.DebugApiVersionResponse;
import com.lordemex.ramen.data.api.proto.VersionResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface DevelopmentApi {
    @GET("/v1/debug/api_version")
    Single<DebugApiVersionResponse> getOriginVersion();

    @GET("/v1/version")
    Single<VersionResponse> getVersion();
}
