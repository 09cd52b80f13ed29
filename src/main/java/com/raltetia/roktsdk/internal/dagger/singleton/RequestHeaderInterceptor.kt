/*
 * Adds a fixed set of headers to every outgoing OkHttp request and then passes the rebuilt request
 * on down the chain. The headers are JSON content negotiation plus SDK, OS, device, app and locale
 * details, read from Android's Build values and from the injected module's appConfig. Device model
 * and app version are cut down to ASCII first. The UI locale is read one of two ways, depending on
 * the API level.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import android.os.Build

import com.raltetia.roktsdk.internal.util.Logger
import com.raltetia.roktsdk.internal.util.Utils

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class RequestHeaderInterceptor(
    private val logger: Logger,
    private val module: AppModule
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        logger.log("NETWORK", "LAUNCHING REQUEST")
        val original: Request = chain.request()
        val requestBuilder: Request.Builder = original.newBuilder()
        with(module) {
            // addHeader appends rather than replaces, so any header of the same name already on
            // the original request is kept alongside these.
            requestBuilder.addHeader("Accept", "application/json")
            requestBuilder.addHeader("Content-Type", "application/json")
            requestBuilder.addHeader("rokt-sdk-version", "4.6.0")
            requestBuilder.addHeader("rokt-os-type", "Android")
            requestBuilder.addHeader("rokt-os-version", Build.VERSION.RELEASE)
            // OkHttp rejects header values with characters outside printable ASCII, so the device
            // name is stripped; a null device name becomes "N/A".
            val model = Utils.deviceName?.let {
                Utils.stripNonAscii(it)
            } ?: "N/A"
            requestBuilder.addHeader("rokt-device-model", model)
            requestBuilder.addHeader("rokt-package-name", appConfig.clientPackageName)
            requestBuilder.addHeader(
                "rokt-package-version",
                Utils.stripNonAscii(appConfig.appVersion)
            )
            requestBuilder.addHeader("rokt-tag-id", appConfig.roktTagId)
            requestBuilder.addHeader(
                "rokt-sdk-framework-type",
                getFrameworkType(appConfig.frameworkType)
            )
            val locale: Locale
            // From API 24 the configuration holds a locale list, and its first entry is the
            // primary one. Older devices only expose the single deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = appConfig.application.resources.configuration.locales[0]
            } else {
                // Suppressing this warning because of compatibility with old device
                @Suppress("DEPRECATION")
                locale = appConfig.application.resources.configuration.locale
            }

            requestBuilder.addHeader("rokt-ui-locale", locale.toString())
        }
        // Request is immutable, so the builder's copy carrying the added headers is what goes on
        // to the next interceptor or the network.
        return chain.proceed(requestBuilder.build())
    }
}
