/*
 * A ConstraintLayout that inflates a warranty promotion layout, lists warranty plans for one item
 * in a vertical Epoxy list, and passes button clicks to callbacks set by the caller. Callers hand
 * over the item and its plans through bindItemAndPlans, which stores both and rebuilds the list.
 * updatePlanList draws nothing until both are non-null.
 */
package com.lordemex.ramen.warranty

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordemex.ramen.R
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.WarrantyPlan
import models.WarrantyPlanModel_

class PostPurchaseWarrantyPromotionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    var onContinueShoppingButtonClicked: (() -> Unit)? = null
    var onPurchaseButtonClickedListener: ((url: String) -> Unit)? = null

    /**
     * The getter runs findViewById on every access, so it only finds the view once the layout has
     * been inflated in init.
     */
    private val continueShoppingButton: TextView
        get() = findViewById(R.id.continue_shopping)
    private val warrantyPlansList: EpoxyRecyclerView
        get() = findViewById(R.id.warranty_plans)

    var item: Item? = null
    var warrantyPlans: List<WarrantyPlan>? = null

    init {
        // This must come before the next two lines, because both getters look up children of this
        // inflated layout.
        View.inflate(context, R.layout.view_post_purchase_warranty, this)
        continueShoppingButton.setOnClickListener { onContinueShoppingClick(this) }
        warrantyPlansList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun onContinueShoppingClick(view: View) {
        onContinueShoppingButtonClicked?.invoke()
    }

    fun bindItemAndPlans(item: Item, warrantyPlans: List<WarrantyPlan>) {
        this.item = item
        this.warrantyPlans = warrantyPlans
        updatePlanList()
    }

    fun updatePlanList() {
        val item = item ?: return
        val plans = warrantyPlans ?: return
        warrantyPlansList.withModels {
            plans.forEachIndexed { index, plan ->
                WarrantyPlanModel_()
                    .id(index)
                    .item(item)
                    .warrantyPlan(plan)
                    .onPurchaseButtonClickedListener { url ->
                        onPurchaseButtonClickedListener?.invoke(url)
                    }
                    .addTo(this)
            }
        }
    }
}
