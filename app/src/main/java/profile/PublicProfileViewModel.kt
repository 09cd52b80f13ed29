package profile

import ag.ListEntry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.ramen.data.api.proto.BlockRequest
import com.lordemex.ramen.data.api.proto.FollowRequest
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.data.api.proto.UnBlockRequest
import com.lordemex.ramen.data.api.proto.UnFollowRequest
import com.lordemex.ramen.data.api.proto.UserProfileResponse
import com.lordemex.ramen.search.result.FacetDisplayModel
import com.lordemex.ramen.search.result.FacetKind
import com.lordemex.ramen.service.url.UrlBuilder
import facet.FacetsFilterState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import itemdetail.StoreEvent
import login.LoginStateSource
import qf.ItemsResult

/** The public profile's state under the name its screen uses. */
typealias PublicProfileState = qf.PublicProfileState

/** What the profile's block menu offers (Block, Unblock, or nothing: one's own profile, or before it loads), and what was done. */
sealed class BlockAction {
    object Idle : BlockAction()
    object Block : BlockAction()
    object Unblock : BlockAction()
}

/** The profile's share entry: its page on the web site and the words shared with it. */
data class MoreMenuState(val url: String, val description: String)

/** The public profile screen's state: the profile with its items, the criteria and page of the items, the menu, and one-off requests. */
class PublicProfileStore {
    val profileState = MutableLiveData(PublicProfileState())
    val searchCriteria = MutableLiveData<SearchCriteria>()
    /** The next page's key; empty after the last page. */
    val pagination = MutableLiveData(SearchResponse.DEFAULT_NEXT_KEY)
    val searchCriteriaChange = MutableLiveData<SearchCriteria?>()
    val blockActionStatus: MutableLiveData<BlockAction> = MutableLiveData(BlockAction.Idle)
    val blockActionResult: MutableLiveData<BlockAction> = StoreEvent<BlockAction>().events
    val moreMenuState = MutableLiveData<MoreMenuState>()
    val facetsFilter = MutableLiveData<FacetsFilterState>()
    val signUpRequest: MutableLiveData<Unit> = StoreEvent<Unit>().events
    val shouldRefresh: MutableLiveData<Boolean> = StoreEvent<Boolean>().events
    val error: MutableLiveData<Throwable> = StoreEvent<Throwable>().events
}

