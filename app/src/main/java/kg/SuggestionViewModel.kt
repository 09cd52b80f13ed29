package kg

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger

/** A title suggested for a listing, with the metadata value it stands for. */
class Suggestion(private val text: String, private val id: String) {
    fun text() = text

    fun id() = id
}

/** The title suggestion screen's state and actions: the backend's suggestions for the typed title. */
class SuggestionViewModel(private val searchApi: SearchApi) {
    inner class Store {
        private val title = StoreValue.state<String>()
        private val suggestionList = StoreValue.state<List<Suggestion>>()
        private val selectedSuggestion = StoreValue.state<Suggestion>()

        fun title() = title

        fun suggestionList() = suggestionList

        fun selectedSuggestion() = selectedSuggestion
    }

    inner class Actions {
        fun fetchSuggestionList(title: String) {
            disposables.clear()
            searchApi.searchSuggest(title).subscribeOn(Schedulers.io())
                .subscribe({ response -> store.suggestionList().set(response.getKeywords().map { Suggestion(it.keyword, it.valueId) }) }, ErrorLogger::onError)
                .addTo(disposables)
        }

        /** A null choice keeps the last one: the screen ends with it. */
        fun selectSuggestion(suggestion: Suggestion?) {
            suggestion?.let(store.selectedSuggestion()::set)
        }

        fun updateTitle(title: String) = store.title().set(title)
    }

    private val disposables = CompositeDisposable()
    private val store = Store()
    private val actions = Actions()

    fun store() = store

    fun actions() = actions
}
