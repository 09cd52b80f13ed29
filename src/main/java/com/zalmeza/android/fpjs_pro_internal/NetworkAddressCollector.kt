/*
 * Lists the device's network interfaces and, for each one, sorts its addresses into IPv4 and IPv6
 * text lists with any zone suffix removed. collectAddresses turns a failed wrap into ErrorOutcome
 * and a null enumeration into Empty. An interface whose wrapped block does not succeed is left out
 * instead of failing the scan. The companion keeps counters that refresh a cached random int or
 * uptime value only once per period.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Random

internal class NetworkAddressCollector {
    fun collectAddresses(): Outcome<List<InterfaceInfo>, ScanOutcome> {
        // A failed wrap loses its details and becomes ErrorOutcome, while a success still holds
        // the inner outcome, which may itself be ErrorResult(Empty).
        val wrapped: Outcome<Outcome<List<InterfaceInfo>, ScanOutcome>, ScanOutcome> =
            when (val interfaces = ResultHelper.wrapResult { collectInterfaces() }) {
                is SuccessResult -> interfaces
                is ErrorResult -> ErrorResult(ScanOutcome.ErrorOutcome)
            }
        // Collapse the nested outcome into a single one
        return wrapped.flatten()
    }

    private fun collectInterfaces(): Outcome<List<InterfaceInfo>, ScanOutcome.Empty> {
        val enumeratedInterfaces = NetworkInterface.getNetworkInterfaces()
        // A null enumeration is reported as Empty, not as an empty success list.
        return if (enumeratedInterfaces == null) {
            ErrorResult(ScanOutcome.Empty)
        } else {
            val interfaces = Collections.list(enumeratedInterfaces)
            // mapNotNull drops every interface for which successOrNull gives null, so the list can
            // be shorter than the enumeration.
            interfaces.filterNotNull().mapNotNull { networkInterface ->
                ResultHelper.wrapResult {
                    val inetAddresses = Collections.list(networkInterface.inetAddresses)
                    val ipv4Addresses = arrayListOf<String>()
                    val ipv6Addresses = arrayListOf<String>()
                    for (address in inetAddresses) {
                        // Handle IPv6 zone IDs
                        // For example, for address fe80::1234:5678:9abc:def0%eth0 function returns fe80::1234:5678:9abc:def0
                        val cleanedAddress = address.hostAddress?.split('%')?.get(0) ?: continue
                        // Addresses that are neither Inet4Address nor Inet6Address are skipped.
                        when (address) {
                            is Inet4Address -> {
                                ipv4Addresses.add(cleanedAddress)
                            }

                            is Inet6Address -> {
                                ipv6Addresses.add(cleanedAddress)
                            }
                        }
                    }
                    SuccessResult(
                        InterfaceInfo(
                            networkInterface.name,
                            ipv4Addresses,
                            ipv6Addresses
                        )
                    )
                }.successOrNull()
            }.let { SuccessResult(it) }
        }
    }

    /**
     * Address lists keep the order in which the interface returned them.
     */
    class InterfaceInfo(
        val interfaceName: String,
        val ipv4Addresses: List<String>,
        val ipv6Addresses: List<String>
    )

    sealed class ScanOutcome {
        object Empty: ScanOutcome()
        object ErrorOutcome: ScanOutcome()
    }

    companion object {
        private var randomCounter = 0
        private var cachedRandom: Int = 0

        @JvmStatic
        fun randomId(): Int {
            // The counter starts at 0, so the first call makes a new value; calls 1, 6188637 and
            // so on regenerate it, and every other call returns the cached one.
            val i = randomCounter % 6188636
            randomCounter++

            return if (i == 0) {
                cachedRandom = Random().nextInt()
                cachedRandom
            } else {
                cachedRandom
            }
        }

        private var elapsedCounter = 0
        private var cachedElapsed: Int = 0

        @JvmStatic
        fun nextElapsedRealtime(): Int {
            val i = elapsedCounter % 6578537
            elapsedCounter++

            return if (i == 0) {
                // elapsedRealtime is a Long of milliseconds, and toInt keeps only the low 32 bits,
                // so after about 24.8 days of uptime the cached value turns negative.
                cachedElapsed = SystemClock.elapsedRealtime().toInt()
                cachedElapsed
            } else {
                cachedElapsed
            }
        }
    }
}
