/*
 * Inflates the home screen layout and looks up its views once into typed properties. The layout's
 * root must be a DrawerLayout. The included search filter and floating filter-button container are
 * wrapped in small nested bindings, and the latter looks its button up inside its own root. A
 * second class binds the price-drop toast, whose whole layout is one TextView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lordemex.ramen.R
import com.lordemex.ramen.home.HomeToolbar
import com.lordemex.ramen.view.CardShapeNotificationView
import com.lordemex.ramen.view.CartFomoView
import com.lordemex.ramen.view.SaveSearchView
import com.lordemex.ramen.view.TryListingView

/** The views of R.layout.activity_home (HomeActivity), as view binding names them. */
class ActivityHomeBinding private constructor(val root: DrawerLayout) {
    /**
     * This is the same object as root, under the layout's own id-derived name.
     */
    val drawerLayout: DrawerLayout = root
    /**
     * A missing id or a view of another type fails here, in the constructor, with an exception
     * rather than later.
     */
    val drawerContent: FrameLayout = root.findViewById(R.id.drawer_content)
    val appBar: AppBarLayout = root.findViewById(R.id.app_bar)
    val toolbarActionbar: HomeToolbar = root.findViewById(R.id.toolbar_actionbar)
    val saveSearchOnSearchHeader: SaveSearchView = root.findViewById(R.id.save_search_on_search_header)
    /**
     * The !! throws at construction if the include is missing from the layout.
     */
    val viewSearchFilter = IncludedBinding(root.findViewById<View>(R.id.view_search_filter)!!)
    val bottomNavigation: BottomNavigationView = root.findViewById(R.id.bottom_navigation)
    val floatingMyLikeFilterButtonContainer = FilterButtonBinding(root.findViewById<View>(R.id.floating_my_like_filter_button_container)!!)
    val tryListing: TryListingView = root.findViewById(R.id.try_listing)
    val reminder: CartFomoView = root.findViewById(R.id.reminder)
    val cardShapeNotification: CardShapeNotificationView = root.findViewById(R.id.card_shape_notification)

    /** An included layout's binding: its root. */
    class IncludedBinding(val root: View)

    class FilterButtonBinding(val root: View) {
        // The lookup is scoped to the container, so only the button inside that include is found.
        val filterButton: Button = root.findViewById(R.id.filter_button)
    }

    companion object {
        /**
         * Inflating without a parent means the root's layout_ attributes are not applied until the
         * view is attached.
         */
        fun inflate(inflater: LayoutInflater) = ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false) as DrawerLayout)
    }
}

/** The view of R.layout.view_price_drop_toast. */
class ViewPriceDropToastBinding private constructor(val root: TextView) {
    val message: TextView = root

    companion object {
        /**
         * The layout's root must itself be a TextView, or the cast fails.
         */
        fun inflate(inflater: LayoutInflater) = ViewPriceDropToastBinding(inflater.inflate(R.layout.view_price_drop_toast, null, false) as TextView)
    }
}
