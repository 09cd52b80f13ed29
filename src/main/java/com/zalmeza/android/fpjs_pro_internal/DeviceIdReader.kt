package com.zalmeza.android.fpjs_pro_internal

import android.media.MediaDrm
import java.util.UUID

/** Hands [DeviceIdSource] the device's DRM id provider. */
internal class DeviceIdReader {
    val idProvider = IdProvider()
}

/** The device's DRM id: the Widevine scheme's unique device id, hex encoded. */
internal class IdProvider {
    fun readId(): String? {
        val drm = MediaDrm(WIDEVINE)
        try {
            return drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID).joinToString("") { "%02x".format(it) }
        } finally {
            drm.close()
        }
    }

    companion object {
        private val WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")

        fun isSupported(): Boolean = MediaDrm.isCryptoSchemeSupported(WIDEVINE)
    }
}

/** Thrown by [DeviceIdSource] when the device has no Widevine scheme. */
internal class IdUnavailableException : Exception()
