/*
 * Feeds a list of liked items into an Epoxy controller, turning each LikeItem into a
 * MyLikeItemModel_ that carries its item data, badge, price-drop info, status, size and condition
 * from master data, and whether the current user is the seller. Callers push data with
 * setDisplayModel or empty the list with clear. Both of these go through updateDataSet, which
 * requests a rebuild unless a build is already in progress.
 */
package com.lordemex.ramen.mylike

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.IllegalEpoxyUsage
import com.lordemex.ramen.data.api.proto.User
import yc.ErrorLogger
import com.lordemex.ramen.service.masterdata.MasterData as CategoryMasterData
import gi.IndexUtils

/**
 * Epoxy adapter for displaying "my like"s.
 */
class MyLikeAdapter(
        private val myLikeItemListener: ItemActionListener,
        private val currentUser: User?,
        private val masterData: CategoryMasterData,
        private val hasNotifyMeConditionAlreadyRegistered: (LikeItem) -> Boolean = { false }
) : EpoxyController() {

    // Null means nothing to show; buildModels then adds no models, which leaves the list empty.
    private var displayModel: MyLikeDisplayModel? = null
    // Set for the length of buildModels so that updateDataSet does not request another build while
    // one is running.
    private var isBuilding = false

    private fun createModel(index: Int, item: LikeItem): MyLikeItemModel {
        return MyLikeItemModel_()
                .item(item.item)
                .itemDetail(item.itemDetail)
                .priceDropInfo(item.priceDropInfo)
                .itemStatus(item.itemStatus)
                .position(index)
                .listener(myLikeItemListener)
                .isOwnItem(item.item.sellerId == currentUser?.id)
                .size(masterData.findSize(IndexUtils.toIndex(item.itemDetail.sizeId)))
                .condition(masterData.findCondition(IndexUtils.toIndex(item.itemDetail.conditionId)))
                .hasNotifyMeCondition(hasNotifyMeConditionAlreadyRegistered?.invoke(item) ?: false)
    }

    // If requestModelBuild throws IllegalEpoxyUsage, the error is logged and the flag reset so
    // later updates can still request builds.
    private fun updateDataSet() {
        try {
            if (!isBuilding) {
                requestModelBuild()
            }
        } catch (e: IllegalEpoxyUsage) {
            ErrorLogger.onError(e)
            isBuilding = false
        }
    }

    override fun buildModels() {
        isBuilding = true
        displayModel?.items?.forEachIndexed { index, item ->
            val model = MyLikeItemModel_()
            // The id combines the item id with its position, so the same item at positions 0 and 2
            // gets two different ids.
            model.id(item.item.id, index.toLong())
            model.item(item.item)
            model.itemDetail(item.itemDetail)
            model.itemBadge(item.itemBadge)
            model.priceDropInfo(item.priceDropInfo)
            model.itemStatus(item.itemStatus)
            model.position(index)
            model.listener(myLikeItemListener)
            // With no current user the comparison is against null, so this is false unless
            // sellerId is itself null.
            model.isOwnItem(item.item.sellerId == currentUser?.id)
            model.size(masterData.findSize(IndexUtils.toIndex(item.itemDetail.sizeId)))
            model.condition(masterData.findCondition(IndexUtils.toIndex(item.itemDetail.conditionId)))
            model.hasNotifyMeCondition(hasNotifyMeConditionAlreadyRegistered.invoke(item))
            add(model)
        }
        isBuilding = false
    }

    fun clear() {
        displayModel = null
        updateDataSet()
    }

    fun setDisplayModel(displayModel: MyLikeDisplayModel) {
        this.displayModel = displayModel
        updateDataSet()
    }
}
