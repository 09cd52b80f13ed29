/*
 * Builds the Epoxy models for the newer item screen's rows. ComponentModel makes every setter, id
 * and span call return the concrete model type, so calls can be chained. RowModel binds one shared
 * layout with three text views (text, link, help). Each view shows a string resource when its id
 * is not 0 and the plain value otherwise, hides when empty, and is clickable only when it has a
 * callback. Each subclass turns an ItemDetailComponent and its listeners into those fields. Some
 * setters read fields that other setters fill, so those must be called in order: data before the
 * click listener for offers, criteria and seller, and the listener before the data for tags and
 * description. CtaButtonsModel binds its own view instead of the row layout.
 */
package com.lordemex.ramen.detail.v3.components

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetailCTABannerContent
import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import com.lordemex.ramen.data.api.proto.ItemDetailServiceBannerContent.Type
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType
import com.lordemex.ramen.util.PriceFormatter

/** An Epoxy model of the newer item screen whose id and span setters keep its own type, so that its setters chain. */
abstract class ComponentModel<V : View, M : ComponentModel<V, M>> : EpoxyModel<V>() {
    /**
     * The cast holds because every subclass shown passes itself as M, as CtaBannerModel does with
     * RowModel<CtaBannerModel>.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun set(block: () -> Unit): M {
        block()
        return this as M
    }

    /**
     * Overriding with the return type M lets a call such as id(...) be followed by the subclass's
     * own setters.
     */
    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): M = set { super.id(key, *otherKeys) }

    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): M = set { super.spanSizeOverride(spanSizeCallback) }
}

/** A row of the item screen: its text, and up to two taps under it (a link, a help); a part that is empty is hidden. */
abstract class RowModel<M : RowModel<M>> : ComponentModel<View, M>() {
    /**
     * Defaults leave every part empty; textRes, linkRes and helpRes use 0 to mean "no resource".
     */
    protected var text: CharSequence = ""
    protected var textRes = 0
    protected var link: CharSequence? = null
    protected var linkRes = 0
    protected var help: CharSequence? = null
    protected var helpRes = 0
    /**
     * Minimum row height in dp; 0 leaves the row as tall as its content.
     */
    protected var heightDp = 0
    protected var onText: (() -> Unit)? = null
    protected var onLink: (() -> Unit)? = null
    protected var onHelp: (() -> Unit)? = null

    /**
     * Every RowModel subclass uses this one layout; only the fields it fills differ.
     */
    override fun getDefaultLayout() = R.layout.view_item_detail_v3_row

    override fun bind(view: View) {
        // The height in dp is converted with the screen density; for example, 16dp at density 2.0
        // gives a minimum of 32px.
        view.minimumHeight = (heightDp * view.resources.displayMetrics.density).toInt()
        // Each of the three views goes through show, so the same resource, visibility and click
        // rules apply to all of them.
        view.findViewById<TextView>(R.id.row_text).show(text, textRes, onText)
        view.findViewById<TextView>(R.id.row_link).show(link, linkRes, onLink)
        view.findViewById<TextView>(R.id.row_help).show(help, helpRes, onHelp)
    }

    private fun TextView.show(value: CharSequence?, res: Int, click: (() -> Unit)?) {
        // A resource id wins over the plain value, so a model with textRes set shows that string
        // whatever text holds.
        text = if (res != 0) context.getString(res) else value
        // A null or empty value with no resource hides the view; for example, a row whose link was
        // never set shows no link line.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Only Spanned values get link movement, which is what lets the ClickableSpans built by
        // clickable receive taps. A resource string never gets it, because the check looks at
        // value.
        movementMethod = if (value is Spanned) LinkMovementMethod.getInstance() else null
        // A null callback clears any earlier listener that a recycled view may still hold.
        setOnClickListener(click?.let { View.OnClickListener { it() } })
        // This comes after setOnClickListener because setting a listener makes the view clickable,
        // even when the listener is null.
        isClickable = click != null
    }

