package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.thread.DalratixThread2

/**
 * Posts viewport size events under code 12. It takes a DalratixThread2, which matches the cast in
 * emit.
 */
internal class ViewportSizeProducer(dalratixThread: DalratixThread2) :
    EventProducer(12, dalratixThread), (ViewportSizeEvent) -> Unit {
    override fun invoke(viewportSizeEvent: ViewportSizeEvent) {
        emit(viewportSizeEvent)
    }
}
