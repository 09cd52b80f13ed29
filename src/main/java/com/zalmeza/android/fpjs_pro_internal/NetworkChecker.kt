/*
 * Decides whether the device has a usable internet connection and answers true whenever it cannot
 * tell. Without a Context it only checks that an active network exists. With a Context it reads
 * the active network's capabilities. For a VPN it searches all networks for a non-VPN one that has
 * internet access and is validated.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkChecker {
    fun hasUsableNetwork(
        connectivityManager: ConnectivityManager?,
        context: Context?
    ): Boolean {
        // A null manager means the check can't run, so the network is taken as usable.
        val manager = connectivityManager ?: return true
        // Any exception thrown while checking also yields true.
        return runCatching {
            if (context == null) {
                manager.activeNetwork != null
            } else {
                checkActiveNetwork(manager, context)
            }
        }.getOrDefault(true)
    }

    private fun checkActiveNetwork(manager: ConnectivityManager, context: Context): Boolean {
        val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        // If the context doesn't return a ConnectivityManager, the network is taken as usable.
        val connectivityManager = systemService as? ConnectivityManager ?: return true
        // No active network, or no capabilities for it, means there is no usable network.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        // The VPN's own capabilities are not checked; one non-VPN network with both INTERNET and
        // VALIDATED is enough, and the loop stops at the first such network.
        return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            val networks = connectivityManager.allNetworks ?: emptyArray()
            var hasUnderlyingNetwork = false
            for (networkHandle in networks) {
                val underlyingCapabilities = connectivityManager.getNetworkCapabilities(networkHandle ?: continue) ?: continue
                if (!underlyingCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                    underlyingCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    underlyingCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    hasUnderlyingNetwork = true
                    break
                }
            }
            hasUnderlyingNetwork
        } else {
            // VALIDATED means the system has confirmed that this network can reach the internet.
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }
}
