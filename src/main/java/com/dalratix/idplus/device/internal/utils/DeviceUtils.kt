/*
 * Gathers device signals: a DRM-backed device identifier, a root check and the advertising ID.
 * Advertising-ID resolution runs cheap synchronous checks in priority order (manual value, library
 * presence, permission). When one of them applies, it reports to the view model and returns at
 * once. Otherwise it hands fetchAdvertisingIdInfo to BackgroundExecutor, whose success and error
 * callbacks report back.
 */
package com.dalratix.idplus.device.internal.utils

import android.content.Context
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.Build
import android.util.Base64
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.dalratix.idplus.device.internal.common.utils.CommonUtils
import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.permission.AppPermission
import com.dalratix.idplus.device.internal.permission.PermissionChecker
import com.dalratix.idplus.device.internal.thread.BackgroundExecutor
import com.dalratix.idplus.device.internal.viewModel.deviceV2.DeviceV2ViewModel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.Callable

internal object DeviceUtils {
    /**
     * Fixed scheme UUID, used both to test support and to open the MediaDrm session.
     */
    val DRM_SCHEME_UUID = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)

    /**
     * Returns the scheme's device unique ID property as unwrapped Base64, or null when the scheme
     * is unsupported or any step throws; failures are only logged.
     */
    fun getDrmId(): String? {
        try {
            if (MediaDrm.isCryptoSchemeSupported(DRM_SCHEME_UUID)) {
                try {
                    val wvDrm = MediaDrm(DRM_SCHEME_UUID)
                    try {
                        val wvId = wvDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
                        return Base64.encodeToString(wvId, Base64.NO_WRAP)
                    } finally {
                        // The session is released on every exit, including when reading the
                        // property throws.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            wvDrm.release()
                        } else {
                            wvDrm.release()
                        }
                    }
                } catch (e: UnsupportedSchemeException) {
                    Logger.d("DeviceUtils", "getDrmId: $e")
                } catch (e: Exception) {
                    Logger.d("DeviceUtils", "getDrmId: $e")
                }
            }
        } catch (e: Exception) {
            // This outer catch covers isCryptoSchemeSupported itself throwing, which the inner
            // handlers do not reach.
            Logger.d("DeviceUtils", "getDrmId: isCryptoSchemeSupported failed - $e")
        }

        return null
    }


    /**
     * Runs which for su and returns true when it prints at least one line; any failure, including
     * a missing which binary, yields false.
     */
    fun isDeviceRooted(): Boolean {
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            reader.readLine() != null
        } catch (e: Throwable) {
            Logger.d("DeviceUtils", "could not fetch process $e")
            return false
        } finally {
            // Destroys the child process whether or not reading succeeded.
            process?.destroy()
        }
    }

    fun resolveAdvertisingId(
        context: Context,
        manualAdId: String?,
        callback: DeviceV2ViewModel
    ) {
        // Manual advertising ID takes priority
        if (!manualAdId.isNullOrBlank()) {
            callback.onAdvertisingIdResult(id = manualAdId, status = AdvertisingIdStatus.MANUAL)
            return
        }

        // Check if Google Play Ads Identifier is available
        if (!CommonUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) {
            Logger.d("DeviceUtils", "DeviceAdvertisingId: Ads Identifier class not found.")
            callback.onAdvertisingIdResult(id = null, status = AdvertisingIdStatus.NO_LIBRARY)
            return
        }

        // Permission check for apps targeting SDK >= 33
        val targetSdk = CommonUtils.getTargetSdkVersion(context)
        // AD_ID permission is required only when the target SDK is 33 or higher; for example,
        // targetSdk 32 skips this check entirely.
        if (targetSdk >= Build.VERSION_CODES.TIRAMISU && !PermissionChecker.isGranted(AppPermission.AD_ID, context)) {
            Logger.d("DeviceUtils", "DeviceAdvertisingId: missing AD_ID permission (targetSdk=$targetSdk)")
            callback.onAdvertisingIdResult(id = null, status = AdvertisingIdStatus.NO_PERMISSION)
            return
        }

        // Fetch on a background thread
        BackgroundExecutor.submit(
            Callable { fetchAdvertisingIdInfo(context) },
            AdvertisingIdSuccessCallback(callback),
            AdvertisingIdErrorCallback(callback),
        )
    }

    fun fetchAdvertisingIdInfo(
        context: Context
    ): Pair<String?, AdvertisingIdStatus> {
        // Limit-ad-tracking hides the id as TRACKING_LIMITED; missing Play Services and every
        // other Exception map to OTHER with a null id, so exceptions are not propagated.
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (info.isLimitAdTrackingEnabled) {
                Pair(null, AdvertisingIdStatus.TRACKING_LIMITED)
            } else {
                Pair(info.id, AdvertisingIdStatus.AVAILABLE)
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.d("DeviceUtils", "DeviceAdvertisingId: Google Play Services not available: $e")
            Pair(null, AdvertisingIdStatus.OTHER)
        } catch (e: Exception) {
            Logger.d("DeviceUtils", "DeviceAdvertisingId: error fetching Advertising ID: $e")
            Pair(null, AdvertisingIdStatus.OTHER)
        }
    }
}
