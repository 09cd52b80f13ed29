package com.zalmeza.android.fpjs_pro_internal

import java.net.NetworkInterface

// Lists the device's network interfaces with their up/down state for the enclosing collector.
internal class NetworkInterfaceLister(
    private val infoCollector: NetworkInfoCollector
) : () -> List<NetworkInfoCollector.InterfaceInfo> {
    override fun invoke(): List<NetworkInfoCollector.InterfaceInfo> {
        // This call sits outside the per-interface try, so a failure here propagates to the
        // caller.
        val interfaces = NetworkInterface.getNetworkInterfaces().toList().filterNotNull()
        val result = mutableListOf<NetworkInfoCollector.InterfaceInfo>()
        for (nInterface in interfaces) {
            // Each interface is read in its own try, so one unreadable interface doesn't drop the
            // rest.
            val outcome: Outcome<NetworkInfoCollector.InterfaceInfo, Throwable> = try {
                SuccessResult(
                    NetworkInfoCollector.InterfaceInfo(
                        name = nInterface.name as String,
                        up = nInterface.isUp,
                    )
                )
            } catch (e: Throwable) {
                ErrorResult(e)
            }
            // Interfaces whose name or state can't be read are skipped
            outcome.getOrDefault(null)?.let(result::add)
        }
        // Results keep the enumeration's order.
        return result
    }
}
