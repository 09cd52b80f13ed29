/*
 * Hosts a stack of field and value selection screens for custom item fields, driven by streams
 * from the injected offerModel, and returns the chosen fields to its caller as a result. Callers
 * start it with createIntent, passing a list of display models, or with createFirstViewIntent,
 * passing one first-view model, and read the result back with parseDisplayModels. On creation the
 * initial models are handed to selectionStore, and emissions of defaultDisplayModel and
 * customItemFieldDisplayModel push FieldSelectionFragment levels. Fragment callbacks feed picks
 * back into selectionStore, and finishedSelections or onFinishRequested ends the screen with the
 * list flattened into FieldDisplayItem parcelables.
 */
package com.lordemex.ramen.sell.metadataselect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.customfield.CustomItemFieldDisplayModel
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse
import ie.ScopeHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import jg.DisplayStore
import jg.FieldSelectionFragment
import jg.OfferModel
import jg.SelectionStore
import jg.ValueSelectionFragment
import org.koin.core.scope.Scope
import yc.ErrorLogger

class SellMetadataSelectActivity :
    BaseActivity(),
    FieldSelectionFragment.Listener,
    ValueSelectionFragment.Listener {

    /**
     * KEY_DISPLAY_MODELS serves both the input list and the result list, so parseDisplayModels can
     * read either intent.
     */
    companion object {
        private const val KEY_DISPLAY_MODELS = "displayModels"
        private const val KEY_FIRST_VIEW_DISPLAY_MODEL = "first_view_display_model"
        private const val KEY_EXHIBIT_TOKEN = "exhibit_token"

        @JvmStatic
        fun createIntent(
            context: Context,
            displayModels: List<CustomItemFieldDisplayModel>,
            exhibitToken: String?
        ): Intent {
            return Intent(context, SellMetadataSelectActivity::class.java).apply {
                // A null exhibitToken is still stored, and exhibitToken reads it back as null, the
                // same as an absent extra.
                putExtra(KEY_EXHIBIT_TOKEN, exhibitToken)
                // Display models without a field are skipped
                putParcelableArrayListExtra(
                    KEY_DISPLAY_MODELS,
                    ArrayList(displayModels.mapNotNull { model -> model.field?.let { FieldDisplayItem.fromPair(it to model.valueWithNextField) } })
                )
            }
        }

        @JvmStatic
        fun createFirstViewIntent(
            context: Context,
            firstViewDisplayModel: CustomItemFieldDisplayModel,
            exhibitToken: String?
        ): Intent {
            return Intent(context, SellMetadataSelectActivity::class.java).apply {
                // Read back through getSerializableExtra with a safe cast in
                // firstViewDisplayModel, so a missing extra or one of another type yields null
                // there.
                putExtra(KEY_FIRST_VIEW_DISPLAY_MODEL, firstViewDisplayModel)
                putExtra(KEY_EXHIBIT_TOKEN, exhibitToken)
            }
        }

        @JvmStatic
        fun parseDisplayModels(intent: Intent): List<CustomItemFieldDisplayModel> {
            // Reads the list that setResultAndFinish puts on the result intent; a missing extra
            // gives an empty list rather than null.
            return intent.getParcelableArrayListExtra<FieldDisplayItem>(KEY_DISPLAY_MODELS)?.map { it.toDisplayModel() }
                ?: emptyList()
        }
    }

    override val name: String = "SellMetadataSelectActivity"
    override val coroutineScope: Scope = ScopeHelper.createScope()
    /**
     * Resolved lazily from coroutineScope on first access.
     */
    private val offerModel: OfferModel by coroutineScope.inject()

    /**
     * Both stores are fetched from offerModel on every access rather than cached.
     */
    private val selectionStore: SelectionStore
        get() = offerModel.selectionStore

    private val store: DisplayStore
        get() = offerModel.store

    /**
     * exhibitToken and firstViewDisplayModel re-read the launching intent on every use.
     */
    private val exhibitToken: String?
        get() = intent.getStringExtra(KEY_EXHIBIT_TOKEN)

    private val firstViewDisplayModel: CustomItemFieldDisplayModel?
        get() = intent.getSerializableExtra(KEY_FIRST_VIEW_DISPLAY_MODEL) as? CustomItemFieldDisplayModel

    /**
     * pauseDisposables is cleared, not disposed, in onPause, so onResume can add a fresh
     * subscription to it; destroyDisposables is disposed once in onDestroy.
     */
    private val pauseDisposables = CompositeDisposable()
    private val destroyDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sell_metadata_select)

        // Close the screen once the last fragment has been popped
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }

        // Both subscriptions are attached before loadInitialDisplayModels hands the initial models
        // to selectionStore. An error on either stream is only logged, and that subscription then
        // ends.
        store.defaultDisplayModel.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                goToNextLevel(it)
            }, onError = {
                ErrorLogger.onError(it)
            }).addTo(destroyDisposables)

        store.finishedSelections.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                setResultAndFinish(it)
            }, onError = {
                ErrorLogger.onError(it)
            }).addTo(destroyDisposables)

        loadInitialDisplayModels()
    }

    override fun onDestroy() {
        destroyDisposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        pauseDisposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribed only between onResume and onPause, so this stream reaches goToNextLevel only
        // while the activity is resumed; the tag check there stops a repeated model from stacking
        // a second fragment.
        store.customItemFieldDisplayModel.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                goToNextLevel(it)
            }, onError = {
                ErrorLogger.onError(it)
            }).addTo(pauseDisposables)
    }

    /**
     * Mirrors parseDisplayModels on the launching intent. A first-view model wins over the list. A
     * list of three models goes to selectionStore whole, and only the first is shown. With neither
     * extra, selectionStore is not called.
     */
    private fun loadInitialDisplayModels() {
        val displayModels = intent.getParcelableArrayListExtra<FieldDisplayItem>(KEY_DISPLAY_MODELS)?.map { it.toDisplayModel() } ?: emptyList()
        val firstDisplayModel = firstViewDisplayModel
        if (firstDisplayModel != null) {
            selectionStore.showFirstView(firstDisplayModel)
        } else if (displayModels.isNotEmpty()) {
            selectionStore.setDisplayModels(displayModels)
            selectionStore.showField(displayModels.first())
        }
    }

    private fun setResultAndFinish(list: List<Pair<CustomItemField, SearchCustomItemFieldsResponse.ValueWithNextField?>>) {
        // selectionStore is completed before the result is set. A pair whose second part is null
        // becomes a FieldDisplayItem with null value data, which toDisplayModel turns back into a
        // null valueWithNextField.
        selectionStore.complete(list, exhibitToken)
        setResult(
            RESULT_OK,
            Intent().putParcelableArrayListExtra(
                KEY_DISPLAY_MODELS,
                ArrayList(list.map { FieldDisplayItem.fromPair(it) })
            )
        )
        finish()
    }

    override fun onDisplayModelSelected(customItemFieldDisplayModel: CustomItemFieldDisplayModel) {
        showValueFragment(customItemFieldDisplayModel)
    }

    override fun onCancel() {
        supportFragmentManager.popBackStack()
    }

    override fun onFieldSelected(field: CustomItemField, valueData: SearchCustomItemFieldsResponse.ValueWithNextField) {
        // The top fragment is popped before the value is recorded. The lambda gives selectValue
        // the current selections, or an empty list while store.selections holds no value.
        supportFragmentManager.popBackStack()
        selectionStore.selectValue(field, valueData) {
            store.selections.value ?: emptyList()
        }
    }

    override fun onValueSelected(field: CustomItemField, valueData: SearchCustomItemFieldsResponse.ValueWithNextField, isDefaultValue: Boolean) {
        // Records the pick the same way as onFieldSelected, but leaves the back stack as it is.
        selectionStore.selectValue(field, valueData) {
            store.selections.value ?: emptyList()
        }
    }

    override fun onFinishRequested() {
        // Finishes with whatever store.selections holds at this moment, which may be an empty
        // list.
        setResultAndFinish(store.selections.value ?: emptyList())
    }

    override fun onBackButtonPressed() {
        supportFragmentManager.popBackStack()
    }

    private fun goToNextLevel(displayModel: CustomItemFieldDisplayModel) {
        val fragment = FieldSelectionFragment.newInstance(displayModel, exhibitToken)
        // The field name doubles as the fragment tag, so a null field throws at the !!. A level
        // whose tag is already present is not added again.
        val tag = displayModel.field!!.name
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            // Each level goes on the back stack, so onCancel and back presses pop one level at a
            // time, and the listener in onCreate finishes after the last one.
            // commitAllowingStateLoss avoids the exception a commit after onSaveInstanceState
            // would throw, but the transaction can be lost when state is restored.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun showValueFragment(displayModel: CustomItemFieldDisplayModel) {
        val fragment = ValueSelectionFragment.newInstance(displayModel)
        val tag = displayModel.field!!.name
        // Unlike goToNextLevel there is no tag check, so every call adds another value fragment on
        // top.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment, tag)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Flat Parcelable form of a field with its optional value and next field. It carries display
     * models through intent extras in both directions.
     */
    private class FieldDisplayItem(
        private val fieldId: String,
        private val fieldName: String,
        private val required: Boolean,
        private val valueId: String?,
        private val valueName: String?,
        private val nextFieldId: String?,
        private val nextFieldName: String?,
        private val nextFieldRequired: Boolean?
    ) : Parcelable {
        companion object {
            /**
             * If the pair's second part, or its value or nextField, is null, the matching
             * properties are null.
             */
            fun fromPair(data: Pair<CustomItemField, SearchCustomItemFieldsResponse.ValueWithNextField?>): FieldDisplayItem {
                return FieldDisplayItem(
                    fieldId = data.first.id,
                    fieldName = data.first.name,
                    required = data.first.required,
                    valueId = data.second?.value?.id,
                    valueName = data.second?.value?.name,
                    nextFieldId = data.second?.nextField?.id,
                    nextFieldName = data.second?.nextField?.name,
                    nextFieldRequired = data.second?.nextField?.required
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FieldDisplayItem> = object : Parcelable.Creator<FieldDisplayItem> {
                // Reads in exactly the order writeToParcel writes. The !! on fieldId and fieldName
                // rely on those two being written from non-null properties.
                override fun createFromParcel(source: Parcel): FieldDisplayItem = FieldDisplayItem(
                    fieldId = source.readString()!!,
                    fieldName = source.readString()!!,
                    required = source.readInt() != 0,
                    valueId = source.readString(),
                    valueName = source.readString(),
                    nextFieldId = source.readString(),
                    nextFieldName = source.readString(),
                    // A leading 0 marks a missing value
                    nextFieldRequired = when (source.readInt()) {
                        0 -> null
                        else -> source.readInt() != 0
                    }
                )

                override fun newArray(size: Int): Array<FieldDisplayItem?> = arrayOfNulls(size)
            }
        }

        fun toDisplayModel(): CustomItemFieldDisplayModel = CustomItemFieldDisplayModel(
            field = CustomItemField.Builder().run {
                id(fieldId)
                name(fieldName)
                required(this@FieldDisplayItem.required)
                build()
            },
            valueWithNextField = if (valueId != null && valueId != CustomItemValue.DEFAULT_ID) {
                SearchCustomItemFieldsResponse.ValueWithNextField.Builder().run {
                    value(CustomItemValue.Builder().id(valueId).name(valueName).build())
                    nextField(
                        CustomItemField.Builder().run {
                            id(nextFieldId)
                            name(nextFieldName)
                            required(nextFieldRequired)
                            build()
                        }
                    )
                    build()
                }
            } else {
                null
            }
        )

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(fieldId)
                writeString(fieldName)
                writeInt(if (required) 1 else 0)
                writeString(valueId)
                writeString(valueName)
                writeString(nextFieldId)
                writeString(nextFieldName)
                // nextFieldRequired takes one or two ints: null writes 0, true writes 1 then 1,
                // and false writes 1 then 0. This matches the reader in CREATOR.
                nextFieldRequired.run {
                    when (this) {
                        null -> writeInt(0)
                        else -> {
                            writeInt(1)
                            writeInt(if (this == true) 1 else 0)
                        }
                    }
                }
            }
        }
    }
}
