/*
 * Supplies a new ReplayRecorder for each replay request; RecorderFactory has no default, so
 * install this through RecorderFactory.set.
 */
package sprig.defaults

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Recorder
import sprig.factory.RecorderFactory
import sprig.recording.ReplayRecorder

class DefaultRecorderFactory : RecorderFactory {
    override fun createRecorder(replayRequest: ReplayRequest): Recorder {
        return ReplayRecorder(replayRequest)
    }
}
