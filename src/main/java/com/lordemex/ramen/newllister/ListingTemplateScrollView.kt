package com.lordemex.ramen.newllister

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import decoration.SpacingDecoration
import com.lordemex.ramen.R.dimen as DimenRes
import com.lordemex.ramen.R.id as IdRes
import com.lordemex.ramen.R.layout as LayoutIds
import ui.RecyclerViewUtils

class ListingTemplateScrollView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    private val recyclerView: EpoxyRecyclerView get() = findViewById(IdRes.recycler_view)

    init {
        View.inflate(context, LayoutIds.view_listing_templates, this)
    }

    /**
     * Each call replaces the models with one template per item plus a trailing footer. The
     * footer's span count is items.size, so with three templates it spans 3.
     */
    fun setTemplates(
        items: List<TemplateItem>,
        templateSizeRes: Int,
        clickTemplateLister: (String, String) -> Unit,
        clickClearListener: () -> Unit
    ) = recyclerView.withModels {
        items.forEach {
            template {
                // Draft item ids act as model ids, so they must be unique in the list.
                id(it.draftItem.draftItemId)
                info(it)
                size(templateSizeRes)
                onItemClicked(clickTemplateLister)
            }
        }
        footer {
            spanCount(items.size)
            size(templateSizeRes)
            onClearButtonClicked(clickClearListener)
        }
    }.also {
        RecyclerViewUtils.setup(recyclerView)
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(
                SpacingDecoration(
                    resources.getDimensionPixelSize(DimenRes.template_item_margin),
                    0,
                    resources.getDimensionPixelSize(DimenRes.sell_template_right_margin)
                )
            )
        }
    }
}
