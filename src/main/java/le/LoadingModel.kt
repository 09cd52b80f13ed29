package le

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The spinner row at the end of a list while its next page loads. */
class LoadingModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.view_loading_row
}
