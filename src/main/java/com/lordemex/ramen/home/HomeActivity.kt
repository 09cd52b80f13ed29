/*
 * Runs the app's main screen: a toolbar with search, a bottom navigation bar, a filter drawer and
 * one content container whose fragment is picked from a HomeViewId. Tab taps, back presses,
 * restored state, search and intent navigation end up as HomeMetaContent values passed to
 * homeFlux.actionCreator.changeContent. The fragment is actually swapped only in showContent,
 * which observes homeFlux.store.homeMetaContent while the activity is resumed. Subscriptions that
 * drive the visible screen go into subscriptions, which onPause clears and onResume rebuilds;
 * longer-lived ones go into disposables, which are disposed when the Koin activity scope closes.
 * An optional Play in-app update flow asks for a restart once a flexible update has downloaded.
 */
package com.lordemex.ramen.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.DoubleApp
import com.lordemex.ramen.R
import com.lordemex.ramen.di.component.HomeComponent
import com.lordemex.ramen.cart.CartActivity
import com.lordemex.ramen.data.api.proto.HomeTab
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.goal.GoalCompletionActivity
import com.lordemex.ramen.goal.GoalStartActivity
import com.lordemex.ramen.goal.GoalTracking
import com.lordemex.ramen.inbox.messages.MessagesFilter
import com.lordemex.ramen.inbox.messages.MessagesFragment
import com.lordemex.ramen.inbox.notifications.NotificationsFragment
import com.lordemex.ramen.mylike.MyLikeFragment
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.react.ReactBackHandler
import com.lordemex.ramen.react.ReactFragment
import com.lordemex.ramen.search.SearchCriteriaResolver
import com.lordemex.ramen.search.SearchResultFragment
import com.lordemex.ramen.search.filter.SearchFilterFragment
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.view.NotificationModel
import com.lordemex.ramen.view.CardShapeNotificationView
import com.lordemex.ramen.view.DrawerListenerAdapter
import com.lordemex.ramen.view.CartReminderContent
import com.lordemex.ramen.view.SaveSearchView
import com.lordemex.ramen.view.SearchHeader
import java.util.concurrent.TimeUnit
import cart.CartPreferences
import databinding.ActivityHomeBinding
import databinding.ViewPriceDropToastBinding
import di.HomeModule
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.service.tracking.Tracker
import history.HistoryFragment
import com.lordemex.ramen.heart.HeartFragment
import com.lordemex.ramen.heart.HeartTab
import logging.Logger
import navigation.HomeNavigationMenu
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.rx.LoadingTransformer
import repository.LikeRepository
import com.lordemex.ramen.search.filter.SearchFrom as FilterEntryPoint
import com.lordemex.ramen.search.SearchFragment
import service.LikeService
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Observables
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback

