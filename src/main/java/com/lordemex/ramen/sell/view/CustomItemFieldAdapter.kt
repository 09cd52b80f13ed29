/*
 * Shows a list of selectable values for one custom item field and keeps exactly one row
 * highlighted at a time. The current choice lives in a relay seeded from the display model, and
 * the adapter subscribes to it in init. Each emission refreshes the old and new rows, so
 * onBindViewHolder restyles them by comparing each item with the relay's value. A finger lifted on
 * an unselected row animates it, pushes the value into the relay and reports the value with its
 * field to the listener.
 */
package com.lordemex.ramen.sell.view

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.model.CustomItemFieldDisplayModel
import com.lordemex.ramen.rx.CurrentValueRelay
import io.reactivex.functions.Consumer

class CustomItemFieldAdapter(
    private val displayModel: CustomItemFieldDisplayModel,
    private val eventListener: ValueSetListener
) : RecyclerView.Adapter<CustomItemFieldAdapter.ViewHolder>() {

    /**
     * Seeded with the display model's preselected value when there is one, otherwise left empty;
     * onBindViewHolder compares against this relay's current value.
     */
    private var selectedValue: CurrentValueRelay<CustomItemValue> = if (displayModel.selectedValue != null) {
        CurrentValueRelay.create(displayModel.selectedValue)
    } else {
        CurrentValueRelay.create()
    }

    /**
     * -1 means no row is marked yet, so the init handler skips refreshing a previous row.
     */
    private var selectedPosition: Int = -1

    init {
        // Each new selection first refreshes the old row so it rebinds as unselected, then finds
        // the new value's index and refreshes that row; moving from index 2 to 4 calls
        // notifyItemChanged(2) and then notifyItemChanged(4).
        selectedValue
            .subscribe(Consumer {
                if (selectedPosition >= 0) {
                    notifyItemChanged(selectedPosition)
                }
                selectedPosition = displayModel.values?.indexOf(it)!!
                notifyItemChanged(selectedPosition)
            })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = displayModel.values[position]
        if (item !== null) {
            holder.label.text = item.name
            // Set on every bind because holders are recycled across positions and keep their own
            // selected flag.
            holder.setSelected(item == selectedValue.value)

            holder.button.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    //Ignore touches on views that are already selected
                    if (selectedValue.value == item) {
                        // Returning false in every branch leaves the event unconsumed, so the
                        // row's normal touch handling still runs.
                        return false
                    } else {
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                holder.setSelected(true)
                                // The reveal grows from the touch point, from radius 0 out to the
                                // view's width.
                                val reveal = ViewAnimationUtils.createCircularReveal(view, event.x.toInt(), event.y.toInt(), 0f, view.width.toFloat())
                                reveal.start()
                                // Setting the relay triggers the init handler, which rebinds the
                                // previously selected row.
                                selectedValue.set(item)
                                val field = displayModel.field!!
                                eventListener.onValueSet(item, field)
                                return false
                            }
                            else -> {
                                return false
                            }
                        }
                    }
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return displayModel.values.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_horizontal_selector_custom_field, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.button) lateinit var button: RelativeLayout
        @BindView(R.id.label) lateinit var label: TextView

        private var selected: Boolean = false

        init {
            ButterKnife.bind(this, v)
        }

        /**
         * The early return skips restyling when the state is unchanged; selection drives both the
         * button's state and the label's text style.
         */
        fun setSelected(value: Boolean) {
            if (value == selected) {
                return
            }
            selected = value
            button.setSelected(value)
            if (selected) {
                TextViewCompat.setTextAppearance(label, R.style.semibold_16_white)
            } else {
                TextViewCompat.setTextAppearance(label, R.style.semibold_16_medium_grey)
            }
        }
    }

    interface ValueSetListener {
        fun onValueSet(value: CustomItemValue, field: CustomItemField)
    }
}
