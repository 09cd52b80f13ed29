package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

/**
 * Immutable Wire message for a single tracking event. Every field may be null, and null means the
 * field is absent on the wire. The tag numbers, not the Java names, identify fields in encoded
 * data. Renumbering or reusing a tag therefore breaks decoding of payloads already written.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * Wire uses this adapter to serialize the message. Encoding goes through
   * ProtoAdapter_TrackRequest below.
   */
  public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

  /**
   * Both tag 1 (an EventId enum) and tag 10 (a string) identify the event. The encoder writes
   * whichever of them is non-null, including both at once.
   */
  @WireField(
      tag = 1,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER"
  )
  public final EventId legacyEventId;

  /**
   * Id of the event that happened
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String eventId;

  /**
   * Time the event occurred on the client
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long clientTime;

  /**
   * Value associated with the event
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  /**
   * Serialized value associated with the event
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String svalue;

  /**
   * Source of the event
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> source;

  /**
   * INT64 fields are encoded as varints. Negative values always take ten bytes, while small sizes
   * take only a few.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long diskFreeSize;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long diskSize;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long memorySize;

  /**
   * INT32 is a plain varint, so a negative value is sign-extended to ten bytes on the wire. A
   * small positive index takes one byte.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tutorialPageScrollTo;

  /**
   * The enum is written as the varint of its proto value through HomeScreenType.ADAPTER, and it is
   * left out when null.
   */
  @WireField(
      tag = 50,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER"
  )
  public final HomeScreenType homeScreenType;

  /**
   * Repeated string field. Order is preserved, and duplicate titles are kept as separate entries.
   */
  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> bannerTitles;

  /**
   * Tags 50 to 53 form one numbered group and 60 to 63 another. Any new field must use a tag
   * number not already taken in this class.
   */
  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer componentIndex;

  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String componentName;

  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tapSource;

  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String destination;

  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String articleId;

  /**
   * Signed 32-bit amount, limited to the range of -2,147,483,648 to 2,147,483,647. Larger amounts
   * would need an INT64 tag.
   */
  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer balanceAmount;

  /**
   * Tags from 100 upward take a two-byte key.
   */
  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String componentId;

  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String itemId;

  @WireField(
      tag = 103,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer brandId;

  @WireField(
      tag = 104,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sizeId;

  @WireField(
      tag = 105,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conditionId;

  @WireField(
      tag = 106,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer price;

  @WireField(
      tag = 107,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String zipCode;

  /**
   * A repeated list is distinct from the singular componentId at tag 100. Both may be set at once
   * and are encoded independently.
   */
  @WireField(
      tag = 108,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> componentIds;

  /**
   * Boxed Integer elements inside a repeated INT32 field. A null element cannot be encoded as a
   * varint.
   */
  @WireField(
      tag = 109,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> categoryIds;

  @WireField(
      tag = 110,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String itemIdTapped;

  @WireField(
      tag = 111,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String brandIdTapped;

  @WireField(
      tag = 112,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String categoryIdTapped;

  @WireField(
      tag = 113,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer currentPrice;

  @WireField(
      tag = 114,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer askingPrice;

  @WireField(
      tag = 115,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buyerId;

  @WireField(
      tag = 116,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sellerId;

  @WireField(
      tag = 117,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hashtag;

  private static final class ProtoAdapter_TrackRequest extends ProtoAdapter<TrackRequest> {

    /**
     * Writes every non-null singular field, then every repeated list, then unknown fields. It
     * throws IOException if the underlying writer fails.
     */
    @Override
    public void encode(ProtoWriter writer, TrackRequest value) throws IOException {
      // Fields are written in declaration order, not tag order (tag 10 comes right after tag 1).
      // Protobuf readers accept fields in any order, so the sequence does not change the decoded
      // result. Only null is skipped here: a present zero or empty string is still written. For
      // example, price = 1500 under tag 106 costs four bytes: a two-byte key (106 << 3 = 848) and
      // a two-byte varint value.
      if (value.legacyEventId != null) EventId.ADAPTER.encodeWithTag(writer, 1, value.legacyEventId);
      if (value.eventId != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.eventId);
      if (value.clientTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.clientTime);
      if (value.value != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value);
      if (value.svalue != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.svalue);
      // Repeated fields get no null check and are handed straight to the repeated adapter, so
      // these lists are expected to be non-null, with an empty list meaning unset. An empty list
      // writes no bytes, and each element gets its own tag.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.source);
      if (value.diskFreeSize != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.diskFreeSize);
      if (value.diskSize != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.diskSize);
      if (value.memorySize != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.memorySize);
      if (value.tutorialPageScrollTo != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.tutorialPageScrollTo);
      if (value.homeScreenType != null) HomeScreenType.ADAPTER.encodeWithTag(writer, 50, value.homeScreenType);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 51, value.bannerTitles);
      if (value.componentIndex != null) ProtoAdapter.INT32.encodeWithTag(writer, 52, value.componentIndex);
      if (value.componentName != null) ProtoAdapter.STRING.encodeWithTag(writer, 53, value.componentName);
      if (value.tapSource != null) ProtoAdapter.STRING.encodeWithTag(writer, 60, value.tapSource);
      if (value.destination != null) ProtoAdapter.STRING.encodeWithTag(writer, 61, value.destination);
      if (value.articleId != null) ProtoAdapter.STRING.encodeWithTag(writer, 62, value.articleId);
      if (value.balanceAmount != null) ProtoAdapter.INT32.encodeWithTag(writer, 63, value.balanceAmount);
      if (value.componentId != null) ProtoAdapter.STRING.encodeWithTag(writer, 100, value.componentId);
      if (value.itemId != null) ProtoAdapter.STRING.encodeWithTag(writer, 101, value.itemId);
      if (value.brandId != null) ProtoAdapter.INT32.encodeWithTag(writer, 103, value.brandId);
      if (value.sizeId != null) ProtoAdapter.INT32.encodeWithTag(writer, 104, value.sizeId);
      if (value.conditionId != null) ProtoAdapter.INT32.encodeWithTag(writer, 105, value.conditionId);
      if (value.price != null) ProtoAdapter.INT32.encodeWithTag(writer, 106, value.price);
      if (value.zipCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 107, value.zipCode);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 108, value.componentIds);
      // asRepeated writes each integer as a separately tagged varint rather than one packed block.
      // Three category ids under tag 109 produce three keys of two bytes each.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 109, value.categoryIds);
      if (value.itemIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 110, value.itemIdTapped);
      if (value.brandIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 111, value.brandIdTapped);
      if (value.categoryIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 112, value.categoryIdTapped);
      if (value.currentPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 113, value.currentPrice);
      if (value.askingPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 114, value.askingPrice);
      if (value.buyerId != null) ProtoAdapter.STRING.encodeWithTag(writer, 115, value.buyerId);
      if (value.sellerId != null) ProtoAdapter.STRING.encodeWithTag(writer, 116, value.sellerId);
      if (value.hashtag != null) ProtoAdapter.STRING.encodeWithTag(writer, 117, value.hashtag);
      // BOOL fields are varints of 0 or 1, so an explicit false is still sent because only null is
      // skipped.
      if (value.isOfferable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 118, value.isOfferable);
      if (value.itemName != null) ProtoAdapter.STRING.encodeWithTag(writer, 119, value.itemName);
      if (value.couponId != null) ProtoAdapter.INT64.encodeWithTag(writer, 120, value.couponId);
      if (value.shippingPayer != null) ProtoAdapter.STRING.encodeWithTag(writer, 121, value.shippingPayer);
      if (value.templateMessage != null) ProtoAdapter.STRING.encodeWithTag(writer, 122, value.templateMessage);
      if (value.featuredPageId != null) ProtoAdapter.STRING.encodeWithTag(writer, 123, value.featuredPageId);
      if (value.numSuggested != null) ProtoAdapter.INT32.encodeWithTag(writer, 124, value.numSuggested);
      if (value.tappedName != null) ProtoAdapter.STRING.encodeWithTag(writer, 125, value.tappedName);
      if (value.tappedOrder != null) ProtoAdapter.INT32.encodeWithTag(writer, 126, value.tappedOrder);
      if (value.numSimilarSoldItems != null) ProtoAdapter.INT32.encodeWithTag(writer, 127, value.numSimilarSoldItems);
      if (value.minSimilarSoldItemsPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 128, value.minSimilarSoldItemsPrice);
      if (value.maxSimilarSoldItemsPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 129, value.maxSimilarSoldItemsPrice);
      if (value.paymentVerificationAmount1 != null) ProtoAdapter.INT32.encodeWithTag(writer, 130, value.paymentVerificationAmount1);
      if (value.paymentVerificationAmount2 != null) ProtoAdapter.INT32.encodeWithTag(writer, 131, value.paymentVerificationAmount2);
      if (value.isPresetOffer != null) ProtoAdapter.BOOL.encodeWithTag(writer, 132, value.isPresetOffer);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 133, value.brandIds);
      if (value.categoryId != null) ProtoAdapter.INT32.encodeWithTag(writer, 134, value.categoryId);
      if (value.searchType != null) SearchType.ADAPTER.encodeWithTag(writer, 200, value.searchType);
      if (value.searchCriteria != null) SearchCriteria.ADAPTER.encodeWithTag(writer, 201, value.searchCriteria);
      if (value.keyword != null) ProtoAdapter.STRING.encodeWithTag(writer, 202, value.keyword);
      if (value.saveSearchEnabled != null) ProtoAdapter.INT32.encodeWithTag(writer, 203, value.saveSearchEnabled);
      if (value.resultNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 204, value.resultNum);
      // Each SearchCriteria element is written as its own length-delimited nested message under
      // tag 205.
      SearchCriteria.ADAPTER.asRepeated().encodeWithTag(writer, 205, value.searchCriteriaList);
      if (value.tapFilterIcon != null) ProtoAdapter.STRING.encodeWithTag(writer, 206, value.tapFilterIcon);
      if (value.searchQueryId != null) ProtoAdapter.STRING.encodeWithTag(writer, 207, value.searchQueryId);
      if (value.searchItemPosition != null) ProtoAdapter.INT32.encodeWithTag(writer, 208, value.searchItemPosition);
      if (value.searchId != null) ProtoAdapter.STRING.encodeWithTag(writer, 209, value.searchId);
      if (value.inputKeyword != null) ProtoAdapter.STRING.encodeWithTag(writer, 210, value.inputKeyword);
      if (value.pushTrackingId != null) ProtoAdapter.STRING.encodeWithTag(writer, 211, value.pushTrackingId);
      if (value.pushSender != null) ProtoAdapter.STRING.encodeWithTag(writer, 212, value.pushSender);
      if (value.numTotalSearchResults != null) ProtoAdapter.INT32.encodeWithTag(writer, 213, value.numTotalSearchResults);
      if (value.componentItemPosition != null) ProtoAdapter.INT32.encodeWithTag(writer, 214, value.componentItemPosition);
      if (value.searchSuggestPosition != null) ProtoAdapter.INT32.encodeWithTag(writer, 215, value.searchSuggestPosition);
      if (value.facetTapPosition != null) ProtoAdapter.INT32.encodeWithTag(writer, 216, value.facetTapPosition);
      if (value.signupType != null) SignupType.ADAPTER.encodeWithTag(writer, 300, value.signupType);
      if (value.sellType != null) SellType.ADAPTER.encodeWithTag(writer, 400, value.sellType);
      // Nested message fields are encoded length-delimited by their own adapter. A null value
      // writes nothing for tag 401.
      if (value.sellPriceSuggestion != null) PriceSuggestion.ADAPTER.encodeWithTag(writer, 401, value.sellPriceSuggestion);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 402, value.keywords);
      if (value.tap_keyword != null) ProtoAdapter.STRING.encodeWithTag(writer, 403, value.tap_keyword);
      if (value.profit != null) ProtoAdapter.INT32.encodeWithTag(writer, 404, value.profit);
      if (value.numberOfPhotos != null) ProtoAdapter.INT32.encodeWithTag(writer, 405, value.numberOfPhotos);
      if (value.itemDescription != null) ProtoAdapter.STRING.encodeWithTag(writer, 406, value.itemDescription);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 407, value.tags);
      if (value.shippingPayerId != null) ProtoAdapter.INT32.encodeWithTag(writer, 408, value.shippingPayerId);
      if (value.shippingClassId != null) ProtoAdapter.INT32.encodeWithTag(writer, 409, value.shippingClassId);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 410, value.shippingClassIds);
      if (value.exhibitToken != null) ProtoAdapter.STRING.encodeWithTag(writer, 411, value.exhibitToken);
      if (value.suggestedZipCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 412, value.suggestedZipCode);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 413, value.suggestedShippingClassIds);
      if (value.suggestedShippingPayerId != null) ProtoAdapter.INT32.encodeWithTag(writer, 414, value.suggestedShippingPayerId);
      if (value.experimentName != null) ProtoAdapter.STRING.encodeWithTag(writer, 500, value.experimentName);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 501, value.variants);
      if (value.qVersion != null) ProtoAdapter.STRING.encodeWithTag(writer, 502, value.qVersion);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 503, value.iAnswers);
      // Tag 610 is written before 600 and 601 because writing follows the order of these lines.
      // Readers do not depend on that order.
      if (value.isPushNotificationEnabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 610, value.isPushNotificationEnabled);
      if (value.deepLinkReferer != null) ProtoAdapter.STRING.encodeWithTag(writer, 600, value.deepLinkReferer);
      if (value.deepLinkDestination != null) ProtoAdapter.STRING.encodeWithTag(writer, 601, value.deepLinkDestination);
      if (value.verificationMethod != null) VerificationMethod.ADAPTER.encodeWithTag(writer, 700, value.verificationMethod);
      VerificationMethod.ADAPTER.asRepeated().encodeWithTag(writer, 701, value.verificationMethods);
      if (value.OrderStatus != null) ProtoAdapter.STRING.encodeWithTag(writer, 800, value.OrderStatus);
      if (value.itemPriceDropStatus != null) ItemPriceDropStatus.ADAPTER.encodeWithTag(writer, 900, value.itemPriceDropStatus);
      if (value.isPushMessage != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1000, value.isPushMessage);
      if (value.pinnedMessageID != null) ProtoAdapter.STRING.encodeWithTag(writer, 1001, value.pinnedMessageID);
      if (value.cardNumberLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1100, value.cardNumberLength);
      if (value.expirationLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1101, value.expirationLength);
      if (value.cvvLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1102, value.cvvLength);
      if (value.addressExists != null) ProtoAdapter.INT32.encodeWithTag(writer, 1103, value.addressExists);
      if (value.shipTo != null) ProtoAdapter.INT32.encodeWithTag(writer, 1104, value.shipTo);
      if (value.checkoutId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1105, value.checkoutId);
      if (value.selectPayment != null) SelectPayment.ADAPTER.encodeWithTag(writer, 1106, value.selectPayment);
      if (value.firstNameLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1107, value.firstNameLength);
      if (value.lastNameLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1108, value.lastNameLength);
      if (value.address1Length != null) ProtoAdapter.INT32.encodeWithTag(writer, 1109, value.address1Length);
      if (value.address2Length != null) ProtoAdapter.INT32.encodeWithTag(writer, 1110, value.address2Length);
      if (value.zipCodeLength != null) ProtoAdapter.INT32.encodeWithTag(writer, 1111, value.zipCodeLength);
      if (value.city != null) ProtoAdapter.STRING.encodeWithTag(writer, 1112, value.city);
      if (value.state != null) ProtoAdapter.STRING.encodeWithTag(writer, 1113, value.state);
      if (value.isApplepayAvailable != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1150, value.isApplepayAvailable);
      if (value.isEligibleForPromotionSalesFee != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1200, value.isEligibleForPromotionSalesFee);
      if (value.promotionSalesFeeExpiredTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 1201, value.promotionSalesFeeExpiredTime);
      if (value.promotionSalesFeeCreatedTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 1202, value.promotionSalesFeeCreatedTime);
      // Error tags sit in the 9000 range, where each key needs three bytes (9000 << 3 = 72000).
      // Tags 1 to 15 fit in one byte and tags up to 2047 in two.
      if (value.errorCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 9000, value.errorCode);
      if (value.errorException != null) ProtoAdapter.STRING.encodeWithTag(writer, 9001, value.errorException);
      if (value.errorMessage != null) ProtoAdapter.STRING.encodeWithTag(writer, 9002, value.errorMessage);
      // Unknown fields are written last, so tags read from a newer schema that this class does not
      // declare survive a decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

  }
}
