/*
 * Creates WireframeRecorder instances that all share one fixed image configuration; pass this
 * factory to RecorderFactory.set to use it.
 */
package sprig.tuned

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Recorder
import sprig.factory.RecorderFactory
import sprig.wireframe.WireframeImageConfig
import sprig.wireframe.WireframeRecorder

class TunedRecorderFactory : RecorderFactory {
    override fun createRecorder(replayRequest: ReplayRequest): Recorder {
        // The settings are literals, so every recorder gets identical image limits, and changing
        // them means editing this call.
        return WireframeRecorder(
            replayRequest,
            imageConfig = WireframeImageConfig(
                maxImageDimension = 200,
                imageQuality = 30,
                minImageSize = 48
            )
        )
    }
}
