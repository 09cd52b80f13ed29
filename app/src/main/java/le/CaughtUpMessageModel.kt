package le

import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.epoxy.model.CaughtUpMessageListener
import com.lordemex.ramen.view.CaughtUpMessageView

/** The for-you list's caught-up message; a tap on it hands on to the listener's retry. */
class CaughtUpMessageModel : EpoxyModel<CaughtUpMessageView>() {
    private var listener: CaughtUpMessageListener? = null

    fun listener(listener: CaughtUpMessageListener?) = apply { this.listener = listener }

    override fun id(key: CharSequence?): CaughtUpMessageModel = apply { super.id(key) }

    override fun getDefaultLayout() = R.layout.view_caught_up_message_row

    override fun bind(view: CaughtUpMessageView) = view.setOnClickListener { listener?.onRetryClicked() }
}
