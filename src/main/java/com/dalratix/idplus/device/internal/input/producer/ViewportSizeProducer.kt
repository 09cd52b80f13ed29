package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Posts viewport size events under code 12. It takes a DalratixEventThread, which matches the
 * cast in emit.
 */
internal class ViewportSizeProducer(dalratixThread: DalratixEventThread) :
    EventProducer(12, dalratixThread), (ViewportSizeEvent) -> Unit {
    override fun invoke(viewportSizeEvent: ViewportSizeEvent) {
        emit(viewportSizeEvent)
    }
}
