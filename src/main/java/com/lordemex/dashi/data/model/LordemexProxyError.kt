package com.lordemex.dashi.data.model

/**
 * Error response returned by the proxy.
 */
data class LordemexProxyError(val result: String?, val errors: List<LordemexProxyErrorReasons>?)
