/*
 * Hosts browse and search screens as SkuBrowseFragment instances stacked in one container, all
 * built from the intent extras that createIntent writes. On creation it adds either a search
 * fragment, when a non-blank keyword was passed, or a browse fragment; the fragment's openSearch
 * callback pushes a search fragment on top. A back-stack listener finishes the activity once the
 * stack is empty, and otherwise shows the toolbar unless the top fragment reports search mode. The
 * floating button opens the React Collection scene for logged-in users, or first runs sign-up with
 * request code 100 and opens the scene when sign-up returns RESULT_OK.
 */
package com.lordemex.ramen.sku.browse

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.FacetConfig
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.data.api.proto.SearchSkuType
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import skubrowse.SkuBrowseFragment
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.LoginChecks
import login.LoginStateSource
import org.koin.android.ext.android.inject

class SkuBrowseActivity : BaseActivity(), SkuBrowseFragment.Listener {

    companion object {
        /**
         * The extra keys must match the ones read by the lazy properties below; keyword defaults
         * to null, which reads back as blank, so the activity starts in browse mode.
         */
        fun createIntent(
            context: Context,
            skuGroupTitle: String,
            skuGroupId: String,
            skuSearchConfig: FacetConfig,
            searchId: String?,
            keyword: String? = null
        ): Intent {
            return Intent(context, SkuBrowseActivity::class.java).apply {
                putExtra("skuGroupTitle", skuGroupTitle)
                putExtra("skuGroupId", skuGroupId)
                putExtra("searchConfig", skuSearchConfig)
                putExtra("searchType", SearchSkuType.BROWSE)
                putExtra("searchId", searchId)
                putExtra("keyword", keyword)
            }
        }
    }

    private val session: LoginStateSource by inject()
    private val tracker: Tracker by inject()

    private val skuGroupTitle by lazy { intent.getStringExtra("skuGroupTitle") ?: "" }
    /**
     * Launching requires the skuGroupId and searchConfig extras: the !! here and the non-null cast
     * below throw on first access if either is absent.
     */
    private val skuGroupId: String by lazy { intent.getStringExtra("skuGroupId")!! }
    private val searchConfig: FacetConfig by lazy { intent.getSerializableExtra("searchConfig") as FacetConfig }
    private val keyword: String by lazy { intent.getStringExtra("keyword") ?: "" }
    /**
     * A null searchId from the caller falls back to SearchResponse.DEFAULT_SEARCH_ID.
     */
    private val searchId: String by lazy { intent.getStringExtra("searchId") ?: SearchResponse.DEFAULT_SEARCH_ID }

    override val name: String = "SkuBrowse"

    /**
     * These getters call findViewById on every access, so they only work after setContentView in
     * onCreate.
     */
    private val floatingMyCollectionButton: ConstraintLayout
        get() = findViewById(R.id.floating_my_collection_button)

    private val titleView: TextView
        get() = findViewById(R.id.title)

    private val toolbar: Toolbar
        get() = findViewById(R.id.toolbar)

    private fun setToolbarVisible(visible: Boolean) {
        // Checking the current state first stops the enter or exit animation from replaying when
        // nothing changes, such as on a back-stack change between two fragments that both want the
        // toolbar.
        if ((toolbar.visibility == View.VISIBLE) != visible) {
            toolbar.visibility = if (!visible) View.GONE else View.VISIBLE
            toolbar.startAnimation(loadToolbarAnimation(visible))
        }
    }

    private fun addBrowseFragment() {
        // The tag lookup keeps a single browse fragment, so after recreation the restored fragment
        // is reused and not added twice.
        val searchFragment = supportFragmentManager.findFragmentByTag("browse")
        if (searchFragment == null) {
            // The first fragment also goes on the back stack, so popping it leaves zero entries,
            // and the back-stack listener turns that into finish().
            supportFragmentManager.beginTransaction()
                    .add(R.id.sessionFragmentContainer, createSearchFragment("", false), "browse")
                    .addToBackStack("browse")
                    .commit()
        }
    }

    private fun addSearchFragment(keyword: String) {
        val searchFragment = supportFragmentManager.findFragmentByTag("search")
        if (searchFragment == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.sessionFragmentContainer, createSearchFragment(keyword, true), "search")
                    .addToBackStack("search")
                    .commit();
            // The toolbar is hidden right away instead of waiting for the asynchronous commit to
            // reach the back-stack listener.
            setToolbarVisible(false)
        }
    }

    private fun createSearchFragment(keyword: String, isSearch: Boolean): SkuBrowseFragment {
        return SkuBrowseFragment.newInstance(
            skuGroupTitle,
            skuGroupId,
            searchConfig,
            searchId,
            isSearch,
            keyword
        )
    }

    private fun loadToolbarAnimation(visible: Boolean): Animation {
        return AnimationUtils.loadAnimation(this, if (visible) R.anim.toolbar_enter else R.anim.toolbar_exit)
    }

    private fun openMyCollection() {
        startActivity(ReactActivity.createSceneIntent(this, "Collection", null))
    }

    override fun openSearch() {
        addSearchFragment("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the sign-up request started from the My Collection button
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            openMyCollection()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Setting the listener on attach also covers fragments the FragmentManager restores after
     * recreation, which createSearchFragment never built.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        (fragment as? SkuBrowseFragment)?.setListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sku_browse)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // This reads the raw extra, so the title can be null here, while skuGroupTitle falls back
        // to "".
        titleView.text = intent.getStringExtra("skuGroupTitle")
        floatingMyCollectionButton.setOnClickListener {
            tracker.logMyCollectionButtonTap(skuGroupId)
            hideKeyboard(floatingMyCollectionButton)
            if (LoginChecks.isLoggedIn(session.getUser())) {
                openMyCollection()
            } else {
                // The request code 100 must match the check in onActivityResult.
                startActivityForResult(SignUpSelectActivity.newIntent(this), 100)
            }
        }
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            } else {
                // Back-stack entries are named with the same string as their fragment tag, so the
                // top entry finds its fragment. For example, with [browse, search] the top is
                // "search", which is in search mode, so the toolbar hides; after a pop to [browse]
                // it shows unless browse reports search mode. A missing fragment counts as
                // visible.
                val visible = (supportFragmentManager.findFragmentByTag(
                        supportFragmentManager.getBackStackEntryAt(
                                supportFragmentManager.backStackEntryCount - 1
                        ).name
                )
                        as? SkuBrowseFragment)?.isSearchMode() != true
                setToolbarVisible(visible)
            }
        }
        if (!keyword.isBlank()) {
            addSearchFragment(keyword)
        } else {
            addBrowseFragment()
        }

        // The view is logged only on first creation, so a configuration change does not log a
        // second view.
        if (savedInstanceState == null) {
            tracker.logSkuBrowseView(skuGroupId, searchId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up closes the whole activity instead of popping only the top fragment.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
