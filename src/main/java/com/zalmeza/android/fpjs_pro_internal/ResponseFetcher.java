/*
 * Contract that fetches from a Long, an Integer, a string-keyed map and text, returning a response
 * or an Error outcome.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse;

import java.util.Map;

public interface ResponseFetcher {
    Outcome<ZalmeZaProResponse, com.zalmeza.android.fpjs_pro.Error> fetch(Long longValue, Integer intValue, Map<String, ? extends Object> params, String text);
}
