/*
 * Turns focus gains and losses into uptime-stamped FocusChangeEvent values posted under message
 * code 6. invoke lets the producer serve as a (Boolean) -> Unit callback.
 */
package com.dalratix.idplus.device.internal.input.producer

import android.os.SystemClock
import com.dalratix.idplus.device.internal.behavior.model.FocusChangeEvent
import com.dalratix.idplus.device.internal.behavior.model.FocusType
import com.dalratix.idplus.device.internal.thread.DalratixThread

/**
 * Class for Focus Change Producer.
 * This class emits focus change event.
 */
internal class FocusChangeProducer(dalratixThread: DalratixThread) :
    EventProducer(
        6,
        dalratixThread
    ), (Boolean) -> Unit {

    internal fun emitFocusChange(hasFocus: Boolean) {
        val focusType = if (hasFocus) FocusType.FOCUS else FocusType.BLUR
        emit(FocusChangeEvent(SystemClock.uptimeMillis(), focusType))
    }

    override fun invoke(hasFocus: Boolean) {
        emitFocusChange(hasFocus)
    }
}
