/*
 * An Epoxy row for the home timeline, configured through chained setters that each return the
 * model. bind writes the title and message, rebuilds one text row per section, and wires up the
 * see-all link.
 */
package waitlist

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lordemex.ramen.R
import homecomponents.TimelineModel
import oi.WaitlistSection

/** The home's waitlist row: its title and message, a section per category (its subtitle and the items people wait for); a section's tap hands on its place, "see all" opens the waitlist. */
class WaitlistModel : TimelineModel<View, WaitlistModel>() {
    private var title = ""
    private var message = ""
    private var items = listOf<WaitlistSection>()
    /**
     * The listeners default to no-ops, so a tap before a listener is set does nothing.
     */
    private var categoryClickListener: (Int) -> Unit = {}
    private var seeAllClickListener: () -> Unit = {}

    fun title(title: String) = apply { this.title = title }
    fun message(message: String) = apply { this.message = message }
    fun items(items: List<WaitlistSection>) = apply { this.items = items }
    fun categoryClickListener(listener: (Int) -> Unit) = apply { categoryClickListener = listener }
    fun seeAllClickListener(listener: () -> Unit) = apply { seeAllClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_list

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).text = message
        val rows = view.findViewById<LinearLayout>(R.id.rows)
        // Clears the rows from an earlier bind; a recycled view would otherwise keep its old
        // sections.
        rows.removeAllViews()
        items.forEachIndexed { index, section ->
            rows.addView(TextView(view.context).apply {
                // Puts the subtitle first, then one item name per line. For example, subtitle S
                // with items A and B gives three lines: S, A, B.
                text = listOf(section.subtitle).plus(section.items.map { it.first.name }).joinToString("\n")
                setPadding(0, 8, 0, 8)
                // Passes the section's index in items, not a category id.
                setOnClickListener { categoryClickListener(index) }
            })
        }
        view.findViewById<TextView>(R.id.cta).apply {
            setText(R.string.home_waitlist_see_all)
            visibility = View.VISIBLE
            setOnClickListener { seeAllClickListener() }
        }
    }
}
