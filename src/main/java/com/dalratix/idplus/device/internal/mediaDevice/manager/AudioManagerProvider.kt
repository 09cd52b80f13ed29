/*
 * Lazily fetches the AudioManager system service and caches it for later calls. On API 23 and
 * above it builds one AudioDeviceMonitor around that manager during construction.
 */
package com.dalratix.idplus.device.internal.mediaDevice.manager

import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.utils.AndroidUtils

internal class AudioManagerProvider(private val context: Context) {

    private var cachedAudioManager: AudioManager? = null

    fun getAudioManager(): AudioManager? {
        // A null lookup result is not cached, so the next call queries the system service again.
        cachedAudioManager?.let { return it }
        return try {
            (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)
                .also { cachedAudioManager = it }
        } catch (e: Exception) {
            Logger.error(TAG, "Error getting AudioManager: ${e.localizedMessage}")
            null
        }
    }

    /**
     * This initializer runs after cachedAudioManager's own, because of declaration order, so the
     * lookup it makes here stays in the cache.
     */
    val audioDeviceMonitor: AudioDeviceMonitor? =
        if (AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.M) {
            AudioDeviceMonitor(audioManager = getAudioManager())
        } else {
            null
        }

    companion object {
        private const val TAG = "d"
    }
}
