/*
 * Holds one protocol-buffer message whose 47 known fields are all nested messages, some singular
 * and some repeated, together with any fields the decoder did not recognise, and converts it to
 * and from the binary wire format with the Marshaller, Unmarshaller and Sizer types of
 * jp.co.panpanini. Decoding goes through the companion's protoUnmarshal, which reads tags into
 * local variables and then passes them through Builder and build. Encoding goes through
 * protoMarshalImpl, and protoSizeImpl has to predict the length it writes, field by field.
 * Instances are never edited in place: newBuilder seeds a Builder, copy and the plus merge edit
 * that Builder, and build assigns the private setters. Each field appears in the properties,
 * Builder, newBuilder, merge, marshal, size, equals, hashCode, build and the decoder, so a field
 * added to one of these has to be added to all of them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter and every repeated property is a read-only List, so callers
 * get a changed message only by building a new one through copy, plus, Builder.build, with or
 * decode; Serializable also lets the JVM serialise instances directly.
 */
class HomeContents : Message<HomeContents>, Serializable {

    /**
     * Field 1, wire tag 10. It is singular, so protoMarshalImpl writes it only when it differs, by
     * equals, from DEFAULT_DATA_SET. The merge combines it through DataSet's own plus rather than
     * letting the other message's value replace it.
     */
    var dataSet: DataSet = DataSet()
        private set
    /**
     * Field 2, wire tag 18. It is repeated: each element is written under its own tag, an empty
     * list writes nothing, and plus appends the other message's elements after these.
     */
    var itemLists: List<HomeItemListContent> = emptyList()
        private set
    /**
     * Field 3, wire tag 26. As with every List property here, decoding input that lacks this field
     * leaves it as an empty list, never null, because the decoder starts from emptyList and the
     * Builder setter maps null to DEFAULT_SELLER_LISTS.
     */
    var sellerLists: List<HomeSellerListContent> = emptyList()
        private set
    /**
     * Field 4, wire tag 34: 4 shifted left by 3 is 32, plus wire type 2 gives 34.
     */
    var pickupLists: List<HomePickupListContent> = emptyList()
        private set
    /**
     * Field 5, wire tag 42. Element order is kept through encode and decode, and equals treats the
     * same banners in a different order as a different message.
     */
    var banners: List<HomeBannerContent> = emptyList()
        private set
    //Categories
    var categories: List<HomeCategoryListContent> = emptyList()
        private set
    /**
     * Field 7, wire tag 58, repeated and concatenated on merge.
     */
    var multiBanners: List<HomeMultiBannerContent> = emptyList()
        private set
    //Client Content
    var clientContent: List<HomeClientContent> = emptyList()
        private set
    //Seller Instruction
    var sellerInstructionContent: List<HomeSellerInstructionContent> = emptyList()
        private set
    /**
     * Field 10, wire tag 82. It is the last repeated field before the run of singular fields
     * numbered 11 through 16.
     */
    var sellerWhatToSellContent: List<HomeSellerWhatToSellContent> = emptyList()
        private set
    //Top Search
    var topSearchContent: HomeTopSearchContent = HomeTopSearchContent()
        private set
    //Popular Brands
    var popularBrandsContent: HomePopularBrandsContent = HomePopularBrandsContent()
        private set
    //Trending Theme
    var trendingThemeContent: HomeTrendingThemeContent = HomeTrendingThemeContent()
        private set
    //FreeItemReward
    var freeItemRewardContent: HomeFreeItemRewardContent = HomeFreeItemRewardContent()
        private set
    //Balance purchasable
    var balancePurchasableContent: HomeBalancePurchasableContent = HomeBalancePurchasableContent()
        private set
    //Popular Item Average Price
    var popularItemAveragePriceContent: HomePopularItemAveragePriceContent = HomePopularItemAveragePriceContent()
        private set
    //Sell Items
    var sellItemLists: List<HomeSellItemListContent> = emptyList()
        private set
    //User Balance
    var userBalanceContent: HomeUserBalanceContent = HomeUserBalanceContent()
        private set
    //Store Review
    var storeReviewContent: HomeStoreReviewContent = HomeStoreReviewContent()
        private set
    /**
     * Field 20, wire tag 162. Every tag from field 16 upward is 128 or more, so under protobuf
     * varint encoding each element written here carries a two-byte tag instead of a one-byte tag.
     */
    var ctaContents: List<HomeCtaContent> = emptyList()
        private set
    //Save search
    var saveSearchContent: HomeSaveSearchContent = HomeSaveSearchContent()
        private set
    //Brand List
    var brandListContent: HomeBrandListContent = HomeBrandListContent()
        private set
    /**
     * Field 23, wire tag 186. It is singular, so if the input carries it twice, the decoder keeps
     * only the second value instead of merging the two.
     */
    var yourListingsContent: HomeYourListingsContent = HomeYourListingsContent()
        private set
    //Tips
    var tipsContent: HomeTipsContent = HomeTipsContent()
        private set
    /**
     * Field 25, wire tag 202, singular.
     */
    var messageContent: HomeMessageContent = HomeMessageContent()
        private set
    /**
     * Field 26, wire tag 210, singular; it is skipped on encode while it equals
     * DEFAULT_OFFER_WAITING_CONTENT.
     */
    var offerWaitingContent: HomeOfferWaitingContent = HomeOfferWaitingContent()
        private set
    /**
     * Field 27, wire tag 218, singular.
     */
    var topDealsContent: HomeTopDealsContent = HomeTopDealsContent()
        private set
    /**
     * Field 28, wire tag 226, singular; the merge combines it through HomeTitleContent's plus.
     */
    var titleContent: HomeTitleContent = HomeTitleContent()
        private set
    /**
     * Field 29, wire tag 234. It is repeated and holds FeaturedCuratedContentList elements; the
     * merge concatenates the two lists.
     */
    var curatedList: List<FeaturedCuratedContentList> = emptyList()
        private set
    // ItemLineBin
    var itemlinebin: List<ItemLineBin> = emptyList()
        private set
    /**
     * Field 31, wire tag 250: 31 shifted left by 3 is 248, plus 2 gives 250.
     */
    var priceNudgeListingsContent: HomePriceNudgeListingsContent = HomePriceNudgeListingsContent()
        private set
    /**
     * Field 32, wire tag 258, singular.
     */
    var goalStartContent: HomeGoalStartContent = HomeGoalStartContent()
        private set
    /**
     * Field 33, wire tag 266, singular.
     */
    var goalProgressContent: HomeGoalProgressContent = HomeGoalProgressContent()
        private set
    /**
     * Field 34, wire tag 274, singular.
     */
    var goalCompletedContent: HomeGoalCompletedContent = HomeGoalCompletedContent()
        private set
    //HomeWaitlistContent
    var waitlistContent: HomeWaitlistContent = HomeWaitlistContent()
        private set
    //LocalDelivery
    var localDeliveryContent: HomeLocalDeliveryContent = HomeLocalDeliveryContent()
        private set
    /**
     * Field 37, wire tag 298, singular; its type carries no Home prefix but is handled the same
     * way as the other singular fields.
     */
    var progressContent: ProgressContent = ProgressContent()
        private set
    //New Lister Onboarding
    var newListerOnboardingContent: HomeNewListerItemTemplateContent = HomeNewListerItemTemplateContent()
        private set
    /**
     * Field 39, wire tag 314, repeated.
     */
    var ctaTextContents: List<HomeCtaTextContent> = emptyList()
        private set
    /**
     * Field 40, wire tag 322, repeated.
     */
    var imageContents: List<HomeImageContent> = emptyList()
        private set
    /**
     * Field 41, wire tag 330, repeated.
     */
    var tileContents: List<HomeTileContent> = emptyList()
        private set
    // HomeMultiStepContent
    var multiStepContents: List<HomeMultiStepContent> = emptyList()
        private set
    /**
     * Field 43, wire tag 346, repeated.
     */
    var decoratedCtaContents: List<HomeDecoratedCtaContent> = emptyList()
        private set
    //FaqContent
    var faqContents: List<HomeFaqContent> = emptyList()
        private set
    //PillsContent
    var pillsContents: List<HomePillsContent> = emptyList()
        private set
    /**
     * Field 46, wire tag 370, singular; it is compared with DEFAULT_LOCAL_LOCATION_CONTENT before
     * it is written or counted.
     */
    var localLocationContent: LocalLocationContent = LocalLocationContent()
        private set
    /**
     * Field 47, the highest field number known here, with wire tag 378: 47 shifted left by 3 is
     * 376, plus wire type 2 gives 378.
     */
    var noticeBannerContents: List<HomeNoticeBannerContent> = emptyList()
        private set

