/*
 * Maps TelephonyManager's data connection state onto LoadState as a no-argument lookup. Each
 * invoke goes to getDataNetworkState, which reads the state afresh with no caching.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.telephony.TelephonyManager

internal fun interface DataNetworkStateLookup : () -> LoadState
{
    class Impl(private val owner: CharTableHolder) : DataNetworkStateLookup
    {
        override fun invoke() = getDataNetworkState()

        fun getDataNetworkState(): LoadState
        {
            // A null telephonyManager throws NullPointerException, and any code outside the seven
            // listed constants throws Exception; for example, DATA_SUSPENDED yields
            // LoadState.Paused.
            return when (owner.telephonyManager!!.dataState)
            {
                TelephonyManager.DATA_UNKNOWN -> LoadState.Unknown
                TelephonyManager.DATA_DISCONNECTED -> LoadState.Ready
                TelephonyManager.DATA_CONNECTED -> LoadState.Success
                TelephonyManager.DATA_SUSPENDED -> LoadState.Paused
                TelephonyManager.DATA_CONNECTING -> LoadState.Connecting
                TelephonyManager.DATA_DISCONNECTING -> LoadState.Disconnecting
                TelephonyManager.DATA_HANDOVER_IN_PROGRESS -> LoadState.HandoverInProgress
                else -> throw Exception()
            }
        }
    }
}
