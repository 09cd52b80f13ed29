/*
 * Runs the onboarding tutorial: a pager of tutorial pages, a row of indicator dots, and skip and
 * next buttons. Each page-selection stream subscribes its own pager listener. The streams move the
 * selected dot, log the scroll, and on the last page swap skip and next for a get-started button.
 * Next advances one page, and on the last page it leaves the tutorial. Skip and back leave at
 * once. Leaving picks the next screen from a deferred deep link, or else from an experiment flag,
 * and then finishes this activity. Clearing the disposables in onDestroy removes every pager
 * listener.
 */
package com.lordemex.ramen.tutorial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.home.DeferredDeepLink
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.koin.java.KoinJavaComponent

class TutorialActivity : BaseActivity() {

    @Inject lateinit var experimentService: ExperimentService

    @BindView(R.id.view_pager) lateinit var viewPager: ViewPager
    @BindView(R.id.skip) lateinit var skip: View
    @BindView(R.id.next) lateinit var next: Button
    @BindView(R.id.dots_view) lateinit var dotsView: LinearLayout

    private lateinit var adapter: TutorialPagerAdapter

    private val disposables = CompositeDisposable()

    private val tracker: Tracker = KoinJavaComponent.get(Tracker::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        // The value is set here from Koin, despite the @Inject annotation, and openNextScreen
        // needs it set before it runs.
        experimentService = KoinJavaComponent.get(ExperimentService::class.java)
        ButterKnife.bind(this)

        adapter = TutorialPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        // These streams emit only when a page is selected, so none fires before the dots below
        // exist.
        disposables.addAll(
                viewPager.pageChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { position ->
                            updateDotSelection(position)
                        },
                viewPager.pageChanges()
                        .subscribe(tracker::logTutorialScroll),
                viewPager.pageChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::switchOperations),
                next.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            advance()
                        })

        (0 until adapter.count).forEach { _ ->
            layoutInflater.inflate(R.layout.view_tutorial_indicator, dotsView, true)
        }

        // Selection listeners do not emit the starting page, so the dot for the initial item is
        // marked by hand.
        updateDotSelection(viewPager.currentItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    @OnClick(R.id.skip) fun skip() {
        openNextScreen()
        tracker.logTutorialSkipped()
    }

    override val name: String
        get() = "tutorial"

    /**
     * super.onBackPressed already finishes the activity. The next screen is still started, so
     * backing out of the tutorial moves forward rather than exiting.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        openNextScreen()
    }

    private fun openNextScreen() {
        val deepLink = DeferredDeepLink.fromIntent(intent)
        // A deferred deep link takes priority over the experiment branch.
        if (deepLink != null) {
            startActivity(DeferredDeepLink.State.TUTORIAL.nextIntent(this, deepLink))
        } else {
            if (experimentService.isEnabled(ExperimentKey.HOME_SCREEN_WITHOUT_TUTORIAL, "3")) {
                startActivity(HomeActivity.createIntent(this))
            } else {
                startActivity(SignUpSelectActivity.newIntent(this))
            }
        }
        finish()
    }

    private fun updateDotSelection(position: Int) {
        dotsView.children.forEachIndexed { index, view ->
            view.isSelected = index == position
        }
    }

    private fun advance() {
        val currentItem = viewPager.currentItem
        val lastIndex = adapter.count - 1
        // With three pages, lastIndex is 2: next on page 1 moves to page 2, and next on page 2
        // completes the tutorial. With no pages, lastIndex is -1, so next completes it at once.
        if ((currentItem < 0 || lastIndex <= currentItem)) {
            openNextScreen()
            tracker.logTutorialCompleted()
        } else {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    private fun switchOperations(position: Int) {
        val isLastPage = position == adapter.count - 1
        skip.visibility = if (isLastPage) View.GONE else View.VISIBLE
        next.text = getString(if (isLastPage) R.string.get_started else R.string.next)
    }

    private fun ViewPager.pageChanges() =
            Observable.create(PageChangeObservable(this))

    companion object {

        @JvmStatic
        fun createIntent(context: Context) =
                Intent(context, TutorialActivity::class.java)

        fun createIntentWithDeepLink(context: Context, deferredDeepLink: DeferredDeepLink) =
                deferredDeepLink.attachToIntent(createIntent(context))

    }

}
