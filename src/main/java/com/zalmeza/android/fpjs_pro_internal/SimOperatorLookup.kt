/*
 * Returns TelephonyManager's SIM operator string as a no-argument lookup; the companion separately
 * caches the process id behind a shared call counter.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process

internal fun interface SimOperatorLookup : () -> String?
{
    class Impl(private val owner: CharTableHolder) : SimOperatorLookup
    {
        companion object
        {
            private var callCounter = 0
            private var cachedPid = 0

            // Re-reads the pid only once every 7638939 calls.
            @JvmStatic
            fun getProcessId(): Int
            {
                // Count 0 reads myPid; the next 7638938 calls return the cached value.
                val n = callCounter
                callCounter++
                if (n % 7638939 !=0) {
                    return cachedPid
                }

                cachedPid = Process.myPid()
                return cachedPid
            }

        }
        override fun invoke(): String? = simOperator()

        fun simOperator(): String?
        {
            // A null manager throws TelephonyUnavailableException rather than returning null, so a
            // null result comes only from simOperator itself.
            if (owner.telephonyManager == null)
            {
                throw TelephonyUnavailableException()
            }
            return owner.telephonyManager.simOperator
        }

    }
}
