/*
 * Takes a snapshot of cameras, audio inputs and audio outputs on each handleChange call. It emits
 * the snapshot through a MediaDeviceProducer only when the sets of device ids differ from the last
 * emitted one. After an emission it starts the audio device monitor, if one exists, with a
 * listener that calls handleChange again with AVAILABILITY_CHANGED, so later device changes
 * produce new snapshots.
 */
package com.dalratix.idplus.device.internal.mediaDevice.manager

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import com.dalratix.idplus.device.internal.input.producer.MediaDeviceProducer
import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.mediaDevice.model.Camera
import com.dalratix.idplus.device.internal.mediaDevice.model.ChangeReason
import com.dalratix.idplus.device.internal.mediaDevice.model.MediaDeviceEvent
import com.dalratix.idplus.device.internal.mediaDevice.utils.CameraUtils
import com.dalratix.idplus.device.internal.thread.DalratixEventThread

internal class MediaDeviceMonitor(private val context: Context, dalratixThread: DalratixEventThread) {

    /**
     * The last emitted snapshot. It is null until the first call, which therefore always emits.
     */
    private var lastEvent: MediaDeviceEvent? = null

    private val audioDeviceManager = AudioManagerProvider(context)
    val eventProducer = MediaDeviceProducer(dalratixThread)

    init {
        eventProducer.enabled = true
    }

    fun handleChange(reason: ChangeReason): MediaDeviceEvent {
        val currentEvent = MediaDeviceEvent(
            cameras = getCameras(),
            audioInputs = audioDeviceManager.getAudioManager()?.let { AudioDeviceQuery.getAudioInputs(it) } ?: emptyList(),
            audioOutputs = audioDeviceManager.getAudioManager()?.let { AudioDeviceQuery.getAudioOutputs(it) } ?: emptyList(),
            reason = reason,
            timestamp = SystemClock.uptimeMillis()
        )

        // Only the sets of device ids count as a change, not their order
        val hasChanged = lastEvent?.let {
            // Example: previous camera ids ["1","0"] and current ["0","1"] sort to the same list,
            // so nothing changes. Adding "2" makes them differ. Only ids are compared, so a new
            // name or type under the same id is not a change.
            currentEvent.cameras.map { cam -> cam.id }.sorted() != it.cameras.map { cam -> cam.id }.sorted() ||
                currentEvent.audioInputs.map { input -> input.id }.sorted() != it.audioInputs.map { input -> input.id }.sorted() ||
                currentEvent.audioOutputs.map { output -> output.id }.sorted() != it.audioOutputs.map { output -> output.id }.sorted()
        } ?: true

        if (hasChanged) {
            lastEvent = currentEvent
            eventProducer.emit(currentEvent)

            // The monitor is started only when it exists (API 23 and above), has a manager and is
            // not already monitoring. Because a failed registration leaves isMonitoring false,
            // each later emitted change tries to start it again.
            audioDeviceManager.audioDeviceMonitor?.apply {
                if (audioManager != null && !isMonitoring) {
                    changeListener = { handleChange(ChangeReason.AVAILABILITY_CHANGED) }
                    start()
                }
            }
        }

        // When nothing changed, this returns the earlier snapshot, so the caller sees its old
        // reason and timestamp rather than the current ones.
        return lastEvent ?: currentEvent
    }

    /**
     * Returns an empty list when CAMERA_SERVICE is not a CameraManager or when collecting throws.
     */
    fun getCameras(): List<Camera> {
        try {
            val cameraManager =
                context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return emptyList()
            return CameraUtils.getCameras(cameraManager)
        } catch (e: Exception) {
            Logger.error(
                "g",
                "Error collecting camera info: ${e.localizedMessage}"
            )
        }
        return emptyList()
    }
}
