package com.zalmeza.android.fpjs_pro

import android.content.Context
import com.zalmeza.android.fpjs_pro_internal.FingerprintClient

/** The SDK's public entry: makes a [FingerprintClient] for an app's context and configuration. */
object ZalmeZaFactory {
    @JvmStatic
    fun getInstance(context: Context, configuration: Configuration): FingerprintClient =
        FingerprintClient(context.applicationContext, configuration)
}
