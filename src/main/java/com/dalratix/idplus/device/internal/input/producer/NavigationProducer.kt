package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.NavigationContext
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Posts navigation contexts under code 14. It takes a DalratixEventThread, which matches the
 * cast in emit.
 */
internal class NavigationProducer(dalratixThread: DalratixEventThread) : EventProducer(14, dalratixThread), (NavigationContext) -> Unit {
    override fun invoke(navigationContext: NavigationContext) {
        emit(navigationContext)
    }
}
