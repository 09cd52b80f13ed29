/*
 * Turns an ordered list of item-detail components into Epoxy models for a RecyclerView page. A
 * caller hands the list to setDisplayModels, which stores it and asks Epoxy to rebuild.
 * buildModels then walks the list in order, and addModel sends each component to an add function
 * for its type. Every add function follows one pattern: create a model, give it an id built from a
 * type label plus the list index, bind the component's data, wire taps to one of the constructor
 * callbacks, set its grid span and add it. Taps, visibility changes and state changes go back to
 * the owner only through those callbacks.
 */
package com.lordemex.ramen.detail.v3.components

import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.data.api.proto.CriteriaList
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetailItemPriceCTAContent
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SellItem
import com.lordemex.ramen.detail.v3.ItemDetailCtaButtonType
import models.DividerModel
import models.ItemTileModel
import quadpay.QuadpayBannerModel

/**
 * Every callback except onComponentStateUpdated is optional. Most of them are called with
 * ?.invoke, so a null callback turns that tap into a no-op. CtaButtons and Description instead
 * receive their nullable listener as it is. onComponentStateUpdated is required because
 * CustomViews components report state changes through it unconditionally.
 */
class ItemDetailComponentController(
        private val ctaButtonsListener: ((ItemDetailCtaButtonType) -> Unit)? = null,
        private val onLikeClickListener: ((Boolean) -> Unit)? = null,
        private val onLikedUsersListClickListener: (() -> Unit)? = null,
        private val onPromotionMessageLinkClicked: ((String) -> Unit)? = null,
        private val onPriceMessageLinkClicked: ((String) -> Unit)? = null,
        private val onPresetOfferClicked: ((ItemDetailItemPriceCTAContent.PresetOffer) -> Unit)? = null,
        private val onComponentStateUpdated: (position: Int, component: ItemDetailComponent) -> Unit,
        private val onTileItemClickListener: ((Item) -> Unit)? = null,
        private val onCategoryClicked: ((ItemCategory) -> Unit)? = null,
        private val onBrandClicked: ((ItemBrand) -> Unit)? = null,
        private val onConditionHelpClicked: (() -> Unit)? = null,
        private val onSizeHelpClicked: (() -> Unit)? = null,
        private val onReportClicked: (() -> Unit)? = null,
        private val onShareClicked: ((text: String) -> Unit)? = null,
        private val onAskForMoreDetailClicked: (() -> Unit)? = null,
        private val onTagClicked: ((String) -> Unit)? = null,
        private val onCriteriaListItemClicked: ((CriteriaList) -> Unit)? = null,
        private val onSeeAllOnCriteriaListClicked: ((SearchCriteria) -> Unit)? = null,
        private val onServiceBannerLinkClicked: ((String) -> Unit)? = null,
        private val onLocalCheckoutBannerClicked: (() -> Unit)? = null,
        private val onAuthenticateReceiptBannerClicked: (() -> Unit)? = null,
        private val onShippingHelpClicked: (() -> Unit)? = null,
        private val onSellerProfileClicked: (() -> Unit)? = null,
        private val onRatingClicked: (() -> Unit)? = null,
        private val onSendMessageClicked: (() -> Unit)? = null,
        private val onSellSimilarItemClicked: ((SellItem) -> Unit)? = null,
        private val onRequestAuthenticateClicked: (() -> Unit)? = null,
        private val onRequestAuthenticateHelpClicked: (() -> Unit)? = null,
        private val onRequestSellerEnableLocalClicked: (() -> Unit)? = null,
        private val onRequestSellerEnableLocalHelpClicked: (() -> Unit)? = null,
        private val onCtaBannerLinkClicked: ((String) -> Unit)? = null,
        private val onCtaButtonsVisibilityChanged: ((Boolean) -> Unit)? = null,
        private val onBuyNowClicked: (() -> Unit)? = null,
        private val onQuadpayClicked: ((String) -> Unit)? = null
) : EpoxyController() {

    // The components from the most recent setDisplayModels call. It starts empty, so a build that
    // runs before any list is set adds no models.
    private var displayModels: List<ItemDetailComponent> = emptyList()

    // Replaces the whole list rather than patching it, so the caller must always pass the
    // complete, ordered page.
    fun setDisplayModels(displayModels: List<ItemDetailComponent>) {
        this.displayModels = displayModels
        // This only schedules a build. buildModels reads displayModels when the build runs, so if
        // the list is set twice before then, only the later list is rendered.
        requestModelBuild()
    }

    // position is the component's index in displayModels. Each add function puts it into the model
    // id, so two components of the same type, for example two Dividers at indexes 3 and 9, get the
    // distinct ids "Divider"+"3" and "Divider"+"9".
    private fun addModel(position: Int, model: ItemDetailComponent) {
        // Dispatches on the component's runtime type. The branches differ only in which add
        // function they call, and each one passes the same index through unchanged.
        when (model) {
            is ItemDetailComponent.Divider -> addDivider(position, model)
            is ItemDetailComponent.ItemListTitle -> addItemListTitle(position, model)
            is ItemDetailComponent.ItemTile -> addItemTile(position, model)
            is ItemDetailComponent.ItemPrimaryInfoForBuyer -> addItemPrimaryInfoForBuyer(position, model)
            is ItemDetailComponent.ItemPrimaryInfoForSeller -> addItemPrimaryInfoForSeller(position, model)
            is ItemDetailComponent.PriceArea -> addPriceArea(position, model)
            is ItemDetailComponent.CtaButtons -> addCtaButtons(position, model)
            is ItemDetailComponent.Message -> addMessage(position, model)
            is ItemDetailComponent.PresetOffer -> addPresetOffer(position, model)
            is ItemDetailComponent.XSmallServiceBanner -> addXSmallServiceBanner(position, model)
            is ItemDetailComponent.SmallServiceBanner -> addSmallServiceBanner(position, model)
            is ItemDetailComponent.MediumServiceBanner -> addMediumServiceBanner(position, model)
            is ItemDetailComponent.OverviewTitle -> addOverviewTitle(position, model)
            is ItemDetailComponent.Condition -> addCondition(position, model)
            is ItemDetailComponent.Size -> addSize(position, model)
            is ItemDetailComponent.Brand -> addBrand(position, model)
            is ItemDetailComponent.Category -> addCategory(position, model)
            is ItemDetailComponent.CustomViews -> addCustomViews(position, model)
            is ItemDetailComponent.Description -> addDescription(position, model)
            is ItemDetailComponent.Tags -> addTags(position, model)
            is ItemDetailComponent.Share -> addShare(position, model)
            is ItemDetailComponent.Report -> addReport(position, model)
            is ItemDetailComponent.SellerInfo -> addSellerInfo(position, model)
            is ItemDetailComponent.NonFullWidthDivider -> addNonFullWidthDivider(position, model)
            is ItemDetailComponent.VerticalSpace -> addVerticalSpace(position, model)
            is ItemDetailComponent.ShippingPaymentTitle -> addShippingPaymentTitle(position, model)
            is ItemDetailComponent.ShippingInfo -> addShippingInfo(position, model)
            is ItemDetailComponent.ShippingArea -> addShippingArea(position, model)
            is ItemDetailComponent.PaymentMethods -> addPaymentMethods(position, model)
            is ItemDetailComponent.HorizontalCriteriaList -> addHorizontalCriteriaList(position, model)
            is ItemDetailComponent.BottomBarMargin -> addBottomBarMargin(position, model)
            is ItemDetailComponent.SellSimilarItemCta -> addSellSimilarItemCtaBanner(position, model)
            is ItemDetailComponent.RequestAuthenticateCta -> addRequestAuthenticateCtaBanner(position, model)
            is ItemDetailComponent.RequestEnableLocalCta -> addRequestEnableLocalCtaBanner(position, model)
            is ItemDetailComponent.BuyNowCta -> addBuyNowCtaBanner(position, model)
            is ItemDetailComponent.PlaceHolder -> addPlaceHolderComponent(position, model)
            is ItemDetailComponent.Quadpay -> addQuadpayCtaBanner(position, model)
        }
    }

    // A Buy Now banner wires only the primary action. It sets no help or link handler, unlike the
    // other CtaBannerModel variants.
    private fun addBuyNowCtaBanner(position: Int, model: ItemDetailComponent.BuyNowCta) {
        // Epoxy diffs by id, and ids here include the index. If a component moves to a new index,
        // Epoxy treats it as a removed model plus a new one instead of moving the existing view.
        CtaBannerModel()
                .id("BuyNowCta", position.toString())
                .setContent(model.content)
                .setOnPrimaryClicked { onBuyNowClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Has the same banner shape as RequestEnableLocal, but with the authenticate primary and help
    // callbacks. Inline links go to the shared onCtaBannerLinkClicked, which receives the link
    // string.
    private fun addRequestAuthenticateCtaBanner(position: Int, model: ItemDetailComponent.RequestAuthenticateCta) {
        CtaBannerModel()
                .id("RequestAuthenticate", position.toString())
                .setContent(model.content)
                .setOnPrimaryClicked { onRequestAuthenticateClicked?.invoke() }
                .setOnHelpClicked { onRequestAuthenticateHelpClicked?.invoke() }
                .setOnLinkClicked { onCtaBannerLinkClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Mirrors addRequestAuthenticateCtaBanner but uses the local-pickup request callbacks. Links
    // still go to the shared onCtaBannerLinkClicked callback.
    private fun addRequestEnableLocalCtaBanner(position: Int, model: ItemDetailComponent.RequestEnableLocalCta) {
        CtaBannerModel()
                .id("RequestEnableLocal", position.toString())
                .setContent(model.content)
                .setOnPrimaryClicked { onRequestSellerEnableLocalClicked?.invoke() }
                .setOnHelpClicked { onRequestSellerEnableLocalHelpClicked?.invoke() }
                .setOnLinkClicked { onCtaBannerLinkClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The primary tap passes model.target, taken from the component, instead of a value produced
    // by the view. That way the owner knows which sell template to open.
    private fun addSellSimilarItemCtaBanner(position: Int, model: ItemDetailComponent.SellSimilarItemCta) {
        CtaBannerModel()
                .id("SellSimilarItemCtaBanner", position.toString())
                .setContent(model.content)
                .setOnPrimaryClicked { onSellSimilarItemClicked?.invoke(model.target) }
                .setOnLinkClicked { onCtaBannerLinkClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Binds no data; only the id and span are set, so what it shows is left to the model itself.
    private fun addPlaceHolderComponent(position: Int, model: ItemDetailComponent.PlaceHolder) {
        PlaceHolderModel()
                .id("PlaceHolder", position.toString())
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // A static header with no data or callbacks. Only its span comes from the component.
    private fun addOverviewTitle(position: Int, model: ItemDetailComponent.OverviewTitle) {
        OverviewTitleModel()
                .id("OverviewTitle", position.toString())
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The id pairs the item's own id with the index. The same item shown twice still gets two
    // distinct ids, and Epoxy can tell tiles for different items at the same index apart across
    // rebuilds.
    private fun addItemTile(position: Int, model: ItemDetailComponent.ItemTile) {
        ItemTileModel()
                .id(model.item.id, position.toString())
                .setItem(model.item)
                .setOnItemClicked { onTileItemClickListener?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The whole component goes to the model. Links tapped inside the message are routed to
    // onPriceMessageLinkClicked, not to the promotion or banner link callbacks.
    private fun addMessage(position: Int, model: ItemDetailComponent.Message) {
        MessageModel()
                .id("ItemPriceMessage", position.toString())
                .setMessage(model)
                .setOnLinkClicked { onPriceMessageLinkClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Binds the title component as it is, with no click handling.
    private fun addItemListTitle(position: Int, model: ItemDetailComponent.ItemListTitle) {
        ItemListTitleModel()
                .id("ItemListTitle", position.toString())
                .setItemListTitle(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // XSmall, Small and Medium service banners share the same three callbacks: a link string, a
    // local-checkout tap and an authenticate-receipt tap. They differ only in the model class and
    // the id label.
    private fun addXSmallServiceBanner(position: Int, model: ItemDetailComponent.XSmallServiceBanner) {
        XSmallServiceBannerModel()
                .id("XSmallServiceBanner", position.toString())
                .setBanner(model)
                .setOnLinkClicked { onServiceBannerLinkClicked?.invoke(it) }
                .setOnLocalCheckoutBannerClicked { onLocalCheckoutBannerClicked?.invoke() }
                .setOnAuthenticateReceiptBannerClicked { onAuthenticateReceiptBannerClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The buyer view reports like toggles as a Boolean supplied by the model. The seller view
    // below reports taps on the liked-users list instead.
    private fun addItemPrimaryInfoForBuyer(
            position: Int,
            model: ItemDetailComponent.ItemPrimaryInfoForBuyer
    ) {
        ItemPrimaryInfoForBuyerModel()
                .id("ItemTitleForBuyer", position.toString())
                .setInfo(model)
                .setOnLikeClicked { onLikeClickListener?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Uses a different id label from the buyer variant. If a page switches between buyer and
    // seller at the same index, Epoxy sees a new model rather than rebinding the old one.
    private fun addItemPrimaryInfoForSeller(
            position: Int,
            model: ItemDetailComponent.ItemPrimaryInfoForSeller
    ) {
        ItemPrimaryInfoForSellerModel()
                .id("ItemTitleForSeller", position.toString())
                .setInfo(model)
                .setOnLikedUsersClicked { onLikedUsersListClickListener?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The model passes the chosen ItemDetailItemPriceCTAContent.PresetOffer to
    // onPresetOfferClicked, so the owner learns which offer was picked.
    private fun addPresetOffer(position: Int, model: ItemDetailComponent.PresetOffer) {
        PresetOfferModel()
                .id("ItemDetailPresetOffer", position.toString())
                .setPresetOffer(model)
                .setOnPresetOfferClicked { onPresetOfferClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Links inside the price area are reported to onPromotionMessageLinkClicked. This keeps them
    // separate from message links in addMessage.
    private fun addPriceArea(position: Int, model: ItemDetailComponent.PriceArea) {
        PriceAreaModel()
                .id("ItemPrice", position.toString())
                .setPriceArea(model)
                .setOnPromotionLinkClicked { onPromotionMessageLinkClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Identical wiring to the XSmall banner; see addXSmallServiceBanner.
    private fun addSmallServiceBanner(position: Int, model: ItemDetailComponent.SmallServiceBanner) {
        SmallServiceBannerModel()
                .id("SmallServiceBanner", position.toString())
                .setBanner(model)
                .setOnLinkClicked { onServiceBannerLinkClicked?.invoke(it) }
                .setOnLocalCheckoutBannerClicked { onLocalCheckoutBannerClicked?.invoke() }
                .setOnAuthenticateReceiptBannerClicked { onAuthenticateReceiptBannerClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Identical wiring to the XSmall banner; see addXSmallServiceBanner.
    private fun addMediumServiceBanner(position: Int, model: ItemDetailComponent.MediumServiceBanner) {
        MediumServiceBannerModel()
                .id("MediumServiceBanner", position.toString())
                .setBanner(model)
                .setOnLinkClicked { onServiceBannerLinkClicked?.invoke(it) }
                .setOnLocalCheckoutBannerClicked { onLocalCheckoutBannerClicked?.invoke() }
                .setOnAuthenticateReceiptBannerClicked { onAuthenticateReceiptBannerClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The model supplies the ItemBrand it displays to onBrandClicked, so the owner does not need
    // to look it up again.
    private fun addBrand(position: Int, model: ItemDetailComponent.Brand) {
        BrandModel()
                .id("Brand", position.toString())
                .setBrand(model)
                .setOnBrandClicked { onBrandClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Works the same way as addBrand, with an ItemCategory. The id label ends in an underscore,
    // and it is kept as it is so existing ids stay stable.
    private fun addCategory(position: Int, model: ItemDetailComponent.Category) {
        CategoryModel()
                .id("Category_", position.toString())
                .setCategory(model)
                .setOnCategoryClicked { onCategoryClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Condition and Size each have only a help tap, with no value passed back.
    private fun addCondition(position: Int, model: ItemDetailComponent.Condition) {
        ConditionModel()
                .id("Condition", position.toString())
                .setCondition(model)
                .setOnConditionHelpClicked { onConditionHelpClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Wired the same way as addCondition, using the size help callback.
    private fun addSize(position: Int, model: ItemDetailComponent.Size) {
        SizeModel()
                .id("Size", position.toString())
                .setSize(model)
                .setOnSizeHelpClicked { onSizeHelpClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The only component that writes state back. When the view changes, a copy of the component
    // carrying newState is sent to onComponentStateUpdated along with the index it had in this
    // build. The owner can then store it and call setDisplayModels again to redraw.
    private fun addCustomViews(position: Int, model: ItemDetailComponent.CustomViews) {
        CustomViewsModel()
                .id("CustomView", position.toString())
                .setOnStateChanged { newState ->
                    onComponentStateUpdated.invoke(position, model.copy(newState))
                }
                .setCustomViews(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Visibility tracking only fires if Epoxy's visibility tracker is attached to the
    // RecyclerView. Without it, onCtaButtonsVisibilityChanged is never called.
    private fun addCtaButtons(position: Int, model: ItemDetailComponent.CtaButtons) {
        CtaButtonsModel()
                .id("ItemDetailCta", position.toString())
                .setCtaButtons(model)
                .setListener(ctaButtonsListener)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .onVisibilityStateChanged { _, _, visibilityState ->
                    // Only Epoxy's invisible (1) and focused-visible (2) states are reported
                    val isVisible = when (visibilityState) {
                        // Reports false when the buttons scroll out of view.
                        1 -> false
                        // Reports true when the buttons become focused-visible, which lets the
                        // owner decide whether to show a substitute set of buttons.
                        2 -> true
                        else -> null
                    }
                    // Other states, such as 0 or 3, give null and are dropped. The callback
                    // therefore sees only the transitions mapped above.
                    if (isVisible != null) onCtaButtonsVisibilityChanged?.invoke(isVisible)
                }
                .run(::add)
    }

    // Unlike most models here, the nullable ask-for-details callback is handed over as it is. How
    // a null value affects the view depends on DescriptionModel.
    private fun addDescription(position: Int, model: ItemDetailComponent.Description) {
        DescriptionModel()
                .id("Description", position.toString())
                .setOnAskForMoreDetailClicked(onAskForMoreDetailClicked)
                .setDescription(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Needs no data beyond its span. Several dividers on one page stay distinct through the index
    // in the id.
    private fun addDivider(position: Int, model: ItemDetailComponent.Divider) {
        DividerModel()
                .id("Divider", position.toString())
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Built the same way as addDivider, but with a separate model class and id label.
    private fun addNonFullWidthDivider(position: Int, model: ItemDetailComponent.NonFullWidthDivider) {
        NonFullWidthDividerModel()
                .id("NonFullWidthDivider", position.toString())
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The tapped tag's string goes to onTagClicked. The listener is set before the data; each
    // setter in the chain is independent.
    private fun addTags(position: Int, model: ItemDetailComponent.Tags) {
        TagsModel()
                .id("Tags", position.toString())
                .setOnTagClicked { onTagClicked?.invoke(it) }
                .setTags(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Has two separate callbacks. A tapped entry reports a CriteriaList, and "see all" reports a
    // SearchCriteria, so the owner can handle a single result or the whole search.
    private fun addHorizontalCriteriaList(
            position: Int,
            model: ItemDetailComponent.HorizontalCriteriaList
    ) {
        HorizontalCriteriaListModel()
                .id("HorizontalCriteriaList", position.toString())
                .setCriteriaList(model)
                .setOnCriteriaListItemClicked { onCriteriaListItemClicked?.invoke(it) }
                .setOnSeeAllClicked { onSeeAllOnCriteriaListClicked?.invoke(it) }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The share text comes from the model and is passed to onShareClicked, so the owner does not
    // build it.
    private fun addShare(position: Int, model: ItemDetailComponent.Share) {
        ShareModel()
                .id("Share_", position.toString())
                .setOnShareClicked { onShareClicked?.invoke(it) }
                .setShare(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Binds no component data; only the tap is forwarded.
    private fun addReport(position: Int, model: ItemDetailComponent.Report) {
        ReportModel()
                .id("Report_", position.toString())
                .setOnReportClicked { onReportClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Three separate taps are routed: profile, send message and rating. None of them passes a
    // value.
    private fun addSellerInfo(position: Int, model: ItemDetailComponent.SellerInfo) {
        SellerInfoModel()
                .id("SellerInfo", position.toString())
                .setSellerInfo(model)
                .setOnSellerProfileClicked { onSellerProfileClicked?.invoke() }
                .setOnSendMessageClicked { onSendMessageClicked?.invoke() }
                .setOnRatingClicked { onRatingClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The spacing comes from the VerticalSpace component itself.
    private fun addVerticalSpace(position: Int, model: ItemDetailComponent.VerticalSpace) {
        SpaceModel()
                .id("VerticalSpace", position.toString())
                .setSpace(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Ignores any data on the BottomBarMargin component except its span size.
    private fun addBottomBarMargin(position: Int, model: ItemDetailComponent.BottomBarMargin) {
        // Always renders a VerticalSpace of 72 through the same SpaceModel used for ordinary
        // spacers, whatever the component holds.
        SpaceModel()
                .id("BottomBarMargin", position.toString())
                .setSpace(ItemDetailComponent.VerticalSpace(72))
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // A static section header; only the id and span are set.
    private fun addShippingPaymentTitle(
            position: Int,
            model: ItemDetailComponent.ShippingPaymentTitle
    ) {
        ShippingPaymentTitleModel()
                .id("ShippingPaymentTitle", position.toString())
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The only shipping component with a callback, a help tap.
    private fun addShippingInfo(position: Int, model: ItemDetailComponent.ShippingInfo) {
        ShippingInfoModel()
                .id("ShippingInfo", position.toString())
                .setShippingInfo(model)
                .setOnShippingHelpClicked { onShippingHelpClicked?.invoke() }
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Display only; the component is bound and no callbacks are wired.
    private fun addShippingArea(position: Int, model: ItemDetailComponent.ShippingArea) {
        ShippingAreaModel()
                .id("ShippingArea", position.toString())
                .setShippingArea(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // Display only, like the shipping area.
    private fun addPaymentMethods(position: Int, model: ItemDetailComponent.PaymentMethods) {
        PaymentMethodsModel()
                .id("PaymentMethods", position.toString())
                .setPaymentMethods(model)
                .spanSizeOverride { _, _, _ -> model.spanSize() }
                .run(::add)
    }

    // The id label is fixed and the index makes it unique.
    private fun addQuadpayCtaBanner(position: Int, model: ItemDetailComponent.Quadpay) {
        // This is the only model here without spanSizeOverride, so it uses whatever span
        // QuadpayBannerModel gives by default.
        QuadpayBannerModel()
                .id("Quadpay", position.toString())
                .setContent(model.content)
                .setOnClicked { onQuadpayClicked?.invoke(model.target) }
                .run(::add)
    }

    // Called by Epoxy after requestModelBuild. Models are added in list order, so the order of
    // displayModels is the on-screen order.
    override fun buildModels() {
        // The forEachIndexed index is what becomes position in every id and in
        // onComponentStateUpdated.
        displayModels.forEachIndexed { index, model -> addModel(position = index, model = model) }
    }
}
