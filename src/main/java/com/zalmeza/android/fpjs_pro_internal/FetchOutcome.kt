package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import org.json.JSONObject

/**
 * What one fetch gave [ENTRIES.toResult]: the server's answer (null when none came) and the error
 * it was refused with, if any.
 */
class FetchOutcome(val payload: ByteArray?, val error: Error?) {

    /** The answer's request and visitor ids, or null when it can't be read. */
    fun response(): ZalmeZaProResponse? = runCatching {
        val json = JSONObject(String(payload!!))
        ZalmeZaProResponse(json.getString("requestId"), json.getString("visitorId"))
    }.getOrNull()

    companion object {
        /**
         * ENTRIES reads the response through the obfuscated dispatch with the selector pair
         * -2088492354/2088492354 and SegmentParser noise; that read is the only one the files make,
         * so the outcome in args[0] gives its response whatever the seeds.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, c: Int, selector: Int, d: Int, e: Int): Any? =
            (args[0] as FetchOutcome).response()
    }
}
