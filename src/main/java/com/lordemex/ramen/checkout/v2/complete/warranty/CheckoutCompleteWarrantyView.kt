/*
 * A ConstraintLayout that inflates the warranty layout into itself and fills it from a
 * CheckoutComplete.Footer.Warranty model. It shows the item name and image, the protection plan
 * message and vendor icon, and wires the purchase button click. The child views are looked up by
 * id on each access, so they resolve only after init has inflated the layout. bind can be called
 * again on the same view: each call overwrites the text, loads the images again through Glide and
 * replaces the button's click listener.
 */
package com.lordemex.ramen.checkout.v2.complete.warranty

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.lordemex.ramen.checkout.v2.complete.CheckoutComplete

class CheckoutCompleteWarrantyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each read calls findViewById again instead of keeping a reference, so every setter does a
     * fresh lookup.
     */
    private val itemImage: ImageView
        get() = findViewById(R.id.item_image)

    private val itemName: TextView
        get() = findViewById(R.id.item_name)

    private val purchaseButton: TextView
        get() = findViewById(R.id.continue_to_purchase_button)

    private val protectionPlanMessage: TextView
        get() = findViewById(R.id.protection_plan)

    private val vendorIcon: ImageView
        get() = findViewById(R.id.vendor_icon)

    init {
        // Attaches the inflated layout to this view itself, so the R.id lookups above resolve
        // here.
        View.inflate(context, R.layout.checkout_complete_warranty, this)
    }

    /**
     * The clicked view is received but not used; only the callback runs.
     */
    private fun invokeCallback(callback: () -> Unit, view: View) {
        callback.invoke()
    }

    private fun setItemName(text: CharSequence) {
        itemName.text = text
    }

    private fun setItemImage(url: String) {
        // Glide.with(context) ties the request to this view's context, and the image is set into
        // itemImage asynchronously, after bind returns.
        Glide.with(context).load(url).into(itemImage)
    }

    private fun setProtectionPlanMessage(text: CharSequence) {
        protectionPlanMessage.text = text
    }

    private fun setOnPurchaseButtonClicked(callback: () -> Unit) {
        // setOnClickListener replaces any earlier listener, so after several bind calls only the
        // latest purchase callback fires.
        purchaseButton.setOnClickListener { view -> invokeCallback(callback, view) }
    }

    private fun setVendorImage(url: String) {
        Glide.with(context).load(url).into(vendorIcon)
    }

    /**
     * The only public entry point, and the only caller of the private setters.
     */
    fun bind(warrantyViewModel: CheckoutComplete.Footer.Warranty) {
        warrantyViewModel.item.let {
            setItemName(it.name)
            setItemImage(it.image)
        }
        warrantyViewModel.protectionPlan.also {
            setProtectionPlanMessage(it.message)
            setVendorImage(it.vendorIcon)
        }

        setOnPurchaseButtonClicked(warrantyViewModel.purchase.listener)
    }
}
