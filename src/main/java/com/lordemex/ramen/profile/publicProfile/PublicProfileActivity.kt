/*
 * Shows one user's public profile as a three-column grid of listings, with the user id taken from
 * the launching intent. The view model supplies a presenter that receives actions and a state
 * holder whose LiveData streams the activity observes to render content, rebuild the options menu,
 * launch sign-up, and show snackbars, errors and a facets filter sheet. A facets flux is fetched
 * from a scope keyed by the user id in onCreate and released in onDestroy, and its search criteria
 * stream is fed back to the presenter. Follow, block and facet actions go through the presenter,
 * while reviews, about and item taps start other screens directly.
 */
package com.lordemex.ramen.profile.publicProfile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.toLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ErrorUtils
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import databinding.PublicProfileBinding
import di.ScopeRegistry
import dialog.showConfirmDialog
import facet.FacetsFilterState
import facetsfilter.FacetsFilterSheet
import facetsflux.FacetsFluxProvider
import intents.ExternalIntents
import intents.IntentProperties
import itemcell.ItemCellEventListener
import listing.ListingItem
import com.lordemex.ramen.navigation.ItemDetailNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.BlockAction
import profile.MoreMenuState
import profile.PublicProfileState
import profile.PublicProfileViewModel

/**
 * A screen for viewing a user's public profile.
 */
class PublicProfileActivity : BaseActivity() {
    companion object {
        /**
         * Private extension property, so newIntent is the only code here that writes a user id
         * onto an Intent for this screen.
         */
        private var Intent.userId: String by IntentProperties.intentStringExtra()

        fun newIntent(context: Context, userId: String): Intent {
            val intent = Intent(context, PublicProfileActivity::class.java)
            intent.userId = userId
            return intent
        }
    }

