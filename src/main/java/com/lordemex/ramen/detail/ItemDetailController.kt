/*
 * Builds the list of rows for an item detail screen: a header, then rows for each entry of
 * dynamicContentList, an optional loading row, and a bottom spacer with a home button. Setting
 * isPaginating, bottomSpaceMargin or dynamicContentList requests a rebuild. Taps go to the
 * constructor callbacks, or to a relay that callers read through observeHomeTapped.
 * SimilarItemDecoration reads and sets firstSimilarItem. getSimilarItemsSubset reads item cells
 * back from the built adapter.
 */
package com.lordemex.ramen.detail

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.jakewharton.rxrelay2.PublishRelay
import com.lordemex.dashi.data.model.UserProfile2
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemListContent
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.dynamiccontent.DynamicContent
import com.lordemex.ramen.dynamiccontent.ItemCarouselModel
import io.reactivex.Observable
import le.ItemCellModel
import le.LoadingModel
import com.lordemex.ramen.itemtap.ItemTapListener

class ItemDetailController(
    private val itemListTapped: (UserProfile2, Item) -> Unit,
    // Listeners
    private var itemInfoListener: ItemInfoHeaderView.ItemInfoHeaderListener,
    private var criteriaListItemClickListener: (String, SearchCriteria) -> Unit,
    private var criteriaListMoreListener: (String) -> Unit,
    private val onItemListMenuClick: (ItemListContent, String) -> Unit,
    private val itemComponentListener: ItemTapListener
) : EpoxyController() {
    companion object {
        const val SINGLE_ITEM = 1
        const val FULL_WIDTH = 3
        const val COLUMNS = 3
    }

    /**
     * While true, a loading row is added after the dynamic sections. Every assignment requests a
     * rebuild, even one that sets the same value.
     */
    var isPaginating: Boolean = false
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * Adapter position of the first laid-out item cell. It stays -1 until SimilarItemDecoration
     * sets it, and this class never resets it.
     */
    internal var firstSimilarItem = -1
    var bottomSpaceMargin = 96f
        set(value) {
            field = value
            requestModelBuild()
        }

    /** Taps on the home button at the end of the list. */
    private val homeTaps = PublishRelay.create<Unit>()

    /**
     * Returned as an Observable, so callers can subscribe to home taps but cannot emit them.
     */
    fun observeHomeTapped(): Observable<Unit> = homeTaps

    var dynamicContentList: List<DynamicContent> = ArrayList()
        set(value) {
            field = value
            requestModelBuild()
        }

    /**
     * The header is always the first model and the bottom space is always the last. Separators
     * take the section id as a suffix, so their ids stay distinct from the section model's own id.
     */
    override fun buildModels() {
        val itemHeaderModel = ItemInfoHeaderModel().apply {
            id("item_info_header_view")
            listener(itemInfoListener)
        }
        add(itemHeaderModel)

        // Entries that are not ItemCarousel, CriteriaCarousel or ItemGrid add no models.
        dynamicContentList.forEach {
            if (it is DynamicContent.ItemCarousel) {
                SeparatorModel().apply {
                    id("Separator ${it.id}")
                }.also { model ->
                    add(model)
                }
                ItemCarouselModel().apply {
                    id(it.id)
                    header(it.header)
                    items(it.content.items)
                    onItemTapped { itemTapContent, item ->
                        itemListTapped(
                            itemTapContent,
                            item
                        )
                    }
                    onMoreClick(onItemListMenuClick)
                    contentId(it.id)
                }.also { model ->
                    add(model)
                }
            } else if (it is DynamicContent.CriteriaCarousel) {
                SeparatorModel().apply {
                    id("Separator ${it.id}")
                }.also { model ->
                    add(model)
                }
                CriteriaListModel().apply {
                    id(it.id)
                    title(it.content.title)
                    onMoreClick {
                        criteriaListMoreListener(it.id)
                    }
                    onCriteriaClick { criteria ->
                        criteriaListItemClickListener(it.id, criteria)
                    }

                    // Groups the criteria into rows of two. An odd count leaves null as the second
                    // value of the last row; for example, [a, b, c] gives (a, b) and (c, null). An
                    // empty list gives no rows.
                    val criteriaPairs = it.content.criteriaList
                        .chunked(2).map { chunk -> chunk.first() to chunk.getOrNull(1) }

                    criteria(criteriaPairs)
                }.also { model ->
                    add(model)
                }
            } else if (it is DynamicContent.ItemGrid) {
                // The separator and title are added only when the grid lists ids. A grid with no
                // ids adds nothing.
                if (it.header.itemIds.isNotEmpty()) {
                    SeparatorModel().apply {
                        id("Separator ${it.id}")
                    }.also { model ->
                        add(model)
                    }
                    ItemGridTitleModel().apply {
                        id("item_detail_grid_title_view")
                        title(it.header.title)
                    }.also { model ->
                        add(model)
                    }
                }
                // An id missing from content.items adds no cell, but index still counts it. So
                // each cell keeps its position in itemIds, and the model id stays distinct even
                // when an id repeats.
                it.header.itemIds.forEachIndexed { index, id ->
                    val item = it.content.items[id]
                    item?.let { gridItem ->
                        ItemCellModel(gridItem, index, it.id).apply {
                            id("ItemGrid $id $index")
                            item(gridItem)
                            listener(itemComponentListener)
                        }.also { model ->
                            add(model)
                        }
                    }
                }
            }
        }

        if (isPaginating)
            add(
                LoadingModel().apply {
                    id("item_detail_loading")
                }
            )

        BottomSpaceModel().apply {
            id("bottom_space_view")
            margin(bottomSpaceMargin)
            // Pushes a Unit into the relay, which reaches every subscriber of observeHomeTapped.
            onHomeClick { homeTaps.accept(Unit) }
        }.also { model ->
            add(model)
        }
    }

    fun getSimilarItemDecoration(resources: Resources): RecyclerView.ItemDecoration {
        return SimilarItemDecoration(resources, this)
    }

    /**
     * Collects the items of ItemCellModel rows at adapter positions start through end, both
     * included, and skips other models. It returns an empty list unless end > start and end <
     * itemCount. For example, start 2 and end 5 with 10 rows reads positions 2, 3, 4 and 5.
     */
    fun getSimilarItemsSubset(start: Int, end: Int): List<Item> {
        if (end > start && end < adapter.itemCount) {
            val list = mutableListOf<Item>()
            for (i in start..end) {
                if (adapter.getModelAtPosition(i) is ItemCellModel) {
                    list.add((adapter.getModelAtPosition(i) as ItemCellModel).item())
                }
            }

            return list
        }
        return listOf()
    }
}
