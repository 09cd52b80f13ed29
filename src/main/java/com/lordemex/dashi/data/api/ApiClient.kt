/*
 * Sets up the app's HTTP layer on one Retrofit instance. Its OkHttp client adds a protobuf Accept
 * header to every request, and a Bearer Authorization header when a non-empty access token is
 * saved. Bodies pass through ProtoConverterFactory in both directions. Each Single or Completable
 * that a service method returns has its error turned into dashi's exceptions by toDashiException.
 * Services come from create, which hands the interface to this shared Retrofit instance.
 */
package com.lordemex.dashi.data.api

import com.google.gson.Gson
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.exception.ApiException
import com.lordemex.dashi.exception.TokenExpiredException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import jp.co.panpanini.Message
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * Builds the interfaces of this package on OkHttp and Retrofit. Bodies are protobuf messages (protok
 * or Wire), each request carries the saved access token, and the RxJava calls fail with dashi's
 * exceptions: ApiException for an HTTP error (its Error read from the body) or a network failure,
 * TokenExpiredException for a 401. [baseUrl] is a setting of the app.
 */
class ApiClient(baseUrl: String, private val authStore: AuthStore, okHttpClient: OkHttpClient = OkHttpClient()) {
    private val gson = Gson()

    /**
     * Built when the client is constructed. newBuilder copies the passed client's settings and
     * adds the interceptor only to the copy, so the caller's own client goes without it.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient.newBuilder().addInterceptor(Interceptor { authorize(it) }).build())
        .addConverterFactory(ProtoConverterFactory)
        .addCallAdapterFactory(ErrorMappingCallAdapterFactory())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * The token is read on each request, so a token saved after construction is picked up. A token
     * of "abc" is sent as "Bearer abc"; a null or empty one sends no Authorization header.
     */
    private fun authorize(chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request().newBuilder().header("Accept", PROTOBUF)
        authStore.token?.accessToken?.takeIf { it.isNotEmpty() }?.let { request.header("Authorization", "Bearer $it") }
        return chain.proceed(request.build())
    }

    /**
     * A 401 is first read into an ApiException, which TokenExpiredException then wraps. Errors
     * that are neither HTTP nor I/O pass through unchanged.
     */
    private fun toDashiException(error: Throwable): Throwable = when (error) {
        is HttpException -> ApiException.fromResponse(error.response(), retrofit, gson)
            .let { if (error.code() == 401) TokenExpiredException(it) else it }
        is IOException -> ApiException.wrap(error)
        else -> error
    }

    private inner class ErrorMappingCallAdapterFactory : CallAdapter.Factory() {
        /**
         * createAsync makes Retrofit enqueue calls on OkHttp's own threads rather than run them on
         * the subscriber's thread.
         */
        private val rx = RxJava2CallAdapterFactory.createAsync()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            @Suppress("UNCHECKED_CAST")
            val delegate = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
            return object : CallAdapter<Any, Any> {
                override fun responseType(): Type = delegate.responseType()

                /**
                 * Only Single and Completable get their errors mapped. Any other type the delegate
                 * returns, such as Observable or Flowable, comes back unchanged.
                 */
                override fun adapt(call: Call<Any>): Any = when (val adapted = delegate.adapt(call)) {
                    is Single<*> -> adapted.onErrorResumeNext(Function<Throwable, SingleSource<Nothing>> { Single.error(toDashiException(it)) })
                    is Completable -> adapted.onErrorResumeNext(Function<Throwable, CompletableSource> { Completable.error(toDashiException(it)) })
                    else -> adapted
                }
            }
        }
    }

    /** protok messages through their Companion, Wire messages through their ADAPTER. */
    object ProtoConverterFactory : Converter.Factory() {
        /**
         * Only a plain Class matches; a parameterized type returns null and is left to other
         * converters.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
            val cls = type as? Class<*> ?: return null
            return when {
                Message::class.java.isAssignableFrom(cls) -> {
                    // A Kotlin companion object is a public static field named Companion, so
                    // reading it with a null receiver gives the parser without needing an
                    // instance.
                    val companion = cls.getField("Companion").get(null) as Message.Companion<*>
                    Converter<ResponseBody, Any> { body -> body.use { companion.protoUnmarshal(it.bytes()) } }
                }
                com.squareup.wire.Message::class.java.isAssignableFrom(cls) -> {
                    val adapter = cls.getField("ADAPTER").get(null) as com.squareup.wire.ProtoAdapter<*>
                    Converter<ResponseBody, Any> { body -> body.use { adapter.decode(it.bytes()) } }
                }
                else -> null
            }
        }

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            val cls = type as? Class<*> ?: return null
            return when {
                Message::class.java.isAssignableFrom(cls) ->
                    Converter<Message<*>, RequestBody> { it.protoMarshal().toRequestBody(PROTOBUF.toMediaType()) }
                com.squareup.wire.Message::class.java.isAssignableFrom(cls) ->
                    Converter<com.squareup.wire.Message<*, *>, RequestBody> { it.encode().toRequestBody(PROTOBUF.toMediaType()) }
                else -> null
            }
        }
    }

    companion object {
        const val PROTOBUF = "application/x-protobuf"
    }
}
