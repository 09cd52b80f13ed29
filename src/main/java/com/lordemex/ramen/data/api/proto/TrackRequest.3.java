package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * Immutable Wire message. Every field is final, so changes go through newBuilder(), which copies
 * the current values into a fresh Builder.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {

  /**
   * Tag numbers, not field names or declaration order, identify a field on the wire. Renaming a
   * field keeps the encoding compatible, but changing its tag breaks decoding of data already
   * encoded.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
      tag = 1
  )
  public final EventId legacyEventId;

  /**
   * Declared second but tagged 10, so declaration order says nothing about tag order. Tags only
   * need to be unique, and gaps such as 11 to 49 are allowed.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 10)
  public final String eventId;

  /**
   * Scalars are boxed, and null means the field was not set. That is distinct from a set value of
   * 0, which is why equals compares them null-safely.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long clientTime;

  /**
   * INT64 maps to Long and covers the full 64-bit range, for example up to
   * 9,223,372,036,854,775,807.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
  public final Long value;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
  public final String svalue;

  /**
   * Repeated fields are lists, not nullable values. equals calls source.equals(...) with no null
   * check, so these lists must never be null. "Absent" means an empty list.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED,
      tag = 5
  )
  public final List<String> source;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 6)
  public final Long diskFreeSize;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 7)
  public final Long diskSize;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 8)
  public final Long memorySize;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 9)
  public final Integer tutorialPageScrollTo;

  /**
   * The adapter is named by a string that holds the nested type's binary name
   * ("TrackRequest$HomeScreenType"). Renaming or moving that enum without updating the string
   * fails at runtime, not at compile time.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER",
      tag = 50
  )
  public final HomeScreenType homeScreenType;

  /**
   * Same rule as source: the list is compared without a null check, so it must be non-null and
   * empty when absent.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED,
      tag = 51
  )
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

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 100)
  public final String componentId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 101)
  public final String itemId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 103)
  public final Integer brandId;

  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 104)
  public final Integer sizeId;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 105
  )
  public final Integer conditionId;

  /**
   * INT32 maps to Integer, so the value must lie within -2,147,483,648 to 2,147,483,647. A larger
   * amount needs an INT64 field like value.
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
   * Repeated INT32 values are boxed Integers in a list. Each element has the same 32-bit range as
   * a single INT32 field.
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
   * Three states: null (unset), false and true. An unset flag does not read as false here.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 118
  )
  public final Boolean isOfferable;

  @Override
  public Builder newBuilder() {
    // Every declared field must be copied here and compared in equals. A field missed here is lost
    // on a builder round trip, and one missed in equals is ignored for equality.
    Builder builder = new Builder();
    builder.legacyEventId = legacyEventId;
    builder.eventId = eventId;
    builder.clientTime = clientTime;
    builder.value = value;
    builder.svalue = svalue;
    // Repeated fields go through Internal.copyOf. Editing a list on the builder then leaves this
    // message's list unchanged.
    builder.source = Internal.copyOf("source", source);
    builder.diskFreeSize = diskFreeSize;
    builder.diskSize = diskSize;
    builder.memorySize = memorySize;
    builder.tutorialPageScrollTo = tutorialPageScrollTo;
    builder.homeScreenType = homeScreenType;
    builder.bannerTitles = Internal.copyOf("bannerTitles", bannerTitles);
    builder.componentIndex = componentIndex;
    builder.componentName = componentName;
    builder.tapSource = tapSource;
    builder.destination = destination;
    builder.articleId = articleId;
    builder.balanceAmount = balanceAmount;
    builder.componentId = componentId;
    builder.itemId = itemId;
    builder.brandId = brandId;
    builder.sizeId = sizeId;
    builder.conditionId = conditionId;
    builder.price = price;
    builder.zipCode = zipCode;
    builder.componentIds = Internal.copyOf("componentIds", componentIds);
    builder.categoryIds = Internal.copyOf("categoryIds", categoryIds);
    builder.itemIdTapped = itemIdTapped;
    builder.brandIdTapped = brandIdTapped;
    builder.categoryIdTapped = categoryIdTapped;
    builder.currentPrice = currentPrice;
    builder.askingPrice = askingPrice;
    builder.buyerId = buyerId;
    builder.sellerId = sellerId;
    builder.hashtag = hashtag;
    builder.isOfferable = isOfferable;
    builder.itemName = itemName;
    builder.couponId = couponId;
    builder.shippingPayer = shippingPayer;
    builder.templateMessage = templateMessage;
    builder.featuredPageId = featuredPageId;
    builder.numSuggested = numSuggested;
    builder.tappedName = tappedName;
    builder.tappedOrder = tappedOrder;
    builder.numSimilarSoldItems = numSimilarSoldItems;
    builder.minSimilarSoldItemsPrice = minSimilarSoldItemsPrice;
    builder.maxSimilarSoldItemsPrice = maxSimilarSoldItemsPrice;
    builder.paymentVerificationAmount1 = paymentVerificationAmount1;
    builder.paymentVerificationAmount2 = paymentVerificationAmount2;
    builder.isPresetOffer = isPresetOffer;
    builder.brandIds = Internal.copyOf("brandIds", brandIds);
    builder.categoryId = categoryId;
    builder.searchType = searchType;
    builder.searchCriteria = searchCriteria;
    builder.keyword = keyword;
    builder.saveSearchEnabled = saveSearchEnabled;
    builder.resultNum = resultNum;
    builder.searchCriteriaList = Internal.copyOf("searchCriteriaList", searchCriteriaList);
    builder.tapFilterIcon = tapFilterIcon;
    builder.searchQueryId = searchQueryId;
    builder.searchItemPosition = searchItemPosition;
    builder.searchId = searchId;
    builder.inputKeyword = inputKeyword;
    builder.pushTrackingId = pushTrackingId;
    builder.pushSender = pushSender;
    builder.numTotalSearchResults = numTotalSearchResults;
    builder.componentItemPosition = componentItemPosition;
    builder.searchSuggestPosition = searchSuggestPosition;
    builder.facetTapPosition = facetTapPosition;
    builder.signupType = signupType;
    builder.sellType = sellType;
    builder.sellPriceSuggestion = sellPriceSuggestion;
    builder.keywords = Internal.copyOf("keywords", keywords);
    builder.tap_keyword = tap_keyword;
    builder.profit = profit;
    builder.numberOfPhotos = numberOfPhotos;
    builder.itemDescription = itemDescription;
    builder.tags = Internal.copyOf("tags", tags);
    builder.shippingPayerId = shippingPayerId;
    builder.shippingClassId = shippingClassId;
    builder.shippingClassIds = Internal.copyOf("shippingClassIds", shippingClassIds);
    builder.exhibitToken = exhibitToken;
    builder.suggestedZipCode = suggestedZipCode;
    builder.suggestedShippingClassIds = Internal.copyOf("suggestedShippingClassIds", suggestedShippingClassIds);
    builder.suggestedShippingPayerId = suggestedShippingPayerId;
    builder.experimentName = experimentName;
    builder.variants = Internal.copyOf("variants", variants);
    builder.qVersion = qVersion;
    builder.iAnswers = Internal.copyOf("iAnswers", iAnswers);
    builder.isPushNotificationEnabled = isPushNotificationEnabled;
    builder.deepLinkReferer = deepLinkReferer;
    builder.deepLinkDestination = deepLinkDestination;
    builder.verificationMethod = verificationMethod;
    builder.verificationMethods = Internal.copyOf("verificationMethods", verificationMethods);
    builder.OrderStatus = OrderStatus;
    builder.itemPriceDropStatus = itemPriceDropStatus;
    builder.isPushMessage = isPushMessage;
    builder.pinnedMessageID = pinnedMessageID;
    builder.cardNumberLength = cardNumberLength;
    builder.expirationLength = expirationLength;
    builder.cvvLength = cvvLength;
    builder.addressExists = addressExists;
    builder.shipTo = shipTo;
    builder.checkoutId = checkoutId;
    builder.selectPayment = selectPayment;
    builder.firstNameLength = firstNameLength;
    builder.lastNameLength = lastNameLength;
    builder.address1Length = address1Length;
    builder.address2Length = address2Length;
    builder.zipCodeLength = zipCodeLength;
    builder.city = city;
    builder.state = state;
    builder.isApplepayAvailable = isApplepayAvailable;
    builder.isEligibleForPromotionSalesFee = isEligibleForPromotionSalesFee;
    builder.promotionSalesFeeExpiredTime = promotionSalesFeeExpiredTime;
    builder.promotionSalesFeeCreatedTime = promotionSalesFeeCreatedTime;
    builder.errorCode = errorCode;
    builder.errorException = errorException;
    builder.errorMessage = errorMessage;
    // This keeps fields decoded from the wire that have no member here. Without it, a builder
    // round trip would silently drop them before re-encoding.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut that skips the field-by-field comparison.
    if (other == this) return true;
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(other instanceof TrackRequest)) return false;
    TrackRequest o = (TrackRequest) other;
    // Unknown fields are compared first. Two messages with identical declared fields but different
    // unrecognized wire data are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(legacyEventId, o.legacyEventId)
        && Internal.equals(eventId, o.eventId)
        && Internal.equals(clientTime, o.clientTime)
        && Internal.equals(value, o.value)
        && Internal.equals(svalue, o.svalue)
        && source.equals(o.source)
        && Internal.equals(diskFreeSize, o.diskFreeSize)
        && Internal.equals(diskSize, o.diskSize)
        && Internal.equals(memorySize, o.memorySize)
        && Internal.equals(tutorialPageScrollTo, o.tutorialPageScrollTo)
        && Internal.equals(homeScreenType, o.homeScreenType)
        && bannerTitles.equals(o.bannerTitles)
        && Internal.equals(componentIndex, o.componentIndex)
        && Internal.equals(componentName, o.componentName)
        && Internal.equals(tapSource, o.tapSource)
        && Internal.equals(destination, o.destination)
        && Internal.equals(articleId, o.articleId)
        && Internal.equals(balanceAmount, o.balanceAmount)
        && Internal.equals(componentId, o.componentId)
        && Internal.equals(itemId, o.itemId)
        && Internal.equals(brandId, o.brandId)
        && Internal.equals(sizeId, o.sizeId)
        && Internal.equals(conditionId, o.conditionId)
        && Internal.equals(price, o.price)
        && Internal.equals(zipCode, o.zipCode)
        && componentIds.equals(o.componentIds)
        && categoryIds.equals(o.categoryIds)
        && Internal.equals(itemIdTapped, o.itemIdTapped)
        && Internal.equals(brandIdTapped, o.brandIdTapped)
        && Internal.equals(categoryIdTapped, o.categoryIdTapped)
        && Internal.equals(currentPrice, o.currentPrice)
        && Internal.equals(askingPrice, o.askingPrice)
        && Internal.equals(buyerId, o.buyerId)
        && Internal.equals(sellerId, o.sellerId)
        && Internal.equals(hashtag, o.hashtag)
        && Internal.equals(isOfferable, o.isOfferable)
        && Internal.equals(itemName, o.itemName)
        && Internal.equals(couponId, o.couponId)
        && Internal.equals(shippingPayer, o.shippingPayer)
        && Internal.equals(templateMessage, o.templateMessage)
        && Internal.equals(featuredPageId, o.featuredPageId)
        && Internal.equals(numSuggested, o.numSuggested)
        && Internal.equals(tappedName, o.tappedName)
        && Internal.equals(tappedOrder, o.tappedOrder)
        && Internal.equals(numSimilarSoldItems, o.numSimilarSoldItems)
        && Internal.equals(minSimilarSoldItemsPrice, o.minSimilarSoldItemsPrice)
        && Internal.equals(maxSimilarSoldItemsPrice, o.maxSimilarSoldItemsPrice)
        && Internal.equals(paymentVerificationAmount1, o.paymentVerificationAmount1)
        && Internal.equals(paymentVerificationAmount2, o.paymentVerificationAmount2)
        && Internal.equals(isPresetOffer, o.isPresetOffer)
        && brandIds.equals(o.brandIds)
        && Internal.equals(categoryId, o.categoryId)
        && Internal.equals(searchType, o.searchType)
        && Internal.equals(searchCriteria, o.searchCriteria)
        && Internal.equals(keyword, o.keyword)
        && Internal.equals(saveSearchEnabled, o.saveSearchEnabled)
        && Internal.equals(resultNum, o.resultNum)
        && searchCriteriaList.equals(o.searchCriteriaList)
        && Internal.equals(tapFilterIcon, o.tapFilterIcon)
        && Internal.equals(searchQueryId, o.searchQueryId)
        && Internal.equals(searchItemPosition, o.searchItemPosition)
        && Internal.equals(searchId, o.searchId)
        && Internal.equals(inputKeyword, o.inputKeyword)
        && Internal.equals(pushTrackingId, o.pushTrackingId)
        && Internal.equals(pushSender, o.pushSender)
        && Internal.equals(numTotalSearchResults, o.numTotalSearchResults)
        && Internal.equals(componentItemPosition, o.componentItemPosition)
        && Internal.equals(searchSuggestPosition, o.searchSuggestPosition)
        && Internal.equals(facetTapPosition, o.facetTapPosition)
        && Internal.equals(signupType, o.signupType)
        && Internal.equals(sellType, o.sellType)
        && Internal.equals(sellPriceSuggestion, o.sellPriceSuggestion)
        && keywords.equals(o.keywords)
        && Internal.equals(tap_keyword, o.tap_keyword)
        && Internal.equals(profit, o.profit)
        && Internal.equals(numberOfPhotos, o.numberOfPhotos)
        && Internal.equals(itemDescription, o.itemDescription)
        && tags.equals(o.tags)
        && Internal.equals(shippingPayerId, o.shippingPayerId)
        && Internal.equals(shippingClassId, o.shippingClassId)
        && shippingClassIds.equals(o.shippingClassIds)
        && Internal.equals(exhibitToken, o.exhibitToken)
        && Internal.equals(suggestedZipCode, o.suggestedZipCode)
        && suggestedShippingClassIds.equals(o.suggestedShippingClassIds)
        && Internal.equals(suggestedShippingPayerId, o.suggestedShippingPayerId)
        && Internal.equals(experimentName, o.experimentName)
        && variants.equals(o.variants)
        && Internal.equals(qVersion, o.qVersion)
        && iAnswers.equals(o.iAnswers)
        && Internal.equals(isPushNotificationEnabled, o.isPushNotificationEnabled)
        && Internal.equals(deepLinkReferer, o.deepLinkReferer)
        && Internal.equals(deepLinkDestination, o.deepLinkDestination)
        && Internal.equals(verificationMethod, o.verificationMethod)
        && verificationMethods.equals(o.verificationMethods)
        && Internal.equals(OrderStatus, o.OrderStatus)
        && Internal.equals(itemPriceDropStatus, o.itemPriceDropStatus)
        && Internal.equals(isPushMessage, o.isPushMessage)
        && Internal.equals(pinnedMessageID, o.pinnedMessageID)
        && Internal.equals(cardNumberLength, o.cardNumberLength)
        && Internal.equals(expirationLength, o.expirationLength)
        && Internal.equals(cvvLength, o.cvvLength)
        && Internal.equals(addressExists, o.addressExists)
        && Internal.equals(shipTo, o.shipTo)
        && Internal.equals(checkoutId, o.checkoutId)
        && Internal.equals(selectPayment, o.selectPayment)
        && Internal.equals(firstNameLength, o.firstNameLength)
        && Internal.equals(lastNameLength, o.lastNameLength)
        && Internal.equals(address1Length, o.address1Length)
        && Internal.equals(address2Length, o.address2Length)
        && Internal.equals(zipCodeLength, o.zipCodeLength)
        && Internal.equals(city, o.city)
        && Internal.equals(state, o.state)
        && Internal.equals(isApplepayAvailable, o.isApplepayAvailable)
        && Internal.equals(isEligibleForPromotionSalesFee, o.isEligibleForPromotionSalesFee)
        && Internal.equals(promotionSalesFeeExpiredTime, o.promotionSalesFeeExpiredTime)
        && Internal.equals(promotionSalesFeeCreatedTime, o.promotionSalesFeeCreatedTime)
        && Internal.equals(errorCode, o.errorCode)
        && Internal.equals(errorException, o.errorException)
        && Internal.equals(errorMessage, o.errorMessage);
  }

}
