/*
 * Two list screens for picking a custom field's value share ValuesFragment's loading and list
 * code. valuesView inflates the select layout and fills its list from searchCustomItemFields for
 * the field in the display_model argument. It also stores a load closure, so a subclass can search
 * again by keyword, and it hands a tapped row's ValueWithNextField to the subclass's callback.
 * FieldSelectionFragment shows a few values and forwards picks, back, step and done to its
 * activity. ValueSelectionFragment lists values narrowed by a search box. The load closure exists
 * only after valuesView has run.
 */
package jg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.lordemex.dashi.data.api.CustomFieldApi
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.customfield.CustomItemFieldDisplayModel
import com.lordemex.ramen.data.api.proto.Criteria
import com.lordemex.ramen.data.api.proto.CustomItemField
import com.lordemex.ramen.data.api.proto.CustomItemValue
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsRequest
import com.lordemex.ramen.data.api.proto.SearchCustomItemFieldsResponse.ValueWithNextField
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * One custom field of the listing: its first values (an optional field's "not selected" first), the one tapped picked;
 * all its values, done (the picks so far) or back.
 */
class FieldSelectionFragment : ValuesFragment() {
    /**
     * The host activity implements this; onCreateView casts the activity to it, and the cast
     * throws ClassCastException when the activity does not.
     */
    interface Listener {
        fun onDisplayModelSelected(customItemFieldDisplayModel: CustomItemFieldDisplayModel)
        fun onValueSelected(field: CustomItemField, valueData: ValueWithNextField, isDefaultValue: Boolean)
        fun onFinishRequested()
        fun onBackButtonPressed()
    }

    companion object {
        /**
         * Sent as the request's limit, so this page asks the backend for at most five values.
         */
        private const val FIRST_VALUES = 5

        @JvmStatic
        fun newInstance(displayModel: CustomItemFieldDisplayModel, exhibitToken: String?) =
            FieldSelectionFragment().apply { arguments = bundleOf("display_model" to displayModel, "exhibit_token" to exhibitToken) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = activity as Listener
        // Logs a field view under the track tag; an absent exhibit token prints as null.
        Timber.tag("track").i("sell_metadata/field_view ${requireArguments().getString("exhibit_token")} ${field.id}")
        // A field that is not required gets the default row at the top. A pick counts as the
        // default when its value id equals CustomItemValue.DEFAULT_ID.
        return valuesView(inflater, container, FIRST_VALUES, !field.required) {
            listener.onValueSelected(field, it, it.value.id == CustomItemValue.DEFAULT_ID)
        }.apply {
            findViewById<TextView>(R.id.back).setOnClickListener { listener.onBackButtonPressed() }
            // Hands back the whole display model, whereas the list rows hand back single values.
            findViewById<TextView>(R.id.step_button).setOnClickListener { listener.onDisplayModelSelected(displayModel) }
            findViewById<TextView>(R.id.done).setOnClickListener { listener.onFinishRequested() }
        }
    }
}

/** All the values of a custom field, narrowed by the typed text, over its field page: the one tapped is picked, or cancel. */
class ValueSelectionFragment : ValuesFragment() {
    interface Listener {
        fun onFieldSelected(field: CustomItemField, valueData: ValueWithNextField)
        fun onCancel()
    }

    companion object {
        @JvmStatic
        fun newInstance(displayModel: CustomItemFieldDisplayModel) =
            ValueSelectionFragment().apply { arguments = bundleOf("display_model" to displayModel) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = activity as Listener
        // Limit 0 and no default row, unlike the field page's five values with a default.
        return valuesView(inflater, container, 0, false) { listener.onFieldSelected(field, it) }.apply {
            findViewById<TextView>(R.id.back).setOnClickListener { listener.onCancel() }
            findViewById<TextView>(R.id.step_button).visibility = View.GONE
            findViewById<TextView>(R.id.done).visibility = View.GONE
            findViewById<EditText>(R.id.search_box).apply {
                visibility = View.VISIBLE
                // Each text change sends a new search with the whole text, and each response that
                // arrives replaces the list.
                doAfterTextChanged { load(it.toString()) }
            }
        }
    }
}

/** A custom field's values from the backend (CustomFieldApi.searchCustomItemFields), by name, the tapped one handed on. */
abstract class ValuesFragment : Fragment() {
    private val api: CustomFieldApi by inject()
    private val disposables = CompositeDisposable()
    /**
     * valuesView sets this; until then, load does nothing.
     */
    private var load: (String) -> Unit = {}

    /**
     * Read from the arguments on every access; throws when the arguments or the display_model
     * entry are missing.
     */
    protected val displayModel get() = requireArguments().getSerializable("display_model") as CustomItemFieldDisplayModel
    /**
     * Throws when the display model has no field.
     */
    protected val field get() = displayModel.field!!

    protected fun load(keyword: String) = load.invoke(keyword)

    protected fun valuesView(inflater: LayoutInflater, container: ViewGroup?, limit: Int, withDefault: Boolean,
                             onValue: (ValueWithNextField) -> Unit): View =
        inflater.inflate(R.layout.fragment_sell_metadata_select, container, false).apply {
            findViewById<TextView>(R.id.title).text = field.name
            val adapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1)
            // Shared by the click listener and the load callback. The load callback replaces this
            // list and the adapter's rows together, so a tapped position maps to the value at that
            // index.
            var values = emptyList<ValueWithNextField>()
            findViewById<ListView>(R.id.selection_list).apply {
                this.adapter = adapter
                setOnItemClickListener { _, _, position, _ -> onValue(values[position]) }
            }
            // The closure captures this view's adapter and values, so every later load refills
            // this same list.
            load = { keyword ->
                disposables.add(api.searchCustomItemFields(SearchCustomItemFieldsRequest.Builder()
                    .criteria(Criteria.Builder().fieldId(field.id).keyword(keyword).build()).limit(limit).build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        values = (if (withDefault) listOf(ValueWithNextField.Builder().build()) else emptyList()) +
                            response.valuesWithNextField
                        adapter.clear()
                        // A value with an empty name is shown with the not-selected string.
                        adapter.addAll(values.map { it.value.name.ifEmpty { getString(R.string.custom_field_not_selected) } })
                    }, ErrorReporter::report))
            }
            // The first load, with an empty keyword, runs as soon as the view is built.
            load("")
        }

    override fun onDestroyView() {
        // Disposes pending searches so that no response updates a destroyed view. clear, unlike
        // dispose, leaves the container usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
