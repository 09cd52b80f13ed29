package lc

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The backend's JSON API, which React Native scenes call through DoubleAPIModule: any method on a
 * path, the params as its query, the data as a JSON body; the answer is plain JSON values.
 */
interface JsonApi {
    @HTTP(method = "GET")
    fun get(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Single<Any>

    @HTTP(method = "OPTIONS")
    fun options(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Single<Any>

    @HTTP(method = "HEAD")
    fun head(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Single<Unit>

    @HTTP(method = "PUT", hasBody = true)
    fun put(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Body data: Any = emptyMap<String, Any>()): Single<Any>

    @HTTP(method = "POST", hasBody = true)
    fun post(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Body data: Any = emptyMap<String, Any>()): Single<Any>

    @HTTP(method = "PATCH", hasBody = true)
    fun patch(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Body data: Any = emptyMap<String, Any>()): Single<Any>

    @HTTP(method = "DELETE")
    fun delete(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>): Single<Any>

    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url path: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any?>, @Body data: Any): Single<Any>
}
