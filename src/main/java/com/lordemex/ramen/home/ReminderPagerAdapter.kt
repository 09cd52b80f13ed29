package com.lordemex.ramen.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lordemex.ramen.R
import com.lordemex.ramen.view.ManageListingView
import com.lordemex.ramen.view.SellerPromoteModalView
import com.lordemex.ramen.view.SellerReminderView

/**
 * The seller reminder's pages (SellerReminderFragment's pager): the promote reminder's intro when
 * [intro], one page per item, then the page that leads to all listings; each hands its taps to [event].
 */
abstract class ReminderPagerAdapter(
    private val context: Context?,
    private val items: List<ReminderModalDisplayModel>,
    private val type: ReminderType,
    private val event: ReminderEvent,
    private val intro: Boolean
) : PagerAdapter() {
    private val first = if (intro) 1 else 0

    override fun getCount() = first + items.size + 1

    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context ?: container.context)
        val page: View = when {
            position < first -> (inflater.inflate(R.layout.page_seller_promote_modal, container, false) as SellerPromoteModalView)
                .apply { setReminderEvent(event); updatePageNumber(position, count) }
            position - first < items.size -> (inflater.inflate(R.layout.page_seller_reminder, container, false) as SellerReminderView)
                .apply { setReminderEvent(event); bind(items[position - first], type); showPageInfo(position, count) }
            else -> (inflater.inflate(R.layout.page_manage_listing, container, false) as ManageListingView)
                .apply { setReminderEvent(event); setType(type); updatePageNumber(position, count) }
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
}

/** The old listings' reminder: each item asks whether it is still for sale. */
class OldListingAdapter(context: Context?, items: List<ReminderModalDisplayModel>, type: ReminderType, event: ReminderEvent) :
    ReminderPagerAdapter(context, items, type, event, intro = false)

/** The promote reminder: its intro, then each item to promote. */
class PromoteAdapter(context: Context?, items: List<ReminderModalDisplayModel>, type: ReminderType, event: ReminderEvent) :
    ReminderPagerAdapter(context, items, type, event, intro = true)
