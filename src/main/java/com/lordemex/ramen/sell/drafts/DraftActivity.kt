/*
 * Lists draft items and lets the user either open one in SellActivity or switch to an edit mode
 * where drafts are checked and deleted. All state comes from the Koin-injected DraftStore and its
 * state streams. onCreate subscribes the toolbar, bottom bar, list controller and navigation to
 * those streams on the main thread, collects every subscription in one CompositeDisposable, and
 * then starts the bottom bar presenter. Row, toolbar and bottom bar actions go to
 * DraftBottomBarPresenter with the current values read synchronously from the store state.
 * onDestroy disposes the subscriptions and then clears the store.
 */
package com.lordemex.ramen.sell.drafts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.util.ActivityLifecycle
import flux.ViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject

class DraftActivity : BaseActivity(), DraftActivityListener, DraftBottomBarListener {

    override val name get() = "Drafts"

    private val draftToolbar: DraftToolbarView
        get() = findViewById(R.id.draft_toolbar)

    private val draftBottomBar: DraftBottomBarView
        get() = findViewById(R.id.draft_bottom_bar)

    /**
     * The presenter is fetched from the store on every access, not cached here.
     */
    private val bottomBarPresenter: DraftBottomBarPresenter
        get() = store.bottomBarPresenter()

    private val bottomBar: Toolbar
        get() = findViewById(R.id.bottom_bar)

    /**
     * Rows call back into onDraftRowClicked with the clicked draft's id.
     */
    private val draftListController: DraftListEpoxyController by lazy {
        DraftListEpoxyController(::onDraftRowClicked)
    }

    private val recyclerView: EpoxyRecyclerView
        get() = findViewById(R.id.recyclerView)

    private val store: DraftStore by inject()

    private val storeState: DraftStoreState
        get() = store.state()

    /**
     * Holds every subscription made in onCreate; it is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draft)

        draftToolbar.setListener(this)
        draftBottomBar.setListener(this)

        recyclerView.adapter = draftListController.adapter

        storeState.isInEdit().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = draftToolbar::setDraftToolbarButtonText)
            .addTo(disposables)

        // The first emitted value is skipped and repeats are dropped, so the controller's isInEdit
        // is set only when the flag later changes.
        storeState.isInEdit().observable()
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
            .subscribeBy { draftListController.isInEdit = it }
            .addTo(disposables)

        storeState.isInEdit().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { inEdit ->
                bottomBar.visibility = if (inEdit) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            .addTo(disposables)

        // When this stream emits, the screen is replaced: SellActivity starts with CLEAR_TOP,
        // which removes activities above an existing SellActivity in the task, and this activity
        // finishes.
        storeState.isEmptyDraftItems().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                val intent = SellActivity.createIntent(this)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
            .addTo(disposables)

        // isLoading is true only while the view state is ViewState.Loading, and any other state
        // resets it to false.
        storeState.viewState().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { viewState ->
                draftListController.isLoading = viewState is ViewState.Loading
            }
            .addTo(disposables)

        storeState.viewState().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { viewState ->
                if (viewState is ViewState.Error) {
                    ActivityLifecycle.showError(this, viewState.message())
                }
            }
            .addTo(disposables)

        storeState.checkedDraftItemIds().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                draftListController.checkedDraftItemIds = it
            }
            .addTo(disposables)

        storeState.bottomBarDisplayModel().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = draftBottomBar::setDisplayModel)
            .addTo(disposables)

        storeState.paginatedDraftItems().observable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = draftListController::submitList)
            .addTo(disposables)

        // The presenter is started only after every stream above has been subscribed.
        bottomBarPresenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        store.clear()
    }

    private fun onDraftRowClicked(id: String) {
        // Comparing with true treats a missing value as not in edit mode, so the draft opens
        // instead of being toggled.
        if (storeState.isInEdit().value() == true) {
            bottomBarPresenter.toggleDraftItem(id, storeState.checkedDraftItemIds().value() ?: listOf())
        } else {
            val intent = SellActivity.createIntentFromDraft(this, id)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

    override fun onSelectDeselectAllClicked() {
        // The current drafts and checked ids go to the presenter, and a missing value becomes an
        // empty list.
        val draftItems = storeState.paginatedDraftItems().value() ?: listOf()
        val checkedDraftItems = storeState.checkedDraftItemIds().value() ?: listOf()
        bottomBarPresenter.onItemsChanged(draftItems, checkedDraftItems)
    }

    override fun onDeleteClicked() {
        // The button is disabled before the delete request so repeated taps cannot send it again;
        // only a later display model with isDeleteEnabled turns it back on.
        draftBottomBar.disableDeleteButton()
        bottomBarPresenter.deleteDrafts(storeState.checkedDraftItemIds().value() ?: listOf())
    }

    override fun onBackPressed() {
        // In edit mode the back press is consumed and passed to the presenter as
        // setEditMode(isEdit = true); otherwise normal back handling runs.
        if (storeState.isInEdit().value() == true) {
            bottomBarPresenter.setEditMode(isEdit = true)
        } else {
            super.onBackPressed()
        }
    }

    override fun refreshEditMode() {
        // Does nothing while the edit flag has no value yet.
        storeState.isInEdit().value()?.let { bottomBarPresenter.setEditMode(it) }
    }

    override fun onNavigateBack() {
        // The toolbar's back action follows the same edit-mode check as the system back key.
        onBackPressed()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, DraftActivity::class.java)
    }
}
