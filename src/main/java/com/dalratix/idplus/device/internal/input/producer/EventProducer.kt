package com.dalratix.idplus.device.internal.input.producer

import android.os.Message
import com.dalratix.idplus.device.internal.thread.DalratixThread
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

/**
 * Base class for event producers. While [enabled], each emitted value is
 * posted to the producer thread's handler with [type] as the message code.
 */
internal abstract class EventProducer(
    val type: Int,
    val dalratixThread: DalratixThread
) {
    var enabled = false

    /**
     * Values are dropped while disabled or while the thread has no handler. The cast requires
     * dalratixThread to be a DalratixEventThread.
     */
    fun emit(value: Any?) {
        if (enabled) {
            val msg = Message.obtain()
            msg.what = type
            msg.obj = value
            (dalratixThread as DalratixEventThread).handler?.sendMessage(msg)
        }
    }
}
