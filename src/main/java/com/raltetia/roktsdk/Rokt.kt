/*
 * Runs each execute as its own view model, kept in a shared map under a random execute id until
 * that placement closes. init builds one dependency graph and launches, on the main dispatcher, a
 * job that times the data source's init call and copies the returned client session timeout into
 * the shared settings object. execute waits for that job before it loads the layout, so no layout
 * request starts before init's call has ended. Overlay and bottom sheet effects from the view
 * model become activity launches that carry the execute id and plugin id, which the activity uses
 * to find the view model again in the map.
 */
package com.raltetia.roktsdk

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import com.raltetia.legacy.roktsdk.BuildConfig
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.internal.dagger.singleton.AppConfig
import com.raltetia.roktsdk.internal.dagger.singleton.AppModule
import com.raltetia.roktsdk.internal.dagger.singleton.DaggerAppComponent
import com.raltetia.roktsdk.ui.BottomSheetEffect
import com.raltetia.roktsdk.ui.OverlayEffect
import com.raltetia.roktsdk.ui.RoktPlacementActivity
import com.raltetia.roktsdk.ui.RoktViewModel
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The library's public entry: [init] once with the app's tag id, then [execute] a page's
 * placements; overlays and bottom sheets open in [RoktPlacementActivity]. The placement server's
 * address is the setting `rokt.base.url` (a system property), else the production server.
 */
object Rokt {
    /**
     * execute sends INIT_FAILED when called before init; the view model sends NETWORK_ERROR when
     * the layout request throws and FINISHED when a placement closes.
     */
    enum class UnloadReasons { NO_OFFERS, FINISHED, NETWORK_ERROR, NO_WIDGET, INIT_FAILED }

    enum class SdkFrameworkType { Android, Flutter, ReactNative, Cordova }

    /** What an execute reports to the app. */
    interface RoktCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
    }

    fun interface RoktEventListener {
        fun onEvent(event: RoktEvent)
    }

    /**
     * SupervisorJob keeps one failed coroutine, such as a throwing effect collector, from
     * cancelling the others, and the main dispatcher puts callbacks and activity starts on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Stays null until init runs; execute checks it to detect a missing init.
     */
    private var component: AppComponent? = null
    private var application: Application? = null
    private var initJob: Job? = null
    /**
     * Concurrent because entries are added by execute and removed by a view model's onClosed,
     * while the activity reads them by execute id.
     */
    internal val viewModels = ConcurrentHashMap<String, RoktViewModel>()

    fun init(roktTagId: String, appVersion: String, application: Application) {
        // Retrofit needs a base URL ending in "/", so the fallback appends one; a property value
        // is used exactly as given.
        val baseUrl = System.getProperty("rokt.base.url") ?: "${BuildConfig.base_uri}/"
        val appComponent = DaggerAppComponent.builder()
            .appModule(
                AppModule(
                    AppConfig(application, roktTagId, appVersion, application.packageName, SdkFrameworkType.Android, baseUrl)
                )
            ).build()
        // A second init replaces the graph, application and init job; view models made earlier
        // keep the objects of the old graph.
        component = appComponent
        this.application = application
        initJob = scope.launch {
            val timings = appComponent.timingsRepository()
            timings.setInitStartTime()
            // A failed init call is swallowed, so the end time is still recorded and the settings
            // keep their default session timeout.
            runCatching { appComponent.dataSource().init() }
                .onSuccess { appComponent.sdkConfig().setClientSessionTimeoutMilliseconds(it.clientSessionTimeoutMilliseconds) }
            timings.setInitEndTime()
        }
    }

    /**
     * Requests the layout of [viewName] with the app's [attributes]; [callback] and [eventListener]
     * hear of loading, showing, closing and failures.
     */
    fun execute(
        viewName: String,
        attributes: Map<String, String>,
        callback: RoktCallback? = null,
        eventListener: RoktEventListener? = null
    ) {
        // Before init the app only hears onUnload with INIT_FAILED; no listener event is sent and
        // nothing is stored.
        val appComponent = component ?: run {
            callback?.onUnload(UnloadReasons.INIT_FAILED)
            return
        }
        val executeId = UUID.randomUUID().toString()
        // onClosed removes this execute's entry, so a placement activity started later with the
        // same id finds nothing and finishes at once.
        val viewModel = RoktViewModel(
            viewName, attributes, callback, appComponent.dataSource(), appComponent.sessionStore(),
            appComponent.timingsRepository(), onClosed = { viewModels.remove(executeId) }
        )
        eventListener?.let { viewModel.roktEventListeners.add(it) }
        // Masks uiMode down to its night bits; with no application the value is null and dark mode
        // stays false.
        val nightMode = application?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        viewModel.isDarkModeEnabled.set(nightMode == Configuration.UI_MODE_NIGHT_YES)
        viewModels[executeId] = viewModel
        // Each effect starts one activity; FLAG_ACTIVITY_NEW_TASK is needed because the start
        // comes from the Application context rather than an Activity.
        scope.launch {
            viewModel.effects.collect { effect ->
                val plugin = when (effect) {
                    is OverlayEffect -> effect.plugin
                    is BottomSheetEffect -> effect.plugin
                }
                // Without an application the effect is dropped and no screen opens.
                val app = application ?: return@collect
                app.startActivity(
                    Intent(app, RoktPlacementActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(RoktPlacementActivity.EXTRA_EXECUTE_ID, executeId)
                        .putExtra(RoktPlacementActivity.EXTRA_PLUGIN_ID, plugin.id)
                )
            }
        }
        scope.launch {
            // Joining the init job delays the layout request until init's call has succeeded or
            // failed.
            initJob?.join()
            viewModel.loadLayout()
        }
    }
}
