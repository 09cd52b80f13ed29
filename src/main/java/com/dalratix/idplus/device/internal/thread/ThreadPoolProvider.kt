package com.dalratix.idplus.device.internal.thread

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Acts as the lazy initializer, so every invoke builds a fresh pool.
 */
internal object ThreadPoolProvider: () -> ThreadPoolExecutor {
    private fun newThread(r: Runnable) = Thread(r, "b")
    internal  fun createExecutor(): ThreadPoolExecutor {
        // At least 4 threads; for example, 4 processors give 8.
        val cpus = Runtime.getRuntime().availableProcessors().coerceAtLeast(2) * 2
        // With no core threads, extra threads start only once 50 tasks are queued; beyond the
        // maximum, submissions are rejected.
        return ThreadPoolExecutor(
            /* corePoolSize = */ 0, /* maximumPoolSize = */ cpus,
            /* keepAliveTime = */ 60L, /* unit = */
            TimeUnit.SECONDS,  /* workQueue = */
            LinkedBlockingQueue(50), /* threadFactory = */
            ::newThread
        )
    }
    override fun invoke(): ThreadPoolExecutor {
        return createExecutor()
    }
}
