/*
 * Passes each LocationEvent unchanged to emit under message code 10, so it is posted only while
 * the producer is enabled.
 */
package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.LocationEvent
import com.dalratix.idplus.device.internal.thread.DalratixThread

/**
 * Class for Location Producer. This class emits location events.
 */
internal class LocationProducer(dalratixThread: DalratixThread) :
    EventProducer(
        10,
        dalratixThread
    ), (LocationEvent) -> Unit {
    override fun invoke(locationEvent: LocationEvent) {
        emit(locationEvent)
    }
}
