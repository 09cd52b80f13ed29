/*
 * Turns any failure from the background advertising-ID fetch into a log line and a null-ID result
 * with status OTHER on the view model.
 */
package com.dalratix.idplus.device.internal.utils

import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.viewModel.deviceV2.DeviceV2ViewModel

internal class AdvertisingIdErrorCallback(private val callback: DeviceV2ViewModel) : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        Logger.d("DeviceUtils", "DeviceAdvertisingId: onError: $throwable")
        callback.onAdvertisingIdResult(id = null, status = AdvertisingIdStatus.OTHER)
    }
}
