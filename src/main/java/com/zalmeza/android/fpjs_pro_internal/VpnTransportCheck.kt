/*
 * Reports whether any connected network uses the VPN transport. It is a zero-argument function
 * block whose invoke forwards to checkVpnTransport. It applies the same permission gate as the
 * active-network check before the connectivity manager is queried.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class VpnTransportCheck(private val owner: NetworkInfoProvider) : Lambda<Any?>(0), Function0<Any?> {

        override fun invoke(): Any? {
            return checkVpnTransport()
        }

        /***
         * Checks the transport of every network the device is connected to, not only the active one.
         * If any of them uses the VPN transport, a VPN is reported.
         */
        fun checkVpnTransport(): Outcome<Boolean, NetworkInfoProvider.AllNetworksError.PermissionDenied> {
            val args = arrayOf<Any?>(owner)
            val seed1 = DispatchSeed.next()
            val seed2 = DispatchSeed.next()
            val seed3 = DispatchSeed.next()
            // Only a result of 0, PackageManager.PERMISSION_GRANTED, passes the check.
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
                    android.Manifest.permission.ACCESS_NETWORK_STATE
                ) != 0
            ) {
                // Here the denial uses the all-networks error type, which is distinct from the
                // active-network check's error type.
                return ErrorResult(NetworkInfoProvider.AllNetworksError.PermissionDenied)
            }
            // Null networks and networks with null capabilities are skipped rather than causing a
            // throw. An empty network list yields false, because any is false on an empty
            // collection.
            val b = NetworkInfoProvider.connectivityManager(owner)!!.allNetworks!!.filterNotNull()
                .mapNotNull { NetworkInfoProvider.connectivityManager(owner).getNetworkCapabilities(it) }.any {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                }
            return SuccessResult(b)
        }
    }
