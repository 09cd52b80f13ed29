package sprig.recording

import com.teldaro.internal.data.ReplayRequest
import sprig.recorder.Recorder
import sprig.wireframe.WireframeRecorder

enum class RecordingStopReason { RECORDING_COMPLETE, CANCELLED }

/** The default recorder: the wireframe recorder with its default image settings. */
class ReplayRecorder(replayRequest: ReplayRequest) : Recorder by WireframeRecorder(replayRequest)
