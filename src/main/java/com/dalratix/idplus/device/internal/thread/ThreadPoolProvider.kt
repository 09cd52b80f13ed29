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
        // Every thread is a core thread, so a task and its timeout waiter start at once rather than
        // queue behind each other; idle threads still end after 60 s. With all busy and 50 tasks
        // queued, submissions are rejected.
        return ThreadPoolExecutor(
            /* corePoolSize = */ cpus, /* maximumPoolSize = */ cpus,
            /* keepAliveTime = */ 60L, /* unit = */
            TimeUnit.SECONDS,  /* workQueue = */
            LinkedBlockingQueue(50), /* threadFactory = */
            ::newThread
        ).apply { allowCoreThreadTimeOut(true) }
    }
    override fun invoke(): ThreadPoolExecutor {
        return createExecutor()
    }
}
