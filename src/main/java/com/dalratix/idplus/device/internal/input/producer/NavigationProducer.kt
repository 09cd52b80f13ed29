package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.NavigationContext
import com.dalratix.idplus.device.internal.thread.DalratixThread2

/**
 * Posts navigation contexts under code 14. It takes a DalratixThread2, which matches the cast in
 * emit.
 */
internal class NavigationProducer(dalratixThread: DalratixThread2) : EventProducer(14, dalratixThread), (NavigationContext) -> Unit {
    override fun invoke(navigationContext: NavigationContext) {
        emit(navigationContext)
    }
}
