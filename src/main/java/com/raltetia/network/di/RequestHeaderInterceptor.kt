/*
 * Adds headers to each outgoing OkHttp request and then passes it on. Some are fixed JSON and SDK
 * values, and the rest come from the OS build, the device name, the injected app config and the
 * Android context's locale.
 */
package com.raltetia.network.di

import android.content.Context
import android.os.Build
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lint's API-level check is silenced because the newer locale call below is guarded by a runtime
 * version check.
 */
@Suppress("NewApi")
internal class RequestHeaderInterceptor constructor(
    private val mAppConfig: PartnerAppConfig,
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // newBuilder copies the original request, so its existing headers stay and each addHeader
        // below appends another value.
        var requestBuilder = chain.request().newBuilder()

        mAppConfig.let {
            requestBuilder.addHeader("Accept", "application/json")
            requestBuilder.addHeader("Content-Type", "application/json")
            requestBuilder.addHeader("rokt-sdk-version", "4.6.0")
            requestBuilder.addHeader("rokt-layout-schema-version", "2.1")
            requestBuilder.addHeader("rokt-os-type", "Android")
            requestBuilder.addHeader("rokt-os-version", Build.VERSION.RELEASE)
            // OkHttp rejects header values containing non-ASCII characters, so device and app
            // version text is stripped first.
            requestBuilder.addHeader("rokt-device-model", Utils.stripNonAscii(Utils.getDeviceName()))
            requestBuilder.addHeader("rokt-package-name", it.clientPackageName)
            requestBuilder.addHeader("rokt-package-version", Utils.stripNonAscii(it.appVersion))
            requestBuilder.addHeader("rokt-tag-id", it.roktTagId)
            requestBuilder.addHeader("rokt-sdk-framework-type", it.frameworkType)
            // Locale list is only available from API 24; older versions expose a single locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Only the first-preference locale is sent, in Locale.toString form such as
                // "en_US".
                requestBuilder.addHeader("rokt-ui-locale", context.resources.configuration.locales[0].toString())
            } else {
                requestBuilder.addHeader("rokt-ui-locale", context.resources.configuration.locale.toString())
            }
        }

        return chain.proceed(requestBuilder.build())

    }

}
