package com.dalratix.idplus.device.internal.thread

import android.os.Handler

/** The event thread the producers post to; each message reaches onEvent on this thread. */
class DalratixEventThread(name: String, private val onEvent: (Int, Any?) -> Unit) : DalratixThread(name) {
    /** Null until begin(), so producers drop what they emit before then. */
    @Volatile
    var handler: Handler? = null

    fun begin() {
        start()
        handler = Handler(looper) { onEvent(it.what, it.obj); true }
    }
}
