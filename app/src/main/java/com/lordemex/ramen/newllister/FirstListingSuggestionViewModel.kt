package com.lordemex.ramen.newllister

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.data.api.proto.PostNewListerOnboardRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import state.SubmitState

/** The first-listing suggestion screen's state and the presenter that fills it from the backend (Koin `sellModule`). */
class FirstListingSuggestionViewModel(suggestApi: SuggestApi) : ViewModel() {
    val viewState = FirstListingSuggestionViewState()
    val presenter = FirstListingSuggestionPresenter(suggestApi, viewState)

    override fun onCleared() = presenter.dispose()
}

class FirstListingSuggestionViewState {
    class State<T : Any> {
        private val data = MutableLiveData<T>()
        fun liveData(): LiveData<T> = data
        fun value(): T? = data.value
        fun set(value: T) = data.setValue(value)
    }

    /** A one-time signal: each observer of [events] gets one not yet seen, never again after the screen is made anew. */
    class Event<T : Any> {
        private class Once<T>(val value: T, var handled: Boolean = false)
        private val data = MutableLiveData<Once<T>>()
        fun events(): LiveData<T> = MediatorLiveData<T>().apply {
            addSource(data) { if (!it.handled) { it.handled = true; value = it.value } }
        }
        fun send(value: T) = data.setValue(Once(value))
    }

    val displayModels = State<List<SelectableListingItem>>()
    val selectableItems = State<List<SelectableListingItem>>()
    val summary = State<PinnedNotificationItem>()
    val submitState = State<SubmitState>()
    val isRequired = State<Boolean>()
    val itemsToSell = State<List<ListingTemplate>>()
    val doneDialog = Event<DoneDialogData>()
    val submitEvent = Event<Unit>()
    val finishEvent = Event<Unit>()
    val openSellEvent = Event<Unit>()
}

/**
 * The suggestions (the backend's new-lister templates), picked and unpicked; "done" sends the picks, whose answer (what
 * they could earn) the done dialog shows; selling opens the form on the listings made of them. A goal asks for that many.
 */
class FirstListingSuggestionPresenter(private val suggestApi: SuggestApi, private val state: FirstListingSuggestionViewState) {
    private val disposables = CompositeDisposable()
    private var goal = 0
    private var isEmpty = false
    var refreshCount = 0
        private set

    fun init() = load()

    /** New suggestions; the picked ones stay. */
    fun refresh() {
        refreshCount++
        load()
    }

    private fun load() {
        suggestApi.getNewListerOnboard()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                goal = response.goal
                state.isRequired.set(goal > 0)
                val picked = state.selectableItems.value().orEmpty().filter { it.isSelected }
                updateSelection(picked + response.newListerItemTemplates.map { SelectableListingItem(it, false) }
                    .filter { item -> picked.none { it.id == item.id } })
            }, { state.submitState.set(SubmitState.Error(it)) })
            .addTo(disposables)
    }

    fun onItemClicked(id: String) = state.selectableItems.value()?.firstOrNull { it.id == id }?.let { onCheckChanged(id, !it.isSelected) }

    fun onCheckChanged(id: String, selected: Boolean) =
        updateSelection(state.selectableItems.value().orEmpty().map { if (it.id == id) it.copy(isSelected = selected) else it })

    /** Shows [items] with their summary. */
    fun updateSelection(items: List<SelectableListingItem>) {
        val picked = items.filter { it.isSelected }
        state.selectableItems.set(items)
        state.displayModels.set(items)
        state.summary.set(PinnedNotificationItem(picked.size, items.size, picked.sumOf { it.price }, picked.size >= maxOf(goal, 1)))
    }

    fun updateEmptyState(isEmpty: Boolean) {
        this.isEmpty = isEmpty
    }

    /** Nothing to suggest ends the screen; else the picks are sent. */
    fun complete() = if (isEmpty) state.finishEvent.send(Unit) else state.submitEvent.send(Unit)

    fun submitSelection(selectedIds: List<String>, required: Boolean) {
        suggestApi.postNewListerOnboard(PostNewListerOnboardRequest.with { templateDraftIds = selectedIds })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { state.submitState.set(SubmitState.Loading) }
            .subscribe({ response ->
                state.itemsToSell.set(response.newListerItemTemplates.map { ListingTemplate(it.draftItem, it.priceRange.averagePrice) })
                state.submitState.set(SubmitState.Success)
                state.doneDialog.send(DoneDialogData(response.title, response.potentialEarnings, response.canContinueSelection))
            }, { state.submitState.set(SubmitState.Error(it)) })
            .addTo(disposables)
    }

    fun sellAgain() = state.openSellEvent.send(Unit)

    fun dispose() = disposables.clear()
}
