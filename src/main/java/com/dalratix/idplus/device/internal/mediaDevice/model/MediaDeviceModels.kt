/*
 * Snapshot types for cameras and audio devices. Each device keeps its system id, an optional name
 * or lens facing, and a type from these enums. MediaDeviceEvent bundles all three lists with a
 * reason and a timestamp.
 */
package com.dalratix.idplus.device.internal.mediaDevice.model

// The media device snapshot MediaDeviceMonitor posts: cameras and audio devices, with why it was taken.

data class Camera(val id: String, val facing: Int?)

enum class AudioInputType {
    WIRED_HEADSET, LINE_IN, BLUETOOTH_SCO, USB_DEVICE, USB_ACCESSORY, BUILT_IN_MIC, FM_TUNER, TELEPHONY, IP, BUS,
    REMOTE_SUBMIX, USB_HEADSET, BLUETOOTH_HEADSET, UNKNOWN
}

enum class AudioOutputType {
    BUILT_IN_EARPIECE, BUILT_IN_SPEAKER, WIRED_HEADSET, WIRED_HEADPHONES, LINE_OUT, BLUETOOTH_SCO, BLUETOOTH_A2DP, HDMI,
    USB_DEVICE, USB_ACCESSORY, FM, IP, BUS, TELEPHONY, USB_HEADSET, HEARING_AID, BLUETOOTH_LE_HEADSET,
    BLUETOOTH_LE_SPEAKER, BLUETOOTH_LE_BROADCAST, UNKNOWN
}

data class AudioInput(val id: String, val name: String?, val type: AudioInputType)

data class AudioOutput(val id: String, val name: String?, val type: AudioOutputType)

/**
 * Says whether a snapshot was taken as a session began or after the set of devices changed.
 */
enum class ChangeReason { SESSION_STARTED, AVAILABILITY_CHANGED }

data class MediaDeviceEvent(
    val cameras: List<Camera>,
    val audioInputs: List<AudioInput>,
    val audioOutputs: List<AudioOutput>,
    val reason: ChangeReason,
    val timestamp: Long,
)
