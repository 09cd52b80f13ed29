/*
 * Shows a two-column grid of selectable listing suggestions and drives the grid from the view
 * model's state. Clicks on items, checkboxes and the done, back and refresh buttons go to the
 * presenter. State streams (display models, selectable items, summary, submit state) re-render the
 * screen. One-shot event streams open the done dialog, submit the selection, open the sell screen
 * or finish. Click subscriptions live in `disposables` until onDestroy clears them. Views and
 * click wiring are set up before `presenter.init()` runs and before the observers are registered.
 */
package com.lordemex.ramen.newllister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyItemSpacingDecorator
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.util.ActivityLifecycle
import com.lordemex.styleguide.iconbutton.IconButton
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import yc.ErrorLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.lordemex.ramen.util.PriceFormatter
import state.SubmitState
import progress.ProgressDialogHelper as LoadingDialog
import ui.debouncedClicks
import java.util.ArrayList
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class FirstListingSuggestionActivity : BaseActivity(), DoneDialogFragment.Listener {

    override val name = "FirstListingSuggestionActivity"

    private val viewModel: FirstListingSuggestionViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * The lambdas read `presenter` only when a click arrives, so building the controller during
     * field initialisation does not touch the view model.
     */
    private val controller = FirstListingSuggestionController(
        { presenter.onItemClicked(it) },
        { id, clicked -> presenter.onCheckChanged(id, clicked) }
    )
    private val presenter get() = viewModel.presenter
    private val viewState get() = viewModel.viewState

    /**
     * Each getter calls findViewById on every access, so these views can only be used after
     * setContentView in onCreate.
     */
    private val backButton: IconButton get() = findViewById(R.id.back)
    private val countView: TextView get() = findViewById(R.id.count)
    private val doneButton: Button get() = findViewById(R.id.done)
    private val recyclerView: EpoxyRecyclerView get() = findViewById(R.id.recycler_view)
    private val refreshButton: Button get() = findViewById(R.id.refresh)
    private val totalView: TextView get() = findViewById(R.id.total)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screen_first_listing_suggestion)
        setupRecyclerView()
        setupClicks()
        // Any DoneDialogFragment attached to this activity, including the one created in
        // showDoneDialog, gets this activity as its listener, so its callbacks reach
        // onNavigateHome, onSellAgain and onSelectionChanged.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is DoneDialogFragment) {
                fragment.listener = this
            }
        }
        presenter.init()
        localListingService.onSuggestionOpened()

        viewState.displayModels.liveData().observe(this, controller::setDisplayModels)

        // An empty list also has no unselected items, so it triggers both `updateEmptyState(true)`
        // and `complete()`. A list of three items that are all selected only triggers
        // `complete()`. distinctUntilChanged skips emissions equal to the previous list.
        viewState.selectableItems.liveData().distinctUntilChanged().observe(this) {
            if (it.isEmpty()) presenter.updateEmptyState(true)

            val unselected = it.filter { !it.isSelected }
            if (unselected.isEmpty()) presenter.complete()
        }

        viewState.summary.liveData().observe(this, ::renderSummary)
        viewState.submitState.liveData().observe(this, ::showSubmitState)

        // These use `events()` rather than `liveData()`, so each is handled as a one-shot action.
        viewState.doneDialog.events().observe(this, ::showDoneDialog)
        viewState.submitEvent.events().observe(this) { sendSelection() }
        viewState.finishEvent.events().observe(this) { finishWithResult() }
        viewState.openSellEvent.events().observe(this) { openSellScreen() }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onNavigateHome() {
        // Exit paths set distinct result codes: 1 here, 2 in openSellScreen and 3 in
        // finishWithResult. The back button finishes without setting a result.
        setResult(1)
        finish()
    }

    override fun onSellAgain() {
        presenter.sellAgain()
    }

    override fun onSelectionChanged() {
        // If no selectable items have been emitted yet, the presenter is not notified.
        viewState.selectableItems.value()?.let {
            presenter.updateSelection(it)
        }
    }

    private fun finishWithResult() {
        setResult(3)
        finish()
    }

    private fun sendSelection() {
        // If either the items or `isRequired` has no value yet, nothing is submitted. When
        // `required` is false, the selected IDs are also saved through `localListingService`.
        val models = viewState.selectableItems.value() ?: return
        val selectedIds = models.filter { it.isSelected }.map { it.id }
        val required = viewState.isRequired.value() ?: return
        presenter.submitSelection(selectedIds, required)
        if (!required) {
            localListingService.saveSuggestedItems(selectedIds)
        }
    }

    private fun setupClicks() {
        // Errors from the click streams are logged instead of ending the subscription silently.
        // Each subscription is added to `disposables` so onDestroy can release it.
        doneButton.debouncedClicks()
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = { presenter.complete() }
            )
            .addTo(disposables)

        backButton.debouncedClicks()
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = { finish() }
            )
            .addTo(disposables)

        refreshButton.debouncedClicks()
            .subscribeBy(
                onError = ErrorLogger::onError,
                onNext = {
                    localListingService.onSuggestionRefreshed()
                    presenter.refresh()
                }
            )
            .addTo(disposables)
    }

    private fun setupRecyclerView() {
        recyclerView.run {
            setAdapter(controller.adapter)
            // The grid has two columns, and the controller's span lookup lets models such as the
            // title cover both columns.
            layoutManager = GridLayoutManager(this@FirstListingSuggestionActivity, 2).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            val spacing = resources.getDimensionPixelSize(R.dimen.grid_item_spacing)
            addItemDecoration(EpoxyItemSpacingDecorator(spacing))
        }
    }

    private fun renderSummary(summary: PinnedNotificationItem) {
        // Locale.US keeps digit formatting fixed. The placeholder receives the selected count
        // first and then the total, for example 3 and 10.
        countView.text = String.format(
            Locale.US,
            getString(R.string.selected_items_placeholder),
            summary.selectedCount,
            summary.totalCount
        )
        totalView.text = PriceFormatter.format(summary.totalPrice)
        doneButton.isEnabled = summary.isDoneEnabled
        // Whether the refresh button is visible depends on the summary combined with how many
        // times the presenter has refreshed.
        refreshButton.visibility = if (summary.isRefreshVisible(presenter.refreshCount)) View.VISIBLE else View.GONE
    }

    private fun showSubmitState(submitState: SubmitState) {
        // Error and every other non-loading state both hide the loading dialog; only Error also
        // shows a message.
        when (submitState) {
            is SubmitState.Loading -> LoadingDialog.show(this, R.string.first_listing_loading_description, false)
            is SubmitState.Error -> {
                LoadingDialog.hide(this)
                ActivityLifecycle.showErrorMessage(this, submitState.error)
            }
            else -> LoadingDialog.hide(this)
        }
    }

    private fun showDoneDialog(data: DoneDialogData) {
        DoneDialogFragment.create(data).show(supportFragmentManager, "done_dialog")
    }

    private fun openSellScreen() {
        // The items to sell are copied into an ArrayList before being passed to the intent
        // factory.
        startActivity(SellActivity.createIntentWithListingTemplates(this, ArrayList(viewState.itemsToSell.value())))
        setResult(2)
        finish()
    }

    companion object {
        /**
         * Generated once, when the companion object is initialised.
         */
        val requestCode = BaseActivity.generateRequestCode()

        fun newIntent(context: Context): Intent = Intent(context, FirstListingSuggestionActivity::class.java)
    }
}
