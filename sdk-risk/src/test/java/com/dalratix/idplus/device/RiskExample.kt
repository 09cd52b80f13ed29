/*
 * Runs a scripted walk through the risk SDK against a local RiskServer and prints what happens at
 * each step. It opens a session on a Robolectric activity and dispatches one tap on the activity's
 * decor view. It then prints the events the server recorded and asks for silent network auth of a
 * number. Each asynchronous step is awaited with waitFor, which pumps the main looper, so the
 * steps run strictly in order and share one done flag. It makes no assertions beyond waitFor's
 * ten-second limit.
 */
package com.dalratix.idplus.device

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.callback.SigmaDeviceCallback
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.context.SigmaDeviceContext
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.error.SilentNetworkAuthError
import com.dalratix.idplus.device.internal.DalratixInternalImpl
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNARequestResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import riskserver.RiskServer

/** README example: an app's login screen opens a risk session, is touched, and verifies the user's number. */
@RunWith(RobolectricTestRunner::class)
class RiskExample {
    @Test
    fun run() = RiskServer(60_000, 2).use { server ->
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The constructor-level callback only prints; the flow waits on the per-call callbacks
        // passed to getSessionToken and silentNetworkAuth.
        val sdk = DalratixInternalImpl(activity, "example-key", server.url(), object : SigmaDeviceCallback {
            override fun onSessionCreated(sessionToken: String) = println("session: $sessionToken")
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) = println("session error: $errorType $errorMessage")
        })
        // Both outcome callbacks set done, so a failed request also ends the wait instead of
        // timing out.
        var done = false
        sdk.getSessionToken(activity, SigmaDeviceContext.Login(), object : SessionTokenCallback {
            override fun onComplete(sessionToken: String) { println("session token: $sessionToken"); done = true }
            override fun onError(errorType: SigmaDeviceError, errorMessage: String?) { println("error: $errorType $errorMessage"); done = true }
        })
        waitFor("the session") { done }
        // The down and up events share one downTime, and the up is stamped 80 ms later, so the
        // pair forms a single gesture at (40, 60).
        val now = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 60f, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 40f, 60f, 0))
        // This counts events recorded by the server, not the motion events dispatched above.
        waitFor("the events") { server.events().size >= 3 }
        server.events().forEach { println("server got event ${it.type}: ${it.event}") }
        // done must be cleared before the second request, or the next waitFor would return at once
        // on the value left by the session step.
        done = false
        sdk.silentNetworkAuth(activity, "+15550100123", object : SilentNetworkAuthCallback {
            override fun onComplete(result: SNARequestResult) { println("silent network auth: $result"); done = true }
            override fun onError(error: SilentNetworkAuthError, errorMessage: String?) { println("silent network auth: $error $errorMessage"); done = true }
        })
        waitFor("silent network auth") { done }
    }
}
