/*
 * Shows one delivery method row with a radio button, a name, a description and an optional
 * recommended badge, all driven by a DisplayModel. The row does not manage its own selection.
 * setDisplayModel sets the checked state, and taps are handed to the lambda from
 * setOnCheckedListener.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.radiobutton.MaterialRadioButton
import com.lordemex.ramen.R

class DeliveryMethodSelectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val checkBox: MaterialRadioButton
        get() = findViewById(R.id.check)

    private val description: TextView
        get() = findViewById(R.id.description)

    private val name: TextView
        get() = findViewById(R.id.name)

    private val recommended: TextView
        get() = findViewById(R.id.recommended)

    init {
        View.inflate(context, R.layout.delivery_method_selection_item_view, this)
    }

    fun setDisplayModel(displayModel: DisplayModel) {
        checkBox.isChecked = displayModel.checked
        recommended.visibility = if (displayModel.recommended) View.VISIBLE else View.GONE
        name.text = displayModel.name
        description.text = displayModel.description
    }

    /**
     * Both the whole row and the radio button call the listener, so a tap anywhere on the row
     * counts. A tap on the button also lets the widget check itself before the listener runs.
     */
    fun setOnCheckedListener(listener: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.root_layout).setOnClickListener {
            listener()
        }

        checkBox.setOnClickListener {
            listener()
        }
    }

    class DisplayModel(
        val recommended: Boolean,
        val name: String,
        val description: String,
        val checked: Boolean
    )
}
