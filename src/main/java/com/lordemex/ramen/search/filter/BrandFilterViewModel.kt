package com.lordemex.ramen.search.filter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.ItemBrand
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.processors.BehaviorProcessor

/**
 * The brand filter: the master data's brands (all, or those whose name holds the typed text), after
 * the reset entry, a brand with no name; picking one sets the criteria's brand.
 */
class BrandFilterViewModel(private val masterApi: MasterApi, private val filter: SearchFilterViewModel) {
    private val brands = BehaviorProcessor.create<List<ItemBrand>>()

    private fun all(): Maybe<List<ItemBrand>> = masterApi.get(0).map { it.masterSet.itemBrands }.toMaybe()

    fun brands(): Flowable<List<ItemBrand>> = brands

    fun emptySearch(): Completable = all().doOnSuccess { brands.onNext(listOf(ItemBrand()) + it) }.ignoreElement()

    fun search(text: String): Completable = all().doOnSuccess { all ->
        brands.onNext(listOf(ItemBrand()) + all.filter { it.name.contains(text, ignoreCase = true) })
    }.ignoreElement()

    /** The criteria's brand, if one is set. */
    fun selectedBrand(): Maybe<ItemBrand> = filter.current.brandId.firstOrNull()
        ?.let { id -> all().flatMap { all -> Maybe.fromCallable { all.firstOrNull { it.id == id } } } } ?: Maybe.empty()

    fun selectBrand(brand: ItemBrand): Completable = filter.edit { brandId(listOf(brand.id)) }

    fun clearBrand(): Completable = filter.edit { brandId(emptyList()) }
}
