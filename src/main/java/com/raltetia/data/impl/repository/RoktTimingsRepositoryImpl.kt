/*
 * Records millisecond timestamps for SDK init and, per selection id, for selection, experiences
 * request, page init and placement interactive, then posts them as one timings request. Init start
 * and end are single fields shared by every selection, while the other values live in a TimingData
 * held in a concurrent map keyed by selection id. Setters create that entry on first use, and
 * postTimings reads it on the IO dispatcher and sends it with the stored session attributes.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider
) : RoktTimingsRepository {

    /**
     * These are written once and reused: every request built later includes the same two values,
     * or 0 if the setter was never called.
     */
    private var initStart: Long = 0
    private var initEnd: Long = 0

    // Timing data kept per selection id
    private val timingDataMap = ConcurrentHashMap<String, TimingData>()

    /**
     * Every setter goes through here, so a selection id needs no registration step; the first call
     * for an id stores a blank TimingData that later calls update.
     */
    private fun getOrCreateTimingData(selectionId: String): TimingData {
        return timingDataMap.getOrPut(selectionId) { TimingData() }
    }

    override fun setInitStartTime() {
        initStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setInitEndTime() {
        initEnd = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Zeroes or nulls only the timing fields and keeps the session and plugin attributes; it also
     * creates the entry if the id is new.
     */
    override fun resetPageTimings(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestStart = 0
        timingData.experiencesRequestEnd = 0
        timingData.selectionStart = 0
        timingData.selectionEnd = 0
        timingData.pageInit = null
        timingData.placementInteractive = null
    }

    override fun setExperiencesRequestStartTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestEndTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.experiencesRequestEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionStartTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.selectionStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionEndTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.selectionEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setPlacementInteractiveTime(selectionId: String) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.placementInteractive = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Because the range runs from 1 to selectionStart, this must come after setSelectionStartTime:
     * with selectionStart 5000, a pageInit of 4000 is kept and 6000 is ignored, and while
     * selectionStart is still 0 every value is ignored.
     */
    override fun setPageInitTime(selectionId: String, pageInit: Long) {
        val timingData = getOrCreateTimingData(selectionId)
        // Only accept a positive page init time that is not after the selection start
        if (pageInit in 1..timingData.selectionStart) {
            timingData.pageInit = pageInit
        }
    }

    override fun setSessionAttributes(
        selectionId: String,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?
    ) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.sessionId = sessionId
        timingData.pageId = pageId
        timingData.pageInstanceGuid = pageInstanceGuid
    }

    override fun setPluginAttributes(
        selectionId: String,
        id: String,
        name: String
    ) {
        val timingData = getOrCreateTimingData(selectionId)
        timingData.pluginId = id
        timingData.pluginName = name
    }

    override suspend fun postTimings(selectionId: String) {
        withContext(ioDispatcher) {
            // This is a plain lookup rather than getOrCreateTimingData, so an id with no prior
            // setter call posts nothing; the entry stays in the map after posting.
            val timingData = timingDataMap[selectionId]
            if (timingData == null) {
                return@withContext
            }

            val request = timingData.buildTimingsRequest()
            datasource.postTimings(
                request = request,
                sessionId = timingData.sessionId,
                pageId = timingData.pageId,
                pageInstanceGuid = timingData.pageInstanceGuid,
                selectionId = selectionId
            )
        }
    }

    private fun TimingData.buildTimingsRequest(): TimingsRequest {
        // The request timestamp comes from the system clock at build time, not from timeProvider.
        val timestamp = Utils.roktDateFormat.format(Date())
        return TimingsRequest(
            timestamp = timestamp,
            pluginId = pluginId,
            pluginName = pluginName,
            metrics = buildList {
                // Long fields are always sent, so an unset start or end appears as 0; only the
                // nullable pageInit and placementInteractive are left out when null.
                add(TimingMetrics("initStart", initStart))
                add(TimingMetrics("initEnd", initEnd))
                if (pageInit != null) {
                    // The non-null assertion is needed because a mutable property can't be smart
                    // cast after the null check.
                    add(TimingMetrics("pageInit", pageInit!!))
                }
                add(TimingMetrics("selectionStart", selectionStart))
                add(TimingMetrics("selectionEnd", selectionEnd))
                add(TimingMetrics("experiencesRequestStart", experiencesRequestStart))
                add(TimingMetrics("experiencesRequestEnd", experiencesRequestEnd))
                if (placementInteractive != null) {
                    add(TimingMetrics("placementInteractive", placementInteractive!!))
                }
            }
        )
    }
}
