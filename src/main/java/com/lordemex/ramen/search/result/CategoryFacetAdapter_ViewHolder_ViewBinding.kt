/*
 * Assigns the ViewHolder's four lateinit view fields by looking up their ids in the row's view, as
 * a ButterKnife Unbinder. unbind drops the reference to the target.
 */
package com.lordemex.ramen.search.result

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.lordemex.ramen.R

// ButterKnife finds this binding by the nested class name, so the name keeps the '$'
class `CategoryFacetAdapter$ViewHolder_ViewBinding`(target: CategoryFacetAdapter.ViewHolder, source: View) : Unbinder {
    private var target: CategoryFacetAdapter.ViewHolder? = target

    init {
        // When a view is missing or of the wrong type, findRequiredViewAsType throws, and the
        // quoted field name appears in its message.
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LinearLayout::class.java)
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView::class.java)
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView::class.java)
        target.seeAll = Utils.findRequiredViewAsType(source, R.id.see_all, "field 'seeAll'", TextView::class.java)
    }

    override fun unbind() {
        // Only the reference is cleared, so the ViewHolder's fields keep pointing at their views.
        target = null
    }
}
