/*
 * Shows a free-entry price field for making an offer and reports the result through processors.
 * Typing drives setOfferButtonValidity, so the apply button is enabled only while the field is not
 * blank. The IME done action and the apply button both go through submitOfferPrice, which emits a
 * parsed whole number on observeApplyOffer. The backdrop, the cancel link and the IME back key
 * each hide the view and emit on observeCancelOffer, while chatContext decides whether the buyer
 * help and description stay visible.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import chatcontext.ChatContext
import com.jakewharton.rxbinding3.widget.textChanges
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.view.EditTextBackEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import rx.observePriceChanges
import ui.TouchFeedback
import viewext.clickStream
import com.lordemex.ramen.util.PriceFormatter

class OfferPriceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val disposables = CompositeDisposable()

    private val offerVisibilitySubject = PublishProcessor.create<Boolean>()
    private val applyOfferProcessor = PublishProcessor.create<Int>()
    private val cancelOfferProcessor = PublishProcessor.create<Boolean>()

    /**
     * Each of these getters looks the view up again on every access rather than caching it.
     */
    val priceEditText
        get() = findViewById<EditTextBackEvent>(R.id.offer_price)
    private val applyOfferButton
        get() = findViewById<TextView>(R.id.apply_offer_button)
    private val askingPrice
        get() = findViewById<TextView>(R.id.asking_price)
    private val youEarn
        get() = findViewById<TextView>(R.id.you_earn)
    private val priceExplanation
        get() = findViewById<TextView>(R.id.listing_price_explanation)
    private val offerDescription
        get() = findViewById<TextView>(R.id.offer_description)
    private val offerHelp
        get() = findViewById<View>(R.id.offer_help)
    private val offerErrorMessage
        get() = findViewById<View>(R.id.offer_error_message)
    private val offerErrorIcon
        get() = findViewById<ImageView>(R.id.offer_error_icon)

    /**
     * Only SELLER hides the explanation, description and help here. Setting BUYER afterwards does
     * not show them again, though the next text change shows the help and description again.
     */
    var chatContext: ChatContext = ChatContext.BUYER
        set(value) {
            field = value
            if (value == ChatContext.SELLER) {
                priceExplanation.visibility = View.GONE
                offerDescription.visibility = View.GONE
                offerHelp.visibility = View.GONE
            }
        }

    init {
        inflate(context, R.layout.offer_price_view, this)

        setOfferVisibility(false)

        priceEditText.run {
            setOnEditorActionListener { _, actionId, _ -> this@OfferPriceView.onEditorAction(actionId) }
            setOnEditTextImeBackListener { view, text -> onImeBack(view, text) }
            // RxBinding's textChanges emits the current text on subscribe, so the button starts
            // disabled while the field is empty.
            textChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { setOfferButtonValidity(!it.isBlank()) }
        }
        findViewById<View>(R.id.offer_dialog_backdrop).setOnClickListener { onCancelButtonClick(it) }
        findViewById<View>(R.id.offer_dialog_cancel_link).setOnClickListener { onCancelLinkClick(it) }
        applyOfferButton.apply {
            setOnClickListener { onApplyClick(it) }
            TouchFeedback.attach(this)
        }
    }

    /**
     * Hiding the keyboard needs the context to be a BaseActivity. With any other context, only the
     * visibility changes.
     */
    fun dismissOffer() {
        setOfferVisibility(false)
        (context as? BaseActivity)?.hideKeyboard(priceEditText)
    }

    fun observeApplyOffer(): Flowable<Int> {
        return applyOfferProcessor.hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // dispose is final, so the composite cannot be reused after the view detaches.
        disposables.dispose()
    }

    fun observeCancelOffer(): Flowable<Boolean> {
        return cancelOfferProcessor.hide()
    }

    fun observeOfferHelpClicks(): Flowable<Unit> = offerHelp.clickStream()

    fun observePriceInput(): Flowable<Int> {
        return priceEditText
                .observePriceChanges()
                .toFlowable(BackpressureStrategy.LATEST)
    }

    fun setCurrentItemPrice(price: Int) {
        askingPrice.text =
                String.format(resources.getString(R.string.asking_price),
                        PriceFormatter.format(price))
    }

    fun setEarning(price: Int) {
        youEarn.run {
            visibility = View.VISIBLE
            text = String.format(resources.getString(R.string.you_make_offer),
                    PriceFormatter.format(price))
        }
    }

    fun setNewOfferPrice(price: Int) {
        askingPrice.text =
                String.format(resources.getString(R.string.new_offer),
                        PriceFormatter.format(price))
    }

    /**
     * Showing also asks for the soft keyboard on the price field, again only when the context is a
     * BaseActivity.
     */
    fun showOffer() {
        setOfferVisibility(true)
        priceEditText.run {
            (context as? BaseActivity)?.showKeyboard(this)
        }
    }

    private fun onCancelButtonClick(view: View) {
        cancelOffer()
    }

    private fun onCancelLinkClick(view: View) {
        cancelOffer()
    }

    /**
     * Emits only whole numbers that fit in an Int. "150" sends 150, while a blank field, "12.50"
     * or a value above 2147483647 stops silently at the parse.
     */
    private fun submitOfferPrice() {
        val price = priceEditText.text ?: return
        if (price.isBlank()) return
        val inputPrice = try {
            priceEditText.text.toString().toInt()
        } catch (e: NumberFormatException) {
            return
        }
        applyOfferProcessor.onNext(inputPrice)
    }

    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onApplyRequested()
            return true
        }
        return false
    }

    /**
     * Unlike cancelOffer, this hides the view without asking the activity to hide the keyboard. It
     * also emits the cancel after hiding instead of before.
     */
    private fun onImeBack(editText: EditTextBackEvent, text: String) {
        setOfferVisibility(false)
        cancelOfferProcessor.onNext(true)
    }

    private fun onApplyClick(view: View) {
        onApplyRequested()
    }

    private fun onApplyRequested() {
        submitOfferPrice()
    }

    /**
     * Besides setting the button state, every call clears the error message and icon and resets
     * help and description visibility from chatContext. Contexts other than BUYER and SELLER leave
     * that visibility as it is.
     */
    private fun setOfferButtonValidity(valid: Boolean) {
        applyOfferButton.run {
            setBackgroundColor(if (valid) {
                ContextCompat.getColor(context, R.color.offer_button_enabled)
            } else {
                ContextCompat.getColor(context, R.color.offer_button_disabled)
            })
            text = if (valid) {
                resources.getString(R.string.make_offer)
            } else {
                resources.getString(R.string.name_your_price)
            }
            isEnabled = valid
        }
        offerErrorMessage.visibility = View.GONE
        offerErrorIcon.visibility = View.GONE
        when (chatContext) {
            ChatContext.BUYER -> {
                offerHelp.visibility = View.VISIBLE
                offerDescription.visibility = View.VISIBLE
            }
            ChatContext.SELLER -> {
                offerHelp.visibility = View.GONE
                offerDescription.visibility = View.GONE
            }
            else -> Unit
        }
    }

    private fun setOfferVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
        offerVisibilitySubject.onNext(visible)
    }

    /**
     * The cancel is emitted before dismissOffer, so subscribers see it while the view is still
     * visible.
     */
    private fun cancelOffer() {
        cancelOfferProcessor.onNext(true)
        dismissOffer()
    }
}
