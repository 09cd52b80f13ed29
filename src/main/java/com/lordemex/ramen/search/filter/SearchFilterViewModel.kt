package com.lordemex.ramen.search.filter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.MasterSet
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.ShippingPayer
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.processors.BehaviorProcessor
import ji.PriceRange

/**
 * The search criteria that the filter drawer and screens edit, each screen through its own view
 * model; a search runs the latest. The drawer's rows show the criteria by the master data's names.
 */
class SearchFilterViewModel(private val masterApi: MasterApi) {
    private val criteria = BehaviorProcessor.createDefault(SearchCriteria())

    enum class ShippingFee { ANY_FEE, FREE }

    enum class SalesStatus { ANY_SALES, ON_SALE, SOLD }

    val current: SearchCriteria get() = criteria.value!!

    /** Free shipping is an item whose seller pays it. */
    @JvmField
    val shippingFeeSubject: Flowable<ShippingFee> = criteria
        .map { if (it.shippingPayerId == listOf(ShippingPayer.Id.SELLER.value)) ShippingFee.FREE else ShippingFee.ANY_FEE }
        .distinctUntilChanged()

    @JvmField
    val salesStatusSubject: Flowable<SalesStatus> = criteria
        .map {
            when (it.status) {
                listOf(Item.Status.ON_SALE) -> SalesStatus.ON_SALE
                listOf(Item.Status.SOLD_OUT) -> SalesStatus.SOLD
                else -> SalesStatus.ANY_SALES
            }
        }
        .distinctUntilChanged()

    fun loadCriteria(criteria: SearchCriteria): Completable = Completable.fromAction { this.criteria.onNext(criteria) }

    fun criteriaChanges(): Flowable<SearchCriteria> = criteria

    /** Replaces the criteria with [change] applied to a copy of them. */
    fun edit(change: SearchCriteria.Builder.() -> Unit): Completable =
        Completable.fromAction { criteria.onNext(current.newBuilder().apply(change).build()) }

    fun updateCriteria(criteria: SearchCriteria) = this.criteria.onNext(criteria)

    fun setShippingFee(fee: ShippingFee): Completable =
        edit { shippingPayerId(if (fee == ShippingFee.FREE) listOf(ShippingPayer.Id.SELLER.value) else emptyList()) }

    fun setSalesStatus(status: SalesStatus): Completable = edit {
        status(
            when (status) {
                SalesStatus.ON_SALE -> listOf(Item.Status.ON_SALE)
                SalesStatus.SOLD -> listOf(Item.Status.SOLD_OUT)
                SalesStatus.ANY_SALES -> emptyList()
            }
        )
    }

    fun priceRangeChanges(): Flowable<PriceRange> = criteria.map { PriceRange(it.minPrice, it.maxPrice) }.distinctUntilChanged()

    fun saveRange(range: PriceRange): Completable = edit { minPrice(range.min); maxPrice(range.max) }

    /** Drops every filter; the keyword and the sort order stay. */
    fun clearFilters(): Completable =
        Completable.fromAction { criteria.onNext(SearchCriteria.Builder().keyword(current.keyword).sort(current.sort).build()) }

    /** Hands the criteria on again, so that the search runs on them. */
    fun resetCriteria(): Completable = Completable.fromAction { criteria.onNext(current) }

    fun sorts(): Flowable<SearchCriteria.Sort> = criteria.map { it.sort }.distinctUntilChanged()

    /** Whether the criteria's category has sizes to pick from (the size screen lists them by group then). */
    fun sizeAvailability(): Maybe<Boolean> = master().map { master ->
        current.categoryId.any { id -> master.itemCategories.firstOrNull { it.id == id }?.sizeGroupId?.let { it != 0 } == true }
    }

    fun categories(): Flowable<String> = names { master, c -> c.categoryId.mapNotNull { id -> master.itemCategories.firstOrNull { it.id == id }?.name } }

    fun brands(): Flowable<String> = names { master, c -> c.brandId.mapNotNull { id -> master.itemBrands.firstOrNull { it.id == id }?.name } }

    fun conditions(): Flowable<String> = names { master, c -> c.conditionId.mapNotNull { id -> master.itemConditions.firstOrNull { it.id == id }?.name } }

    fun sizes(): Flowable<String> = names { master, c -> c.sizeId.mapNotNull { id -> master.itemSizes.firstOrNull { it.id == id }?.name } }

    fun colors(): Flowable<String> = names { master, c -> c.colorId.mapNotNull { id -> master.itemColors.firstOrNull { it.id == id }?.name } }

    /** Nothing is held beyond the criteria, which the next search starts from. */
    fun clear() = Unit

    private fun master(): Maybe<MasterSet> = masterApi.get(0).map { it.masterSet }.toMaybe()

    /** The criteria's picks by name, comma-separated ("" for none: the row's default). */
    private fun names(pick: (MasterSet, SearchCriteria) -> List<String>): Flowable<String> =
        master().toFlowable().flatMap { master -> criteria.map { pick(master, it).joinToString(", ") } }.distinctUntilChanged()
}