    /**
     * Holds the map the decoder's unknownFields() returned for tags that no branch matched. These
     * fields are written back after all known fields, counted in protoSize, compared in equals and
     * folded into hashCode. On merge, the other message's entry wins for a shared key.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read by walking all fields in protoSizeImpl; nothing is cached, so each
     * read of this property pays for the full walk.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Seeds a Builder with every current property, unknown fields included. The lists and nested
     * messages are passed as the same references, not as copies, so a message built straight from
     * it equals this one.
     */
    fun newBuilder() =
        Builder()
            .dataSet(dataSet)
            .itemLists(itemLists)
            .sellerLists(sellerLists)
            .pickupLists(pickupLists)
            .banners(banners)
            .categories(categories)
            .multiBanners(multiBanners)
            .clientContent(clientContent)
            .sellerInstructionContent(sellerInstructionContent)
            .sellerWhatToSellContent(sellerWhatToSellContent)
            .topSearchContent(topSearchContent)
            .popularBrandsContent(popularBrandsContent)
            .trendingThemeContent(trendingThemeContent)
            .freeItemRewardContent(freeItemRewardContent)
            .balancePurchasableContent(balancePurchasableContent)
            .popularItemAveragePriceContent(popularItemAveragePriceContent)
            .sellItemLists(sellItemLists)
            .userBalanceContent(userBalanceContent)
            .storeReviewContent(storeReviewContent)
            .ctaContents(ctaContents)
            .saveSearchContent(saveSearchContent)
            .brandListContent(brandListContent)
            .yourListingsContent(yourListingsContent)
            .tipsContent(tipsContent)
            .messageContent(messageContent)
            .offerWaitingContent(offerWaitingContent)
            .topDealsContent(topDealsContent)
            .titleContent(titleContent)
            .curatedList(curatedList)
            .itemlinebin(itemlinebin)
            .priceNudgeListingsContent(priceNudgeListingsContent)
            .goalStartContent(goalStartContent)
            .goalProgressContent(goalProgressContent)
            .goalCompletedContent(goalCompletedContent)
            .waitlistContent(waitlistContent)
            .localDeliveryContent(localDeliveryContent)
            .progressContent(progressContent)
            .newListerOnboardingContent(newListerOnboardingContent)
            .ctaTextContents(ctaTextContents)
            .imageContents(imageContents)
            .tileContents(tileContents)
            .multiStepContents(multiStepContents)
            .decoratedCtaContents(decoratedCtaContents)
            .faqContents(faqContents)
            .pillsContents(pillsContents)
            .localLocationContent(localLocationContent)
            .noticeBannerContents(noticeBannerContents)
            .unknownFields(unknownFields)

    /**
     * Leaves this message unchanged: the block edits a Builder seeded by newBuilder, and build
     * makes a new instance. For example, msg.copy { banners = emptyList() } gives a message equal
     * to msg except that field 5 is empty.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * A null other returns this same instance; otherwise protoMergeImpl builds a new merged
     * message.
     */
    override operator fun plus(other: HomeContents?): HomeContents = protoMergeImpl(other)

    /**
     * Delegates to protoMarshalImpl, which writes the known fields in ascending field-number order
     * and the unknown fields last.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's own fields and decodes a fresh message through the companion, so
     * calling it on any instance gives the same result for the same reader.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeContents = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Returns the bytes produced by the Message interface's no-argument protoMarshal; the
     * companion's decode takes such bytes back to a HomeContents.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Inside the copy block the Builder is the innermost receiver, so each unqualified name on the
     * left is the Builder's property, already holding this message's value. Repeated fields become
     * this message's elements followed by other's; singular fields merge through their own plus.
     * For example, itemLists [a, b] merged with [c] gives [a, b, c], and merging the other way
     * gives [c, a, b].
     */
    fun HomeContents.protoMergeImpl(other: HomeContents?): HomeContents =
        other?.let { copy { // create new protobuffer message by copying this message
            // For singular fields the nested type's plus decides how the two values combine;
            // other's value does not simply replace this one.
            dataSet = dataSet?.plus(other?.dataSet) ?: dataSet
            // += on a read-only List creates a new list and reassigns the Builder property, so the
            // list still held by the original message is not altered.
            itemLists += other.itemLists
            sellerLists += other.sellerLists
            pickupLists += other.pickupLists
            // The explicit this is the Builder here, the same receiver as the unqualified names on
            // the surrounding lines.
            this.banners += other.banners
            categories += other.categories
            multiBanners += other.multiBanners
            clientContent += other.clientContent
            sellerInstructionContent += other.sellerInstructionContent
            sellerWhatToSellContent += other.sellerWhatToSellContent
            // This is the first of the singular fields 11 through 16, each merged through its
            // type's plus in the same way as dataSet.
            topSearchContent = topSearchContent?.plus(other.topSearchContent) ?: topSearchContent
            popularBrandsContent = popularBrandsContent?.plus(other.popularBrandsContent) ?: popularBrandsContent
            trendingThemeContent = trendingThemeContent?.plus(other.trendingThemeContent) ?: trendingThemeContent
            freeItemRewardContent = freeItemRewardContent?.plus(other.freeItemRewardContent) ?: freeItemRewardContent
            balancePurchasableContent = balancePurchasableContent?.plus(other.balancePurchasableContent) ?: balancePurchasableContent
            popularItemAveragePriceContent = popularItemAveragePriceContent?.plus(other.popularItemAveragePriceContent) ?: popularItemAveragePriceContent
            // Field 17 is repeated again, so the merge goes back to list concatenation.
            sellItemLists += other.sellItemLists
            userBalanceContent = userBalanceContent?.plus(other.userBalanceContent) ?: userBalanceContent
            storeReviewContent = storeReviewContent?.plus(other.storeReviewContent) ?: storeReviewContent
            // Duplicates are kept: if both messages hold an equal element, the merged list holds
            // it twice.
            ctaContents += other.ctaContents
            saveSearchContent = saveSearchContent?.plus(other.saveSearchContent) ?: saveSearchContent
            brandListContent = brandListContent?.plus(other.brandListContent) ?: brandListContent
            yourListingsContent = yourListingsContent?.plus(other.yourListingsContent) ?: yourListingsContent
            tipsContent = tipsContent?.plus(other.tipsContent) ?: tipsContent
            messageContent = messageContent?.plus(other.messageContent) ?: messageContent
            offerWaitingContent = offerWaitingContent?.plus(other.offerWaitingContent) ?: offerWaitingContent
            topDealsContent = topDealsContent?.plus(other.topDealsContent) ?: topDealsContent
            titleContent = titleContent?.plus(other.titleContent) ?: titleContent
            // Concatenation here and on the next line follows the same rule as itemLists, so the
            // lengths add; 2 elements plus 3 gives 5.
            curatedList += other.curatedList
            itemlinebin += other.itemlinebin
            priceNudgeListingsContent = priceNudgeListingsContent?.plus(other.priceNudgeListingsContent) ?: priceNudgeListingsContent
            goalStartContent = goalStartContent?.plus(other.goalStartContent) ?: goalStartContent
            goalProgressContent = goalProgressContent?.plus(other.goalProgressContent) ?: goalProgressContent
            goalCompletedContent = goalCompletedContent?.plus(other.goalCompletedContent) ?: goalCompletedContent
            waitlistContent = waitlistContent?.plus(other.waitlistContent) ?: waitlistContent
            localDeliveryContent = localDeliveryContent?.plus(other.localDeliveryContent) ?: localDeliveryContent
            // progressContent merges through ProgressContent's plus, just like the Home-prefixed
            // singular types.
            progressContent = progressContent?.plus(other.progressContent) ?: progressContent
            newListerOnboardingContent = newListerOnboardingContent?.plus(other.newListerOnboardingContent) ?: newListerOnboardingContent
            ctaTextContents += other.ctaTextContents
            imageContents += other.imageContents
            tileContents += other.tileContents
            multiStepContents += other.multiStepContents
            decoratedCtaContents += other.decoratedCtaContents
            faqContents += other.faqContents
            pillsContents += other.pillsContents
            // Field 46 is the last singular field; the only field after it is the repeated
            // noticeBannerContents.
            localLocationContent = localLocationContent?.plus(other.localLocationContent) ?: localLocationContent
            noticeBannerContents += other.noticeBannerContents
            // Kotlin's Map plus keeps the keys of both maps, and where both hold the same key,
            // other's UnknownField replaces this message's.
            unknownFields += other.unknownFields
        } } ?: this

