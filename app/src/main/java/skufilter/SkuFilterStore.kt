package skufilter

import com.lordemex.ramen.data.api.proto.CustomBrowseElement
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.search.result.FacetDisplayModel
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import viewstate.ViewState

/** SkuFilterActivity's state: the element browsed, its criteria, facets and results, and the saved-search switch. */
class SkuFilterStore {
    /** A store value: [value] is the latest (a state keeps it), [observable] streams it. */
    class Value<T : Any>(private val processor: FlowableProcessor<T>) {
        val observable: Flowable<T> get() = processor
        val value: T? get() = (processor as? BehaviorProcessor<T>)?.value
        fun set(value: T) = processor.onNext(value)
    }

    /** The screen's header: the element's title, subtitle, model picture and icon. */
    data class Header(val title: String, val subtitle: String, val modelImageUrl: String, val iconUrl: String)

    val viewState = Value(BehaviorProcessor.create<ViewState>())
    val header = Value(BehaviorProcessor.create<Header>())
    val element = Value(BehaviorProcessor.create<CustomBrowseElement>())
    val criteria = Value(BehaviorProcessor.create<SearchCriteria>())
    val facets = Value(BehaviorProcessor.create<List<FacetDisplayModel>>())
    val searchResult = Value(BehaviorProcessor.create<List<SkuSearchResult>>())
    val nextKey = Value(BehaviorProcessor.create<String>())
    val emptyScreen = Value(BehaviorProcessor.create<Boolean>())
    val saveSearchState = Value(BehaviorProcessor.createDefault(false))
    /** The saved search's id, while the criteria are saved. */
    val conditionId = Value(BehaviorProcessor.create<Long>())
    val goToSignUp = Value(PublishProcessor.create<Unit>())
    val clearSearchResult = Value(PublishProcessor.create<Unit>())
}
