/*
 * Supplies a device identifier as a plain function, reading it from the reader's provider or
 * throwing IdUnavailableException when IdProvider reports no support.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class DeviceIdSource(
    private val reader: DeviceIdReader,
) : () -> String {
    override fun invoke(): String {
        return getDeviceId()
    }

    fun getDeviceId(): String {
        val provider = reader.idProvider
        if (!IdProvider.isSupported()) {
            throw IdUnavailableException()
        }
        return provider.readId()!!
    }
}
