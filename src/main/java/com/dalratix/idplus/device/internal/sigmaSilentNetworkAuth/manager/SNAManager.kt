/*
 * Runs silent network authentication on the background pool with a 30-second limit. run starts the
 * request on the server, opens the returned URL, and reports the resulting status back under the
 * request id. The server's answers are mapped into an SNAOutcome, which onResult receives.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.manager

import android.content.Context
import android.net.ConnectivityManager
import com.dalratix.idplus.device.error.SilentNetworkAuthError
import com.dalratix.idplus.device.internal.api.ApiProvider
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.CompleteSNARequestBody
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAFailure
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAOutcome
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAStatus
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNASuccess
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.StartSNARequestBody
import com.dalratix.idplus.device.internal.thread.BackgroundExecutor
import okhttp3.Request
import retrofit2.Response
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Silent network authentication: the server opens a request for the mobile number and names a URL;
 * the device opens that URL over its cellular network, where the carrier can see the line, and
 * reports how that went; the server answers whether the number was verified.
 */
internal class SNAManager(private val context: Context, private val apiProvider: ApiProvider) {
    @Volatile
    var mobileNumber = ""

    fun authenticate(token: String, sessionId: String, onResult: (SNAOutcome) -> Unit) {
        // Read once here, so a number changed while the task runs does not affect this attempt.
        val number = mobileNumber
        BackgroundExecutor.submit(
            task = Callable<SNAOutcome?> { run(token, sessionId, number) },
            timeout = 30L,
            timeUnit = TimeUnit.SECONDS,
            onComplete = { onResult(it ?: SNAFailure(SilentNetworkAuthError.UnknownError, null)) },
            onError = { onResult(SNAFailure(SilentNetworkAuthError.UnknownError, it.cause?.message ?: it.message)) },
        )
    }

    private fun run(token: String, sessionId: String, number: String): SNAOutcome {
        val api = apiProvider.getOrCreateSessionApi()
        val start = api.startSNA(token, sessionId, StartSNARequestBody(number)).execute()
        // A start reply without a body, such as any non-2xx reply, ends the flow without opening
        // the URL.
        val request = start.body() ?: return failure(start)
        val status = openOverCellular(request.snaUrl)
        // The status is reported even when it is not SUCCESS, so the server learns how opening the
        // URL went.
        val complete = api.completeSNA(token, request.snaRequestId, CompleteSNARequestBody(status.toString())).execute()
        return complete.body()?.let { SNASuccess(it) } ?: failure(complete)
    }

    private fun failure(response: Response<*>): SNAFailure {
        // Only 401 is told apart; for example, a 500 becomes UnknownError with the response's
        // reason phrase.
        val error = if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) SilentNetworkAuthError.UnAuthorizedError else SilentNetworkAuthError.UnknownError
        return SNAFailure(error, response.message())
    }

    @Suppress("DEPRECATION")
    private fun openOverCellular(url: String): SNAStatus {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        // On Wi-Fi or with no connection the URL is never opened, and this status goes to the
        // server instead.
        if (info == null || !info.isConnected || info.type != ConnectivityManager.TYPE_MOBILE) {
            return SNAStatus.CELLULAR_NETWORK_NOT_AVAILABLE
        }
        return try {
            apiProvider.client.newCall(Request.Builder().url(url).build()).execute().use {
                // SUCCESS needs both a 2xx status and a non-empty body; use closes the response
                // either way.
                if (it.isSuccessful && it.body?.string().orEmpty().isNotEmpty()) SNAStatus.SUCCESS else SNAStatus.NO_RESULT_FROM_THE_URL
            }
        } catch (e: IOException) {
            // Timeouts and connection failures become a status instead of failing the whole flow.
            SNAStatus.NETWORKING_ERROR
        }
    }
}
