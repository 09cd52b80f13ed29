package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * Immutable message whose every field is final; a new value means going through Builder. Scalar
 * fields use boxed types so null can mean "not set", which toString depends on to leave them out.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * The adapter string names a class and a static field, and is resolved by that name. Renaming
   * the nested EventId type or its ADAPTER field breaks the lookup even though the code still
   * compiles.
   */
  @WireField(
    adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
    tag = 1
  )
  public final EventId legacyEventId;
  /**
   * The tag, not the declaration position, identifies a field on the wire. Changing or reusing tag
   * 10 makes already encoded messages decode into the wrong field.
   */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    tag = 10
  )
  public final String eventId;
  /**
   * INT64 maps to Long, holding values from -2^63 to 2^63-1.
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
   * REPEATED fields become a List, and an absent field reads as an empty list rather than null.
   */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    tag = 5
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
  /**
   * INT32 maps to Integer, so values outside -2^31 to 2^31-1 cannot be carried.
   */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    tag = 9
  )
  public final Integer tutorialPageScrollTo;
  /**
   * Tags need not be contiguous, so the gap after 10 is allowed. Any new field must take an unused
   * number, because a reused one is read with this field's adapter.
   */
  @WireField(
    adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER",
    tag = 50
  )
  public final HomeScreenType homeScreenType;
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    tag = 51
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
  /**
   * price is INT32 like the other amounts here, so it is limited to 2147483647 in whatever unit
   * callers use.
   */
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
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    tag = 108
  )
  public final List<String> componentIds;
  /**
   * Elements are INT32, so each entry has the same 32-bit range as the scalar ints.
   */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REPEATED,
    tag = 109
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
   * With a boxed Boolean, null ("not sent") stays distinct from false, and toString prints only
   * non-null values.
   */
  @WireField(
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    tag = 118
  )
  public final Boolean isOfferable;

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Field order in the output follows the order of these checks, not tag numbers; null scalars
    // and empty lists are omitted entirely.
    if (legacyEventId != null) builder.append(", legacyEventId=").append(legacyEventId);
    if (eventId != null) builder.append(", eventId=").append(eventId);
    if (clientTime != null) builder.append(", clientTime=").append(clientTime);
    if (value != null) builder.append(", value=").append(value);
    if (svalue != null) builder.append(", svalue=").append(svalue);
    // Repeated fields are tested with isEmpty, not against null, so source must never be null; an
    // unset list has to be empty or this line throws NullPointerException. The same holds for
    // every list checked below.
    if (!source.isEmpty()) builder.append(", source=").append(source);
    if (diskFreeSize != null) builder.append(", diskFreeSize=").append(diskFreeSize);
    if (diskSize != null) builder.append(", diskSize=").append(diskSize);
    if (memorySize != null) builder.append(", memorySize=").append(memorySize);
    if (tutorialPageScrollTo != null) builder.append(", tutorialPageScrollTo=").append(tutorialPageScrollTo);
    if (homeScreenType != null) builder.append(", homeScreenType=").append(homeScreenType);
    if (!bannerTitles.isEmpty()) builder.append(", bannerTitles=").append(bannerTitles);
    if (componentIndex != null) builder.append(", componentIndex=").append(componentIndex);
    if (componentName != null) builder.append(", componentName=").append(componentName);
    if (tapSource != null) builder.append(", tapSource=").append(tapSource);
    if (destination != null) builder.append(", destination=").append(destination);
    if (articleId != null) builder.append(", articleId=").append(articleId);
    if (balanceAmount != null) builder.append(", balanceAmount=").append(balanceAmount);
    if (componentId != null) builder.append(", componentId=").append(componentId);
    if (itemId != null) builder.append(", itemId=").append(itemId);
    if (brandId != null) builder.append(", brandId=").append(brandId);
    if (sizeId != null) builder.append(", sizeId=").append(sizeId);
    if (conditionId != null) builder.append(", conditionId=").append(conditionId);
    if (price != null) builder.append(", price=").append(price);
    if (zipCode != null) builder.append(", zipCode=").append(zipCode);
    if (!componentIds.isEmpty()) builder.append(", componentIds=").append(componentIds);
    if (!categoryIds.isEmpty()) builder.append(", categoryIds=").append(categoryIds);
    if (itemIdTapped != null) builder.append(", itemIdTapped=").append(itemIdTapped);
    if (brandIdTapped != null) builder.append(", brandIdTapped=").append(brandIdTapped);
    if (categoryIdTapped != null) builder.append(", categoryIdTapped=").append(categoryIdTapped);
    if (currentPrice != null) builder.append(", currentPrice=").append(currentPrice);
    if (askingPrice != null) builder.append(", askingPrice=").append(askingPrice);
    if (buyerId != null) builder.append(", buyerId=").append(buyerId);
    if (sellerId != null) builder.append(", sellerId=").append(sellerId);
    if (hashtag != null) builder.append(", hashtag=").append(hashtag);
    if (isOfferable != null) builder.append(", isOfferable=").append(isOfferable);
    if (itemName != null) builder.append(", itemName=").append(itemName);
    if (couponId != null) builder.append(", couponId=").append(couponId);
    if (shippingPayer != null) builder.append(", shippingPayer=").append(shippingPayer);
    if (templateMessage != null) builder.append(", templateMessage=").append(templateMessage);
    if (featuredPageId != null) builder.append(", featuredPageId=").append(featuredPageId);
    if (numSuggested != null) builder.append(", numSuggested=").append(numSuggested);
    if (tappedName != null) builder.append(", tappedName=").append(tappedName);
    if (tappedOrder != null) builder.append(", tappedOrder=").append(tappedOrder);
    if (numSimilarSoldItems != null) builder.append(", numSimilarSoldItems=").append(numSimilarSoldItems);
    if (minSimilarSoldItemsPrice != null) builder.append(", minSimilarSoldItemsPrice=").append(minSimilarSoldItemsPrice);
    if (maxSimilarSoldItemsPrice != null) builder.append(", maxSimilarSoldItemsPrice=").append(maxSimilarSoldItemsPrice);
    if (paymentVerificationAmount1 != null) builder.append(", paymentVerificationAmount1=").append(paymentVerificationAmount1);
    if (paymentVerificationAmount2 != null) builder.append(", paymentVerificationAmount2=").append(paymentVerificationAmount2);
    if (isPresetOffer != null) builder.append(", isPresetOffer=").append(isPresetOffer);
    if (!brandIds.isEmpty()) builder.append(", brandIds=").append(brandIds);
    if (categoryId != null) builder.append(", categoryId=").append(categoryId);
    if (searchType != null) builder.append(", searchType=").append(searchType);
    if (searchCriteria != null) builder.append(", searchCriteria=").append(searchCriteria);
    if (keyword != null) builder.append(", keyword=").append(keyword);
    if (saveSearchEnabled != null) builder.append(", saveSearchEnabled=").append(saveSearchEnabled);
    if (resultNum != null) builder.append(", resultNum=").append(resultNum);
    if (!searchCriteriaList.isEmpty()) builder.append(", searchCriteriaList=").append(searchCriteriaList);
    if (tapFilterIcon != null) builder.append(", tapFilterIcon=").append(tapFilterIcon);
    if (searchQueryId != null) builder.append(", searchQueryId=").append(searchQueryId);
    if (searchItemPosition != null) builder.append(", searchItemPosition=").append(searchItemPosition);
    if (searchId != null) builder.append(", searchId=").append(searchId);
    if (inputKeyword != null) builder.append(", inputKeyword=").append(inputKeyword);
    if (pushTrackingId != null) builder.append(", pushTrackingId=").append(pushTrackingId);
    if (pushSender != null) builder.append(", pushSender=").append(pushSender);
    if (numTotalSearchResults != null) builder.append(", numTotalSearchResults=").append(numTotalSearchResults);
    if (componentItemPosition != null) builder.append(", componentItemPosition=").append(componentItemPosition);
    if (searchSuggestPosition != null) builder.append(", searchSuggestPosition=").append(searchSuggestPosition);
    if (facetTapPosition != null) builder.append(", facetTapPosition=").append(facetTapPosition);
    if (signupType != null) builder.append(", signupType=").append(signupType);
    if (sellType != null) builder.append(", sellType=").append(sellType);
    if (sellPriceSuggestion != null) builder.append(", sellPriceSuggestion=").append(sellPriceSuggestion);
    if (!keywords.isEmpty()) builder.append(", keywords=").append(keywords);
    if (tap_keyword != null) builder.append(", tap_keyword=").append(tap_keyword);
    if (profit != null) builder.append(", profit=").append(profit);
    if (numberOfPhotos != null) builder.append(", numberOfPhotos=").append(numberOfPhotos);
    if (itemDescription != null) builder.append(", itemDescription=").append(itemDescription);
    if (!tags.isEmpty()) builder.append(", tags=").append(tags);
    if (shippingPayerId != null) builder.append(", shippingPayerId=").append(shippingPayerId);
    if (shippingClassId != null) builder.append(", shippingClassId=").append(shippingClassId);
    if (!shippingClassIds.isEmpty()) builder.append(", shippingClassIds=").append(shippingClassIds);
    if (exhibitToken != null) builder.append(", exhibitToken=").append(exhibitToken);
    if (suggestedZipCode != null) builder.append(", suggestedZipCode=").append(suggestedZipCode);
    if (!suggestedShippingClassIds.isEmpty()) builder.append(", suggestedShippingClassIds=").append(suggestedShippingClassIds);
    if (suggestedShippingPayerId != null) builder.append(", suggestedShippingPayerId=").append(suggestedShippingPayerId);
    if (experimentName != null) builder.append(", experimentName=").append(experimentName);
    if (!variants.isEmpty()) builder.append(", variants=").append(variants);
    if (qVersion != null) builder.append(", qVersion=").append(qVersion);
    if (!iAnswers.isEmpty()) builder.append(", iAnswers=").append(iAnswers);
    if (isPushNotificationEnabled != null) builder.append(", isPushNotificationEnabled=").append(isPushNotificationEnabled);
    if (deepLinkReferer != null) builder.append(", deepLinkReferer=").append(deepLinkReferer);
    if (deepLinkDestination != null) builder.append(", deepLinkDestination=").append(deepLinkDestination);
    if (verificationMethod != null) builder.append(", verificationMethod=").append(verificationMethod);
    if (!verificationMethods.isEmpty()) builder.append(", verificationMethods=").append(verificationMethods);
    if (OrderStatus != null) builder.append(", OrderStatus=").append(OrderStatus);
    if (itemPriceDropStatus != null) builder.append(", itemPriceDropStatus=").append(itemPriceDropStatus);
    if (isPushMessage != null) builder.append(", isPushMessage=").append(isPushMessage);
    if (pinnedMessageID != null) builder.append(", pinnedMessageID=").append(pinnedMessageID);
    if (cardNumberLength != null) builder.append(", cardNumberLength=").append(cardNumberLength);
    if (expirationLength != null) builder.append(", expirationLength=").append(expirationLength);
    if (cvvLength != null) builder.append(", cvvLength=").append(cvvLength);
    if (addressExists != null) builder.append(", addressExists=").append(addressExists);
    if (shipTo != null) builder.append(", shipTo=").append(shipTo);
    if (checkoutId != null) builder.append(", checkoutId=").append(checkoutId);
    if (selectPayment != null) builder.append(", selectPayment=").append(selectPayment);
    if (firstNameLength != null) builder.append(", firstNameLength=").append(firstNameLength);
    if (lastNameLength != null) builder.append(", lastNameLength=").append(lastNameLength);
    if (address1Length != null) builder.append(", address1Length=").append(address1Length);
    if (address2Length != null) builder.append(", address2Length=").append(address2Length);
    if (zipCodeLength != null) builder.append(", zipCodeLength=").append(zipCodeLength);
    if (city != null) builder.append(", city=").append(city);
    if (state != null) builder.append(", state=").append(state);
    if (isApplepayAvailable != null) builder.append(", isApplepayAvailable=").append(isApplepayAvailable);
    if (isEligibleForPromotionSalesFee != null) builder.append(", isEligibleForPromotionSalesFee=").append(isEligibleForPromotionSalesFee);
    if (promotionSalesFeeExpiredTime != null) builder.append(", promotionSalesFeeExpiredTime=").append(promotionSalesFeeExpiredTime);
    if (promotionSalesFeeCreatedTime != null) builder.append(", promotionSalesFeeCreatedTime=").append(promotionSalesFeeCreatedTime);
    if (errorCode != null) builder.append(", errorCode=").append(errorCode);
    if (errorException != null) builder.append(", errorException=").append(errorException);
    if (errorMessage != null) builder.append(", errorMessage=").append(errorMessage);
    // Each present field appends ", name=value", so the first two characters are always a stray ",
    // " and are swapped for the type prefix. With only eventId "x" set, ", eventId=x" becomes
    // "TrackRequest{eventId=x}". If nothing is set the builder is empty, replace clamps its end to
    // length zero, and the result is "TrackRequest{}".
    return builder.replace(0, 2, "TrackRequest{").append('}').toString();
  }

  /**
   * LENGTH_DELIMITED is required for message types, since a nested message is written as a byte
   * length followed by its encoded fields.
   */
  private static final class ProtoAdapter_TrackRequest extends ProtoAdapter<TrackRequest> {
    ProtoAdapter_TrackRequest() {
      // The class passed here is the type this adapter encodes and decodes; it has to stay
      // TrackRequest.class.
      super(FieldEncoding.LENGTH_DELIMITED, TrackRequest.class);
    }
  }
}
