package facetsflux

import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.result.FacetDisplayModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** The facets filter's flux, shared by a screen and its filter sheet: the facets offered and the criteria chosen. */
class FacetsFluxProvider {
    /** A store value: [value] is the latest, [flowable] streams it. */
    class Value<T : Any> {
        private val processor = BehaviorProcessor.create<T>()
        val flowable: Flowable<T> get() = processor
        val value: T? get() = processor.value
        fun set(value: T) = processor.onNext(value)
    }

    class Store {
        val filters = Value<List<FacetDisplayModel>>()
        val searchCriteria = Value<SearchCriteria>()
    }

    class ActionCreator(private val store: Store) {
        fun setFilters(filters: List<FacetDisplayModel>) = store.filters.set(filters)
        fun setCriteria(criteria: SearchCriteria) = store.searchCriteria.set(criteria)
    }

    val store = Store()
    val actionCreator = ActionCreator(store)
}
