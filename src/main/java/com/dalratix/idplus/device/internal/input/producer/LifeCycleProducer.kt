package com.dalratix.idplus.device.internal.input.producer

import android.os.SystemClock
import com.dalratix.idplus.device.internal.behavior.model.LifeCycleEvent
import com.dalratix.idplus.device.internal.behavior.model.LifeCycleType
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Class for the Life Cycle Producer.
 * This class emits life cycle events. It is enabled from the start.
 */
internal class LifeCycleProducer(dalratixThread: DalratixEventThread) :
    EventProducer(
        11,
        dalratixThread
    ), (LifeCycleType) -> Unit {

    /**
     * Unlike the other producers, this one is enabled at construction, so lifecycle events post
     * without a separate enable.
     */
    init {
        enabled = true
    }

    override fun invoke(lifeCycleType: LifeCycleType) {
        emit(LifeCycleEvent(SystemClock.uptimeMillis(), lifeCycleType))
    }
}
