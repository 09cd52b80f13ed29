/*
 * Tests the risk session of DalratixInternalImpl against a local RiskServer under Robolectric. It
 * covers token creation, batches of touch and key events, renewal after the server's window
 * lapses, and sending on pause. It also covers failure when no server listens, removal of location
 * updates after a failed session, and the background executor's timeout. Each test starts the SDK
 * and triggers its work, then polls the main looper with waitFor until the server's recorded
 * events or the values its callbacks captured show the result. Tests needing other server
 * arguments start and close their own server.
 */
package com.dalratix.idplus.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.callback.SigmaDeviceCallback
import com.dalratix.idplus.device.context.SigmaDeviceContext
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.DalratixInternalImpl
import com.dalratix.idplus.device.internal.thread.BackgroundExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import riskserver.RiskServer
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class RiskSessionTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh server; the 3_100
     * ms sleep below is chosen to exceed the 3_000 given here.
     */
    private val server = RiskServer(3_000, 4)

    @After
    fun close() = server.close()

    @Test
    fun sessionSendsTouchAndKeyEventsAndRenewsAnExpiredToken() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Both methods fail the test: once getSessionToken gets its own callback, the token and
        // any error must go there, not to this constructor callback.
        val sdk = DalratixInternalImpl(activity, "sdk-key", server.url(), object : SigmaDeviceCallback {
            override fun onSessionCreated(sessionToken: String) = fail("the explicit callback takes the token")
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
        })
        var token: String? = null
        sdk.getSessionToken(activity, SigmaDeviceContext.Login(), object : SessionTokenCallback {
            override fun onComplete(sessionToken: String) { token = sessionToken }
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
        })
        waitFor("the session") { token != null }

        val decor = activity.window.decorView
        fun touchAndType() {
            val now = SystemClock.uptimeMillis()
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 20f, 0))
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 5, MotionEvent.ACTION_UP, 10f, 20f, 0))
            decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
            decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        }
        touchAndType()
        waitFor("a batch with touch and key events") { server.events().map { it.type }.containsAll(listOf(4, 5)) }
        // The first recorded event's window must equal the token handed to the callback, so the
        // first batch is sent under that token.
        val firstWindow = server.events().first().window
        assertEquals(token, firstWindow)

        // Sleeping 3_100 ms, just past the server's 3_000, makes the next batch meet a lapsed
        // window; the test expects the SDK to renew it and send the batch again.
        Thread.sleep(3_100)
        touchAndType()
        // A type 5 event under any window other than the first can only come from the batch sent
        // after renewal.
        waitFor("the refused batch sent again under a renewed window") {
            server.events().any { it.window != firstWindow && it.type == 5 }
        }
        // Every event, before and after renewal, carries one session id: renewal changes the
        // window but must not start a new session.
        assertEquals(1, server.events().map { it.session }.distinct().size)
    }

    @Test
    fun eventsShortOfABatchAreSentWhenTheAppPauses() {
        // This test uses its own server with 100 as the second argument instead of 4, so the
        // single key event below is expected to stay unsent until the pause.
        val big = RiskServer(60_000, 100)
        try {
            val controller = Robolectric.buildActivity(Activity::class.java).setup()
            val activity = controller.get()
            val sdk = DalratixInternalImpl(activity, "sdk-key", big.url(), object : SigmaDeviceCallback {
                override fun onSessionCreated(sessionToken: String) {}
                override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
            })
            var token: String? = null
            sdk.getSessionToken(activity, SigmaDeviceContext.Default(), object : SessionTokenCallback {
                override fun onComplete(sessionToken: String) { token = sessionToken }
                override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("$errorType $errorMessage")
            })
            waitFor("the session") { token != null }
            activity.window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B))
            // controller.pause() drives the activity's onPause, and the test expects the held
            // events, types 4 and 11, to reach the server then.
            controller.pause()
            waitFor("the events sent on pause") { big.events().map { it.type }.containsAll(listOf(4, 11)) }
        } finally {
            big.close()
        }
    }

    @Test
    fun aServerThatCannotBeReachedFailsTheRequestAndEveryCallerWaitingForIt() {
        val app = RuntimeEnvironment.getApplication()
        // The url is read before closing, so the SDK is pointed at a port where nothing listens
        // any more.
        val url = server.url()
        server.close()
        val sdk = DalratixInternalImpl(app, "sdk-key", url, object : SigmaDeviceCallback {
            override fun onSessionCreated(sessionToken: String) = fail("no session")
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = fail("the explicit callback takes the error")
        })
        val errors = mutableListOf<SigmaDeviceError>()
        val callback = object : SessionTokenCallback {
            override fun onComplete(sessionToken: String) = fail("no session")
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) { errors.add(errorType) }
        }
        // Two requests are made in a row with one callback, and both callers must each get
        // DataFetchError, not only the one that started the request.
        sdk.getSessionToken(app, SigmaDeviceContext.Default(), callback)
        sdk.getSessionToken(app, SigmaDeviceContext.Default(), callback)
        waitFor("both callers told") { errors.size == 2 }
        assertEquals(listOf(SigmaDeviceError.DataFetchError, SigmaDeviceError.DataFetchError), errors)
    }

    @Test
    fun aSessionThatFailsStopsTheLocationUpdatesItsStartRequested() {
        val app = RuntimeEnvironment.getApplication()
        // Granting fine location lets the session's start request location updates, which the
        // shadow LocationManager keeps as listeners the test can inspect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val sdk = DalratixInternalImpl(app, "sdk-key", server.url(), object : SigmaDeviceCallback {
            override fun onSessionCreated(sessionToken: String) {}
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) {}
        })
        var token: String? = null
        var error: SigmaDeviceError? = null
        val callback = object : SessionTokenCallback {
            override fun onComplete(sessionToken: String) { token = sessionToken }
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) { error = errorType }
        }
        sdk.getSessionToken(app, SigmaDeviceContext.Default(), callback)
        waitFor("the session") { token != null }
        waitFor("the location updates requested") { locations.locationUpdateListeners.isNotEmpty() }

        // Closing the server makes the second getSessionToken fail, and after that error the
        // listener list must be empty again.
        server.close()
        sdk.getSessionToken(app, SigmaDeviceContext.Default(), callback)
        waitFor("the failed session") { error != null }
        waitFor("the location updates removed") { locations.locationUpdateListeners.isEmpty() }
    }

    @Test
    fun aTaskThatOutrunsItsTimeoutIsCancelledAndReportedAsAnError() {
        var error: Exception? = null
        // The task sleeps 5_000 ms against a 200 ms limit: the success callback fails the test,
        // and the error callback captures the exception, which must be a TimeoutException.
        BackgroundExecutor.submit(Callable<Unit?> { Thread.sleep(5_000); null }, 200L, TimeUnit.MILLISECONDS,
            { fail("the task should time out") }, { error = it })
        waitFor("the timeout") { error != null }
        assertTrue(error is TimeoutException)
    }
}
