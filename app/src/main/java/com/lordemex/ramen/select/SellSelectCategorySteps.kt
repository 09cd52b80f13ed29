/*
 * Builds the category-picking steps on one base class. There is a first page of suggested and
 * top-level categories, a page of one category's children, and a page of suggestions to confirm
 * when the seller is not sure. Each onCreateView passes categoryStep a title, a RecyclerView
 * adapter, a Completable that asks CategoryRepository to load data, and already-started
 * subscriptions that push the repository's streams into that adapter on the main thread. The
 * Completable only triggers loading; the list changes only through those streams. The host
 * activity implements each step's Listener, and its callbacks choose the next step.
 */
package com.lordemex.ramen.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.util.Optional
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * SellSelectCategoryActivity's first step: the categories suggested for the item's name (with their parents' names)
 * and the top categories (SellSelectCategoryL0EpoxyController); "not sure" asks for the next step.
 */
class CategoryListFragment : CategoryStepFragment() {
    interface Listener {
        fun onCategorySelected(category: ItemCategory)
        fun onCategorySelectedWithSuggestion(category: ItemCategory)
        fun onNextStepRequested()
    }

    companion object {
        @JvmStatic
        fun newInstance(exhibitToken: String?, itemName: String?) =
            CategoryListFragment().apply { arguments = bundleOf("exhibit_token" to exhibitToken, "item_name" to itemName) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cast on every view creation, so the hosting activity must implement this Listener.
        val listener = activity as Listener
        // The first two callbacks receive a plain pick and a pick made from a suggestion. The
        // trailing lambda is given an empty body.
        val controller = SellSelectCategoryL0EpoxyController(requireContext(), listener::onCategorySelected,
            listener::onCategorySelectedWithSuggestion) { }
        // Read once, synchronously, so that the suggestion mapping below can build parent paths
        // without another lookup.
        val masterData = repository.getMasterData()
        // The fetch merges both loads: they run together, and the fetch completes only when both
        // do. An error from either is reported once and swallowed in categoryStep. A null item
        // name is sent as an empty string. Both fill subscriptions are created while the arguments
        // are evaluated, before the fetch is subscribed. Each suggestion is paired with its
        // parent's path, with names joined by " > ". That mapping runs before observeOn, on
        // whatever thread the repository emits from.
        return categoryStep(inflater, container, R.string.sell_select_category_title, controller.adapter,
            repository.loadCategories().mergeWith(repository.suggestCategories(requireArguments().getString("item_name").orEmpty())),
            repository.observeL0Categories().observeOn(AndroidSchedulers.mainThread()).subscribe(controller::setCategories),
            repository.observeSuggestions().map { suggestions ->
                suggestions.map { it to masterData.getCategoryPath(Optional.of(it.parentId), " > ") }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(controller::setSuggestions)).apply {
            // Here the step button reads "not sure" and asks the activity for the suggestion step
            // instead of making a pick.
            findViewById<TextView>(R.id.step_button).apply {
                visibility = View.VISIBLE
                setText(R.string.sell_select_not_sure)
                setOnClickListener { listener.onNextStepRequested() }
            }
        }
    }
}

/** A category's children, after its "all" row (SelectCategoryListAdapter): a parent opens its own, a leaf or "all" is the pick. */
class SubcategoryListFragment : CategoryStepFragment() {
    interface Listener {
        fun onSubcategorySelected(category: ItemCategory)
        fun onCategorySelectedFinal(category: ItemCategory)
        fun onSubcategoryStepSkipped()
        fun onCategoryPageBack()
    }

    companion object {
        @JvmStatic
        fun newInstance(categoryId: Int) = SubcategoryListFragment().apply { arguments = bundleOf("category_id" to categoryId) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = activity as Listener
        // This is 0 if the fragment was built without newInstance's argument.
        val parentId = requireArguments().getInt("category_id")
        // The adapter gets the master data tree and the parent id before any categories arrive.
        // The first listener receives a child that has children of its own; the second receives
        // the final pick, which is a leaf or the "all" row.
        val adapter = SelectCategoryListAdapter().apply {
            setCategoryTree(repository.getMasterData())
            setParentId(parentId)
            setSelectionListeners(Consumer { listener.onSubcategorySelected(it) }, Consumer { listener.onCategorySelectedFinal(it) })
        }
        // Only the children of parentId are fetched. Each observeCategories emission replaces the
        // adapter's data and redraws the whole list.
        return categoryStep(inflater, container, R.string.sell_select_category_title, adapter, repository.fetchChildCategories(parentId),
            repository.observeCategories().observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter.setCategories(it)
                adapter.notifyDataSetChanged()
            }).apply {
            // Replaces the generic title set in categoryStep with the parent's own name. If the
            // master data has no such id, the title becomes empty.
            findViewById<TextView>(R.id.title).text = repository.getMasterData().findCategory(parentId)?.name
            findViewById<TextView>(R.id.back).apply {
                visibility = View.VISIBLE
                setOnClickListener { listener.onCategoryPageBack() }
            }
            // Skipping reports no category, and the activity decides what follows.
            findViewById<TextView>(R.id.step_button).apply {
                visibility = View.VISIBLE
                setText(R.string.sell_select_not_sure)
                setOnClickListener { listener.onSubcategoryStepSkipped() }
            }
        }
    }
}

/** The next step for a seller not sure of the category: the categories suggested for the item's name, one to confirm. */
class NextStepFragment : CategoryStepFragment() {
    interface Listener {
        fun onCategoryConfirmed(category: ItemCategory)
        fun onCategoryStepBack()
    }

    companion object {
        @JvmStatic
        fun newInstance() = NextStepFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = activity as Listener
        // Unlike the subcategory step, no parent id is set here. Both selection listeners confirm,
        // so a parent and a leaf end the step alike.
        val adapter = SelectCategoryListAdapter().apply {
            setCategoryTree(repository.getMasterData())
            setSelectionListeners(Consumer { listener.onCategoryConfirmed(it) }, Consumer { listener.onCategoryConfirmed(it) })
        }
        // The item name comes from the hosting activity's intent, not from fragment arguments. A
        // missing extra becomes an empty query.
        return categoryStep(inflater, container, R.string.sell_select_next_step, adapter,
            repository.suggestCategories(requireActivity().intent.getStringExtra("item_name").orEmpty()),
            repository.observeSuggestions().observeOn(AndroidSchedulers.mainThread()).subscribe {
                adapter.setCategories(it)
                adapter.notifyDataSetChanged()
            }).apply {
            // Back leaves without confirming and lets the activity return to the previous step.
            findViewById<TextView>(R.id.back).apply {
                visibility = View.VISIBLE
                setOnClickListener { listener.onCategoryStepBack() }
            }
        }
    }
}

/** A category step: a title, a list, the repository's fetch and the subscriptions that fill the list (on the main thread). */
abstract class CategoryStepFragment : Fragment() {
    /**
     * Koin resolves this lazily; subclasses first touch it in onCreateView.
     */
    protected val repository: CategoryRepository by inject()
    private val disposables = CompositeDisposable()

    /**
     * fill holds subscriptions the caller has already started. They are collected here only so
     * that onDestroyView disposes them together with the fetch.
     */
    protected fun categoryStep(inflater: LayoutInflater, container: ViewGroup?, title: Int, adapter: RecyclerView.Adapter<*>,
                               fetch: Completable, vararg fill: Disposable): View =
        inflater.inflate(R.layout.fragment_sell_select_step_category, container, false).apply {
            findViewById<TextView>(R.id.title).setText(title)
            findViewById<RecyclerView>(R.id.list).adapter = adapter
            // The fetch runs on the io scheduler and finishes on the main thread. Errors are
            // reported and converted to completion, so a failed load leaves the list as the
            // streams last set it.
            disposables.addAll(*fill, fetch.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(ErrorReporter::report).onErrorComplete().subscribe())
        }

    override fun onDestroyView() {
        // clear() is used rather than dispose(), so the same container accepts a recreated view's
        // subscriptions.
        disposables.clear()
        super.onDestroyView()
    }
}
