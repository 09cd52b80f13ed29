/*
 * Reduces each MotionEvent to one PointerEvent holding its event time, tool type, pressure and
 * position, posted under message code 5.
 */
package com.dalratix.idplus.device.internal.input.producer

import android.view.MotionEvent
import com.dalratix.idplus.device.internal.behavior.model.Offset
import com.dalratix.idplus.device.internal.behavior.model.PointerEvent
import com.dalratix.idplus.device.internal.behavior.model.PointerType
import com.dalratix.idplus.device.internal.thread.DalratixThread

/**
 * Class for Pointer Producer.
 * This class emits data detected by MotionEvent.
 */
internal class PointerProducer(dalratixThread: DalratixThread) :
    EventProducer(
        5,
        dalratixThread
    ), (MotionEvent?) -> Unit {
    override fun invoke(e: MotionEvent?) {
        // Null events and events with no pointers are dropped. Every value comes from pointer
        // index 0, since x, y and pressure without an index read that pointer, so other pointers
        // in a multi-touch event are not reported.
        if (e != null && e.pointerCount > 0) {
            val pointerType = e.getToolType(0)
            val type = when (pointerType) {
                MotionEvent.TOOL_TYPE_FINGER -> PointerType.TOUCH
                MotionEvent.TOOL_TYPE_STYLUS -> PointerType.STYLUS
                MotionEvent.TOOL_TYPE_MOUSE -> PointerType.MOUSE
                // An eraser is the inverted end of a stylus, hence INVERTED_STYLUS.
                MotionEvent.TOOL_TYPE_ERASER -> PointerType.INVERTED_STYLUS
                else -> PointerType.UNKNOWN
            }
            emit(
                PointerEvent(
                    e.eventTime,
                    type,
                    e.pressure,
                    Offset(e.x, e.y)
                )
            )
        }
    }
}
