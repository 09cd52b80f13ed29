/*
 * An Epoxy row view for one warranty plan. It inflates its layout once in init, shows the item's
 * name and the plan's vendor and message, and keeps the plan's purchase URL. The purchase button
 * reads purchaseUrl and listener only when it is tapped, so setting either prop after init still
 * takes effect.
 */
package models

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.WarrantyPlan as Plan

/** One warranty plan offered for the item bought: its vendor and message, and a button to its purchase page. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class WarrantyPlan(context: Context) : ConstraintLayout(context) {
    /**
     * This is empty until setWarrantyPlan runs, so a tap before then passes the empty string to
     * the listener.
     */
    private var purchaseUrl = ""
    private var listener: ((String) -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_warranty_plan, this)
        findViewById<View>(R.id.warranty_plan_purchase).setOnClickListener { listener?.invoke(purchaseUrl) }
    }

    @ModelProp
    fun setItem(item: Item) {
        findViewById<TextView>(R.id.warranty_plan_item).text = item.name
    }

    @ModelProp
    fun setWarrantyPlan(plan: Plan) {
        purchaseUrl = plan.purchaseUrl
        findViewById<TextView>(R.id.warranty_plan_vendor).text = plan.vendor.name
        findViewById<TextView>(R.id.warranty_plan_message).text = plan.message
    }

    /**
     * DoNotHash leaves the lambda out of the model's equals and hashCode, so a new listener
     * instance alone does not rebind the row.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnPurchaseButtonClickedListener(listener: (String) -> Unit) {
        this.listener = listener
    }
}
