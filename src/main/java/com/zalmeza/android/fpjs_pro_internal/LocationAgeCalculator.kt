/*
 * Computes a fix's age in milliseconds from elapsed-realtime clocks, which wall-clock changes
 * don't affect.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.SystemClock
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class LocationAgeCalculator(private val location: Location) :
    (SafeWithTimeoutProContext) -> Long {
    /**
     * Example: now 5,000,000,000 ns, fix 2,000,000,000 ns gives 3000 ms.
     */
    override fun invoke(requestContext: SafeWithTimeoutProContext) =
        (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos) / 1000000L
}
