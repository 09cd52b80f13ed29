/*
 * Entry screen that delegates launch logic to a Koin-provided LaunchViewModel and reacts to the
 * one-shot events in its LaunchState. On first creation it runs the navigator's start sequence.
 * Each observer then either hands work back to the navigator (intent handling, result requests,
 * proceeding, message acknowledgement) or starts the next screen and finishes this one. Any data
 * URI on the launching intent is copied onto the next screen's intent.
 */
package com.lordemex.ramen.launch

import com.lordemex.ramen.R

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import cf.LaunchNavigator
import cf.LaunchState
import cf.LaunchViewModel

import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.home.DeferredDeepLink
import com.lordemex.ramen.home.HomeActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class LaunchActivity : BaseActivity() {
    /**
     * Read through the view model on each access, so the navigator outlives a recreated activity
     * along with it.
     */
    private val navigator: LaunchNavigator
        get() = viewModel.navigator
    private val viewModel: LaunchViewModel by viewModel()
    private val state: LaunchState
        get() = viewModel.state

    private fun showToast() {
        Toast.makeText(this, R.string.launch_toast_message, Toast.LENGTH_SHORT).show()
    }

    private fun startAndFinish(intent: Intent) {
        // Forwards the launch URI so the next screen can act on it; without data the target intent
        // keeps its own.
        val data = getIntent().data
        if (data != null) {
            intent.data = data
        }
        // Assignment replaces any flags the target intent already carried.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    private fun observeState() {
        // The event value is ignored, and the navigator receives the current intent, which
        // onNewIntent keeps up to date.
        state.handleIntentEvent.eventOf().observe(this, ::handleDeepLink)
        state.startForResultEvent.eventOf().observe(
            this
        ) { (intent, requestCode) ->
            navigator.startForResult(intent, requestCode, this)
        }
        state.proceedEvent.eventOf().observe(
            this
        ) { granted ->
            if (granted) {
                navigator.proceed(this)
            }
        }
        state.deepLinkEvent.eventOf().observe(
            this,
            ::handleLaunchMode
        )
        state.openHomeEvent.eventOf().observe(
            this
        ) { openHome() }
        state.openHomeWithUriEvent.eventOf().observe(
            this
        ) { openHomeFromUri() }
        state.showMessageEvent.eventOf().observe(
            this
        ) {
            showToast()
            // Tells the navigator the toast has been shown so it can continue.
            navigator.onMessageShown()
        }
    }

    private fun handleDeepLink(hasPermission: Boolean) {
        navigator.handleIntent(intent)
    }

    private fun handleLaunchMode(deepLink: DeferredDeepLink) {
        // The mode is always LAUNCH here, whatever the deep link contains.
        val mode = DeferredDeepLink.State.LAUNCH
        startAndFinish(mode.nextIntent(this, deepLink))
    }

    private fun openHome() {
        startAndFinish(HomeActivity.createIntent(this))
    }

    private fun openHomeFromUri() {
        startAndFinish(HomeActivity.createIntentWithUri(this, intent.data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        // Returning true lets a draw pass go ahead, which happens only on SDK R and below; on
        // newer versions the listener returns false and cancels that pass.
        findViewById<View>(R.id.launch_root).viewTreeObserver.addOnPreDrawListener {
            // add no draw delay on legacy device
            isLegacySdk()
        }
        // Observers are attached on every creation so a recreated activity still receives events,
        // while the navigator sequence below runs only on a fresh start.
        observeState()
        if (savedInstanceState == null) {
            navigator.initialize(this)
            navigator.attachActivity(this)
            navigator.prepareLaunch(this)
            navigator.loadSettings()
            navigator.refreshSession()
            navigator.syncState()
            navigator.startLaunch()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent and intent.data see the newest
        // launch.
        setIntent(intent)
    }

    override val name: String
        get() = "launch"

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, LaunchActivity::class.java)
        }

        private fun isLegacySdk(): Boolean {
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R
        }
    }
}
