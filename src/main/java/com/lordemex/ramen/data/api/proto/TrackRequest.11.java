package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * Each field is final, so a built message does not change; new values come from a Builder.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * The tag identifies this value on the wire, not the field name or its place in the class.
   * Renaming the Java field keeps encoded data readable. Changing the tag number makes old bytes
   * land in a different field or be skipped as unknown.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
      tag = 1
  )
  public final EventId legacyEventId;

  /**
   * This string id uses tag 10 while the enum id keeps tag 1, so both can travel in one message. A
   * reader that knows only one of them sees the other as absent (null).
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String eventId;

  /**
   * Boxed so that an unset time (null) can be told apart from a time of 0.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
  )
  public final Long clientTime;

  /**
   * INT64 is a plain varint, so small non-negative numbers are short but any negative value costs
   * ten bytes.
   */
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
   * Element order is kept on the wire, and duplicates are kept as separate entries.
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
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 51
  )
  public final List<String> bannerTitles;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 108
  )
  public final List<String> componentIds;

  /**
   * Marked REPEATED rather than PACKED, so each id is written as its own tagged varint, and
   * switching the label changes the bytes produced. A negative id would take ten bytes, since
   * INT32 values are sign-extended to 64 bits.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 109
  )
  public final List<Integer> categoryIds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 133
  )
  public final List<Integer> brandIds;

  /**
   * Each element is a nested message written with its own adapter under tag 205, one record per
   * element, in list order.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 205
  )
  public final List<SearchCriteria> searchCriteriaList;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 402
  )
  public final List<String> keywords;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 407
  )
  public final List<String> tags;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 410
  )
  public final List<Integer> shippingClassIds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED,
      tag = 413
  )
  public final List<Integer> suggestedShippingClassIds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 501
  )
  public final List<String> variants;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 503
  )
  public final List<String> iAnswers;

  /**
   * A repeated enum: every element must be a constant rather than null, and each is written as its
   * number from getValue.
   */
  @WireField(
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$VerificationMethod#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 701
  )
  public final List<VerificationMethod> verificationMethods;

  public enum VerificationMethod implements WireEnum {
    VERIFICATION_METHOD_EMAIL(0),
    VERIFICATION_METHOD_FACEBOOK(1),
    VERIFICATION_METHOD_PHONE(2);

    /**
     * Each constant is encoded as its number from getValue, so the constant names never appear on
     * the wire.
     */
    public static final ProtoAdapter<VerificationMethod> ADAPTER = ProtoAdapter.newEnumAdapter(VerificationMethod.class);

    /**
     * This is the wire number and is independent of the ordinal. Constants may be reordered
     * freely, but changing a number changes what existing encoded data means. For example,
     * VERIFICATION_METHOD_PHONE is written as 2 whatever its position.
     */
    private final int value;

    VerificationMethod(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static VerificationMethod fromValue(int value) {
      // Every constant needs a case here with the same number passed to its constructor. A
      // constant added above without a case makes fromValue return null for its own value.
      switch (value) {
        case 0: return VERIFICATION_METHOD_EMAIL;
        case 1: return VERIFICATION_METHOD_FACEBOOK;
        case 2: return VERIFICATION_METHOD_PHONE;
        // Unknown numbers give null rather than an exception, so a caller turning a number into a
        // constant has to check for null before using it.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * SIGNUP_NONE holds 0, so a 0 maps to it rather than to null.
   */
  public enum SignupType implements WireEnum {
    SIGNUP_NONE(0),
    SIGNUP_EMAIL(1),
    SIGNUP_FACEBOOK(2),
    SIGNUP_GOOGLE(3);

    public static final ProtoAdapter<SignupType> ADAPTER = ProtoAdapter.newEnumAdapter(SignupType.class);

    private final int value;

    SignupType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SignupType fromValue(int value) {
      // Same rule as VerificationMethod: these numbers must match the constructor arguments above.
      // For example, fromValue(3) gives SIGNUP_GOOGLE and fromValue(4) gives null.
      switch (value) {
        case 0: return SIGNUP_NONE;
        case 1: return SIGNUP_EMAIL;
        case 2: return SIGNUP_FACEBOOK;
        case 3: return SIGNUP_GOOGLE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Setters return the builder itself so calls can be chained. Each call replaces the earlier
   * value rather than merging with it, lists included.
   */
  public static final class Builder extends Message.Builder<TrackRequest, Builder> {
    /**
     * Fields are public and scalars start null, so an unset value reads as null here. Only the
     * list fields start non-null, as empty lists.
     */
    public EventId legacyEventId;

    public String eventId;

    public Long clientTime;

    public Long value;

    public String svalue;

    /**
     * Starting with an empty mutable list lets callers add elements straight to the field without
     * calling the setter. A list left empty writes nothing when encoded.
     */
    public List<String> source = Internal.newMutableList();

    public Long diskFreeSize;

    public Long diskSize;

    public Long memorySize;

    public Integer tutorialPageScrollTo;

    public List<String> bannerTitles = Internal.newMutableList();

    public String tapSource;

    public Integer sizeId;

    public String zipCode;

    public List<String> componentIds = Internal.newMutableList();

    public List<Integer> categoryIds = Internal.newMutableList();

    public String templateMessage;

    public String tappedName;

    public Integer tappedOrder;

    public List<Integer> brandIds = Internal.newMutableList();

    public List<SearchCriteria> searchCriteriaList = Internal.newMutableList();

    public String tapFilterIcon;

    public SignupType signupType;

    public List<String> keywords = Internal.newMutableList();

    public String tap_keyword;

    public List<String> tags = Internal.newMutableList();

    public List<Integer> shippingClassIds = Internal.newMutableList();

    public String suggestedZipCode;

    public List<Integer> suggestedShippingClassIds = Internal.newMutableList();

    public Integer suggestedShippingPayerId;

    public List<String> variants = Internal.newMutableList();

    public List<String> iAnswers = Internal.newMutableList();

    /**
     * A single verificationMethod sits beside the verificationMethods list. They are separate
     * fields, and setting one leaves the other as it was.
     */
    public VerificationMethod verificationMethod;

    public List<VerificationMethod> verificationMethods = Internal.newMutableList();

    public Integer zipCodeLength;

    public String state;

    /**
     * Passing null clears a value set earlier.
     */
    public Builder legacyEventId(EventId legacyEventId) {
      this.legacyEventId = legacyEventId;
      return this;
    }

    public Builder eventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    public Builder clientTime(Long clientTime) {
      this.clientTime = clientTime;
      return this;
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    public Builder svalue(String svalue) {
      this.svalue = svalue;
      return this;
    }

    public Builder source(List<String> source) {
      // Throws when the list holds a null element, since a repeated field cannot encode a missing
      // entry. An empty list passes and encodes as nothing.
      Internal.checkElementsNotNull(source);
      // The builder keeps the caller's list itself, so changes the caller makes to that list
      // before the message is built are seen here.
      this.source = source;
      return this;
    }

    public Builder diskFreeSize(Long diskFreeSize) {
      this.diskFreeSize = diskFreeSize;
      return this;
    }

    public Builder diskSize(Long diskSize) {
      this.diskSize = diskSize;
      return this;
    }

    public Builder memorySize(Long memorySize) {
      this.memorySize = memorySize;
      return this;
    }

    public Builder tutorialPageScrollTo(Integer tutorialPageScrollTo) {
      this.tutorialPageScrollTo = tutorialPageScrollTo;
      return this;
    }

    public Builder homeScreenType(HomeScreenType homeScreenType) {
      this.homeScreenType = homeScreenType;
      return this;
    }

    public Builder bannerTitles(List<String> bannerTitles) {
      Internal.checkElementsNotNull(bannerTitles);
      this.bannerTitles = bannerTitles;
      return this;
    }

    public Builder componentIndex(Integer componentIndex) {
      this.componentIndex = componentIndex;
      return this;
    }

    public Builder componentName(String componentName) {
      this.componentName = componentName;
      return this;
    }

    public Builder tapSource(String tapSource) {
      this.tapSource = tapSource;
      return this;
    }

    public Builder destination(String destination) {
      this.destination = destination;
      return this;
    }

    public Builder articleId(String articleId) {
      this.articleId = articleId;
      return this;
    }

    public Builder balanceAmount(Integer balanceAmount) {
      this.balanceAmount = balanceAmount;
      return this;
    }

    public Builder componentId(String componentId) {
      this.componentId = componentId;
      return this;
    }

    public Builder itemId(String itemId) {
      this.itemId = itemId;
      return this;
    }

    public Builder brandId(Integer brandId) {
      this.brandId = brandId;
      return this;
    }

    public Builder sizeId(Integer sizeId) {
      this.sizeId = sizeId;
      return this;
    }

    public Builder conditionId(Integer conditionId) {
      this.conditionId = conditionId;
      return this;
    }

    public Builder price(Integer price) {
      this.price = price;
      return this;
    }

    public Builder zipCode(String zipCode) {
      this.zipCode = zipCode;
      return this;
    }

    public Builder componentIds(List<String> componentIds) {
      Internal.checkElementsNotNull(componentIds);
      this.componentIds = componentIds;
      return this;
    }

    public Builder categoryIds(List<Integer> categoryIds) {
      Internal.checkElementsNotNull(categoryIds);
      this.categoryIds = categoryIds;
      return this;
    }

    public Builder itemIdTapped(String itemIdTapped) {
      this.itemIdTapped = itemIdTapped;
      return this;
    }

    public Builder brandIdTapped(String brandIdTapped) {
      this.brandIdTapped = brandIdTapped;
      return this;
    }

    public Builder categoryIdTapped(String categoryIdTapped) {
      this.categoryIdTapped = categoryIdTapped;
      return this;
    }

    public Builder currentPrice(Integer currentPrice) {
      this.currentPrice = currentPrice;
      return this;
    }

    public Builder askingPrice(Integer askingPrice) {
      this.askingPrice = askingPrice;
      return this;
    }

    public Builder buyerId(String buyerId) {
      this.buyerId = buyerId;
      return this;
    }

    public Builder sellerId(String sellerId) {
      this.sellerId = sellerId;
      return this;
    }

    public Builder hashtag(String hashtag) {
      this.hashtag = hashtag;
      return this;
    }

    public Builder isOfferable(Boolean isOfferable) {
      this.isOfferable = isOfferable;
      return this;
    }

    public Builder itemName(String itemName) {
      this.itemName = itemName;
      return this;
    }

    public Builder couponId(Long couponId) {
      this.couponId = couponId;
      return this;
    }

    public Builder shippingPayer(String shippingPayer) {
      this.shippingPayer = shippingPayer;
      return this;
    }

    public Builder templateMessage(String templateMessage) {
      this.templateMessage = templateMessage;
      return this;
    }

    public Builder featuredPageId(String featuredPageId) {
      this.featuredPageId = featuredPageId;
      return this;
    }

    public Builder numSuggested(Integer numSuggested) {
      this.numSuggested = numSuggested;
      return this;
    }

    public Builder tappedName(String tappedName) {
      this.tappedName = tappedName;
      return this;
    }

    public Builder tappedOrder(Integer tappedOrder) {
      this.tappedOrder = tappedOrder;
      return this;
    }

    public Builder numSimilarSoldItems(Integer numSimilarSoldItems) {
      this.numSimilarSoldItems = numSimilarSoldItems;
      return this;
    }

    public Builder minSimilarSoldItemsPrice(Integer minSimilarSoldItemsPrice) {
      this.minSimilarSoldItemsPrice = minSimilarSoldItemsPrice;
      return this;
    }

    public Builder maxSimilarSoldItemsPrice(Integer maxSimilarSoldItemsPrice) {
      this.maxSimilarSoldItemsPrice = maxSimilarSoldItemsPrice;
      return this;
    }

    public Builder paymentVerificationAmount1(Integer paymentVerificationAmount1) {
      this.paymentVerificationAmount1 = paymentVerificationAmount1;
      return this;
    }

    public Builder paymentVerificationAmount2(Integer paymentVerificationAmount2) {
      this.paymentVerificationAmount2 = paymentVerificationAmount2;
      return this;
    }

    public Builder isPresetOffer(Boolean isPresetOffer) {
      this.isPresetOffer = isPresetOffer;
      return this;
    }

    public Builder brandIds(List<Integer> brandIds) {
      Internal.checkElementsNotNull(brandIds);
      this.brandIds = brandIds;
      return this;
    }

    public Builder categoryId(Integer categoryId) {
      this.categoryId = categoryId;
      return this;
    }

    public Builder searchType(SearchType searchType) {
      this.searchType = searchType;
      return this;
    }

    public Builder searchCriteria(SearchCriteria searchCriteria) {
      this.searchCriteria = searchCriteria;
      return this;
    }

    public Builder keyword(String keyword) {
      this.keyword = keyword;
      return this;
    }

    public Builder saveSearchEnabled(Integer saveSearchEnabled) {
      this.saveSearchEnabled = saveSearchEnabled;
      return this;
    }

    public Builder resultNum(Integer resultNum) {
      this.resultNum = resultNum;
      return this;
    }

    public Builder searchCriteriaList(List<SearchCriteria> searchCriteriaList) {
      Internal.checkElementsNotNull(searchCriteriaList);
      this.searchCriteriaList = searchCriteriaList;
      return this;
    }

    public Builder tapFilterIcon(String tapFilterIcon) {
      this.tapFilterIcon = tapFilterIcon;
      return this;
    }

    public Builder searchQueryId(String searchQueryId) {
      this.searchQueryId = searchQueryId;
      return this;
    }

    public Builder searchItemPosition(Integer searchItemPosition) {
      this.searchItemPosition = searchItemPosition;
      return this;
    }

    public Builder searchId(String searchId) {
      this.searchId = searchId;
      return this;
    }

    public Builder inputKeyword(String inputKeyword) {
      this.inputKeyword = inputKeyword;
      return this;
    }

    public Builder pushTrackingId(String pushTrackingId) {
      this.pushTrackingId = pushTrackingId;
      return this;
    }

    public Builder pushSender(String pushSender) {
      this.pushSender = pushSender;
      return this;
    }

    public Builder numTotalSearchResults(Integer numTotalSearchResults) {
      this.numTotalSearchResults = numTotalSearchResults;
      return this;
    }

    public Builder componentItemPosition(Integer componentItemPosition) {
      this.componentItemPosition = componentItemPosition;
      return this;
    }

    public Builder searchSuggestPosition(Integer searchSuggestPosition) {
      this.searchSuggestPosition = searchSuggestPosition;
      return this;
    }

    public Builder facetTapPosition(Integer facetTapPosition) {
      this.facetTapPosition = facetTapPosition;
      return this;
    }

    public Builder signupType(SignupType signupType) {
      this.signupType = signupType;
      return this;
    }

    public Builder sellType(SellType sellType) {
      this.sellType = sellType;
      return this;
    }

    public Builder sellPriceSuggestion(PriceSuggestion sellPriceSuggestion) {
      this.sellPriceSuggestion = sellPriceSuggestion;
      return this;
    }

    public Builder keywords(List<String> keywords) {
      Internal.checkElementsNotNull(keywords);
      this.keywords = keywords;
      return this;
    }

    public Builder tap_keyword(String tap_keyword) {
      this.tap_keyword = tap_keyword;
      return this;
    }

    public Builder profit(Integer profit) {
      this.profit = profit;
      return this;
    }

    public Builder numberOfPhotos(Integer numberOfPhotos) {
      this.numberOfPhotos = numberOfPhotos;
      return this;
    }

    public Builder itemDescription(String itemDescription) {
      this.itemDescription = itemDescription;
      return this;
    }

    public Builder tags(List<String> tags) {
      Internal.checkElementsNotNull(tags);
      this.tags = tags;
      return this;
    }

    public Builder shippingPayerId(Integer shippingPayerId) {
      this.shippingPayerId = shippingPayerId;
      return this;
    }

    public Builder shippingClassId(Integer shippingClassId) {
      this.shippingClassId = shippingClassId;
      return this;
    }

    public Builder shippingClassIds(List<Integer> shippingClassIds) {
      Internal.checkElementsNotNull(shippingClassIds);
      this.shippingClassIds = shippingClassIds;
      return this;
    }

    public Builder exhibitToken(String exhibitToken) {
      this.exhibitToken = exhibitToken;
      return this;
    }

    public Builder suggestedZipCode(String suggestedZipCode) {
      this.suggestedZipCode = suggestedZipCode;
      return this;
    }

    public Builder suggestedShippingClassIds(List<Integer> suggestedShippingClassIds) {
      Internal.checkElementsNotNull(suggestedShippingClassIds);
      this.suggestedShippingClassIds = suggestedShippingClassIds;
      return this;
    }

    public Builder suggestedShippingPayerId(Integer suggestedShippingPayerId) {
      this.suggestedShippingPayerId = suggestedShippingPayerId;
      return this;
    }

    public Builder experimentName(String experimentName) {
      this.experimentName = experimentName;
      return this;
    }

    public Builder variants(List<String> variants) {
      Internal.checkElementsNotNull(variants);
      this.variants = variants;
      return this;
    }

    public Builder qVersion(String qVersion) {
      this.qVersion = qVersion;
      return this;
    }

    public Builder iAnswers(List<String> iAnswers) {
      Internal.checkElementsNotNull(iAnswers);
      this.iAnswers = iAnswers;
      return this;
    }

    public Builder isPushNotificationEnabled(Boolean isPushNotificationEnabled) {
      this.isPushNotificationEnabled = isPushNotificationEnabled;
      return this;
    }

    public Builder deepLinkReferer(String deepLinkReferer) {
      this.deepLinkReferer = deepLinkReferer;
      return this;
    }

    public Builder deepLinkDestination(String deepLinkDestination) {
      this.deepLinkDestination = deepLinkDestination;
      return this;
    }

    public Builder verificationMethod(VerificationMethod verificationMethod) {
      this.verificationMethod = verificationMethod;
      return this;
    }

    /**
     * Same null-element check as the other list setters. An empty list is accepted and replaces
     * any earlier elements.
     */
    public Builder verificationMethods(List<VerificationMethod> verificationMethods) {
      Internal.checkElementsNotNull(verificationMethods);
      this.verificationMethods = verificationMethods;
      return this;
    }

    public Builder OrderStatus(String OrderStatus) {
      this.OrderStatus = OrderStatus;
      return this;
    }

    public Builder itemPriceDropStatus(ItemPriceDropStatus itemPriceDropStatus) {
      this.itemPriceDropStatus = itemPriceDropStatus;
      return this;
    }

    public Builder isPushMessage(Boolean isPushMessage) {
      this.isPushMessage = isPushMessage;
      return this;
    }

    public Builder pinnedMessageID(String pinnedMessageID) {
      this.pinnedMessageID = pinnedMessageID;
      return this;
    }

    public Builder cardNumberLength(Integer cardNumberLength) {
      this.cardNumberLength = cardNumberLength;
      return this;
    }

    public Builder expirationLength(Integer expirationLength) {
      this.expirationLength = expirationLength;
      return this;
    }

    public Builder cvvLength(Integer cvvLength) {
      this.cvvLength = cvvLength;
      return this;
    }

    public Builder addressExists(Integer addressExists) {
      this.addressExists = addressExists;
      return this;
    }

    public Builder shipTo(Integer shipTo) {
      this.shipTo = shipTo;
      return this;
    }

    public Builder checkoutId(String checkoutId) {
      this.checkoutId = checkoutId;
      return this;
    }

    public Builder selectPayment(SelectPayment selectPayment) {
      this.selectPayment = selectPayment;
      return this;
    }

    public Builder firstNameLength(Integer firstNameLength) {
      this.firstNameLength = firstNameLength;
      return this;
    }

    public Builder lastNameLength(Integer lastNameLength) {
      this.lastNameLength = lastNameLength;
      return this;
    }

    public Builder address1Length(Integer address1Length) {
      this.address1Length = address1Length;
      return this;
    }

    public Builder address2Length(Integer address2Length) {
      this.address2Length = address2Length;
      return this;
    }

    public Builder zipCodeLength(Integer zipCodeLength) {
      this.zipCodeLength = zipCodeLength;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder state(String state) {
      this.state = state;
      return this;
    }

    public Builder isApplepayAvailable(Boolean isApplepayAvailable) {
      this.isApplepayAvailable = isApplepayAvailable;
      return this;
    }
  }
}
