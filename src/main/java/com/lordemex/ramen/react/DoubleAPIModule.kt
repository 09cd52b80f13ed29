/*
 * Takes request maps sent from React Native, checks the method and path, converts params and body
 * into plain Java values, and dispatches to the matching JsonApi call. The reactive result is
 * wrapped under a data key, converted to a React map, and used to resolve the promise. On error,
 * the API error is round-tripped through Gson into a generic value. That value is sent as the
 * reject user info under response.data. If the conversion itself throws, the throwable is logged
 * and the promise is rejected with an empty map instead.
 */
package com.lordemex.ramen.react

import android.annotation.SuppressLint
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordemex.dashi.exception.ApiException
import lc.JsonApi
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger
import java.util.HashMap
import java.util.Locale

private const val TAG = "DoubleAPIModule"

/**
 * A module that forwards API requests from React Native to the JSON API.
 */
class DoubleAPIModule(
    reactApplicationContext: ReactApplicationContext,
    private val jsonApi: JsonApi,
    private val gson: Gson,
    private val reactConverter: ReactConverter
) : ReactContextBaseJavaModule(reactApplicationContext) {
    /**
     * Subclassed so its type captures Any, which lets Gson read the error JSON back as plain maps,
     * lists and primitives.
     */
    class ResponseTypeToken : TypeToken<Any>()

    override fun getName() = TAG

    // Reads the value only when the key exists and, if a type is given, the value has that type.
    private fun <T> requestGet(
        request: ReadableMap,
        key: String,
        f: (key: String) -> T,
        typeMatch: ReadableType? = null
    ): T? =
        if (!request.hasKey(key)) null
        else if (typeMatch == null) f(key)
        else if (typeMatch == request.getType(key)) f(key) else null

    /**
     * The reason becomes the reject code; every call here passes TAG.
     */
    private fun requestInvalidPayload(promise: Promise, reason: String) {
        promise.reject(reason, "Invalid request payload.")
    }

    private fun convertResponse(data: Any?): WritableMap? = reactConverter
        .convert(mapOf("data" to data))

    @ReactMethod
    @SuppressLint("RxLeakedSubscription")
    fun request(request: ReadableMap, promise: Promise) {
        val method = requestGet(request, "method", request::getString, ReadableType.String)
        if (method == null) return requestInvalidPayload(promise, TAG)
        val path = requestGet(request, "path", request::getString, ReadableType.String)
        if (path == null) return requestInvalidPayload(promise, TAG)
        // A missing or non-map params entry becomes an empty HashMap, so the API always receives a
        // params map.
        val params = requestGet(request, "params", request::getMap, ReadableType.Map)
            ?.toHashMap() ?: HashMap()
        // No type filter is applied here, so any present data value is read as Dynamic. A JS null
        // becomes Kotlin null, which later selects the overloads without a body. Numbers arrive as
        // Double, so 3 becomes 3.0.
        val payload = requestGet(request, "data", request::getDynamic)
            ?.let {
                when (it.type) {
                    ReadableType.Null -> null
                    ReadableType.Boolean -> it.asBoolean()
                    ReadableType.Number -> it.asDouble()
                    ReadableType.String -> it.asString()
                    ReadableType.Map -> it.asMap().toHashMap()
                    ReadableType.Array -> it.asArray().toArrayList()
                }
            }
        // The method is upper-cased with the root locale, so "post" matches POST on any device
        // locale. Unknown verbs reject without calling the API.
        val response = when (method.uppercase(Locale.ROOT)) {
            "GET" -> jsonApi.get(path, params)
            "OPTIONS" -> jsonApi.options(path, params)
            "HEAD" -> jsonApi.head(path, params)

            "PUT" -> payload?.run { jsonApi.put(path, params, this) }
                ?: jsonApi.put(path, params)

            "POST" -> payload?.run { jsonApi.post(path, params, this) }
                ?: jsonApi.post(path, params)

            "PATCH" -> payload?.run { jsonApi.patch(path, params, this) }
                ?: jsonApi.patch(path, params)

            "DELETE" -> payload?.run { jsonApi.delete(path, params, this) }
                ?: jsonApi.delete(path, params)

            else -> return requestInvalidPayload(promise, TAG)
        }

        // The !! expects the converter to return non-null for a one-entry map. If it returns null,
        // the exception thrown inside map reaches onError below.
        response.map { convertResponse(it)!! }.subscribeBy(onError = { e ->
            val result = try {
                reactConverter.convert(
                    mapOf(
                        "response" to mapOf(
                            "data" to
                                (ApiException.proxyErrorOf(e) ?: ApiException.errorOf(e))
                                    .run {
                                        gson.fromJson<Any>(
                                            gson.toJson(this), ResponseTypeToken().type
                                        )
                                    }
                        )
                    )
                )
            } catch (t: Throwable) {
                // The finally block rejects the promise even if logging itself throws.
                try {
                    ErrorLogger.log(t)
                } finally {
                    promise.reject(TAG, "API failed.", e, reactConverter.convert(emptyMap()))
                }
                return@subscribeBy
            }
            promise.reject(TAG, "API failed.", e, result ?: reactConverter.convert(emptyMap()))
        }, onSuccess = promise::resolve)
    }
}
