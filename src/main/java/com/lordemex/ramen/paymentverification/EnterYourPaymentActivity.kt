/*
 * Asks the user to add a payment method, showing a subtitle that links to a help article and a
 * button that opens the card entry screen. The caller builds the launch intent with newIntent,
 * whose two extras choose the button wording and the flag echoed back in the result. The card
 * button, or the positive choice in the dialog raised by the header button, starts
 * CreditCardActivity for a result. When that reports CreditCardActivity.resultCode, this screen
 * returns its own resultCode and finishes; any other result leaves it open.
 */
package com.lordemex.ramen.paymentverification

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.CreditCardActivity
import com.lordemex.ramen.web.WebActivity
import gi.SpannableBuilder
import config.ConfigRepository
import org.koin.android.ext.android.getKoin

class EnterYourPaymentActivity : BaseActivity() {
    private val screenName: String = "enter_your_payment"

    private val configRepository: ConfigRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(ConfigRepository::class, null, null)
    }

    /**
     * Read lazily from the launch intent on first use and false when the extra is absent; it is
     * only passed back to the caller in the result.
     */
    private val isSellUpdate by lazy { intent.getBooleanExtra(EXTRA_IS_SELL_UPDATE, false) }

    /**
     * Overwritten in onCreate from an extra that also defaults to true, so a caller that omits the
     * extra gets the card-or-PayPal wording.
     */
    private var shouldShowPaypal: Boolean = true

    companion object {
        private const val EXTRA_SHOULD_SHOW_PAYPAL = "should_show_paypal"
        private const val EXTRA_IS_SELL_UPDATE = "is_sell_update"

        /**
         * Both codes come from BaseActivity.nextRequestCode once, when the companion object is
         * initialized; callers compare against resultCode to detect a completed card entry.
         */
        @JvmField
        val requestCode = BaseActivity.nextRequestCode()

        @JvmField
        val resultCode = BaseActivity.nextRequestCode()

        @JvmStatic
        fun newIntent(context: Context, shouldShowPaypal: Boolean, isSellUpdate: Boolean): Intent {
            return Intent(context, EnterYourPaymentActivity::class.java).also {
                it.putExtra(EXTRA_SHOULD_SHOW_PAYPAL, shouldShowPaypal)
                it.putExtra(EXTRA_IS_SELL_UPDATE, isSellUpdate)
            }
        }
    }

    override val name: String get() {
        return screenName
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back, so the user must pick
     * a button; each button records its own tracker event before acting.
     */
    private fun showCancelDialog() {
        tracker.trackCancelDialog()

        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(R.string.cancel_sell_dialog_message)
            .setPositiveButton(R.string.cancel_sell_yes, ::onPositiveClicked)
            .setNegativeButton(R.string.cancel_sell_no, ::onNegativeClicked)
            .show()
    }

    private fun onPositiveClicked(di: DialogInterface, position: Int) {
        tracker.trackCancelConfirmed()
        openCreditCardScreen()
    }

    private fun onNegativeClicked(di: DialogInterface, position: Int) {
        tracker.trackCancelDismissed()
        onBackPressed()
    }

    /**
     * The returned intent carries the same isSellUpdate value the caller supplied, so the caller
     * can tell which flow finished.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == CreditCardActivity.resultCode) {
            val resultIntent = Intent().also {
                it.putExtra(EXTRA_IS_SELL_UPDATE, isSellUpdate)
            }
            setResult(EnterYourPaymentActivity.resultCode, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shouldShowPaypal = intent.getBooleanExtra(EXTRA_SHOULD_SHOW_PAYPAL, true)

        setContentView(R.layout.activity_enter_your_payment)

        val bodyPart1 = getString(R.string.enter_your_payment_subtitle_part_one)
        val coloredPart = SpannableBuilder()
            .body(bodyPart1)
            .style(ForegroundColorSpan(getColor(R.color.link)))
        // Help center article about payment on listing
        val helpLinkText = configRepository.getHelpCenterUrl("91")
        // Both the color and the link style end after the link text
        val linkedPart = coloredPart
            .style(createHelpLinkSpan(helpLinkText))
            .body(" ${getString(R.string.enter_your_payment_subtitle_link)} ")
            .clearStyles()
            .clearStyles()
        val bodyPart2 = getString(R.string.enter_your_payment_subtitle_part_two)
        val body = linkedPart.body(bodyPart2).build()

        subtitleView.text = body
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // help link would not open.
        subtitleView.movementMethod = LinkMovementMethod.getInstance()

        // The label names PayPal only when the caller allowed it.
        val addCardText = if (shouldShowPaypal) R.string.enter_your_payment_add_card_or_paypal else R.string.enter_your_payment_add_card
        addCardView.text = resources.getString(addCardText)

        findViewById<View>(R.id.card_button).setOnClickListener(::onAddCardClicked)
        findViewById<View>(R.id.header_button).setOnClickListener(::onBackClicked)
    }

    /**
     * These getters call findViewById on every access, so they work only after setContentView in
     * onCreate.
     */
    private val addCardView: TextView
        get() = findViewById(R.id.enter_your_payment_add_card)
    private val subtitleView: TextView
        get() = findViewById(R.id.enter_your_payment_subtitle)

    /**
     * Tapping opens the help URL in WebActivity; updateDrawState skips the default link styling,
     * so the link is drawn without an underline and keeps the color applied by the
     * ForegroundColorSpan.
     */
    private fun createHelpLinkSpan(url: String) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            startActivity(WebActivity.createIntent(this@EnterYourPaymentActivity, url))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    private fun onAddCardClicked(v: View) {
        onAddCard()
    }

    private fun onBackClicked(v: View) {
        showCancelDialog()
    }

    /**
     * The tracker event is recorded before the card screen starts, so it is logged even if the
     * user backs out of card entry.
     */
    private fun onAddCard() {
        tracker.trackAddCard()
        openCreditCardScreen()
    }

    private fun openCreditCardScreen() {
        startActivityForResult(CreditCardActivity.newIntent(this, null), CreditCardActivity.resultCode)
    }
}
