/*
 * Every method except the two init stamps takes the selection id that keys a record. The setters
 * build that layout request's timings and attributes across several calls, and the suspending
 * postTimings sends them.
 */
package com.raltetia.data.api

/** Records the timings of each selection (layout request) and posts them to the server. */
internal interface RoktTimingsRepository {
    fun setInitStartTime()
    fun setInitEndTime()
    fun resetPageTimings(selectionId: String)
    fun setExperiencesRequestStartTime(selectionId: String)
    fun setExperiencesRequestEndTime(selectionId: String)
    fun setSelectionStartTime(selectionId: String)
    fun setSelectionEndTime(selectionId: String)
    fun setPlacementInteractiveTime(selectionId: String)
    fun setPageInitTime(selectionId: String, pageInit: Long)
    fun setSessionAttributes(selectionId: String, sessionId: String?, pageId: String?, pageInstanceGuid: String?)
    fun setPluginAttributes(selectionId: String, id: String, name: String)
    suspend fun postTimings(selectionId: String)
}
