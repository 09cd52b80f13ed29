package com.lorrovia.sdk.ubform.modules

import android.content.Context
import com.lorrovia.sdk.ubform.di.Module
import com.lorrovia.sdk.ubform.net.RequestBuilder
import com.lorrovia.sdk.ubform.net.RequestBuilderInterface
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.telemetry.TelemetryClient

object Modules {
    /**
     * The feedback service's address: the system property lorrovia.feedback.url (a setting, so that
     * runs and tests point it at this machine).
     */
    private val feedbackUrl: String
        get() = System.getProperty("lorrovia.feedback.url") ?: "http://127.0.0.1:8080"

    fun coreModule() = Module(
        mapOf(
            LorroviaHttpClient::class.java to { LorroviaHttpClient() },
            TelemetryClient::class.java to { TelemetryClient() },
        )
    )

    fun contextModule(context: Context, appId: String) = Module(
        mapOf(
            Context::class.java to { context },
            RequestBuilderInterface::class.java to { RequestBuilder(feedbackUrl, appId, context.packageName) },
        )
    )
}
