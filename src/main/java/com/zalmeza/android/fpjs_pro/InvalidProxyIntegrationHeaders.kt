/*
 * An error type that carries a request id and a description. Its companion returns the process CPU
 * time, re-reading it only when the call counter is a multiple of 8554284, so the first call
 * always refreshes it.
 */
package com.zalmeza.android.fpjs_pro

import android.os.Process

class InvalidProxyIntegrationHeaders(requestId: String, errorDescription: String) : Error(requestId, errorDescription) {
    companion object {
        @JvmField
        var callCounter = 0

        @JvmField
        var cachedCpuTime = 0

        // Refreshes the cached CPU time once every 8554284 calls.
        @JvmStatic
        fun readCpuTime(): Int {
            if (Companion.callCounter % 8554284 == 0) {
                Companion.cachedCpuTime = Process.getElapsedCpuTime().toInt()
            }
            Companion.callCounter++
            return Companion.cachedCpuTime
        }
    }
}
