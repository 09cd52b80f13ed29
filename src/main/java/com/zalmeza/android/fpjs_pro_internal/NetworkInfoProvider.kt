package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager

/**
 * What the VPN checks (ActiveNetworkVpnCheck, VpnTransportCheck) read: the context whose
 * ACCESS_NETWORK_STATE grant they check and the connectivity manager, with the errors they return.
 */
internal class NetworkInfoProvider(private val context: Context, private val manager: ConnectivityManager) {

    sealed class ActiveNetworkError {
        object PermissionDenied : ActiveNetworkError()
    }

    sealed class AllNetworksError {
        object PermissionDenied : AllNetworksError()
    }

    companion object {
        @JvmStatic
        fun connectivityManager(owner: NetworkInfoProvider): ConnectivityManager = owner.manager

        /**
         * The checks read the context through the obfuscated dispatch, with the selector pair
         * 1814496019/-1814496018 and three DispatchSeed noise values; that read is the only one the
         * files make, so the owner in args[0] gives its context whatever the seeds.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, selector: Int, b: Int, mirror: Int, c: Int, d: Int): Any? =
            (args[0] as NetworkInfoProvider).context
    }
}

/** The noise the VPN checks pass to [NetworkInfoProvider.dispatch]. */
internal object DispatchSeed {
    fun next(): Int = SignalSnapshot.nextSeed()
}
