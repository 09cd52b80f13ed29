package pd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.lordemex.ramen.data.api.proto.Coupon

/**
 * Opens the coupon list (CouponActivity's React scene "Coupons") with the item's coupons as props,
 * and hands back the coupon picked. The screen is named by class name: it belongs to the checkout
 * screens that enter the build together.
 */
class CouponSelectionContract : ActivityResultContract<Bundle, Coupon?>() {
    override fun createIntent(context: Context, input: Bundle): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.checkout.CouponActivity")
            .putExtra("scene", "Coupons").putExtra("data", input).putExtra("login_required", false)

    override fun parseResult(resultCode: Int, intent: Intent?): Coupon? =
        if (resultCode == Activity.RESULT_OK) intent?.extras?.get("coupon") as? Coupon else null
}
