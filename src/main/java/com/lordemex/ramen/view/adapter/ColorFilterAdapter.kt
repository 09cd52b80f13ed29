/*
 * Shows a list of item colors as checkable rows, each with a tinted circle swatch, the color's
 * name and a checkbox. Callers supply data through setColors and setSelectedColors; each replaces
 * its list and redraws every row. The adapter never changes the selection itself: a row click only
 * reports the color to the event listener, so a checkbox changes only when setSelectedColors is
 * called again.
 */
package com.lordemex.ramen.view.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemColor

class ColorFilterAdapter(
        private val eventListener: ColorFilterEventListener,
        private var selectedColors: List<ItemColor> = emptyList(),
        private val backgroundColorId: Int? = null
) : RecyclerView.Adapter<ColorFilterAdapter.ViewHolder>() {

    /**
     * Starts empty, so nothing is shown until setColors is called.
     */
    private var colors: List<ItemColor> = emptyList()

    fun setColors(colors: List<ItemColor>) {
        this.colors = colors
        notifyDataSetChanged()
    }

    fun setSelectedColors(selectedColors: List<ItemColor>) {
        this.selectedColors = selectedColors

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ColorFilterAdapter.ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val color = colors[position]

        // capitalize upper-cases only the first character, so "light blue" becomes "Light blue".
        holder.title.text = color.name.capitalize()

        // Tint the oval drawable with the item's color
        val circleBackground = ContextCompat.getDrawable(holder.circle.context, R.drawable.oval_item_color)
        // Color.parseColor throws on a hexCode it cannot parse. MULTIPLY scales each of the oval's
        // channels by the color's, so the oval's shape and transparency are kept.
        circleBackground?.colorFilter = PorterDuffColorFilter(Color.parseColor(color.hexCode), PorterDuff.Mode.MULTIPLY)
        holder.circle.background = circleBackground

        holder.root.setOnClickListener {
            eventListener.onColorClicked(color)
        }

        // When no background color id was given, the row keeps the background from its layout.
        backgroundColorId?.apply {
            holder.root.setBackgroundColor(ContextCompat.getColor(holder.root.context, this))
        }

        // Set on every bind because holders are reused, so a recycled row can't keep an old check
        // state. contains uses ItemColor equality, not identity.
        holder.checkbox.isChecked = selectedColors.contains(color)
    }

    /**
     * The row is inflated without attaching it, since the RecyclerView adds it itself. The
     * lateinit views are only usable after the bind in init.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_filter_color, parent, false)) {

        @BindView(R.id.root) lateinit var root: ConstraintLayout
        @BindView(R.id.title) lateinit var title: TextView
        @BindView(R.id.checkbox) lateinit var checkbox: CheckBox
        @BindView(R.id.circle) lateinit var circle: View

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
