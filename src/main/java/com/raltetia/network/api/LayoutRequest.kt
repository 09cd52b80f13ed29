package com.raltetia.network.api

/** Body of a layout request: the app's attributes for the page. */
internal data class LayoutRequest(
    val attributes: Map<String, String>,
    val pageInstanceGuid: String? = null
)

/** Answer of v1/init: how long a session lasts without use. */
internal data class NetworkInitResponse(val clientSessionTimeoutMilliseconds: Long?)
