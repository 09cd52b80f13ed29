package pf

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The message shown in place of a profile's items when it has none. */
class NoItemsModel : EpoxyModel<TextView>() {
    private var messageRes: Int = 0

    fun messageRes(messageRes: Int) = apply { this.messageRes = messageRes }

    override fun getDefaultLayout() = R.layout.view_public_profile_no_items

    override fun bind(view: TextView) = view.setText(messageRes)
}
