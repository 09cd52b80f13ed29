/*
 * Provides a ConstraintLayout that inflates a recycler view and fills it with one template model
 * per TemplateItem, followed by a footer holding a clear button. Each call to setTemplates
 * rebuilds the models through withModels. It then runs the shared recycler setup and adds the
 * spacing decoration only if none is present yet.
 */
package com.lordemex.ramen.newllister

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.lordemex.ramen.R
import decoration.SpacingDecoration
import ui.RecyclerViewUtils

class ListingTemplateScrollView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    private val recyclerView: EpoxyRecyclerView get() = findViewById(R.id.recycler_view)

    init {
        View.inflate(context, R.layout.view_listing_templates, this)
    }

    fun setTemplates(
        items: List<TemplateItem>,
        templateSizeRes: Int,
        clickTemplateLister: (String, String) -> Unit,
        clickClearListener: () -> Unit
    ) = recyclerView.withModels {
        items.forEach {
            template {
                // The draft item ID serves as the Epoxy model ID, so it must be unique within
                // `items`.
                id(it.draftItem.draftItemId)
                info(it)
                size(templateSizeRes)
                onItemClicked(clickTemplateLister)
            }
        }
        footer {
            // The footer receives the number of templates as its span count.
            spanCount(items.size)
            size(templateSizeRes)
            onClearButtonClicked(clickClearListener)
        }
    }.also {
        RecyclerViewUtils.setup(recyclerView)
        // setTemplates can be called many times; this check stops decorations from stacking.
        // RecyclerViewUtils.setup still runs on every call.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingDecoration(
                    resources.getDimensionPixelSize(R.dimen.template_item_margin),
                    0,
                    resources.getDimensionPixelSize(R.dimen.sell_template_right_margin)
                )
            )
        }
    }
}
