/*
 * A compound view for the automatic price drop setting, made of a price input, an on/off switch, a
 * collapsible description panel and a price breakdown. Taps go to proxyToggleButton rather than to
 * the switch. Each tap emits an opt-in signal and then either asks for confirmation before turning
 * off or emits an enable request at once. This class changes the switch's checked state only in
 * setToggleValue, so callers listen to the enable signal and write the outcome back. The setters
 * that change the description or breakdown call refreshIfExpanded on the panel afterwards, and the
 * panel starts collapsed.
 */
package com.lordemex.ramen.sell.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.sell.viewmodel.AutoPriceDropConfigData
import com.lordemex.ramen.view.VerticallyResizingConstraintLayout
import com.lordemex.ramen.view.priceinput.PriceInputView
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit

class AutoPriceDropView : ConstraintLayout {

    @BindView(R.id.priceInput) lateinit var priceInput: PriceInputView
    @BindView(R.id.autoPromoteToggle) lateinit var autoPromoteToggle: Switch
    @BindView(R.id.proxyToggleButton) lateinit var proxyToggleButton: View
    @BindView(R.id.easyPromoteContent) lateinit var easyPromoteContent: VerticallyResizingConstraintLayout
    @BindView(R.id.easyPromoteDescription) lateinit var easyPromoteDescription: TextView
    @BindView(R.id.priceBreakdownView) lateinit var priceBreakdownView: PriceBreakdownView

