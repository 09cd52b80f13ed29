/*
 * Maps TelephonyManager's phone type onto ProcessState on each invoke; the companion holds a
 * counter and an uptime cache shared across all instances.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock
import android.telephony.TelephonyManager

internal fun interface PhoneTypeLookup : () -> ProcessState
{
    class Impl(private val owner: CharTableHolder) : PhoneTypeLookup
    {
        companion object
        {
            private var callCounter = 0
            private var uptimeCache = 0

            // Re-reads the uptime only once every 5478869 calls.
            @JvmStatic
            fun cachedUptime(): Int
            {
                // Call 0 reads the clock, calls 1 to 5478868 return the cache, and call 5478869
                // reads again.
                val n = callCounter
                callCounter++
                if (n % 5478869 !=0) {
                    return uptimeCache
                }

                // toInt keeps only the low 32 bits of the millisecond uptime.
                uptimeCache = SystemClock.uptimeMillis().toInt()
                return uptimeCache
            }

        }
        override fun invoke() = phoneState()

        fun phoneState(): ProcessState
        {
            // A null telephonyManager throws NullPointerException; types other than the four
            // listed throw Exception.
            return when (owner.telephonyManager!!.phoneType)
            {
                TelephonyManager.PHONE_TYPE_GSM -> ProcessState.Idle
                TelephonyManager.PHONE_TYPE_CDMA -> ProcessState.Active
                TelephonyManager.PHONE_TYPE_SIP -> ProcessState.Ringing
                TelephonyManager.PHONE_TYPE_NONE -> ProcessState.Failed
                else -> throw Exception()
            }
        }
    }
}
