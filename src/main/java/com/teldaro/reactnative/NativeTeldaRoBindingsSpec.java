/*
 * Declares the JavaScript-facing contract of a React Native module registered under a fixed name,
 * and a concrete subclass supplies every abstract method body. Methods marked blocking-synchronous
 * return their value straight to JavaScript on the calling thread. The others are asynchronous,
 * and those that take a Callback report back through it. Events travel the other way through
 * emitOnSprigEvent, which pushes a map to JavaScript listeners.
 */
package com.teldaro.reactnative;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class NativeTeldaRoBindingsSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JavaScript looks the module up by this name, and getName returns it, so changing it breaks
   * every caller.
   */
  public static final String NAME = "TeldaRoBindings";

  public NativeTeldaRoBindingsSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * Because the method is synchronous, JavaScript receives the array as the call's return value
   * rather than through a callback.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableArray getSupportedEventNames();

  @ReactMethod
  public abstract void configure(String environmentId, ReadableMap configuration);

  @ReactMethod
  public abstract void track(String event, Callback completion);

  /**
   * Both identifiers are nullable, so JavaScript may pass null for either of them, and React
   * Native allows completion to be invoked only once.
   */
  @ReactMethod
  public abstract void trackAndIdentify(
      String event,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId,
      Callback completion);

  @ReactMethod
  public abstract void trackEvent(String event, Callback completion);

  @ReactMethod
  public abstract void trackEventAndIdentify(
      String event,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId,
      Callback completion);

  @ReactMethod
  public abstract void trackEventWithProperties(
      String event,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId,
      ReadableMap properties,
      Callback completion);

  @ReactMethod
  public abstract void trackAndPresent(String event);

  @ReactMethod
  public abstract void trackIdentifyAndPresent(
      String event,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId);

  @ReactMethod
  public abstract void trackWithProperties(
      String event,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId,
      ReadableMap properties,
      Callback completion);

  @ReactMethod
  public abstract void setVisitorAttribute(String key, String value);

  @ReactMethod
  public abstract void setVisitorAttributes(ReadableMap attributes);

  @ReactMethod
  public abstract void setVisitorAttributesAndIdentify(
      ReadableMap attributes,
      @Nullable String userIdentifier,
      @Nullable String partnerAnonymousId);

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract String getSdkVersion();

  /**
   * JavaScript numbers cross the bridge as double, which is why this identifier and the numeric
   * mode parameters below are typed double.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract double visitorIdentifier();

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract String visitorIdentifierString();

  @ReactMethod
  public abstract void removeVisitorAttributes(ReadableArray keys);

  @ReactMethod
  public abstract void logout();

  @ReactMethod
  public abstract void setUserIdentifier(String userIdentifier);

  @ReactMethod
  public abstract void setEmailAddress(String emailAddress);

  @ReactMethod
  public abstract void presentSurvey();

  @ReactMethod
  public abstract void dismissActiveSurvey();

  @ReactMethod
  public abstract void pauseDisplayingSurveys();

  @ReactMethod
  public abstract void unpauseDisplayingSurveys();

  @ReactMethod
  public abstract void overrideUserInterfaceMode(double userInterfaceMode);

  @ReactMethod
  public abstract void setReplaySessionRecordingFormat(double sessionRecordingFormat);

  @ReactMethod
  public abstract void setPreviewKey(String key);

  /**
   * Emits under the event name onSprigEvent, so JavaScript listeners must subscribe to exactly
   * that name, and being final keeps subclasses from changing the channel.
   */
  protected final void emitOnSprigEvent(ReadableMap eventInfo) {
    getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onSprigEvent", eventInfo);
  }
}
