/*
 * Builds lists of AudioInput and AudioOutput models from an AudioManager. On API 23 and above it
 * enumerates devices with getDevices and maps each AudioDeviceInfo through the toAudioInputType or
 * toAudioOutputType extension, keeping the platform device id. Below that it reads deprecated
 * boolean flags such as speakerphone, wired headset, SCO and A2DP, and numbers the active ones by
 * position. Errors are logged and turned into an empty list or false instead of being thrown.
 */
package com.dalratix.idplus.device.internal.mediaDevice.manager

import android.annotation.TargetApi
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.mediaDevice.model.AudioInput
import com.dalratix.idplus.device.internal.mediaDevice.model.AudioInputType
import com.dalratix.idplus.device.internal.mediaDevice.model.AudioOutput
import com.dalratix.idplus.device.internal.mediaDevice.model.AudioOutputType
import com.dalratix.idplus.device.internal.utils.AndroidUtils

internal object AudioDeviceQuery {

    private const val TAG = "e"

    /**
     * Example below API 23: with SCO and a wired headset both on, the result is BLUETOOTH_SCO with
     * id "0" and WIRED_HEADSET with id "1". If only the headset is on, it gets id "0", so these
     * ids depend on which flags are set.
     */
    fun getAudioInputs(audioManager: AudioManager): List<AudioInput> {
        try {
            return if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
                // A null array from getDevices raises a NullPointerException here, which the catch
                // below turns into an empty list.
                audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)!!.map {
                    AudioInput(
                        id = it.id.toString(),
                        name = it.productName?.toString(),
                        type = it.toAudioInputType()
                    )
                }
            } else {
                // Without device enumeration, ids are the positions in this list
                listOfNotNull(
                    if (isScoActive(audioManager)) AudioInputType.BLUETOOTH_SCO else null,
                    if (isWiredHeadsetActive(audioManager)) AudioInputType.WIRED_HEADSET else null
                ).mapIndexed { index, type ->
                    AudioInput(
                        id = index.toString(),
                        name = null,
                        type = type
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Error getting audio inputs: ${e.message}")
            return emptyList()
        }
    }

    /**
     * The fallback order is wired headset, speaker, SCO, then A2DP. For example, with speakerphone
     * and A2DP on, the result is BUILT_IN_SPEAKER with id "0" and BLUETOOTH_A2DP with id "1".
     */
    fun getAudioOutputs(audioManager: AudioManager): List<AudioOutput> {
        try {
            return if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
                audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)!!.map {
                    AudioOutput(
                        id = it.id.toString(),
                        name = it.productName?.toString(),
                        type = it.toAudioOutputType()
                    )
                }
            } else {
                // Without device enumeration, ids are the positions in this list
                listOfNotNull(
                    if (isWiredHeadsetActive(audioManager)) AudioOutputType.WIRED_HEADSET else null,
                    if (isSpeakerphoneActive(audioManager)) AudioOutputType.BUILT_IN_SPEAKER else null,
                    if (isScoActive(audioManager)) AudioOutputType.BLUETOOTH_SCO else null,
                    if (isA2dpActive(audioManager)) AudioOutputType.BLUETOOTH_A2DP else null
                ).mapIndexed { index, type ->
                    AudioOutput(
                        id = index.toString(),
                        name = null,
                        type = type
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Error getting audio outputs: ${e.message}")
            return emptyList()
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    @Suppress("DEPRECATION")
    fun AudioDeviceInfo.toAudioInputType(): AudioInputType {
        // A device that is not a source is still listed, but its type is UNKNOWN.
        if (!isSource) return AudioInputType.UNKNOWN

        val sdk = Build.VERSION.SDK_INT
        return when (type) {
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> AudioInputType.WIRED_HEADSET
            AudioDeviceInfo.TYPE_LINE_ANALOG, AudioDeviceInfo.TYPE_LINE_DIGITAL -> AudioInputType.LINE_IN
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> AudioInputType.BLUETOOTH_SCO
            AudioDeviceInfo.TYPE_USB_DEVICE -> AudioInputType.USB_DEVICE
            AudioDeviceInfo.TYPE_USB_ACCESSORY -> AudioInputType.USB_ACCESSORY
            AudioDeviceInfo.TYPE_BUILTIN_MIC -> AudioInputType.BUILT_IN_MIC
            AudioDeviceInfo.TYPE_FM_TUNER -> AudioInputType.FM_TUNER
            AudioDeviceInfo.TYPE_TELEPHONY -> AudioInputType.TELEPHONY
            AudioDeviceInfo.TYPE_IP -> AudioInputType.IP
            AudioDeviceInfo.TYPE_BUS -> AudioInputType.BUS
            AudioDeviceInfo.TYPE_REMOTE_SUBMIX -> AudioInputType.REMOTE_SUBMIX
            else -> when {
                // Types added in later API levels are matched only when SDK_INT reaches that
                // level. Otherwise they fall through to UNKNOWN.
                sdk >= Build.VERSION_CODES.O && type == AudioDeviceInfo.TYPE_USB_HEADSET -> AudioInputType.USB_HEADSET
                // A BLE headset maps to BLUETOOTH_HEADSET on the input side. The output mapping
                // uses BLUETOOTH_LE_HEADSET for the same device type.
                sdk >= Build.VERSION_CODES.S && type == AudioDeviceInfo.TYPE_BLE_HEADSET -> AudioInputType.BLUETOOTH_HEADSET
                else -> AudioInputType.UNKNOWN
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.R)
    @Suppress("DEPRECATION")
    fun AudioDeviceInfo.toAudioOutputType(): AudioOutputType {
        // A device that is not a sink is still listed, but its type is UNKNOWN.
        if (!isSink) return AudioOutputType.UNKNOWN

        val sdk = Build.VERSION.SDK_INT
        return when (type) {
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioOutputType.BUILT_IN_EARPIECE
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioOutputType.BUILT_IN_SPEAKER
            // TYPE_BUILTIN_SPEAKER_SAFE is reported as BUILT_IN_SPEAKER only on API 30 and above,
            // and as UNKNOWN below that.
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> if (sdk >= Build.VERSION_CODES.R) AudioOutputType.BUILT_IN_SPEAKER else AudioOutputType.UNKNOWN
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> AudioOutputType.WIRED_HEADSET
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> AudioOutputType.WIRED_HEADPHONES
            AudioDeviceInfo.TYPE_LINE_ANALOG, AudioDeviceInfo.TYPE_LINE_DIGITAL -> AudioOutputType.LINE_OUT
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> AudioOutputType.BLUETOOTH_SCO
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> AudioOutputType.BLUETOOTH_A2DP
            AudioDeviceInfo.TYPE_HDMI -> AudioOutputType.HDMI
            AudioDeviceInfo.TYPE_USB_DEVICE -> AudioOutputType.USB_DEVICE
            AudioDeviceInfo.TYPE_USB_ACCESSORY -> AudioOutputType.USB_ACCESSORY
            AudioDeviceInfo.TYPE_FM -> AudioOutputType.FM
            AudioDeviceInfo.TYPE_IP -> AudioOutputType.IP
            AudioDeviceInfo.TYPE_BUS -> AudioOutputType.BUS
            AudioDeviceInfo.TYPE_TELEPHONY -> AudioOutputType.TELEPHONY
            else -> when {
                // Later-API output types are gated by SDK_INT in the same way as the input
                // mapping. For example, a hearing aid is recognised only from API 28.
                sdk >= Build.VERSION_CODES.O && type == AudioDeviceInfo.TYPE_USB_HEADSET -> AudioOutputType.USB_HEADSET
                sdk >= Build.VERSION_CODES.P && type == AudioDeviceInfo.TYPE_HEARING_AID -> AudioOutputType.HEARING_AID
                sdk >= Build.VERSION_CODES.S && type == AudioDeviceInfo.TYPE_BLE_HEADSET -> AudioOutputType.BLUETOOTH_LE_HEADSET
                sdk >= Build.VERSION_CODES.S && type == AudioDeviceInfo.TYPE_BLE_SPEAKER -> AudioOutputType.BLUETOOTH_LE_SPEAKER
                sdk >= Build.VERSION_CODES.TIRAMISU && type == AudioDeviceInfo.TYPE_BLE_BROADCAST -> AudioOutputType.BLUETOOTH_LE_BROADCAST
                else -> AudioOutputType.UNKNOWN
            }
        }
    }

    /**
     * Each of these probes reads one deprecated AudioManager flag and returns false if the read
     * throws, so that device is left out of the fallback list.
     */
    @Suppress("DEPRECATION")
    fun isSpeakerphoneActive(manager: AudioManager): Boolean {
        return try {
            manager.isSpeakerphoneOn
        } catch (e: Exception) {
            Logger.error(TAG, "Error checking speakerphone: ${e.message}")
            false
        }
    }

    @Suppress("DEPRECATION")
    fun isWiredHeadsetActive(manager: AudioManager): Boolean {
        return try {
            manager.isWiredHeadsetOn
        } catch (e: Exception) {
            Logger.error(TAG, "Error checking wired headset: ${e.message}")
            false
        }
    }

    @Suppress("DEPRECATION")
    fun isScoActive(manager: AudioManager): Boolean {
        return try {
            manager.isBluetoothScoOn
        } catch (e: Exception) {
            Logger.error(TAG, "Error checking Bluetooth SCO: ${e.message}")
            false
        }
    }

    @Suppress("DEPRECATION")
    fun isA2dpActive(manager: AudioManager): Boolean {
        return try {
            manager.isBluetoothA2dpOn
        } catch (e: Exception) {
            Logger.error(TAG, "Error checking Bluetooth A2DP: ${e.message}")
            false
        }
    }
}
