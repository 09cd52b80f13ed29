package sprig.replay

import com.teldaro.internal.data.ReplayRequest
import sprig.completion.CompletionResult
import sprig.recording.RecordingStopReason

/** The recorder under its second name. */
typealias Recorder = sprig.recorder.Recorder

/** The default uploader under its second name. */
typealias ReplayRequestBase = sprig.session.ReplayRequestBase

/** One replay: records, then uploads what was recorded. */
interface Session {
    val replayRequest: ReplayRequest
    fun start()
    fun cancel(reason: RecordingStopReason)
}

/** Sends a finished recording to the service. */
interface Uploader {
    fun upload(result: CompletionResult.CompletionSuccess)
}
