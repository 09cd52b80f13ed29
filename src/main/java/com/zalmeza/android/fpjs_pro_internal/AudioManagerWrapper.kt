package com.zalmeza.android.fpjs_pro_internal

import android.media.AudioManager
import android.text.TextUtils
import android.view.ViewConfiguration
import java.lang.reflect.Method

internal class AudioManagerWrapper(
    private val audioManager: AudioManager?,
) {
    sealed class ModeError {
        object Ready : ModeError()
        object Failed : ModeError()
    }

    /**
     * A null AudioManager gives ErrorResult(ModeError.Ready), not Failed; ModeError.Failed comes only
     * from an error reported by the runner.
     */
    fun getAudioMode(): Outcome<Int, ModeError> {
        val block: () -> Outcome<Int, ModeError.Ready> = {
            if (audioManager == null) {
                ErrorResult(ModeError.Ready)
            } else {
                SuccessResult(audioManager.mode)
            }
        }
        // The runner is resolved and invoked reflectively; an exception it throws is unwrapped to its cause.
        @Suppress("UNCHECKED_CAST")
        val runResult = try {
            // The cached Method is looked up by id first and only resolved when that lookup
            // returns null.
            val method = (MethodResolver.getCached(994828192) ?: MethodResolver.resolve(
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                TextUtils.indexOf("", '0', 0, 0) + 223,
                (ViewConfiguration.getPressedStateDuration() shr 16) + 51,
                583675686,
                false,
                "setPivotYN16904",
                arrayOf(java.lang.Long.TYPE, Function0::class.java, Integer.TYPE, Any::class.java)
            )) as Method
            method.invoke(null, 0L, block, 1, null) as Outcome<Outcome<Int, ModeError>, Throwable>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The runner's Throwable is dropped and replaced by ModeError.Failed. A success still wraps
        // the block's own Result, and the two levels are then flattened into one.
        val mapped: Outcome<Outcome<Int, ModeError>, ModeError> = when (runResult) {
            is SuccessResult -> runResult
            is ErrorResult -> ErrorResult(ModeError.Failed)
        }
        return mapped.flatten()
    }

}
