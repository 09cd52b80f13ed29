package com.dalratix.idplus.device.internal.input.producer

import com.dalratix.idplus.device.internal.behavior.model.InputChangeEvent
import com.dalratix.idplus.device.internal.thread.DalratixThread

/**
 * Class for Input Change Producer. This class emits input change event for an [EditText].
 */
internal class InputChangeProducer(dalratixThread: DalratixThread) :
    EventProducer(
        9,
        dalratixThread
    ), (InputChangeEvent) -> Unit {
    /**
     * Forwards events unchanged under message code 9. The timestamp comes from the caller.
     */
    override fun invoke(inputChangeEvent: InputChangeEvent) {
        emit(inputChangeEvent)
    }
}
