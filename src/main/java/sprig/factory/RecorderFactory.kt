package sprig.factory

import com.teldaro.internal.data.ReplayRequest
import sprig.replay.Recorder

interface RecorderFactory {
    fun createRecorder(replayRequest: ReplayRequest): Recorder

    /**
     * Reading instance before any assignment throws UninitializedPropertyAccessException, unlike
     * SessionFactory.
     */
    companion object {
        // Has no default; must be assigned before first use.
        internal lateinit var instance: RecorderFactory

        fun set(factory: RecorderFactory) {
            instance = factory
        }
    }
}