    /**
     * Read from the launching intent; presenter calls, the scope lookup and the facets sheet all
     * use this id.
     */
    private val userId: String by IntentProperties.stringExtra()
    private val router: ItemDetailNavigator by inject()
    private val viewModel: PublicProfileViewModel by viewModel()
    private lateinit var facetsFluxProvider: FacetsFluxProvider
    private lateinit var binding: PublicProfileBinding
    private lateinit var epoxyController: PublicProfileController

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
                onSignUpResult(result)
            }

    /**
     * Getters rather than stored values, so every access goes through the current view model's
     * controller and state holder.
     */
    private val presenter get() = viewModel.controller
    private val store get() = viewModel.stateHolder

    /**
     * Callbacks are passed by position: follow, unfollow, open reviews, select facet, open about,
     * then the item cell listener, so their order must match the controller's constructor.
     */
    private fun createEpoxyController(): PublicProfileController =
            PublicProfileController(applicationContext,
                    {
                        presenter.followUser(userId)
                    },
                    {
                        presenter.unfollowUser(userId)
                    },
                    {
                        val bundle = Bundle()
                        bundle.putString("revieweeId", userId)
                        startActivity(ReactActivity.createSceneIntent(
                                this, "Reviews", bundle
                        ))
                    },
                    { displayModel, _, _ ->
                        val criteria = store.searchCriteria.value
                        // The criteria stay null until the state holder publishes them, and facet
                        // taps made before that are dropped.
                        if (criteria != null) {
                            presenter.selectFacet(criteria, displayModel)
                        }
                    },
                    {
                        val bundle = Bundle()
                        bundle.putString("user_id", userId)
                        startActivity(ReactActivity.createSceneIntent(this, "ProfileAbout", bundle))
                    },
                    object : ItemCellEventListener {
                        // Taps on locked items are deliberately ignored.
                        override fun onLockedItemClick(lockedId: String?) {
                        }

                        override fun onItemTapped(tappedItem: ListingItem) {
                            // A listing without an id cannot open a detail screen, so the tap does
                            // nothing.
                            val id = tappedItem.id ?: return
                            // The activity's screen name, "PublicProfile", is passed along with
                            // the impressions model.
                            router.createItemDetailIntent(
                                    this@PublicProfileActivity,
                                    id,
                                    listingImpressionsModel = tappedItem.impressionsModel,
                                    name = name
                            ).also(this@PublicProfileActivity::startActivity)
                        }
                    })

    /**
     * launchWhenStarted suspends until the lifecycle is at least STARTED, so the dialog is never
     * shown while the activity is stopped; Idle is a no-op.
     */
    private fun showBlockUserDialog(action: BlockAction) = lifecycleScope.launchWhenStarted {
        if (action is BlockAction.Idle) return@launchWhenStarted

        val titleId =
            if (action is BlockAction.Block) {
                R.string.block_alert_title
            } else {
                R.string.unblock_alert_title
            }

        // Suspends until the user answers; declining leaves the block state unchanged.
        val addConfirmed = showConfirmDialog(titleId)
        if (addConfirmed) {
            if (action is BlockAction.Block) {
                presenter.blockUser(userId)
            } else {
                presenter.unblockUser(userId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The facets flux lives in a scope bound to the viewed user
        facetsFluxProvider = ScopeRegistry.getScope(userId).get()
        binding = PublicProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.let {
            setSupportActionBar(it)
            // Cleared here; later titles reach the toolbar through the setTitle override.
            supportActionBar?.title = ""

            it.setNavigationOnClickListener(::onBackClick)
        }


        // Three cells per row; the scroll listener below measures its position with this same
        // manager.
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.also { recyclerView ->
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // page and totalItemsCount are ignored; the presenter receives the store's
                    // criteria and pagination holders instead.
                    presenter.loadMore(store.searchCriteria, store.pagination)
                }
            })
            // Must be assigned before any profileState emission reaches renderState, which calls
            // setData on this lateinit field.
            epoxyController = createEpoxyController()
            recyclerView.setController(epoxyController)
        }

        observeViewModel()

        // Issued after the observers are attached, so they see the loading state this call
        // produces.
        presenter.loadProfile(userId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Keeps the scroll listener from triggering loadMore once the activity is being destroyed.
        binding.recyclerView.clearOnScrollListeners()
        // Releases the scope fetched in onCreate, so facetsFluxProvider must not be used after
        // this point.
        ScopeRegistry.closeScope(userId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.block -> {
                showBlockUserDialog(BlockAction.Block)
                true
            }
            R.id.unblock -> {
                showBlockUserDialog(BlockAction.Unblock)
                true
            }
            R.id.share -> {
                store.moreMenuState
                        .value
                        ?.let { moreMenuState ->
                            startActivity(ExternalIntents.createShareIntent(
                                    this, moreMenuState.url, moreMenuState.description
                            ))
                        }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // blockActionStatus must already hold a value when the menu is prepared, because !! throws
        // on null.
        val isBlocked = store.blockActionStatus.value!!
        // With Block, only the block item is visible, and with Unblock, only unblock; Idle hides
        // both.
        menu.findItem(R.id.block)?.isVisible = isBlocked is BlockAction.Block
        menu.findItem(R.id.unblock)?.isVisible = isBlocked is BlockAction.Unblock
        // Share appears only after moreMenuState has loaded, matching the null check in
        // onOptionsItemSelected.
        menu.findItem(R.id.share)?.isVisible = store.moreMenuState
                .value != null
        return true
    }

    /**
     * Routes every title change to the custom toolbar rather than the default action bar title.
     */
    override fun setTitle(title: CharSequence?) {
        binding.toolbar.title = title
    }

    private fun observeViewModel() {
        store.signUpRequest
                .observe(this, ::launchSignUp)
        store.shouldRefresh
                .observe(this, ::refreshIfNeeded)
        store.searchCriteriaChange
                .observe(this, ::updateSearch)
        store.profileState
                .observe(this, ::renderState)
        store.blockActionStatus
                .observe(this, ::invalidateMenuOnBlockStatus)
        store.moreMenuState
                .observe(this, ::invalidateMenuOnMoreChange)
        store.blockActionResult
                .observe(this, ::showBlockSnackbar)
        store.facetsFilter.observe(this, ::showFacetsFilter)
        store.error.observe(this, ::showError)

        // The facets store's Flowable is turned into lifecycle-bound LiveData, so criteria chosen
        // in the filter sheet reach the presenter only while this activity is active.
        facetsFluxProvider
                .store
                .searchCriteria
                .flowable
                .toLiveData()
                .observe(this, presenter::applyFacetsCriteria)
    }

    private fun onBackClick(view: View) {
        this.onBackPressed()
    }

    private fun onSignUpResult(result: ActivityResult) {
        // The follow is sent only when sign-up returns RESULT_OK; any other result does nothing.
        if (result.resultCode == RESULT_OK) {
            presenter.followUser(userId)
        }
    }

    private fun showFacetsFilter(facetsFilterState: FacetsFilterState) {
        val actionCreator = facetsFluxProvider.actionCreator
        // Filters and criteria are pushed into the flux before the sheet opens, so the sheet
        // starts from the current state.
        actionCreator.setFilters(facetsFilterState.filters)
        actionCreator.setCriteria(facetsFilterState.criteria)
        // The tag lookup prevents a second sheet from stacking on top when the state emits again
        // while one is already showing.
        if (supportFragmentManager.findFragmentByTag("FACETS_FILTER_BOTTOM_SHEET_FRAGMENT") == null) {
            FacetsFilterSheet.newInstance(userId).show(supportFragmentManager, "FACETS_FILTER_BOTTOM_SHEET_FRAGMENT")
        }
    }

    private fun showError(e: Throwable) {
        ErrorUtils.showError(this, e)
    }

    /**
     * The Unit emission only signals that sign-up is needed; its result comes back through
     * onSignUpResult.
     */
    private fun launchSignUp(unused: Unit) = resultLauncher.launch(SignUpSelectActivity.createIntent(this))

    private fun refreshIfNeeded(shouldRefresh: Boolean) {
        // A false emission does nothing, so only true triggers a reload of the whole profile.
        if (shouldRefresh) {
            presenter.loadProfile(userId)
        }
    }

    private fun updateSearch(criteria: SearchCriteria?) {
        // Null criteria are skipped rather than forwarded to the presenter.
        if (criteria == null) {
            return
        }

        presenter.updateSearchCriteria(criteria)
    }

    private fun renderState(state: PublicProfileState) {
        // Loading and content visibility are independent flags, so both views can be shown or
        // hidden at the same time.
        binding.circularLoadingIcon.isVisible = state.isLoading
        binding.recyclerView.isVisible = state.isContentVisible
        epoxyController.setData(state)
    }

    /**
     * The status value itself is ignored; invalidating makes onPrepareOptionsMenu reread it from
     * the store.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun invalidateMenuOnBlockStatus(status: BlockAction) = invalidateOptionsMenu()

    @Suppress("UNUSED_PARAMETER")
    private fun invalidateMenuOnMoreChange(state: MoreMenuState) = invalidateOptionsMenu()

    private fun showBlockSnackbar(blockAction: BlockAction) {
        if (blockAction is BlockAction.Idle) {
            return
        }

        // Falls back to an empty name if the profile has not loaded, so the message is still
        // formatted.
        val userName = store.profileState
                .value
                ?.userProfile
                ?.name
                .orEmpty()

        val message =
                if (blockAction is BlockAction.Block) {
                    getString(R.string.blocked_new, userName)
                } else {
                    getString(R.string.unblocked_new, userName)
                }

        // Idle was filtered out above, so a snackbar appears only for a real block or unblock
        // result.
        Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Used as the screen name passed to the item detail intent when a listing is tapped.
     */
    override val name: String = "PublicProfile"
}
