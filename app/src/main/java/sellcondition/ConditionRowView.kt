/*
 * Epoxy generates a model from the @ModelView annotation and calls the two props. setCondition
 * keeps the condition and fills the name and check mark, and setListener wraps the listener so
 * that a tap passes the kept condition.
 */
package sellcondition

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCondition

/** The condition picker's row: the condition's name and its check; a tap hands the condition to the listener. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ConditionRowView(context: Context) : FrameLayout(context) {
    /**
     * Set only by setCondition; a tap before that would throw.
     */
    private lateinit var condition: ItemCondition

    init {
        View.inflate(context, R.layout.row_message_item, this)
    }

    @ModelProp fun setCondition(model: ConditionRowModel) {
        condition = model.condition
        findViewById<TextView>(R.id.name).text = model.condition.name
        findViewById<View>(R.id.check).visibility = if (model.selected) View.VISIBLE else View.GONE
    }

    @CallbackProp fun setListener(listener: ((ItemCondition) -> Unit)?) {
        // A null listener removes the click handler. Otherwise the condition is read at tap time,
        // so the prop order doesn't matter.
        setOnClickListener(listener?.let { { _: View -> it(condition) } })
    }
}
