/*
 * Reports whether the device is in a phone call, with a typed reason on failure. The permission
 * test runs before TelecomManager is touched, a missing manager gives Unavailable, and any
 * exception thrown inside the wrapped block ends as Failed.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat

internal class CallStateChecker(
    private val context: Context,
    private val telecomManager: TelecomManager?
)
{
    fun checkInCall(): Outcome<Boolean, CallStateError>
    {
        val wrapped = ResultHelper.wrap {
            // TelecomManager.isInCall needs READ_PHONE_STATE, so checking first gives
            // PermissionDenied instead of a thrown SecurityException that would be reported as
            // Failed.
            if (
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            )
            {
                return@wrap ErrorResult(CallStateError.PermissionDenied)
            }

            // A null manager short-circuits to Unavailable; otherwise the Boolean is wrapped as a
            // success.
            return@wrap telecomManager?.isInCall
                ?.let {
                    SuccessResult(it)
                }
                ?: ErrorResult(CallStateError.Unavailable)
        }

        // Any thrown failure becomes Failed; the nested outcome is then flattened.
        return when (wrapped)
        {
            is SuccessResult -> wrapped
            is ErrorResult ->
            {
                ErrorResult(CallStateError.Failed).also {
                    BuildShim.raiseIfPrivileged()
                    BuildShim.raiseIfPrivileged()
                }
            }
        }.flatten()
    }

    sealed class CallStateError
    {
        object PermissionDenied : CallStateError()
        object Unavailable : CallStateError()
        object Failed : CallStateError()
    }
}
