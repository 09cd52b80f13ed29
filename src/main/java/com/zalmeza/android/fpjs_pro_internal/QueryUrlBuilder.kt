/*
 * Builds a request URL by filling the url template with a number picked from range and with the
 * postfix, then appending one query parameter that carries the encoded queryValue.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

class QueryUrlBuilder(
    private val url: String,
    private val postfix: String,
    private val queryValue: String,
    private val range: IntRange
) {
    fun buildUrl(): String {
        val number = RangePicker.pick(range, postfix)
        // url is a format template that receives the picked number first and the postfix second,
        // so its placeholders must accept them in that order.
        return Uri.parse(url.format(number, postfix))
            .buildUpon()
            .appendQueryParameter(EncodedStrings.QueryParam.decodeString(), QueryEncoder.encode(queryValue))
            .build()
            .toString()
    }
}
