package le

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The home timeline's placeholder row while it has no contents yet (nothing loaded). */
class EmptyModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.model_home_empty
}
