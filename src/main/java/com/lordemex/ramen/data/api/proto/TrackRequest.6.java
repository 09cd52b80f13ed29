package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * Immutable message: each optional field is null when unset, and each repeated field is a list. A
 * field's tag number, not its position in this class, decides how it is encoded.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * This is the only way to reach the adapter. The annotation strings below name adapters as
   * "binary class name#static field" and are looked up by name, so renaming EventId,
   * HomeScreenType or their ADAPTER fields is not caught by the compiler.
   */
  public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

  /**
   * Tag numbers identify fields on the wire. Changing or reusing one makes stored or in-flight
   * payloads decode into the wrong field. Here legacyEventId keeps tag 1, while the string form
   * uses tag 10.
   */
  @WireField(adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER", tag = 1)
  public final EventId legacyEventId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
  public final String eventId;

  /**
   * INT64 is a plain varint, not zigzag. For example, 1000 takes 2 bytes, but any negative value
   * takes 10.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
  public final Long clientTime;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
  public final Long value;

  /**
   * A string costs its key, plus a length varint, plus its UTF-8 bytes. For example, "abc" under
   * tag 4 is 1 + 1 + 3 = 5 bytes.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
  public final String svalue;

  /**
   * Each element is written under its own tag-5 key, and an empty list adds nothing. The size code
   * passes this list without a null check, so it has to be a list rather than null.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 5)
  public final List<String> source;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
  public final Long diskFreeSize;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
  public final Long diskSize;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
  public final Long memorySize;

  /**
   * INT32 negatives are sign-extended to 10 bytes. Values from 0 to 127 take one byte.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
  public final Integer tutorialPageScrollTo;

  /**
   * The enum is written as the varint of its value under tag 50.
   */
  @WireField(adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER", tag = 50)
  public final HomeScreenType homeScreenType;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 51)
  public final List<String> bannerTitles;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 52)
  public final Integer componentIndex;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 53)
  public final String componentName;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 60)
  public final String tapSource;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 61)
  public final String destination;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 62)
  public final String articleId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 63)
  public final Integer balanceAmount;

  /**
   * Tags from 16 to 2047 need a 2-byte key, so every field from here on pays one byte more than
   * tags 1 to 15. Tag 9000 needs 3 bytes, since 9000 << 3 = 72000 exceeds 16383.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 100)
  public final String componentId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 101)
  public final String itemId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 103)
  public final Integer brandId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 104)
  public final Integer sizeId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 105)
  public final Integer conditionId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 106)
  public final Integer price;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 107)
  public final String zipCode;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 108)
  public final List<String> componentIds;

  /**
   * This field is not marked packed, so every element carries its own key. For example,
   * categoryIds [1, 2] costs 2 × (2-byte key + 1-byte value) = 6 bytes.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED, tag = 109)
  public final List<Integer> categoryIds;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 110)
  public final String itemIdTapped;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 111)
  public final String brandIdTapped;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 112)
  public final String categoryIdTapped;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 113)
  public final Integer currentPrice;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 114)
  public final Integer askingPrice;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 115)
  public final String buyerId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 116)
  public final String sellerId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 117)
  public final String hashtag;

  /**
   * Kept private; callers go through ADAPTER.
   */
  private static final class ProtoAdapter_TrackRequest extends ProtoAdapter<TrackRequest> {

    /**
     * The result must equal exactly the number of bytes the matching encode writes. An enclosing
     * message writes this value as the length prefix of this one, so any mismatch corrupts
     * everything after it.
     */
    @Override
    public int encodedSize(TrackRequest value) {
      // Each optional term adds 0 when the field is null, and only null counts as absent. A field
      // holding 0, false or an empty string is still written. For example, value = 0L under tag 3
      // costs 2 bytes. The order of the terms does not affect the sum, so tags 10 and 610
      // appearing out of numeric order changes nothing.
      int encodedSize = (value.legacyEventId != null ? EventId.ADAPTER.encodedSizeWithTag(1, value.legacyEventId) : 0)
                + (value.eventId != null ? STRING.encodedSizeWithTag(10, value.eventId) : 0)
                + (value.clientTime != null ? INT64.encodedSizeWithTag(2, value.clientTime) : 0)
                + (value.value != null ? INT64.encodedSizeWithTag(3, value.value) : 0)
                + (value.svalue != null ? STRING.encodedSizeWithTag(4, value.svalue) : 0)
                + STRING.asRepeated().encodedSizeWithTag(5, value.source)
                + (value.diskFreeSize != null ? INT64.encodedSizeWithTag(6, value.diskFreeSize) : 0)
                + (value.diskSize != null ? INT64.encodedSizeWithTag(7, value.diskSize) : 0)
                + (value.memorySize != null ? INT64.encodedSizeWithTag(8, value.memorySize) : 0)
                + (value.tutorialPageScrollTo != null ? INT32.encodedSizeWithTag(9, value.tutorialPageScrollTo) : 0)
                + (value.homeScreenType != null ? HomeScreenType.ADAPTER.encodedSizeWithTag(50, value.homeScreenType) : 0)
                + STRING.asRepeated().encodedSizeWithTag(51, value.bannerTitles)
                + (value.componentIndex != null ? INT32.encodedSizeWithTag(52, value.componentIndex) : 0)
                + (value.componentName != null ? STRING.encodedSizeWithTag(53, value.componentName) : 0)
                + (value.tapSource != null ? STRING.encodedSizeWithTag(60, value.tapSource) : 0)
                + (value.destination != null ? STRING.encodedSizeWithTag(61, value.destination) : 0)
                + (value.articleId != null ? STRING.encodedSizeWithTag(62, value.articleId) : 0)
                + (value.balanceAmount != null ? INT32.encodedSizeWithTag(63, value.balanceAmount) : 0)
                + (value.componentId != null ? STRING.encodedSizeWithTag(100, value.componentId) : 0)
                + (value.itemId != null ? STRING.encodedSizeWithTag(101, value.itemId) : 0)
                + (value.brandId != null ? INT32.encodedSizeWithTag(103, value.brandId) : 0)
                + (value.sizeId != null ? INT32.encodedSizeWithTag(104, value.sizeId) : 0)
                + (value.conditionId != null ? INT32.encodedSizeWithTag(105, value.conditionId) : 0)
                + (value.price != null ? INT32.encodedSizeWithTag(106, value.price) : 0)
                + (value.zipCode != null ? STRING.encodedSizeWithTag(107, value.zipCode) : 0)
                + STRING.asRepeated().encodedSizeWithTag(108, value.componentIds)
                + INT32.asRepeated().encodedSizeWithTag(109, value.categoryIds)
                + (value.itemIdTapped != null ? STRING.encodedSizeWithTag(110, value.itemIdTapped) : 0)
                + (value.brandIdTapped != null ? STRING.encodedSizeWithTag(111, value.brandIdTapped) : 0)
                + (value.categoryIdTapped != null ? STRING.encodedSizeWithTag(112, value.categoryIdTapped) : 0)
                + (value.currentPrice != null ? INT32.encodedSizeWithTag(113, value.currentPrice) : 0)
                + (value.askingPrice != null ? INT32.encodedSizeWithTag(114, value.askingPrice) : 0)
                + (value.buyerId != null ? STRING.encodedSizeWithTag(115, value.buyerId) : 0)
                + (value.sellerId != null ? STRING.encodedSizeWithTag(116, value.sellerId) : 0)
                + (value.hashtag != null ? STRING.encodedSizeWithTag(117, value.hashtag) : 0)
                + (value.isOfferable != null ? BOOL.encodedSizeWithTag(118, value.isOfferable) : 0)
                + (value.itemName != null ? STRING.encodedSizeWithTag(119, value.itemName) : 0)
                + (value.couponId != null ? INT64.encodedSizeWithTag(120, value.couponId) : 0)
                + (value.shippingPayer != null ? STRING.encodedSizeWithTag(121, value.shippingPayer) : 0)
                + (value.templateMessage != null ? STRING.encodedSizeWithTag(122, value.templateMessage) : 0)
                + (value.featuredPageId != null ? STRING.encodedSizeWithTag(123, value.featuredPageId) : 0)
                + (value.numSuggested != null ? INT32.encodedSizeWithTag(124, value.numSuggested) : 0)
                + (value.tappedName != null ? STRING.encodedSizeWithTag(125, value.tappedName) : 0)
                + (value.tappedOrder != null ? INT32.encodedSizeWithTag(126, value.tappedOrder) : 0)
                + (value.numSimilarSoldItems != null ? INT32.encodedSizeWithTag(127, value.numSimilarSoldItems) : 0)
                + (value.minSimilarSoldItemsPrice != null
                    ? INT32.encodedSizeWithTag(128, value.minSimilarSoldItemsPrice) : 0)
                + (value.maxSimilarSoldItemsPrice != null
                    ? INT32.encodedSizeWithTag(129, value.maxSimilarSoldItemsPrice) : 0)
                + (value.paymentVerificationAmount1 != null
                    ? INT32.encodedSizeWithTag(130, value.paymentVerificationAmount1) : 0)
                + (value.paymentVerificationAmount2 != null
                    ? INT32.encodedSizeWithTag(131, value.paymentVerificationAmount2) : 0)
                + (value.isPresetOffer != null ? BOOL.encodedSizeWithTag(132, value.isPresetOffer) : 0)
                + INT32.asRepeated().encodedSizeWithTag(133, value.brandIds)
                + (value.categoryId != null ? INT32.encodedSizeWithTag(134, value.categoryId) : 0)
                + (value.searchType != null ? SearchType.ADAPTER.encodedSizeWithTag(200, value.searchType) : 0)
                + (value.searchCriteria != null ? SearchCriteria.ADAPTER.encodedSizeWithTag(201, value.searchCriteria) : 0)
                + (value.keyword != null ? STRING.encodedSizeWithTag(202, value.keyword) : 0)
                + (value.saveSearchEnabled != null ? INT32.encodedSizeWithTag(203, value.saveSearchEnabled) : 0)
                + (value.resultNum != null ? INT32.encodedSizeWithTag(204, value.resultNum) : 0)
                + SearchCriteria.ADAPTER.asRepeated().encodedSizeWithTag(205, value.searchCriteriaList)
                + (value.tapFilterIcon != null ? STRING.encodedSizeWithTag(206, value.tapFilterIcon) : 0)
                + (value.searchQueryId != null ? STRING.encodedSizeWithTag(207, value.searchQueryId) : 0)
                + (value.searchItemPosition != null ? INT32.encodedSizeWithTag(208, value.searchItemPosition) : 0)
                + (value.searchId != null ? STRING.encodedSizeWithTag(209, value.searchId) : 0)
                + (value.inputKeyword != null ? STRING.encodedSizeWithTag(210, value.inputKeyword) : 0)
                + (value.pushTrackingId != null ? STRING.encodedSizeWithTag(211, value.pushTrackingId) : 0)
                + (value.pushSender != null ? STRING.encodedSizeWithTag(212, value.pushSender) : 0)
                + (value.numTotalSearchResults != null ? INT32.encodedSizeWithTag(213, value.numTotalSearchResults) : 0)
                + (value.componentItemPosition != null ? INT32.encodedSizeWithTag(214, value.componentItemPosition) : 0)
                + (value.searchSuggestPosition != null ? INT32.encodedSizeWithTag(215, value.searchSuggestPosition) : 0)
                + (value.facetTapPosition != null ? INT32.encodedSizeWithTag(216, value.facetTapPosition) : 0)
                + (value.signupType != null ? SignupType.ADAPTER.encodedSizeWithTag(300, value.signupType) : 0)
                + (value.sellType != null ? SellType.ADAPTER.encodedSizeWithTag(400, value.sellType) : 0)
                + (value.sellPriceSuggestion != null
                    ? PriceSuggestion.ADAPTER.encodedSizeWithTag(401, value.sellPriceSuggestion) : 0)
                + STRING.asRepeated().encodedSizeWithTag(402, value.keywords)
                + (value.tap_keyword != null ? STRING.encodedSizeWithTag(403, value.tap_keyword) : 0)
                + (value.profit != null ? INT32.encodedSizeWithTag(404, value.profit) : 0)
                + (value.numberOfPhotos != null ? INT32.encodedSizeWithTag(405, value.numberOfPhotos) : 0)
                + (value.itemDescription != null ? STRING.encodedSizeWithTag(406, value.itemDescription) : 0)
                + STRING.asRepeated().encodedSizeWithTag(407, value.tags)
                + (value.shippingPayerId != null ? INT32.encodedSizeWithTag(408, value.shippingPayerId) : 0)
                + (value.shippingClassId != null ? INT32.encodedSizeWithTag(409, value.shippingClassId) : 0)
                + INT32.asRepeated().encodedSizeWithTag(410, value.shippingClassIds)
                + (value.exhibitToken != null ? STRING.encodedSizeWithTag(411, value.exhibitToken) : 0)
                + (value.suggestedZipCode != null ? STRING.encodedSizeWithTag(412, value.suggestedZipCode) : 0)
                + INT32.asRepeated().encodedSizeWithTag(413, value.suggestedShippingClassIds)
                + (value.suggestedShippingPayerId != null
                    ? INT32.encodedSizeWithTag(414, value.suggestedShippingPayerId) : 0)
                + (value.experimentName != null ? STRING.encodedSizeWithTag(500, value.experimentName) : 0)
                + STRING.asRepeated().encodedSizeWithTag(501, value.variants)
                + (value.qVersion != null ? STRING.encodedSizeWithTag(502, value.qVersion) : 0)
                + STRING.asRepeated().encodedSizeWithTag(503, value.iAnswers)
                + (value.isPushNotificationEnabled != null
                    ? BOOL.encodedSizeWithTag(610, value.isPushNotificationEnabled) : 0)
                + (value.deepLinkReferer != null ? STRING.encodedSizeWithTag(600, value.deepLinkReferer) : 0)
                + (value.deepLinkDestination != null ? STRING.encodedSizeWithTag(601, value.deepLinkDestination) : 0)
                + (value.verificationMethod != null
                    ? VerificationMethod.ADAPTER.encodedSizeWithTag(700, value.verificationMethod) : 0)
                + VerificationMethod.ADAPTER.asRepeated().encodedSizeWithTag(701, value.verificationMethods)
                + (value.OrderStatus != null ? STRING.encodedSizeWithTag(800, value.OrderStatus) : 0)
                + (value.itemPriceDropStatus != null
                    ? ItemPriceDropStatus.ADAPTER.encodedSizeWithTag(900, value.itemPriceDropStatus) : 0)
                + (value.isPushMessage != null ? BOOL.encodedSizeWithTag(1000, value.isPushMessage) : 0)
                + (value.pinnedMessageID != null ? STRING.encodedSizeWithTag(1001, value.pinnedMessageID) : 0)
                + (value.cardNumberLength != null ? INT32.encodedSizeWithTag(1100, value.cardNumberLength) : 0)
                + (value.expirationLength != null ? INT32.encodedSizeWithTag(1101, value.expirationLength) : 0)
                + (value.cvvLength != null ? INT32.encodedSizeWithTag(1102, value.cvvLength) : 0)
                + (value.addressExists != null ? INT32.encodedSizeWithTag(1103, value.addressExists) : 0)
                + (value.shipTo != null ? INT32.encodedSizeWithTag(1104, value.shipTo) : 0)
                + (value.checkoutId != null ? STRING.encodedSizeWithTag(1105, value.checkoutId) : 0)
                + (value.selectPayment != null ? SelectPayment.ADAPTER.encodedSizeWithTag(1106, value.selectPayment) : 0)
                + (value.firstNameLength != null ? INT32.encodedSizeWithTag(1107, value.firstNameLength) : 0)
                + (value.lastNameLength != null ? INT32.encodedSizeWithTag(1108, value.lastNameLength) : 0)
                + (value.address1Length != null ? INT32.encodedSizeWithTag(1109, value.address1Length) : 0)
                + (value.address2Length != null ? INT32.encodedSizeWithTag(1110, value.address2Length) : 0)
                + (value.zipCodeLength != null ? INT32.encodedSizeWithTag(1111, value.zipCodeLength) : 0)
                + (value.city != null ? STRING.encodedSizeWithTag(1112, value.city) : 0)
                + (value.state != null ? STRING.encodedSizeWithTag(1113, value.state) : 0)
                + (value.isApplepayAvailable != null ? BOOL.encodedSizeWithTag(1150, value.isApplepayAvailable) : 0)
                + (value.isEligibleForPromotionSalesFee != null
                    ? BOOL.encodedSizeWithTag(1200, value.isEligibleForPromotionSalesFee) : 0)
                + (value.promotionSalesFeeExpiredTime != null
                    ? INT64.encodedSizeWithTag(1201, value.promotionSalesFeeExpiredTime) : 0)
                + (value.promotionSalesFeeCreatedTime != null
                    ? INT64.encodedSizeWithTag(1202, value.promotionSalesFeeCreatedTime) : 0)
                + (value.errorCode != null ? STRING.encodedSizeWithTag(9000, value.errorCode) : 0)
                + (value.errorException != null ? STRING.encodedSizeWithTag(9001, value.errorException) : 0)
                + (value.errorMessage != null ? STRING.encodedSizeWithTag(9002, value.errorMessage) : 0);
      // Fields this schema does not recognise are kept from decoding as already-encoded bytes and
      // written back out. They must be counted here too, or a length prefix written from this size
      // would not match the bytes emitted.
      encodedSize += value.unknownFields().size();
      return encodedSize;
    }
  }
}
