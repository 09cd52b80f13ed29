/*
 * Epoxy view rows for the payout method list. The card row keeps the last card it was given, so
 * its default and delete taps report that card. Once all its props are set, the card row loads its
 * brand icon from an address read out of remote config, and clears the image when there is none.
 * Props marked DoNotHash are left out of the model's hash, so changing only a listener or the
 * config does not count as a model change.
 */
package com.lordemex.ramen.instantpayout

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.InstantPayCard
import java.util.Locale

// The payout method list's rows (SelectInstantPayMethodController): its title, one row per debit card, the add button.

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DebitCardTitle(context: Context) : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.view_debit_card_title, this)
    }
}

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AddCardButton(context: Context) : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.view_add_card_button, this)
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setListener(listener: () -> Unit) {
        // Each bind replaces the click listener with one that calls the latest lambda.
        setOnClickListener { listener() }
    }
}

/** A debit card: its brand's icon (an address in remote config, card_icon_<brand>), number, expiry and billing address. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DebitCardItem(context: Context) : LinearLayout(context) {
    /**
     * showIcon and both tap listeners read this, so setCard must have run before them.
     */
    private lateinit var card: InstantPayCard
    private var remoteConfig: FirebaseRemoteConfig? = null

    init {
        View.inflate(context, R.layout.view_debit_card_item, this)
    }

    @ModelProp
    fun setCard(card: InstantPayCard) {
        this.card = card
        findViewById<TextView>(R.id.debit_card_number).text = card.maskedCardNo
        findViewById<TextView>(R.id.debit_card_expire).text = card.cardExpire
        // The default mark is a swap between two images, not a checked state.
        findViewById<ImageView>(R.id.debit_card_default).setImageResource(
            if (card.isDefault) R.drawable.ic_check_selected else R.drawable.ic_check_unselected)
        // GONE when the card cannot be deleted, so no delete tap can reach the listener.
        findViewById<View>(R.id.debit_card_delete).visibility = if (card.canDelete) VISIBLE else GONE
    }

    @ModelProp
    fun setAddress(address: BillingAddress) {
        // Empty parts are dropped before joining. For example, "A", "", "B", "C" gives "A, B, C",
        // and four empty parts give an empty text.
        findViewById<TextView>(R.id.debit_card_address).text =
            listOf(address.address1, address.city, address.stateAbbreviation, address.zipCode1).filter { it.isNotEmpty() }.joinToString(", ")
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setDefaultCheckListener(listener: (InstantPayCard) -> Unit) {
        // The card is read at tap time, so the listener gets the card from the latest setCard,
        // even if this prop was set earlier.
        findViewById<View>(R.id.debit_card_default).setOnClickListener { listener(card) }
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setDeleteButtonListener(listener: (InstantPayCard) -> Unit) {
        findViewById<View>(R.id.debit_card_delete).setOnClickListener { listener(card) }
    }

    @ModelProp(ModelProp.Option.DoNotHash)
    fun setFirebaseRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        this.remoteConfig = remoteConfig
    }

    @ModelProp
    fun setAddBottomPadding(addBottomPadding: Boolean) {
        // The other three sides are set to zero.
        setPadding(0, 0, 0, if (addBottomPadding) resources.getDimensionPixelSize(R.dimen.debit_card_bottom_padding) else 0)
    }

    /**
     * Runs once every prop of a bind is set, so card and remoteConfig are both current here.
     */
    @AfterPropsSet
    fun showIcon() {
        val icon = findViewById<ImageView>(R.id.debit_card_icon)
        // The brand name is lowercased with the root locale, so the key does not depend on the
        // device language. For example, "Brand" reads card_icon_brand.
        remoteConfig?.getString("card_icon_" + card.cardName.lowercase(Locale.ROOT))?.takeIf { it.isNotEmpty() }?.let {
            Glide.with(this).load(it).into(icon)
        } ?: run {
            // Reached when there is no config or no address. Clearing the Glide request stops an
            // earlier load on a recycled view from landing later, and resetting the drawable
            // removes the old icon.
            Glide.with(this).clear(icon)
            icon.setImageDrawable(null)
        }
    }
}
