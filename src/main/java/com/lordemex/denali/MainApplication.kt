/*
 * Makes the app a React Native host: it supplies the native module packages and the JavaScript
 * entry module, and it loads native libraries at startup.
 */
package com.lordemex.denali

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.lordemex.denali.nativemodule.LordemexReactPackage

/** The RN host's Application: registers the native modules' package with the React Native host. */
class MainApplication : Application(), ReactApplication {
  override val reactNativeHost: ReactNativeHost =
    object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), LordemexReactPackage())

      override fun getJSMainModuleName(): String = "index"

      // False means no dev server is used, so the JavaScript comes from the bundle shipped in the
      // app.
      override fun getUseDeveloperSupport(): Boolean = false

      override val isNewArchEnabled: Boolean = false
      override val isHermesEnabled: Boolean = true
    }

  override fun onCreate() {
    super.onCreate()
    // Loads the native libraries React Native needs before any React code runs.
    SoLoader.init(this, false)
  }
}
