/*
 * Tests each native module from LordemexReactPackage by calling it as JavaScript would and
 * recording the promise in an Outcome. Each test instance builds its own ReactApplicationContext
 * over the Robolectric application and its own module map. Tests that need an activity build
 * MainActivity and resume it on the context first, and tests without that step exercise the
 * no-activity paths. Work that finishes later is driven by idling the main looper, inside bounded
 * sleep-and-idle loops where results come back after the call returns. The test then reads value
 * or code.
 */
package com.lordemex.denali.nativemodule

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.lordemex.denali.MainActivity
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The JavaScript side's calls into LordemexReactPackage's modules, one job each. */
@RunWith(RobolectricTestRunner::class)
class RnModulesTest {
  private val app: Context = RuntimeEnvironment.getApplication()
  private val context = ReactApplicationContext(app)
  /**
   * Modules are keyed by their reported name, which is the key each test uses for its cast.
   */
  private val modules = LordemexReactPackage().createNativeModules(context).associateBy { it.name }

  /** The promise's outcome: resolved value, or the rejection's code. */
  private class Outcome {
    var value: Any? = null
    var code: String? = null
    var settled = false
    /**
     * resolve stores the first argument. reject stores the "code" string only when its first
     * argument is a ReadableMap, and otherwise leaves code null. Both set settled, so a settled
     * Outcome with null value and null code is possible.
     */
    val promise = PromiseImpl({ a -> value = a.firstOrNull(); settled = true },
      { a -> code = (a.firstOrNull() as? ReadableMap)?.getString("code"); settled = true })
  }

  @Test
  fun adyenEncryptsTheCardWithTheKey() {
    val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
    // The exponent is given in lowercase hex and the modulus in uppercase hex, so the module is
    // expected to accept either case.
    val publicKey = key.publicExponent.toString(16) + "|" + key.modulus.toString(16).uppercase()
    val out = Outcome()
    (modules["AdyenCSE"] as AdyenCSEModule).encrypt("J Doe", "4111111111111111", "737", "03", "2030", publicKey, out.promise)
    val blob = out.value as String
    // The assertion message is the blob itself, so a wrong prefix shows the whole output.
    assertTrue(blob, blob.startsWith("adyenan0_1_1$"))
    // The card number must not appear in plain text anywhere in the result.
    assertTrue(!blob.contains("4111111111111111"))
  }

  @Test
  fun kountCollectsThenAnswersTheSession() {
    val kount = modules["Kount"] as KountModule
    val collected = Outcome()
    kount.collect(collected.promise)
    val session = Outcome()
    kount.getSessionId(session.promise)
    // No looper idling happens here, so both promises are expected to have settled before their
    // calls returned.
    assertTrue(collected.settled)
    assertEquals(32, (session.value as String).length)
  }

