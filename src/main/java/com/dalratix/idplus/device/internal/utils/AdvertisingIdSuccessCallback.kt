/*
 * Forwards the id and status computed by the background fetch to the view model.
 */
package com.dalratix.idplus.device.internal.utils

import com.dalratix.idplus.device.internal.viewModel.deviceV2.DeviceV2ViewModel

internal class AdvertisingIdSuccessCallback(private val callback: DeviceV2ViewModel) : (Pair<String?, AdvertisingIdStatus>?) -> Unit {

    override operator fun invoke(result: Pair<String?, AdvertisingIdStatus>?) {
        // A null result is reported as TRACKING_LIMITED with no id.
        val (id, status) = result ?: Pair(null, AdvertisingIdStatus.TRACKING_LIMITED)
        callback.onAdvertisingIdResult(id = id, status = status)
    }
}
