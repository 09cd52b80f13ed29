/*
 * An Epoxy row showing one Suggestion's text. The position (used as the row's id), the suggestion
 * and a click callback are set through chained setters before the row is bound.
 */
package kg

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** One suggested title in the list; a tap picks it. */
class SuggestionModel : EpoxyModel<View>() {
    private var suggestion: Suggestion? = null
    private var onClick: ((Suggestion) -> Unit)? = null

    fun position(position: Int) = apply { id(position.toLong()) }

    fun suggestion(suggestion: Suggestion) = apply { this.suggestion = suggestion }

    fun onClick(listener: (Suggestion) -> Unit) = apply { onClick = listener }

    override fun getDefaultLayout() = R.layout.row_title_suggestion

    override fun bind(view: View) {
        // A model bound without a suggestion leaves the view as it was, with no text or listener
        // set.
        val suggestion = suggestion ?: return
        view.findViewById<TextView>(R.id.suggestion_text).text = suggestion.text()
        view.setOnClickListener { onClick?.invoke(suggestion) }
    }
}