    /**
     * Emits true when the user asks to turn the drop on, and false once they confirm turning it
     * off.
     */
    private val autoPromoteToggleEnabledSubject = PublishProcessor.create<Boolean>()
    /**
     * Emits, for each proxy tap, the state that tap asks for: true when the switch was off and
     * false when it was on, before any confirmation.
     */
    private val optInTapSubject = PublishProcessor.create<Boolean>()
    /**
     * Emits true only when the user confirms the off dialog.
     */
    private val optOutSubject = PublishProcessor.create<Boolean>()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_auto_price_drop, this, true)
        ButterKnife.bind(this)
        // Turning the toggle off asks for confirmation first
        proxyToggleButton.setOnClickListener {
            // This is sent before the branch below, so a tap on a switch that is on emits false
            // here even if the dialog is then cancelled.
            optInTapSubject.onNext(!autoPromoteToggle.isChecked)
            if (autoPromoteToggle.isChecked) promptDisable() else autoPromoteToggleEnabledSubject.onNext(true)
        }
        applySwitchTint()
        // Starts collapsed, so isEasyPromoteExpanded is false until the panel is expanded.
        easyPromoteContent.collapse()
    }

    /**
     * Repeats the setup of the constructor above, for creating the view in code without
     * attributes.
     */
    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_auto_price_drop, this, true)
        ButterKnife.bind(this)
        // Turning the toggle off asks for confirmation first
        proxyToggleButton.setOnClickListener {
            optInTapSubject.onNext(!autoPromoteToggle.isChecked)
            if (autoPromoteToggle.isChecked) promptDisable() else autoPromoteToggleEnabledSubject.onNext(true)
        }
        applySwitchTint()
        easyPromoteContent.collapse()
    }

    fun setAutoDropPriceValidity(isValid: Boolean) {
        // Valid prices show in black and invalid ones in the warning colour. The same colour goes
        // to the text, to a colour filter on the background and to the background's tint.
        val color = if (isValid) {
            ContextCompat.getColor(context, R.color.black)
        } else {
            ContextCompat.getColor(context, R.color.warning_alert)
        }
        // mutate() keeps the filter from reaching other views that share this background drawable.
        priceInput.background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        priceInput.setTextColor(color)
        DrawableCompat.setTint(priceInput.background, color)
    }

    private fun applySwitchTint() {
        // The minus sign marks the unchecked state. The first matching state set wins, so index 0
        // of each colour array is used when the switch is off and index 1 when it is on.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        val thumbColors = intArrayOf(ContextCompat.getColor(context, R.color.medium_grey), ContextCompat.getColor(context, R.color.colorPrimary))
        val trackColors = intArrayOf(ContextCompat.getColor(context, R.color.medium_grey), ContextCompat.getColor(context, R.color.colorPrimary))
        DrawableCompat.setTintList(DrawableCompat.wrap(autoPromoteToggle.thumbDrawable), ColorStateList(states, thumbColors))
        DrawableCompat.setTintList(DrawableCompat.wrap(autoPromoteToggle.trackDrawable), ColorStateList(states, trackColors))
    }

    fun setToggleValue(value: Boolean) {
        autoPromoteToggle.isChecked = value
    }

    fun isAutoPromoteOn() = autoPromoteToggle.isChecked

    fun isEasyPromoteExpanded() = easyPromoteContent.isExpanded()

    /**
     * hide() exposes the processor only as a Flowable, so callers cannot push values into it.
     */
    fun getOptInTapSignal(): Flowable<Boolean> = optInTapSubject.hide()

    fun getOptOutSignal(): Flowable<Boolean> = optOutSubject.hide()

    fun getPriceInputSignal() = priceInput.observeInputSignal()

    @JvmOverloads
    fun expandEasyPromote(duration: Long = 0) {
        if (duration == 0L) {
            easyPromoteContent.expand()
        } else {
            easyPromoteContent.animateExpand(duration)
        }
    }

    /**
     * Mirrors expandEasyPromote: 0 collapses at once, and any other value animates.
     */
    @JvmOverloads
    fun collapseEasyPromote(duration: Long = 0) {
        if (duration == 0L) {
            easyPromoteContent.collapse()
        } else {
            easyPromoteContent.animateCollapse(duration)
        }
    }

    fun setEasyPromoteContent(data: AutoPriceDropConfigData) {
        easyPromoteDescription.text = formatEasyPromoteDescription(data)
        // Called after the text changes, as each breakdown setter below does after its change.
        easyPromoteContent.refreshIfExpanded()
    }

    private fun formatEasyPromoteDescription(data: AutoPriceDropConfigData): String {
        // Builds three parts joined by single spaces: the delay after listing, the drop ratio and
        // the drop interval. Each day count both picks the plural form and fills the format
        // argument, so daysAfterListing 3 selects the form for 3 and inserts 3.
        val delay = resources.getQuantityString(R.plurals.easy_promote_description_after_listing, data.daysAfterListing, data.daysAfterListing)
        val dropPercentage = resources.getString(R.string.easy_promote_description_drop_ration, data.dropRatio)
        val dropInterval = resources.getQuantityString(R.plurals.easy_promote_description_drop_interval, data.dropIntervalDays, data.dropIntervalDays)
        return String.format("%s %s %s", delay, dropPercentage, dropInterval)
    }

    fun getAutoPromoteToggleEnabledSignal(): Flowable<Boolean> = autoPromoteToggleEnabledSubject.hide()

    fun getEasyPromoteHeightSignal() = easyPromoteContent.getHeightDeltaSignal()

    fun getPriceBreakdownChanges(): Observable<*> = priceBreakdownView.observeBreakdownChanges()

    fun getDebouncedSellPrice(): Flowable<Int> = priceInput.observeSellPriceChanged()
            .skip(1)
            .throttleWithTimeout(50, TimeUnit.MILLISECONDS)

    fun setMinimumPrice(price: Int) {
        priceInput.setPrice(price)
    }

    fun setShippingCostVisibility(show: Boolean) {
        // Each breakdown setter below forwards to priceBreakdownView and then calls
        // refreshIfExpanded on the panel.
        priceBreakdownView.setShippingCostVisibility(show)
        easyPromoteContent.refreshIfExpanded()
    }

    fun setShippingCost(shippingCost: Int) {
        priceBreakdownView.setShippingCost(shippingCost)
        easyPromoteContent.refreshIfExpanded()
    }

    fun setYouMake(youMake: Int) {
        priceBreakdownView.setYouMake(youMake)
        easyPromoteContent.refreshIfExpanded()
    }

    fun setShippingCostText(text: String, value: Int) {
        priceBreakdownView.setShippingCostText(text, value)
        easyPromoteContent.refreshIfExpanded()
    }

    fun setYouMakeText(text: String, value: Int) {
        priceBreakdownView.setYouMakeText(text, value)
        easyPromoteContent.refreshIfExpanded()
    }

    fun setSellingFeeVisibility(show: Boolean) {
        priceBreakdownView.setSellingFeeVisibility(show)
        easyPromoteContent.refreshIfExpanded()
    }

    private fun promptDisable() {
        // Only the positive button emits, sending false on the enable signal and then true on the
        // opt-out signal. The negative button emits nothing, so the switch stays as the caller
        // last set it.
        val dialog = AlertDialog.Builder(context)
        dialog.setMessage(resources.getString(R.string.disable_auto_price_drop_confirmation_message))
        dialog.setPositiveButton(R.string.disable_auto_price_drop_turn_off) { di: DialogInterface, _: Int ->
            autoPromoteToggleEnabledSubject.onNext(false)
            optOutSubject.onNext(true)
            // cancel() closes the dialog in both buttons.
            di.cancel()
        }
        dialog.setNegativeButton(R.string.disable_auto_price_drop_cancel) { di: DialogInterface, _: Int -> di.cancel() }
        dialog.create().show()
    }
}
