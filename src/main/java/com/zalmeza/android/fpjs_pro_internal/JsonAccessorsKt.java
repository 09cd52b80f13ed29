package com.zalmeza.android.fpjs_pro_internal;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

/**
 * Lenient JSONObject readers that return null instead of throwing when a key is missing or its
 * value is unconvertible.
 */
public final class JsonAccessorsKt {

    public static final String getStringOrNull(JSONObject json, String key) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            Object value2 = json.get(key);
            // Non-string values, such as numbers, give null rather than their text.
            if (!(value2 instanceof String)) {
                value2 = null;
            }
            value = Result.constructor_impl(value2);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            value = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (String) (Result.isFailure_impl(value) ? null : value);
    }

    public static final Boolean getBooleanOrNull(JSONObject json, String key) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            // org.json getBoolean also accepts the strings "true" and "false" in any case.
            value = Result.constructor_impl(json.getBoolean(key));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            value = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (Boolean) (Result.isFailure_impl(value) ? null : value);
    }

    public static final Integer getIntOrNull(JSONObject json, String key) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            // getInt coerces numbers and numeric strings, so 3.9 reads as 3.
            value = Result.constructor_impl(json.getInt(key));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            value = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (Integer) (Result.isFailure_impl(value) ? null : value);
    }

    public static final Long getLongOrNull(JSONObject json, String key) {
        Object value;
        try {
            Result.Companion companion = Result.Companion;
            // getLong coerces the same way, so "42" reads as 42.
            value = Result.constructor_impl(json.getLong(key));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            value = Result.constructor_impl(ResultKt.createFailure(th));
        }
        return (Long) (Result.isFailure_impl(value) ? null : value);
    }
}
