/*
 * A hand-written view binding. inflate creates the layout's root, and the private constructor
 * looks up five child views by id once, exposing them as Java fields.
 */
package wd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.styleguide.sectiontitle.SectionTitle

/** The views of layout feature_banner: a titled horizontal list (HorizontalListView). */
class FeatureBannerBinding private constructor(val root: View) {
    @JvmField val titleView: SectionTitle = root.findViewById(R.id.title_view)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val bottomDivider: View = root.findViewById(R.id.bottom_divider)
    @JvmField val spaceTop: View = root.findViewById(R.id.space_top)
    @JvmField val spaceBottom: View = root.findViewById(R.id.space_bottom)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeatureBannerBinding {
            // Always inflates the layout unattached, then adds the root itself only when attaching
            // is asked for and a parent is given. A null parent with attachToParent true just
            // returns the unattached view.
            val root = inflater.inflate(R.layout.feature_banner, parent, false)
            if (attachToParent) parent?.addView(root)
            return FeatureBannerBinding(root)
        }
    }
}
