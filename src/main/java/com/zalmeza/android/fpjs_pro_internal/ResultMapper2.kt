/*
 * Converts the outcome of a network interface scan into a tagged Signal: a successful list becomes
 * a list of maps, one per interface, and a failure becomes an error signal chosen by the kind of
 * ScanOutcome.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.ErrorKind.Specific.GenericError
import com.zalmeza.android.fpjs_pro_internal.NetworkAddressCollector.InterfaceInfo
import com.zalmeza.android.fpjs_pro_internal.NetworkAddressCollector.ScanOutcome

/**
 * On success, each InterfaceInfo becomes a three-entry map under the same tag.
 */
internal object ResultMapper2 {

    private val tag = Keys.RollingSeed.decodeString()

    @JvmStatic
    fun toResultMaps(component: Outcome<List<InterfaceInfo>, ScanOutcome>): Signal<List<Map<String, Any?>>> {
        return when (component) {
            is SuccessResult<List<InterfaceInfo>> -> {
                // The whole list goes into one Value signal rather than one signal per interface.
                Signal.Value(
                    tag,
                    component.value.map {
                        // The decoded Kind key holds ipv6Addresses and the Value key holds
                        // ipv4Addresses. The maps follow the order of the scan's list, and an
                        // empty list gives an empty list value.
                        mapOf(
                            Keys.Kind.decodeString() to it.ipv6Addresses,
                            Keys.Value.decodeString() to it.ipv4Addresses,
                            Keys.Name.decodeString() to it.interfaceName,
                        )
                    }
                )
            }

            is ErrorResult<ScanOutcome> -> {
                // Only Empty (no interfaces) is reported as NetworkError; a scan that threw
                // becomes GenericError.
                if (component.value is ScanOutcome.Empty) {
                    Signal.Error(tag, null, ErrorKind.Specific.NetworkError)
                } else {
                    Signal.Error(tag, null, GenericError)
                }
            }
        }
    }
}
