/*
 * Returns a new ReplayRequestBase as the Uploader for each request; because it is open and
 * internal, only this module can subclass it.
 */
package sprig.defaults

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Uploader
import sprig.factory.UploaderFactory
import sprig.session.ReplayRequestBase

internal open class DefaultUploaderFactory : UploaderFactory {
    override fun createUploader(replayRequest: ReplayRequest): Uploader {
        return ReplayRequestBase(replayRequest)
    }
}
