/*
 * Shows one reminder card in a LinearLayout, with a title, description and image chosen by
 * ReminderType, plus a page counter. A caller sets the ReminderEvent, then the type and page; a
 * tap on manage_listing calls onViewAll on that event.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.ramen.R
import com.lordemex.ramen.home.ReminderEvent
import com.lordemex.ramen.home.ReminderType

class ManageListingView : LinearLayout {

    @BindView(R.id.image)
    lateinit var image: ImageView

    @BindView(R.id.title)
    lateinit var title: TextView

    @BindView(R.id.description)
    lateinit var description: TextView

    @BindView(R.id.page_number)
    lateinit var pageNumber: TextView

    /**
     * Must be set through setReminderEvent before any tap, or the click handler throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var reminderEvent: ReminderEvent

    /**
     * Only the XML constructor exists, so the view is made by layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_manage_listing, this)
        ButterKnife.bind(this)
    }

    fun setReminderEvent(reminderEvent: ReminderEvent) {
        this.reminderEvent = reminderEvent
    }

    @OnClick(R.id.manage_listing)
    fun onManageListing() {
        reminderEvent.onViewAll()
    }

    fun updatePageNumber(index: Int, total: Int) {
        val template = resources.getString(R.string.reminder_of)
        // The index counts from zero: index 0 with total 3 fills the template with 1 and 3.
        val message = String.format(template, index + 1, total)
        pageNumber.text = message
    }

    /**
     * Types without a branch leave the title, description and image as they were, so a reused view
     * keeps its previous content.
     */
    fun setType(type: ReminderType) {
        when (type) {
            ReminderType.PROMOTE -> {
                title.text = resources.getText(R.string.promote_title)
                description.text = resources.getText(R.string.promote_description)
                image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_listing_promote_complete))
            }
            ReminderType.OLD_LISTING -> {
                title.text = resources.getText(R.string.got_more_listing)
                description.text = resources.getText(R.string.listing_manage)
                image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_listing_update))
            }
            else -> {
            }
        }
    }
}
