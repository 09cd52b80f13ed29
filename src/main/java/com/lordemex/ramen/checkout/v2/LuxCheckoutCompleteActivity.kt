/*
 * Shows a completion screen whose subtitle comes from a string intent extra and offers two exits:
 * close, or leave and open the sell flow. Both the screen view and the sell tap are reported to an
 * injected tracker under "service_checkout". Callers should build the intent with createIntent so
 * the extra key matches.
 */
package com.lordemex.ramen.checkout.v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.service.tracking.Tracker
import org.koin.android.ext.android.inject

class LuxCheckoutCompleteActivity : BaseActivity() {

    override val name: String = "CheckoutCompleteActivity"

    /**
     * Read once on first access; a missing extra leaves the subtitle empty instead of failing.
     */
    private val message by lazy {
        intent.getStringExtra(EXTRA_MESSAGE) ?: ""
    }

    /**
     * Each access calls findViewById, so these getters only work after setContentView.
     */
    private val closeButton: View
        get() = findViewById(R.id.close)

    private val sellAnotherItemButton: View
        get() = findViewById(R.id.sell_another_item_button)

    private val subtitle: TextView
        get() = findViewById(R.id.subtitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lux_checkout_complete)

        closeButton.setOnClickListener {
            finish()
        }

        sellAnotherItemButton.setOnClickListener {
            // The screen finishes before the sell flow starts, so going back from selling does not
            // return here.
            finish()
            startActivity(SellActivity.createIntent(this))
            tracker.trackSellTap("service_checkout")
        }

        subtitle.setText(message)

        tracker.trackSellView("service_checkout")
    }

    companion object {

        private const val EXTRA_MESSAGE = "MESSAGE"

        fun createIntent(context: Context, message: String): Intent = Intent(context, LuxCheckoutCompleteActivity::class.java)
            .putExtra(EXTRA_MESSAGE, message)
    }

    /**
     * Koin resolves the tracker lazily on first use, which is in onCreate.
     */
    private val tracker: Tracker by inject()
}
