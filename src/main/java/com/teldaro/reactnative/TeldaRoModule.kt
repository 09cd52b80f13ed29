/*
 * Bridges JavaScript calls to the native SDK's static methods, turning React Native maps, arrays
 * and callbacks into the Kotlin types the SDK takes. Each bridge method converts its arguments and
 * forwards them directly. On construction the module registers one native listener per supported
 * event name. Each listener forwards SDK events to JavaScript through emitOnSprigEvent as a
 * camelCase name plus a JSON string. invalidate sets alive to false and removes those listeners
 * under the same lock, so events that arrive after teardown are dropped.
 */
package com.teldaro.reactnative

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.teldaro.EventListener
import com.teldaro.EventName
import com.teldaro.EventPayload
import com.teldaro.ReplaySessionRecordingFormat
import com.teldaro.SprigEvent
import com.teldaro.SprigSurveyResult
import com.teldaro.SprigUserInterfaceMode
import com.teldaro.TeldaRo
import org.json.JSONObject
import java.util.Locale

class TeldaRoModule(private val reactContext: ReactApplicationContext) :
  NativeTeldaRoBindingsSpec(reactContext) {

  /**
   * Guards activeListeners and the alive shutdown step, so registration and teardown never
   * interleave.
   */
  private val listenerLock = Any()
  /**
   * Holds at most one listener per event name; these exact instances are what
   * unregisterAllNativeListeners passes back to the SDK for removal.
   */
  private val activeListeners: MutableMap<EventName, EventListener> = HashMap()

  /**
   * Volatile because emitEventToJS reads it without taking listenerLock.
   */
  @Volatile
  private var alive = true

  init {
    // The native TeldaRo SDK is a global singleton (`TeldaRo.INSTANCE`). Always register native listeners during construction.
    synchronized(listenerLock) { registerAllNativeListeners() }
  }

  /**
   * Clearing alive before unregistering makes any event still in flight return early in
   * emitEventToJS.
   */
  override fun invalidate() {
    synchronized(listenerLock) {
      alive = false
      unregisterAllNativeListeners()
    }
    super.invalidate()
  }

  // ---- Helpers ----

  private fun toCamelCase(upperSnakeCase: String): String {
    val parts = upperSnakeCase.lowercase().split("_")
    val first = parts[0]
    val rest = parts.drop(1).joinToString("") { part ->
      part.replaceFirstChar { c -> c.uppercase(Locale.ROOT) }
    }
    return first + rest
  }

  /**
   * Gives JavaScript the enum constant name of the survey state together with the numeric survey
   * id.
   */
  private fun surveyResultToWritableMap(result: SprigSurveyResult): WritableMap {
    val map = Arguments.createMap()
    map.putString("surveyState", result.surveyState.name)
    map.putInt("surveyId", result.surveyId)
    return map
  }

  /**
   * Returns null rather than a no-op lambda when there is no callback, so the payload's
   * resultListener stays null.
   */
  private fun wrapResultCallback(callback: Callback?): ((SprigSurveyResult) -> Unit)? {
    if (callback == null) return null
    return { result ->
      callback.invoke(surveyResultToWritableMap(result))
    }
  }

  /**
   * Drops null keys and values, then stringifies what remains. Numbers from a React Native map
   * arrive as Double, so 3 becomes "3.0", and nested maps or arrays become their toString text.
   */
  private fun stringifyMap(map: ReadableMap?): Map<String, String> {
    if (map == null) return emptyMap()
    return map.toHashMap()
      .filterKeys { it != null }
      .filterValues { it != null }
      .mapValues { (_, v) -> v.toString() }
  }

  private fun getFragmentActivity(): FragmentActivity? {
    // Null when there is no current activity, or when the current one is not a FragmentActivity.
    return currentActivity as? FragmentActivity
  }

  // ---- Getters ----

  override fun visitorIdentifier(): Double {
    // A missing identifier is reported as 0.0, because the bridge return type is a non-null
    // Double.
    return TeldaRo.getVisitorIdentifier()?.toDouble() ?: 0.0
  }

  override fun visitorIdentifierString(): String {
    // A missing identifier is reported as an empty string.
    return TeldaRo.getVisitorIdentifierString() ?: ""
  }

  override fun getSdkVersion(): String {
    return TeldaRo.getSdkVersion()
  }

  // ---- Configure ----

  override fun configure(environmentId: String, configuration: ReadableMap) {
    // The configuration values are flattened to strings. The activity may be null here, and
    // configure still proceeds.
    val config = stringifyMap(configuration)
    TeldaRo.configure(
      context = reactContext,
      environmentId = environmentId,
      configuration = config,
      activity = getFragmentActivity()
    )
  }

  // ---- Visitor data ----

  override fun setPreviewKey(previewKey: String) {
    TeldaRo.setPreviewKey(previewKey)
  }

  override fun setUserIdentifier(identifier: String) {
    TeldaRo.setUserIdentifier(identifier)
  }

  override fun setEmailAddress(emailAddress: String) {
    TeldaRo.setEmailAddress(emailAddress)
  }

  override fun logout() {
    TeldaRo.logout()
  }

  override fun setVisitorAttribute(key: String, value: String) {
    TeldaRo.setVisitorAttribute(key, value)
  }

  override fun setVisitorAttributes(attributes: ReadableMap) {
    TeldaRo.setVisitorAttributes(stringifyMap(attributes))
  }

  override fun removeVisitorAttributes(keys: ReadableArray) {
    // Null entries are dropped, and any other element is passed on as its toString form.
    val list = keys.toArrayList().mapNotNull { it?.toString() }
    TeldaRo.removeVisitorAttributes(list)
  }

  override fun setVisitorAttributesAndIdentify(
    attributes: ReadableMap,
    userId: String?,
    partnerAnonymousId: String?
  ) {
    // Uses the same stringified attribute map as setVisitorAttributes, plus the optional identity
    // values.
    TeldaRo.setVisitorAttributes(stringifyMap(attributes), userId, partnerAnonymousId)
  }

  // ---- Display management ----

  override fun presentSurvey() {
    // Passes no activity to the SDK.
    TeldaRo.presentSurvey(null)
  }

  override fun dismissActiveSurvey() {
    TeldaRo.dismissActiveSurvey()
  }

  override fun pauseDisplayingSurveys() {
    TeldaRo.pauseDisplayingSurveys()
  }

  override fun unpauseDisplayingSurveys() {
    TeldaRo.unpauseDisplayingSurveys()
  }

  /**
   * Unlike presentSurvey, this call needs a FragmentActivity. Without one it logs a warning and
   * does nothing.
   */
  override fun trackAndPresent(eventName: String) {
    val activity = getFragmentActivity()
    if (activity == null) {
      Log.w(TAG, "trackAndPresent('$eventName') skipped: current activity is not a FragmentActivity")
      return
    }
    TeldaRo.trackAndPresent(eventName, activity)
  }

  override fun trackIdentifyAndPresent(
    eventName: String,
    userId: String?,
    partnerAnonymousId: String?
  ) {
    val activity = getFragmentActivity()
    if (activity == null) {
      Log.w(TAG, "trackIdentifyAndPresent('$eventName') skipped: current activity is not a FragmentActivity")
      return
    }
    TeldaRo.trackAndPresent(eventName, userId, partnerAnonymousId, activity)
  }

  // ---- Advanced configuration ----

  override fun overrideUserInterfaceMode(mode: Double) {
    // JavaScript numbers arrive as Double and are truncated, so 2.7 matches the mode with value 2.
    // If no mode matches, the call is silently ignored.
    val value = mode.toInt()
    val match = SprigUserInterfaceMode.values().firstOrNull { it.value == value } ?: return
    TeldaRo.overrideUserInterfaceMode(match)
  }

  /**
   * Same truncate-and-match rule as overrideUserInterfaceMode: an unknown format value is ignored.
   */
  override fun setReplaySessionRecordingFormat(format: Double) {
    val value = format.toInt()
    val match = ReplaySessionRecordingFormat.values().firstOrNull { it.value == value } ?: return
    TeldaRo.setReplaySessionRecordingFormat(match)
  }

  // ---- Events ----

  override fun trackEvent(eventName: String, surveyResultCallback: Callback) {
    // The result callback receives a map with surveyState and surveyId.
    trackEventAndIdentify(eventName, null, null, surveyResultCallback)
  }

  override fun trackEventWithProperties(
    eventName: String,
    userId: String?,
    partnerAnonymousId: String?,
    properties: ReadableMap,
    surveyResultCallback: Callback
  ) {
    // Unlike trackEventAndIdentify, this payload also carries the stringified properties.
    val payload = EventPayload(
      name = eventName,
      userIdentifier = userId,
      partnerAnonymousIdentifier = partnerAnonymousId,
      properties = stringifyMap(properties),
      resultListener = wrapResultCallback(surveyResultCallback)
    )
    TeldaRo.track(payload)
  }

  override fun trackEventAndIdentify(
    eventName: String,
    userId: String?,
    partnerAnonymousId: String?,
    surveyResultCallback: Callback
  ) {
    val payload = EventPayload(
      name = eventName,
      userIdentifier = userId,
      partnerAnonymousIdentifier = partnerAnonymousId,
      resultListener = wrapResultCallback(surveyResultCallback)
    )
    TeldaRo.track(payload)
  }

  /**
   * Unlike trackEvent, this callback receives only the state name as a string, and the callback
   * may be null.
   */
  override fun track(eventName: String, surveyStateCallback: Callback?) {
    trackAndIdentify(eventName, null, null, surveyStateCallback)
  }

  override fun trackWithProperties(
    eventName: String,
    userId: String?,
    partnerAnonymousId: String?,
    properties: ReadableMap,
    surveyStateCallback: Callback?
  ) {
    // The callback is invoked only if one was supplied; the SDK still receives a lambda in either
    // case.
    TeldaRo.track(eventName, userId, partnerAnonymousId, stringifyMap(properties)) { state ->
      surveyStateCallback?.invoke(state.name)
    }
  }

  override fun trackAndIdentify(
    eventName: String,
    userId: String?,
    partnerAnonymousId: String?,
    surveyStateCallback: Callback?
  ) {
    TeldaRo.track(eventName, userId, partnerAnonymousId) { state ->
      surveyStateCallback?.invoke(state.name)
    }
  }

  /**
   * Skips the same event that registerAllNativeListeners skips, so the list matches the events
   * JavaScript can receive.
   */
  override fun getSupportedEventNames(): WritableArray {
    val arr = Arguments.createArray()
    for (e in EventName.values()) {
      // Intentionally excluded from the supported list.
      if (e == EventName.REPLAY_EVENTS_UPLOADED_COMPLETED) continue
      arr.pushString(toCamelCase(e.name))
    }
    return arr
  }

  // ---- Observability ----

  private fun registerAllNativeListeners() {
    if (!alive) return
    EventName.values().forEach { e ->
      if (e == EventName.REPLAY_EVENTS_UPLOADED_COMPLETED) return@forEach
      // The containsKey check makes a repeat call skip events that already have a listener, so no
      // event gets two.
      if (activeListeners.containsKey(e)) return@forEach
      val listener = EventListener { event ->
        emitEventToJS(event)
      }
      // The listener is stored before it is added to the SDK. If adding throws, it is removed
      // again, so teardown never tries to remove a listener that was never added.
      activeListeners[e] = listener
      try {
        TeldaRo.addEventListener(e, listener)
      } catch (t: Throwable) {
        Log.w(TAG, "Failed to register native listener for ${e}", t)
        activeListeners.remove(e)
      }
    }
  }

  private fun unregisterAllNativeListeners() {
    // A failure removing one listener is logged and does not stop removal of the rest. The map is
    // cleared either way.
    activeListeners.forEach { (eventName, listener) ->
      try {
        TeldaRo.removeEventListener(eventName, listener)
      } catch (t: Throwable) {
        Log.w(TAG, "Failed to remove native listener for ${eventName}", t)
      }
    }
    activeListeners.clear()
  }

  private fun emitEventToJS(event: SprigEvent) {
    if (!alive) return
    // Applies the same camelCase conversion used by getSupportedEventNames, so the emitted names
    // match that list.
    val name = toCamelCase(event.name.name)
    val json = buildEventJson(event)

    val params = Arguments.createMap()
    params.putString("name", name)
    params.putString("json", json)
    // Emitting can fail during teardown. Such failures are logged instead of being thrown back
    // into the SDK.
    try {
      emitOnSprigEvent(params)
    } catch (t: Throwable) {
      Log.w(TAG, "Failed to emit '$name' to JS", t)
    }
  }

  /**
   * Always yields a JSON string. Logging events become an object with the message (empty string if
   * absent) and the level in lowercase. Other events use their data, or "{}" if it is missing or
   * serialisation throws.
   */
  private fun buildEventJson(event: SprigEvent): String {
    return try {
      if (event.name == EventName.LOGGING_EVENT) {
        JSONObject()
          .put("message", event.logMessage ?: "")
          .put("level", event.logLevel.toString().lowercase(Locale.ROOT))
          .toString()
      } else {
        event.data?.toString() ?: "{}"
      }
    } catch (t: Throwable) {
      Log.w(TAG, "Failed to build JSON payload for ${event.name}", t)
      "{}"
    }
  }

  companion object {
    private const val TAG = "TeldaRoModule"
  }
}
