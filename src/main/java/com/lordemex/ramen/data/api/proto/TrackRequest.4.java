package com.lordemex.ramen.data.api.proto;
import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {

  /**
   * Tag 1 is an enum while tag 10 carries an event id as a string; they are separate fields, so a
   * message may hold either, both or neither, and nothing here keeps them consistent.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
      tag = 1
  )
  public final EventId legacyEventId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String eventId;

  /**
   * INT64 fields map to Long and INT32 fields to Integer, so values outside the int range cannot
   * be held in the Integer fields.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long clientTime;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 3
  )
  public final Long value;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String svalue;

  /**
   * Repeated fields are Lists rather than nullable values; hashCode calls hashCode on them with no
   * null check, so an absent repeated field must be an empty list, never null.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5,
      label = WireField.Label.REPEATED
  )
  public final List<String> source;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 6
  )
  public final Long diskFreeSize;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 7
  )
  public final Long diskSize;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 8
  )
  public final Long memorySize;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 9
  )
  public final Integer tutorialPageScrollTo;

  /**
   * Decoded through the enum's own adapter rather than a plain integer one, so only constants
   * defined on HomeScreenType are held here.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER",
      tag = 50
  )
  public final HomeScreenType homeScreenType;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 51,
      label = WireField.Label.REPEATED
  )
  public final List<String> bannerTitles;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 52
  )
  public final Integer componentIndex;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 53
  )
  public final String componentName;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 60
  )
  public final String tapSource;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 61
  )
  public final String destination;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 62
  )
  public final String articleId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 63
  )
  public final Integer balanceAmount;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 100
  )
  public final String componentId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 101
  )
  public final String itemId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 103
  )
  public final Integer brandId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 104
  )
  public final Integer sizeId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 105
  )
  public final Integer conditionId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 106
  )
  public final Integer price;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 107
  )
  public final String zipCode;

  /**
   * Repeated like source and bannerTitles, so the same non-null rule applies.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 108,
      label = WireField.Label.REPEATED
  )
  public final List<String> componentIds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 109,
      label = WireField.Label.REPEATED
  )
  public final List<Integer> categoryIds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 110
  )
  public final String itemIdTapped;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 111
  )
  public final String brandIdTapped;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 112
  )
  public final String categoryIdTapped;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 113
  )
  public final Integer currentPrice;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 114
  )
  public final Integer askingPrice;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 115
  )
  public final String buyerId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 116
  )
  public final String sellerId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 117
  )
  public final String hashtag;

  /**
   * BOOL maps to Boolean; null, false and true are three distinct states both for equality and for
   * hashing.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 118
  )
  public final Boolean isOfferable;

  /**
   * Mixes every field, unknown fields first, as result = result * 37 + fieldHash, with int
   * overflow wrapping silently. For example, with an unknown-field hash of 0, legacyEventId null
   * and eventId "a" (hashCode 97), the first steps give 0 * 37 + 0 = 0 and then 0 * 37 + 97 = 97.
   * Any field added to the message must also be added here, or equal-hash guarantees between equal
   * messages still hold but distinct messages collide more often.
   */
  @Override
  public int hashCode() {
    // Cached in the inherited field; 0 means not computed yet.
    int result = hashCode;
    // A message whose real hash happens to be 0 is recomputed on every call; this costs time but
    // never gives a wrong answer.
    if (result == 0) {
      // Unknown fields take part, so two messages with the same known fields but different
      // unrecognized data hash differently.
      result = unknownFields().hashCode();
      // A null field adds 0, which is the same as a field whose value itself hashes to 0, so such
      // pairs collide by design.
      result = result * 37 + (legacyEventId != null ? legacyEventId.hashCode() : 0);
      result = result * 37 + (eventId != null ? eventId.hashCode() : 0);
      result = result * 37 + (clientTime != null ? clientTime.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (svalue != null ? svalue.hashCode() : 0);
      // No null check here; a null list would throw a NullPointerException on the first hashCode
      // call.
      result = result * 37 + source.hashCode();
      result = result * 37 + (diskFreeSize != null ? diskFreeSize.hashCode() : 0);
      result = result * 37 + (diskSize != null ? diskSize.hashCode() : 0);
      result = result * 37 + (memorySize != null ? memorySize.hashCode() : 0);
      result = result * 37 + (tutorialPageScrollTo != null ? tutorialPageScrollTo.hashCode() : 0);
      result = result * 37 + (homeScreenType != null ? homeScreenType.hashCode() : 0);
      result = result * 37 + bannerTitles.hashCode();
      result = result * 37 + (componentIndex != null ? componentIndex.hashCode() : 0);
      result = result * 37 + (componentName != null ? componentName.hashCode() : 0);
      result = result * 37 + (tapSource != null ? tapSource.hashCode() : 0);
      result = result * 37 + (destination != null ? destination.hashCode() : 0);
      result = result * 37 + (articleId != null ? articleId.hashCode() : 0);
      result = result * 37 + (balanceAmount != null ? balanceAmount.hashCode() : 0);
      result = result * 37 + (componentId != null ? componentId.hashCode() : 0);
      result = result * 37 + (itemId != null ? itemId.hashCode() : 0);
      result = result * 37 + (brandId != null ? brandId.hashCode() : 0);
      result = result * 37 + (sizeId != null ? sizeId.hashCode() : 0);
      result = result * 37 + (conditionId != null ? conditionId.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (zipCode != null ? zipCode.hashCode() : 0);
      result = result * 37 + componentIds.hashCode();
      result = result * 37 + categoryIds.hashCode();
      result = result * 37 + (itemIdTapped != null ? itemIdTapped.hashCode() : 0);
      result = result * 37 + (brandIdTapped != null ? brandIdTapped.hashCode() : 0);
      result = result * 37 + (categoryIdTapped != null ? categoryIdTapped.hashCode() : 0);
      result = result * 37 + (currentPrice != null ? currentPrice.hashCode() : 0);
      result = result * 37 + (askingPrice != null ? askingPrice.hashCode() : 0);
      result = result * 37 + (buyerId != null ? buyerId.hashCode() : 0);
      result = result * 37 + (sellerId != null ? sellerId.hashCode() : 0);
      result = result * 37 + (hashtag != null ? hashtag.hashCode() : 0);
      result = result * 37 + (isOfferable != null ? isOfferable.hashCode() : 0);
      result = result * 37 + (itemName != null ? itemName.hashCode() : 0);
      result = result * 37 + (couponId != null ? couponId.hashCode() : 0);
      result = result * 37 + (shippingPayer != null ? shippingPayer.hashCode() : 0);
      result = result * 37 + (templateMessage != null ? templateMessage.hashCode() : 0);
      result = result * 37 + (featuredPageId != null ? featuredPageId.hashCode() : 0);
      result = result * 37 + (numSuggested != null ? numSuggested.hashCode() : 0);
      result = result * 37 + (tappedName != null ? tappedName.hashCode() : 0);
      result = result * 37 + (tappedOrder != null ? tappedOrder.hashCode() : 0);
      result = result * 37 + (numSimilarSoldItems != null ? numSimilarSoldItems.hashCode() : 0);
      result = result * 37 + (minSimilarSoldItemsPrice != null ? minSimilarSoldItemsPrice.hashCode() : 0);
      result = result * 37 + (maxSimilarSoldItemsPrice != null ? maxSimilarSoldItemsPrice.hashCode() : 0);
      result = result * 37 + (paymentVerificationAmount1 != null ? paymentVerificationAmount1.hashCode() : 0);
      result = result * 37 + (paymentVerificationAmount2 != null ? paymentVerificationAmount2.hashCode() : 0);
      result = result * 37 + (isPresetOffer != null ? isPresetOffer.hashCode() : 0);
      // List hash depends on element order, so the same ids in a different order give a different
      // hash.
      result = result * 37 + brandIds.hashCode();
      result = result * 37 + (categoryId != null ? categoryId.hashCode() : 0);
      result = result * 37 + (searchType != null ? searchType.hashCode() : 0);
      result = result * 37 + (searchCriteria != null ? searchCriteria.hashCode() : 0);
      result = result * 37 + (keyword != null ? keyword.hashCode() : 0);
      result = result * 37 + (saveSearchEnabled != null ? saveSearchEnabled.hashCode() : 0);
      result = result * 37 + (resultNum != null ? resultNum.hashCode() : 0);
      result = result * 37 + searchCriteriaList.hashCode();
      result = result * 37 + (tapFilterIcon != null ? tapFilterIcon.hashCode() : 0);
      result = result * 37 + (searchQueryId != null ? searchQueryId.hashCode() : 0);
      result = result * 37 + (searchItemPosition != null ? searchItemPosition.hashCode() : 0);
      result = result * 37 + (searchId != null ? searchId.hashCode() : 0);
      result = result * 37 + (inputKeyword != null ? inputKeyword.hashCode() : 0);
      result = result * 37 + (pushTrackingId != null ? pushTrackingId.hashCode() : 0);
      result = result * 37 + (pushSender != null ? pushSender.hashCode() : 0);
      result = result * 37 + (numTotalSearchResults != null ? numTotalSearchResults.hashCode() : 0);
      result = result * 37 + (componentItemPosition != null ? componentItemPosition.hashCode() : 0);
      result = result * 37 + (searchSuggestPosition != null ? searchSuggestPosition.hashCode() : 0);
      result = result * 37 + (facetTapPosition != null ? facetTapPosition.hashCode() : 0);
      result = result * 37 + (signupType != null ? signupType.hashCode() : 0);
      result = result * 37 + (sellType != null ? sellType.hashCode() : 0);
      result = result * 37 + (sellPriceSuggestion != null ? sellPriceSuggestion.hashCode() : 0);
      result = result * 37 + keywords.hashCode();
      result = result * 37 + (tap_keyword != null ? tap_keyword.hashCode() : 0);
      result = result * 37 + (profit != null ? profit.hashCode() : 0);
      result = result * 37 + (numberOfPhotos != null ? numberOfPhotos.hashCode() : 0);
      result = result * 37 + (itemDescription != null ? itemDescription.hashCode() : 0);
      result = result * 37 + tags.hashCode();
      result = result * 37 + (shippingPayerId != null ? shippingPayerId.hashCode() : 0);
      result = result * 37 + (shippingClassId != null ? shippingClassId.hashCode() : 0);
      result = result * 37 + shippingClassIds.hashCode();
      result = result * 37 + (exhibitToken != null ? exhibitToken.hashCode() : 0);
      result = result * 37 + (suggestedZipCode != null ? suggestedZipCode.hashCode() : 0);
      result = result * 37 + suggestedShippingClassIds.hashCode();
      result = result * 37 + (suggestedShippingPayerId != null ? suggestedShippingPayerId.hashCode() : 0);
      result = result * 37 + (experimentName != null ? experimentName.hashCode() : 0);
      result = result * 37 + variants.hashCode();
      result = result * 37 + (qVersion != null ? qVersion.hashCode() : 0);
      result = result * 37 + iAnswers.hashCode();
      result = result * 37 + (isPushNotificationEnabled != null ? isPushNotificationEnabled.hashCode() : 0);
      result = result * 37 + (deepLinkReferer != null ? deepLinkReferer.hashCode() : 0);
      result = result * 37 + (deepLinkDestination != null ? deepLinkDestination.hashCode() : 0);
      result = result * 37 + (verificationMethod != null ? verificationMethod.hashCode() : 0);
      result = result * 37 + verificationMethods.hashCode();
      result = result * 37 + (OrderStatus != null ? OrderStatus.hashCode() : 0);
      result = result * 37 + (itemPriceDropStatus != null ? itemPriceDropStatus.hashCode() : 0);
      result = result * 37 + (isPushMessage != null ? isPushMessage.hashCode() : 0);
      result = result * 37 + (pinnedMessageID != null ? pinnedMessageID.hashCode() : 0);
      result = result * 37 + (cardNumberLength != null ? cardNumberLength.hashCode() : 0);
      result = result * 37 + (expirationLength != null ? expirationLength.hashCode() : 0);
      result = result * 37 + (cvvLength != null ? cvvLength.hashCode() : 0);
      result = result * 37 + (addressExists != null ? addressExists.hashCode() : 0);
      result = result * 37 + (shipTo != null ? shipTo.hashCode() : 0);
      result = result * 37 + (checkoutId != null ? checkoutId.hashCode() : 0);
      result = result * 37 + (selectPayment != null ? selectPayment.hashCode() : 0);
      result = result * 37 + (firstNameLength != null ? firstNameLength.hashCode() : 0);
      result = result * 37 + (lastNameLength != null ? lastNameLength.hashCode() : 0);
      result = result * 37 + (address1Length != null ? address1Length.hashCode() : 0);
      result = result * 37 + (address2Length != null ? address2Length.hashCode() : 0);
      result = result * 37 + (zipCodeLength != null ? zipCodeLength.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (isApplepayAvailable != null ? isApplepayAvailable.hashCode() : 0);
      result = result * 37 + (isEligibleForPromotionSalesFee != null ? isEligibleForPromotionSalesFee.hashCode() : 0);
      result = result * 37 + (promotionSalesFeeExpiredTime != null ? promotionSalesFeeExpiredTime.hashCode() : 0);
      result = result * 37 + (promotionSalesFeeCreatedTime != null ? promotionSalesFeeCreatedTime.hashCode() : 0);
      result = result * 37 + (errorCode != null ? errorCode.hashCode() : 0);
      result = result * 37 + (errorException != null ? errorException.hashCode() : 0);
      result = result * 37 + (errorMessage != null ? errorMessage.hashCode() : 0);
      // Written without synchronization. Since the computation depends only on final fields, every
      // thread arrives at the same value, and an int write is atomic, so a race can only repeat
      // the work. The method returns the local copy, so a concurrent write to the shared field
      // cannot change the value returned.
      hashCode = result;
    }
    return result;
  }

}
