/*
 * Carries a deep link that opens only after the launch flow, and decides which screen comes next.
 * A link is parsed from a URI whose deeplink query parameter holds the nested target. It travels
 * between activities as the outer URI in an Intent extra and is rebuilt with fromIntent on each
 * screen. Each screen calls nextIntent on its own State, which picks the following state from the
 * two flags and builds that screen's Intent. The flow ends at DEEPLINK, which opens the nested
 * target in HomeActivity.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.tutorial.TutorialActivity

class DeferredDeepLink private constructor(
        private val uri: Uri,
        private val nestedLink: Uri,
        private val tutorialHidden: Boolean,
        private val registrationHidden : Boolean) {

    companion object {
        private const val DEFERRED_DEEP_LINK = "deferred_deep_link"

        @JvmStatic
        fun fromUri(uri: Uri): DeferredDeepLink? {
            // A missing nested link is reported, and null is returned instead of a partly built
            // object.
            val link = uri.getQueryParameter("deeplink").let {
                if (it == null) {
                    ErrorReporter.report(IllegalArgumentException("Nested deeplink is missing: $uri"))
                    return null
                }
                Uri.parse(it)
            }
            // Each flag is true unless its parameter is exactly "true". For ?showTutorial=true the
            // value is false, so tutorialHidden is false and HOME moves on to TUTORIAL.
            val showTutorial = uri.getQueryParameter("showTutorial") != "true"
            val showRegistration = uri.getQueryParameter("showRegistration") != "true"
            return DeferredDeepLink(uri, link, showTutorial, showRegistration)
        }

        @JvmStatic
        fun fromIntent(intent: Intent): DeferredDeepLink? {
            val uri = intent.getParcelableExtra<Uri?>(DEFERRED_DEEP_LINK)
            if (uri != null) {
                return fromUri(uri)
            }
            return null
        }
    }

    /**
     * Stores the outer URI, not the nested one, so that fromIntent can rebuild both flags as well
     * as the link.
     */
    fun attachToIntent(intent: Intent): Intent = intent.putExtra(DEFERRED_DEEP_LINK, uri)

    /**
     * The transitions are: LAUNCH goes to HOME; HOME goes to TUTORIAL, SIGNUP or DEEPLINK;
     * TUTORIAL goes to SIGNUP or DEEPLINK; SIGNUP goes to DEEPLINK. LAUNCH has no screen and
     * DEEPLINK has no successor, so each throws from the method that has no meaning for it.
     */
    enum class State {
        DEEPLINK {
            override fun next(deferredDeepLink: DeferredDeepLink): State {
                throw IllegalStateException()
            }

            override fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
                return HomeActivity.createIntent(context).apply {
                    data = deferredDeepLink.nestedLink
                    // Brings an existing HomeActivity to the front instead of stacking a new one,
                    // and hands it the nested link as its data.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
            }
        },
        SIGNUP {
            override fun next(deferredDeepLink: DeferredDeepLink): State = DEEPLINK

            override fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
                return SignUpSelectActivity.newIntentWithDeepLink(context, deferredDeepLink)
            }

        },
        TUTORIAL {
            override fun next(deferredDeepLink: DeferredDeepLink): State {
                return if (!deferredDeepLink.registrationHidden) {
                    SIGNUP
                } else {
                    DEEPLINK
                }
            }

            override fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
                return TutorialActivity.createIntentWithDeepLink(context, deferredDeepLink)
            }
        },
        HOME {
            override fun next(deferredDeepLink: DeferredDeepLink): State {
                return when {
                    !deferredDeepLink.tutorialHidden -> TUTORIAL
                    !deferredDeepLink.registrationHidden -> SIGNUP
                    else -> DEEPLINK
                }
            }

            override fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
                return HomeActivity.createIntentWithDeferredDeepLink(context, deferredDeepLink)
            }
        },
        LAUNCH {
            override fun next(deferredDeepLink: DeferredDeepLink): State = HOME

            override fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
                throw IllegalStateException()
            }
        };

        // For example, with tutorialHidden false and registrationHidden true, HOME.nextIntent
        // returns the tutorial Intent. TUTORIAL.nextIntent then returns the HomeActivity Intent
        // for the nested link.
        fun nextIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
            return next(deferredDeepLink).createIntent(context, deferredDeepLink)
        }

        protected abstract fun createIntent(context: Context, deferredDeepLink: DeferredDeepLink): Intent

        protected abstract fun next(deferredDeepLink: DeferredDeepLink): State
    }
}
