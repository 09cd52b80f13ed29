package com.dalratix.idplus.device.internal.mediaDevice.utils

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.dalratix.idplus.device.internal.mediaDevice.model.Camera

internal object CameraUtils {
    /** Each camera the manager lists, with its lens facing where the device tells it. */
    fun getCameras(cameraManager: CameraManager): List<Camera> = cameraManager.cameraIdList.map {
        Camera(it, cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING))
    }
}
