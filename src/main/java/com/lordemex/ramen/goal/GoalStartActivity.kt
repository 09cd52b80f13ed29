/*
 * Hosts a multi-page goal setup flow whose pages come from GoalStartPagerAdapter and whose state
 * lives in the store of a scoped HomeContentContainer. Store streams drive the screen: the page
 * number moves the pager and updates the back and close icons; the goal-reached, go-to-sign-up and
 * error streams end the screen, open sign-up or show an error dialog. User input goes the other
 * way, through the container's actions, so the store stays the single source of the current page.
 * The caller must start it with createIntent so the tap source extra is present.
 */
package com.lordemex.ramen.goal

import com.lordemex.ramen.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.lordemex.ramen.view.NoSwipeViewPager
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import te.HomeContentContainer
import te.GoalStartPagerAdapter
import ie.ScopeHelper as ScopeProvider
import org.koin.android.scope.AndroidScopeComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GoalStartActivity : BaseActivity(), AndroidScopeComponent {
  override val name: String
    get() = screenName

  private val screenName = "ValueProposition"

  /**
   * Resolved on first use from the Koin scope below, so it must not be touched after onDestroy
   * closes that scope.
   */
  private val fluxProvider: HomeContentContainer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    scope.get(HomeContentContainer::class, null, null)
  }

  private val featureFlags: ExperimentService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    scope.get(ExperimentService::class, null, null)
  }

  override val scope = ScopeProvider.createScope()

  private val disposables = CompositeDisposable()

  private fun findBackButton() = findViewById<View>(R.id.ic_back)

  private fun findCloseButton() = findViewById<View>(R.id.ic_close)

  private fun findPager() = findViewById<NoSwipeViewPager>(R.id.pager)

  /**
   * Read fresh from the intent on each access; a missing extra makes the cast of null to a
   * non-null type throw.
   */
  private val tapSource: GoalTracking.Source
    get() = this@GoalStartActivity.intent.getSerializableExtra(TAP_SOURCE) as GoalTracking.Source

  /**
   * Page 0 records a screen view, page 1 records both a step view and a step completion with the
   * current preset, and any other page records nothing.
   */
  private fun logPageView(pageNumber: Int) {
    when(pageNumber) {
      0 -> {
        localListingService.trackScreenView(tapSource.trackingName)
      }
      1 -> {
        localListingService.trackStepView(tapSource.trackingName, fluxProvider.store.preset.value)
        localListingService.trackStepComplete(tapSource.trackingName, fluxProvider.store.preset.value, null)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (!featureFlags.isEnabled(ExperimentKey.GOALS, "2")) {
      finish()
    }

    setContentView(R.layout.activity_goal_start)

    findPager().adapter = GoalStartPagerAdapter(supportFragmentManager, tapSource)
    // Subscribed before the indicator stream, so each new page number first moves the pager and
    // then updates the icons.
    fluxProvider.store.pageNumber
        .observable().observeOn(AndroidSchedulers.mainThread())
        .subscribe(findPager()::setCurrentItem).addTo(disposables)

    fluxProvider.store.goalReached
        .observable().subscribe { onGoalReached(it) }.addTo(disposables)

    // savedInstanceState is captured once here, so after the activity is recreated no page views
    // are logged for its whole life.
    fluxProvider.store.pageNumber
        .observable().observeOn(AndroidSchedulers.mainThread())
        .subscribe { onPageChanged(savedInstanceState, it) }.addTo(disposables)

    fluxProvider.store.gotoSignUp
        .observable().observeOn(AndroidSchedulers.mainThread())
        .subscribe { onGotoSignUp(it) }.addTo(disposables)

    fluxProvider.store.error
        .observable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { showErrorDialog(it) }.addTo(disposables)
  }

  override fun onBackPressed() {
    // A store with no page number yet counts as page 0, which cancels and finishes rather than
    // going back.
    val pageNumber = fluxProvider.store.pageNumber.value ?: 0
    if (pageNumber > 0) {
      fluxProvider.actions.goBack(pageNumber, fluxProvider.store.preset.value)
    } else {
      setResult(Activity.RESULT_CANCELED)
      finish()
    }
  }

  /**
   * The flag is not read; every emission finishes with RESULT_OK.
   */
  private fun onGoalReached(reached: Boolean) {
    setResult(Activity.RESULT_OK)
    finish()
  }

  private fun onPageChanged(savedInstanceState: Bundle?, pageNumber: Int) {
    updatePageIndicators(pageNumber)
    if (savedInstanceState == null) {
      logPageView(pageNumber)
    }
  }

  private fun onGotoSignUp(gotoSignUp: Boolean) {
    startActivity(SignUpSelectActivity.newIntent(this@GoalStartActivity))
  }

  /**
   * Runs on every page change, so the listeners are re-bound to capture the current page: on page
   * 0 only close shows, on page 2 only back shows.
   */
  private fun updatePageIndicators(pageNumber: Int) {
    findBackButton().visibility = if (pageNumber > 0) View.VISIBLE else View.GONE
    findCloseButton().visibility = if (pageNumber > 0) View.GONE else View.VISIBLE
    findBackButton().setOnClickListener { onBackIconClicked(pageNumber, it) }
    findCloseButton().setOnClickListener { onCloseClicked(pageNumber, it) }
  }

  private fun onBackIconClicked(pageNumber: Int, view: View) {
    fluxProvider.actions.goBack(pageNumber, fluxProvider.store.preset.value)
  }

  private fun onCloseClicked(pageNumber: Int, view: View) {
    // The close-click event is only tracked from the first page.
    if (pageNumber == 0) {
      localListingService.trackCloseClicked(fluxProvider.store.preset.value)
    }
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  private fun showErrorDialog(it: Throwable) {
    ActivityLifecycle.showErrorDialog(this, it)
  }


  /**
   * Clearing the disposables stops the store streams from calling into this destroyed activity.
   */
  override fun onDestroy() {
    super.onDestroy()
    scope.close()
    disposables.clear()
  }

  companion object {
    const val TAP_SOURCE = "tap_source"

    @JvmField
    val REQUEST_CODE = BaseActivity.nextRequestCode()

    @JvmStatic
    fun createIntent(context: Context, tapSource: GoalTracking.Source): Intent {
      val intent = Intent(context, GoalStartActivity::class.java)
      intent.putExtra(TAP_SOURCE, tapSource)
      return intent
    }
  }
}
