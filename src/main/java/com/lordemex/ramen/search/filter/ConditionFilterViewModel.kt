/*
 * Rebuilds the condition rows after each load or edit and pushes them on conditionUpdates.
 * conditions fetches the master data and keeps its conditions in all. Each select or clear edits
 * the criteria's condition ids, then rebuilds the rows from the edited criteria.
 */
package com.lordemex.ramen.search.filter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.model.FilterCondition
import com.lordemex.ramen.data.api.proto.ItemCondition
import io.reactivex.Completable
import io.reactivex.processors.BehaviorProcessor

/** The condition filter: the master data's conditions, after an "any" row, ticked as the criteria's condition ids say. */
class ConditionFilterViewModel(private val masterApi: MasterApi, private val filter: SearchFilterViewModel) {
    /**
     * Stays empty until conditions succeeds, so a show before that emits only the leading row.
     */
    private var all = listOf<ItemCondition>()

    @JvmField
    val conditionUpdates = BehaviorProcessor.create<List<FilterCondition>>()

    fun conditions(): Completable = masterApi.get(0).doOnSuccess { all = it.masterSet.itemConditions; show() }.ignoreElement()

    fun selectCondition(condition: FilterCondition): Completable = filter.edit {
        // The id is removed first, so adding it back cannot duplicate it: ids [1, 2] with
        // condition 2 unchecked become [1], and with condition 3 checked become [1, 2, 3].
        val ids = filter.current.conditionId - condition.item.id
        conditionId(if (condition.isChecked) ids + condition.item.id else ids)
    }.doOnComplete(::show)

    fun clearConditionSelection(): Completable = filter.edit { conditionId(emptyList()) }.doOnComplete(::show)

    fun clearAllConditions(): Completable = clearConditionSelection()

    private fun show() {
        val ids = filter.current.conditionId
        // The leading row holds an empty ItemCondition and takes ids.isEmpty(); each other row
        // takes whether its id is in the criteria's ids.
        conditionUpdates.onNext(listOf(FilterCondition(ItemCondition(), true, ids.isEmpty())) +
            all.map { FilterCondition(it, false, it.id in ids) })
    }
}
