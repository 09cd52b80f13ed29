/*
 * Search-results header with two checkboxes that switch between single and grid columns, and a
 * label for the result count. A click that leaves a box checked tells onColumnSwitchListener and
 * unchecks the other box. setColumnType sets both boxes from code without notifying, because
 * setChecked does not fire click listeners.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.search.ColumnType

class ColumnSwitchHeader(
  context: Context,
  attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

  @BindView(R.id.single_column) internal lateinit var singleColumn: CheckBox
  @BindView(R.id.grid_column) internal lateinit var gridColumn: CheckBox
  @BindView(R.id.item_counts) internal lateinit var itemCounts: TextView

  init {
    View.inflate(context, R.layout.view_search_column_switch, this)
    ButterKnife.bind(this)

    // A click that unchecks a box sends no callback and leaves the other box as it was.
    singleColumn.setOnClickListener { v ->
      if ((v as CheckBox).isChecked) {
        onColumnSwitchListener?.onColumnSwitchedTo(ColumnType.SINGLE)
        gridColumn.isChecked = false
      }
    }
    gridColumn.setOnClickListener { v ->
      if ((v as CheckBox).isChecked) {
        onColumnSwitchListener?.onColumnSwitchedTo(ColumnType.GRID)
        singleColumn.isChecked = false
      }
    }
  }

  fun setNumTotalSearchResults(numTotalResults: Int) {
    // Counts above 1000 are shown as a capped "1000+" style text.
    val itemCountsText = if (numTotalResults > 1000) {
      // E.g. 1001 takes this branch with 1000 as the argument, while exactly 1000 uses the plural
      // form below.
      String.format(
        context.resources.getString(R.string.search_result_item_count_so_many_case),
        1000
      )
    } else {
      // The count is both the quantity that picks the plural form and the format argument, so 0
      // uses the same resource.
      context.resources.getQuantityString(
        R.plurals.search_result_item_count, numTotalResults, numTotalResults
      )
    }
    itemCounts.text = itemCountsText
  }

  /**
   * Read at click time, so it can be set after construction; null means clicks only update the
   * boxes.
   */
  var onColumnSwitchListener: OnColumnSwitchListener? = null

  fun setColumnType(columnType: ColumnType) {
    gridColumn.isChecked = columnType == ColumnType.GRID
    singleColumn.isChecked = columnType == ColumnType.SINGLE
  }
}
