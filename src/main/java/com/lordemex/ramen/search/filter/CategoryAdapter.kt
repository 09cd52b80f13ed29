/*
 * Shows the category rows. Each row is checked by comparing it with the selected ids that
 * bindSelections last gave. The ANY row counts as checked exactly when no id is selected. A tap
 * does not change the row itself. It emits a copy of the row with isSelected flipped from its
 * current check state, and the selected ids then come back through bindSelections.
 */
package com.lordemex.ramen.search.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CategoryStatus
import io.reactivex.subjects.PublishSubject

/** The category filter's rows, ticked as the selected ids say; a tap emits the row with its new state on [selections]. */
class CategoryAdapter(private var categories: List<CategoryStatus>) : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {
    /**
     * Starts empty, so until bindSelections runs only the ANY row shows as checked.
     */
    private var selected = listOf<Int>()

    @JvmField
    val selections: PublishSubject<CategoryStatus> = PublishSubject.create()

    fun setCategories(categories: List<CategoryStatus>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun bindSelections(selected: List<Int>) {
        this.selected = selected
        notifyDataSetChanged()
    }

    private fun isChecked(row: CategoryStatus) =
        if (row.viewType == CategoryStatus.ViewType.ANY) selected.isEmpty() else row.itemCategory.id in selected

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_filter_category, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = categories[position]
        holder.view.text = if (row.viewType == CategoryStatus.ViewType.ANY) holder.view.context.getString(R.string.search_filter_any) else row.itemCategory.name
        holder.view.isChecked = isChecked(row)
        // isChecked is read at tap time, not at bind time, so the emitted state reflects the
        // selection current when the row is tapped. CategoryFilterViewModel.selectCategory clears
        // every id for an ANY row whatever this flag says.
        holder.view.setOnClickListener { selections.onNext(row.newBuilder().isSelected(!isChecked(row)).build()) }
    }

    class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)
}
