/*
 * Keeps the picked size ids in a local set, seeded from the criteria by loadSizes and written back
 * to the criteria only by applySizes. loadSizes also fetches the master data into master.
 * observeSizes and selectSize each wait for the first master value and then push either the group
 * list or one group's sizes on their processor. Until a master value arrives, observeSizes and
 * selectSize stay pending.
 */
package com.lordemex.ramen.search.filter

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.model.SelectableSize
import com.lordemex.dashi.data.model.SizeItem
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.MasterSet
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger
import java.io.Serializable

/**
 * The size filter: the master data's size groups ([SizeCategory], after "any size"), then one
 * group's sizes ([SizeGroup], after its "any" row). Ticked sizes are kept here and become the
 * criteria's size ids when applied.
 */
class SizeFilterViewModel(private val masterApi: MasterApi, private val filter: SearchFilterViewModel) {
    private val disposables = CompositeDisposable()
    private val master = BehaviorProcessor.create<MasterSet>()
    /**
     * A set, so ticking the same size twice keeps one id.
     */
    private var picked = setOf<Int>()

    class SizeCategory(@JvmField val sizeItems: ArrayList<SizeItem>) : Serializable

    class SizeGroup(@JvmField val sizes: List<SelectableSize>) : Serializable

    @JvmField
    val sizeGroupSelections = PublishProcessor.create<SizeGroup>()

    @JvmField
    val sizeCategorySelections = PublishProcessor.create<SizeCategory>()

    /** Fetches the master data's sizes, starting from the criteria's. */
    fun loadSizes() {
        // Re-seeding here drops any picks that were never applied.
        picked = filter.current.sizeId.toSet()
        masterApi.get(0).subscribeOn(Schedulers.io())
            .subscribe({ master.onNext(it.masterSet) }, ErrorLogger::log)
            .addTo(disposables)
    }

    /** Once the sizes are there: the criteria's category's size group if [hasCategory] and it has one, else the groups. */
    fun observeSizes(hasCategory: Boolean): Completable = master.firstElement().doOnSuccess { master ->
        val groupId = filter.current.categoryId.firstOrNull()
            ?.let { id -> master.itemCategories.firstOrNull { it.id == id }?.sizeGroupId }
        // A group is matched only when hasCategory is true and the first category's sizeGroupId
        // equals the group's id; otherwise the list of groups is shown.
        val group = master.itemSizeGroups.firstOrNull { hasCategory && it.id == groupId }
        if (group != null) {
            sizeGroupSelections.onNext(group(master, group.id))
        } else {
            // Each group travels as an ItemSize carrying the group's id and name, which is why
            // selectSize reads item.size.id as a group id; the leading empty ItemSize row counts
            // as picked only when no size is picked.
            sizeCategorySelections.onNext(SizeCategory(ArrayList(listOf(SizeItem(ItemSize(), picked.isEmpty())) +
                master.itemSizeGroups.map { SizeItem(ItemSize.Builder().id(it.id).name(it.name).build()) })))
        }
    }.ignoreElement()

    /**
     * Clears picks from every group, not only the group on screen.
     */
    fun selectAnySize(): Completable = Completable.fromAction { picked = emptySet() }

    /** Opens the picked group's sizes. */
    fun selectSize(item: SizeItem): Completable =
        master.firstElement().doOnSuccess { sizeGroupSelections.onNext(group(it, item.size.id)) }.ignoreElement()

    fun updateSize(size: SelectableSize): Completable = Completable.fromAction {
        // With picked {4}, ticking size 7 gives {4, 7} and unticking 4 gives {7}; the ANY row
        // empties the set.
        picked = if (size.type == SelectableSize.Type.ANY) emptySet() else if (size.isSelected) picked + size.size.id else picked - size.size.id
    }

    fun selectAllSizes(): Completable = selectAnySize()

    /**
     * The criteria change only here, so ticks made before this call leave the search untouched.
     */
    fun applySizes(): Completable = filter.edit { sizeId(picked.toList()) }

    /**
     * Cancels a master fetch that is still running.
     */
    fun dispose() = disposables.clear()

    private fun group(master: MasterSet, groupId: Int): SizeGroup {
        // first throws if no group has groupId, so callers pass ids taken from itemSizeGroups.
        val group = master.itemSizeGroups.first { it.id == groupId }
        // Sizes follow the group's sizeIds order; ids with no matching master size are skipped.
        val sizes = group.sizeIds.mapNotNull { id -> master.itemSizes.firstOrNull { it.id == id } }
        // The ANY row carries the group's name and is picked when none of this group's sizes is
        // picked, whatever is picked in other groups.
        return SizeGroup(listOf(SelectableSize(ItemSize.Builder().name(group.name).build(), SelectableSize.Type.ANY, sizes.none { it.id in picked })) +
            sizes.map { SelectableSize(it, SelectableSize.Type.SIZE, it.id in picked) })
    }
}
