/*
 * Runs a caller-supplied changeListener when the audio device callback fires, but only while
 * monitoring is on. start builds the AudioDeviceChangeListener once and registers it with the
 * AudioManager, and sets isMonitoring from whether registration succeeded. stop unregisters the
 * same callback and clears the flag only if that succeeded.
 */
package com.dalratix.idplus.device.internal.mediaDevice.manager

import android.annotation.TargetApi
import android.media.AudioManager
import android.os.Build
import com.dalratix.idplus.device.internal.logger.Logger

class AudioDeviceMonitor(val audioManager: AudioManager?) {

    private var deviceCallback: AudioDeviceChangeListener? = null
    var changeListener: (() -> Unit)? = null

    var isMonitoring = false

    fun start() {
        if (isMonitoring) return

        try {
            if (audioManager == null) {
                Logger.error(TAG, "Failed to get AudioManager")
                return
            }

            if (deviceCallback == null) {
                deviceCallback = AudioDeviceChangeListener {
                    // Drops callbacks that arrive while isMonitoring is false, so changeListener
                    // does not run outside a started period.
                    if (isMonitoring) {
                        changeListener?.invoke()
                    }
                }
            }

            // registerCallback returns false when registration throws, so isMonitoring stays false
            // and a later start tries again.
            isMonitoring = registerCallback()
        } catch (e: Exception) {
            Logger.error(TAG, "Error starting audio device monitoring: ${e.localizedMessage}")
            return
        }
    }

    fun stop() {
        if (!isMonitoring) return

        try {
            if (audioManager != null && deviceCallback != null) {
                // If unregistering throws, isMonitoring stays true, so stop can be called again
                // and the listener keeps forwarding.
                if (unregisterCallback()) isMonitoring = false
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Error stopping audio device monitoring: ${e.localizedMessage}")
            return
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun registerCallback(): Boolean {
        try {
            // With a null handler, AudioManager delivers the callbacks on the main looper's
            // thread.
            audioManager?.registerAudioDeviceCallback(deviceCallback, /* handler = */ null)
        } catch (e: Exception) {
            Logger.error(TAG, "Error registering AudioDeviceCallback: ${e.localizedMessage}")
            return false
        }
        return true
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun unregisterCallback(): Boolean {
        try {
            audioManager?.unregisterAudioDeviceCallback(deviceCallback)
        } catch (e: Exception) {
            Logger.error(TAG, "Error unregistering AudioDeviceCallback: ${e.localizedMessage}")
            return false
        }

        return true
    }

    companion object {
        private const val TAG = "c"
    }
}