    // Tags are the wire tags, (field number << 3) | 2 for length-delimited messages
    fun HomeContents.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each guard in this function must match the guard for the same field in protoSizeImpl; if
        // one writes a field that the other does not count, protoSize no longer equals the number
        // of bytes written. A singular field equal to its default is skipped, so a reader sees it
        // as absent and falls back to its own default.
        if (dataSet != DEFAULT_DATA_SET) protoMarshal.writeTag(10).writeMessage(dataSet)
        // Repeated fields are not packed: a list of three elements writes tag 18 three times, each
        // time followed by one element's message bytes. The isNotEmpty guard only skips the loop,
        // because an empty list would write nothing anyway.
        if (itemLists.isNotEmpty()) for (value in itemLists) protoMarshal.writeTag(18).writeMessage(value)
        if (sellerLists.isNotEmpty()) for (value in sellerLists) protoMarshal.writeTag(26).writeMessage(value)
        if (pickupLists.isNotEmpty()) for (value in pickupLists) protoMarshal.writeTag(34).writeMessage(value)
        // Elements are written in list order, which is the order the decoder reads them back.
        if (banners.isNotEmpty()) for (value in banners) protoMarshal.writeTag(42).writeMessage(value)
        if (categories.isNotEmpty()) for (value in categories) protoMarshal.writeTag(50).writeMessage(value)
        if (multiBanners.isNotEmpty()) for (value in multiBanners) protoMarshal.writeTag(58).writeMessage(value)
        if (clientContent.isNotEmpty()) for (value in clientContent) protoMarshal.writeTag(66).writeMessage(value)
        if (sellerInstructionContent.isNotEmpty()) for (value in sellerInstructionContent) protoMarshal.writeTag(74).writeMessage(value)
        if (sellerWhatToSellContent.isNotEmpty()) for (value in sellerWhatToSellContent) protoMarshal.writeTag(82).writeMessage(value)
        // The first singular field after the leading repeated block; a topSearchContent equal to
        // DEFAULT_TOP_SEARCH_CONTENT adds no bytes.
        if (topSearchContent != DEFAULT_TOP_SEARCH_CONTENT) protoMarshal.writeTag(90).writeMessage(topSearchContent)
        if (popularBrandsContent != DEFAULT_POPULAR_BRANDS_CONTENT) protoMarshal.writeTag(98).writeMessage(popularBrandsContent)
        if (trendingThemeContent != DEFAULT_TRENDING_THEME_CONTENT) protoMarshal.writeTag(106).writeMessage(trendingThemeContent)
        if (freeItemRewardContent != DEFAULT_FREE_ITEM_REWARD_CONTENT) protoMarshal.writeTag(114).writeMessage(freeItemRewardContent)
        if (balancePurchasableContent != DEFAULT_BALANCE_PURCHASABLE_CONTENT) protoMarshal.writeTag(122).writeMessage(balancePurchasableContent)
        // Field 16 is the first field whose tag, 130, is at least 128, so from here on every tag
        // takes two varint bytes.
        if (popularItemAveragePriceContent != DEFAULT_POPULAR_ITEM_AVERAGE_PRICE_CONTENT) protoMarshal.writeTag(130).writeMessage(popularItemAveragePriceContent)
        if (sellItemLists.isNotEmpty()) for (value in sellItemLists) protoMarshal.writeTag(138).writeMessage(value)
        if (userBalanceContent != DEFAULT_USER_BALANCE_CONTENT) protoMarshal.writeTag(146).writeMessage(userBalanceContent)
        if (storeReviewContent != DEFAULT_STORE_REVIEW_CONTENT) protoMarshal.writeTag(154).writeMessage(storeReviewContent)
        // Two tag bytes per element: five CTA elements spend ten bytes on tags before their
        // message bodies.
        if (ctaContents.isNotEmpty()) for (value in ctaContents) protoMarshal.writeTag(162).writeMessage(value)
        if (saveSearchContent != DEFAULT_SAVE_SEARCH_CONTENT) protoMarshal.writeTag(170).writeMessage(saveSearchContent)
        if (brandListContent != DEFAULT_BRAND_LIST_CONTENT) protoMarshal.writeTag(178).writeMessage(brandListContent)
        if (yourListingsContent != DEFAULT_YOUR_LISTINGS_CONTENT) protoMarshal.writeTag(186).writeMessage(yourListingsContent)
        if (tipsContent != DEFAULT_TIPS_CONTENT) protoMarshal.writeTag(194).writeMessage(tipsContent)
        if (messageContent != DEFAULT_MESSAGE_CONTENT) protoMarshal.writeTag(202).writeMessage(messageContent)
        if (offerWaitingContent != DEFAULT_OFFER_WAITING_CONTENT) protoMarshal.writeTag(210).writeMessage(offerWaitingContent)
        if (topDealsContent != DEFAULT_TOP_DEALS_CONTENT) protoMarshal.writeTag(218).writeMessage(topDealsContent)
        if (titleContent != DEFAULT_TITLE_CONTENT) protoMarshal.writeTag(226).writeMessage(titleContent)
        // This line and the next write the two repeated fields, 29 and 30, that sit between the
        // singular fields 28 and 31.
        if (curatedList.isNotEmpty()) for (value in curatedList) protoMarshal.writeTag(234).writeMessage(value)
        if (itemlinebin.isNotEmpty()) for (value in itemlinebin) protoMarshal.writeTag(242).writeMessage(value)
        if (priceNudgeListingsContent != DEFAULT_PRICE_NUDGE_LISTINGS_CONTENT) protoMarshal.writeTag(250).writeMessage(priceNudgeListingsContent)
        if (goalStartContent != DEFAULT_GOAL_START_CONTENT) protoMarshal.writeTag(258).writeMessage(goalStartContent)
        if (goalProgressContent != DEFAULT_GOAL_PROGRESS_CONTENT) protoMarshal.writeTag(266).writeMessage(goalProgressContent)
        if (goalCompletedContent != DEFAULT_GOAL_COMPLETED_CONTENT) protoMarshal.writeTag(274).writeMessage(goalCompletedContent)
        if (waitlistContent != DEFAULT_WAITLIST_CONTENT) protoMarshal.writeTag(282).writeMessage(waitlistContent)
        if (localDeliveryContent != DEFAULT_LOCAL_DELIVERY_CONTENT) protoMarshal.writeTag(290).writeMessage(localDeliveryContent)
        if (progressContent != DEFAULT_PROGRESS_CONTENT) protoMarshal.writeTag(298).writeMessage(progressContent)
        // The type written here is HomeNewListerItemTemplateContent, although the property carries
        // the onboarding name.
        if (newListerOnboardingContent != DEFAULT_NEW_LISTER_ONBOARDING_CONTENT) protoMarshal.writeTag(306).writeMessage(newListerOnboardingContent)
        // Fields 39 through 45 are all repeated and each is written under its own tag, from 314
        // upward in steps of 8.
        if (ctaTextContents.isNotEmpty()) for (value in ctaTextContents) protoMarshal.writeTag(314).writeMessage(value)
        if (imageContents.isNotEmpty()) for (value in imageContents) protoMarshal.writeTag(322).writeMessage(value)
        if (tileContents.isNotEmpty()) for (value in tileContents) protoMarshal.writeTag(330).writeMessage(value)
        if (multiStepContents.isNotEmpty()) for (value in multiStepContents) protoMarshal.writeTag(338).writeMessage(value)
        if (decoratedCtaContents.isNotEmpty()) for (value in decoratedCtaContents) protoMarshal.writeTag(346).writeMessage(value)
        if (faqContents.isNotEmpty()) for (value in faqContents) protoMarshal.writeTag(354).writeMessage(value)
        if (pillsContents.isNotEmpty()) for (value in pillsContents) protoMarshal.writeTag(362).writeMessage(value)
        // Uses the same default comparison as the other singular fields; an instance equal by
        // equals to DEFAULT_LOCAL_LOCATION_CONTENT is left out.
        if (localLocationContent != DEFAULT_LOCAL_LOCATION_CONTENT) protoMarshal.writeTag(370).writeMessage(localLocationContent)
        if (noticeBannerContents.isNotEmpty()) for (value in noticeBannerContents) protoMarshal.writeTag(378).writeMessage(value)
        // Unknown fields go after all known ones, so their original position in the input is not
        // kept when the message is re-encoded.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Adds up, field by field and under the same guards as protoMarshalImpl, the tag bytes from
     * Sizer.tagSize and the nested message sizes from Sizer.messageSize.
     */
    fun HomeContents.protoSizeImpl(): Int {
        var protoSize = 0
        // A singular field adds one tag plus its message size; a default dataSet adds nothing at
        // all.
        if (dataSet != DEFAULT_DATA_SET) protoSize += Sizer.tagSize(1) + Sizer.messageSize(dataSet)
        // Every element carries its own tag, so the tag cost is multiplied by the element count:
        // three item lists with the one-byte tag of field 2 cost 3 tag bytes, plus the sum of
        // their message sizes.
        if (itemLists.isNotEmpty()) protoSize += (Sizer.tagSize(2) * itemLists.size) + itemLists.sumOf { Sizer.messageSize(it) }
        if (sellerLists.isNotEmpty()) protoSize += (Sizer.tagSize(3) * sellerLists.size) + sellerLists.sumOf { Sizer.messageSize(it) }
        if (pickupLists.isNotEmpty()) protoSize += (Sizer.tagSize(4) * pickupLists.size) + pickupLists.sumOf { Sizer.messageSize(it) }
        if (banners.isNotEmpty()) protoSize += (Sizer.tagSize(5) * banners.size) + banners.sumOf { Sizer.messageSize(it) }
        if (categories.isNotEmpty()) protoSize += (Sizer.tagSize(6) * categories.size) + categories.sumOf { Sizer.messageSize(it) }
        if (multiBanners.isNotEmpty()) protoSize += (Sizer.tagSize(7) * multiBanners.size) + multiBanners.sumOf { Sizer.messageSize(it) }
        if (clientContent.isNotEmpty()) protoSize += (Sizer.tagSize(8) * clientContent.size) + clientContent.sumOf { Sizer.messageSize(it) }
        if (sellerInstructionContent.isNotEmpty()) protoSize += (Sizer.tagSize(9) * sellerInstructionContent.size) + sellerInstructionContent.sumOf { Sizer.messageSize(it) }
        if (sellerWhatToSellContent.isNotEmpty()) protoSize += (Sizer.tagSize(10) * sellerWhatToSellContent.size) + sellerWhatToSellContent.sumOf { Sizer.messageSize(it) }
        // Field 11 still has a tag below 128, so tagSize(11) is a single byte under varint rules.
        if (topSearchContent != DEFAULT_TOP_SEARCH_CONTENT) protoSize += Sizer.tagSize(11) + Sizer.messageSize(topSearchContent)
        if (popularBrandsContent != DEFAULT_POPULAR_BRANDS_CONTENT) protoSize += Sizer.tagSize(12) + Sizer.messageSize(popularBrandsContent)
        if (trendingThemeContent != DEFAULT_TRENDING_THEME_CONTENT) protoSize += Sizer.tagSize(13) + Sizer.messageSize(trendingThemeContent)
        if (freeItemRewardContent != DEFAULT_FREE_ITEM_REWARD_CONTENT) protoSize += Sizer.tagSize(14) + Sizer.messageSize(freeItemRewardContent)
        if (balancePurchasableContent != DEFAULT_BALANCE_PURCHASABLE_CONTENT) protoSize += Sizer.tagSize(15) + Sizer.messageSize(balancePurchasableContent)
        if (popularItemAveragePriceContent != DEFAULT_POPULAR_ITEM_AVERAGE_PRICE_CONTENT) protoSize += Sizer.tagSize(16) + Sizer.messageSize(popularItemAveragePriceContent)
        // Field 17's tag is 138, so two sellItemLists elements cost tagSize(17) * 2 = 4 tag bytes
        // under varint rules.
        if (sellItemLists.isNotEmpty()) protoSize += (Sizer.tagSize(17) * sellItemLists.size) + sellItemLists.sumOf { Sizer.messageSize(it) }
        if (userBalanceContent != DEFAULT_USER_BALANCE_CONTENT) protoSize += Sizer.tagSize(18) + Sizer.messageSize(userBalanceContent)
        if (storeReviewContent != DEFAULT_STORE_REVIEW_CONTENT) protoSize += Sizer.tagSize(19) + Sizer.messageSize(storeReviewContent)
        // This must stay in step with the loop that writes tag 162 in protoMarshalImpl.
        if (ctaContents.isNotEmpty()) protoSize += (Sizer.tagSize(20) * ctaContents.size) + ctaContents.sumOf { Sizer.messageSize(it) }
        if (saveSearchContent != DEFAULT_SAVE_SEARCH_CONTENT) protoSize += Sizer.tagSize(21) + Sizer.messageSize(saveSearchContent)
        if (brandListContent != DEFAULT_BRAND_LIST_CONTENT) protoSize += Sizer.tagSize(22) + Sizer.messageSize(brandListContent)
        if (yourListingsContent != DEFAULT_YOUR_LISTINGS_CONTENT) protoSize += Sizer.tagSize(23) + Sizer.messageSize(yourListingsContent)
        if (tipsContent != DEFAULT_TIPS_CONTENT) protoSize += Sizer.tagSize(24) + Sizer.messageSize(tipsContent)
        if (messageContent != DEFAULT_MESSAGE_CONTENT) protoSize += Sizer.tagSize(25) + Sizer.messageSize(messageContent)
        if (offerWaitingContent != DEFAULT_OFFER_WAITING_CONTENT) protoSize += Sizer.tagSize(26) + Sizer.messageSize(offerWaitingContent)
        if (topDealsContent != DEFAULT_TOP_DEALS_CONTENT) protoSize += Sizer.tagSize(27) + Sizer.messageSize(topDealsContent)
        if (titleContent != DEFAULT_TITLE_CONTENT) protoSize += Sizer.tagSize(28) + Sizer.messageSize(titleContent)
        // Fields 29 and 30 are repeated, so they use the count-multiplied form.
        if (curatedList.isNotEmpty()) protoSize += (Sizer.tagSize(29) * curatedList.size) + curatedList.sumOf { Sizer.messageSize(it) }
        if (itemlinebin.isNotEmpty()) protoSize += (Sizer.tagSize(30) * itemlinebin.size) + itemlinebin.sumOf { Sizer.messageSize(it) }
        if (priceNudgeListingsContent != DEFAULT_PRICE_NUDGE_LISTINGS_CONTENT) protoSize += Sizer.tagSize(31) + Sizer.messageSize(priceNudgeListingsContent)
        if (goalStartContent != DEFAULT_GOAL_START_CONTENT) protoSize += Sizer.tagSize(32) + Sizer.messageSize(goalStartContent)
        if (goalProgressContent != DEFAULT_GOAL_PROGRESS_CONTENT) protoSize += Sizer.tagSize(33) + Sizer.messageSize(goalProgressContent)
        if (goalCompletedContent != DEFAULT_GOAL_COMPLETED_CONTENT) protoSize += Sizer.tagSize(34) + Sizer.messageSize(goalCompletedContent)
        if (waitlistContent != DEFAULT_WAITLIST_CONTENT) protoSize += Sizer.tagSize(35) + Sizer.messageSize(waitlistContent)
        if (localDeliveryContent != DEFAULT_LOCAL_DELIVERY_CONTENT) protoSize += Sizer.tagSize(36) + Sizer.messageSize(localDeliveryContent)
        if (progressContent != DEFAULT_PROGRESS_CONTENT) protoSize += Sizer.tagSize(37) + Sizer.messageSize(progressContent)
        // Counted only when the value differs from DEFAULT_NEW_LISTER_ONBOARDING_CONTENT,
        // mirroring the marshal guard for tag 306.
        if (newListerOnboardingContent != DEFAULT_NEW_LISTER_ONBOARDING_CONTENT) protoSize += Sizer.tagSize(38) + Sizer.messageSize(newListerOnboardingContent)
        if (ctaTextContents.isNotEmpty()) protoSize += (Sizer.tagSize(39) * ctaTextContents.size) + ctaTextContents.sumOf { Sizer.messageSize(it) }
        if (imageContents.isNotEmpty()) protoSize += (Sizer.tagSize(40) * imageContents.size) + imageContents.sumOf { Sizer.messageSize(it) }
        if (tileContents.isNotEmpty()) protoSize += (Sizer.tagSize(41) * tileContents.size) + tileContents.sumOf { Sizer.messageSize(it) }
        if (multiStepContents.isNotEmpty()) protoSize += (Sizer.tagSize(42) * multiStepContents.size) + multiStepContents.sumOf { Sizer.messageSize(it) }
        if (decoratedCtaContents.isNotEmpty()) protoSize += (Sizer.tagSize(43) * decoratedCtaContents.size) + decoratedCtaContents.sumOf { Sizer.messageSize(it) }
        if (faqContents.isNotEmpty()) protoSize += (Sizer.tagSize(44) * faqContents.size) + faqContents.sumOf { Sizer.messageSize(it) }
        if (pillsContents.isNotEmpty()) protoSize += (Sizer.tagSize(45) * pillsContents.size) + pillsContents.sumOf { Sizer.messageSize(it) }
        // Field 46 is singular, so it contributes a single tag when present.
        if (localLocationContent != DEFAULT_LOCAL_LOCATION_CONTENT) protoSize += Sizer.tagSize(46) + Sizer.messageSize(localLocationContent)
        if (noticeBannerContents.isNotEmpty()) protoSize += (Sizer.tagSize(47) * noticeBannerContents.size) + noticeBannerContents.sumOf { Sizer.messageSize(it) }
        // Each UnknownField reports its own size(); an empty map sums to 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        // The result is 0 when every known field equals its default and there are no unknown
        // fields, because no guard adds anything.
        return protoSize
    }

