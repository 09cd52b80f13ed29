package com.lordemex.ramen.checkout.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.lordemex.ramen.data.api.proto.DeliverAddress

/**
 * Opens the address screen (SelectAddressActivity's React scene "Address") to pick a saved address
 * or enter a new one, and hands back the shipping address chosen. The screen is named by class name:
 * it belongs to the checkout screens that enter the build together.
 */
class DeliveryAddressContract : ActivityResultContract<DeliveryAddressContract.PageType, DeliverAddress?>() {
    enum class PageType { SELECT_ADDRESS, NEW_ADDRESS }

    override fun createIntent(context: Context, input: PageType): Intent =
        Intent().setClassName(context, "com.lordemex.ramen.checkout.SelectAddressActivity")
            .putExtra("scene", "Address").putExtra("data", Bundle().apply { putString("page", input.name) })
            .putExtra("login_required", true)

    override fun parseResult(resultCode: Int, intent: Intent?): DeliverAddress? =
        if (resultCode == Activity.RESULT_OK) intent?.extras?.get("shippingAddress") as? DeliverAddress else null
}
