/*
 * Drives one execute from layout request to close. loadLayout shows the loading indicator, records
 * timing marks around the layout request sent with the current session id, updates the session and
 * gives the result to LayoutExperienceHandler along with this view model. Requests to open a
 * screen leave as effects through an unlimited channel, and screen state leaves as a state flow
 * the activity collects. setEvent steps through offers or closes; close runs once, reports
 * FINISHED and PlacementClosed, and calls onClosed. Each report goes both to the app's callback
 * and to every registered listener.
 */
package com.raltetia.roktsdk.ui

import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uimodel.UiModel
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Asks the placement screen to show a plugin. */
internal sealed interface PlacementEffect

internal data class OverlayEffect(val plugin: PluginModel) : PlacementEffect

internal data class BottomSheetEffect(val plugin: PluginModel) : PlacementEffect

/** What the placement screen draws: the plugin's layout from offer [currentOffer]. */
internal data class PlacementViewState(
    val uiModel: UiModel,
    val currentOffer: Int,
    val viewableItems: List<Int>,
    val breakpoints: List<Int>
)

/**
 * The state of one execute: requests the layout of [viewName], hands it to [LayoutExperienceHandler]
 * and reports showing, closing and failures to [eventsCallback] and [roktEventListeners].
 * [currentLocation] is the embedded view location it fills ("" for overlays only).
 */
internal class RoktViewModel(
    private val viewName: String,
    private val attributes: Map<String, String>,
    val eventsCallback: Rokt.RoktCallback?,
    private val dataSource: RoktNetworkDataSource,
    private val sessionStore: SessionStore,
    private val timingsRepository: RoktTimingsRepository,
    private val currentLocation: String = "",
    private val onClosed: () -> Unit = {}
) {
    // The main dispatcher keeps app callbacks on the main thread, and SupervisorJob keeps a failed
    // launch, such as an event post, from cancelling the others.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    // With unlimited capacity trySend never fails for lack of room, and effects sent before the
    // collector starts wait in the buffer; receiveAsFlow gives each effect to only one collector.
    private val effectChannel = Channel<PlacementEffect>(Channel.UNLIMITED)
    private val mutableViewState = MutableStateFlow<PlacementViewState?>(null)
    // Set once by close and never reset, which is what makes close run only once.
    private val mutableClosed = MutableStateFlow(false)

    // Copy on write, so a listener added while a report is iterating the list does not disturb
    // that iteration.
    val roktEventListeners = CopyOnWriteArrayList<Rokt.RoktEventListener>()
    val isDarkModeEnabled = AtomicBoolean(false)
    val effects = effectChannel.receiveAsFlow()
    val viewState: StateFlow<PlacementViewState?> = mutableViewState
    val closed: StateFlow<Boolean> = mutableClosed

    // These lateinit fields throw UninitializedPropertyAccessException if read before they are
    // set; emitCurrentViewState, close and reportEvent read them.
    lateinit var layoutModel: ExperienceModel.LayoutExperienceModel
    lateinit var plugin: PluginModel
    lateinit var uiModel: UiModel
    var pluginId: String? = null
    // Index into plugin.slots of the offer on screen; reportEvent uses it to pick the parent id.
    var currentOffer = 0
    var breakpoint: List<Int> = emptyList()
    var viewableItems: List<Int> = emptyList()

    fun loadLayout() {
        scope.launch {
            eventsCallback?.onShouldShowLoadingIndicator()
            roktEventListeners.forEach { it.onEvent(RoktEvent.ShowLoadingIndicator) }
            val selectionId = UUID.randomUUID().toString()
            timingsRepository.setSelectionStartTime(selectionId)
            timingsRepository.setExperiencesRequestStartTime(selectionId)
            // Any exception from the request ends the load as NETWORK_ERROR; the remaining timing
            // marks are not recorded and no timings are posted.
            val experience = try {
                dataSource.getExperience(
                    viewName, sessionStore.getCurrentSessionIdForLayoutRequest(), LayoutRequest(attributes)
                )
            } catch (e: Exception) {
                handleResponseFailure(Rokt.UnloadReasons.NETWORK_ERROR)
                return@launch
            }
            timingsRepository.setExperiencesRequestEndTime(selectionId)
            // The session is updated with the returned id before the handler runs.
            sessionStore.updateSession(experience.sessionId)
            timingsRepository.setSessionAttributes(
                selectionId, experience.sessionId, experience.pageId, experience.placementContext.pageInstanceGuid
            )
            LayoutExperienceHandler(this@RoktViewModel, currentLocation).invoke(experience)
            timingsRepository.setSelectionEndTime(selectionId)
            (experience as? ExperienceModel.LayoutExperienceModel)?.plugins?.firstOrNull()?.let {
                timingsRepository.setPluginAttributes(selectionId, it.id, it.name)
            }
            // A failure to post timings is swallowed so it cannot reach the app.
            runCatching { timingsRepository.postTimings(selectionId) }
        }
    }

    fun setEffect(effect: PlacementEffect) {
        effectChannel.trySend(effect)
    }

    fun emitCurrentViewState() {
        // Checked before the assignment: the first call sees null and fires onLoad and
        // PlacementReady once, while later calls, for example moving to the next offer, only
        // replace the state.
        val first = mutableViewState.value == null
        mutableViewState.value = PlacementViewState(uiModel, currentOffer, viewableItems, breakpoint)
        if (first) {
            eventsCallback?.onLoad()
            roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementReady(plugin.id)) }
        }
    }

    fun setEvent(event: BaseContract.Event) {
        when (event) {
            is BaseContract.Event.NavigateToNextOffers -> {
                // Uses the offer number carried by the event, not the field; with 3 slots, offer 1
                // moves to 2 and redraws, while offer 2 gives 3, which is not below 3, so the
                // placement closes without a dismissal event.
                val next = event.currentOffer + 1
                if (next >= plugin.slots.size) {
                    close()
                } else {
                    currentOffer = next
                    emitCurrentViewState()
                }
            }
            BaseContract.Event.CloseButtonClicked -> {
                // Dismissal is reported before closing, while the layout and plugin are still read
                // for the event fields.
                reportEvent("SignalDismissal")
                close()
            }
        }
    }

    // Order is hide indicator, then unload with the reason, then a failure event without a
    // placement id; no view state is emitted and the closed flag is not set.
    fun handleResponseFailure(reason: Rokt.UnloadReasons) {
        eventsCallback?.onShouldHideLoadingIndicator()
        roktEventListeners.forEach { it.onEvent(RoktEvent.HideLoadingIndicator) }
        eventsCallback?.onUnload(reason)
        roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
    }

    private fun close() {
        // A second close, for example a back press after the close button, returns here and
        // reports nothing more.
        if (mutableClosed.value) return
        mutableClosed.value = true
        eventsCallback?.onUnload(Rokt.UnloadReasons.FINISHED)
        roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementClosed(plugin.id)) }
        // onClosed is the entry object's hook that drops this execute from its map.
        onClosed()
    }

    private fun reportEvent(eventType: String) {
        val sessionId = layoutModel.sessionId
        val event = NetworkEventRequest(
            sessionId = sessionId,
            eventType = eventType,
            parentGuid = plugin.slots.getOrNull(currentOffer)?.instanceGuid ?: plugin.id,
            pageInstanceGuid = layoutModel.placementContext.pageInstanceGuid,
            token = layoutModel.placementContext.token,
            eventTime = Utils.roktDateFormat.format(Date())
        )
        // Fire and forget: the post runs on the view model's scope and any failure is swallowed.
        scope.launch { runCatching { dataSource.postEvents(sessionId, listOf(event)) } }
    }
}
