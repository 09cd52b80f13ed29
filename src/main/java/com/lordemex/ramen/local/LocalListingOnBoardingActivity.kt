/*
 * Hosts a two-step local listing onboarding: a guide fragment, then a tutorial fragment, stacked
 * in one container. Each step is added to the back stack. The launch intent chooses which step
 * comes first and carries the exhibit token and zip code that both fragments receive. The
 * fragments report back through callbacks that the activity wires when each fragment attaches.
 * Each callback either pushes the tutorial or finishes with one of two result codes. A back stack
 * listener finishes the activity once the stack empties, and otherwise sets the title to match the
 * top step.
 */
package com.lordemex.ramen.local

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R

class LocalListingOnBoardingActivity : BaseActivity(),
        LocalListingGuideFragment.Callback,
        LocalListingTutorialFragment.Listener {
    override val name: String get() = "LocalListingOnBoarding"
    /**
     * Missing extras read as empty strings, and so do the nulls that createTutorialIntent can
     * store.
     */
    private val exhibitToken get() = intent.getStringExtra("exhibitToken") ?: ""
    private val zipCode get() = intent.getStringExtra("zipCode") ?: ""

    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val titleView: TextView get() = findViewById(R.id.title)
    private val backButton: ImageView get() = findViewById(R.id.back_button)

    // Finishes when the back stack is empty, otherwise shows the title only while the tutorial is on top
    private val backStackListener: () -> Unit = {
        if (supportFragmentManager.backStackEntryCount == 0) finish()
        else titleView.text = if (supportFragmentManager
                        .fragments[supportFragmentManager.backStackEntryCount - 1] is LocalListingTutorialFragment
        ) getString(R.string.ry_label_cancel) else ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_local_listing_onboarding)
        setupToolbar()
        // On recreation the fragment manager restores the stacked fragments, so adding the first
        // step again would duplicate it.
        if (savedInstanceState == null) showInitialFragment()
        // The listener is registered after the initial commit, which runs asynchronously, so it
        // still sees the first entry. With guide then tutorial stacked, the count is 2 and index 1
        // holds the tutorial, so the title shows the cancel label.
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        backButton.setOnClickListener { onBackClicked() }
    }

    private fun showInitialFragment() {
        if (intent.getBooleanExtra("showTutorial", false)) {
            showTutorialFragment()
        } else {
            val fragment = LocalListingGuideFragment.newInstance(zipCode, exhibitToken)
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, "Guide")
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun showTutorialFragment() {
        // Stops a second tutorial from being pushed when next is pressed while one is already
        // registered under this tag.
        if (supportFragmentManager.findFragmentByTag("Tutorial") == null) {
            val fragment = LocalListingTutorialFragment.newInstance(zipCode, exhibitToken)
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, "Tutorial")
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun onBackClicked() {
        // Popping the only entry drops the count to zero, and the back stack listener then
        // finishes the activity without setting a result.
        supportFragmentManager.popBackStack()
    }

    private fun finishWithGuideResult() {
        setResult(guideResultCode)
        finish()
    }

    private fun finishWithTutorialResult() {
        setResult(tutorialResultCode)
        finish()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Listeners are not kept in fragment state, so they are set again on every attach,
        // including after the activity is recreated.
        when (fragment) {
            is LocalListingGuideFragment -> fragment.setListener(this)
            is LocalListingTutorialFragment -> fragment.setListener(this)
        }
    }

    override fun onGuideSkipClicked() {
        // Skipping the guide reports the tutorial result, the same one that finishing the tutorial
        // reports.
        finishWithTutorialResult()
    }

    override fun onGuideNextClicked() {
        showTutorialFragment()
    }

    override fun onNotNow() {
        finishWithGuideResult()
    }

    override fun onDone() {
        finishWithTutorialResult()
    }

    companion object {
        /**
         * Two codes are drawn in turn from BaseActivity.nextResultCode() when the companion is
         * first loaded.
         */
        val guideResultCode = BaseActivity.nextResultCode()
        val tutorialResultCode = BaseActivity.nextResultCode()

        fun createIntent(context: Context, exhibitToken: String, zipCode: String): Intent =
                Intent(context, LocalListingOnBoardingActivity::class.java).apply {
                    putExtra("exhibitToken", exhibitToken)
                    putExtra("zipCode", zipCode)
                }

        /**
         * Opens straight at the tutorial. The token and zip may be null and are then read back as
         * empty strings.
         */
        fun createTutorialIntent(context: Context, exhibitToken: String? = null, zipCode: String? = null): Intent =
                Intent(context, LocalListingOnBoardingActivity::class.java).apply {
                    putExtra("showTutorial", true)
                    putExtra("exhibitToken", exhibitToken)
                    putExtra("zipCode", zipCode)
                }
    }
}
