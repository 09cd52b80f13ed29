/*
 * Runs each module from LordemexReactPackage in turn against a Robolectric application and prints
 * every promise outcome instead of asserting. The order of setup matters. The androidx startup
 * provider runs before the context and modules are built, and MainActivity is resumed on the
 * context so that modules needing an activity can find one. Calls whose results arrive later are
 * followed by main-looper idling. The camera and Braintree sections sleep and idle in fixed
 * rounds, because their results come back after the call returns.
 */
package com.lordemex.denali

import android.os.Looper
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.lordemex.denali.nativemodule.AdyenCSEModule
import com.lordemex.denali.nativemodule.BraintreeModule
import com.lordemex.denali.nativemodule.FraudForceModule
import com.lordemex.denali.nativemodule.KountModule
import com.lordemex.denali.nativemodule.LordemexReactPackage
import com.lordemex.denali.nativemodule.MigrationModule
import com.lordemex.denali.nativemodule.PasskeyModule
import com.lordemex.denali.nativemodule.PhotoPickerModule
import com.lordemex.denali.nativemodule.RecaptchaModule
import com.lordemex.standin.braintree.BraintreeGateway
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README example, not a test: plays the JavaScript side. It builds the package with a
 * ReactApplicationContext, takes its modules and calls their methods with a Promise, printing
 * what each promise settles with.
 */
@RunWith(RobolectricTestRunner::class)
class RunRnModules {
  /**
   * Prints only the first argument passed to resolve or reject, labelled with the call name, so
   * the output shows which call settled and how.
   */
  private fun promise(call: String) = PromiseImpl(
    { println("JS $call -> resolved ${it.firstOrNull()}") },
    { println("JS $call -> rejected ${it.firstOrNull()}") })

  @Test
  fun run() {
    val app = RuntimeEnvironment.getApplication()
    // Runs the manifest's androidx.startup initializers, as app launch would, before any module is
    // built.
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.lordemex.denali.host.androidx-startup")
    val context = ReactApplicationContext(app)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Makes the built MainActivity the context's current activity for the activity-bound modules
    // called below.
    context.onHostResume(activity)
    // Modules are keyed by their reported name. A name absent from the package gives null here,
    // and the casts below then throw.
    val modules: Map<String, NativeModule> = LordemexReactPackage().createNativeModules(context).associateBy { it.name }
    println("JS NativeModules: ${modules.keys}")

    // The key string is the public exponent and the modulus in hex, joined by '|'. For example,
    // the default exponent 65537 is written as "10001".
    val rsa = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
    (modules["AdyenCSE"] as AdyenCSEModule).encrypt("J Doe", "4111111111111111", "737", "03", "2030",
      rsa.publicExponent.toString(16) + "|" + rsa.modulus.toString(16), promise("AdyenCSE.encrypt"))
    val kount = modules["Kount"] as KountModule
    // collect runs before getSessionId, so the session id is read after collection has started.
    kount.collect(promise("Kount.collect"))
    kount.getSessionId(promise("Kount.getSessionId"))
    (modules["FraudForce"] as FraudForceModule).blackbox(promise("FraudForce.blackbox"))
    (modules["Recaptcha"] as RecaptchaModule)
      .execute(JavaOnlyMap.of("siteKey", "site-key", "action", "login"), promise("Recaptcha.execute"))
    (modules["Migration"] as MigrationModule).getMigrationData(promise("Migration.getMigrationData"))
    println("JS PhotoPicker constants: ${(modules["PhotoPicker"] as PhotoPickerModule).constants.keys}")
    (modules["PhotoPicker"] as PhotoPickerModule).openPicker(JavaOnlyMap.of("maxNumberOfImages", -1.0), promise("PhotoPicker.openPicker"))

    val passkey = modules["Passkey"] as PasskeyModule
    // The first authenticate comes before any registration. The second one, after register, uses
    // the same rpId. None of the three settles until the looper is idled below.
    passkey.authenticate("""{"challenge":"YQ","rpId":"lordemex.example"}""", promise("Passkey.authenticate"))
    passkey.register("""{"challenge":"Yg","rp":{"id":"lordemex.example","name":"L"},"user":{"id":"dQ","name":"u"}}""", promise("Passkey.register"))
    passkey.authenticate("""{"challenge":"Yw","rpId":"lordemex.example"}""", promise("Passkey.authenticate"))
    shadowOf(Looper.getMainLooper()).idle()

    // the camera (the device's stand-in): a CameraFragment under the React tag 41, then Camera.takePhoto(41)
    androidx.camera.lifecycle.ProcessCameraProvider.configureInstance(com.lordemex.standin.camera.StandInCameraConfig().cameraXConfig)
    // The FrameLayout's id 41 serves as the React tag that takePhoto looks up. The layout size is
    // 640 by 480.
    activity.addContentView(android.widget.FrameLayout(activity).apply { id = 41 }, android.view.ViewGroup.LayoutParams(640, 480))
    activity.supportFragmentManager.beginTransaction().replace(41,
      CameraFragment(androidx.camera.core.CameraSelector.LENS_FACING_BACK, 0) { event, _ -> println("JS Camera event $event") }).commitNow()
    // Twenty rounds of 50 ms, about 1 s in total, give the camera time to start before takePhoto
    // is called.
    repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    (modules["Camera"] as com.lordemex.denali.nativemodule.CameraModule).takePhoto(41, promise("Camera.takePhoto"))
    repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    // use closes the gateway when the block ends, after both tokenizations have had their wait.
    BraintreeGateway().use { gateway ->
      val braintree = modules["Braintree"] as BraintreeModule
      val card = JavaOnlyMap.of("number", "4111111111111111", "cvv", "123",
        "expiration", JavaOnlyMap.of("month", "12", "year", "2030"))
      // This first tokenization runs before approveCards. The second one, after approveCards,
      // shows the difference in the printed outcome.
      braintree.tokenizeCard(card, gateway.clientToken(), promise("Braintree.tokenizeCard"))
      braintree.collectDeviceData(gateway.clientToken(), promise("Braintree.collectDeviceData"))
      // Forty rounds of 50 ms, about 2 s, let both Braintree calls settle before the gateway
      // changes.
      repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
      gateway.approveCards()
      braintree.tokenizeCard(card, gateway.clientToken(), promise("Braintree.tokenizeCard (approved)"))
      repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
    }
  }
}
