/*
 * Sets up the application process once at start: it starts the Koin dependency graph, then
 * configures crash reporting, remote-config defaults, attribution, messaging, debug tools,
 * lifecycle callbacks and Bundle-size logging. Each setup step runs inside its own named Firebase
 * Performance trace, and those traces are nested inside the one for onCreate. The collaborators
 * are fetched lazily from Koin, so startKoin has to run before any of them is read. The Rx
 * subscription for auto-like goes into one CompositeDisposable, which onTerminate disposes before
 * it stops Koin. The companion lets callers reach this instance from any Context.
 */
package com.lordemex.ramen

import android.app.Application
import android.content.Context
import android.os.Build
import braze.BrazeImageLoader
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.events.SimpleValueCallback
import com.braze.models.outgoing.AttributionData
import com.braze.Braze
import com.braze.BrazeUser
import com.bumptech.glide.Glide
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.gu.toolargetool.TooLargeTool
import com.lordemex.ramen.service.preference.UserAutoLikePreferenceIntentService
import debug.DebugPageStrategy
import debug.DevSupportStrategy
import debug.NotificationStrategy
import yc.ErrorLogger
import feedback.UsabillaConfig
import format.BundleFormatter
import grid.OverlayGridStrategy
import java.util.concurrent.TimeUnit
import lifecycle.AppLifecycleHandler
import listing.LocalListingService
import logging.TooLargeLogger
import mapper.ResultMapper
import monitoring.MomentaryLoggingService
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import di.HomeModule
import org.koin.core.context.stopKoin
import com.lordemex.ramen.di.appModule
import com.lordemex.ramen.di.buyModule
import com.lordemex.ramen.login.accountModule
import com.lordemex.ramen.detail.itemDetailModule
import com.lordemex.ramen.sell.sellModule
import repository.ActivityRepository
import login.LoginStateSource
import com.lordemex.ramen.migration.migrationModule
import startup.AppInitializer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable

class DoubleApp : Application() {

