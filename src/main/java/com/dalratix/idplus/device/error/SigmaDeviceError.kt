package com.dalratix.idplus.device.error

/** Error kinds sent to session callbacks. */
enum class SigmaDeviceError {
    DataFetchError
}
