/*
 * Keeps all survey state in one object. configure creates the client and registers a visitor on a
 * single background thread; track calls build an event with the user, preview key and an attribute
 * snapshot, and send it on that same thread. A survey in the reply becomes the one ready survey on
 * the main thread, and the caller's result is delivered there too. presentSurvey turns the ready
 * survey into a single choice dialog, posts the chosen answer, and starts a replay session when
 * the survey asks for one. Events for SDK ready, survey presented and survey closed go to the
 * listeners held by the logger.
 */
package com.teldaro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.teldaro.internal.SurveyClient
import com.teldaro.internal.data.GenerateVideoUploadUrlPayload
import com.teldaro.internal.data.ReplayRequest
import java.util.concurrent.Executors
import org.json.JSONObject
import sprig.activity.ActivityTracker
import sprig.names.SprigLogger
import sprig.session.BaseSessionManager
import sprig.wireframe.WireframeSessionInitializer

/**
 * The survey SDK's entry. configure() points it at the service (configuration key "apiUrl", a
 * setting); a tracked event that the service answers with a survey makes that survey ready, and
 * presenting it shows its question, sends the chosen answer, and starts the replay it asks for.
 */
object TeldaRo {
    /**
     * The value getSdkVersion returns.
     */
    private const val SDK_VERSION = "1.0.0"
    /**
     * One thread runs all network work in submission order, so visitor registration queued by
     * configure finishes before any later track or answer call runs.
     */
    private val network = Executors.newSingleThreadExecutor()
    /**
     * Posts track results and ready surveys back to the main thread.
     */
    private val main = Handler(Looper.getMainLooper())

    private var client: SurveyClient? = null
    /**
     * Volatile because it is written on the network thread and read by callers on other threads.
     */
    @Volatile private var visitorId: Long? = null
    private var userId: String? = null
    private var previewKey: String? = null
    /**
     * Guarded by synchronizing on the map itself; insertion order is kept when the attributes are
     * copied into an event.
     */
    private val attributes = LinkedHashMap<String, String>()
    /**
     * Holds at most one survey: a newer reply replaces it, and showing it or logout clears it.
     */
    private var readySurvey: JSONObject? = null
    /**
     * While a dialog is open no other survey is presented; the dismiss listener sets it back to
     * null.
     */
    private var activeDialog: AlertDialog? = null
    private var paused = false
    private var interfaceMode = SprigUserInterfaceMode.SYSTEM
    /**
     * Set to the video manager by configure only when no recording format was chosen earlier.
     */
    private var sessionManager: BaseSessionManager? = null

    @JvmStatic fun getVisitorIdentifier(): Long? = visitorId
    @JvmStatic fun getVisitorIdentifierString(): String? = visitorId?.toString()
    @JvmStatic fun getSdkVersion(): String = SDK_VERSION

    @JvmStatic
    fun configure(context: Context, environmentId: String, configuration: Map<String, String> = emptyMap(), activity: FragmentActivity? = null) {
        // A missing "apiUrl" throws before any state changes; trailing slashes are trimmed, so a
        // value ending in "/api/" becomes one ending in "/api".
        val apiUrl = configuration["apiUrl"] ?: throw IllegalArgumentException("configuration needs \"apiUrl\"")
        val surveyClient = SurveyClient(apiUrl.trimEnd('/'), environmentId)
        client = surveyClient
        (context.applicationContext as? android.app.Application)?.let { ActivityTracker.register(it) }
        if (activity != null) ActivityTracker.setCurrentActivity(activity)
        // Keeps a manager chosen earlier by setReplaySessionRecordingFormat.
        if (sessionManager == null) sessionManager = BaseSessionManager()
        network.execute {
            try {
                // On failure the error is logged and visitorId keeps its previous value, null on
                // the first configure.
                visitorId = surveyClient.registerVisitor().getLong("visitorId")
                SprigLogger.onEvent(SprigEvent(EventName.SDK_READY, JSONObject().put("visitorId", visitorId)))
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("[TeldaRo] Visitor registration failed: ${e.message}", SprigLoggingLevel.ERROR)
            }
        }
    }

