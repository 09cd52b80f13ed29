/*
 * Looks up the system audio service through the application context held since construction, as a
 * function that takes a timeout context.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.media.AudioManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class AudioManagerProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> AudioManager? {
    override fun invoke(context: SafeWithTimeoutProContext): AudioManager? = run {
        // The safe cast gives null rather than throwing when the service is absent.
        appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
}
