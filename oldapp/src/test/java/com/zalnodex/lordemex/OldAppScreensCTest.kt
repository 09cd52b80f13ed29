/*
 * Robolectric test that follows a new user from the splash screen through the intro pages to the
 * sign-up screen and checks where each sign-up button leads, using this class's own ApiServer. The
 * opens helper taps a view and checks the class of the next started activity, taking that intent
 * off the queue, so each check sees only its own tap's start.
 */
package com.zalnodex.lordemex

import android.app.Activity
import android.os.Looper
import com.zalnodex.lordemex.activity.IntroActivity
import com.zalnodex.lordemex.activity.IntroSignupActivity
import com.zalnodex.lordemex.activity.SplashActivity
import com.zalnodex.lordemex.activity.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old app's intro sign-up screen, run from the splash screen against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class OldAppScreensCTest : OldAppTestSupport(server, tracked = false) {
    companion object {
        val server = newServer()
    }

    private fun opens(from: Activity, tap: Int, className: String) {
        from.findViewById<android.view.View>(tap).performClick()
        assertEquals(className, nextStarted(from).component!!.className)
    }

    @Test
    fun aNewUserGoesFromTheIntroToTheSignUpScreenAndOnToTop() {
        val splash = open(SplashActivity::class.java)
        val intro = follow(nextStarted(splash), IntroActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // Three next taps page through the intro, with an idle after each so the page change is
        // applied; the last tap starts the sign-up screen and finishes the intro.
        repeat(3) { intro.findViewById(R.id.button_next).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        val signup = follow(nextStarted(intro), IntroSignupActivity::class.java)
        assertTrue(intro.isFinishing)
        opens(signup, R.id.mail_button, com.zalnodex.lordemex.activity.UserRegisterActivity::class.java.name)
        opens(signup, R.id.IntroSignupActivity_already_signup, com.zalnodex.lordemex.activity.LoginSelectActivity::class.java.name)
        opens(signup, R.id.google_button, com.zalnodex.lordemex.activity.GoogleRegisterActivity::class.java.name)
        // Facebook's own login screen (the sign-in service) takes over
        opens(signup, R.id.facebook_button, "com.facebook.LoginActivity")
        // Close and skip both lead to TopActivity, and the sign-up screen finishes.
        opens(signup, R.id.close, TopActivity::class.java.name)
        opens(signup, R.id.skip, TopActivity::class.java.name)
        assertTrue(signup.isFinishing)
    }
}
