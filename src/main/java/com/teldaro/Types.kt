package com.teldaro

import org.json.JSONObject

/** How much the SDK logs; logging events carry it. */
enum class SprigLoggingLevel { DEBUG, INFO, WARNING, ERROR }

/** The events the SDK reports to listeners. */
enum class EventName {
    SDK_READY,
    SURVEY_PRESENTED,
    SURVEY_CLOSED,
    LOGGING_EVENT,
    REPLAY_CAPTURE_STARTED,
    REPLAY_CAPTURE_STOPPED,
    REPLAY_CAPTURE_COMPLETED,
    REPLAY_RENDERING_COMPLETED,
    REPLAY_EVENTS_UPLOADED_COMPLETED,
}

/** One event: its data, or for LOGGING_EVENT its message and level. */
class SprigEvent @JvmOverloads constructor(
    val name: EventName,
    val data: JSONObject?,
    val logMessage: String? = null,
    val logLevel: SprigLoggingLevel = SprigLoggingLevel.INFO,
)

fun interface EventListener {
    fun onEvent(event: SprigEvent)
}

/** Whether a tracked event has a survey ready to present. */
enum class SurveyState { READY, NO_SURVEY }

/** The answer to a tracked event; surveyId is 0 when no survey is ready. */
data class SprigSurveyResult(val surveyState: SurveyState, val surveyId: Int)

/** A tracked event with who did it, its properties, and who wants the survey result. */
data class EventPayload(
    val name: String,
    val userIdentifier: String? = null,
    val partnerAnonymousIdentifier: String? = null,
    val properties: Map<String, String> = emptyMap(),
    val resultListener: ((SprigSurveyResult) -> Unit)? = null,
)

/** The survey dialog's light or dark look; SYSTEM follows the device. */
enum class SprigUserInterfaceMode(val value: Int) { SYSTEM(0), LIGHT(1), DARK(2) }

/** How session replays are recorded: the default recorder or the tuned wireframe one. */
enum class ReplaySessionRecordingFormat(val value: Int) { VIDEO(0), WIREFRAME(1) }
