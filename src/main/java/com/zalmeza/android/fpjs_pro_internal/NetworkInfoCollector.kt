package com.zalmeza.android.fpjs_pro_internal

/** Collects the device's network interfaces ([NetworkInterfaceLister]): each one's name and up state. */
internal class NetworkInfoCollector {
    fun interfaces(): List<InterfaceInfo> = NetworkInterfaceLister(this)()

    data class InterfaceInfo(val name: String, val up: Boolean)
}
