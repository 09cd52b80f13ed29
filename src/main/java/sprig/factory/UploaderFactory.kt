package sprig.factory

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Uploader

interface UploaderFactory {
    fun createUploader(replayRequest: ReplayRequest): Uploader

    /**
     * Reading instance before any assignment throws UninitializedPropertyAccessException, unlike
     * SessionFactory.
     */
    companion object {
        // Has no default; must be assigned before first use.
        internal lateinit var instance: UploaderFactory

        fun set(factory: UploaderFactory) {
            instance = factory
        }
    }
}