    /**
     * Compares every field by value, unknownFields included. Two messages with the same known
     * fields but different unknown data are therefore unequal, and lists are compared element by
     * element in order.
     */
    override fun equals(other: Any?): Boolean {
        // A null or any value of another type is unequal.
        if (other !is HomeContents) return false
        // All fields are joined by &&, so checking stops at the first field that differs.
        return dataSet == other.dataSet &&
            itemLists == other.itemLists &&
            sellerLists == other.sellerLists &&
            pickupLists == other.pickupLists &&
            banners == other.banners &&
            categories == other.categories &&
            multiBanners == other.multiBanners &&
            clientContent == other.clientContent &&
            sellerInstructionContent == other.sellerInstructionContent &&
            sellerWhatToSellContent == other.sellerWhatToSellContent &&
            topSearchContent == other.topSearchContent &&
            popularBrandsContent == other.popularBrandsContent &&
            trendingThemeContent == other.trendingThemeContent &&
            freeItemRewardContent == other.freeItemRewardContent &&
            balancePurchasableContent == other.balancePurchasableContent &&
            popularItemAveragePriceContent == other.popularItemAveragePriceContent &&
            sellItemLists == other.sellItemLists &&
            userBalanceContent == other.userBalanceContent &&
            storeReviewContent == other.storeReviewContent &&
            ctaContents == other.ctaContents &&
            saveSearchContent == other.saveSearchContent &&
            brandListContent == other.brandListContent &&
            yourListingsContent == other.yourListingsContent &&
            tipsContent == other.tipsContent &&
            messageContent == other.messageContent &&
            offerWaitingContent == other.offerWaitingContent &&
            topDealsContent == other.topDealsContent &&
            titleContent == other.titleContent &&
            curatedList == other.curatedList &&
            itemlinebin == other.itemlinebin &&
            priceNudgeListingsContent == other.priceNudgeListingsContent &&
            goalStartContent == other.goalStartContent &&
            goalProgressContent == other.goalProgressContent &&
            goalCompletedContent == other.goalCompletedContent &&
            waitlistContent == other.waitlistContent &&
            localDeliveryContent == other.localDeliveryContent &&
            progressContent == other.progressContent &&
            newListerOnboardingContent == other.newListerOnboardingContent &&
            ctaTextContents == other.ctaTextContents &&
            imageContents == other.imageContents &&
            tileContents == other.tileContents &&
            multiStepContents == other.multiStepContents &&
            decoratedCtaContents == other.decoratedCtaContents &&
            faqContents == other.faqContents &&
            pillsContents == other.pillsContents &&
            localLocationContent == other.localLocationContent &&
            noticeBannerContents == other.noticeBannerContents &&
            unknownFields == other.unknownFields
    }

