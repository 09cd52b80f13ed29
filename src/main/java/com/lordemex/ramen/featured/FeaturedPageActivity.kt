/*
 * Hosts a single featured page: the caller builds the launch intent with the page id, and on first
 * creation the activity puts the fragment for that id into its container, under a toolbar that
 * serves as both action bar and title holder. On recreation the fragment manager restores the
 * existing fragment, so no second one is added.
 */
package com.lordemex.ramen.featured

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import re.FeaturedPageFragment
import wd.ActivityFeaturedPageBinding

class FeaturedPageActivity : BaseActivity() {
    /**
     * Read on first use. The !! throws if the intent was not built through newIntent and so lacks
     * the id extra.
     */
    private val featuredPageId: String by lazy {
        intent.getStringExtra(EXTRA_FEATURED_PAGE_ID)!!
    }
    private lateinit var binding: ActivityFeaturedPageBinding

    override val name: String = "FeaturedPage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeaturedPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.featuredPageContainer, FeaturedPageFragment.newInstance(featuredPageId))
                .commit()
        }
    }

    override fun setTitle(title: CharSequence?) {
        binding.toolbar.setTitle(title)
    }

    companion object {
        private const val EXTRA_FEATURED_PAGE_ID = "id"

        @JvmStatic
        fun newIntent(context: Context, featuredPageId: String): Intent =
            Intent(context, FeaturedPageActivity::class.java).apply {
                putExtra(EXTRA_FEATURED_PAGE_ID, featuredPageId)
            }
    }
}