  @Test
  fun migrationReadsTheOldAppsCache() {
    // The database name, table names and column names are the ones MigrationModule is expected to
    // read, so they must match exactly.
    val db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("double").apply { parentFile!!.mkdirs() }, null)
    db.execSQL("CREATE TABLE binary_cache (BINARY_KEY TEXT, BINARY_VALUE BLOB)")
    db.execSQL("CREATE TABLE string_cache (STRING_KEY TEXT, STRING_VALUE TEXT)")
    db.execSQL("INSERT INTO binary_cache VALUES (?, ?)", arrayOf<Any>("token", byteArrayOf(1, 2, 3)))
    db.execSQL("INSERT INTO string_cache VALUES (?, ?)", arrayOf<Any>("uuid", "u-1"))
    db.close()
    // With this flag stored as false, the module is expected to report launchCount 1. No user data
    // is written, so no "user" key is expected.
    app.getSharedPreferences("tutorial", Context.MODE_PRIVATE).edit().putBoolean("showFirstTimeSignupSelectScreen", false).commit()
    val out = Outcome()
    (modules["Migration"] as MigrationModule).getMigrationData(out.promise)
    val data = out.value as ReadableMap
    // The blob bytes {1, 2, 3} must come back as NO_WRAP Base64, which is "AQID".
    assertEquals(Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.NO_WRAP), data.getString("token"))
    assertEquals("u-1", data.getString("uuid"))
    assertEquals(1, data.getInt("launchCount"))
    assertTrue(!data.hasKey("user"))
  }

  @Test
  fun photoPickerReturnsThePickedPicture() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    context.onHostResume(activity)
    val out = Outcome()
    (modules["PhotoPicker"] as PhotoPickerModule).openPicker(
      com.facebook.react.bridge.JavaOnlyMap.of("maxNumberOfImages", 1.0), out.promise)
    // The request code is taken from the started intent, so the result below is routed to the
    // picker's pending promise.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(android.provider.MediaStore.ACTION_PICK_IMAGES, started.intent.action)
    // the device's picker hands back a picture file
    val file = File(app.cacheDir, "pick.png")
    // A 40 by 30 PNG is expected back as width 40 and height 30 under "image" in the first array
    // entry.
    file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    context.onActivityResult(activity, started.requestCode, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    val image = (out.value as ReadableArray).getMap(0).getMap("image")!!
    assertEquals(40, image.getInt("width"))
    assertEquals(30, image.getInt("height"))
  }

  @Test
  fun photoPickerRejectsACancelledPick() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    context.onHostResume(activity)
    val out = Outcome()
    (modules["PhotoPicker"] as PhotoPickerModule).openPicker(
      com.facebook.react.bridge.JavaOnlyMap.of("maxNumberOfImages", 3.0), out.promise)
    // Cancelling uses the module's own request code directly, with null data.
    context.onActivityResult(activity, PhotoPickerModule.IMAGE_PICKER_REQUEST, android.app.Activity.RESULT_CANCELED, null)
    assertEquals(PhotoPickerModule.E_PICKER_CANCELED, out.code)
  }

  @Test
  fun cameraTakesAPictureWithTheDevicesCamera() {
    // ProcessCameraProvider takes its configuration only before the provider instance is first
    // obtained, so this runs before the fragment starts the camera.
    androidx.camera.lifecycle.ProcessCameraProvider.configureInstance(com.lordemex.standin.camera.StandInCameraConfig().cameraXConfig)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    context.onHostResume(activity)
    // the CameraViewManager's view under its React tag hosts the camera fragment
    val reactTag = 41
    activity.addContentView(android.widget.FrameLayout(activity).apply { id = reactTag }, android.view.ViewGroup.LayoutParams(640, 480))
    val events = mutableListOf<String>()
    activity.supportFragmentManager.beginTransaction().replace(reactTag,
      com.lordemex.denali.CameraFragment(androidx.camera.core.CameraSelector.LENS_FACING_BACK, 0) { event, _ -> events += event }).commitNow()
    // This waits up to 100 rounds of 20 ms, about 2 s, for the fragment to report onReady before a
    // photo is requested.
    for (i in 0 until 100) {
      if ("onReady" in events) break
      Thread.sleep(20)
      shadowOf(android.os.Looper.getMainLooper()).idle()
    }
    val out = Outcome()
    (modules["Camera"] as CameraModule).takePhoto(reactTag, out.promise)
    for (i in 0 until 100) {
      if (out.settled) break
      Thread.sleep(20)
      shadowOf(android.os.Looper.getMainLooper()).idle()
    }
    assertEquals(null, out.code)
    val image = out.value as ReadableMap
    assertEquals(640, image.getInt("width"))
    assertEquals(480, image.getInt("height"))
    assertTrue(File(Uri.parse(image.getString("uri")).path!!).length() > 0)
  }

  @Test
  fun cameraWithoutAnActivityRejectsThePhoto() {
    // This context never had onHostResume, so there is no current activity, and the call is
    // expected to reject with E_NO_CAMERA.
    val out = Outcome()
    (modules["Camera"] as CameraModule).takePhoto(41, out.promise)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertEquals("E_NO_CAMERA", out.code)
  }

  @Test
  fun passkeyRegistersThenAuthenticatesThroughTheCredentialManager() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    context.onHostResume(activity)
    val passkey = modules["Passkey"] as PasskeyModule
    val signIn = """{"challenge":"c2lnbg","rpId":"lordemex.example"}"""
    val before = Outcome()
    // Authenticating before any registration must reject with NO_CREDENTIAL. After register, the
    // same request must return the registered credential's id.
    passkey.authenticate(signIn, before.promise)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertEquals("NO_CREDENTIAL", before.code)

    val registered = Outcome()
    passkey.register("""{"challenge":"cmVn","rp":{"id":"lordemex.example","name":"L"},"user":{"id":"dTE","name":"u1","displayName":"U"},"pubKeyCredParams":[{"type":"public-key","alg":-7}]}""", registered.promise)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val id = org.json.JSONObject(registered.value as String).getString("id")

    val after = Outcome()
    passkey.authenticate(signIn, after.promise)
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertEquals(id, org.json.JSONObject(after.value as String).getString("id"))
  }

  @Test
  fun braintreeDeclinesTheCardUntilApprovedAndCollectsDeviceData() {
    // the manifest's startup provider, as the device runs it, sets up WorkManager for Braintree's analytics
    Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.lordemex.denali.host.androidx-startup")
    com.lordemex.standin.braintree.BraintreeGateway().use { gateway ->
      val braintree = modules["Braintree"] as BraintreeModule
      val card = com.facebook.react.bridge.JavaOnlyMap.of("number", "4111111111111111", "cvv", "123",
        "expiration", com.facebook.react.bridge.JavaOnlyMap.of("month", "12", "year", "2030"))
      val tokenized = Outcome()
      // The gateway has not yet approved cards, so this tokenization is expected to reach the
      // gateway once and settle without a value.
      braintree.tokenizeCard(card, gateway.clientToken(), tokenized.promise)
      val device = Outcome()
      braintree.collectDeviceData(gateway.clientToken(), device.promise)
      for (i in 0 until 100) {
        if (tokenized.settled && device.settled) break
        Thread.sleep(50)
        shadowOf(android.os.Looper.getMainLooper()).idle()
      }
      assertEquals(1, gateway.tokenizations())
      assertEquals(null, tokenized.value)
      assertTrue(tokenized.settled)
      // Device data is expected as a JSON string that contains a non-empty correlation_id.
      assertTrue(org.json.JSONObject(device.value as String).getString("correlation_id").isNotEmpty())

      // After approveCards, the same card must resolve to a map with a non-empty nonce and no
      // rejection code.
      gateway.approveCards()
      val approved = Outcome()
      braintree.tokenizeCard(card, gateway.clientToken(), approved.promise)
      for (i in 0 until 100) {
        if (approved.settled) break
        Thread.sleep(50)
        shadowOf(android.os.Looper.getMainLooper()).idle()
      }
      assertEquals(null, approved.code)
      assertTrue((approved.value as ReadableMap).getString("nonce")!!.isNotEmpty())
    }
  }

  @Test
  fun badInputIsRejectedBeforeAnyClientIsCalled() {
    // The card has no number, so it must be rejected with BRAINTREE_UNSPECIFIED_ERROR_CODE. The
    // client token is never used.
    val noNumber = Outcome()
    (modules["Braintree"] as BraintreeModule).tokenizeCard(
      com.facebook.react.bridge.JavaOnlyMap.of("expiration", com.facebook.react.bridge.JavaOnlyMap.of("month", "1", "year", "2030")),
      "unused", noNumber.promise)
    assertEquals("BRAINTREE_UNSPECIFIED_ERROR_CODE", noNumber.code)
    val badKey = Outcome()
    (modules["AdyenCSE"] as AdyenCSEModule).encrypt("J", "4111111111111111", "737", "03", "2030", "not-a-key", badKey.promise)
    assertEquals("ADYEN_CSE_ERROR", badKey.code)
    val unknownAction = Outcome()
    (modules["Recaptcha"] as RecaptchaModule).execute(com.facebook.react.bridge.JavaOnlyMap.of("siteKey", "k", "action", "buy"), unknownAction.promise)
    // The action "buy" is expected to settle with no value, unlike "login", which yields a token.
    assertTrue(unknownAction.settled && unknownAction.value == null)
    val noActivity = Outcome()
    (modules["Passkey"] as PasskeyModule).register("{}", noActivity.promise)
    assertEquals("NO_ACTIVITY", noActivity.code)
  }

  @Test
  fun venmoResultWithoutNonceIsAFailure() {
    // MainActivity is driven directly through onActivityResult, without the React context.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val got = mutableListOf<String>()
    activity.setVenmoNonceListener(object : com.lordemex.denali.VenmoNonceListner {
      override fun onVenmoSuccess(nonce: String) { got += "success $nonce" }
      override fun onVenmoFailure(message: String) { got += "failure $message" }
      override fun onVenmoCancel(message: String) { got += "cancel $message" }
    })
    activity.onActivityResult(com.lordemex.denali.VenmoActivity.REQUEST_CODE_VENMO, android.app.Activity.RESULT_OK, Intent())
    activity.onActivityResult(com.lordemex.denali.VenmoActivity.REQUEST_CODE_VENMO, android.app.Activity.RESULT_OK,
      Intent().putExtra(com.lordemex.denali.VenmoActivity.NONCE, "n1"))
    activity.onActivityResult(com.lordemex.denali.VenmoActivity.REQUEST_CODE_VENMO, com.lordemex.denali.VenmoActivity.RESULT_VENMO_IS_NOT_INSTALLED, null)
    // The three results come in this order. RESULT_OK without a nonce extra is a failure with a
    // generic message. RESULT_OK with nonce "n1" is a success. RESULT_VENMO_IS_NOT_INSTALLED with
    // null data is a failure carrying VENMO_NOT_INSTALLED.
    assertEquals(listOf("failure Something went wrong", "success n1", "failure VENMO_NOT_INSTALLED"), got)
  }

  @Test
  fun fraudForceAndRecaptchaAnswerThroughThePackage() {
    // Neither call idles the looper, so both are expected to resolve before returning.
    val blackbox = Outcome()
    (modules["FraudForce"] as FraudForceModule).blackbox(blackbox.promise)
    assertTrue((blackbox.value as String).isNotEmpty())
    val token = Outcome()
    (modules["Recaptcha"] as RecaptchaModule).execute(com.facebook.react.bridge.JavaOnlyMap.of("siteKey", "k", "action", "login"), token.promise)
    assertTrue((token.value as ReadableMap).getString("recaptchaToken")!!.isNotEmpty())
  }
}
