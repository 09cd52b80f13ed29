/*
 * Shows the user's instant-payout debit cards in a list and lets them add a card, pick a default
 * or delete one. Each time the screen resumes, it asks the view model's actions to fetch the cards
 * and subscribes on the main thread to three state streams: the loading flag, the card list and
 * the error signal. These subscriptions are held together and cleared in onPause, so every
 * resume/pause pair opens and closes one set. Card updates are pushed into the controller, which
 * rebuilds the list, and the controller's callbacks send taps back to the actions. A delete is
 * confirmed in a dialog first.
 */
package com.lordemex.ramen.instantpayout

import com.lordemex.ramen.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.checkout.CreditCardActivity
import com.lordemex.ramen.data.api.proto.InstantPayCard
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.ramen.view.ProgressDialogs as LoadingIndicator
import org.koin.android.ext.android.inject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SelectInstantPayMethodActivity : BaseActivity() {

    override val name = SCREEN_NAME

    private val remoteConfig: FirebaseRemoteConfig by inject()
    private val viewModel: InstantPayViewModel by inject()
    /**
     * Holds the subscriptions made in onResume. It is cleared rather than disposed in onPause, so
     * it can still accept new subscriptions on the next resume.
     */
    private val disposables = CompositeDisposable()
    /**
     * Built on first use, when onCreate hands its adapter to the RecyclerView. Its three callbacks
     * route list events back into this activity.
     */
    private val controller: SelectInstantPayMethodController by lazy {
        SelectInstantPayMethodController(
            addCardButtonListener = { onAddNewCardButtonTapped() },
            defaultCheckListener = { onDefaultCardChecked(it) },
            deleteButtonListener = { onDeleteCard(it) },
            firebaseRemoteConfig = getRemoteConfig())
    }

    private fun getActions() = getViewModel().actions
    @JvmName("remoteConfigOf") private fun getRemoteConfig() = remoteConfig
    @JvmName("controllerOf") private fun getController() = controller
    private fun getState() = getViewModel().state
    @JvmName("viewModelOf") private fun getViewModel() = viewModel
    /**
     * Looks the view up on every call, so it only works after setContentView has run.
     */
    private fun getRecyclerView() = findViewById<RecyclerView>(R.id.list)
    private fun getToolbar() = findViewById<Toolbar>(R.id.toolbar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debit_card_selection)

        setSupportActionBar(getToolbar())
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        getRecyclerView().apply {
            layoutManager = LinearLayoutManager(this@SelectInstantPayMethodActivity)
            adapter = getController().adapter
        }

        // Tracks the screen only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            InstantPayTracker.trackSelectMethodScreen()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button simply closes this screen, and returning true marks the event as handled.
        return if (item.itemId == android.R.id.home) {
            finish()

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        // A fetch is requested on every resume, so coming back from the add-card screen loads the
        // list again.
        getActions()
            .fetchDebitCards()

        getState()
            .isShowLoading
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { showLoading ->
                if (showLoading) {
                    LoadingIndicator.show(false, this)
                } else {
                    LoadingIndicator.hide(this)
                }
            })
            .addTo(disposables)

        // Both the card list and the add-button flag must be set before requestModelBuild, because
        // buildModels reads both.
        getState()
            .debitCards
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { debitCards ->
                getController().updateDebitCardList(debitCards)
                // The add button is hidden once the actions report that the current card count has
                // reached the maximum.
                getController().showAddNewCard = !getActions().hasReachedMaxCards(debitCards.size)
                getController().requestModelBuild()
            }
            .addTo(disposables)

        getState()
            .signalShowError
            .observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ error -> ActivityLifecycle.showError(this, error) })
            .addTo(disposables)
    }

    override fun onPause() {
        // Clearing here ends every stream subscription while the screen is paused, so no UI
        // updates arrive until onResume subscribes again.
        disposables.clear()
        super.onPause()
    }

    private fun onAddNewCardButtonTapped() {
        startActivity(CreditCardActivity.newDebitCardIntent(this))
    }

    private fun onDefaultCardChecked(card: InstantPayCard) {
        getActions().setDefaultCard(card)
    }

    private fun onDeleteCard(card: InstantPayCard) {
        // The card is deleted only when the positive button is pressed; cancel just dismisses the
        // dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_debit_card)
            .setMessage(R.string.delete_debit_card_description)
            .setPositiveButton(R.string.delete) { _, _ ->
                getActions()
                    .deleteCard(card)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {

        private const val SCREEN_NAME =
            "SelectInstantPayMethodActivity"

        fun createIntent(context: Context): Intent =
            Intent(context, SelectInstantPayMethodActivity::class.java)
    }
}
