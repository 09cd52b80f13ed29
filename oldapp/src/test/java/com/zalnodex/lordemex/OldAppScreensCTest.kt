package com.zalnodex.lordemex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.lordemex.stubs.oldapp.ApiServer
import com.zalnodex.lordemex.activity.IntroActivity
import com.zalnodex.lordemex.activity.IntroSignupActivity
import com.zalnodex.lordemex.activity.SplashActivity
import com.zalnodex.lordemex.activity.TopActivity
import com.zalnodex.lordemex.api.ApiClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The old app's intro sign-up screen, run from the splash screen against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldAppScreensCTest {
    companion object {
        val server = ApiServer().also { System.setProperty("com.zalnodex.lordemex.api.baseUrl", it.baseUrl()) }
    }

    private val app get() = ThisApplication.getInstance()

    @Before
    fun start() {
        System.setProperty("com.zalnodex.lordemex.api.baseUrl", server.baseUrl())
        ApiClient.init()
        com.zalnodex.lordemex.dialog.InternalServerErrorDialogFragment.isShowing = false
        server.config = JSONObject(com.zalnodex.lordemex.helper.JsonUtil.readRaw(R.raw.config))
        com.zalnodex.lordemex.cache.ConfigLoader.clearMemory()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET)
        app.ensureGcmRegistered()
    }

    private fun nextStarted(activity: Activity): Intent {
        val end = System.nanoTime() + 30_000_000_000
        while (true) {
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for a started activity")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> follow(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun opens(from: Activity, tap: Int, className: String) {
        from.findViewById<android.view.View>(tap).performClick()
        assertEquals(className, nextStarted(from).component!!.className)
    }

    @Test
    fun aNewUserGoesFromTheIntroToTheSignUpScreenAndOnToTop() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intro = follow(nextStarted(splash), IntroActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        repeat(3) { intro.findViewById(R.id.button_next).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val signup = follow(nextStarted(intro), IntroSignupActivity::class.java)
        assertTrue(intro.isFinishing)
        opens(signup, R.id.mail_button, com.zalnodex.lordemex.activity.UserRegisterActivity::class.java.name)
        opens(signup, R.id.IntroSignupActivity_already_signup, com.zalnodex.lordemex.activity.LoginSelectActivity::class.java.name)
        opens(signup, R.id.google_button, com.zalnodex.lordemex.activity.GoogleRegisterActivity::class.java.name)
        // Facebook's own login screen (the sign-in service) takes over
        opens(signup, R.id.facebook_button, "com.facebook.LoginActivity")
        opens(signup, R.id.close, TopActivity::class.java.name)
        opens(signup, R.id.skip, TopActivity::class.java.name)
        assertTrue(signup.isFinishing)
    }
}
