/*
 * Calls the native modules of the app's React package as the JavaScript side would, each through
 * its callback or promise. The package is built per test from an experiment service over a private
 * preferences file, a shared event hook object and four injected dependencies. Its modules are
 * keyed by their names. Answer collects a callback's arguments and can wait for them while running
 * the main looper, and one backend is shared by the class.
 */
package com.lordemex.ramen.react

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.data.api.proto.SellItemRequest
import com.lordemex.ramen.data.api.proto.UpdateItemRequest
import android.os.Looper
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import com.facebook.react.bridge.ReactApplicationContext
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEvent
import com.lordemex.ramen.service.react.ReactEventHookModule
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The JavaScript side's calls into the app's React package, one job each. */
@RunWith(RobolectricTestRunner::class)
class AppReactModulesTest {
    /**
     * Reified, so the type argument also supplies the class for the lookup.
     */
    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.get<T>(T::class.java)

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The preferences that the experiment service reads; the experiment test writes to them
     * directly.
     */
    private val settings = app.getSharedPreferences("react_experiments", Context.MODE_PRIVATE)
    /**
     * Kept in a field so a test can subscribe to its subject and see what the hook module sends.
     */
    private val hooks = EventHooks()
    private val modules = AppReactPackage(ExperimentService(settings), hooks, koin(), koin(), koin(), koin())
        .createNativeModules(ReactApplicationContext(app)).associateBy { it.name }

    private class Answer {
        /**
         * Volatile because the callback may be invoked on a thread other than the test's.
         */
        @Volatile var args: List<Any?>? = null
        val callback = Callback { a -> args = a.toList() }

        /** Waits for the callback, running the main looper meanwhile. */
        fun await(): List<Any?> {
            // Polls every 20 ms for up to 5 s, idling the main looper each time so callbacks
            // posted there can run; if nothing arrives in time, args!! throws.
            val deadline = System.currentTimeMillis() + 5000
            while (args == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return args!!
        }
    }

    /** JavaScript's promise: then, catch. */
    private fun promise(then: Answer, catch: Answer) = PromiseImpl(then.callback, catch.callback)

    @Test
    fun doubleApiCallReachesTheBackendAndAnswersItsData() {
        val api = modules["DoubleAPIModule"] as DoubleAPIModule
        val posted = Answer()
        // A lowercase method name is accepted, and the backend answers with the posted data.
        api.request(JavaOnlyMap.of("method", "post", "path", "v1/lordemex/notes/1",
            "data", JavaOnlyMap.of("text", "hello", "count", 3)), promise(posted, Answer()))
        // The 3 that was sent is read back with getDouble as 3.0.
        assertEquals(3.0, (posted.await()[0] as ReadableMap).getMap("data")!!.getDouble("count"), 0.0)

        val read = Answer()
        // Reading the same path with GET returns the text stored by the post.
        api.request(JavaOnlyMap.of("method", "GET", "path", "v1/lordemex/notes/1"), promise(read, Answer()))
        assertEquals("hello", (read.await()[0] as ReadableMap).getMap("data")!!.getString("text"))
    }

    @Test
    fun doubleApiRejectsABadPayloadAndPassesTheProxyError() {
        val api = modules["DoubleAPIModule"] as DoubleAPIModule
        val invalid = Answer()
        // With no method, the promise is rejected with the module's name as the error code.
        api.request(JavaOnlyMap.of("path", "v1/lordemex/x"), promise(Answer(), invalid))
        assertEquals("DoubleAPIModule", (invalid.await()[0] as ReadableMap).getString("code"))

        val missing = Answer()
        api.request(JavaOnlyMap.of("method", "GET", "path", "v1/lordemex/none"), promise(Answer(), missing))
        // The backend's error body is passed through under userInfo.response.data.
        val error = (missing.await()[0] as ReadableMap).getMap("userInfo")!!.getMap("response")!!.getMap("data")!!
        assertEquals("not_found", error.getString("result"))
    }

    @Test
    fun nativeDataBridgeAnswersTheCardIconAndFallsBackForAnUnknownCard() {
        val bridge = modules["NativeDataBridgeModule"] as NativeDataBridgeModule
        val visa = Answer()
        val unknown = Answer()
        // These answer through their callbacks before the checks, with no waiting, so args is read
        // directly.
        bridge.getCardIcon("visa", visa.callback)
        bridge.getCardIcon("nocard", unknown.callback)
        assertEquals(listOf("https://static.shop.example/cards/visa.png"), visa.args)
        assertEquals(listOf("https://static.shop.example/cards/unknown.png"), unknown.args)
    }

    @Test
    fun priceDropOfALikedItemIsCountedUntilSeen() {
        val items = koin<ApiClient>().create(ItemApi::class.java)
        val sell = SellItem.Builder().name("Lamp").price(3000).build()
        val id = items.sell(SellItemRequest.Builder().item(sell).build()).blockingGet().id
        // Liking the item and then lowering its price from 3000 to 2500 gives this user one price
        // drop.
        items.likeItem(id).blockingGet()
        items.update(id, UpdateItemRequest.Builder().item(SellItem.Builder().name("Lamp").price(2500).build()).build()).blockingAwait()
        val module = modules["InAppNotificationModule"] as InAppNotificationModule

        val before = Answer()
        module.getPriceDropOfLikedItem(promise(before, Answer()))
        assertEquals(listOf(1), before.await())

        // seenPriceDrops returns nothing to wait on, so a fixed pause lets it take effect before
        // the count is asked for again.
        module.seenPriceDrops()
        Thread.sleep(200)
        val after = Answer()
        module.getPriceDropOfLikedItem(promise(after, Answer()))
        assertEquals(listOf(0), after.await())
    }

    @Test
    fun encryptionAnswersWithTheRsaBlock() {
        val ok = Answer()
        val failed = Answer()
        (modules["Encryption"] as EncryptionModule).encrypt("secret", ok.callback, failed.callback)
        // The failure callback was never called.
        assertNull(failed.args)
        // An RSA block is as long as the key's modulus, so 256 bytes means a 2048-bit key.
        assertEquals(256, Base64.decode(ok.args!![0] as String, Base64.DEFAULT).size)
    }

    @Test
    fun launchDarklyAnswersTheVariantAsANumber() {
        // Stored as the string "2" and expected back as the number 2; a name with no entry gives
        // 0.
        settings.edit().putString("goals", "2").apply()
        val set = Answer()
        val unset = Answer()
        val module = modules["LaunchDarklyModule"] as LaunchDarklyModule
        // Both callbacks are checked without waiting, so the module must answer at once.
        module.getExperiment("goals", set.callback)
        module.getExperiment("nothing", unset.callback)
        assertEquals(listOf(2), set.args)
        assertEquals(listOf(0), unset.args)
    }

    @Test
    fun eventHookPassesTheEvent() {
        // Subscribed before sending; the event arrives synchronously, so single() holds right
        // after the call.
        val events = hooks.subject().test()
        val data = JavaOnlyMap.of("id", "m1")
        (modules["EventHook"] as ReactEventHookModule).sendEvent("itemLiked", data)
        val event: ReactEvent = events.values().single()
        assertEquals("itemLiked", event.name)
        assertEquals("m1", event.data.getString("id"))
    }

    companion object {
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
