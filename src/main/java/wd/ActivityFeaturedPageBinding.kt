package wd

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lordemex.ramen.R

/** The views of R.layout.activity_featured_page (FeaturedPageActivity), as view binding names them. */
class ActivityFeaturedPageBinding private constructor(val root: View) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityFeaturedPageBinding(inflater.inflate(R.layout.activity_featured_page, null, false))
    }
}
