/*
 * Wraps each request in a new ReplayWireframeRequest; UploaderFactory has no default, so install
 * this via UploaderFactory.set before instance is read.
 */
package sprig.tuned

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Uploader
import sprig.factory.UploaderFactory
import sprig.wireframe.ReplayWireframeRequest

class TunedUploaderFactory : UploaderFactory {
    override fun createUploader(replayRequest: ReplayRequest): Uploader {
        return ReplayWireframeRequest(replayRequest)
    }
}
