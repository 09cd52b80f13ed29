/*
 * Gathers the device signals into one JSON body, then posts it to the configured endpoint and its
 * fallbacks in list order, once per attempt, through the dialog factory. Each request comes from
 * reporter, which posts the same body to the given URL with no headers. The first answer that
 * carries data ends the loop, and its JSON gives the request and visitor ids.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.telephony.TelephonyManager
import com.zalmeza.android.fpjs_pro.Configuration
import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.NetworkUnavailableError
import com.zalmeza.android.fpjs_pro.ZalmeZaProResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects the device's signals, posts them to the configured server (then its fallbacks, for each
 * retry) and reads the visitor id from the answer. No answer from any server is a network error.
 */
internal class ResponseFetcherImpl(
    private val context: Context,
    private val configuration: Configuration,
    private val dialogFactory: DialogFactory
) : ResponseFetcher {

    override fun fetch(
        timeout: Long?,
        retries: Int?,
        tags: Map<String, Any?>,
        linkedId: String?
    ): Outcome<ZalmeZaProResponse, Error> {
        val signals = JSONObject()
        // Each signal sits under its own name, so a later signal with the same name replaces an
        // earlier one.
        collectSignals().forEach { signals.put(it.name, it.toJson()) }
        val body = mapOf("signals" to signals, "tags" to JSONObject(tags), "linkedId" to linkedId)
        val urls = listOf(configuration.endpointUrl) + configuration.fallbackEndpointUrls
        var data: ByteArray? = null
        // With retries null there is one pass; with retries = 2 the attempts are 0, 1 and 2, so
        // three passes over every URL.
        for (attempt in 0..(retries ?: 0)) {
            // Stops at the first URL whose dialog returns data, so later fallbacks are not
            // contacted in that pass.
            data = urls.firstNotNullOfOrNull { url ->
                dialogFactory.createDialog(
                    reporter(url, body), timeout?.toInt(), timeout?.toInt(),
                    DialogFactory.Callbacks.EmptyCallbackOne, DialogFactory.Callbacks.EmptyCallbackTwo
                ).data
            }
            if (data != null) break
        }
        // Null here means every URL in every pass gave no data.
        if (data == null) return ErrorResult(NetworkUnavailableError())
        return try {
            // A non-JSON answer or a missing id throws JSONException, which becomes an unknown
            // error.
            val json = JSONObject(String(data))
            SuccessResult(ZalmeZaProResponse(json.getString("requestId"), json.getString("visitorId")))
        } catch (e: JSONException) {
            ErrorResult(UnexpectedErrorFactory.makeUnknownError(e))
        }
    }

    private fun collectSignals(): List<Signal<*>> = listOf(
        StringGuard.fromString(AndroidIdReader(context.contentResolver).readAndroidId()),
        LongFormatter.fromLong(ProcessorCountSupplier().toLong()),
        NonEmptyStringMapper.map(ModelLambda.model()),
        StringValidator.validate(ManufacturerLambda.manufacturer()),
        NonEmptyStringChecker.check(PrimaryAbiSupplier()),
        StringResultMapper.fromResult(Offloader.useProxy {
            // When the lookup returns null, the !! throws inside useProxy, which keeps it as an
            // error outcome.
            SimOperatorLookup.Impl(CharTableHolder(context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager))()!!
        }),
        MapListMapper.toMapList(Offloader.useProxy { AppInfoSource(context.packageManager).installedApps() })
    )

    private fun reporter(url: String, body: Map<String, Any?>) = object : SignalReporter {
        override fun getHeaders(): Map<String, String> = emptyMap()
        // The chain is not read, so every URL gets the same body.
        override fun buildBody(chain: CertificateChain): Map<String, Any?> = body
        override fun getMethod(): ApiMethod = ApiMethod.Post
        override fun getEndpoint(): String = url
    }
}