    @JvmStatic fun setPreviewKey(previewKey: String) { this.previewKey = previewKey }
    @JvmStatic fun setUserIdentifier(identifier: String) { userId = identifier }
    @JvmStatic fun setEmailAddress(emailAddress: String) = setVisitorAttribute("!email", emailAddress)
    @JvmStatic fun setVisitorAttribute(key: String, value: String) { synchronized(attributes) { attributes[key] = value } }

    @JvmStatic
    fun setVisitorAttributes(attributes: Map<String, String>, userId: String? = null, partnerAnonymousId: String? = null) {
        // New values overwrite existing ones with the same key; a null user or partner id leaves
        // the current value as it is.
        synchronized(this.attributes) { this.attributes.putAll(attributes) }
        if (userId != null) this.userId = userId
        if (partnerAnonymousId != null) setVisitorAttribute("!partnerAnonymousId", partnerAnonymousId)
    }

    @JvmStatic fun removeVisitorAttributes(keys: List<String>) { synchronized(attributes) { keys.forEach { attributes.remove(it) } } }

    /** Forgets the user: identifier, attributes and a survey not yet shown. */
    @JvmStatic
    fun logout() {
        // The visitor id and preview key are kept.
        userId = null
        synchronized(attributes) { attributes.clear() }
        readySurvey = null
    }

    /**
     * While paused, presentSurvey returns without clearing the ready survey, so it can still be
     * shown after unpausing.
     */
    @JvmStatic fun pauseDisplayingSurveys() { paused = true }
    @JvmStatic fun unpauseDisplayingSurveys() { paused = false }
    @JvmStatic fun overrideUserInterfaceMode(mode: SprigUserInterfaceMode) { interfaceMode = mode }

    @JvmStatic
    fun setReplaySessionRecordingFormat(format: ReplaySessionRecordingFormat) {
        // Replaces any current manager, so the format chosen last applies to the next replay that
        // starts.
        sessionManager = when (format) {
            ReplaySessionRecordingFormat.WIREFRAME -> WireframeSessionInitializer()
            ReplaySessionRecordingFormat.VIDEO -> BaseSessionManager()
        }
    }

    @JvmStatic fun addEventListener(eventName: EventName, listener: EventListener) = SprigLogger.addListener(eventName, listener)
    @JvmStatic fun removeEventListener(eventName: EventName, listener: EventListener) = SprigLogger.removeListener(eventName, listener)

    @JvmStatic
    fun track(payload: EventPayload) {
        // The result listener is optional; without one the result is ignored.
        send(payload.name, payload.userIdentifier, payload.partnerAnonymousIdentifier, payload.properties) { result ->
            payload.resultListener?.invoke(result)
        }
    }

    @JvmStatic
    fun track(eventName: String, userId: String?, partnerAnonymousId: String?, properties: Map<String, String>, surveyStateListener: (SurveyState) -> Unit) =
        send(eventName, userId, partnerAnonymousId, properties) { surveyStateListener(it.surveyState) }

    @JvmStatic
    fun track(eventName: String, userId: String?, partnerAnonymousId: String?, surveyStateListener: (SurveyState) -> Unit) =
        track(eventName, userId, partnerAnonymousId, emptyMap(), surveyStateListener)

    @JvmStatic
    fun trackAndPresent(eventName: String, activity: FragmentActivity) = trackAndPresent(eventName, null, null, activity)

    @JvmStatic
    fun trackAndPresent(eventName: String, userId: String?, partnerAnonymousId: String?, activity: FragmentActivity) =
        send(eventName, userId, partnerAnonymousId, emptyMap()) { result ->
            if (result.surveyState == SurveyState.READY) presentSurvey(activity)
        }

