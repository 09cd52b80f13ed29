package expo.modules

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * Stand-in for Expo's activity delegate wrapper. Expo's wrapper adds the lifecycle calls of Expo
 * modules around the React delegate; with no Expo modules loaded, it hosts the wrapped delegate's
 * component as React Native's own delegate does.
 */
class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  val isNewArchitectureEnabled: Boolean,
  val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, delegate.mainComponentName)
