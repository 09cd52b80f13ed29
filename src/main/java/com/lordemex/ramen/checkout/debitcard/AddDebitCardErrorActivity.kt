/*
 * Shows an error screen with three ways out, each of which records a tracking event before it
 * acts. Try again closes the screen, direct deposit opens the React scene "TransferRequest", and
 * contact us opens a web page whose URL comes from the config repository. In onCreate the two
 * buttons get their listeners, the contact text is styled and made clickable, and a screen view is
 * recorded last.
 */
package com.lordemex.ramen.checkout.debitcard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.react.ReactActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.web.WebActivity
import config.ConfigRepository
import com.lordemex.ramen.R
import org.koin.android.ext.android.inject
import gi.SpannableBuilder
import tracking.DeliveryOptionsFragment

class AddDebitCardErrorActivity : BaseActivity(layoutId = R.layout.activity_add_debit_card_error) {

    override val name: String = "AddDebitCardError"

    /**
     * Koin's inject() resolves these lazily, on first access, so they are first fetched inside
     * onCreate or a click handler.
     */
    private val tracker: Tracker by inject()
    private val urlProvider: ConfigRepository by inject()

    /**
     * Each helper runs a fresh findViewById lookup on every call instead of caching the view.
     */
    private fun findContactUsView() = findViewById<TextView>(R.id.contact_us)

    private fun findDirectDepositButton() = findViewById<Button>(R.id.direct_deposit)

    private fun findTryAgainButton() = findViewById<Button>(R.id.try_again)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindTryAgainClick()
        bindDirectDepositClick()
        setupViews()
        tracker.track(DeliveryOptionsFragment.ScreenView)
    }

    private fun setupViews() {
        setupContactUsText()
        bindContactUsClick()
    }

    private fun setupContactUsText() {
        // The label is built in two runs, each under its own TextAppearanceSpan style, and the
        // separating space sits inside the first run.
        val contactUsText = SpannableBuilder()
                .pushSpan(
                        TextAppearanceSpan(
                                this,
                                R.style.h2RegularTextAppearance
                        )
                )
                .append(resources.getString(R.string.need_help))
                .append(" ")
                .popSpan()
                .pushSpan(
                        TextAppearanceSpan(
                                this,
                                R.style.bodyLargeMediumTextAppearance
                        )
                )
                .append(resources.getString(R.string.contact_us))
                .build()

        findContactUsView().text = contactUsText
    }

    private fun bindContactUsClick() {
        findContactUsView().setOnClickListener { openHelpWebPage(it) }
    }

    private fun openHelpWebPage(v: View) {
        tracker.track(DeliveryOptionsFragment.ContactUsClick)
        // The help URL is looked up by key from ConfigRepository rather than hard-coded here.
        val helpPage = urlProvider.url("460")
        startActivity(WebActivity.createIntent(this, helpPage))
    }

    private fun bindDirectDepositClick() {
        findDirectDepositButton().setOnClickListener { openTransferRequest(it) }
    }

    private fun openTransferRequest(v: View) {
        tracker.track(DeliveryOptionsFragment.DirectDepositClick)
        startActivity(ReactActivity.createSceneIntent(this, "TransferRequest", null))
    }

    private fun bindTryAgainClick() {
        findTryAgainButton().setOnClickListener { closeOnTryAgain(it) }
    }

    private fun closeOnTryAgain(v: View) {
        tracker.track(DeliveryOptionsFragment.TryAgainClick)
        // finish() closes only this activity, so the user lands back on whatever screen started
        // it.
        finish()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, AddDebitCardErrorActivity::class.java)
    }
}
