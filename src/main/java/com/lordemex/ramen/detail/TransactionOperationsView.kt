/*
 * Shows a bar of item operations (edit, order status, promote) with an offer-to-likers guide and a
 * countdown to when that offer expires. Callers switch each part on or off through the setters.
 * The three button setters also recompute whether the whole bar is shown, so it collapses to GONE
 * once none of them is visible. Taps are read from separate tap-area views and handed out as
 * RxBinding Observables. The child getters look views up by id on each access, which works only
 * after the layout is inflated in init.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import com.lordemex.ramen.R
import java.util.Calendar

class TransactionOperationsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_transaction_operations, this)
        // Tapping either the guide or its arrow hides both of them.
        guideOfferToLiker.setOnClickListener(this::onGuideOfferToLikerClicked)
        guideOfferToLikerArrow.setOnClickListener(this::onGuideOfferToLikerArrowClicked)
    }

    private val editButton: View
        get() = findViewById(R.id.edit_button)

    private val editButtonTapArea: View
        get() = findViewById(R.id.edit_button_tap_area)

    private val guideOfferToLiker: View
        get() = findViewById(R.id.guide_offer_to_liker)

    private val guideOfferToLikerArrow: View
        get() = findViewById(R.id.guide_offer_to_liker_arrow)

    private val offerToLikersExpirationDate: TextView
        get() = findViewById(R.id.offer_to_likers_expired_date)

    private val offerToLikersExpirationInfo: LinearLayout
        get() = findViewById(R.id.offer_to_likers_expiration_info)

    private val orderStatusButton : View
        get() = findViewById(R.id.view_order_status)

    private val orderStatusButtonTapArea: View
        get() = findViewById(R.id.view_order_status_tap_area)

    private val promoteButton : View
        get() = findViewById(R.id.promote_button)

    private val promoteButtonTapArea: View
        get() = findViewById(R.id.promote_button_tap_area)

    private fun onGuideOfferToLikerClicked(view: View) {
        hideOfferToLikerGuide()
    }

    private fun onGuideOfferToLikerArrowClicked(view: View) {
        hideOfferToLikerGuide()
    }

    private fun hideOfferToLikerGuide() {
        setOfferToLikerGuideVisibility(false)
    }

    // Hides the whole view when none of the operation buttons is visible
    private fun updateVisibility() {
        // Only the three buttons count here. The guide and the expiration info do not keep the bar
        // visible on their own.
        val isVisible = editButton.visibility == View.VISIBLE ||
                orderStatusButton.visibility == View.VISIBLE ||
                promoteButton.visibility == View.VISIBLE
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setEditButtonVisibility(visible: Boolean) {
        editButton.visibility = if (visible) View.VISIBLE else View.GONE
        updateVisibility()
    }

    fun setOfferToLikerExpirationTime(timeInSec: Long) {
        // timeInSec is an absolute time in epoch seconds. The current time is also brought to
        // seconds, so the difference is the seconds left, and it is negative once that time has
        // passed.
        val remainingTime = timeInSec - Calendar.getInstance().timeInMillis / 1000
        // Rounds up to whole hours, so 3599 s left shows 1 hour and 5400 s shows 2.
        val remainingHours = (remainingTime + 60 * 60 - 1) / 60 / 60
        offerToLikersExpirationInfo.visibility =
                if (remainingTime > 0) View.VISIBLE else View.GONE
        // With time left, the guide is hidden so only the countdown shows. At zero or below, the
        // info row is hidden and its old text is left as it is.
        if (remainingTime > 0) {
            setOfferToLikerGuideVisibility(false)
            // For example, 7200 s left puts 2 into the expiration string.
            offerToLikersExpirationDate.text =
                String.format(
                    resources.getString(R.string.offer_to_likers_expiration), remainingHours
                )
        }
    }

    fun setOfferToLikerGuideVisibility(visible: Boolean) {
        guideOfferToLiker.visibility = if (visible) View.VISIBLE else View.GONE
        guideOfferToLikerArrow.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOrderStatusButtonVisibility(visible: Boolean) {
        orderStatusButton.visibility = if (visible) View.VISIBLE else View.GONE
        updateVisibility()
    }

    fun setPromotability(isOwnItem: Boolean) {
        promoteButton.visibility = if (isOwnItem) View.VISIBLE else View.GONE
        updateVisibility()
    }
    /**
     * Each subscription sets the tap area's click listener, so a later subscriber replaces an
     * earlier one.
     */
    fun observeEditTapped(): Observable<Unit> = editButtonTapArea.clicks()

    fun observePromoteTapped(): Observable<Unit> = promoteButtonTapArea.clicks()

    /** The offer-to-likers guide leads to the offer. */
    fun observeOfferToLikersTapped(): Observable<Unit> = offerToLikersExpirationInfo.clicks()

    companion object {
        /** The room, in dp, that the screen's content leaves free below it for this bar. */
        fun defaultHeight() = 96f
    }
}
