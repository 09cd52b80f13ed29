package com.dalratix.idplus.device.internal.behavior

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.dalratix.idplus.device.internal.ViewportChangeHandler
import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.input.producer.ViewportSizeProducer
import java.util.concurrent.atomic.AtomicReference

/** Reports the screen's size once it is laid out, to the event stream and to a session request waiting for it. */
internal class ViewportMonitor(val producer: ViewportSizeProducer) {
    val pendingListener = AtomicReference<ViewportChangeHandler?>()

    /** Only an activity has a window to measure; for any other context the request's timeout goes on without a size. */
    fun watch(context: Context) {
        val view = (context as? Activity)?.window?.decorView ?: return
        view.post {
            if (view.width > 0 && view.height > 0) {
                val event = ViewportSizeEvent(SystemClock.uptimeMillis(), view.width, view.height)
                producer(event)
                pendingListener.get()?.onViewportSizeChanged(event)
            }
        }
    }
}
