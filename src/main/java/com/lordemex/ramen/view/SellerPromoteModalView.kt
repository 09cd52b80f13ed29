/*
 * Modal page that asks a seller to promote, showing a page counter and sending a tap on
 * manage_listing to ReminderEvent.onGetStarted.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.ramen.R
import com.lordemex.ramen.home.ReminderEvent

class SellerPromoteModalView : LinearLayout {

    @BindView(R.id.page_number)
    lateinit var pageNumber: TextView

    /**
     * setReminderEvent must run before a tap, or reading this lateinit field throws.
     */
    private lateinit var reminderEvent: ReminderEvent

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.view_seller_promote_modal, this)
        ButterKnife.bind(this)
    }

    fun setReminderEvent(reminderEvent: ReminderEvent) {
        this.reminderEvent = reminderEvent
    }

    /**
     * The same view id as in ManageListingView calls onGetStarted here rather than onViewAll.
     */
    @OnClick(R.id.manage_listing)
    fun tryPromote() {
        reminderEvent.onGetStarted()
    }

    fun updatePageNumber(index: Int, total: Int) {
        val template = resources.getString(R.string.reminder_of)
        // Index is zero-based: index 1 of total 2 shows the template filled with 2 and 2.
        val message = String.format(template, index + 1, total)
        pageNumber.text = message
    }
}