    /**
     * The lazy getters resolve from Koin on first read, so reading one before startKoin in
     * onCreate would fail. SYNCHRONIZED lets reads from other threads, such as the delayed Rx
     * callback, share one resolved instance.
     */
    private val lifecycleHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AppLifecycleHandler>()
    }
    private val launchTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LocalListingService>()
    }
    private val userRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LoginStateSource>()
    }
    private val activityStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<ActivityRepository>()
    }
    private val tooLargeLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<TooLargeLogger>()
    }
    private val appInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AppInitializer>()
    }

    /**
     * Owns the auto-like subscription from setupUserAutoLike, so that onTerminate can cancel it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate() {

        traceSection("DoubleApp_onCreate") {
            // The time is taken before super.onCreate and Koin start, so the value given to
            // launchTracker covers the whole of onCreate.
            val start = System.currentTimeMillis()

            super.onCreate()

            // This must come first: launchTracker, the first lazy Koin property read, is used a
            // few lines below.
            startKoin {
                androidContext(this@DoubleApp)
                modules(appModule, accountModule, HomeModule.module, itemDetailModule, buyModule, sellModule, migrationModule)
            }
            // the remote settings' own values until fetched: an item's page is the web site's item path and its id
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .setDefaults(mapOf("share_item_url" to com.lordemex.ramen.service.url.UrlBuilder().webUrl("item/")))

            SoLoader.init(this, false)

            // Crash collection is switched on here at run time, whatever the manifest default is.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

            MomentaryLoggingService.register(this)

            // This is the first Koin lookup, and it records the wall-clock start captured above.
            launchTracker.setAppStartTime(start)

            // The image loader is set before the Braze lifecycle listener is registered in
            // setupLifecycleCallbacks.
            Braze.getInstance(this).imageLoader = BrazeImageLoader()

            // The order matters: the app initializer runs before the attribution, debug and
            // lifecycle setup that follow.
            initializeAppInitializer()
            setupAdjust()
            setupDebot()
            setupLifecycleCallbacks()
            setupUserAutoLike()

            // Lorrovia is only set up below Android 11 (API 30); on R and later this call is
            // skipped entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                setupLorrovia()
            }

            setupTooLargeTool()
        }
    }

    private fun setupLifecycleCallbacks() {
        traceSection("DoubleApp_lifecycleCallbacks") {
            // Android calls activity callbacks in the order they were registered, so
            // lifecycleHandler sees each event before the Braze listener does.
            registerActivityLifecycleCallbacks(lifecycleHandler)
            registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener())
        }
    }

    private fun setupAdjust() {
        traceSection("DoubleApp_setupAdjust") {
            val config = AdjustConfig(
                this,
                "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION
            )
            // On each attribution change, the current Braze user is fetched asynchronously. Then
            // network, campaign, adgroup and creative are copied into it. The listener must be on
            // the config before Adjust.onCreate takes that config.
            config.setOnAttributionChangedListener { adjustAttribution ->
                Braze.getInstance(applicationContext).getCurrentUser(object :
                    SimpleValueCallback<BrazeUser>() {
                    override fun onSuccess(brazeUser: BrazeUser) {
                        val attributionData = AttributionData(
                            adjustAttribution.network,
                            adjustAttribution.campaign,
                            adjustAttribution.adgroup,
                            adjustAttribution.creative
                        )
                        brazeUser.setAttributionData(attributionData)
                    }
                })
            }
            Adjust.onCreate(config)
        }
    }

    private fun setupDebot() {
        traceSection("DoubleApp_setupDebot") {
            // The four strategies are added in this order, each under its label, before the chain
            // is finished and handed over.
            xk.b_2.a(
                xk.c_2.a_2()
                    .b("Debug page", DebugPageStrategy())
                    .b("Notification", NotificationStrategy())
                    .b("Dev support", DevSupportStrategy())
                    .b("OverLay grid", OverlayGridStrategy())
                    .a()
                    .a()
            )
        }
    }

    private fun setupUserAutoLike() {
        traceSection("DoubleApp_setupUserAutoLike") {
            // Example: a signed-in emission at t=0 passes the first filter and is re-emitted at
            // t=1000 ms. It starts the service only if an activity is current at that moment, so
            // if the user has left the app by then, it is dropped. Rx's delay moves emissions to
            // the computation scheduler, so startService runs off the main thread. An error goes
            // to ErrorLogger and ends the subscription.
            userRepository.observeUser()
                .filter(ResultMapper::isSignedIn)
                .delay(1000, TimeUnit.MILLISECONDS)
                .filter { activityStore.activity != null }
                .subscribeBy(ErrorLogger::onError) {
                    UserAutoLikePreferenceIntentService.createIntent(this).also { startService(it) }
                }
                .addTo(disposables)
        }
    }

    private fun initializeAppInitializer() {
        appInitializer.initialize()
    }

    private fun setupTooLargeTool() {
        traceSection("DoubleApp_tooLargeTool") {
            // Oversized Bundles are formatted by BundleFormatter and passed to the Koin-provided
            // logger. This setup runs last, after any API-level branch.
            TooLargeTool.startLogging(this, BundleFormatter(), tooLargeLogger)
        }
    }

    private fun setupLorrovia() {
        traceSection("DoubleApp_setupLorrovia") {
            // The first call takes the app id from UsabillaConfig; the second call follows it.
            zk.o_2.c(this, UsabillaConfig.getAppId())
            zk.o_2.e(lm.e(lm.c_2(ad.k_2.a)))
        }
    }

    // Runs the block inside a Firebase Performance trace with the given name.
    private fun traceSection(name: String, block: () -> Unit) {
        // Each call creates a new Trace, so nested calls inside onCreate record separate,
        // overlapping timings.
        val trace: Trace = FirebasePerformance.getInstance().newTrace(name)
        trace.start()
        block()
        trace.stop()
    }

    override fun onTerminate() {
        super.onTerminate()
        // The subscription is disposed before Koin stops, so a pending delayed emission cannot
        // read activityStore after the graph is gone.
        disposables.dispose()
        stopKoin()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Glide's memory cache is cleared at every trim level, not only the severe ones, before
        // the level is forwarded to lifecycleHandler.
        Glide.get(this).clearMemory()
        lifecycleHandler.trimMemory(level)
    }

    /** The Dagger-era screens' injector; it hands out from the same Koin graph. */
    fun component(): AppComponent = getKoin().get()

    companion object {
        // With @JvmStatic, Java can call DoubleApp.get directly. A null context throws
        // NullPointerException through !!, and an application context of any other class throws
        // ClassCastException.
        @JvmStatic
        fun get(context: Context?): DoubleApp = context!!.applicationContext as DoubleApp
    }
}
