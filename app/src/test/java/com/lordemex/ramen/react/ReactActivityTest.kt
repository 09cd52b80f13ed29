package com.lordemex.ramen.react

import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.service.react.EventHooks
import com.lordemex.ramen.service.react.ReactEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A React scene's host: it names itself by its scene, hosts the scene's fragment, and closes when the scene says back. */
@RunWith(RobolectricTestRunner::class)
class ReactActivityTest {
    @Before
    fun start() = TestBackend.start()

    @After
    fun stop() = TestBackend.stop()

    @Test
    fun theSceneIsHostedUnderItsNameAndItsNativeBackEventClosesIt() {
        val intent = ReactActivity.createIntent(RuntimeEnvironment.getApplication(), "Kyc", null)
        val activity = Robolectric.buildActivity(ReactActivity::class.java, intent).setup().get()
        assertEquals("Kyc", activity.name)
        val fragment = activity.supportFragmentManager.findFragmentByTag("reactFragment") as ReactFragment
        // the scene's React host carries the app's package, so JavaScript reaches its modules
        assertTrue(TestBackend.waitFor { fragment.reactView.reactInstanceManager?.packages.orEmpty().any { it is AppReactPackage } })

        KoinJavaComponent.get<EventHooks>(EventHooks::class.java).subject().onNext(ReactEvent("OnNativeBack", null))
        assertTrue(TestBackend.waitFor { activity.isFinishing })
    }
}
