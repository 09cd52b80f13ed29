/*
 * Names the failure kinds a silent network auth callback can receive.
 */
package com.dalratix.idplus.device.error

enum class SilentNetworkAuthError {
    SdkNotInitializedError,
    InvalidMobileNumberError,
    UnAuthorizedError,
    UnknownError,
    ContextFetchError,
    MissingPermissionsError
}
