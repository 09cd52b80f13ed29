package com.zalmeza.android.fpjs_pro

/** The fingerprint server's answer: the request's id and the visitor id it gave the device. */
data class ZalmeZaProResponse(
    val requestId: String,
    val visitorId: String
)
