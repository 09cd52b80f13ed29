/*
 * Wraps one PostPurchaseWarrantyPromotionView in a frame so Epoxy can treat it as a model view.
 * The item and the plans are each stored on the inner view and followed by updatePlanList. The two
 * callbacks are forwarded to the inner view's purchase and continue-shopping listeners.
 */
package warranty

import android.content.Context
import android.widget.FrameLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.WarrantyPlan
import com.lordemex.ramen.warranty.PostPurchaseWarrantyPromotionView

/** The warranty promotion as a list row: the app's PostPurchaseWarrantyPromotionView, shown once item and plans are set. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class WarrantyPromotion(context: Context) : FrameLayout(context) {
    private val view = PostPurchaseWarrantyPromotionView(context).also { addView(it) }

    @ModelProp
    fun setItem(item: Item) {
        view.item = item
        view.updatePlanList()
    }

    @ModelProp
    fun setWarrantyPlan(plans: List<WarrantyPlan>) {
        view.warrantyPlans = plans
        view.updatePlanList()
    }

    /**
     * DoNotHash leaves the lambda out of the model's equality, so a new listener instance on its
     * own doesn't make the row rebind.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnPurchaseClicked(listener: (String) -> Unit) {
        view.onPurchaseButtonClickedListener = listener
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnCloseClicked(listener: () -> Unit) {
        view.onContinueShoppingButtonClicked = listener
    }
}
