/*
 * Drives the app's React native modules from a JVM run the way JavaScript would, printing results
 * instead of asserting them. It starts the test backend, seeds the "goals" value in the
 * preferences handed to ExperimentService, builds the package's modules keyed by their exported
 * names, and calls one method on each. Callbacks and promises print their arguments under a label
 * naming the call, and a subscriber on the event hooks prints each event it receives. The sleeps
 * give the asynchronous replies time to print before the backend is stopped.
 */
package com.lordemex.ramen.react

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.lordemex.ramen.TestBackend
import org.koin.java.KoinJavaComponent
import com.facebook.react.bridge.ReactApplicationContext
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEventHookModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The README example, not a test: plays the JavaScript side. It builds the app's package with a
 * ReactApplicationContext, takes its modules and calls their methods, printing what each callback
 * and the event hook receive.
 */
@RunWith(RobolectricTestRunner::class)
class RunAppRnModules {
    /**
     * Each call gets its own label, so every printed line names the call that received it;
     * it.toList() turns the callback's vararg array into a readable list.
     */
    private fun callback(call: String) = Callback { println("JS $call -> ${it.toList()}") }

    /**
     * A promise is built from two labelled callbacks, resolve printing under "then" and reject
     * under "catch", so the printout shows which way each request settled.
     */
    private fun promise(call: String) = PromiseImpl(callback("$call then"), callback("$call catch"))

    @Test
    fun run() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val settings = app.getSharedPreferences("lordemex", Context.MODE_PRIVATE)
        // apply() writes to disk later, but the in-memory preferences hold the value at once, so
        // the ExperimentService built below already sees "goals" as "2".
        settings.edit().putString("goals", "2").apply()
        val hooks = EventHooks()
        // The subscriber is attached before any module runs, so the event sent through the
        // EventHook module below is printed.
        hooks.subject().subscribe { println("native <- event ${it.name} ${it.data.toHashMap()}") }
        // associateBy keys each module by its name, the name JavaScript looks it up under in
        // NativeModules; if two modules shared a name, only the last would be kept.
        val modules = AppReactPackage(ExperimentService(settings), hooks,
            KoinJavaComponent.get<lc.JsonApi>(lc.JsonApi::class.java), KoinJavaComponent.get<com.google.gson.Gson>(com.google.gson.Gson::class.java),
            KoinJavaComponent.get<eh.InAppNotificationService>(eh.InAppNotificationService::class.java), KoinJavaComponent.get<ch.RemoteConfigWrapper>(ch.RemoteConfigWrapper::class.java))
            .createNativeModules(ReactApplicationContext(app)).associateBy { it.name }
        println("JS NativeModules: ${modules.keys}")

        (modules["Encryption"] as EncryptionModule)
            .encrypt("4111111111111111", callback("Encryption.encrypt ok"), callback("Encryption.encrypt error"))
        val flags = modules["LaunchDarklyModule"] as LaunchDarklyModule
        // A key that was seeded and a key with nothing stored, so both answers can be compared in
        // the printout.
        flags.getExperiment("goals", callback("LaunchDarklyModule.getExperiment(goals)"))
        flags.getExperiment("unknown", callback("LaunchDarklyModule.getExperiment(unknown)"))
        (modules["EventHook"] as ReactEventHookModule).sendEvent("itemLiked", JavaOnlyMap.of("id", "m1"))
        val api = modules["DoubleAPIModule"] as DoubleAPIModule
        // The PUT writes a note at a path the first GET below reads back; the second GET asks for
        // a path that is never written.
        api.request(JavaOnlyMap.of("method", "PUT", "path", "v1/lordemex/notes/1", "data", JavaOnlyMap.of("text", "hi")), promise("DoubleAPIModule.request(PUT)"))
        // Gives the PUT time to reach the backend before the GET of the same path is sent.
        Thread.sleep(500)
        api.request(JavaOnlyMap.of("method", "GET", "path", "v1/lordemex/notes/1"), promise("DoubleAPIModule.request(GET)"))
        api.request(JavaOnlyMap.of("method", "GET", "path", "v1/lordemex/none"), promise("DoubleAPIModule.request(GET none)"))
        (modules["InAppNotificationModule"] as InAppNotificationModule).getPriceDropOfLikedItem(promise("InAppNotificationModule.getPriceDropOfLikedItem"))
        (modules["NativeDataBridgeModule"] as NativeDataBridgeModule).getCardIcon("Visa", callback("NativeDataBridgeModule.getCardIcon(Visa)"))
        // Lets the pending callbacks and promises print before the backend they talk to is
        // stopped.
        Thread.sleep(1000)
        TestBackend.stop()
    }
}
