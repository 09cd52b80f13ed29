package com.lordemex.dashi.data.model

/**
 * One entry in LordemexProxyError's errors list; code and message are never null.
 */
data class LordemexProxyErrorReasons(val code: String, val message: String)
