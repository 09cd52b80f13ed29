/*
 * Shows a list of custom item fields with their selected values, or a hint when the first field
 * has no value. Rows are built as Epoxy models, and tapping a row emits its field on a
 * BehaviorProcessor that callers read through observeClicks. In the hint state, tapping the title
 * calls the detail label listener with the first model. When the last field is still unselected, a
 * one-second timer calls onNotSelectedFieldAdded, and timers are tracked in a CompositeDisposable
 * that is cleared on detach.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.processors.BehaviorProcessor
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.data.api.proto.CustomItemField
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import itemfield.FieldDisplayModel
import yc.ErrorLogger
import com.lordemex.ramen.R
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class MetadataDetailsView @JvmOverloads constructor (
    context: Context,
    attributeSet: AttributeSet
) : RelativeLayout(context, attributeSet) {

    private val disposables = CompositeDisposable()
    /**
     * BehaviorProcessor replays the last clicked field to each new subscriber.
     */
    private val clickSignal = BehaviorProcessor.create<CustomItemField>()

    /**
     * These getters look the view up on every access rather than caching it.
     */
    private val titleLabel: TextView
        get() = findViewById(R.id.title_label)

    private val list: EpoxyRecyclerView
        get() = findViewById(R.id.list)

    private val hint: TextView
        get() = findViewById(R.id.hint)

    private var detailLabelListener: ((FieldDisplayModel) -> Unit)? = null

    var onNotSelectedFieldAdded: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_metadata_details, this)
    }

    fun observeClicks(): Flowable<CustomItemField> = clickSignal.hide()

    fun clearFields() {
        list.removeAllViews()
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()
    }

    fun setCustomFields(displayModels: List<FieldDisplayModel>) {
        // Requires at least one model, and only the first one decides the mode, so if it has no
        // value the whole list is hidden even when later fields have values.
        if (displayModels[0].selectedValue == null) {
            list.removeAllViews()
            list.visibility = View.GONE
            hint.visibility = View.VISIBLE
            // detailLabelListener is read at click time, so a listener set after this call still
            // applies.
            titleLabel.setOnClickListener { detailLabelListener?.invoke(displayModels[0]) }
        } else {
            // withModels rebuilds every row from scratch, and models whose customField is null are
            // skipped.
            list.withModels {
                displayModels.filter { it.customField != null }.forEach { displayModel ->
                    val field = displayModel.customField ?: return@forEach
                    FieldItemModel()
                        .fieldId(field.id)
                        .fieldName(field.name)
                        .detail(
                            if (displayModel.selectedValue != null) displayModel.selectedValue!!.value.name
                            else if (!field.required) context.getString(R.string.custom_field_not_selected) + " " + context.getString(R.string.custom_field_optional)
                            else context.getString(R.string.custom_field_not_selected)
                        )
                        .detailColor(ContextCompat.getColor(context,
                            if (displayModel.selectedValue != null) R.color.custom_field_value else R.color.custom_field_placeholder))
                        .clickListener { clickSignal.onNext(field) }
                        .addTo(this)
                }
            }
            list.visibility = View.VISIBLE
            hint.visibility = View.GONE
            list.requestLayout()
            // Notify one second later when the last field has no value selected yet
            if (displayModels.isNotEmpty() && displayModels.last().selectedValue == null) {
                // Timers started by earlier calls keep running alongside this one until detach
                // clears them.
                Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = ErrorLogger::onError, onNext = {
                    onNotSelectedFieldAdded?.invoke()
                }).addTo(disposables)
            }
        }
    }

    fun setDetailLabelListener(listener: ((FieldDisplayModel) -> Unit)?) {
        detailLabelListener = listener
    }
}
