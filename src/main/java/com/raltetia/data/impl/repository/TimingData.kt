/*
 * Mutable per-selection record where null marks an attribute or optional timing never set, while
 * the Long timings start at 0.
 */
package com.raltetia.data.impl.repository

internal data class TimingData(
    var sessionId: String? = null,
    var pageId: String? = null,
    var pageInstanceGuid: String? = null,
    var pluginId: String? = null,
    var pluginName: String? = null,
    var pageInit: Long? = null,
    var selectionStart: Long = 0,
    var selectionEnd: Long = 0,
    var experiencesRequestStart: Long = 0,
    var experiencesRequestEnd: Long = 0,
    var placementInteractive: Long? = null
)
