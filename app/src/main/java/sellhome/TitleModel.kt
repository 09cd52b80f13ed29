/*
 * Holds the title, subtitle and see-all callback set through chainable setters, then copies them
 * onto the model_home_title layout's views in bind.
 */
package sellhome

import android.view.View
import android.widget.TextView
import com.lordemex.ramen.R
import homecomponents.TimelineModel

/** The sell-buy home's section title with its subtitle; "see all" hands on to the listener. */
class TitleModel : TimelineModel<View, TitleModel>() {
    private var title = ""
    private var subtitle = ""
    /**
     * Defaults to doing nothing, so a tap on "see all" without a listener is harmless.
     */
    private var seeAllClickListener: () -> Unit = {}

    fun title(title: String) = apply { this.title = title }
    fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
    fun seeAllClickListener(listener: () -> Unit) = apply { seeAllClickListener = listener }

    override fun getDefaultLayout() = R.layout.model_home_title

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).text = subtitle
        view.findViewById<View>(R.id.see_all).setOnClickListener { seeAllClickListener() }
    }
}
