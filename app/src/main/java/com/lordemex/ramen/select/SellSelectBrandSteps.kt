/*
 * Builds two brand-picking steps on one base class: a full brand list with a skip button, and a
 * confirmation list of brands suggested for an item name and category, with a back button. Each
 * step's onCreateView calls brandStep with a title, a view-model stream of brands, a Completable
 * that loads them and a host-activity callback. brandStep inflates the shared layout and wires
 * those three together. Arguments travel under withItem's bundle keys, which BrandConfirmFragment
 * reads back. Subscriptions last from onCreateView until onDestroyView.
 */
package com.lordemex.ramen.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemBrand
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/** SellSelectBrandActivity's first step: the master data's brands (SelectBrandAdapter); a tapped one is picked, or the step is skipped. */
class BrandListFragment : BrandStepFragment() {
    interface Listener {
        fun onBrandSelected(brand: ItemBrand)
        fun onBrandStepSkipped()
    }

    companion object {
        @JvmStatic
        fun newInstance(itemName: String?, categoryId: Int) = BrandListFragment().withItem(itemName, categoryId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The host activity must implement Listener; otherwise this cast throws ClassCastException
        // when the view is created.
        val listener = activity as Listener
        // The list is filled only from viewModel.brands(). fetchAllBrands() only starts the load,
        // since a Completable carries no values.
        return brandStep(inflater, container, R.string.sell_select_brand_title, viewModel.brands(), viewModel.fetchAllBrands(),
            listener::onBrandSelected).apply {
            findViewById<TextView>(R.id.step_button).apply {
                visibility = View.VISIBLE
                // Skipping hands control back to the activity without picking a brand.
                setOnClickListener { listener.onBrandStepSkipped() }
            }
        }
    }
}

/** SellSelectBrandActivity's confirmation: the brands suggested for the item's name and category; one is confirmed, or back to the list. */
class BrandConfirmFragment : BrandStepFragment() {
    interface Listener {
        fun onBrandConfirmed(brand: ItemBrand)
        fun onBrandPageBack()
    }

    companion object {
        @JvmStatic
        fun newInstance(itemName: String?, categoryId: Int) = BrandConfirmFragment().withItem(itemName, categoryId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = activity as Listener
        // item_name may be null, because withItem stores the nullable name as given. getInt
        // returns 0 if category_id is absent.
        val args = requireArguments()
        return brandStep(inflater, container, R.string.sell_select_brand_confirm, viewModel.suggestedBrands(),
            viewModel.fetchSuggestedBrands(args.getString("item_name"), args.getInt("category_id")), listener::onBrandConfirmed).apply {
            // The back button asks the activity to leave the confirmation without picking a brand.
            findViewById<TextView>(R.id.back).apply {
                visibility = View.VISIBLE
                setOnClickListener { listener.onBrandPageBack() }
            }
        }
    }
}

/**
 * Writes the keys "item_name" and "category_id" that both brand steps read. Returns the same
 * fragment so that newInstance can chain it.
 */
private fun <T : Fragment> T.withItem(itemName: String?, categoryId: Int): T =
    apply { arguments = bundleOf("item_name" to itemName, "category_id" to categoryId) }

/** A brand step: a title, a brand list fed by the view model, and its tapped brand handed on. */
abstract class BrandStepFragment : Fragment() {
    /**
     * Koin resolves this lazily on first access, which happens in onCreateView.
     */
    protected val viewModel: SelectBrandViewModel by inject()
    /**
     * Collects every subscription that brandStep makes. clear() in onDestroyView disposes them but
     * leaves the container usable for the next view.
     */
    private val disposables = CompositeDisposable()

    protected fun brandStep(inflater: LayoutInflater, container: ViewGroup?, title: Int, brands: Observable<List<ItemBrand>>,
                            fetch: Completable, onBrand: (ItemBrand) -> Unit): View =
        inflater.inflate(R.layout.fragment_sell_select_step_brand, container, false).apply {
            findViewById<TextView>(R.id.title).setText(title)
            val adapter = SelectBrandAdapter(context, R.layout.view_select_brand_item, R.layout.view_select_brand_initial)
            findViewById<ListView>(R.id.selection_list).adapter = adapter
            // Three subscriptions are made here. Brand emissions refill the adapter on the main
            // thread, and adapter clicks go to onBrand. The fetch runs on the io scheduler; a
            // failed fetch is reported and then turned into completion. The error therefore never
            // reaches subscribe(), which has no error handler, and the list keeps the brands last
            // emitted.
            disposables.addAll(
                brands.observeOn(AndroidSchedulers.mainThread()).subscribe {
                    adapter.setBrands(it)
                    adapter.notifyDataSetChanged()
                },
                adapter.brandClicks().subscribe { onBrand(it) },
                fetch.subscribeOn(Schedulers.io()).doOnError(ErrorReporter::report).onErrorComplete().subscribe()
            )
        }

    override fun onDestroyView() {
        // Disposing here stops brand updates and clicks from reaching a destroyed view's adapter.
        // A recreated view subscribes again through brandStep.
        disposables.clear()
        super.onDestroyView()
    }
}
