/*
 * A window is armed by start. Start begins the event thread once, sets the batch size, enables the
 * producers, registers the activity callbacks once and hooks the current activity. It then posts
 * an upload for anything kept from an expired window. Stop clears the window id and disables the
 * producers. With no window id, events still collect but nothing is sent until the next start. On
 * a 401, upload itself clears the window id and tells the session monitor on the main looper.
 */
package com.dalratix.idplus.device.internal.behavior

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.dalratix.idplus.device.internal.api.SigmaApiService
import com.dalratix.idplus.device.internal.behavior.model.LifeCycleEvent
import com.dalratix.idplus.device.internal.behavior.model.LifeCycleType
import com.dalratix.idplus.device.internal.input.EventBatch
import com.dalratix.idplus.device.internal.input.EventRecord
import com.dalratix.idplus.device.internal.input.InputCollector
import com.dalratix.idplus.device.internal.input.manager.NavigationContextManager
import com.dalratix.idplus.device.internal.input.manager.monitor.InputStateMonitor
import com.dalratix.idplus.device.internal.input.manager.view.InputFocusManager
import com.dalratix.idplus.device.internal.input.producer.FocusChangeProducer
import com.dalratix.idplus.device.internal.input.producer.InputChangeProducer
import com.dalratix.idplus.device.internal.input.producer.KeyPressProducer
import com.dalratix.idplus.device.internal.input.producer.LifeCycleProducer
import com.dalratix.idplus.device.internal.input.producer.LocationProducer
import com.dalratix.idplus.device.internal.input.producer.PointerProducer
import com.dalratix.idplus.device.internal.input.producer.ViewportSizeProducer
import com.dalratix.idplus.device.internal.logger.Logger
import com.dalratix.idplus.device.internal.mediaDevice.manager.MediaDeviceMonitor
import com.dalratix.idplus.device.internal.mediaDevice.model.ChangeReason
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager.SigmaLocationTracker
import com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager.StartLocationAction
import com.dalratix.idplus.device.internal.sigmaDeviceLocation.monitor.SigmaLocationMonitor
import com.dalratix.idplus.device.internal.thread.BackgroundExecutor
import com.dalratix.idplus.device.internal.thread.DalratixEventThread
import java.io.IOException
import java.net.HttpURLConnection
import java.util.WeakHashMap

/**
 * Collects the behaviour events of a session window and sends them in batches. Producers post to
 * one event thread; there events are kept in the input collector and sent once a batch is full or
 * the app pauses. A batch the server refuses as expired is kept and sent again under the next
 * window, which the session monitor's callback requests.
 */
