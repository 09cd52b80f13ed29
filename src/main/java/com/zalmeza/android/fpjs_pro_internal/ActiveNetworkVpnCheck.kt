/*
 * Reports whether the device's active network uses the VPN transport. It is a zero-argument
 * function block whose invoke forwards to checkActiveVpn. That method checks the network-state
 * permission on a Context obtained from NetworkInfoProvider.dispatch before it queries the
 * connectivity manager.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.Context
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ActiveNetworkVpnCheck(private val owner: NetworkInfoProvider) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return checkActiveVpn()
    }

    fun checkActiveVpn(): Outcome<Boolean, NetworkInfoProvider.ActiveNetworkError.PermissionDenied> {
        val args = arrayOf<Any?>(owner)
        val seed1 = DispatchSeed.next()
        val seed2 = DispatchSeed.next()
        val seed3 = DispatchSeed.next()
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value counts as denied.
        if (ContextCompat.checkSelfPermission(
                NetworkInfoProvider.dispatch(
                    args,
                    seed2,
                    1814496019,
                    seed1,
                    -1814496018,
                    DispatchSeed.next(),
                    seed3
                ) as Context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) != 0
        ) {
            // A missing permission comes back as an error value rather than an exception.
            return ErrorResult(NetworkInfoProvider.ActiveNetworkError.PermissionDenied)
        }
        val manager = NetworkInfoProvider.connectivityManager(owner)!!
        // If there is no active network or no capabilities, the !! throws instead of returning an
        // outcome.
        val activeNetwork = manager.activeNetwork!!
        val networkCapabilities =
            NetworkInfoProvider.connectivityManager(owner).getNetworkCapabilities(activeNetwork)!!
        return SuccessResult(
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        )
    }
}
