/*
 * Hands the React host the app's own native modules, each built on the host's context and on the
 * services given to this package's constructor. JavaScript gets no native views from it.
 */
package com.lordemex.ramen.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.google.gson.Gson
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEventHookModule
import ch.RemoteConfigWrapper
import eh.InAppNotificationService
import lc.JsonApi

/** The app's native modules, registered with the React host so that JavaScript can reach them. */
class AppReactPackage(
    private val experimentService: ExperimentService,
    private val eventHooks: EventHooks,
    private val jsonApi: JsonApi,
    private val gson: Gson,
    private val inAppNotificationService: InAppNotificationService,
    private val remoteConfigWrapper: RemoteConfigWrapper
) : ReactPackage {
    /**
     * A new list of six modules is built on each call. The modules share the injected services,
     * and DoubleAPIModule also gets a ReactConverter made just for it.
     */
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> = listOf(
        EncryptionModule(context),
        LaunchDarklyModule(context, experimentService),
        ReactEventHookModule(context, eventHooks),
        DoubleAPIModule(context, jsonApi, gson, ReactConverter()),
        InAppNotificationModule(context, inAppNotificationService),
        NativeDataBridgeModule(context, remoteConfigWrapper)
    )

    /**
     * No view managers, so scenes use only views that other packages supply.
     */
    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
