/*
 * Each fetch returns a Completable that, once subscribed, gets the master set and pushes its
 * result into a subject. The screen reads each subject through its observable, which replays the
 * latest list to new observers. Nothing runs before subscription, and a failure ends that
 * Completable with an error, leaving the subject as it was.
 */
package com.lordemex.ramen.select

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.data.api.proto.ItemBrand
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The brand picker's lists: the master data's brands (all, or those whose name holds the typed text), the brands
 * suggested for the item's name and category, and, when a search finds none, the brands of the same initial.
 * With no suggestion the search bar opens.
 */
class SelectBrandViewModel(private val masterApi: MasterApi, private val suggestApi: SuggestApi) {
    private val brands = BehaviorSubject.create<List<ItemBrand>>()
    private val suggestedBrands = BehaviorSubject.create<List<ItemBrand>>()
    private val similarBrands = BehaviorSubject.create<List<ItemBrand>>()
    private val searchBarVisible = BehaviorSubject.create<Boolean>()

    /**
     * Calls masterApi.get(0) on every fetch; no brand list is kept here.
     */
    private fun all(): Single<List<ItemBrand>> = masterApi.get(0).map { it.masterSet.itemBrands }

    fun brands(): Observable<List<ItemBrand>> = brands.hide()

    fun suggestedBrands(): Observable<List<ItemBrand>> = suggestedBrands.hide()

    fun similarBrands(): Observable<List<ItemBrand>> = similarBrands.hide()

    fun searchBarVisible(): Observable<Boolean> = searchBarVisible.hide()

    fun fetchAllBrands(): Completable = fetchBrands("")

    /**
     * Numbers the searches so that only the latest one's result reaches brands. Example: typing
     * "ab" then "abc" takes numbers 1 and 2; if the first returns last, 1 is not 2 and its list is
     * dropped. fetchAllBrands takes a number too.
     */
    private val searchSeq = AtomicInteger()

    fun fetchBrands(keyword: String): Completable {
        val seq = searchSeq.incrementAndGet()
        // A blank keyword trims to empty, which every name contains, so all brands pass.
        return all().doOnSuccess { all -> if (seq == searchSeq.get()) brands.onNext(all.filter { it.name.contains(keyword.trim(), ignoreCase = true) }) }.ignoreElement()
    }

    fun fetchSuggestedBrands(itemName: String?, categoryId: Int): Completable =
        suggestApi.suggestBrands(itemName.orEmpty(), categoryId).flatMap { suggestion ->
            all().map { all -> suggestion.brandIds.mapNotNull { id -> all.firstOrNull { it.id == id } } }
        }.doOnSuccess {
            suggestedBrands.onNext(it)
            // No suggestion opens the search bar, and any suggestion closes it.
            searchBarVisible.onNext(it.isEmpty())
        }.ignoreElement()

    fun fetchSimilarBrands(keyword: String): Completable = all().doOnSuccess { all ->
        val initial = keyword.trim().firstOrNull()
        similarBrands.onNext(if (initial == null) emptyList() else all.filter { it.name.startsWith(initial, ignoreCase = true) })
    }.ignoreElement()
}
