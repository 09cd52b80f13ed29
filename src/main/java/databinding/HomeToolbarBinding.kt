/*
 * Binds the views of the home toolbar layout, whose contents are inflated straight into an
 * existing parent rather than under a root of their own. The binding's root is therefore the
 * parent, and every lookup searches the parent's whole tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.cart.CartToolbarIconView
import com.lordemex.ramen.home.ProfileHeaderView
import com.lordemex.ramen.view.SearchHeader

/** The views of R.layout.home_toolbar, merged into its parent (HomeToolbar). */
class HomeToolbarBinding private constructor(val root: ViewGroup) {
    /**
     * These lookups run in the constructor, so they only find the views because inflate adds them
     * to the parent first.
     */
    val profileHeader: ProfileHeaderView = root.findViewById(R.id.profile_header)
    val searchBoxBounds: View = root.findViewById(R.id.search_box_bounds)
    val searchBox: View = root.findViewById(R.id.search_box)
    val icSearchHint: TextView = root.findViewById(R.id.ic_search_hint)
    val searchHeader: SearchHeader = root.findViewById(R.id.search_header)
    val goalIconProfileHeader: ImageView = root.findViewById(R.id.goal_icon_profile_header)
    val inviteIconProfileHeader: ImageView = root.findViewById(R.id.invite_icon_profile_header)
    val cartIconProfileHeader: CartToolbarIconView = root.findViewById(R.id.cart_icon_profile_header)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HomeToolbarBinding {
            // With a parent given, inflate attaches the layout's views to it, and the parent
            // becomes the binding's root.
            inflater.inflate(R.layout.home_toolbar, parent)
            return HomeToolbarBinding(parent)
        }
    }
}
