package com.lordemex.ramen

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import listing.LocalListingService
import login.LoginStateSource
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * The base of the app's screens. Each names itself for tracking ([name]; a screen view is logged
 * on each resume), may ask for its layout's toolbar as the action bar with an up button
 * ([shouldSetupActionBar]), and gets the shared dialogs and keyboard helpers.
 */
abstract class BaseActivity @JvmOverloads constructor(@androidx.annotation.LayoutRes layoutId: Int = 0) : AppCompatActivity(layoutId) {
    /** The screen's name in tracking. */
    abstract val name: String

    /** The listing screens' tracking. */
    val localListingService: LocalListingService get() = KoinJavaComponent.get(LocalListingService::class.java)

    /** True: a screen for the signed-in user only; opened without one, it closes (after [onCloseRequested]). */
    open fun requiresLogin(): Boolean = false

    open fun onCloseRequested() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requiresLogin() && KoinJavaComponent.get<LoginStateSource>(LoginStateSource::class.java).getUser() == null) {
            onCloseRequested()
            finish()
        }
    }

    /** True: the layout's R.id.toolbar becomes the action bar, its up button goes back. */
    protected open fun shouldSetupActionBar(): Boolean = false

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (shouldSetupActionBar()) {
            findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        if (hasBackButton()) supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag("screen").i(name)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** An alert with the message and an OK button; nothing while the screen is going away. */
    open fun showErrorDialog(message: String?) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this)
            .setMessage(message ?: getString(R.string.error_message))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun hideKeyboard(view: View?) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    companion object {
        private val requestCodes = java.util.concurrent.atomic.AtomicInteger(1000)

        /** A request code for startActivityForResult that no other screen's code equals. */
        @JvmStatic
        fun nextRequestCode(): Int = requestCodes.incrementAndGet()

        private val resultCodes = java.util.concurrent.atomic.AtomicInteger(100)

        /** A result code for setResult, above RESULT_FIRST_USER, that no other screen's code equals. */
        @JvmStatic
        fun nextResultCode(): Int = resultCodes.incrementAndGet()

        @JvmStatic
        fun generateRequestCode(): Int = nextRequestCode()
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** True: the action bar shows an up button, which goes back. */
    open fun hasBackButton(): Boolean = false

    /** Where the screen's objects come from: the app's graph, unless the screen keeps a scope of its own. */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    open fun getKoinScope(): org.koin.core.scope.Scope = KoinJavaComponent.getKoin().scopeRegistry.rootScope

    /** The screen's own Koin scope (ie.ScopeHelper) where it keeps one; none here. */
    open val coroutineScope: org.koin.core.scope.Scope? get() = null
}
