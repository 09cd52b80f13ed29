/*
 * Hosts the React Native app and passes Venmo checkout results to a registered listener. onCreate
 * shows the splash screen, installs inset listeners that rebuild the Braze in-app message view
 * factory and pad content for the keyboard, sets up Kount collection and fixes or frees screen
 * orientation by fold state. VenmoActivity's result arrives in onActivityResult and goes to the
 * listener last set with setVenmoNonceListener.
 */
package com.lordemex.denali

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.kount.api.analytics.AnalyticsCollector
import com.kount.api.analytics.AnalyticsConstants
import com.lordemex.denali.braze.CustomInAppMessageViewFactory
import expo.modules.ReactActivityDelegateWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.devio.rn.splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * One listener is held; each set call replaces the previous one, and results arriving while it
   * is null are dropped.
   */
  private var venmoListener: VenmoNonceListner? = null
  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return ReactActivityDelegateWrapper(
        this,
        false,
        DefaultReactActivityDelegate(
            this,
            mainComponentName,
            DefaultNewArchitectureEntryPoint.fabricEnabled
        ))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Shown before super.onCreate so it covers the window while React Native starts.
    SplashScreen.show(this, R.style.SplashScreenTheme, false)
    // Passing null means the base class restores no saved state when the activity is recreated.
    super.onCreate(null)
    // Runs on every insets dispatch, rebuilding the Braze view factory with the latest insets.
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
      BrazeInAppMessageManager.getInstance()
        .setCustomInAppMessageViewFactory(
        CustomInAppMessageViewFactory(insets)
      )
      // Calling the view's own onApplyWindowInsets keeps the default decor-view inset handling
      // that the listener would otherwise replace.
      WindowInsetsCompat.toWindowInsetsCompat(v.onApplyWindowInsets(insets.toWindowInsets()))
    }

    // Pad the content view by the IME insets so the keyboard does not cover the content.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
      val contentView = findViewById<View>(android.R.id.content)
      ViewCompat.setOnApplyWindowInsetsListener(contentView) { _, insets ->
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        // With the keyboard closed the IME insets are zero, so padding resets to 0.
        contentView.setPadding(ime.left, ime.top, ime.right, ime.bottom)
        // Returned unconsumed so child views still receive the insets.
        insets
      }
    }

    initializeKount()
    configureScreenOrientation()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Later getIntent calls then return the newest intent, not the launching one.
    setIntent(intent)
  }

  /**
   * Configure Kount
   */
  private fun initializeKount() {
    AnalyticsCollector.setMerchantId(604288)
    AnalyticsCollector.setEnvironment(2)
    AnalyticsConstants.collectDeviceDataForSession = true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == VenmoActivity.REQUEST_CODE_VENMO) {
      // data is null when VenmoActivity sets no Intent, as on cancel or a missing Venmo app, so
      // both extras are null.
      val nonce = data?.getStringExtra(VenmoActivity.NONCE)
      val message = data?.getStringExtra(VenmoActivity.MESSAGE)
        when (resultCode) {
          // RESULT_OK without a nonce becomes a failure rather than a null success.
          Activity.RESULT_OK -> if (nonce == null) venmoListener?.onVenmoFailure("Something went wrong")
          else venmoListener?.onVenmoSuccess(nonce)

          // Back also yields RESULT_CANCELED with null data, so the listener gets an empty string.
          Activity.RESULT_CANCELED -> venmoListener?.onVenmoCancel(message ?: "")
          // The custom codes -2 and -3 differ from RESULT_OK (-1) and RESULT_CANCELED (0).
          VenmoActivity.RESULT_ERROR -> venmoListener?.onVenmoFailure(message ?: "")
          VenmoActivity.RESULT_VENMO_IS_NOT_INSTALLED -> venmoListener?.onVenmoFailure("VENMO_NOT_INSTALLED")
          else -> venmoListener?.onVenmoFailure("Something went wrong")
        }
    }
  }

  fun setVenmoNonceListener(listener: VenmoNonceListner) {
    venmoListener = listener
  }

  private fun configureScreenOrientation() {
    // Fold tracking needs API 30 and a hinge sensor; other devices are locked to portrait.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)) {
      lifecycleScope.launch(Dispatchers.Main) {
        // Collection restarts at each STARTED and stops when the activity stops.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          // In multi-window mode the orientation is left unchanged until the next start.
          if (isInMultiWindowMode) {
            return@repeatOnLifecycle
          }
          WindowInfoTracker.getOrCreate(this@MainActivity)
            .windowLayoutInfo(this@MainActivity)
            .collect { windowLayoutInfo ->
              val foldingFeatureState = windowLayoutInfo.displayFeatures
                .filterIsInstance<FoldingFeature>()
                .firstOrNull()?.state

              // Flat or half-opened gives SCREEN_ORIENTATION_USER; no folding feature (null state)
              // forces portrait.
              requestedOrientation = when (foldingFeatureState) {
                FoldingFeature.State.HALF_OPENED,
                FoldingFeature.State.FLAT -> ActivityInfo.SCREEN_ORIENTATION_USER
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              }
            }
        }
      }
    } else {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
  }
}
