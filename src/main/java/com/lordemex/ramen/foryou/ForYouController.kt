/*
 * Builds the Epoxy list for a For You feed from a display model. Setting or clearing the model
 * triggers a rebuild. buildModels adds an empty-state row first in every case, then walks each
 * page's layout components in order, adding item cells for vertical item lists and a caught-up
 * message. A loading row follows while the current page loads. Listeners are handed to the models
 * only during a build, so a listener set after a build reaches the rows on the next rebuild.
 */
package com.lordemex.ramen.foryou

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.IllegalEpoxyUsage
import com.lordemex.ramen.data.api.proto.Component
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.data.api.proto.ItemListContent
import gi.IndexUtils
import com.lordemex.ramen.epoxy.model.CaughtUpMessageListener
import le.CaughtUpMessageModel
import le.ForYouEmptyModel
import le.LoadingModel as ForYouLoadingModel
import le.ItemCellModel
import com.lordemex.ramen.epoxy.model.LargeItemCellEventListener
import yc.ErrorLogger

internal class ForYouController : EpoxyController() {
    private var caughtUpMessageListener: CaughtUpMessageListener? = null
    private var displayModel: ForYouDisplayModel? = null
    /**
     * Set while buildModels runs, so updateDataSet does not request a rebuild from inside a build.
     */
    private var isBuilding = false
    private var largeItemCellEventListener: LargeItemCellEventListener? = null

    fun clear() {
        displayModel = null
        updateDataSet()
    }

    fun setCaughtUpMessageListener(listener: CaughtUpMessageListener) {
        caughtUpMessageListener = listener
    }

    fun setDisplayModel(displayModel: ForYouDisplayModel) {
        this.displayModel = displayModel
        updateDataSet()
    }

    fun setLargeItemCellEventListener(listener: LargeItemCellEventListener) {
        largeItemCellEventListener = listener
    }

    override fun buildModels() {
        val displayModel = displayModel
        // With no model, either initially or after clear, only the empty-state row is shown.
        if (displayModel == null) {
            ForYouEmptyModel()
                .id("for_you_empty")
                .addTo(this)
            return
        }

        isBuilding = true
        ForYouEmptyModel()
            .id("for_you_empty")
            .addTo(this)

        displayModel.pages?.forEachIndexed { index, forYouPage ->
            buildForYouModels(forYouPage, index)
        }

        if (displayModel.currentPage?.isLoading == true) {
            ForYouLoadingModel()
                .id("for_you_loading")
                .addTo(this)
        }

        isBuilding = false
    }

    /**
     * A component adds nothing if its index resolves to no item list or if the list's style is not
     * vertical. Component kinds other than item lists and caught-up are ignored.
     */
    private fun buildForYouModels(page: ForYouPage, pageIndex: Int) {
        val layout = page.layout
        layout.components.forEach { component ->
            when (component.kind) {
                Component.Kind.ITEM_LIST -> {
                    val itemListContent =
                        page.content.itemLists[IndexUtils.toListIndex(component.index)]
                            ?: return@forEach
                    when (itemListContent.style) {
                        ItemListContent.Style.VERTICAL -> {
                            buildItemCellModels(itemListContent, page.content.dataSet, pageIndex)
                        }
                        else -> {}
                    }
                }
                Component.Kind.CAUGHT_UP -> {
                    CaughtUpMessageModel()
                        .id("caught_up_message")
                        .listener(caughtUpMessageListener)
                        .addTo(this)
                }
                else -> {}
            }
        }
    }

    private fun buildItemCellModels(
        itemListContent: ItemListContent,
        dataSet: DataSet,
        pageIndex: Int
    ) {
        // distinct drops repeated ids within one list, and ids missing from the data set are
        // skipped. Model ids combine the item id and the page index, so the same item on two pages
        // still gets two separate rows.
        val items = itemListContent.itemIds.distinct().mapNotNull { itemId -> dataSet.items[itemId] }
        items.forEach { item ->
            ItemCellModel(
                item,
                dataSet.itemDetails[item.id],
                dataSet.users[item.sellerId],
                dataSet.userProfiles[item.sellerId],
            )
                .id(item.id, pageIndex)
                .eventListener(largeItemCellEventListener)
                .addTo(this)
        }
    }

    private fun updateDataSet() {
        try {
            if (!isBuilding) {
                requestModelBuild()
            }
        } catch (e: IllegalEpoxyUsage) {
            ErrorLogger.log(e)
            isBuilding = false
        }
    }
}
