/*
 * Supplies item name suggestions to a Filterable widget and renders each string in a row with a
 * divider below all but the last. Filtering computes no results itself. Each constraint is pushed
 * into the queries processor, and publishing only invalidates the list so that it redraws from the
 * adapter's current items.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.view.ListBaseAdapter
import io.reactivex.processors.PublishProcessor

class ItemNameSuggestAdapter(context: Context) : ListBaseAdapter<String>(context, ArrayList()), Filterable {

    private val queries = PublishProcessor.create<String>()
    private val suggestFilter: Filter = SuggestFilter()

    override fun newView(inflater: LayoutInflater, position: Int, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_item_name_suggest_option, null)
        // The holder is kept in the tag so bindView can reach the bound views; a view without one
        // is left unbound.
        view.tag = ViewHolder(view)
        return view
    }

    override fun bindView(item: String, position: Int, view: View) {
        (view.tag as? ViewHolder)?.let {
            it.name.text = item
            // With 3 items, rows 0 and 1 show the divider and row 2 hides it.
            it.bottomDivider.setVisibility(if (position < count - 1) View.VISIBLE else View.GONE)
        }
    }

    override fun getFilter(): Filter {
        return suggestFilter
    }

    inner class SuggestFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Runs on the Filter's worker thread. A null constraint is sent as an empty string,
            // and the returned results carry no values.
            queries.onNext(if (constraint != null) constraint.toString() else "")
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetInvalidated()
        }
    }

    class ViewHolder(v: View) {

        @BindView(R.id.name) internal lateinit var name: TextView
        @BindView(R.id.bottom_divider) internal lateinit var bottomDivider: View

        init {
            ButterKnife.bind(this, v)
        }
    }
}