/** Loads a user's profile and listings, pages and filters the listings, follows and blocks the user. */
class PublicProfilePresenter(
    private val store: PublicProfileStore,
    private val api: PublicProfileApi,
    private val chatApi: ChatApi,
    private val loginStateSource: LoginStateSource
) {
    private val disposables = CompositeDisposable()
    private val urls = UrlBuilder()
    private var pageLoading = false

    fun loadProfile(userId: String) {
        store.profileState.value = store.profileState.value!!.copy(isLoading = true)
        val viewer = loginStateSource.getUser()?.id
        val blocking = if (viewer == null || viewer == userId) Single.just(BlockAction.Idle)
        else api.isBlocking(userId).map { if (it.isBlocking) BlockAction.Unblock else BlockAction.Block }
        Single.zip(api.getProfile(userId), items(userId, criteria(), SearchResponse.DEFAULT_NEXT_KEY), blocking) { profile, items, block ->
            Triple(profile, items, block)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (profile, items, block) ->
                store.profileState.value = PublicProfileState(profile, followState(profile, viewer), itemsResult(items, emptyList()),
                    items.numTotalResults, viewer == userId)
                store.pagination.value = items.nextKey
                store.blockActionStatus.value = block
                store.moreMenuState.value = MoreMenuState(urls.webUrl("u/$userId/"), profile.user.name)
            }, ::fail)
            .addTo(disposables)
    }

    /** The next page of the listings, added below those shown (the list stays while it loads; one page at a time). */
    fun loadMore(searchCriteria: LiveData<SearchCriteria>, pagination: LiveData<String>) {
        val state = store.profileState.value!!
        val userId = state.userProfile?.id ?: return
        val nextKey = pagination.value.orEmpty()
        if (nextKey.isEmpty() || pageLoading) return
        pageLoading = true
        val pageCriteria = searchCriteria.value ?: SearchCriteria()
        items(userId, pageCriteria, nextKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { pageLoading = false }
            .subscribe({ items ->
                if ((searchCriteria.value ?: SearchCriteria()) != pageCriteria || pagination.value != nextKey) return@subscribe
                val current = store.profileState.value!!
                store.pagination.value = items.nextKey
                store.profileState.value = current.copy(itemsResult = itemsResult(items, current.itemsResult?.items.orEmpty()))
            }, ::fail)
            .addTo(disposables)
    }

    /** Listings of the new criteria, from their first page. */
    fun updateSearchCriteria(criteria: SearchCriteria) {
        val state = store.profileState.value!!
        val userId = state.userProfile?.id ?: return
        store.searchCriteria.value = criteria
        items(userId, criteria, SearchResponse.DEFAULT_NEXT_KEY)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                if (store.searchCriteria.value != criteria) return@subscribe
                store.pagination.value = items.nextKey
                store.profileState.value = store.profileState.value!!.copy(itemsResult = itemsResult(items, emptyList()), itemsTotal = items.numTotalResults)
            }, ::fail)
            .addTo(disposables)
    }

    /** A status facet narrows the listings to its status at once; any other opens the facets filter. */
    fun selectFacet(criteria: SearchCriteria, facet: FacetDisplayModel) {
        if (facet.kind == FacetKind.Status) {
            store.searchCriteriaChange.value = criteria.newBuilder().status(listOfNotNull(facet.status)).build()
        } else {
            store.facetsFilter.value = FacetsFilterState(listOf(facet), criteria)
        }
    }

    /** The criteria chosen in the facets filter; the same criteria again change nothing. */
    fun applyFacetsCriteria(criteria: SearchCriteria) {
        if (criteria != store.searchCriteria.value) store.searchCriteriaChange.value = criteria
    }

    /** Following needs a signed-in user: without one, sign-up comes first. */
    fun followUser(userId: String) = changeFollow(userId, true) { api.follow(FollowRequest.with { userID(userId) }) }

    fun unfollowUser(userId: String) = changeFollow(userId, false) { api.unfollow(UnFollowRequest.with { userID(userId) }) }

    fun blockUser(userId: String) = changeBlock(BlockAction.Block) { chatApi.blockUser(BlockRequest.with { userID(userId) }).ignoreElement() }

    fun unblockUser(userId: String) = changeBlock(BlockAction.Unblock) { chatApi.unblockUser(UnBlockRequest.with { userID(userId) }).ignoreElement() }

    private fun changeFollow(userId: String, follow: Boolean, call: () -> Completable) {
        if (loginStateSource.getUser() == null) {
            store.signUpRequest.value = Unit
            return
        }
        call().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                store.profileState.value = store.profileState.value!!.copy(followState = follow)
            }, ::fail)
            .addTo(disposables)
    }

    /** After a block or unblock, the menu offers the other, the result is told, and the profile loads again. */
    private fun changeBlock(action: BlockAction, call: () -> Completable) {
        call().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                store.blockActionStatus.value = if (action is BlockAction.Block) BlockAction.Unblock else BlockAction.Block
                store.blockActionResult.value = action
                store.shouldRefresh.value = true
            }, ::fail)
            .addTo(disposables)
    }

    fun clear() = disposables.clear()

    private fun criteria() = store.searchCriteria.value ?: SearchCriteria().also { store.searchCriteria.value = it }

    private fun items(userId: String, criteria: SearchCriteria, startKey: String) =
        api.getItems(userId, SearchRequest.Builder().criteria(criteria).startKey(startKey).limit(PAGE_SIZE).build())

    /** The cells of the page after [shown], and the facets: the status one as the criteria ask, price and sort. */
    private fun itemsResult(response: SearchResponse, shown: List<ListEntry>) = ItemsResult(
        shown + response.itemIds.mapNotNull { id -> response.dataSet.items[id]?.let { ListEntry.ItemDisplayModel(it) } },
        listOf(FacetDisplayModel(FacetKind.Status, status = response.criteria.status.firstOrNull()),
            FacetDisplayModel(FacetKind.Price, response.criteria.minPrice > 0 || response.criteria.maxPrice > 0),
            FacetDisplayModel(FacetKind.Sort, response.criteria.sort != SearchCriteria.Sort.DEFAULT))
    )

    /** Whether the viewer follows the user (a guest doesn't); null where they can't: one's own profile, or a user that can't be followed. */
    private fun followState(profile: UserProfileResponse, viewer: String?): Boolean? =
        (viewer != null && profile.profile.isFollowing).takeIf { viewer != profile.user.id && profile.profile.isFollowable }

    private fun fail(error: Throwable) {
        store.profileState.value = store.profileState.value!!.copy(isLoading = false)
        store.error.value = error
    }

    private companion object { const val PAGE_SIZE = 30 }
}

/** The public profile screen's view model: its presenter (controller) and store (stateHolder). */
class PublicProfileViewModel(api: PublicProfileApi, chatApi: ChatApi, loginStateSource: LoginStateSource) : ViewModel() {
    val stateHolder = PublicProfileStore()
    val controller = PublicProfilePresenter(stateHolder, api, chatApi, loginStateSource)

    override fun onCleared() = controller.clear()
}
