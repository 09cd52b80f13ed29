/*
 * Shows ItemBrand names in a RecyclerView and reports the tapped brand through a PublishProcessor.
 * setBrands replaces the backing list, each bound row shows its brand's name, and a tap on the
 * row's root view emits that brand to every current subscriber of getBrandSelectSubject. A
 * PublishProcessor passes on only the taps made after a subscriber joins.
 */
package com.lordemex.ramen.select

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemBrand
import io.reactivex.processors.PublishProcessor

class SimilarBrandAdapter : RecyclerView.Adapter<SimilarBrandAdapter.ViewHolder>() {

    private var brands: List<ItemBrand> = emptyList()
    private val brandSelectSubject: PublishProcessor<ItemBrand> = PublishProcessor.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_select_brand_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = brands[position].name
        holder.root.setOnClickListener {
            // The brand is looked up by the position captured at bind time, so the item emitted is
            // whatever sits at that index of the list when the row is tapped.
            brandSelectSubject.onNext(brands[position])
        }
    }

    override fun getItemCount() = brands.size

    fun setBrands(brands: List<ItemBrand>) {
        this.brands = brands
    }

    fun getBrandSelectSubject() = brandSelectSubject

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.label) lateinit var label: TextView
        @BindView(R.id.root) lateinit var root: View
        init { ButterKnife.bind(this, v) }
    }
}
