package com.dalratix.idplus.device.internal.viewModel.deviceV2

import android.content.Context
import android.os.Build
import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.DeviceMetadata
import com.dalratix.idplus.device.internal.utils.AdvertisingIdStatus
import com.dalratix.idplus.device.internal.utils.DeviceUtils

/**
 * Collects the metadata a session window is opened with. The advertising id comes last and may
 * come from a background fetch; with it the metadata is whole and goes to onReady, on the main looper.
 */
internal class DeviceV2ViewModel(
    private val context: Context,
    private val deviceContext: String,
    private val viewport: ViewportSizeEvent?,
    private val onReady: (DeviceMetadata) -> Unit,
) {
    fun collect(manualAdId: String?) {
        DeviceUtils.resolveAdvertisingId(context, manualAdId, this)
    }

    fun onAdvertisingIdResult(id: String?, status: AdvertisingIdStatus) {
        onReady(
            DeviceMetadata(
                context = deviceContext,
                platform = "android",
                osVersion = Build.VERSION.SDK_INT,
                model = Build.MODEL,
                viewportWidth = viewport?.width,
                viewportHeight = viewport?.height,
                drmId = DeviceUtils.getDrmId(),
                isRooted = DeviceUtils.isDeviceRooted(),
                advertisingId = id,
                advertisingIdStatus = status,
            ),
        )
    }
}
