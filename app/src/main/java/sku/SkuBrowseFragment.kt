/*
 * Shows one SKU group's SKUs as a checkable list for picking or dropping, while the selection
 * itself lives with the Listener. onViewCreated sets up the views from the newInstance arguments.
 * It then seeds the ticks from getSelectedSkus, follows observeSelectedSkus and runs a first load
 * with the given keyword. Each load sends a SearchSkuRequest through SearchApi and replaces the
 * rows. A tap only reports the wanted state, and the tick changes when the listener's selection
 * stream emits.
 */
package sku

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SearchSkuRequest
import com.lordemex.ramen.data.api.proto.SearchSkuType
import com.lordemex.ramen.data.api.proto.SkuItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import yc.ErrorLogger

/**
 * One SKU group's SKUs to pick from (SkuSelectionActivity's page), found through `SearchApi.searchSku`:
 * a row each, ticked while the [Listener] holds it; a tap picks or drops it. In browse mode a search bar
 * asks the listener to open the search; the search page (showComplete) has a keyword field that narrows
 * the list as it is typed, and a done button.
 */
class SkuBrowseFragment : Fragment() {
    /**
     * The owner of the selection: the fragment keeps only a copy of the picked ids, so every
     * change must come back through observeSelectedSkus before it shows.
     */
    interface Listener {
        fun onSkuSelectionChanged(sku: SkuItem, selected: Boolean)
        fun getSelectedSkus(): List<SkuItem>
        fun observeSelectedSkus(): Observable<List<SkuItem>>
        fun onSearchClicked()
        fun onDone()
        fun onApply()
    }

    /**
     * Must be set before the view is created, or the ticks are never seeded or observed; until
     * then taps and buttons do nothing.
     */
    private var listener: Listener? = null
    private val searchApi: SearchApi by inject()
    /**
     * Cleared, not disposed, in onDestroyView, so it takes new subscriptions when the view is
     * created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds only the latest search: setting a new one disposes the one in flight, so a slow answer
     * for an older keyword cannot overwrite the list.
     */
    private val search = SerialDisposable()
    private val adapter = SkuAdapter()

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sku_selection_browse, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val showComplete = args.getBoolean("showComplete")
        view.findViewById<TextView>(R.id.sku_selection_search).apply {
            visibility = if (showComplete) View.GONE else View.VISIBLE
            text = getString(R.string.sku_browse_search, args.getString("skuGroupTitle"))
            setOnClickListener { listener?.onSearchClicked() }
        }
        view.findViewById<EditText>(R.id.sku_selection_keyword).apply {
            visibility = if (showComplete) View.VISIBLE else View.GONE
            // The text is set before the watcher is added, so it starts no load; the explicit load
            // at the end of onViewCreated covers it.
            setText(args.getString("keyword"))
            doAfterTextChanged { load(it.toString()) }
        }
        view.findViewById<View>(R.id.sku_selection_done).apply {
            visibility = if (showComplete) View.VISIBLE else View.GONE
            setOnClickListener { listener?.onDone() }
        }
        view.findViewById<RecyclerView>(R.id.sku_selection_list).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Ids rather than items, so a SkuItem from another response still matches by id.
        adapter.selected = listener?.getSelectedSkus().orEmpty().map { it.id }.toSet()
        listener?.observeSelectedSkus()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ skus -> adapter.selected = skus.map { it.id }.toSet() }, ErrorLogger::onError)
            ?.addTo(disposables)
        // Clearing disposables runs this action and so disposes the search in flight, while the
        // SerialDisposable itself stays usable for the next view.
        disposables.add(Disposables.fromAction { search.set(null) })
        load(args.getString("keyword").orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private fun load(keyword: String) {
        val request = SearchSkuRequest.Builder()
            .skuGroupId(requireArguments().getString("skuGroupId"))
            .searchRequest(SearchRequest.Builder().criteria(SearchCriteria.Builder().keyword(keyword).build()).build())
            .searchType(SearchSkuType.LISTING)
            .build()
        // Runs on the io scheduler and changes rows on the main thread; an error is logged and the
        // list stays as it was. Rows follow skuIds in order and ids missing from the dataset are
        // dropped: skuIds a, b, c with only a and c in skuItems give two rows, a then c.
        search.set(searchApi.searchSku(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> adapter.skus = response.skuIds.mapNotNull { response.dataset.skuItems[it] } }, ErrorLogger::onError))
    }

    /**
     * Each setter redraws every row, so a new result list or a new selection refreshes all ticks
     * at once.
     */
    private inner class SkuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var skus: List<SkuItem> = emptyList()
            set(value) { field = value; notifyDataSetChanged() }
        var selected: Set<String> = emptySet()
            set(value) { field = value; notifyDataSetChanged() }

        override fun getItemCount() = skus.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sku = skus[position]
            // The platform's multiple-choice row layout is a CheckedTextView, which makes this
            // cast hold.
            val row = holder.itemView as CheckedTextView
            row.text = sku.title
            row.isChecked = sku.id in selected
            // Asks for the opposite of the current tick without changing it; the row flips only
            // when the new selection comes back through adapter.selected.
            row.setOnClickListener { listener?.onSkuSelectionChanged(sku, !row.isChecked) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(skuGroupTitle: String, skuGroupId: String, exhibitToken: String, keyword: String, showComplete: Boolean = false) =
            SkuBrowseFragment().apply {
                // These keys are the ones onViewCreated and load read back; showComplete defaults
                // to false, which is browse mode.
                arguments = Bundle().apply {
                    putString("skuGroupTitle", skuGroupTitle)
                    putString("skuGroupId", skuGroupId)
                    putString("exhibitToken", exhibitToken)
                    putString("keyword", keyword)
                    putBoolean("showComplete", showComplete)
                }
            }
    }
}
