/*
 * Defines hand-written Epoxy models that store values from chained setters and apply them to their
 * views in bind. ContentModel holds an icon, a title and a description, and OfferModel reuses it
 * under tutorial names. The two EpoxyController extensions each build an OfferModel or
 * MessageModel, run the init block on it and then add it to the controller. The block must
 * therefore set every value before the add.
 */
package com.lordemex.ramen.local

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R

/** The local listing guide's rows (LocalListingGuideFragment): its title, one card each, and next/skip. */
class TitleModel : EpoxyModel<View>() {
    /**
     * Each id override returns the model's own type, so a chain that starts with id keeps this
     * class's setters.
     */
    override fun id(id: CharSequence?): TitleModel = apply { super.id(id) }

    override fun getDefaultLayout() = R.layout.view_local_listing_guide_title
}

open class ContentModel : EpoxyModel<View>() {
    @DrawableRes private var icon = 0
    private var title = ""
    private var description = ""

    override fun id(id: CharSequence?): ContentModel = apply { super.id(id) }
    fun icon(@DrawableRes icon: Int) = apply { this.icon = icon }
    fun title(title: String) = apply { this.title = title }
    fun description(description: String) = apply { this.description = description }

    override fun getDefaultLayout() = R.layout.view_local_listing_card

    /**
     * Views are looked up on every bind. A model whose setters were never called binds resource id
     * 0 and empty texts.
     */
    override fun bind(view: View) {
        view.findViewById<ImageView>(R.id.card_image).setImageResource(icon)
        view.findViewById<TextView>(R.id.card_title).text = title
        view.findViewById<TextView>(R.id.card_description).text = description
    }
}

class CtaModel : EpoxyModel<View>() {
    private var onNextClick: () -> Unit = {}
    private var onSkipClick: () -> Unit = {}

    override fun id(id: CharSequence?): CtaModel = apply { super.id(id) }
    fun onNextClick(listener: () -> Unit) = apply { onNextClick = listener }
    fun onSkipClick(listener: () -> Unit) = apply { onSkipClick = listener }

    override fun getDefaultLayout() = R.layout.view_local_listing_guide_cta

    /**
     * Listeners are attached at bind time, so a click handler set later reaches the view only when
     * the model is bound again.
     */
    override fun bind(view: View) {
        view.findViewById<View>(R.id.guide_next).setOnClickListener { onNextClick() }
        view.findViewById<View>(R.id.guide_skip).setOnClickListener { onSkipClick() }
    }
}

/** The local listing tutorial's rows (LocalListingTutorialFragment): a picture with its header and body, and "not now". */
class OfferModel : ContentModel() {
    /**
     * Each setter forwards to its ContentModel counterpart, so drawable, header and body fill the
     * same card layout as icon, title and description.
     */
    fun drawable(@DrawableRes drawable: Int) = apply { icon(drawable) }
    fun header(header: String) = apply { title(header) }
    fun body(body: String) = apply { description(body) }
}

class MessageModel : EpoxyModel<View>() {
    private var onClick: () -> Unit = {}

    fun message(listener: () -> Unit) = apply { onClick = listener }

    override fun getDefaultLayout() = R.layout.view_local_listing_tutorial_not_now

    override fun bind(view: View) {
        view.setOnClickListener { onClick() }
    }
}

fun EpoxyController.offerModel(init: OfferModel.() -> Unit) = OfferModel().apply(init).addTo(this)

fun EpoxyController.messageModel(init: MessageModel.() -> Unit) = MessageModel().apply(init).addTo(this)
