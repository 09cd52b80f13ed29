/*
 * Resubmits stored feedback while a network is connected. onCreate layers the core and context
 * modules over the registry and registers a receiver for connectivity broadcasts. When a broadcast
 * reports a connected or connecting network, every pending payload from RetryDatabase gets its own
 * coroutine and FeedbackSubmitter call. Each payload that succeeds is removed from the queue. The
 * HTTP client, request builder and telemetry client come from ServiceDelegate lambdas that read
 * registry, so they depend on the registry that onCreate sets up.
 */
package com.lorrovia.sdk.ubform.net

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.IBinder
import com.lorrovia.sdk.ubform.net.http.LorroviaHttpClient
import com.lorrovia.sdk.ubform.telemetry.TelemetryClient
import com.lorrovia.sdk.ubform.database.RetryDatabase
import com.lorrovia.sdk.ubform.di.Registry
import com.lorrovia.sdk.ubform.di.RegistryOwner
import com.lorrovia.sdk.ubform.di.ServiceDelegate
import com.lorrovia.sdk.ubform.logging.Logger
import com.lorrovia.sdk.ubform.modules.Modules
import com.lorrovia.sdk.ubform.submission.FeedbackSubmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class FeedbackResubmissionService : Service(), RegistryOwner {

    private val submitAction = "com.lorrovia.sdk.ubform.net.action.SUBMIT"
    /**
     * SupervisorJob keeps one failed submission from cancelling the others launched in the same
     * scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private var connectivityReceiver: BroadcastReceiver? = null

    private val httpClientDelegate = ServiceDelegate {
        registry.get(LorroviaHttpClient::class.java)
    }
    private val httpClient by httpClientDelegate
    private val requestBuilderDelegate = ServiceDelegate {
        registry.get(RequestBuilderInterface::class.java)
    }
    private val requestBuilder by requestBuilderDelegate
    private val telemetryClientDelegate = ServiceDelegate {
        registry.get(TelemetryClient::class.java)
    }
    private val telemetryClient by telemetryClientDelegate

    private fun createSubmitIntent(context: Context): Intent {
        val intent = Intent(context, FeedbackResubmissionService::class.java)
        intent.action = submitAction
        return intent
    }

    /**
     * Returns as soon as the coroutines are launched, so stopSelf is reached without waiting for
     * any submission to finish.
     */
    private fun submitRetryable() {
        val database = RetryDatabase.getInstance(this)
        val pending = database.pendingMessages()
        Logger.instance.info("Handle submit retryable size: ${pending.size}")
        val feedbackSubmitter = FeedbackSubmitter(httpClient, requestBuilder, telemetryClient)
        pending.forEach { payload ->
            Logger.instance.info("Handle submit retrying ${payload.id}")
            scope.launch {
                // An error is only logged and the payload stays in the database for the next
                // connectivity event; each value that is collected removes the payload by id.
                feedbackSubmitter.submit(payload)
                    .catch { error ->
                        Logger.instance.error("Submit feedback encountered an error. ${error.localizedMessage}")
                    }.collect {
                        Logger.instance.info("Submit feedback succeeded")
                        removeFromRetryQueue(payload.id)
                    }
            }
        }
        stopSelf()
    }

    private fun removeFromRetryQueue(id: String) {
        val database = RetryDatabase.getInstance(this)
        database.remove(id)
        Logger.instance.info("$id Removed from retry queue")
    }

    /**
     * Builds an explicit intent for this service with the submit action and starts it through the
     * given context.
     */
    fun startResubmission(context: Context) {
        context.startService(createSubmitIntent(context))
    }

    /**
     * Starts empty; onCreate replaces it with a registry built from the new modules and the
     * previous registry.
     */
    override var registry = Registry(emptyList())

    override fun onCreate() {
        super.onCreate()
        val newModules = listOf(
            Modules.coreModule(),
            Modules.contextModule(baseContext, "")
        )
        registry = Registry(newModules, registry)

        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                // activeNetworkInfo is null when there is no default network, and that case is
                // logged as offline.
                if (networkInfo != null && (networkInfo.isConnectedOrConnecting)) {
                    submitRetryable()
                    Logger.instance.info("online")
                } else {
                    Logger.instance.info("offline")
                }
            }
        }
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(connectivityReceiver)
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // onCreate has already registered the receiver before any start command arrives.
        // Registering again for the sticky connectivity broadcast makes the system send the last
        // connectivity state, so each start runs the connectivity check again.
        unregisterReceiver(connectivityReceiver)
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        return super.onStartCommand(intent, flags, startId)
    }
}