    /** Shows the ready survey over the activity (the tracked current one when null). */
    @JvmStatic
    fun presentSurvey(activity: FragmentActivity?) {
        // Every early return here comes before the ready survey is cleared, so it stays ready for
        // a later call.
        val host: Activity = activity ?: ActivityTracker.currentActivity ?: return
        val survey = readySurvey ?: return
        if (paused || activeDialog != null) return
        // Cleared before the dialog is built so a second call cannot show the same survey again.
        readySurvey = null
        val surveyId = survey.getInt("id")
        val choices = survey.getJSONArray("choices").let { a -> Array(a.length()) { a.getString(it) } }
        val theme = when (interfaceMode) {
            SprigUserInterfaceMode.LIGHT -> android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
            SprigUserInterfaceMode.DARK -> android.R.style.Theme_DeviceDefault_Dialog_Alert
            // Theme 0 lets the builder take the dialog theme from the host activity.
            SprigUserInterfaceMode.SYSTEM -> 0
        }
        val dialog = AlertDialog.Builder(host, theme)
            .setTitle(survey.getString("question"))
            .setItems(choices) { _, which -> answer(surveyId, choices[which]) }
            .setOnDismissListener { d ->
                (d as AlertDialog).window?.let { ActivityTracker.removeDialogWindow(it) }
                // Frees the slot so the next ready survey can be presented.
                activeDialog = null
                SprigLogger.onEvent(SprigEvent(EventName.SURVEY_CLOSED, JSONObject().put("surveyId", surveyId)))
            }
            .show()
        activeDialog = dialog
        // The dialog window is registered with the tracker here and removed again in the dismiss
        // listener.
        dialog.window?.let { ActivityTracker.addDialogWindow(it) }
        SprigLogger.onEvent(SprigEvent(EventName.SURVEY_PRESENTED, JSONObject().put("surveyId", surveyId)))
        // The replay's response group joins visitor and survey id, for example "42-7" for visitor
        // 42 and survey 7.
        survey.optJSONObject("replay")?.let { replay ->
            ActivityTracker.setCurrentActivity(host)
            sessionManager?.startSession(
                ReplayRequest(
                    seconds = replay.getInt("seconds"),
                    uploadUrl = client!!.replayUploadUrl,
                    responseGroupUid = "$visitorId-$surveyId",
                    generateVideoUploadUrlPayload = GenerateVideoUploadUrlPayload(replay.optString("mediaRecordingUid")),
                )
            )
        }
    }

    @JvmStatic fun dismissActiveSurvey() { activeDialog?.dismiss() }

    /**
     * Without a client the answer is dropped; a send failure is only logged.
     */
    private fun answer(surveyId: Int, choice: String) {
        val surveyClient = client ?: return
        // org.json's put with a null value removes the key, so a missing visitor or user id is
        // left out rather than sent as null.
        val response = JSONObject().put("surveyId", surveyId).put("visitorId", visitorId).put("userId", userId).put("answer", choice)
        network.execute {
            try {
                surveyClient.sendResponse(response)
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("[TeldaRo] Sending the answer failed: ${e.message}", SprigLoggingLevel.ERROR)
            }
        }
    }

    /**
     * Before configure the event is only logged as a warning and onResult is never called. The
     * event and attribute snapshot are built on the caller's thread, and null fields are left out
     * because put with null removes the key.
     */
    private fun send(eventName: String, userId: String?, partnerAnonymousId: String?, properties: Map<String, String>, onResult: (SprigSurveyResult) -> Unit) {
        val surveyClient = client ?: run {
            SprigLogger.sendLoggingEvent("[TeldaRo] track('$eventName') before configure", SprigLoggingLevel.WARNING)
            return
        }
        val event = JSONObject()
            .put("event", eventName)
            .put("visitorId", visitorId)
            .put("userId", userId ?: this.userId)
            .put("partnerAnonymousId", partnerAnonymousId)
            .put("previewKey", previewKey)
            .put("properties", JSONObject(properties))
            .put("attributes", JSONObject(synchronized(attributes) { attributes.toMap() }))
        network.execute {
            // Set again inside the task because a registration queued earlier may have finished
            // since the event was built.
            event.put("visitorId", visitorId)
            val survey = try {
                // A reply without a "survey" object gives null, which the caller sees as
                // NO_SURVEY.
                surveyClient.trackEvent(event).optJSONObject("survey")
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("[TeldaRo] track('$eventName') failed: ${e.message}", SprigLoggingLevel.ERROR)
                null
            }
            // The ready survey is stored and the result delivered on the main thread, the same
            // thread presentSurvey runs on; a failed call gives NO_SURVEY with id 0.
            main.post {
                if (survey != null) readySurvey = survey
                onResult(
                    if (survey != null) SprigSurveyResult(SurveyState.READY, survey.getInt("id"))
                    else SprigSurveyResult(SurveyState.NO_SURVEY, 0)
                )
            }
        }
    }
}
