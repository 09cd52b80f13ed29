/*
 * Converts key events into KeyPressEvent values posted under message code 4 while the producer is
 * enabled.
 */
package com.dalratix.idplus.device.internal.input.producer

import android.view.KeyEvent
import com.dalratix.idplus.device.internal.behavior.model.KeyPressEvent
import com.dalratix.idplus.device.internal.behavior.model.KeyPressType
import com.dalratix.idplus.device.internal.thread.DalratixThread

/**
 * Class for Key Press Producer. This class emits key press event.
 */
internal class KeyPressProducer(dalratixThread: DalratixThread) :
    EventProducer(
        4,
        dalratixThread
    ), (KeyEvent?) -> Unit {
    /**
     * Null events are ignored. Each event keeps its own eventTime rather than the current uptime,
     * and any action other than down or up, such as ACTION_MULTIPLE, maps to UNKNOWN.
     */
    override fun invoke(keyEvent: KeyEvent?) {
        if (keyEvent != null) {
            val keyAction = when (keyEvent.action) {
                KeyEvent.ACTION_DOWN -> KeyPressType.KEY_DOWN
                KeyEvent.ACTION_UP -> KeyPressType.KEY_UP
                else -> KeyPressType.UNKNOWN
            }
            emit(
                KeyPressEvent(
                    keyEvent.eventTime,
                    keyAction
                )
            )
        }
    }
}
