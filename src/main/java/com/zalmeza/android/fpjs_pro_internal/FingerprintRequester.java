/*
 * Contract that issues a request from a RequestBuilder, an optional Integer and two no-argument
 * callbacks, and yields a response or an Error outcome.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface FingerprintRequester {
    Outcome<ZalmeZaProResponse, com.zalmeza.android.fpjs_pro.Error> request(RequestBuilder requestBuilder, Integer option, Function0<Unit> firstCallback, Function0<Unit> secondCallback);
}
