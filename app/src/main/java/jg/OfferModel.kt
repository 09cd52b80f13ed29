package jg

import com.lordemex.ramen.customfield.CustomItemFieldDisplayModel
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import com.lordemex.ramen.flux.StoreValue
import timber.log.Timber

typealias Selection = Pair<CustomItemField, ValueWithNextField?>

/** The custom field picker's stores, one pair a screen (SellMetadataSelectActivity; Koin `sellModule`). */
class OfferModel {
    val store = DisplayStore()
    val selectionStore = SelectionStore(store)
}

/** What the picker shows: the first view's field, the field to pick next, the fields picked so far and the finished pick. */
class DisplayStore {
    val defaultDisplayModel = StoreValue.state<CustomItemFieldDisplayModel>()
    val customItemFieldDisplayModel = StoreValue.state<CustomItemFieldDisplayModel>()
    val selections = StoreValue.state<List<Selection>>()
    val finishedSelections = StoreValue.event<List<Selection>>()
}

/**
 * The picks: a value picked for a field replaces that field's pick and drops the picks after it (they hung on the old
 * value); a value naming a next field opens that field, else the selection is finished.
 */
class SelectionStore(private val store: DisplayStore) {
    fun showFirstView(displayModel: CustomItemFieldDisplayModel) = store.defaultDisplayModel.set(displayModel)

    fun setDisplayModels(displayModels: List<CustomItemFieldDisplayModel>) =
        store.selections.set(displayModels.mapNotNull { model -> model.field?.let { it to model.valueWithNextField } })

    fun showField(displayModel: CustomItemFieldDisplayModel) = store.customItemFieldDisplayModel.set(displayModel)

    fun selectValue(field: CustomItemField, valueData: ValueWithNextField, selections: () -> List<Selection>) {
        val picked = selections().takeWhile { it.first.id != field.id } + (field to valueData)
        store.selections.set(picked)
        if (valueData.nextField.id.isEmpty()) {
            store.finishedSelections.set(picked)
        } else {
            store.customItemFieldDisplayModel.set(CustomItemFieldDisplayModel(valueData.nextField, null))
        }
    }

    fun complete(selections: List<Selection>, exhibitToken: String?) {
        store.selections.set(selections)
        Timber.tag("track").i("sell_metadata/complete $exhibitToken ${selections.joinToString { it.first.id + "=" + it.second?.value?.id }}")
    }
}
