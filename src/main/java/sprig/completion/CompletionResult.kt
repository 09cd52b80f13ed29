package sprig.completion

import java.net.URL
import sprig.recorder.Recorder.EventDigest

/** How a recording ended: its file and gestures, or the error. */
sealed class CompletionResult {
    data class CompletionSuccess(val url: URL, val eventDigests: List<EventDigest>) : CompletionResult()
    data class CompletionFailure(val error: Exception) : CompletionResult()
}
