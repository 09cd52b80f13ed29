package com.raltetia.network.model.diagnostic

/** An error of the library, reported to v1/diagnostics. */
internal data class NetworkDiagnosticRequest(
    val code: String,
    val stackTrace: String,
    val severity: String
)