    /**
     * Folds in, with the usual multiplier 31, every field that equals compares. Equal messages
     * hash equal as long as each field type's own equals and hashCode agree, and a new field has
     * to be added here as well as in equals.
     */
    override fun hashCode(): Int {
        // The fold starts from dataSet's hash and then multiplies by 31 before adding each further
        // field, so swapping the values of two fields changes the hash.
        var result = dataSet.hashCode()
        result = 31 * result + itemLists.hashCode()
        result = 31 * result + sellerLists.hashCode()
        result = 31 * result + pickupLists.hashCode()
        result = 31 * result + banners.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + multiBanners.hashCode()
        result = 31 * result + clientContent.hashCode()
        result = 31 * result + sellerInstructionContent.hashCode()
        result = 31 * result + sellerWhatToSellContent.hashCode()
        result = 31 * result + topSearchContent.hashCode()
        result = 31 * result + popularBrandsContent.hashCode()
        result = 31 * result + trendingThemeContent.hashCode()
        result = 31 * result + freeItemRewardContent.hashCode()
        result = 31 * result + balancePurchasableContent.hashCode()
        result = 31 * result + popularItemAveragePriceContent.hashCode()
        result = 31 * result + sellItemLists.hashCode()
        result = 31 * result + userBalanceContent.hashCode()
        result = 31 * result + storeReviewContent.hashCode()
        result = 31 * result + ctaContents.hashCode()
        result = 31 * result + saveSearchContent.hashCode()
        result = 31 * result + brandListContent.hashCode()
        result = 31 * result + yourListingsContent.hashCode()
        result = 31 * result + tipsContent.hashCode()
        result = 31 * result + messageContent.hashCode()
        result = 31 * result + offerWaitingContent.hashCode()
        result = 31 * result + topDealsContent.hashCode()
        result = 31 * result + titleContent.hashCode()
        result = 31 * result + curatedList.hashCode()
        result = 31 * result + itemlinebin.hashCode()
        result = 31 * result + priceNudgeListingsContent.hashCode()
        result = 31 * result + goalStartContent.hashCode()
        result = 31 * result + goalProgressContent.hashCode()
        result = 31 * result + goalCompletedContent.hashCode()
        result = 31 * result + waitlistContent.hashCode()
        result = 31 * result + localDeliveryContent.hashCode()
        result = 31 * result + progressContent.hashCode()
        result = 31 * result + newListerOnboardingContent.hashCode()
        result = 31 * result + ctaTextContents.hashCode()
        result = 31 * result + imageContents.hashCode()
        result = 31 * result + tileContents.hashCode()
        result = 31 * result + multiStepContents.hashCode()
        result = 31 * result + decoratedCtaContents.hashCode()
        result = 31 * result + faqContents.hashCode()
        result = 31 * result + pillsContents.hashCode()
        result = 31 * result + localLocationContent.hashCode()
        result = 31 * result + noticeBannerContents.hashCode()
        // unknownFields is part of the hash because equals also compares it.
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * A mutable staging area: its public vars start at the companion defaults and can be set
     * directly or through the chainable setters, and build copies them into a new HomeContents.
     * build does not reset the Builder, so one Builder can produce several messages that share the
     * same list and nested-message references.
     */
    class Builder {
        /**
         * Initial values here are the shared companion instances, whereas HomeContents() and
         * protoUnmarshal start from freshly constructed values; the marshal and size guards
         * compare with != (equals), not by identity.
         */
        var dataSet: DataSet = DEFAULT_DATA_SET
        /**
         * Direct assignment accepts only non-null lists; the setter below is the route that
         * accepts null.
         */
        var itemLists: List<HomeItemListContent> = DEFAULT_ITEM_LISTS
        var sellerLists: List<HomeSellerListContent> = DEFAULT_SELLER_LISTS
        var pickupLists: List<HomePickupListContent> = DEFAULT_PICKUP_LISTS
        var banners: List<HomeBannerContent> = DEFAULT_BANNERS
        //Categories
        var categories: List<HomeCategoryListContent> = DEFAULT_CATEGORIES
        //Multi Banners
        var multiBanners: List<HomeMultiBannerContent> = DEFAULT_MULTI_BANNERS
        //Client Content
        var clientContent: List<HomeClientContent> = DEFAULT_CLIENT_CONTENT
        //Seller Instructions
        var sellerInstructionContent: List<HomeSellerInstructionContent> = DEFAULT_SELLER_INSTRUCTION_CONTENT
        /**
         * Field 10, set through sellerWhatToSellContent() or assigned directly.
         */
        var sellerWhatToSellContent: List<HomeSellerWhatToSellContent> = DEFAULT_SELLER_WHAT_TO_SELL_CONTENT
        //Top Search
        var topSearchContent: HomeTopSearchContent = DEFAULT_TOP_SEARCH_CONTENT
        //Popular Brands
        var popularBrandsContent: HomePopularBrandsContent = DEFAULT_POPULAR_BRANDS_CONTENT
        //Trending Theme
        var trendingThemeContent: HomeTrendingThemeContent = DEFAULT_TRENDING_THEME_CONTENT
        //FreeItemReward
        var freeItemRewardContent: HomeFreeItemRewardContent = DEFAULT_FREE_ITEM_REWARD_CONTENT
        //Balance purchasable
        var balancePurchasableContent: HomeBalancePurchasableContent = DEFAULT_BALANCE_PURCHASABLE_CONTENT
        //Popular Item Average Price
        var popularItemAveragePriceContent: HomePopularItemAveragePriceContent = DEFAULT_POPULAR_ITEM_AVERAGE_PRICE_CONTENT
        //Sell item list
        var sellItemLists: List<HomeSellItemListContent> = DEFAULT_SELL_ITEM_LISTS
        //User balance
        var userBalanceContent: HomeUserBalanceContent = DEFAULT_USER_BALANCE_CONTENT
        //Store review
        var storeReviewContent: HomeStoreReviewContent = DEFAULT_STORE_REVIEW_CONTENT
        // Cta contents
        var ctaContents: List<HomeCtaContent> = DEFAULT_CTA_CONTENTS
        // Save search
        var saveSearchContent: HomeSaveSearchContent = DEFAULT_SAVE_SEARCH_CONTENT
        // Brand list
        var brandListContent: HomeBrandListContent = DEFAULT_BRAND_LIST_CONTENT
        // Your listings
        var yourListingsContent: HomeYourListingsContent = DEFAULT_YOUR_LISTINGS_CONTENT
        // Tips
        var tipsContent: HomeTipsContent = DEFAULT_TIPS_CONTENT
        // Message
        var messageContent: HomeMessageContent = DEFAULT_MESSAGE_CONTENT
        // Offer Waiting
        var offerWaitingContent: HomeOfferWaitingContent = DEFAULT_OFFER_WAITING_CONTENT
        // Top Deals
        var topDealsContent: HomeTopDealsContent = DEFAULT_TOP_DEALS_CONTENT
        // Title
        var titleContent: HomeTitleContent = DEFAULT_TITLE_CONTENT
        // Curated List Content
        var curatedList: List<FeaturedCuratedContentList> = DEFAULT_CURATED_LIST
        // ItemLineBin
        var itemlinebin: List<ItemLineBin> = DEFAULT_ITEMLINEBIN
        // Price Nudge Listings
        var priceNudgeListingsContent: HomePriceNudgeListingsContent = DEFAULT_PRICE_NUDGE_LISTINGS_CONTENT
        // Goal start content
        var goalStartContent: HomeGoalStartContent = DEFAULT_GOAL_START_CONTENT
        // Goal progress content
        var goalProgressContent: HomeGoalProgressContent = DEFAULT_GOAL_PROGRESS_CONTENT
        // Goal completed content
        var goalCompletedContent: HomeGoalCompletedContent = DEFAULT_GOAL_COMPLETED_CONTENT
        // Waitlist content
        var waitlistContent: HomeWaitlistContent = DEFAULT_WAITLIST_CONTENT
        //LocalDelivery
        var localDeliveryContent: HomeLocalDeliveryContent = DEFAULT_LOCAL_DELIVERY_CONTENT
        /**
         * Its default, DEFAULT_PROGRESS_CONTENT, is also the value the marshal guard compares
         * against.
         */
        var progressContent: ProgressContent = DEFAULT_PROGRESS_CONTENT
        //New Lister Onboarding
        var newListerOnboardingContent: HomeNewListerItemTemplateContent = DEFAULT_NEW_LISTER_ONBOARDING_CONTENT
        /**
         * Repeated field 39; direct assignment replaces the whole list.
         */
        var ctaTextContents: List<HomeCtaTextContent> = DEFAULT_CTA_TEXT_CONTENTS
        // image contents
        var imageContents: List<HomeImageContent> = DEFAULT_IMAGE_CONTENTS
        /**
         * Repeated field 41.
         */
        var tileContents: List<HomeTileContent> = DEFAULT_TILE_CONTENTS
        /**
         * Repeated field 42; the merge concatenates through this property.
         */
        var multiStepContents: List<HomeMultiStepContent> = DEFAULT_MULTI_STEP_CONTENTS
        /**
         * Repeated field 43.
         */
        var decoratedCtaContents: List<HomeDecoratedCtaContent> = DEFAULT_DECORATED_CTA_CONTENTS
        //FAQ contents
        var faqContents: List<HomeFaqContent> = DEFAULT_FAQ_CONTENTS
        /**
         * Repeated field 45.
         */
        var pillsContents: List<HomePillsContent> = DEFAULT_PILLS_CONTENTS
        /**
         * Singular field 46.
         */
        var localLocationContent: LocalLocationContent = DEFAULT_LOCAL_LOCATION_CONTENT
        /**
         * Repeated field 47, the highest field number in this message.
         */
        var noticeBannerContents: List<HomeNoticeBannerContent> = DEFAULT_NOTICE_BANNER_CONTENTS

        /**
         * Defaults to an empty map; this property takes no part in the null-to-default rule
         * because its setter accepts only a non-null Map.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter maps null to the field's default and returns the Builder for chaining, which
         * lets newBuilder and the decoder pass every value without checks. For example,
         * dataSet(null) leaves dataSet at DEFAULT_DATA_SET.
         */
        fun dataSet(value: DataSet?) = apply { dataSet = value ?: DEFAULT_DATA_SET }
        /**
         * For list setters, null becomes the shared empty default, so
         * Builder().itemLists(null).build().itemLists is empty, never null.
         */
        fun itemLists(value: List<HomeItemListContent>?) = apply { itemLists = value ?: DEFAULT_ITEM_LISTS }
        /**
         * The same null-to-empty rule applies to every list setter that follows.
         */
        fun sellerLists(value: List<HomeSellerListContent>?) = apply { sellerLists = value ?: DEFAULT_SELLER_LISTS }
        fun pickupLists(value: List<HomePickupListContent>?) = apply { pickupLists = value ?: DEFAULT_PICKUP_LISTS }
        fun banners(value: List<HomeBannerContent>?) = apply { banners = value ?: DEFAULT_BANNERS }
        //Categories
        fun categories(value: List<HomeCategoryListContent>?) = apply { categories = value ?: DEFAULT_CATEGORIES }
        //Multi Banners
        fun multiBanners(value: List<HomeMultiBannerContent>?) = apply { multiBanners = value ?: DEFAULT_MULTI_BANNERS }
        //Client Content
        fun clientContent(value: List<HomeClientContent>?) = apply { clientContent = value ?: DEFAULT_CLIENT_CONTENT }
        //Seller Instructions
        fun sellerInstructionContent(value: List<HomeSellerInstructionContent>?) = apply { sellerInstructionContent = value ?: DEFAULT_SELLER_INSTRUCTION_CONTENT }
        /**
         * Passing an empty list here gives the same encoded output as passing null, because an
         * empty list writes no tags.
         */
        fun sellerWhatToSellContent(value: List<HomeSellerWhatToSellContent>?) = apply { sellerWhatToSellContent = value ?: DEFAULT_SELLER_WHAT_TO_SELL_CONTENT }
        //Top Search
        fun topSearchContent(value: HomeTopSearchContent?) = apply { topSearchContent = value ?: DEFAULT_TOP_SEARCH_CONTENT }
        //Popular Brands
        fun popularBrandsContent(value: HomePopularBrandsContent?) = apply { popularBrandsContent = value ?: DEFAULT_POPULAR_BRANDS_CONTENT }
        //Trending Theme
        fun trendingThemeContent(value: HomeTrendingThemeContent?) = apply { trendingThemeContent = value ?: DEFAULT_TRENDING_THEME_CONTENT }
        //Free Item Reward
        fun freeItemRewardContent(value: HomeFreeItemRewardContent?) = apply { freeItemRewardContent = value ?: DEFAULT_FREE_ITEM_REWARD_CONTENT }
        //Balance Purchasable
        fun balancePurchasableContent(value: HomeBalancePurchasableContent?) = apply { balancePurchasableContent = value ?: DEFAULT_BALANCE_PURCHASABLE_CONTENT }
        //Popular Item Average Price
        fun popularItemAveragePriceContent(value: HomePopularItemAveragePriceContent?) = apply { popularItemAveragePriceContent = value ?: DEFAULT_POPULAR_ITEM_AVERAGE_PRICE_CONTENT }
        //Sell Item List
        fun sellItemLists(value: List<HomeSellItemListContent>?) = apply { sellItemLists = value ?: DEFAULT_SELL_ITEM_LISTS }
        //User Balance
        fun userBalanceContent(value: HomeUserBalanceContent?) = apply { userBalanceContent = value ?: DEFAULT_USER_BALANCE_CONTENT }
        //Store Review
        fun storeReviewContent(value: HomeStoreReviewContent?) = apply { storeReviewContent = value ?: DEFAULT_STORE_REVIEW_CONTENT }
        //Cta
        fun ctaContents(value: List<HomeCtaContent>?) = apply { ctaContents = value ?: DEFAULT_CTA_CONTENTS }
        //Save Search
        fun saveSearchContent(value: HomeSaveSearchContent?) = apply { saveSearchContent = value ?: DEFAULT_SAVE_SEARCH_CONTENT }
        //Brand List
        fun brandListContent(value: HomeBrandListContent?) = apply { brandListContent = value ?: DEFAULT_BRAND_LIST_CONTENT }
        /**
         * For singular setters, null falls back to the companion default instance, which the
         * marshal guard then skips.
         */
        fun yourListingsContent(value: HomeYourListingsContent?) = apply { yourListingsContent = value ?: DEFAULT_YOUR_LISTINGS_CONTENT }
        fun tipsContent(value: HomeTipsContent?) = apply { tipsContent = value ?: DEFAULT_TIPS_CONTENT }
        fun messageContent(value: HomeMessageContent?) = apply { messageContent = value ?: DEFAULT_MESSAGE_CONTENT }
        fun offerWaitingContent(value: HomeOfferWaitingContent?) = apply { offerWaitingContent = value ?: DEFAULT_OFFER_WAITING_CONTENT }
        fun topDealsContent(value: HomeTopDealsContent?) = apply { topDealsContent = value ?: DEFAULT_TOP_DEALS_CONTENT }
        fun titleContent(value: HomeTitleContent?) = apply { titleContent = value ?: DEFAULT_TITLE_CONTENT }
        fun curatedList(value: List<FeaturedCuratedContentList>?) = apply { curatedList = value ?: DEFAULT_CURATED_LIST }
        fun itemlinebin(value: List<ItemLineBin>?) = apply { itemlinebin = value ?: DEFAULT_ITEMLINEBIN }
        fun priceNudgeListingsContent(value: HomePriceNudgeListingsContent?) = apply { priceNudgeListingsContent = value ?: DEFAULT_PRICE_NUDGE_LISTINGS_CONTENT }
        fun goalStartContent(value: HomeGoalStartContent?) = apply { goalStartContent = value ?: DEFAULT_GOAL_START_CONTENT }
        fun goalProgressContent(value: HomeGoalProgressContent?) = apply { goalProgressContent = value ?: DEFAULT_GOAL_PROGRESS_CONTENT }
        fun goalCompletedContent(value: HomeGoalCompletedContent?) = apply { goalCompletedContent = value ?: DEFAULT_GOAL_COMPLETED_CONTENT }
        //Waitlist
        fun waitlistContent(value: HomeWaitlistContent?) = apply { waitlistContent = value ?: DEFAULT_WAITLIST_CONTENT }
        //LocalDelivery
        fun localDeliveryContent(value: HomeLocalDeliveryContent?) = apply { localDeliveryContent = value ?: DEFAULT_LOCAL_DELIVERY_CONTENT }
        /**
         * Null gives DEFAULT_PROGRESS_CONTENT, so the field is neither encoded nor counted in
         * protoSize.
         */
        fun progressContent(value: ProgressContent?) = apply { progressContent = value ?: DEFAULT_PROGRESS_CONTENT }
        //New Lister Onboarding
        fun newListerOnboardingContent(value: HomeNewListerItemTemplateContent?) = apply { newListerOnboardingContent = value ?: DEFAULT_NEW_LISTER_ONBOARDING_CONTENT }
        /**
         * Null gives an empty list.
         */
        fun ctaTextContents(value: List<HomeCtaTextContent>?) = apply { ctaTextContents = value ?: DEFAULT_CTA_TEXT_CONTENTS }
        // image contents
        fun imageContents(value: List<HomeImageContent>?) = apply { imageContents = value ?: DEFAULT_IMAGE_CONTENTS }
        /**
         * Null gives an empty list.
         */
        fun tileContents(value: List<HomeTileContent>?) = apply { tileContents = value ?: DEFAULT_TILE_CONTENTS }
        /**
         * Null gives an empty list.
         */
        fun multiStepContents(value: List<HomeMultiStepContent>?) = apply { multiStepContents = value ?: DEFAULT_MULTI_STEP_CONTENTS }

        /**
         * Null gives an empty list.
         */
        fun decoratedCtaContents(value: List<HomeDecoratedCtaContent>?) = apply { decoratedCtaContents = value ?: DEFAULT_DECORATED_CTA_CONTENTS }
        //FAQ Contents
        fun faqContents(value: List<HomeFaqContent>?) = apply { faqContents = value ?: DEFAULT_FAQ_CONTENTS }
        //Pills Content
        fun pillsContents(value: List<HomePillsContent>?) = apply { pillsContents = value ?: DEFAULT_PILLS_CONTENTS }
        /**
         * Null gives DEFAULT_LOCAL_LOCATION_CONTENT.
         */
        fun localLocationContent(value: LocalLocationContent?) = apply { localLocationContent = value ?: DEFAULT_LOCAL_LOCATION_CONTENT }
        /**
         * Null gives an empty list.
         */
        fun noticeBannerContents(value: List<HomeNoticeBannerContent>?) = apply { noticeBannerContents = value ?: DEFAULT_NOTICE_BANNER_CONTENTS }
        /**
         * Replaces the whole map; callers that want to keep existing entries have to combine maps
         * themselves, as the merge does with plus.
         */
        fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }

        /**
         * Creates an all-default HomeContents and then overwrites every property; the private
         * setters can be reached here because Builder is nested in the class. Only references are
         * handed over, so later reassignments of this Builder's vars do not change the built
         * message.
         */
        fun build(): HomeContents = HomeContents().apply {
            dataSet = this@Builder.dataSet
            itemLists = this@Builder.itemLists
            sellerLists = this@Builder.sellerLists
            pickupLists = this@Builder.pickupLists
            banners = this@Builder.banners
            categories = this@Builder.categories
            multiBanners = this@Builder.multiBanners
            clientContent = this@Builder.clientContent
            sellerInstructionContent = this@Builder.sellerInstructionContent
            sellerWhatToSellContent = this@Builder.sellerWhatToSellContent
            topSearchContent = this@Builder.topSearchContent
            popularBrandsContent = this@Builder.popularBrandsContent
            trendingThemeContent = this@Builder.trendingThemeContent
            freeItemRewardContent = this@Builder.freeItemRewardContent
            balancePurchasableContent = this@Builder.balancePurchasableContent
            popularItemAveragePriceContent = this@Builder.popularItemAveragePriceContent
            sellItemLists = this@Builder.sellItemLists
            userBalanceContent = this@Builder.userBalanceContent
            storeReviewContent = this@Builder.storeReviewContent
            ctaContents = this@Builder.ctaContents
            saveSearchContent = this@Builder.saveSearchContent
            brandListContent = this@Builder.brandListContent
            yourListingsContent = this@Builder.yourListingsContent
            tipsContent = this@Builder.tipsContent
            messageContent = this@Builder.messageContent
            offerWaitingContent = this@Builder.offerWaitingContent
            topDealsContent = this@Builder.topDealsContent
            titleContent = this@Builder.titleContent
            curatedList = this@Builder.curatedList
            itemlinebin = this@Builder.itemlinebin
            priceNudgeListingsContent = this@Builder.priceNudgeListingsContent
            goalStartContent = this@Builder.goalStartContent
            goalProgressContent = this@Builder.goalProgressContent
            goalCompletedContent = this@Builder.goalCompletedContent
            waitlistContent = this@Builder.waitlistContent
            localDeliveryContent = this@Builder.localDeliveryContent
            progressContent = this@Builder.progressContent
            newListerOnboardingContent = this@Builder.newListerOnboardingContent
            ctaTextContents = this@Builder.ctaTextContents
            imageContents = this@Builder.imageContents
            tileContents = this@Builder.tileContents
            multiStepContents = this@Builder.multiStepContents
            decoratedCtaContents = this@Builder.decoratedCtaContents
            faqContents = this@Builder.faqContents
            pillsContents = this@Builder.pillsContents
            localLocationContent = this@Builder.localLocationContent
            noticeBannerContents = this@Builder.noticeBannerContents
            // Each property has to be assigned here; one left out would silently keep its default
            // on every built message, so copy, plus and decode would all drop it.
            unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Holds one shared default per field, used as the Builder's initial values, the setters' null
     * fallback and the marshal and size guards, together with decode, with and the tag-driven
     * reader.
     */
    companion object : Message.Companion<HomeContents> {
        /**
         * Compared with != in protoMarshalImpl and protoSizeImpl: a dataSet equal to this value is
         * treated as absent and is neither written nor counted.
         */
        @JvmField val DEFAULT_DATA_SET = DataSet()
        @JvmField val DEFAULT_ITEM_LISTS = listOf<HomeItemListContent>()
        @JvmField val DEFAULT_SELLER_LISTS = listOf<HomeSellerListContent>()
        @JvmField val DEFAULT_PICKUP_LISTS = listOf<HomePickupListContent>()
        @JvmField val DEFAULT_BANNERS = listOf<HomeBannerContent>()
        @JvmField val DEFAULT_CATEGORIES = listOf<HomeCategoryListContent>()
        @JvmField val DEFAULT_MULTI_BANNERS = listOf<HomeMultiBannerContent>()
        @JvmField val DEFAULT_CLIENT_CONTENT = listOf<HomeClientContent>()
        @JvmField val DEFAULT_SELLER_INSTRUCTION_CONTENT = listOf<HomeSellerInstructionContent>()
        @JvmField val DEFAULT_SELLER_WHAT_TO_SELL_CONTENT = listOf<HomeSellerWhatToSellContent>()
        /**
         * The singular defaults are single shared instances built once, when the companion is
         * initialised.
         */
        @JvmField val DEFAULT_TOP_SEARCH_CONTENT = HomeTopSearchContent()
        @JvmField val DEFAULT_POPULAR_BRANDS_CONTENT = HomePopularBrandsContent()
        @JvmField val DEFAULT_TRENDING_THEME_CONTENT = HomeTrendingThemeContent()
        @JvmField val DEFAULT_FREE_ITEM_REWARD_CONTENT = HomeFreeItemRewardContent()
        @JvmField val DEFAULT_BALANCE_PURCHASABLE_CONTENT = HomeBalancePurchasableContent()
        @JvmField val DEFAULT_POPULAR_ITEM_AVERAGE_PRICE_CONTENT = HomePopularItemAveragePriceContent()
        @JvmField val DEFAULT_SELL_ITEM_LISTS = listOf<HomeSellItemListContent>()
        @JvmField val DEFAULT_USER_BALANCE_CONTENT = HomeUserBalanceContent()
        @JvmField val DEFAULT_STORE_REVIEW_CONTENT = HomeStoreReviewContent()
        /**
         * The type is written on the declaration rather than as a listOf type argument, but this
         * is the same kind of empty-list default as the other repeated fields.
         */
        @JvmField val DEFAULT_CTA_CONTENTS: List<HomeCtaContent> = listOf()
        @JvmField val DEFAULT_SAVE_SEARCH_CONTENT = HomeSaveSearchContent()
        @JvmField val DEFAULT_BRAND_LIST_CONTENT = HomeBrandListContent()
        @JvmField val DEFAULT_YOUR_LISTINGS_CONTENT = HomeYourListingsContent()
        @JvmField val DEFAULT_TIPS_CONTENT = HomeTipsContent()
        @JvmField val DEFAULT_MESSAGE_CONTENT = HomeMessageContent()
        @JvmField val DEFAULT_OFFER_WAITING_CONTENT = HomeOfferWaitingContent()
        @JvmField val DEFAULT_TOP_DEALS_CONTENT = HomeTopDealsContent()
        @JvmField val DEFAULT_TITLE_CONTENT = HomeTitleContent()
        @JvmField val DEFAULT_CURATED_LIST = listOf<FeaturedCuratedContentList>()
        @JvmField val DEFAULT_ITEMLINEBIN = listOf<ItemLineBin>()
        @JvmField val DEFAULT_PRICE_NUDGE_LISTINGS_CONTENT = HomePriceNudgeListingsContent()
        @JvmField val DEFAULT_GOAL_START_CONTENT = HomeGoalStartContent()
        @JvmField val DEFAULT_GOAL_PROGRESS_CONTENT = HomeGoalProgressContent()
        @JvmField val DEFAULT_GOAL_COMPLETED_CONTENT = HomeGoalCompletedContent()
        @JvmField val DEFAULT_WAITLIST_CONTENT = HomeWaitlistContent()
        @JvmField val DEFAULT_LOCAL_DELIVERY_CONTENT = HomeLocalDeliveryContent()
        /**
         * Also used as the fallback in the progressContent setter and in the progressContent
         * marshal and size guards.
         */
        @JvmField val DEFAULT_PROGRESS_CONTENT = ProgressContent()
        @JvmField val DEFAULT_NEW_LISTER_ONBOARDING_CONTENT = HomeNewListerItemTemplateContent()
        /**
         * The remaining list defaults, through DEFAULT_NOTICE_BANNER_CONTENTS, follow the same
         * typed-declaration form.
         */
        @JvmField val DEFAULT_CTA_TEXT_CONTENTS: List<HomeCtaTextContent> = listOf()
        @JvmField val DEFAULT_IMAGE_CONTENTS: List<HomeImageContent> = listOf()
        @JvmField val DEFAULT_TILE_CONTENTS: List<HomeTileContent> = listOf()
        @JvmField val DEFAULT_MULTI_STEP_CONTENTS: List<HomeMultiStepContent> = listOf()
        @JvmField val DEFAULT_DECORATED_CTA_CONTENTS: List<HomeDecoratedCtaContent> = listOf()
        @JvmField val DEFAULT_FAQ_CONTENTS: List<HomeFaqContent> = listOf()
        @JvmField val DEFAULT_PILLS_CONTENTS: List<HomePillsContent> = listOf()
        @JvmField val DEFAULT_LOCAL_LOCATION_CONTENT = LocalLocationContent()
        /**
         * The last default, for field 47.
         */
        @JvmField val DEFAULT_NOTICE_BANNER_CONTENTS: List<HomeNoticeBannerContent> = listOf()

        @JvmStatic
        fun decode(arr: ByteArray): HomeContents = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so with { banners = list } gives a message whose
         * only non-default field is banners.
         */
        fun with(block: Builder.() -> Unit) = HomeContents().copy(block)

        /**
         * Reads tags until readTag returns 0, storing each recognised field in a local variable
         * and passing any other tag to unknownField. On 0 it builds the result through Builder, so
         * the null-to-default rules apply here just as they do in newBuilder.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeContents {
            // The locals start at empty or freshly constructed values, so a field absent from the
            // input ends up as its default.
            var dataSet: DataSet = DataSet()
            var itemLists: List<HomeItemListContent> = emptyList()
            var sellerLists: List<HomeSellerListContent> = emptyList()
            var pickupLists: List<HomePickupListContent> = emptyList()
            var banners: List<HomeBannerContent> = emptyList()
            var categories: List<HomeCategoryListContent> = emptyList()
            var multiBanners: List<HomeMultiBannerContent> = emptyList()
            var clientContent: List<HomeClientContent> = emptyList()
            var sellerInstructionContent: List<HomeSellerInstructionContent> = emptyList()
            var sellerWhatToSellContent: List<HomeSellerWhatToSellContent> = emptyList()
            var topSearchContent: HomeTopSearchContent = HomeTopSearchContent()
            var popularBrandsContent: HomePopularBrandsContent = HomePopularBrandsContent()
            var trendingThemeContent: HomeTrendingThemeContent = HomeTrendingThemeContent()
            var freeItemRewardContent: HomeFreeItemRewardContent = HomeFreeItemRewardContent()
            var balancePurchasableContent: HomeBalancePurchasableContent = HomeBalancePurchasableContent()
            var popularItemAveragePriceContent: HomePopularItemAveragePriceContent = HomePopularItemAveragePriceContent()
            // Field 17, the repeated field between the two singular runs, starts empty like the
            // other lists.
            var sellItemLists: List<HomeSellItemListContent> = emptyList()
            var userBalanceContent: HomeUserBalanceContent = HomeUserBalanceContent()
            var storeReviewContent: HomeStoreReviewContent = HomeStoreReviewContent()
            var ctaContents: List<HomeCtaContent> = emptyList()
            var saveSearchContent: HomeSaveSearchContent = HomeSaveSearchContent()
            var brandListContent: HomeBrandListContent = HomeBrandListContent()
            var yourListingsContent: HomeYourListingsContent = HomeYourListingsContent()
            var tipsContent: HomeTipsContent = HomeTipsContent()
            var messageContent: HomeMessageContent = HomeMessageContent()
            var offerWaitingContent: HomeOfferWaitingContent = HomeOfferWaitingContent()
            var topDealsContent: HomeTopDealsContent = HomeTopDealsContent()
            var titleContent: HomeTitleContent = HomeTitleContent()
            var curatedList: List<FeaturedCuratedContentList> = emptyList()
            var itemlinebin: List<ItemLineBin> = emptyList()
            var priceNudgeListingsContent: HomePriceNudgeListingsContent = HomePriceNudgeListingsContent()
            var goalStartContent: HomeGoalStartContent = HomeGoalStartContent()
            var goalProgressContent: HomeGoalProgressContent = HomeGoalProgressContent()
            var goalCompletedContent: HomeGoalCompletedContent = HomeGoalCompletedContent()
            var waitlistContent: HomeWaitlistContent = HomeWaitlistContent()
            var localDeliveryContent: HomeLocalDeliveryContent = HomeLocalDeliveryContent()
            var progressContent: ProgressContent = ProgressContent()
            var newListerOnboardingContent: HomeNewListerItemTemplateContent = HomeNewListerItemTemplateContent()
            // The locals for fields 39 through 47 follow below, keeping the same empty-or-fresh
            // starting values.
            var ctaTextContents: List<HomeCtaTextContent> = emptyList()
            // image contents
            var imageContents: List<HomeImageContent> = emptyList()
            var tileContents: List<HomeTileContent> = emptyList()
            var multiStepContents: List<HomeMultiStepContent> = emptyList()
            var decoratedCtaContents: List<HomeDecoratedCtaContent> = emptyList()
            //FAQ Contents
            var faqContents: List<HomeFaqContent> = emptyList()
            var pillsContents: List<HomePillsContent> = emptyList()
            var localLocationContent: LocalLocationContent = LocalLocationContent()
            // The last local; once the tag loop starts, all of these are updated only by their
            // matching branch.
            var noticeBannerContents: List<HomeNoticeBannerContent> = emptyList()

            // The loop leaves only through the return on tag 0.
            while (true) {
                // Matching is on the whole tag, field number and wire type together, so a known
                // field number arriving with another wire type falls to else. For example, field 1
                // sent as a varint has tag 8, not 10, and is kept as an unknown field.
                when (protoUnmarshal.readTag()) {
                    // unknownFields() returns what the else branch gathered during this read, so
                    // unrecognised data survives a decode and re-encode.
                    0 -> return Builder().dataSet(dataSet).itemLists(itemLists).sellerLists(sellerLists).pickupLists(pickupLists)
                        .banners(banners).categories(categories).multiBanners(multiBanners).clientContent(clientContent)
                        .sellerInstructionContent(sellerInstructionContent).sellerWhatToSellContent(sellerWhatToSellContent)
                        .topSearchContent(topSearchContent).popularBrandsContent(popularBrandsContent)
                        .trendingThemeContent(trendingThemeContent).freeItemRewardContent(freeItemRewardContent)
                        .balancePurchasableContent(balancePurchasableContent)
                        .popularItemAveragePriceContent(popularItemAveragePriceContent).sellItemLists(sellItemLists)
                        .userBalanceContent(userBalanceContent).storeReviewContent(storeReviewContent).ctaContents(ctaContents)
                        .saveSearchContent(saveSearchContent).brandListContent(brandListContent)
                        .yourListingsContent(yourListingsContent).tipsContent(tipsContent).messageContent(messageContent)
                        .offerWaitingContent(offerWaitingContent).topDealsContent(topDealsContent).titleContent(titleContent)
                        .curatedList(curatedList).itemlinebin(itemlinebin).priceNudgeListingsContent(priceNudgeListingsContent)
                        .goalStartContent(goalStartContent).goalProgressContent(goalProgressContent)
                        .goalCompletedContent(goalCompletedContent).waitlistContent(waitlistContent)
                        .localDeliveryContent(localDeliveryContent).progressContent(progressContent)
                        .newListerOnboardingContent(newListerOnboardingContent).ctaTextContents(ctaTextContents)
                        .imageContents(imageContents).tileContents(tileContents).multiStepContents(multiStepContents)
                        .decoratedCtaContents(decoratedCtaContents).faqContents(faqContents).pillsContents(pillsContents)
                        .localLocationContent(localLocationContent).noticeBannerContents(noticeBannerContents)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // A repeated occurrence of a singular field replaces the earlier value rather
                    // than merging with it: two tag-10 entries leave only the second DataSet.
                    10 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    // Unlike the singular branches, this passes the list gathered so far into the
                    // call and keeps the result, so tag-18 entries that are spread through the
                    // input end up in one list.
                    18 -> itemLists = protoUnmarshal.readRepeatedMessage(itemLists, HomeItemListContent, true)
                    // Every repeated branch passes true as the third argument, the same as here.
                    26 -> sellerLists = protoUnmarshal.readRepeatedMessage(sellerLists, HomeSellerListContent, true)
                    34 -> pickupLists = protoUnmarshal.readRepeatedMessage(pickupLists, HomePickupListContent, true)
                    42 -> banners = protoUnmarshal.readRepeatedMessage(banners, HomeBannerContent, true)
                    50 -> categories = protoUnmarshal.readRepeatedMessage(categories, HomeCategoryListContent, true)
                    58 -> multiBanners = protoUnmarshal.readRepeatedMessage(multiBanners, HomeMultiBannerContent, true)
                    66 -> clientContent = protoUnmarshal.readRepeatedMessage(clientContent, HomeClientContent, true)
                    74 -> sellerInstructionContent = protoUnmarshal.readRepeatedMessage(sellerInstructionContent, HomeSellerInstructionContent, true)
                    82 -> sellerWhatToSellContent = protoUnmarshal.readRepeatedMessage(sellerWhatToSellContent, HomeSellerWhatToSellContent, true)
                    // Field 11: 11 shifted left by 3 is 88, plus 2 gives 90.
                    90 -> topSearchContent = protoUnmarshal.readMessage(HomeTopSearchContent)
                    98 -> popularBrandsContent = protoUnmarshal.readMessage(HomePopularBrandsContent)
                    106 -> trendingThemeContent = protoUnmarshal.readMessage(HomeTrendingThemeContent)
                    114 -> freeItemRewardContent = protoUnmarshal.readMessage(HomeFreeItemRewardContent)
                    122 -> balancePurchasableContent = protoUnmarshal.readMessage(HomeBalancePurchasableContent)
                    // Field 16, whose tag 130 is the first one that needs two varint bytes on the
                    // wire.
                    130 -> popularItemAveragePriceContent = protoUnmarshal.readMessage(HomePopularItemAveragePriceContent)
                    // Field 17, repeated, collected in the same way as itemLists.
                    138 -> sellItemLists = protoUnmarshal.readRepeatedMessage(sellItemLists, HomeSellItemListContent, true)
                    146 -> userBalanceContent = protoUnmarshal.readMessage(HomeUserBalanceContent)
                    154 -> storeReviewContent = protoUnmarshal.readMessage(HomeStoreReviewContent)
                    // Field 20 is repeated, so the list gathered so far is passed in.
                    162 -> ctaContents = protoUnmarshal.readRepeatedMessage(ctaContents, HomeCtaContent, true)
                    170 -> saveSearchContent = protoUnmarshal.readMessage(HomeSaveSearchContent)
                    178 -> brandListContent = protoUnmarshal.readMessage(HomeBrandListContent)
                    186 -> yourListingsContent = protoUnmarshal.readMessage(HomeYourListingsContent)
                    194 -> tipsContent = protoUnmarshal.readMessage(HomeTipsContent)
                    202 -> messageContent = protoUnmarshal.readMessage(HomeMessageContent)
                    210 -> offerWaitingContent = protoUnmarshal.readMessage(HomeOfferWaitingContent)
                    218 -> topDealsContent = protoUnmarshal.readMessage(HomeTopDealsContent)
                    226 -> titleContent = protoUnmarshal.readMessage(HomeTitleContent)
                    // Field 29 holds FeaturedCuratedContentList elements.
                    234 -> curatedList = protoUnmarshal.readRepeatedMessage(curatedList, FeaturedCuratedContentList, true)
                    242 -> itemlinebin = protoUnmarshal.readRepeatedMessage(itemlinebin, ItemLineBin, true)
                    250 -> priceNudgeListingsContent = protoUnmarshal.readMessage(HomePriceNudgeListingsContent)
                    258 -> goalStartContent = protoUnmarshal.readMessage(HomeGoalStartContent)
                    266 -> goalProgressContent = protoUnmarshal.readMessage(HomeGoalProgressContent)
                    274 -> goalCompletedContent = protoUnmarshal.readMessage(HomeGoalCompletedContent)
                    282 -> waitlistContent = protoUnmarshal.readMessage(HomeWaitlistContent)
                    290 -> localDeliveryContent = protoUnmarshal.readMessage(HomeLocalDeliveryContent)
                    // Field 37 is read as a ProgressContent message.
                    298 -> progressContent = protoUnmarshal.readMessage(ProgressContent)
                    306 -> newListerOnboardingContent = protoUnmarshal.readMessage(HomeNewListerItemTemplateContent)
                    314 -> ctaTextContents = protoUnmarshal.readRepeatedMessage(ctaTextContents, HomeCtaTextContent, true)
                    322 -> imageContents = protoUnmarshal.readRepeatedMessage(imageContents, HomeImageContent, true)
                    330 -> tileContents = protoUnmarshal.readRepeatedMessage(tileContents, HomeTileContent, true)
                    338 -> multiStepContents = protoUnmarshal.readRepeatedMessage(multiStepContents, HomeMultiStepContent, true)
                    346 -> decoratedCtaContents = protoUnmarshal.readRepeatedMessage(decoratedCtaContents, HomeDecoratedCtaContent, true)
                    //FAQ Contents
                    354 -> faqContents = protoUnmarshal.readRepeatedMessage(faqContents, HomeFaqContent, true)
                    //Pills Contents
                    362 -> pillsContents = protoUnmarshal.readRepeatedMessage(pillsContents, HomePillsContent, true)
                    // Field 46 is singular, so a later tag-370 entry overwrites an earlier one.
                    370 -> localLocationContent = protoUnmarshal.readMessage(LocalLocationContent)
                    // Field 47 is the highest field known here; any larger field number goes to
                    // the else branch.
                    378 -> noticeBannerContents = protoUnmarshal.readRepeatedMessage(noticeBannerContents, HomeNoticeBannerContent, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