    /** [items] one after another, each tapped on its own. */
    protected fun <T> clickable(items: List<T>, label: (T) -> String, click: (T) -> Unit): CharSequence =
        items.fold(SpannableStringBuilder()) { text, item ->
            if (text.isNotEmpty()) text.append("  ")
            // Each label gets its own span, and items are separated by two spaces; for example,
            // tags a and b become "#a  #b", with a separate tap area for each tag.
            text.append(label(item), object : ClickableSpan() {
                // The span captures its own item, so a tap reports the item that was tapped.
                override fun onClick(widget: View) = click(item)
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /**
     * Only the same concrete class can be equal. Texts are compared by their string contents, so
     * spans and builder instances do not matter. Callbacks and subclass fields such as url are not
     * compared.
     */
    override fun equals(other: Any?) = other is RowModel<*> && other.javaClass == javaClass && super.equals(other) &&
        other.text.toString() == text.toString() && other.link?.toString() == link?.toString() &&
        other.help?.toString() == help?.toString() && other.heightDp == heightDp &&
        other.textRes == textRes && other.linkRes == linkRes && other.helpRes == helpRes

    /**
     * Uses only fields that equals also compares, so equal models always get equal hashes.
     */
    override fun hashCode() = (super.hashCode() * 31 + text.toString().hashCode()) * 31 + (link?.toString()?.hashCode() ?: 0)
}

/** A call-to-action banner: its message (a tap opens its link), its button and its help. */
class CtaBannerModel : RowModel<CtaBannerModel>() {
    private var url = ""
    private var onLinkClicked: ((String) -> Unit)? = null

    /**
     * The banner's message is the text, and the CTA title is the link.
     */
    fun setContent(content: ItemDetailCTABannerContent) = set {
        text = content.message.string
        link = content.cta.title
        // Only the first link of the message is used; with none, url is empty and a tap on the
        // text does nothing.
        url = content.message.links.firstOrNull()?.url.orEmpty()
        // onLinkClicked is read when the text is tapped, so setOnLinkClicked may be called before
        // or after setContent.
        onText = { if (url.isNotEmpty()) onLinkClicked?.invoke(url) }
    }

    fun setOnPrimaryClicked(listener: () -> Unit) = set { onLink = listener }

    /**
     * Setting a help listener is also what makes the help label appear.
     */
    fun setOnHelpClicked(listener: () -> Unit) = set { helpRes = R.string.item_detail_v3_help; onHelp = listener }

    fun setOnLinkClicked(listener: (String) -> Unit) = set { onLinkClicked = listener }
}

/**
 * Sets no fields, so all three views stay hidden and the row has no minimum height.
 */
class PlaceHolderModel : RowModel<PlaceHolderModel>()

class NonFullWidthDividerModel : RowModel<NonFullWidthDividerModel>()

/**
 * The title comes from a resource, so bind shows it whatever text holds.
 */
class OverviewTitleModel : RowModel<OverviewTitleModel>() {
    init {
        textRes = R.string.item_detail_v3_overview
    }
}

class ShippingPaymentTitleModel : RowModel<ShippingPaymentTitleModel>() {
    init {
        textRes = R.string.item_detail_v3_shipping_payment
    }
}

/** A message under the price; a tap opens its link. */
class MessageModel : RowModel<MessageModel>() {
    private var url = ""

    fun setMessage(message: ItemDetailComponent.Message) = set { text = message.text; url = message.link }

    /**
     * url is read at tap time, so the order of this call and setMessage does not matter; an empty
     * link makes the tap do nothing.
     */
    fun setOnLinkClicked(listener: (String) -> Unit) = set { onText = { if (url.isNotEmpty()) listener(url) } }
}

class ItemListTitleModel : RowModel<ItemListTitleModel>() {
    fun setItemListTitle(title: ItemDetailComponent.ItemListTitle) = set { text = title.title }
}

/** A service banner (any size): a tap on it opens local checkout, the authentication receipt, or its page, by its type. */
abstract class ServiceBannerModel<M : ServiceBannerModel<M>> : RowModel<M>() {
    /**
     * The banner type is set by setContent and decides what a tap does.
     */
    private var type = Type.TYPE_NO
    private var url = ""
    private var onUrl: ((String) -> Unit)? = null
    private var onLocalCheckout: (() -> Unit)? = null
    private var onReceipt: (() -> Unit)? = null

    /**
     * There is one overload per banner size, and all three share setContent.
     */
    fun setBanner(banner: ItemDetailComponent.XSmallServiceBanner) = setContent(banner.content)

    fun setBanner(banner: ItemDetailComponent.SmallServiceBanner) = setContent(banner.content)

    fun setBanner(banner: ItemDetailComponent.MediumServiceBanner) = setContent(banner.content)

    private fun setContent(content: com.lordemex.ramen.data.api.proto.ItemDetailServiceBannerContent) = set {
        // Empty parts are dropped before joining, so a banner with only a subtitle shows that line
        // alone, with no blank line above it.
        text = listOf(content.title.string, content.subtitle.string).filter { it.isNotEmpty() }.joinToString("\n")
        type = content.type
        url = content.url
        // The type is checked at tap time. Local-checkout and receipt banners call their own
        // listeners; any other type opens its url, and only when the url is not empty.
        onText = {
            when (type) {
                Type.TYPE_LOCAL_CHECKOUT -> onLocalCheckout?.invoke()
                Type.TYPE_AUTHENTICATE_VIEW_RECEIPT -> onReceipt?.invoke()
                else -> if (url.isNotEmpty()) onUrl?.invoke(url)
            }
        }
    }

    fun setOnLinkClicked(listener: (String) -> Unit) = set { onUrl = listener }

    fun setOnLocalCheckoutBannerClicked(listener: () -> Unit) = set { onLocalCheckout = listener }

    fun setOnAuthenticateReceiptBannerClicked(listener: () -> Unit) = set { onReceipt = listener }
}

class XSmallServiceBannerModel : ServiceBannerModel<XSmallServiceBannerModel>()

class SmallServiceBannerModel : ServiceBannerModel<SmallServiceBannerModel>()

class MediumServiceBannerModel : ServiceBannerModel<MediumServiceBannerModel>()

/** The item's name for a buyer, with its likes: a tap likes it, or unlikes it when liked. */
class ItemPrimaryInfoForBuyerModel : RowModel<ItemPrimaryInfoForBuyerModel>() {
    private var liked = false
    private var onLikeClicked: ((Boolean) -> Unit)? = null

    fun setInfo(info: ItemDetailComponent.ItemPrimaryInfoForBuyer) = set {
        text = info.name
        liked = info.liked
        // The heart is filled when liked and hollow otherwise, followed by the count; for example,
        // a liked item with 12 likes shows "♥ 12".
        link = (if (info.liked) "\u2665 " else "\u2661 ") + info.likeCount
        // The listener gets the new state: a tap on a liked item passes false to unlike it.
        onLink = { onLikeClicked?.invoke(!liked) }
    }

    fun setOnLikeClicked(listener: (Boolean) -> Unit) = set { onLikeClicked = listener }
}

/** The item's name for its seller, with its likes: a tap lists who liked it. */
class ItemPrimaryInfoForSellerModel : RowModel<ItemPrimaryInfoForSellerModel>() {
    /**
     * The seller always sees a filled heart, because the seller's data has no liked state.
     */
    fun setInfo(info: ItemDetailComponent.ItemPrimaryInfoForSeller) = set { text = info.name; link = "\u2665 " + info.likeCount }

    fun setOnLikedUsersClicked(listener: () -> Unit) = set { onLink = listener }
}

/** The preset offers, each tapped on its own. */
class PresetOfferModel : RowModel<PresetOfferModel>() {
    private var offers: List<ItemDetailItemPriceCTAContent.PresetOffer> = emptyList()

    fun setPresetOffer(presetOffer: ItemDetailComponent.PresetOffer) = set { offers = presetOffer.offers }

    /**
     * This reads offers when called, so setPresetOffer must come first; otherwise the row is built
     * from an empty list.
     */
    fun setOnPresetOfferClicked(listener: (ItemDetailItemPriceCTAContent.PresetOffer) -> Unit) =
        set { text = clickable(offers, { PriceFormatter.format(it.price) }, listener) }
}

/** The item's price, with its promotion message (a tap opens its link). */
class PriceAreaModel : RowModel<PriceAreaModel>() {
    private var promotionLink = ""

    fun setPriceArea(priceArea: ItemDetailComponent.PriceArea) = set {
        // The text is the formatted price, and the link line shows the promotion message.
        text = PriceFormatter.format(priceArea.price)
        link = priceArea.promotionMessage
        promotionLink = priceArea.promotionLink
    }

    /**
     * The promotion message shows even when its link is empty; a tap then does nothing.
     */
    fun setOnPromotionLinkClicked(listener: (String) -> Unit) = set { onLink = { if (promotionLink.isNotEmpty()) listener(promotionLink) } }
}

class BrandModel : RowModel<BrandModel>() {
    /**
     * An empty brand stands in until setBrand runs, so a tap before that reports the empty brand.
     */
    private var brand = ItemBrand()

    fun setBrand(model: ItemDetailComponent.Brand) = set { brand = model.brand; text = brand.name }

    /**
     * The brand is read at tap time, so this listener may be set before setBrand.
     */
    fun setOnBrandClicked(listener: (ItemBrand) -> Unit) = set { onText = { listener(brand) } }
}

class CategoryModel : RowModel<CategoryModel>() {
    private var category = ItemCategory()

    fun setCategory(model: ItemDetailComponent.Category) = set { category = model.category; text = category.name }

    fun setOnCategoryClicked(listener: (ItemCategory) -> Unit) = set { onText = { listener(category) } }
}

class ConditionModel : RowModel<ConditionModel>() {
    fun setCondition(condition: ItemDetailComponent.Condition) = set { text = condition.name }

    /**
     * Condition, size and shipping rows share the same help label resource.
     */
    fun setOnConditionHelpClicked(listener: () -> Unit) = set { helpRes = R.string.item_detail_v3_help; onHelp = listener }
}

class SizeModel : RowModel<SizeModel>() {
    fun setSize(size: ItemDetailComponent.Size) = set { text = size.name }

    fun setOnSizeHelpClicked(listener: () -> Unit) = set { helpRes = R.string.item_detail_v3_help; onHelp = listener }
}

/** The item's custom fields: the first three, or all once "more" is tapped (the new state goes back to the screen). */
class CustomViewsModel : RowModel<CustomViewsModel>() {
    private var onStateChanged: ((Boolean) -> Unit)? = null

    fun setOnStateChanged(listener: (Boolean) -> Unit) = set { onStateChanged = listener }

    fun setCustomViews(model: ItemDetailComponent.CustomViews) = set {
        // When collapsed, only the first three fields show, one "name: value" per line; for
        // example, five collapsed fields show three, and expanded they show all five.
        text = model.fields.take(if (model.expanded) model.fields.size else 3).joinToString("\n") { "${it.first}: ${it.second}" }
        // With three or fewer fields there is no link, so the more/less toggle is hidden;
        // otherwise the label shows the action the next tap takes.
        linkRes = if (model.fields.size <= 3) 0 else if (model.expanded) R.string.item_detail_v3_less else R.string.item_detail_v3_more
        // The screen gets the opposite state and is expected to send back a new CustomViews to
        // rebind.
        onLink = { onStateChanged?.invoke(!model.expanded) }
    }
}

class DescriptionModel : RowModel<DescriptionModel>() {
    private var onAskForMoreDetailClicked: (() -> Unit)? = null

    /**
     * Must come before setDescription, which checks this listener to decide whether to show the
     * ask link.
     */
    fun setOnAskForMoreDetailClicked(listener: (() -> Unit)?) = set { onAskForMoreDetailClicked = listener }

    fun setDescription(description: ItemDetailComponent.Description) = set {
        text = description.text
        val canAsk = description.canAskForMoreDetails && onAskForMoreDetailClicked != null
        // With no ask allowed, linkRes is 0 and link stays null, so the link view hides even
        // though onLink is set below.
        linkRes = if (canAsk) R.string.item_detail_v3_ask_more else 0
        onLink = onAskForMoreDetailClicked
    }
}

class TagsModel : RowModel<TagsModel>() {
    /**
     * The default no-op is used by setTags when no listener was set first.
     */
    private var onTagClicked: (String) -> Unit = {}

    fun setOnTagClicked(listener: (String) -> Unit) = set { onTagClicked = listener }

    /**
     * Captures the tag listener when called, so setOnTagClicked must come before this.
     */
    fun setTags(tags: ItemDetailComponent.Tags) = set { text = clickable(tags.tags, { "#$it" }, onTagClicked) }
}

class HorizontalCriteriaListModel : RowModel<HorizontalCriteriaListModel>() {
    private var model: ItemDetailComponent.HorizontalCriteriaList? = null

    fun setCriteriaList(criteriaList: ItemDetailComponent.HorizontalCriteriaList) = set { model = criteriaList }

    /**
     * The criteria are read when this is called, so setCriteriaList must come first.
     */
    fun setOnCriteriaListItemClicked(listener: (CriteriaList) -> Unit) =
        set { text = clickable(model?.lists.orEmpty(), CriteriaList::title, listener) }

    fun setOnSeeAllClicked(listener: (SearchCriteria) -> Unit) =
        set { linkRes = R.string.item_detail_v3_see_all; onLink = { model?.let { listener(it.searchCriteria) } } }
}

class ShareModel : RowModel<ShareModel>() {
    private var onShareClicked: ((String) -> Unit)? = null

    fun setOnShareClicked(listener: (String) -> Unit) = set { onShareClicked = listener }

    /**
     * The label comes from a resource; the url is captured now, while the listener is read at tap
     * time.
     */
    fun setShare(share: ItemDetailComponent.Share) = set { textRes = R.string.item_detail_v3_share; onText = { onShareClicked?.invoke(share.url) } }
}

class ReportModel : RowModel<ReportModel>() {
    fun setOnReportClicked(listener: () -> Unit) = set { textRes = R.string.item_detail_v3_report; onText = listener }
}

/** The seller: a tap on the name opens the profile, on the rating the reviews, and "message" the chat. */
class SellerInfoModel : RowModel<SellerInfoModel>() {
    private var canSendMessage = false

    fun setSellerInfo(info: ItemDetailComponent.SellerInfo) = set {
        text = info.name
        // Shows a star and the rating number in the link line.
        link = "\u2605 " + info.ratings
        canSendMessage = info.canSendMessage
    }

    fun setOnSellerProfileClicked(listener: () -> Unit) = set { onText = listener }

    fun setOnSendMessageClicked(listener: () -> Unit) =
        set { helpRes = if (canSendMessage) R.string.item_detail_v3_message else 0; onHelp = listener }

    fun setOnRatingClicked(listener: () -> Unit) = set { onLink = listener }
}

class SpaceModel : RowModel<SpaceModel>() {
    /**
     * The height is converted to pixels in bind; a zero height adds no space.
     */
    fun setSpace(space: ItemDetailComponent.VerticalSpace) = set { heightDp = space.height }
}

class ShippingInfoModel : RowModel<ShippingInfoModel>() {
    fun setShippingInfo(info: ItemDetailComponent.ShippingInfo) = set { text = info.text }

    fun setOnShippingHelpClicked(listener: () -> Unit) = set { helpRes = R.string.item_detail_v3_help; onHelp = listener }
}

class ShippingAreaModel : RowModel<ShippingAreaModel>() {
    fun setShippingArea(area: ItemDetailComponent.ShippingArea) = set { text = area.area }
}

class PaymentMethodsModel : RowModel<PaymentMethodsModel>() {
    /**
     * Shows one payment method per line.
     */
    fun setPaymentMethods(methods: ItemDetailComponent.PaymentMethods) = set { text = methods.methods.joinToString("\n") }
}

/** The calls to action in the list, on ItemDetailCtaButtonsView; the screen hears when they scroll in and out of view. */
class CtaButtonsModel : ComponentModel<ItemDetailCtaButtonsView, CtaButtonsModel>() {
    private var buttons = ItemDetailComponent.Buttons(emptyList())
    private var listener: ((ItemDetailCtaButtonType) -> Unit)? = null
    private var visibilityListener: ((CtaButtonsModel, ItemDetailCtaButtonsView, Int) -> Unit)? = null

    override fun getDefaultLayout() = R.layout.item_detail_cta_buttons

    /**
     * The view is built in code with match-parent width and wrap-content height, instead of being
     * inflated.
     */
    override fun buildView(parent: ViewGroup): View = ItemDetailCtaButtonsView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setCtaButtons(model: ItemDetailComponent.CtaButtons) = set { buttons = model.buttons }

    fun setListener(listener: ((ItemDetailCtaButtonType) -> Unit)?) = set { this.listener = listener }

    fun onVisibilityStateChanged(listener: (CtaButtonsModel, ItemDetailCtaButtonsView, Int) -> Unit) = set { visibilityListener = listener }

    override fun bind(view: ItemDetailCtaButtonsView) {
        // The screen's listener goes to the view with the buttons, so taps report the button type.
        view.setDisplayModel(buttons)
        view.buttonsListener = listener
    }

    /**
     * Forwards every visibility change with this model and its view, so the screen can tell when
     * the in-list buttons scroll in or out.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: ItemDetailCtaButtonsView) {
        visibilityListener?.invoke(this, view, visibilityState)
    }

    /**
     * Beyond the base fields, only the button list is compared; listeners are not.
     */
    override fun equals(other: Any?) = other is CtaButtonsModel && super.equals(other) && other.buttons == buttons

    override fun hashCode() = super.hashCode() * 31 + buttons.hashCode()
}
