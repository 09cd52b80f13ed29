/*
 * Represents one named value together with an error kind, and turns it into a JSON object holding
 * the kind's code and the value. Every subclass passes its name, value and kind to the base
 * constructor. The success forms fix the kind to ErrorKind.NoError, while the failure forms take
 * an ErrorKind.Specific.
 */
package com.zalmeza.android.fpjs_pro_internal

import org.json.JSONObject

/**
 * A value that JSONObject.wrap cannot convert also falls back to JSONObject.NULL, so the stored
 * value is never null.
 */
sealed class Signal<T> constructor(
    open val name: String,
    value: T?,
    open val kind: ErrorKind
) {
    // Value as stored in JSON; null becomes JSONObject.NULL
    private val value: Any = JSONObject.wrap(value) ?: JSONObject.NULL

    /**
     * The name is not written into the object; it holds only the kind code and the value.
     */
    fun toJson(): JSONObject = JSONObject(
        mapOf(
            SignalJsonKey.Kind.key() to kind.code,
            SignalJsonKey.Value.key() to value
        )
    )

    data class Success<T>(
        override val name: String,
        val value: T
    ) : Signal<T>(name, value, ErrorKind.NoError) {
        override fun toString(): String = "SignalSuccess(name=$name, value=$value)"
    }

    data class Failure<T>(
        override val name: String,
        val value: T?,
        override val kind: ErrorKind.Specific
    ) : Signal<T>(name, value, kind) {
        override fun toString(): String = "SignalFailure(name=$name, value=$value, s=$kind)"
    }

    // The same two kinds under the other names and argument orders the mappers use.
    class Value<T>(tag: String, val value: T) : Signal<T>(tag, value, ErrorKind.NoError)

    class Resolved<T>(name: String, val value: T) : Signal<T>(name, value, ErrorKind.NoError)

    class Found<T>(val value: T, name: String) : Signal<T>(name, value, ErrorKind.NoError)

    class Error<T>(name: String, val value: T? = null, errorType: ErrorKind.Specific) : Signal<T>(name, value, errorType)

    class Unresolved<T>(name: String, val value: T?, kind: ErrorKind.Specific) : Signal<T>(name, value, kind)

    class Failed<T>(name: String, val value: T? = null, reason: ErrorKind.Specific) : Signal<T>(name, value, reason)
}
