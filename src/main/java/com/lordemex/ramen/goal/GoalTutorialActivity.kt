/*
 * Runs the goal tutorial shown in GoalTutorialView and reports its progress for a tutorial of
 * three steps. The view starts the tutorial and exposes signals for start, each step, and end, and
 * this activity reacts to them: the close icon hides when the tutorial starts and returns when it
 * ends, and the end signal also decides whether the action button shows. Leaving happens either
 * through the close icon, tracked as a dismiss, or through the action button, tracked as a skip.
 * Subscriptions are held in one CompositeDisposable cleared in onDestroy.
 */
package com.lordemex.ramen.goal

import com.lordemex.ramen.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lordemex.ramen.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GoalTutorialActivity : BaseActivity() {
  override val name: String
    get() = screenName

  private val screenName = "GoalTutorial"

  private val disposables = CompositeDisposable()

  private fun findActionButton() = findViewById<View>(R.id.button)

  private fun findTutorialView() = findViewById<GoalTutorialView>(R.id.tutorial)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_goal_tutorial)

    // Logged only on a fresh start, so a recreated activity does not count the tutorial start
    // twice.
    if (savedInstanceState == null) {
      localListingService.trackTutorialStart(3)
    }
    
    findCloseView().setOnClickListener { onDismissClicked(it) }

    // The tutorial is started before the signals are subscribed, so any signal the view sends at
    // once, before the subscriptions below, is not seen here.
    findTutorialView().startTutorial()
    findTutorialView().tutorialStartSignal()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hideCloseButton(it) }.addTo(disposables)
    findTutorialView().tutorialEndSignal()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onVisibilityChanged(it) }.addTo(disposables)

    findTutorialView()
            .tutorialStepStartSignal()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onStepChanged(it) }.addTo(disposables)
  }

  private fun onDismissClicked(view: View) {
    finish()
    localListingService.trackDismiss()
  }

  /**
   * The flag is not read; any start signal hides the close icon.
   */
  private fun hideCloseButton(hide: Boolean) {
    findCloseView().visibility = View.GONE
  }

  /**
   * The end signal's value sets whether the action button shows, while the close icon always comes
   * back.
   */
  private fun onVisibilityChanged(visiblity: Boolean) {
    findActionButton().setOnClickListener { onSkipClicked(it) }
    findActionButton().visibility = if (visiblity) View.VISIBLE else View.GONE
    findCloseView().visibility = View.VISIBLE
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.clear()
  }

  fun findCloseView() = findViewById<View>(R.id.close)

  private fun onSkipClicked(it: View?) {
    finish()
    localListingService.trackSkip()
  }

  /**
   * The step index from the view is reported with the same total of 3 used for the start event.
   */
  private fun onStepChanged(it: Int) {
    localListingService.trackStep(it, 3)
  }

  companion object {
    @JvmStatic
    fun createIntent(context: Context): Intent {
      return Intent(context, GoalTutorialActivity::class.java)
    }
  }
}
