/*
 * Inflates the post-purchase confirmation layout into this vertical LinearLayout and fills it
 * through Epoxy props: the receipt email text, whether the invite row shows, and the two tap
 * callbacks. Each setter finds its child by id in the inflated layout, so they rely on the
 * inflation in init having run first.
 */
package com.lordemex.ramen.detail.postpurchase

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.LinearLayout
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R

/** The confirmation's row: where the receipt was sent, keep shopping and, unless a warranty is offered, invite a friend. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class KeepShopping(context: Context) : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.view_post_purchase_keep_shopping, this)
        // The inflated children are stacked top to bottom.
        orientation = VERTICAL
    }

    @ModelProp
    fun setEmailAddress(emailAddress: String) {
        // The address is placed into the formatted string resource, not shown by itself.
        findViewById<TextView>(R.id.post_purchase_email).text = context.getString(R.string.post_purchase_email_sent, emailAddress)
    }

    @ModelProp
    fun setShowInviteFriend(show: Boolean) {
        // GONE rather than INVISIBLE, so the row takes no space when no invite is offered.
        findViewById<View>(R.id.post_purchase_invite_friend).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * DoNotHash leaves this callback out of the model's equality, so a new lambda on each build
     * does not count as a change.
     */
    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnKeepShoppingClicked(listener: () -> Unit) {
        findViewById<View>(R.id.post_purchase_keep_shopping).setOnClickListener { listener() }
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setOnInviteFriendClicked(listener: () -> Unit) {
        // The tap handler is kept even while the invite row is GONE, so it works again once the
        // row is shown.
        findViewById<View>(R.id.post_purchase_invite_friend).setOnClickListener { listener() }
    }
}
