/*
 * Turns a paged list of drafts into Epoxy rows. Each loaded item becomes a NotificationModel built
 * by DraftRowMapper from the edit flag and the checked ids. Positions not yet loaded become
 * placeholder loading models, and a trailing loading model is added while isLoading is set.
 * Changing edit mode or the checked ids forces every cached row to be rebuilt.
 */
package com.lordemex.ramen.sell.drafts

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.lordemex.ramen.data.api.proto.PaginatedDraftItem
import draftviews.NotificationModel
import loading.LoadingModel_
import loading.loadingModel
import mapper.DraftRowMapper

class DraftListEpoxyController(private val draftRowClicked: (String) -> Unit) :
    PagedListEpoxyController<PaginatedDraftItem>() {
    var isInEdit = false
        set(value) {
            field = value
            requestForcedModelBuild()
        }

    var isLoading = false
        set(value) {
            field = value
            // Only the trailing model in addModels depends on this flag, so a normal build that
            // reuses the cached item models is enough here.
            requestModelBuild()
        }

    var checkedDraftItemIds: List<String> = emptyList()
        set(value) {
            field = value
            requestForcedModelBuild()
        }

    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models)

        if (isLoading && models.isNotEmpty()) {
            loadingModel {
                id("loading_draft_list")
            }
        }
    }

    override fun buildItemModel(currentPosition: Int, item: PaginatedDraftItem?): EpoxyModel<*> {
        val model = item?.let { draftListItem ->
            NotificationModel()
                .id("draft_$currentPosition")
                .draftRow(DraftRowMapper.map(draftListItem, isInEdit, checkedDraftItemIds))
                .onRowClick { draftRowClicked(draftListItem.draftItemId) }
        }
        // A null item is a paged-list placeholder; its position-based id keeps each placeholder
        // distinct.
        return model ?: LoadingModel_().id("loading_draft_placeholder_$currentPosition")
    }
}
