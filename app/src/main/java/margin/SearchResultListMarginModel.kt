/*
 * A blank Epoxy row whose height is set in dp by heightDp or displayModel and turned into whole
 * pixels when it is bound.
 */
package margin

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.util.DisplayUtil

/** An empty row of the given height (dp) closing a list's section. */
class SearchResultListMarginModel : EpoxyModel<View>() {
    private var heightDp = 0

    override fun id(id: CharSequence?): SearchResultListMarginModel = apply { super.id(id) }
    fun heightDp(heightDp: Int) = apply { this.heightDp = heightDp }

    override fun getDefaultLayout() = R.layout.view_list_margin

    override fun bind(view: View) {
        // The pixel value is cut to an Int, and with no height set it stays 0.
        view.layoutParams = view.layoutParams.apply { height = DisplayUtil.dpToPx(heightDp, view.context).toInt() }
    }

    fun displayModel(marginInDp: Int) = heightDp(marginInDp)
}
