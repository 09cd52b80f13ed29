package com.lordemex.ramen.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEventHookModule

/** The app's native modules, registered with the React host so that JavaScript can reach them. */
class AppReactPackage(
    private val experimentService: ExperimentService,
    private val eventHooks: EventHooks
) : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> = listOf(
        EncryptionModule(context),
        LaunchDarklyModule(context, experimentService),
        ReactEventHookModule(context, eventHooks)
    )

    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
