package com.lordemex.ramen.react

import android.content.Context
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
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
    private val app: Context = RuntimeEnvironment.getApplication()
    private val settings = app.getSharedPreferences("react_experiments", Context.MODE_PRIVATE)
    private val hooks = EventHooks()
    private val modules = AppReactPackage(ExperimentService(settings), hooks)
        .createNativeModules(ReactApplicationContext(app)).associateBy { it.name }

    private class Answer {
        var args: List<Any?>? = null
        val callback = Callback { a -> args = a.toList() }
    }

    @Test
    fun encryptionAnswersWithTheRsaBlock() {
        val ok = Answer()
        val failed = Answer()
        (modules["Encryption"] as EncryptionModule).encrypt("secret", ok.callback, failed.callback)
        assertNull(failed.args)
        assertEquals(256, Base64.decode(ok.args!![0] as String, Base64.DEFAULT).size)
    }

    @Test
    fun launchDarklyAnswersTheVariantAsANumber() {
        settings.edit().putString("goals", "2").apply()
        val set = Answer()
        val unset = Answer()
        val module = modules["LaunchDarklyModule"] as LaunchDarklyModule
        module.getExperiment("goals", set.callback)
        module.getExperiment("nothing", unset.callback)
        assertEquals(listOf(2), set.args)
        assertEquals(listOf(0), unset.args)
    }

    @Test
    fun eventHookPassesTheEvent() {
        val events = hooks.subject().test()
        val data = JavaOnlyMap.of("id", "m1")
        (modules["EventHook"] as ReactEventHookModule).sendEvent("itemLiked", data)
        val event: ReactEvent = events.values().single()
        assertEquals("itemLiked", event.name)
        assertEquals("m1", event.data.getString("id"))
    }
}
