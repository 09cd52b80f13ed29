/*
 * Binds a drafts list row with Epoxy: callers chain setters for the id, the row data and the click
 * handler, and bind writes them into layout view_draft_row.
 */
package draftviews

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.bumptech.glide.Glide
import com.lordemex.ramen.R

/** A draft's row: its photo and name, and in edit mode whether it is checked. */
data class DraftRowDisplayModel(val name: String, val imageUrl: String, val isInEdit: Boolean, val isChecked: Boolean)

/** The drafts list's row of a [DraftRowDisplayModel]; a tap goes to its [onRowClick]. */
class NotificationModel : EpoxyModel<View>() {
    private var row: DraftRowDisplayModel? = null
    private var onRowClick: (() -> Unit)? = null

    override fun getDefaultLayout() = R.layout.view_draft_row

    override fun id(key: CharSequence?): NotificationModel = apply { super.id(key) }

    fun draftRow(row: DraftRowDisplayModel) = apply { this.row = row }

    fun onRowClick(listener: () -> Unit) = apply { onRowClick = listener }

    override fun bind(view: View) {
        // A model with no row data leaves the view as it is.
        val row = row ?: return
        view.findViewById<TextView>(R.id.draft_name).text = row.name
        view.findViewById<CheckBox>(R.id.draft_check).apply {
            visibility = if (row.isInEdit) View.VISIBLE else View.GONE
            isChecked = row.isChecked
        }
        // Glide loads the photo into the row's image, replacing a load begun for an earlier row
        // bound to the same view.
        Glide.with(view).load(row.imageUrl).into(view.findViewById<ImageView>(R.id.draft_image))
        view.setOnClickListener { onRowClick?.invoke() }
    }

    /**
     * Compares the row data as well as what EpoxyModel compares, so a changed row is rebound; the
     * click handler plays no part in equality.
     */
    override fun equals(other: Any?) = other is NotificationModel && super.equals(other) && row == other.row

    override fun hashCode() = 31 * super.hashCode() + row.hashCode()
}
