package le

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The for-you list's first row: an empty space above the pages. */
class ForYouEmptyModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.view_for_you_empty
}
