package waitlist

import android.content.SharedPreferences
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.WaitlistRequest
import com.lordemex.ramen.data.api.proto.WaitlistResponse
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.POST

/** The waitlist: items buyers wait for, a page from the request's offset (gap: no dashi interface serves WaitlistRequest). */
interface WaitlistApi {
    @POST("v1/waitlist")
    fun getWaitlist(@Body request: WaitlistRequest): Single<WaitlistResponse>
}

/** A sort the waitlist offers, with its label. */
data class SortOption(val sort: WaitlistRequest.Sort, val label: String) : java.io.Serializable

/** WaitlistActivity's flux: the categories, the chosen category and sort, the waited items (each with its detail) and the reminder. */
class WaitlistFlux(api: WaitlistApi, masterApi: MasterApi, preferences: SharedPreferences) {
    val store = WaitlistStore()
    val actionCreator = WaitlistActionCreator(store, api, masterApi, preferences)
}

class WaitlistStore {
    val categories = StoreValue.state<List<ItemCategory>>()
    val selectedCategoryId = StoreValue.state<Int>()
    val selectedSort = StoreValue.state<WaitlistRequest.Sort>()
    val sortOptions = StoreValue.state<List<SortOption>>()
    val waitlistItems = StoreValue.state<List<Pair<Item, ItemDetail>>>()
    val isLoading = StoreValue.state(false)
    val reminderVisible = StoreValue.state<Boolean>()
}

class WaitlistActionCreator(
    private val store: WaitlistStore,
    private val api: WaitlistApi,
    private val masterApi: MasterApi,
    private val preferences: SharedPreferences
) {
    private val disposables = CompositeDisposable()
    private var fetch: Disposable? = null

    /** The first sort option is the sort until one is chosen; the reminder shows until it is closed. */
    fun initialize() {
        if (store.selectedSort.value == null) store.sortOptions.value?.firstOrNull()?.let { store.selectedSort.set(it.sort) }
        store.reminderVisible.set(!preferences.getBoolean(REMINDER_CLOSED, false))
    }

    fun selectCategory(categoryId: Int) = store.selectedCategoryId.set(categoryId)

    fun setSortOptions(options: List<SortOption>) = store.sortOptions.set(options)

    fun updateSort(sort: WaitlistRequest.Sort) = store.selectedSort.set(sort)

    fun closeReminder() {
        preferences.edit().putBoolean(REMINDER_CLOSED, true).apply()
        store.reminderVisible.set(false)
    }

    /** Ends the running requests; the creator can still be used afterwards. */
    fun clear() = disposables.clear()

    /** [all] and the top categories of the master data ([all] alone when it cannot be had). */
    fun loadCategories(all: ItemCategory) {
        disposables.add(masterApi.get(0).subscribeOn(Schedulers.io())
            .map { response -> listOf(all) + response.masterSet.itemCategories.filter { it.parentId == 0 } }
            .onErrorReturnItem(listOf(all))
            .subscribe(store.categories::set))
    }

    /** The page after [displayed] (null: the first page, which replaces the list and ends a page still loading). */
    fun fetchWaitlist(categoryId: Int, sort: WaitlistRequest.Sort, displayed: List<Pair<Item, ItemDetail>>?) {
        if (displayed != null && store.isLoading.value == true) return
        fetch?.let { disposables.remove(it) }
        store.isLoading.set(true)
        val request = WaitlistRequest.Builder().categoryId(categoryId).sort(sort).offset(displayed?.size ?: 0).limit(PAGE_SIZE).build()
        fetch = api.getWaitlist(request).subscribeOn(Schedulers.io())
            .doFinally { store.isLoading.set(false) }
            .subscribe({ response ->
                val page = response.itemIds.mapNotNull { id ->
                    response.dataSet.items[id]?.let { it to (response.dataSet.itemDetails[id] ?: ItemDetail()) }
                }
                store.waitlistItems.set(displayed.orEmpty() + page)
            }, { store.waitlistItems.set(displayed.orEmpty()) })
        disposables.add(fetch!!)
    }

    private companion object {
        const val REMINDER_CLOSED = "waitlist_reminder_closed"
        const val PAGE_SIZE = 20
    }
}