internal class BehaviorManager(
    private val context: Context,
    private val collector: InputCollector,
    private val api: () -> SigmaApiService,
) {
    /**
     * All producers post to this one thread, so events are appended in the order they were posted,
     * and onEvent and upload never run at once. Its handler stays null until start begins it.
     */
    private val thread = DalratixEventThread("dalratix-events", ::onEvent)
    val viewportMonitor = ViewportMonitor(ViewportSizeProducer(thread))
    val sessionMonitor = SessionMonitor()
    val actionModeMonitor = InputStateMonitor()
    val pointerProducer = PointerProducer(thread)
    val keyPressProducer = KeyPressProducer(thread)
    private val lifeCycleProducer = LifeCycleProducer(thread)
    private val focusChangeProducer = FocusChangeProducer(thread)
    private val inputChangeProducer = InputChangeProducer(thread)
    private val locationProducer = LocationProducer(thread)
    val inputFocusManager = InputFocusManager(context, focusChangeProducer, inputChangeProducer, actionModeMonitor)
    private val locationTracker = SigmaLocationTracker(locationProducer, SigmaLocationMonitor())
    private val mediaDeviceMonitor = MediaDeviceMonitor(context, thread)
    private val navigationContextManager = NavigationContextManager(thread, trackingDisabled = false)
    /**
     * Weak keys let an activity be collected even when its destroy callback is missed. The value
     * is the content view that onActivityDestroyed detaches.
     */
    private val trackedActivities = WeakHashMap<Activity, ViewGroup>()
    private var lifecycleRegistered = false

    /**
     * Written by start, stop and upload and read on the event thread, so Volatile.
     */
    @Volatile
    private var sessionId: String? = null
    /**
     * Stays at 1, sending each event as it arrives, until a config sets it.
     */
    @Volatile
    private var batchSize = 1

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Hooks screens that resume after start; track returns early for ones already hooked.
            track(activity)
            lifeCycleProducer(LifeCycleType.RESUMED)
        }

        override fun onActivityPaused(activity: Activity) {
            lifeCycleProducer(LifeCycleType.PAUSED)
        }

        override fun onActivityDestroyed(activity: Activity) {
            trackedActivities.remove(activity)?.let { inputFocusManager.detach(it) }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    fun start(context: Context, sessionId: String, config: SigmaDeviceConfigResponse) {
        if (thread.handler == null) thread.begin()
        this.sessionId = sessionId
        // A config size of 0 or less becomes 1.
        batchSize = config.eventBatchSize.coerceAtLeast(1)
        collector.isCollecting = true
        setProducersEnabled(true)
        if (!lifecycleRegistered) {
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(activityCallbacks)
            lifecycleRegistered = true
        }
        // An activity that is already showing has had its resume callback before registration, so
        // it is hooked here.
        if (context is Activity) track(context)
        locationTracker.monitor.locationEnabled = config.isLocationEnabled
        BackgroundExecutor.mainHandler.post(StartLocationAction(locationTracker, context))
        mediaDeviceMonitor.handleChange(ChangeReason.SESSION_STARTED)
        // Events kept from an expired window go out under the new one.
        thread.handler?.post { upload() }
    }

    fun stop() {
        sessionId = null
        setProducersEnabled(false)
        BackgroundExecutor.mainHandler.post { locationTracker.stop(context) }
    }

    private fun setProducersEnabled(enabled: Boolean) {
        listOf(pointerProducer, keyPressProducer, focusChangeProducer, inputChangeProducer, locationProducer, viewportMonitor.producer)
            .forEach { it.enabled = enabled }
    }

    private fun track(activity: Activity) {
        // The containsKey check and the TrackingWindowCallback check keep a screen's window
        // callback from being wrapped twice.
        if (trackedActivities.containsKey(activity)) return
        val window = activity.window ?: return
        val content = window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
        trackedActivities[activity] = content
        val callback = window.callback
        if (callback != null && callback !is TrackingWindowCallback) {
            window.callback = TrackingWindowCallback(callback, this, window)
        }
        inputFocusManager.attach(content)
        navigationContextManager.registerActivity(activity)
    }

    /** On the event thread. */
    private fun onEvent(type: Int, event: Any?) {
        // Events that arrive while the collector is off are dropped, not queued.
        if (!collector.isCollecting) return
        collector.events.add(EventRecord(type, event))
        val paused = event is LifeCycleEvent && event.type == LifeCycleType.PAUSED
        // With a batch size of 20, the 20th event sends all 20. A PAUSED lifecycle event sends
        // whatever is queued, however many.
        if (paused || collector.events.size >= batchSize) upload()
    }

    private fun upload() {
        // Without a window the events stay queued, and the upload that start posts sends them.
        val window = sessionId ?: return
        // The queue is copied and cleared under its lock, so the batch holds exactly the events
        // that were taken.
        val batch = synchronized(collector.events) { collector.events.toList().also { collector.events.clear() } }
        if (batch.isEmpty()) return
        val code = try {
            // The body is closed so the connection is released. An IOException maps to -1, which
            // is not a 401, so that batch is not kept.
            api().sendEvents(window, EventBatch(window, batch)).execute().also { it.body()?.close() }.code()
        } catch (e: IOException) {
            Logger.error("BehaviorManager", "Error sending events: ${e.message}")
            -1
        }
        // Any code other than 401, success included, ends the batch here.
        if (code != HttpURLConnection.HTTP_UNAUTHORIZED) return
        // Refused as expired: keep the batch ahead of newer events for the next window.
        synchronized(collector.events) { collector.events.addAll(0, batch) }
        // Expiry is reported only while the window is still the one just used. Clearing the id
        // stops further uploads until start sets a new window.
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED && sessionId == window) {
            sessionId = null
            BackgroundExecutor.mainHandler.post { sessionMonitor.onSessionExpired() }
        }
    }
}
