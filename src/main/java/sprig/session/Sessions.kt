/*
 * Connects one replay from start to upload. BaseSessionManager installs the default factories, and
 * startSession cancels the previous session before starting a new one from the session factory.
 * ReplaySession gets its recorder and uploader from the factories when it is built, then records
 * and hands a successful result to the uploader. ReplayRequestBase POSTs a JSON body, with the
 * recording in Base64, on one shared background thread. It reports the result through SprigLogger.
 */
package sprig.session

import com.teldaro.EventName
import com.teldaro.SprigEvent
import com.teldaro.SprigLoggingLevel
import com.teldaro.internal.data.ReplayRequest
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject
import sprig.completion.CompletionResult
import sprig.defaults.DefaultRecorderFactory
import sprig.defaults.DefaultSessionFactory
import sprig.defaults.DefaultUploaderFactory
import sprig.factory.RecorderFactory
import sprig.factory.SessionFactory
import sprig.factory.UploaderFactory
import sprig.names.SprigLogger
import sprig.recording.RecordingStopReason
import sprig.replay.Session
import sprig.replay.Uploader

/** Records with the recorder factory's recorder, then uploads with the uploader factory's uploader. */
open class ReplaySession(override val replayRequest: ReplayRequest) : Session {
    /**
     * The factories are read when the session is built, so they must be set before any session is
     * constructed. BaseSessionManager's init sets them.
     */
    private val recorder = RecorderFactory.instance.createRecorder(replayRequest)
    private val uploader = UploaderFactory.instance.createUploader(replayRequest)

    override fun start() {
        recorder.startRecordingScreen()
        // A failed recording is only logged. Nothing is uploaded and nothing is retried.
        recorder.waitForCompletion { result ->
            when (result) {
                is CompletionResult.CompletionSuccess -> uploader.upload(result)
                is CompletionResult.CompletionFailure ->
                    SprigLogger.sendLoggingEvent("[ReplaySession] Recording failed: ${result.error.message}", SprigLoggingLevel.ERROR)
            }
        }
    }

    override fun cancel(reason: RecordingStopReason) = recorder.cancelRecording(reason)
}

/** Uploads a recording as JSON to the request's upload address: its ids, gestures and the file in Base64. */
open class ReplayRequestBase(private val replayRequest: ReplayRequest) : Uploader {
    override fun upload(result: CompletionResult.CompletionSuccess) {
        // The single shared executor runs uploads one at a time, in the order they were submitted,
        // off the caller's thread.
        uploads.execute {
            try {
                val body = JSONObject()
                    .put("mediaRecordingUid", replayRequest.generateVideoUploadUrlPayload?.mediaRecordingUid)
                    .put("uploadId", replayRequest.uploadId)
                    .put("responseGroupUid", replayRequest.responseGroupUid)
                    .put("events", JSONArray(result.eventDigests.map {
                        // Each gesture becomes one object, for example
                        // {"timestampMs":1200,"type":"TOUCH"}.
                        JSONObject().put("timestampMs", it.timestampMs).put("type", it.type.name)
                    }))
                    .put("video", android.util.Base64.encodeToString(result.url.readBytes(), android.util.Base64.NO_WRAP))
                val connection = URL(replayRequest.uploadUrl).openConnection() as HttpURLConnection
                // The finally block disconnects even when writing the body or reading the status
                // throws. The exception then reaches the outer catch and is logged.
                val code = try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    connection.outputStream.use { it.write(body.toString().toByteArray()) }
                    connection.responseCode
                } finally {
                    connection.disconnect()
                }
                // Any status outside 200 to 299, such as 413, becomes an exception. It is logged
                // like a network error, and no completion event is sent.
                if (code !in 200..299) throw IllegalStateException("HTTP $code")
                // The completion event carries only the number of gestures.
                SprigLogger.onEvent(SprigEvent(EventName.REPLAY_EVENTS_UPLOADED_COMPLETED, JSONObject().put("events", result.eventDigests.size)))
            } catch (e: Exception) {
                SprigLogger.sendLoggingEvent("[Uploader] Replay upload failed: ${e.message}", SprigLoggingLevel.ERROR)
            }
        }
    }

    private companion object {
        val uploads = Executors.newSingleThreadExecutor()
    }
}

/** Starts replay sessions; installs the default factories, which a subclass may replace. */
open class BaseSessionManager {
    /**
     * Only the latest session is kept. Starting another one cancels it first.
     */
    private var active: Session? = null

    /**
     * Every new manager resets all three factories to their defaults. A subclass's own init runs
     * afterwards, so it can replace them there.
     */
    init {
        SessionFactory.set(DefaultSessionFactory())
        RecorderFactory.set(DefaultRecorderFactory())
        UploaderFactory.set(DefaultUploaderFactory())
    }

    fun startSession(replayRequest: ReplayRequest): Session {
        active?.cancel(RecordingStopReason.CANCELLED)
        // The session is stored as active before start is called.
        return SessionFactory.instance.createSession(replayRequest).also { active = it; it.start() }
    }
}
