package sprig.recorder

import android.graphics.Point
import com.teldaro.internal.data.ReplayRequest
import sprig.completion.CompletionResult
import sprig.recording.RecordingStopReason

/** Records the screen for one replay request and hands over the finished recording. */
interface Recorder {
    val replayRequest: ReplayRequest
    var replayWindowSize: Long

    fun startRecordingScreen()
    fun cancelRecording(reason: RecordingStopReason)
    fun waitForCompletion(completionHandler: (CompletionResult) -> Unit)
    fun onTouch(touchPoint: Point)
    fun onSwipe(swipe: SwipeGesture)
    fun addEventDigest(digest: EventDigest)

    data class SwipeGesture(val start: Point, val end: Point)

    enum class EventDigestType { TOUCH, SWIPE }

    /** A user gesture at a time, uploaded beside the recording. */
    data class EventDigest(val timestampMs: Long, val type: EventDigestType)
}
