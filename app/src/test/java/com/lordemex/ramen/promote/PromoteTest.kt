package com.lordemex.ramen.promote

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordemex.ramen.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PromoteTest {
    /** The confirmation of a price drop to likers shows the costs as deductions and hands on the offer price. */
    @Test
    fun confirmationShowsCostsAndSendsOffer() {
        val sent = mutableListOf<Int>()
        val host = Robolectric.buildActivity(Host::class.java).setup().get().also { it.sent = sent }
        PrivatePromoteConfirmationDialog.newInstance(7, null, 38, 45, "m1", 50, 3)
            .show(host.supportFragmentManager, "confirm")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("-$7", dialog.findViewById<TextView>(R.id.shipping_fee).text.toString())
        assertEquals("$0", dialog.findViewById<TextView>(R.id.selling_fee).text.toString())
        assertEquals("+$38", dialog.findViewById<TextView>(R.id.profit).text.toString())
        dialog.findViewById<TextView>(R.id.send_offer_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(45), sent)
    }

    class Host : FragmentActivity(), PrivatePromoteConfirmationDialog.PrivatePromoteConfirmationListener {
        var sent: MutableList<Int> = mutableListOf()
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
        override fun onOfferSent(offerPrice: Int) { sent += offerPrice }
        override fun onDialogDismissed() {}
    }
}
