/*
 * Shows the end of a goal. The launch intent carries a start preset, the user id and an optional
 * goal overview. The activity hands the preset to a scoped view model, shows an ending animation
 * fragment and then follows the store: when the goal store emits, it sets RESULT_GOAL_COMPLETED
 * and finishes; when the error store emits, it shows an error. The view callbacks swap in the
 * completion animation, open the next goal screen or close, logging analytics with the overview.
 * Subscriptions are cleared and the Koin scope is closed on destroy.
 */
package com.lordemex.ramen.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.GoalOverview
import com.lordemex.ramen.data.api.proto.GoalStartPreset
import com.lordemex.ramen.util.ActivityLifecycle
import ie.ScopeHelper as ScopeProvider
import kf.ConfigService
import te.EndingAnimationFactory
import te.GoalCompletionView
import te.GoalCompletionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GoalCompletionActivity :
    BaseActivity(),
    AndroidScopeComponent,
    GoalCompletionView {
    /**
     * The Koin scope that provides the view model. It is created with the activity and closed in
     * onDestroy, so the view model cannot be resolved after that.
     */
    override val scope: Scope = ScopeProvider.createScope()
    private val viewModel: GoalCompletionViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get(GoalCompletionViewModel::class, null, null)
    }
    private val navigator: ConfigService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ConfigService::class.java)
    }

    override val name: String = "GoalCompletion"

    private val disposables = CompositeDisposable()

    /**
     * The extras are read back with safe casts, so a missing or wrong-typed value gives null
     * instead of throwing.
     */
    private fun getStartPreset() = intent.getSerializableExtra(EXTRA_START_PRESET) as? GoalStartPreset

    private fun getGoalOverview() = intent.getSerializableExtra(EXTRA_GOAL_OVERVIEW) as? GoalOverview

    private fun getUserIdExtra() = intent.getStringExtra(EXTRA_USER_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.goalCompletion)

        // Logs the shown event only on first creation, not when the activity is recreated from
        // saved state.
        savedInstanceState ?: GoalAnalytics.logCompletionShown(getGoalOverview())

        val preset = getStartPreset()
        if (preset != null) {
            viewModel.actionCreator.set(preset)
        } else {
            finish()
        }

        replaceFragment(EndingAnimationFactory.create(), "endingAnimation")

        // Both store streams are observed on the main thread because their handlers touch the UI:
        // setting the result, finishing and showing dialogs.
        val goalDisposable: Disposable = viewModel.store.goalStore
            .observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setResult(RESULT_GOAL_COMPLETED)
                finish()
            }
        goalDisposable.addTo(disposables)

        val errorDisposable: Disposable = viewModel.store.errorStore
            .observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { throwable ->
                showErrorDialog(throwable)
            }
        errorDisposable.addTo(disposables)
    }

    private fun showErrorDialog(throwable: Throwable) {
        ActivityLifecycle.showError(this, throwable)
    }

    override fun onDestroy() {
        // Subscriptions are cleared first, so store emissions stop reaching the activity during
        // teardown. The scope is closed only after the superclass has run its own onDestroy.
        disposables.clear()
        super.onDestroy()
        scope.close()
    }

    override fun showCompletionAnimation() {
        replaceFragment(
            GoalAnimationFactory.create(GoalAnimationFactory.GoalAnimationType.GoalCompletionAnimation),
            "setGoal"
        )

        GoalAnalytics.logAnimationStart(getGoalOverview())
        GoalAnalytics.logPresetImpression(
            GoalAnimationFactory.GoalAnimationType.GoalCompletionAnimation.key(),
            viewModel.store.presetStore.value()
        )
        GoalAnalytics.logAnimationImpression(
            GoalAnimationFactory.GoalAnimationType.GoalCompletionAnimation.key(),
            viewModel.store.presetStore.value(),
            getGoalOverview()
        )
    }

    override fun onNextGoalClicked() {
        // The next goal screen opens only when a user id extra is present; the activity finishes
        // either way.
        getUserIdExtra()?.let { userId ->
            startActivity(navigator.goalIntent(this, userId))
        }

        GoalAnalytics.logNextGoalClicked(getGoalOverview())

        finish()
    }

    override fun close() {
        GoalAnalytics.logClose(getGoalOverview())

        finish()
    }

    private fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.goalFragmentContainer,
                fragment,
                tag
            )
            .commit()
    }

    companion object {
        private const val EXTRA_START_PRESET = "presets"
        private const val EXTRA_USER_ID = "user_id"
        private const val EXTRA_GOAL_OVERVIEW = "goal_overview"

        @JvmField
        val REQUEST_GOAL_COMPLETED = BaseActivity.nextRequestCode()

        @JvmField
        val RESULT_GOAL_COMPLETED = BaseActivity.nextRequestCode()

        @JvmStatic
        fun newIntent(
            context: Context,
            goalStartPreset: GoalStartPreset,
            userId: String,
            goalOverview: GoalOverview?
        ): Intent =
            Intent(context, GoalCompletionActivity::class.java).apply {
                putExtra(EXTRA_START_PRESET, goalStartPreset)
                putExtra(EXTRA_USER_ID, userId)
                putExtra(EXTRA_GOAL_OVERVIEW, goalOverview)
            }
    }
}