class HomeActivity : BaseActivity(), DefaultHardwareBackBtnHandler, SearchHost, MyLikeFragment.Host,
    SearchHeaderHolder, HomeComponent.Holder, CardShapeNotificationView.NotificationCallback, AndroidScopeComponent, BottomNavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: ActivityHomeBinding
    override val name = "home"
    /**
     * Koin scope tied to this activity. Every dependency below is resolved from it, and closing it
     * runs onDestroyCleanup through the callback registered in onCreate.
     */
    override val scope: Scope by activityScope()

    /**
     * homeFlux and timelineFlux are resolved as soon as the activity object is constructed. The
     * lazy properties below resolve only on first access, from whichever thread touches them
     * first, guarded by the synchronized lazy mode.
     */
    private val homeFlux: HomeFlux = scope.get(HomeFlux::class, null, null)
    private val timelineFlux: TimelineFlux = scope.get(TimelineFlux::class, null, null)
    private val cartPreferences: CartPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(CartPreferences::class, null, null)
    }
    private val featureFlags: ExperimentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(ExperimentService::class, null, null)
    }
    private val likeService: LikeService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(LikeService::class, null, null)
    }
    private val experimentService: ExperimentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(ExperimentService::class, null, null)
    }
    private val homeNavigator: HomeNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(HomeNavigator::class, null, null)
    }
    private val likeRepository: LikeRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(LikeRepository::class, null, null)
    }
    private val searchHandler: SearchCriteriaResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(SearchCriteriaResolver::class, null, null)
    }
    private val experiment: ExperimentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(ExperimentService::class, null, null)
    }
    private val tracker: Tracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(Tracker::class, null, null)
    }
    private val homeTimeline: HomeViewModelProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(HomeViewModelProvider::class, null, null)
    }

    /**
     * Request code for the in-app update flow. onActivityResult compares against it to track an
     * update flow that ended without RESULT_OK.
     */
    private val requestCode = BaseActivity.nextRequestCode()
    /**
     * Stays null unless checkForAppUpdate ran, which happens only when IN_APP_UPDATE is enabled.
     * Every use is null-safe, so all update callbacks and the restart snackbar are skipped without
     * it.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Kept in a field so that onDestroyCleanup can unregister the same listener instance that
     * checkForAppUpdate registered.
     */
    private val installStateListener = InstallStateUpdatedListener { state -> onInstallStateUpdated(state) }
    /**
     * subscriptions holds the resumed-state bindings and short one-off chains and is cleared, not
     * disposed, in onPause so it can be refilled; disposables lives until onDestroyCleanup
     * disposes it, after which anything added to it is disposed at once.
     */
    private val subscriptions = CompositeDisposable()
    private val disposables = CompositeDisposable()
    /**
     * Each bottom tab selection pushes true here. The onResume pipeline throttles it into one
     * in-app notification fetch per 500 ms window, and a PublishProcessor with no subscriber drops
     * anything pushed while the activity is paused.
     */
    private val inAppNotificationSubject = PublishProcessor.create<Boolean>()

    /**
     * Shared listener for the filter drawer. openFilterDrawer removes it before adding it, so
     * repeated opens leave a single copy registered.
     */
    private val drawerListener: DrawerLayout.DrawerListener = object : DrawerListenerAdapter() {
        override fun onDrawerClosed(drawerView: View) {
            val fm = supportFragmentManager
            val filterFragment = fm.findFragmentByTag("tag_search_drawer") as? SearchFilterFragment
            if (filterFragment != null) {
                // The drawer can finish closing after state has been saved, and a plain commit
                // would then throw IllegalStateException. Removing the SearchFilterFragment here
                // means the next openFilterDrawer builds a fresh one from the criteria it is
                // given.
                fm.beginTransaction().remove(filterFragment).commitAllowingStateLoss()
            }
            clearSearchFocus()
        }
    }

    /**
     * Also registered as a lifecycle observer in onCreate and removed again in onDestroyCleanup.
     */
    private val notificationView: CardShapeNotificationView
        get() = binding.cardShapeNotification

    /**
     * Each factory writes an intent extra that this activity reads back: current_tag and bundle in
     * handleIntentNavigation, scene in handleSceneIntent, invitation_link in handleLaunchIntent
     * and onNewIntent, similar_item_search_id in onCreate and showContent.
     */
    companion object Factory {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }

        fun createIntentWithUri(context: Context, uri: Uri?): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // A non-null data Uri is routed to handleDeepLink by handleLaunchIntent on a fresh
            // start, or by onNewIntent.
            intent.data = uri
            return intent
        }

        fun createIntentWithDeferredDeepLink(context: Context, deferredDeepLink: DeferredDeepLink): Intent {
            return deferredDeepLink.attachToIntent(createIntent(context))
        }

        @JvmStatic
        fun createIntentForContent(context: Context, content: HomeViewId): Intent {
            return createIntentWithContent(context, content)
        }

        @JvmStatic
        fun createIntentWithContent(context: Context, content: HomeViewId, bundle: Bundle? = null): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // Stored as the enum name so that navigateTo can pass it on as a viewId string
            // together with the bundle extra as its args.
            intent.putExtra("current_tag", content.name)
            intent.putExtra("bundle", bundle)
            return intent
        }

        @JvmStatic
        fun createIntentWithScene(context: Context, scene: String?): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("scene", scene)
            return intent
        }

        fun createInvitationIntent(context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("invitation_link", true)
            return intent
        }

        fun createSimilarItemSearchIntent(context: Context, itemId: String?): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("similar_item_search_id", itemId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Cleanup is tied to the scope closing rather than to onDestroy, so flux disposal,
        // listener removal and HomeModule.unload run exactly when the scope ends.
        scope.registerCallback(object : ScopeCallback {
            override fun onScopeClose(scope: Scope) {
                onDestroyCleanup()
            }
        })

        binding.toolbarActionbar.setup(R.dimen.home_toolbar_inset)
        setSupportActionBar(binding.toolbarActionbar)
        enableCustomActionBar()
        // Selection events from the bottom bar flow into onNavigationItemSelected;
        // selectTabMenuItem later updates the highlight without going back through this listener.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)

        lifecycle.addObserver(notificationView)

        // Started before any other action-creator call below, so the flux is running before
        // content, sign-in, cart and reminder requests are issued.
        homeFlux.actionCreator.start()

        // Intent navigation runs first. Restored state or a similar-item search below then issues
        // its own changeContent, so whichever content the store settles on last is what
        // showContent draws.
        handleIntentNavigation(intent)

        savedInstanceState?.let {
            // HomeViewId.valueOf needs an exact enum name, so this path relies on
            // onSaveInstanceState having written current_tag; a missing args bundle falls back to
            // an empty one.
            val restoredTag = it.getString("current_tag", "")
            val restoredBundle = it.getBundle("current_bundle")
                ?: Bundle()
            homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.valueOf(restoredTag),
                restoredBundle))
        } ?: run {
            // On a fresh start with a similar-item id, the deep-link search result view is
            // requested; showContent then builds the fragment from the id in the launch intent.
            if (intent.getStringExtra("similar_item_search_id") != null) {
                homeFlux.actionCreator.changeContent(
                    HomeMetaContent(
                        HomeViewId.DEEPLINK_SEARCH_RESULT
                    )
                )
            }
        }

        // handleLaunchIntent runs on every signUpRequired emission, not just once, so it reacts to
        // whatever sign-in state checkSignInState and later store updates produce. The
        // subscription lives in disposables and outlives pause and resume.
        disposables.add(homeFlux.store.signUpRequired.observe().subscribe { handleLaunchIntent(savedInstanceState) })
        homeFlux.actionCreator.checkSignInState()
        homeFlux.actionCreator.fetchCart()

        // These toolbar bindings stay active for the whole scope, unlike those in onResume, so the
        // cart count and invite icon keep updating while the activity is paused.
        disposables.addAll(
            homeFlux.store.cartCount.observe().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = { Logger.log(it) },
                onNext = binding.toolbarActionbar::setCartItemCount
            ),

            binding.toolbarActionbar.cartIconClicks().subscribe(onCartClicked()),

            homeFlux.store.inviteFriendVisible.observe().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = { Logger.log(it) },
                onNext = binding.toolbarActionbar::setInviteIconVisibility
            ),

            binding.toolbarActionbar.inviteIconClicks().subscribe(onInviteFriendClicked())
        )

        // The goal icon is wired up and its status fetched only when the GOALS experiment reports
        // variant "2"; in every other case the icon is hidden and no goal status is requested.
        if (experimentService.isVariant(ExperimentKey.GOALS, "2")) {
            disposables.addAll(
                binding.toolbarActionbar.goalIconClicks().subscribe(onGoalHeaderClicked()),
                homeFlux.store.goalIconVisible.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(updateGoalIcon())
            )
            homeFlux.actionCreator.fetchGoalStatus()
        } else {
            binding.toolbarActionbar.setGoalIconVisibility(false)
        }

        homeFlux.actionCreator.fetchInviteAvailability()
        homeFlux.actionCreator.fetchReminder()

        // The update check is started only under this experiment, and onResume applies the same
        // guard before querying a downloaded update.
        if (experimentService.isEnabled(ExperimentKey.IN_APP_UPDATE)) {
            checkForAppUpdate()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The new screen comes from the menu item, while the tracking below still reads the
        // current viewId from the store, so it records a move from the old view to the new one.
        val screen = HomeNavigationMenu.viewIdOf(item)
        title = item.title

        homeFlux.store.homeMetaContent.value?.viewId?.let {
            tracker.trackBottomNavigationTap(screen, it,
                HomeNavigationMenu.badgeStatus(screen, homeFlux.store.inAppNotification.value))
        }

        when {
            // Reselecting HOME while HOME is shown does not rebuild content. It schedules a
            // refresh of the current timeline tab 500 ms later on the io scheduler, shows the
            // toolbar and scrolls the timeline to the top. The timer sits in subscriptions, so an
            // onPause within those 500 ms cancels the refresh.
            screen == HomeViewId.HOME && homeFlux.store.homeMetaContent.value?.viewId == HomeViewId.HOME -> {
                subscriptions.add(
                    Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .subscribe { onHomeTabReselected(it) }
                )
                homeFlux.actionCreator.setToolbarVisible(true)

                timelineFlux.actionCreator.scrollToTop()
            }

            screen == HomeViewId.HEART -> tracker.trackHeartTabTap()

            screen == HomeViewId.SELL_HOME -> homeFlux.actionCreator.onSellTabSelected()
        }

        // Always requested, even on reselection; showContent finds the existing fragment by tag
        // and reuses it.
        homeFlux.actionCreator.changeContent(HomeMetaContent(screen))
        // Every tab selection asks for fresh badge data, throttled in onResume.
        inAppNotificationSubject.onNext(true)

        // Returning true lets BottomNavigationView mark the tapped item as selected.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Both goal flows end with the same steps: refresh the SELL timeline, refetch goal status,
        // then scroll to the top once loading has finished.
        val goalStartDone = requestCode == GoalStartActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK
        val goalCompleted = requestCode == GoalCompletionActivity.REQUEST_GOAL_COMPLETED &&
            resultCode == GoalCompletionActivity.RESULT_GOAL_COMPLETED
        if (goalStartDone || goalCompleted) {
            timelineFlux.actionCreator.refresh(HomeTab.SELL)
            homeFlux.actionCreator.fetchGoalStatus()
            // Takes the first loading == false emission, waits 500 ms and scrolls once; take(1)
            // ends the chain, and the next onPause clears it if it has not fired yet.
            subscriptions.add(
                timelineFlux.store.loading.observe().filter { !it }
                    .delay(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1)
                    .subscribe {
                        timelineFlux.actionCreator.scrollToTop()
                    }
            )
        }

        // Handles Google In-App Update's result
        if (requestCode == this.requestCode && resultCode != Activity.RESULT_OK) {
            // Any result other than RESULT_OK from the update flow counts as a failure, and the
            // raw result code is tracked.
            tracker.trackInAppUpdateFailure(resultCode)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Runs for every attach, including fragments recreated by the framework after a restore,
        // so each SearchResultFragment gets this activity as host before it is used.
        if (fragment is SearchResultFragment) {
            fragment.setHost(this)
        }
    }

    override fun onBackPressed() {
        val viewId = homeFlux.store.homeMetaContent.value?.viewId
        // Fragments are tagged with their HomeViewId name by showFragment, so this finds the
        // visible content fragment. React fragments handle back themselves; everything else goes
        // to invokeDefaultOnBackPressed.
        val fragment = viewId?.let { supportFragmentManager.findFragmentByTag(it.name) }
        if (fragment is ReactBackHandler) {
            fragment.handleBackPress()
        } else {
            invokeDefaultOnBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The activity's intent property is not replaced here. Code that reads intent, such as
        // similar_item_search_id in showContent, still sees the launching intent.
        handleIntentNavigation(intent)

        when {
            // Only one route runs per new intent: an invitation wins over a deep link, and a scene
            // is handled only when neither is present.
            intent.getBooleanExtra("invitation_link", false) -> {
                openSignUp()
                // The extra is removed after use so the same Intent object does not open sign-up a
                // second time.
                intent.removeExtra("invitation_link")
            }
            intent.data != null -> {
                handleDeepLink(intent.data!!)
            }
            else -> {
                handleSceneIntent(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Every binding built here is cleared in onPause and rebuilt on the next resume, so the
        // screen reacts to store changes only while resumed. Most chains switch to the main thread
        // before touching views. The reminder is delayed 2000 ms and the search-box taps are
        // throttled to one per 300 ms; a focus event from the search box is treated as a back
        // press. The combined content and ppjEnabled stream skips identical pairs before
        // onMetaChanged sees them.
        subscriptions.addAll(
            homeFlux.store
                .loading
                .observe()
                .compose(
                    LoadingTransformer<Boolean>(this)
                        .withMessage(R.string.loading)
                )
                .subscribe(),

            homeFlux.store
                .priceDropNudge
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showPriceDropToast(it) },

            homeFlux.store
                .homeMetaContent
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showContent()),

            Observables.combineLatest(homeFlux.store.homeMetaContent.observe(), homeFlux.store.ppjEnabled.observe())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onMetaChanged()),

            homeFlux.store
                .inAppNotification
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onInAppNotification()),

            homeFlux.store
                .toolbarVisible
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setToolbarVisible()),

            homeFlux.store
                .appBarScrollable
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(setAppBarScrollable()),

            homeFlux.store
                .error
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showError()),

            inAppNotificationSubject
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Logger.log(it) },
                    onNext = { homeFlux.actionCreator.fetchInAppNotification() }
                ),

            binding.toolbarActionbar
                .observeSearchSubmit()
                .map { pair ->
                    searchHandler.resolve(pair.second)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSearchSubmitted()),

            binding.toolbarActionbar
                .observeSearchText()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSearchTextChanged()),

            binding.toolbarActionbar
                .observeSearchFocus()
                .subscribeBy(
                    onError = { Logger.log(it) },
                    onNext = { onBackPressed() }
                ),

            binding.toolbarActionbar
                .searchBoxTouches()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeBy(
                    onError = { Logger.log(it) },
                    onNext = {
                        val bundle = Bundle().apply {
                            // The raw touch position becomes a Point in the SEARCH_HOME args;
                            // showContent reads it back as touch_point and hands it to
                            // showTouchPointToolbar to place the search header.
                            putParcelable("touch_point", Point(it.x.toInt(), it.y.toInt()))
                        }
                        tracker.trackSearchBarTap()
                        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.SEARCH_HOME, bundle))
                        tracker.trackSearchHomeShown()
                    }
                ),

            searchHeader
                .observeFilterClicks()
                .subscribeBy(
                    onError = { Logger.log(it) },
                    onNext = {
                        val criteria = homeFlux.store.homeMetaContent.value?.args?.getSerializable("search_criteria") as SearchCriteria?
                        openFilterDrawer(criteria, FilterEntryPoint.SEARCH)
                    }
                ),

            binding.toolbarActionbar
                .profileHeaderClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onMyProfileClicked()),

            homeFlux.store.profileHeader.observe().observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onError = { Logger.log(it) },
                onNext = binding.toolbarActionbar::setProfileHeaderInfo
            ),

            homeFlux.store
                .reminder
                .observe()
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onReminderShown())
        )
        // Fetched on each resume directly, without going through the throttled subject.
        homeFlux.actionCreator.fetchInAppNotification()
        // Clearing the search text returns to SEARCH_HOME rather than to the previous view.
        binding.toolbarActionbar.setOnClearSearch { showSearchHome() }

        // The try-listing visibility is applied 500 ms after each emission; its text arrives as a
        // string resource id.
        subscriptions.addAll(
            homeFlux.store
                .tryListingVisible
                .observe()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.tryListing.setVisibility(it) },

            homeFlux.store
                .tryListingText
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(showTryListingText()),

            binding.tryListing
                .clicks()
                .subscribe(onTryListingClicked())
        )

        if (experimentService.isEnabled(ExperimentKey.IN_APP_UPDATE)) {
            // Checked on every resume, so the restart snackbar comes back while a downloaded
            // update is still waiting to be installed.
            appUpdateManager?.appUpdateInfo?.addOnSuccessListener { onUpdateDownloaded(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // clear, not dispose, so onResume can add to the same container again.
        subscriptions.clear()
        clearSearchFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no content has been set yet; onCreate restores exactly these two
        // keys.
        val state = homeFlux.store.homeMetaContent.value
        state?.let {
            outState.putString("current_tag", state.viewId.name)
            outState.putBundle("current_bundle", state.args)
        }
    }

    override val saveSearchView: SaveSearchView
        get() = binding.saveSearchOnSearchHeader

    /**
     * Looked up through the toolbar view on every access rather than through binding; the cast
     * fails if search_header is not a SearchHeader.
     */
    override val searchHeader: SearchHeader
        get() = findViewById<View>(R.id.toolbar_actionbar)!!
            .findViewById<View>(R.id.search_header)
            as SearchHeader

    override fun searchHeader(): SearchHeader = searchHeader

    override fun component() = HomeComponent(DoubleApp.get(this).component())

    override val filterView: View
        get() = binding.viewSearchFilter.root

    override fun setFilterButtonVisibility(enabled: Boolean) {
        // GONE rather than INVISIBLE, so the container takes no layout space when hidden;
        // showContent hides it for every view except HEART.
        binding.floatingMyLikeFilterButtonContainer.root.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun setFilterButtonListener(listener: View.OnClickListener) {
        binding.floatingMyLikeFilterButtonContainer
            .filterButton
            .setOnClickListener(listener)
    }

    override fun setActionListener(listener: CardShapeNotificationView.ActionListener) {
        notificationView.setListener(listener)
    }

    override fun showModel(displayModel: NotificationModel) {
        notificationView.show(displayModel)
    }

    /**
     * Also the callback React Native calls through DefaultHardwareBackBtnHandler when its content
     * does not consume back.
     */
    override fun invokeDefaultOnBackPressed() {
        when (homeFlux.store.homeMetaContent.value?.viewId) {
            // Back on BUY_HOME is the only case that always falls through to the system, which
            // normally finishes the activity.
            HomeViewId.BUY_HOME -> super.onBackPressed()
            // On search results, back first closes an open filter drawer; only a second back press
            // leaves the results, and leaving releases and removes the result fragments.
            HomeViewId.SEARCH_RESULT -> {
                if (isFilterDrawerOpen()) {
                    closeFilterDrawer()
                } else {
                    clearSearchResults()
                    val extras = homeFlux.store.homeMetaContent.value?.args
                    val priorScreen = extras?.getString("previous_screen", "")
                    // Returns to the screen recorded by openSearchResult only when this activity
                    // is the task root and a previous screen name exists. Example: with
                    // previous_screen "HEART" and search_from set, HEART is shown with its stored
                    // args plus that search_from value.
                    if (isTaskRoot && extras != null && !priorScreen.isNullOrEmpty()) {
                        val priorArgs = extras.getBundle("previous_screen_args")
                        // search_from is copied only when stored args exist; with none, an empty
                        // Bundle is used and carries no search_from.
                        priorArgs?.putString("search_from", extras.getString("search_from"))
                        homeFlux.actionCreator.changeContent(
                            HomeMetaContent(
                                HomeViewId.valueOf(priorScreen),
                                priorArgs ?: Bundle()
                            )
                        )
                    } else {
                        super.onBackPressed()
                    }
                }
            }
            else -> {
                // Any other view, including an unknown or null one, returns to BUY_HOME and drops
                // search focus.
                showBuyHome()
                clearSearchFocus()
            }
        }
    }

    fun showBuyHome() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.BUY_HOME))
    }

    fun showForYou() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.FOR_YOU))
    }

    fun showHome() {
        // Passing nulls lets the timeline flux decide which content counts as home.
        navigateTo(null, null)
    }

    fun showMyLikes() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.MY_LIKES))
    }

    fun showProfile() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.PROFILE))
    }

    fun showHistory() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.HISTORY))
    }

    fun showSavedSearches() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.SAVED_SEARCHES))
    }

    fun showSearchHome() {
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.SEARCH_HOME))
    }

    /** Back to the home tab, as after a sign-up that was cancelled from another tab. */
    fun resetTabs() = showHome()

    fun openFilterDrawer(criteria: SearchCriteria?, entryPoint: FilterEntryPoint?) {
        val drawerLayout: DrawerLayout = binding.drawerLayout
        drawerLayout.openDrawer(binding.drawerContent)
        // Remove-then-add keeps one registration of the shared listener however often the drawer
        // is opened.
        drawerLayout.removeDrawerListener(drawerListener)
        drawerLayout.addDrawerListener(drawerListener)
        val fm = supportFragmentManager
        // The filter fragment is replaced under a fixed tag so drawerListener can find and remove
        // it on close; state-loss commits allow opening the drawer late in the lifecycle.
        fm.beginTransaction()
            .setReorderingAllowed(true)
            .replace(
                R.id.search_filter_drawer_container,
                SearchFilterFragment.newInstance(criteria, entryPoint),
                "tag_search_drawer"
            )
            .commitAllowingStateLoss()
    }

    fun closeFilterDrawer() {
        binding.drawerLayout.closeDrawer(binding.drawerContent)
    }

    /**
     * Profile opens as a login-gated React scene in a separate activity rather than through the
     * PROFILE content view.
     */
    private fun onMyProfileClicked() = { _: Unit ->
        startActivity(ReactActivity.createLoginSceneIntent(this, "MyProfile", null, true))
        val inAppNotification = homeFlux.store.inAppNotification.value
        val content = homeFlux.store.homeMetaContent.value
        if (inAppNotification != null && content != null) {
            // Tracked only when both the in-app notification and the current content are known,
            // since the event needs the badge flag and the viewId.
            tracker.trackProfileTap(
                inAppNotification.hasProfileBadge,
                content.viewId
            )
        }
    }

    fun onDestroyCleanup() {
        lifecycle.removeObserver(notificationView)
        appUpdateManager?.unregisterListener(installStateListener)
        // Both fluxes are disposed before the shared disposables, then HomeModule is unloaded
        // last.
        homeFlux.dispose()
        timelineFlux.dispose()
        disposables.dispose()
        HomeModule.unload()
    }

    fun handleDeepLink(uri: Uri) {
        // DeepLinkResolver turns the Uri into one DeepLinkAction. Content actions go through
        // navigateTo, search opens through homeNavigator, and sign-up fires only when a
        // DeferredDeepLink can be parsed from the same Uri.
        when (val action = DeepLinkResolver.resolve(this, uri, likeService, featureFlags, cartPreferences.get(),
            likeRepository, experimentService)) {
            is DeepLinkAction.StartActivity -> startActivity(action.intent)
            is DeepLinkAction.StartActivityForResult -> startActivityForResult(action.intent, action.requestCode)
            is DeepLinkAction.ShowContent -> {
                // Navigate to HomeViewId screen
                navigateTo(action.content.viewId.name, action.content.args)
            }
            is DeepLinkAction.Search -> {
                homeNavigator.openSearch(this, action.criteria, TrackRequest.SearchType.SEARCH_DEEPLINK)
            }
            is DeepLinkAction.SignUp -> {
                // Trigger Signup
                DeferredDeepLink.fromUri(uri)?.let { deferredDeepLink ->
                    startActivity(SignUpSelectActivity.newIntentWithDeepLink(this, deferredDeepLink))
                }
            }
            else -> Unit
        }
        // Tracked after whatever action ran, including unmatched links, with the referer query
        // parameter or null when it is absent.
        val viewName = uri.toString()
        tracker.trackDeepLink(viewName, uri.getQueryParameter("referer"))
    }

    private fun enableCustomActionBar() {
        supportActionBar?.setDisplayShowCustomEnabled(true)
    }

    private fun navigateTo(viewId: String?, args: Bundle?) {
        // The first value from the timeline store's homeMetaContent is forwarded to homeFlux, and
        // firstOrError ends the chain after that one value. Subscribing before the request below
        // means a value the request produces is not missed.
        timelineFlux.store
            .homeMetaContent
            .observe()
            .firstOrError()
            .subscribeBy(onSuccess = { homeMetaContentToRestore: HomeMetaContent ->
                homeFlux.actionCreator.changeContent(homeMetaContentToRestore)
            })
            .addTo(disposables)

        // viewId and args may both be null, as from showHome or an intent without current_tag.
        timelineFlux.actionCreator.requestHomeMetaContent(viewId, args)
    }

    /**
     * homeMetaContent is combined with ppjEnabled, so homeFlux is re-synced when either of them
     * changes.
     */
    private fun onMetaChanged() = { pair: Pair<HomeMetaContent, Boolean> ->
        val (meta, isPPJ) = pair
        homeFlux.actionCreator.syncWithViewId(meta.viewId, isPPJ)
    }

    private fun isFilterDrawerOpen(): Boolean {
        return binding.drawerLayout.isDrawerOpen(binding.drawerContent)
    }

    private fun clearSearchFocus() {
        // Returns quietly if the content container is not in the layout; otherwise focus moves off
        // the search box and the keyboard is hidden.
        val view = findViewById<View>(R.id.home_content) ?: return
        view.requestFocus()
        hideKeyboard(view)
    }

    private fun clearSearchResults() {
        // Both result tags are checked, since the plain and deep-link result views each keep their
        // own fragment.
        var fragment = supportFragmentManager.findFragmentByTag(
            HomeViewId.SEARCH_RESULT.name) as SearchResultFragment?
        if (fragment != null) {
            // release runs before removal so the fragment can free its resources while still
            // attached. These removals use plain commit, which throws if state has already been
            // saved.
            fragment.release()
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        fragment = supportFragmentManager.findFragmentByTag(
            HomeViewId.DEEPLINK_SEARCH_RESULT.name) as SearchResultFragment?
        if (fragment != null) {
            fragment.release()
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    /**
     * HOME is the only view that is detached and attached instead of replaced, so an existing
     * HomeTimelineFragment keeps its state across other views. isExisting means it was detached earlier.
     */
    private fun showFragment(fragment: Fragment, viewId: HomeViewId,
                             isExisting: Boolean) {
        if (viewId == HomeViewId.HOME) {
            // isExisting means the HOME fragment was found detached, so attaching it restores its
            // views and state without a new instance.
            if (isExisting) {
                supportFragmentManager.beginTransaction()
                    .attach(fragment)
                    .commit()
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.home_content, fragment, viewId.name)
                    .commit()
            }
        } else {
            // Any other view first detaches the home timeline in the same transaction, then replaces
            // the container.
            val homeFragment = supportFragmentManager.findFragmentByTag(
                HomeViewId.HOME.name)

            val ft = supportFragmentManager.beginTransaction()
            // Detaching HOME in the same transaction as the replace keeps the instance in the
            // fragment manager, which is how showContent finds it by tag later.
            if (homeFragment != null) {
                ft.detach(homeFragment)
            }

            // The enter and pop-exit animations are set only when no SEARCH_RESULT fragment exists
            // yet, so reusing a result or refining a search does not replay them.
            if (HomeViewId.SEARCH_RESULT == viewId) {
                supportFragmentManager.findFragmentByTag(viewId.name)?.let {
                    // do nothing if it already exists.
                } ?: run {
                    ft.setCustomAnimations(R.anim.search_result_enter,
                        0, 0, R.anim.search_result_exit)
                }
            }
            // The tag is always viewId.name; every findFragmentByTag lookup in this class depends
            // on that.
            ft.replace(R.id.home_content, fragment, viewId.name)
            ft.commit()
        }
    }

    fun openSearchResult(criteria: SearchCriteria?,
                         from: TrackRequest.SearchType,
                         trendPosition: Int? = null,
                         conditionId: Long = SearchCondition.DEFAULT_ID) {

        clearSearchFocus()

        // Tracking runs only for non-null criteria, but navigation to SEARCH_RESULT happens either
        // way.
        criteria?.let {
            val isSearchSave = from == TrackRequest.SearchType.SEARCH_SAVE
            val keyword = binding.toolbarActionbar.searchText
            tracker.trackSearch(from, criteria,
                isSearchSave, keyword, trendPosition)
        }

        // These keys are read back in showContent, invokeDefaultOnBackPressed and the filter-click
        // handler in onResume.
        val args = Bundle().apply {
            putSerializable("search_criteria", criteria)
            putString("search_from", from.toString())
            putLong("condition_id", conditionId)
        }
        val homeView: HomeMetaContent? = homeFlux.store.homeMetaContent.value
        homeView?.let {
            // A chain of searches keeps the first non-search screen as previous_screen. Example:
            // BUY_HOME, then search A, then search B: B's args hold previous_screen BUY_HOME and,
            // as previous_screen_args, A's whole args bundle.
            if (it.viewId == HomeViewId.SEARCH_RESULT) {
                args.putString("previous_screen",
                    it.args.getString("previous_screen"))
                args.putBundle("previous_screen_args",
                    it.args)
            } else {
                args.putString("previous_screen",
                    it.viewId
                        .name)
                args.putBundle("previous_screen_args", it.args)
            }
        }
        homeFlux.actionCreator.changeContent(HomeMetaContent(HomeViewId.SEARCH_RESULT, args))
    }

    private fun showTouchPointToolbar(touchPoint: Point?) {
        // Used for SEARCH_HOME: the search header is placed at the touch point with the hint, the
        // filter button and save-search bar are hidden, and the app bar is raised.
        binding.toolbarActionbar.showSearchHeaderAt(
            touchPoint, R.string.search_hint)
        searchHeader.setFilterButtonVisibility(false)

        // Hide save search bar
        binding.saveSearchOnSearchHeader.visibility = View.GONE

        // Apply elevation
        binding.appBar.elevation = resources.getDimension(R.dimen.toolbar_elevation)
    }

    private fun showSearchToolbar() {
        // Used for search results: the filter button and save-search bar are shown and the app bar
        // is raised.
        binding.toolbarActionbar.hideSearchBox()
        searchHeader.setFilterButtonVisibility(true)

        // Show save search bar
        binding.saveSearchOnSearchHeader.visibility = View.VISIBLE

        // Apply elevation
        binding.appBar.elevation = resources.getDimension(R.dimen.toolbar_elevation)
    }

    private fun hideSearchHeaderControls() {
        // Used for SELL_HOME: only the search box shows and the app bar lies flat.
        binding.toolbarActionbar.showSearchBoxOnly()

        // Hide save search bar
        binding.saveSearchOnSearchHeader.visibility = View.GONE

        // Reset elevation
        binding.appBar.elevation = 0f
    }

    private fun resetToolbarForHome() {
        // Used for the home, buy and heart views: the bounded search box shows with no save-search
        // bar and a flat app bar.
        binding.toolbarActionbar.showSearchBoxWithBounds()

        binding.saveSearchOnSearchHeader.visibility = View.GONE

        // Reset elevation
        binding.appBar.elevation = 0f
    }

    private fun showError(): (error: Throwable) -> Unit {
        // Errors from the home store are all handled by ActivityLifecycle.handleError with this
        // activity.
        return { e: Throwable -> ActivityLifecycle.handleError(this, e) }
    }

    private fun onInAppNotification() = { inAppNotification: InAppNotification ->
        updateBadges(inAppNotification)
        homeFlux.actionCreator.handleInAppModal(inAppNotification.modal)
        homeFlux.actionCreator.clearInAppModal()
    }

    private fun onTryListingClicked() = { _: Unit ->
        homeFlux.actionCreator.onTryListingClicked()
    }

    private fun onReminderShown() = { reminderContent: CartReminderContent ->
        binding.reminder.show({ openCart() },
            reminderContent)
    }

    private fun showTryListingText() = { resId: Int ->
        val textForTryListing = resources.getString(resId)
        binding.tryListing.setText(textForTryListing)
    }

    private fun onCartClicked() = { _: Unit ->
        startActivity(CartActivity.createIntent(this))
        homeFlux.actionCreator.onCartOpened()
    }

    private fun onInviteFriendClicked() = { _: Unit ->
        startActivity(ReactActivity.createLoginSceneIntent(this, "InviteFriend", null, true))
    }

    private fun onGoalHeaderClicked() = { _: Unit ->
        startActivityForResult(
            GoalStartActivity.createIntent(this, GoalTracking.Source.GoalHeaderIcon),
            GoalStartActivity.REQUEST_CODE
        )
        tracker.trackGoalIconTap()
    }

    private fun onSearchSubmitted() = { criteria: SearchCriteria ->
        openSearchResult(criteria,
            TrackRequest.SearchType.SEARCH_KEYWORD)
    }

    private fun onSearchTextChanged() = { text: CharSequence ->
        forwardSearchText(text.toString())
    }

    private fun forwardSearchText(searchText: String) {
        // Only the fragment of the current view receives the text, and only when it implements
        // SearchQueryListener; otherwise the text is dropped.
        homeFlux.store.homeMetaContent.value?.let {
            val fragment = supportFragmentManager.findFragmentByTag(it.viewId.name)
            if (fragment is SearchQueryListener) {
                fragment.onSearchQueryChanged(searchText)
            }
        }
    }

    private fun handleSceneIntent(intent: Intent) {
        // Runs only when the scene extra exists; its value may still be null and is passed on as
        // is.
        if (intent.hasExtra("scene")) {
            startActivity(
                ReactActivity.createSceneIntent(
                    this@HomeActivity,
                    intent.getStringExtra("scene"),
                    null
                )
            )
        }
    }

    private fun handleIntentNavigation(intent: Intent?) {
        // A null intent or missing extras become null arguments for navigateTo.
        navigateTo(intent?.getStringExtra("current_tag"),
            intent?.getBundleExtra("bundle"))
    }

    private fun onHomeTabReselected(ignored: Long?) {
        // Refreshes whichever tab the timeline store holds, read at the time the timer fires.
        val homeTab = timelineFlux.store.currentHomeTab.value

        timelineFlux.actionCreator.refresh(homeTab)
    }

    /** The home timeline (HomeTimelineFragment's, in each home view) shows [tab]'s rows. */
    private fun showTimelineTab(tab: HomeTab) {
        // The tab change is announced before loading, so the presenter knows the new tab when the
        // rows arrive.
        homeTimeline.presenter.notifyTabChanged(tab)
        homeTimeline.presenter.loadTab(tab)
    }

    private fun selectTabMenuItem(viewId: HomeViewId) {
        // Views without a bottom menu entry leave the selection unchanged.
        val menuId = HomeNavigationMenu.menuIdOf(viewId)
            ?: return
        if (menuId != binding.bottomNavigation.selectedItemId) {
            val menuItem = binding.bottomNavigation.menu.findItem(menuId)
            // Checking the item directly updates the highlight without the selection listener, so
            // onNavigationItemSelected does not run again and request the same content twice.
            menuItem?.isChecked = true
        }
    }

    private fun setToolbarVisible(): (v: Boolean) -> Unit {
        return {
            visible: Boolean ->
            binding.toolbarActionbar.visibility = if (visible) View.VISIBLE else View.GONE

            // The save-search bar sits under the toolbar, so it is hidden together with it;
            // showing the toolbar again leaves the bar to the search-toolbar helpers.
            if (!visible) {
                binding.saveSearchOnSearchHeader.visibility = View.GONE
            }
        }
    }

    private fun setAppBarScrollable(): (v: Boolean) -> Unit {
        return {
            scrollable: Boolean ->
            val layoutParams = binding.toolbarActionbar.layoutParams as
                    AppBarLayout.LayoutParams
            val scrollFlags: Int = layoutParams.scrollFlags
            // Bit 1 is AppBarLayout's scroll flag
            val isScrollable: Boolean = (layoutParams.scrollFlags and AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) == AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            // The flag is added or subtracted only when bit 1 disagrees with the wanted state.
            // That makes adding and subtracting it act like setting and clearing the bit without touching the
            // other flags. Example: 6 becomes 7 when made scrollable and 6 again when not.
            if (scrollable && !isScrollable) {
                layoutParams.scrollFlags = scrollFlags + AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else if (!scrollable && isScrollable) {
                layoutParams.scrollFlags = scrollFlags - AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            }
            // Changed layout params take effect only after a layout pass, so the app bar is asked
            // to lay out again.
            binding.appBar.requestLayout()
        }
    }

    private fun showPriceDropToast(price: Int) {
        val toastBinding = ViewPriceDropToastBinding.inflate(layoutInflater)
        // The nudge price is formatted with PriceFormatter and placed into the
        // price_drop_nudge_toast string.
        toastBinding.message.text = String.format(
            getString(R.string.price_drop_nudge_toast),
            PriceFormatter.format(price)
        )
        val toast = Toast(this)
        // Shown at the bottom, 40 pixels up, with a custom view and long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 40)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastBinding.root
        toast.show()
    }

    private fun showContent(): (newState: HomeMetaContent) -> Unit {
        // Every branch sets fragment and isExisting, or the else branch returns early, so views
        // not listed leave the screen untouched. Each branch also sends toolbar and app-bar state
        // to the store before the common steps at the end.
        return lambda@{ newState: HomeMetaContent ->
            val viewId = newState.viewId
            var isExisting: Boolean
            var fragment: Fragment?
            when (viewId) {
                // HOME reuses a detached HomeTimelineFragment when one exists, with isExisting
                // true, so showFragment attaches it instead of replacing it.
                HomeViewId.HOME -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name)
                    if (fragment == null) {
                        fragment = HomeTimelineFragment.newInstance()
                        isExisting = false
                    } else {
                        // Reusing a timeline fragment first re-applies the selected timeline
                        // content through clearTimelineSelection.
                        clearTimelineSelection()
                        isExisting = true
                    }
                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    resetToolbarForHome()
                    hideSearchFilter()
                }
                // SELL_HOME sets, tracks, refreshes and shows the SELL timeline tab each time it
                // is shown, even when its fragment is reused.
                HomeViewId.SELL_HOME -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name)
                    if (fragment == null) {
                        fragment = HomeTimelineFragment.newInstance()
                        isExisting = false
                    } else {
                        clearTimelineSelection()
                        isExisting = true
                    }
                    timelineFlux.actionCreator.setCurrentTab(HomeTab.SELL)
                    timelineFlux.actionCreator.trackTab(HomeTab.SELL)
                    timelineFlux.actionCreator.refresh(HomeTab.SELL)
                    showTimelineTab(HomeTab.SELL)

                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    hideSearchHeaderControls()
                    hideSearchFilter()

                    // Both values arrive as strings in the view args. The price must be a decimal
                    // integer string, since toInt throws otherwise, and the keys are removed so a
                    // repeat emission of the same args does not show the nudge again.
                    val itemId = newState.args.getString("price_drop_item_id")
                    val price = newState.args.getString("price_drop_price")
                    if (itemId != null && price != null) {
                        homeFlux.actionCreator.showPriceDropNudge(price.toInt(), itemId)
                        newState.args.remove("price_drop_item_id")
                        newState.args.remove("price_drop_price")
                    }
                }
                // These three views share the BUY timeline tab; the fragment type depends on the
                // FOR_YOU_TAB experiment.
                HomeViewId.BUY_HOME, HomeViewId.FOR_YOU_HOME, HomeViewId.LOCAL_HOME -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name)
                    if (fragment == null) {
                        // A new fragment for these views depends on the experiment.
                        // BuyHomeFragment gets FOR_YOU or SHOP_LOCAL, or null for BUY_HOME.
                        // Otherwise HomeTimelineFragment is used. The app bar is scrollable only under the
                        // experiment as well.
                        if (experiment.isEnabled(ExperimentKey.FOR_YOU_TAB)) {
                            val homeTab = when (viewId) {
                                HomeViewId.FOR_YOU_HOME -> BuyHomeTab.FOR_YOU
                                HomeViewId.LOCAL_HOME -> BuyHomeTab.SHOP_LOCAL
                                else -> null
                            }
                            fragment = BuyHomeFragment.newInstance(homeTab)
                        } else {
                            fragment = HomeTimelineFragment.newInstance()
                        }
                        isExisting = false
                    } else {
                        clearTimelineSelection()
                        isExisting = true
                    }

                    timelineFlux.actionCreator.setCurrentTab(HomeTab.BUY)
                    timelineFlux.actionCreator.trackTab(HomeTab.BUY)
                    timelineFlux.actionCreator.refresh(HomeTab.BUY)
                    showTimelineTab(HomeTab.BUY)
                    homeFlux.actionCreator.setToolbarVisible(true)
                    // The app bar scrolls on these views only when FOR_YOU_TAB is enabled.
                    homeFlux.actionCreator.setAppBarScrollable(experiment.isEnabled(ExperimentKey.FOR_YOU_TAB))
                    resetToolbarForHome()
                    hideSearchFilter()
                }
                // SEARCH_HOME reuses an existing SearchFragment when found, but isExisting is
                // false, so showFragment still replaces the container with it.
                HomeViewId.SEARCH_HOME -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name)
                    if (fragment == null) {
                        fragment = SearchFragment.newInstance()
                    }

                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(false)

                    // The touch point is null when SEARCH_HOME is reached without a search-box
                    // tap, for example from setOnClearSearch.
                    val touchPoint: Point? =
                        newState.args.getParcelable("touch_point")
                    showTouchPointToolbar(touchPoint)

                    hideSearchFilter()

                    binding.toolbarActionbar.clearSearchText()

                    // The search text is cleared and focus requested after placing the header, so
                    // the keyboard opens on an empty query.
                    binding.toolbarActionbar.requestSearchFocus()
                    isExisting = false
                }
                HomeViewId.HEART, HomeViewId.MY_LIKES, HomeViewId.FOR_YOU, HomeViewId.SAVED_SEARCHES -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name)
                    // The check also covers a missing fragment. Each of the four ids has its own
                    // tag, so each keeps its own HeartFragment, and HEART opens with a null tab.
                    if (fragment !is HeartFragment) {
                        var likesTab = when (newState.viewId) {
                            HomeViewId.MY_LIKES -> HeartTab.MyLikes
                            HomeViewId.FOR_YOU -> HeartTab.ForYou
                            HomeViewId.SAVED_SEARCHES -> HeartTab.SavedSearches
                            else -> null
                        }
                        // Coming from a saved search overrides the tab derived from the viewId:
                        // when search_from equals SEARCH_SAVE's name, the SavedSearches tab is
                        // chosen.
                        if (newState.args.containsKey("search_from")) {
                            val origin = newState.args.getString("search_from")
                            if (origin != null && origin == TrackRequest.SearchType.SEARCH_SAVE.name) {
                                likesTab = HeartTab.SavedSearches
                            }
                        }
                        fragment = HeartFragment.newInstance(likesTab)
                    }

                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(true)
                    resetToolbarForHome()
                    hideSearchFilter()
                    isExisting = false
                }
                HomeViewId.SEARCH_RESULT -> {
                    val result = supportFragmentManager.findFragmentByTag(viewId.name) as SearchResultFragment?
                    val timelineViewId = timelineFlux.store.homeViewId.value
                    // The timeline's current viewId is written into this view's args before the
                    // fragment is built, so a new SearchResultFragment receives it.
                    newState.args.putString("homeViewId", timelineViewId)

                    val criteria = newState.args.getSerializable(
                        "search_criteria"
                    ) as SearchCriteria?
                    fragment = if (result != null &&
                        result.hasSameCriteria(criteria)
                    ) {
                        result
                    } else {
                        SearchResultFragment.newInstance(newState.args)
                    }

                    // The toolbar text follows the keyword of the criteria being shown, so going
                    // back to a result restores its query.
                    criteria?.let { binding.toolbarActionbar.searchText = it.keyword }

                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(true)
                    showSearchToolbar()
                    isExisting = false
                }
                HomeViewId.DEEPLINK_SEARCH_RESULT -> {
                    val result = supportFragmentManager.findFragmentByTag(viewId.name) as SearchResultFragment?
                    val timelineViewId = timelineFlux.store.homeViewId.value
                    // Reuse here ignores the criteria. With no similar-item id and no existing
                    // result fragment, fragment is null and the null check below ends the update.
                    newState.args.putString("homeViewId", timelineViewId)

                    // if it has similar item id pick it. otherwise use current one.
                    fragment = intent.getStringExtra("similar_item_search_id")?.let {
                        SearchResultFragment.newInstanceForSimilarItem(newState.args, it)
                    } ?: result

                    homeFlux.actionCreator.setToolbarVisible(true)
                    homeFlux.actionCreator.setAppBarScrollable(true)
                    showSearchToolbar()
                    isExisting = false
                }
                // PROFILE hides the toolbar and keeps one ReactFragment for the MyProfile scene
                // that requires login.
                HomeViewId.PROFILE -> {
                    fragment =
                        supportFragmentManager.findFragmentByTag(
                            viewId.name) as ReactFragment?
                    if (fragment == null) {
                        fragment = ReactFragment.newInstanceWithLoginRequirement("MyProfile", null, true)
                    }

                    homeFlux.actionCreator.setToolbarVisible(false)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    hideSearchFilter()
                    isExisting = false
                }
                // Notifications hide the toolbar; the search filter view is left as it was.
                HomeViewId.NOTIFICATIONS -> {
                    // notifications
                    fragment = supportFragmentManager.findFragmentByTag(
                        viewId.name) as NotificationsFragment?
                    if (fragment == null) {
                        fragment =
                            NotificationsFragment.newInstance()
                    }

                    homeFlux.actionCreator.setToolbarVisible(false)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    isExisting = false
                }
                HomeViewId.MESSAGES -> {
                    // FILTER must map to a MessagesFilter. Without an existing fragment and a
                    // valid filter, fragment stays null and nothing is swapped, although the
                    // toolbar flags were already sent.
                    val filter = MessagesFilter.fromValue(
                        newState.args.getString("FILTER")
                    )
                    fragment = supportFragmentManager.findFragmentByTag(
                        viewId.name) as MessagesFragment?
                    if (fragment == null && filter != null) {
                        fragment = MessagesFragment.newInstance(filter)
                    }

                    homeFlux.actionCreator.setToolbarVisible(false)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    isExisting = false
                }
                // History hides the toolbar and reuses an existing HistoryFragment when found.
                HomeViewId.HISTORY -> {
                    fragment = supportFragmentManager.findFragmentByTag(viewId.name) as HistoryFragment?
                    if (fragment == null) {
                        fragment = HistoryFragment.newInstance()
                    }

                    homeFlux.actionCreator.setToolbarVisible(false)
                    homeFlux.actionCreator.setAppBarScrollable(false)
                    isExisting = false
                }
                else -> return@lambda
            }

            // HOME and PROFILE start with an empty search box.
            if (viewId == HomeViewId.HOME || viewId == HomeViewId.PROFILE) {
                binding.toolbarActionbar.clearSearchText()
            }

            // Everything below runs only when a fragment was found or built.
            fragment ?: return@lambda

            // The filter drawer can be swiped open only on search results
            binding.drawerLayout.setDrawerLockMode(
                if (viewId == HomeViewId.SEARCH_RESULT)
                    DrawerLayout.LOCK_MODE_UNLOCKED
                else
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )

            // Hide the floating filter button outside the heart tab
            if (viewId != HomeViewId.HEART) {
                setFilterButtonVisibility(false)
            }

            // The bottom bar is synced before the swap, so content reached from deep links, back
            // presses or search also highlights its tab.
            selectTabMenuItem(viewId)
            showFragment(fragment, viewId, isExisting)
            // The cart icon is hidden on SELL_HOME and shown on every other view drawn here.
            binding.toolbarActionbar.setCartIconVisibility(viewId != HomeViewId.SELL_HOME)
        }
    }

    private fun updateBadges(inAppNotification: InAppNotification) {
        // HEART shows only a dot, while notifications and messages also carry counts.
        setBadge(HomeViewId.HEART,
            inAppNotification.hasLikeBadge, null)
        setBadge(HomeViewId.NOTIFICATIONS,
            inAppNotification.hasNotificationBadge,
            inAppNotification.notificationCount)
        setBadge(HomeViewId.MESSAGES,
            inAppNotification.hasMessageBadge,
            inAppNotification.messageCount)
    }

    private fun setBadge(viewId: HomeViewId, visible: Boolean,
                         count: Int?) {
        val menuId = HomeNavigationMenu.menuIdOf(viewId) ?: return
        // getOrCreateBadge reuses the badge for the menu item, so each call updates the same
        // badge.
        val badge = binding.bottomNavigation.getOrCreateBadge(menuId)
        // With three characters, Material's BadgeDrawable shows counts above 99 as "99+"; a count
        // of 150 displays as "99+".
        badge.maxCharacterCount = 3
        badge.isVisible = visible
        // A null, zero or negative count clears the number, so a visible badge becomes a plain
        // dot.
        if (count != null && count > 0) {
            badge.number = count
        } else {
            badge.clearNumber()
        }
        // Offsets come from HomeNavigationMenu per menu item and are applied on every update.
        val (x, y) = HomeNavigationMenu.badgeOffset(
            menuId,
            this
        )
        badge.horizontalOffset = x
        badge.verticalOffset = y
    }

    private fun hideSearchFilter() {
        binding.viewSearchFilter.root.visibility = View.GONE
    }

    private fun clearTimelineSelection() {
        // Re-selects the timeline content currently marked as selected, only when it is a
        // TimelineTabContent; otherwise nothing changes.
        val homeMeta = timelineFlux.store.selectedContent.value
        val content = homeMeta?.content as? TimelineTabContent
        if (content != null) {
            timelineFlux.actionCreator.select(content)
        }
    }

    private fun openCart() {
        tracker.trackCartTap()
        startActivity(CartActivity.createIntent(this))
    }

    private fun handleLaunchIntent(savedInstanceState: Bundle?) {
        // Nothing happens until the sign-up state is known; a null value returns at once.
        val signUpRequired: Boolean = homeFlux.store.signUpRequired.value ?: return
        // When sign-up is required, a deferred deep link is routed through its next step or the
        // plain sign-up screen opens, and in both cases the timeline is reset and the sign-up
        // start reported. No other launch routing runs.
        if (signUpRequired) {
            val deferredDeepLink = DeferredDeepLink.fromIntent(intent)
            if (deferredDeepLink != null) {
                startActivity(DeferredDeepLink.State.HOME.nextIntent(this, deferredDeepLink))
                homeFlux.actionCreator.onDeferredDeepLinkHandled(deferredDeepLink)
            } else {
                startActivity(SignUpSelectActivity.newIntent(this))
            }
            timelineFlux.actionCreator.reset()
            homeFlux.actionCreator.onSignUpStarted()
            return
        }
        // Invitation and deep-link routing run only on a fresh start, so recreating the activity
        // does not open them again.
        val isInvitation = intent.getBooleanExtra("invitation_link", false)
        if (isInvitation && savedInstanceState == null) {
            openSignUp()
            intent.removeExtra("invitation_link")
            return
        }

        val data = intent.data
        if (data != null && savedInstanceState == null) {
            handleDeepLink(data)
            return
        }

        // Scene and shortcut handling run on every pass that reaches here, including after
        // recreation.
        intent?.let {
            handleSceneIntent(it)

            intent.apply {
                if (hasExtra("shortcut_event")) {
                    // The shortcut event string is tracked only when the extra holds a non-null
                    // value.
                    getStringExtra("shortcut_event")?.let { event -> tracker.trackShortcut(event) }
                }
            }
        }

        // Registers a listener that removes the filter fragment and clears search focus when the
        // drawer closes, as drawerListener does.
        binding.drawerLayout.addDrawerListener(object : DrawerListenerAdapter() {
            override fun onDrawerClosed(drawerView: View) {
                val fm = supportFragmentManager
                val filterFragment = fm.findFragmentByTag("tag_search_drawer") as? SearchFilterFragment
                if (filterFragment != null) {
                    fm.beginTransaction().remove(filterFragment).commitAllowingStateLoss()
                }

                clearSearchFocus()
            }
        })
    }

    private fun openSignUp() {
        startActivity(SignUpSelectActivity.newIntent(this))
    }

    private fun updateGoalIcon() = { visible: Boolean ->
        if (visible) {
            tracker.trackGoalIconShown()
        }
        binding.toolbarActionbar.setGoalIconVisibility(visible)
    }

    private fun checkForAppUpdate() {
        val manager = AppUpdateManagerFactory.create(this)
        appUpdateManager = manager
        // The update info task reports through onAppUpdateInfo on success and is logged on
        // failure.
        val task = manager?.appUpdateInfo
        task?.addOnSuccessListener { onAppUpdateInfo(it) }
        task?.addOnFailureListener(Logger::log)
        // The install listener is registered right after the request, so download progress from a
        // flow started later is reported to onInstallStateUpdated.
        appUpdateManager?.registerListener(installStateListener)
    }

    private fun onAppUpdateInfo(appUpdateInfo: AppUpdateInfo) {
        val stalenessDays = appUpdateInfo.clientVersionStalenessDays()
        // A flexible update is offered only when one is available, Play reports staleness, that
        // staleness is at least 7 days and the flexible type is allowed. A null staleness never
        // starts the flow.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            stalenessDays != null && stalenessDays >= 7 &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            try {
                tracker.trackInAppUpdateStart()
                // The flow reports back through onActivityResult with this activity's update
                // request code.
                appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, requestCode)
            } catch (e: IntentSender.SendIntentException) {
                Logger.log(e)
            }
        }
    }

    private fun onInstallStateUpdated(state: InstallState) {
        // Only the DOWNLOADED status reacts; other install states are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }

    private fun onUpdateDownloaded(appUpdateInfo: AppUpdateInfo) {
        // The same check for the info fetched in onResume, so both paths end in the same snackbar.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
    }

    private fun showUpdateDownloadedSnackbar() {
        // Without a manager there is nothing to complete, so neither the tracking nor the snackbar
        // runs.
        if (appUpdateManager == null) {
            return
        }
        tracker.trackInAppUpdateDownloaded()
        // The snackbar stays until dismissed or acted on; its action completes the update.
        Snackbar.make(binding.drawerLayout, getString(R.string.in_app_update_downloaded), Snackbar.LENGTH_INDEFINITE)
            .setAction(getString(R.string.in_app_update_restart)) { onRestartClicked() }
            .setActionTextColor(getColor(R.color.snackbar_action))
            .show()
    }

    private fun onRestartClicked() {
        // completeUpdate installs the downloaded update, which restarts the app.
        appUpdateManager?.completeUpdate()
        tracker.trackInAppUpdateRestart()
    }
}
