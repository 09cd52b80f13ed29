/*
 * Binds a list of item brands plus one trailing "see all" cell into a RecyclerView and tracks at
 * most one selected brand in selectedBrand. submitBrands replaces the list and selectBrand sets
 * the selection from outside, and each of them redraws every row. Taps on brand rows update the
 * same field and report to the optional listener. Touch handling reacts only to ACTION_UP and
 * never consumes the event.
 */
package com.lordemex.ramen.sell.view

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemBrand

class ItemBrandFacetAdapter(private val listener: ItemBrandFacetListener?) :
        RecyclerView.Adapter<ItemBrandFacetAdapter.ViewHolder>() {

    private var brands: List<ItemBrand> = emptyList()
    private var selectedBrand: ItemBrand? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_brand_facet, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // The extra slot is the "see all" cell: with 3 brands the count is 4, and position 3 is
        // that cell.
        return brands.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == brands.size) {
            // The last item is the "see all" entry
            holder.title.text = holder.title.context.getString(R.string.see_all)
            holder.button.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    listener?.onSeeAllClicked()
                }
                // Returning false leaves the touch unconsumed, so the view's own press handling
                // still runs after this listener.
                false
            }
        } else {
            val brand = brands[position]
            holder.title.text = brand.name

            holder.button.setOnTouchListener { view, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Tapping the already selected brand clears the selection. Only this holder is
                    // restyled, since no other row can be selected, and the listener receives null
                    // together with the position.
                    if (selectedBrand == brand) {
                        holder.updateSelection(false)
                        selectedBrand = null
                        listener?.onBrandSelected(selectedBrand, position)
                    } else {
                        selectedBrand = brand
                        // Every row is rebound so the previously selected row loses its highlight;
                        // the newly selected row gets its style when onBindViewHolder runs again.
                        notifyDataSetChanged()

                        listener?.onBrandSelected(brand, position)

                        // The reveal grows from the touch point out to a radius equal to the
                        // view's width.
                        val x = motionEvent.x.toInt()
                        val y = motionEvent.y.toInt()
                        val endRadius = view.width
                        val startRadius = 0

                        ViewAnimationUtils.createCircularReveal(view, x, y, startRadius.toFloat(), endRadius.toFloat()).start()
                    }
                }
                false
            }

            // The style is set on every bind because holders are recycled between positions.
            holder.updateSelection(brand == selectedBrand)
        }
    }

    fun submitBrands(brands: List<ItemBrand>) {
        this.brands = brands
        notifyDataSetChanged()
    }

    fun selectBrand(brand: ItemBrand?) {
        selectedBrand = brand
        notifyDataSetChanged()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        @BindView(R.id.button) internal lateinit var button: LinearLayout
        @BindView(R.id.title) internal lateinit var title: TextView

        init {
            ButterKnife.bind(this, v)
        }

        internal fun updateSelection(selected: Boolean) {
            button.isSelected = selected
            if (selected) {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.white))
            } else {
                title.setTextColor(ContextCompat.getColor(title.context, R.color.text_dark_grey))
            }
        }
    }
}
