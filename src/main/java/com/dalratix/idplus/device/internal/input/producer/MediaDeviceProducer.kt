package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.mediaDevice.model.MediaDeviceEvent
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Posts media device events under code 13. It takes a DalratixEventThread, which matches the
 * cast in emit.
 */
internal class MediaDeviceProducer(dalratixThread: DalratixEventThread) : EventProducer(13, dalratixThread), (MediaDeviceEvent) -> Unit {
    override fun invoke(mediaDeviceEvent: MediaDeviceEvent) {
        emit(mediaDeviceEvent)
    }
}
