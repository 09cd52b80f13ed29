package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

import okio.ByteString;

/**
 * Immutable message carrying one tracking event, written and read through ADAPTER. Each field's
 * identity on the wire is its tag number, not its Java name or its position in the class. A field
 * can be renamed without breaking peers, but changing or reusing a tag cannot.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {

  public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

  /**
   * The adapter string is resolved by name: '$' separates the nested enum from TrackRequest and
   * '#' names its static field. Renaming EventId or its ADAPTER field without updating this string
   * still compiles, then fails when the adapter is looked up at runtime.
   */
  @WireField(
      tag = 1,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER"
  )
  public final EventId legacyEventId;

  /**
   * eventId (tag 10) and legacyEventId (tag 1) are independent fields. The constructor accepts
   * both and nothing here requires that only one is set.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String eventId;

  /**
   * Scalar fields are boxed, so null means the field is absent and is not written. A value of 0 is
   * distinct from null and is written.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long clientTime;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String svalue;

  /**
   * Repeated fields are never null after construction. The constructor runs each list through
   * Internal.immutableCopyOf, which rejects a null list, so pass an empty list for "no tags".
   * Later changes to the caller's list do not reach this message.
   */
  @WireField(
      tag = 407,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> tags;

  @WireField(
      tag = 408,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer shippingPayerId;

  @WireField(
      tag = 409,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer shippingClassId;

  /**
   * The label is REPEATED, not PACKED, so each id is written as its own tagged entry. Switching to
   * PACKED changes the bytes produced for the same list.
   */
  @WireField(
      tag = 410,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> shippingClassIds;

  /**
   * Token attached to an exhibit process.
   */
  @WireField(
      tag = 411,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String exhibitToken;

  /**
   * A suggested zip code of estimating shipping class and shipping payer.
   */
  @WireField(
      tag = 412,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String suggestedZipCode;

  /**
   * A suggested shipping class ids for item sale.
   */
  @WireField(
      tag = 413,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> suggestedShippingClassIds;

  /**
   * A suggested shipping payer id for item sale.
   */
  @WireField(
      tag = 414,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer suggestedShippingPayerId;

  /**
   * The name of the experiment.
   */
  @WireField(
      tag = 500,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String experimentName;

  /**
   * Variants of experiments.
   */
  @WireField(
      tag = 501,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> variants;

  @WireField(
      tag = 502,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qVersion;

  @WireField(
      tag = 503,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> iAnswers;

  /**
   * Declaration order does not follow tag order (610 comes before 600 and 601). Encoding is driven
   * by the tag numbers, so fields can be reordered here without any effect on the wire.
   */
  @WireField(
      tag = 610,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isPushNotificationEnabled;

  /**
   * Tracks where user navigates from.
   */
  @WireField(
      tag = 600,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deepLinkReferer;

  /**
   * Tracks the page user is navigated to.
   */
  @WireField(
      tag = 601,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deepLinkDestination;

  /**
   * This field and the one below share one enum adapter. Tag 700 holds a single value and tag 701
   * holds a list, so a sender may fill either or both.
   */
  @WireField(
      tag = 700,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$VerificationMethod#ADAPTER"
  )
  public final VerificationMethod verificationMethod;

  @WireField(
      tag = 701,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$VerificationMethod#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VerificationMethod> verificationMethods;

  /**
   * The upper-case field name is used as it stands. Only tag 800 and the STRING adapter matter on
   * the wire.
   */
  @WireField(
      tag = 800,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String OrderStatus;

  /**
   * No '$' in this adapter path, because ItemPriceDropStatus is a top-level type in this package
   * rather than a nested enum.
   */
  @WireField(
      tag = 900,
      adapter = "com.lordemex.ramen.data.api.proto.ItemPriceDropStatus#ADAPTER"
  )
  public final ItemPriceDropStatus itemPriceDropStatus;

  @WireField(
      tag = 1000,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isPushMessage;

  @WireField(
      tag = 1001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pinnedMessageID;

  /**
   * Tags 1100 to 1111 carry plain int32 counts and numbers, not strings. The message has no field
   * that holds the text these lengths are measured from.
   */
  @WireField(
      tag = 1100,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cardNumberLength;

  @WireField(
      tag = 1101,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer expirationLength;

  @WireField(
      tag = 1102,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cvvLength;

  /**
   * addressExists is an int32, not a BOOL like isApplepayAvailable. Keep its adapter as INT32 so
   * existing senders and readers agree.
   */
  @WireField(
      tag = 1103,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer addressExists;

  @WireField(
      tag = 1104,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer shipTo;

  @WireField(
      tag = 1105,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String checkoutId;

  @WireField(
      tag = 1106,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SelectPayment#ADAPTER"
  )
  public final SelectPayment selectPayment;

  @WireField(
      tag = 1107,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer firstNameLength;

  @WireField(
      tag = 1108,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer lastNameLength;

  @WireField(
      tag = 1109,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer address1Length;

  @WireField(
      tag = 1110,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer address2Length;

  @WireField(
      tag = 1111,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer zipCodeLength;

  @WireField(
      tag = 1112,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String city;

  @WireField(
      tag = 1113,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String state;

  @WireField(
      tag = 1150,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isApplepayAvailable;

  @WireField(
      tag = 1200,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isEligibleForPromotionSalesFee;

  @WireField(
      tag = 1201,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long promotionSalesFeeExpiredTime;

  @WireField(
      tag = 1202,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long promotionSalesFeeCreatedTime;

  /**
   * The error fields sit in their own tag range (9000 and up), apart from the event-specific
   * ranges above.
   */
  @WireField(
      tag = 9000,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorCode;

  @WireField(
      tag = 9001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorException;

  @WireField(
      tag = 9002,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorMessage;

  /**
   * Convenience constructor with no unknown fields. It forwards every argument unchanged and
   * passes ByteString.b as unknownFields.
   */
  public TrackRequest(EventId legacyEventId, String eventId, Long clientTime, Long value,
      String svalue, List<String> source, Long diskFreeSize, Long diskSize, Long memorySize,
      Integer tutorialPageScrollTo, HomeScreenType homeScreenType, List<String> bannerTitles,
      Integer componentIndex, String componentName, String tapSource, String destination,
      String articleId, Integer balanceAmount, String componentId, String itemId, Integer brandId,
      Integer sizeId, Integer conditionId, Integer price, String zipCode, List<String> componentIds,
      List<Integer> categoryIds, String itemIdTapped, String brandIdTapped, String categoryIdTapped,
      Integer currentPrice, Integer askingPrice, String buyerId, String sellerId, String hashtag,
      Boolean isOfferable, String itemName, Long couponId, String shippingPayer,
      String templateMessage, String featuredPageId, Integer numSuggested, String tappedName,
      Integer tappedOrder, Integer numSimilarSoldItems, Integer minSimilarSoldItemsPrice,
      Integer maxSimilarSoldItemsPrice, Integer paymentVerificationAmount1,
      Integer paymentVerificationAmount2, Boolean isPresetOffer, List<Integer> brandIds,
      Integer categoryId, SearchType searchType, SearchCriteria searchCriteria, String keyword,
      Integer saveSearchEnabled, Integer resultNum, List<SearchCriteria> searchCriteriaList,
      String tapFilterIcon, String searchQueryId, Integer searchItemPosition, String searchId,
      String inputKeyword, String pushTrackingId, String pushSender, Integer numTotalSearchResults,
      Integer componentItemPosition, Integer searchSuggestPosition, Integer facetTapPosition,
      SignupType signupType, SellType sellType, PriceSuggestion sellPriceSuggestion,
      List<String> keywords, String tap_keyword, Integer profit, Integer numberOfPhotos,
      String itemDescription, List<String> tags, Integer shippingPayerId, Integer shippingClassId,
      List<Integer> shippingClassIds, String exhibitToken, String suggestedZipCode,
      List<Integer> suggestedShippingClassIds, Integer suggestedShippingPayerId,
      String experimentName, List<String> variants, String qVersion, List<String> iAnswers,
      Boolean isPushNotificationEnabled, String deepLinkReferer, String deepLinkDestination,
      VerificationMethod verificationMethod, List<VerificationMethod> verificationMethods,
      String OrderStatus, ItemPriceDropStatus itemPriceDropStatus, Boolean isPushMessage,
      String pinnedMessageID, Integer cardNumberLength, Integer expirationLength,
      Integer cvvLength, Integer addressExists, Integer shipTo, String checkoutId,
      SelectPayment selectPayment, Integer firstNameLength, Integer lastNameLength,
      Integer address1Length, Integer address2Length, Integer zipCodeLength, String city,
      String state, Boolean isApplepayAvailable, Boolean isEligibleForPromotionSalesFee,
      Long promotionSalesFeeExpiredTime, Long promotionSalesFeeCreatedTime, String errorCode,
      String errorException, String errorMessage) {
    // The argument list must match the full constructor position by position. Many neighbours
    // share a type (runs of Integer or String), so a swapped pair still compiles and silently
    // lands in the wrong tag.
    this(legacyEventId, eventId, clientTime, value, svalue, source, diskFreeSize, diskSize,
        memorySize, tutorialPageScrollTo, homeScreenType, bannerTitles, componentIndex,
        componentName, tapSource, destination, articleId, balanceAmount, componentId, itemId,
        brandId, sizeId, conditionId, price, zipCode, componentIds, categoryIds, itemIdTapped,
        brandIdTapped, categoryIdTapped, currentPrice, askingPrice, buyerId, sellerId, hashtag,
        isOfferable, itemName, couponId, shippingPayer, templateMessage, featuredPageId,
        numSuggested, tappedName, tappedOrder, numSimilarSoldItems, minSimilarSoldItemsPrice,
        maxSimilarSoldItemsPrice, paymentVerificationAmount1, paymentVerificationAmount2,
        isPresetOffer, brandIds, categoryId, searchType, searchCriteria, keyword,
        saveSearchEnabled, resultNum, searchCriteriaList, tapFilterIcon, searchQueryId,
        searchItemPosition, searchId, inputKeyword, pushTrackingId, pushSender,
        numTotalSearchResults, componentItemPosition, searchSuggestPosition, facetTapPosition,
        signupType, sellType, sellPriceSuggestion, keywords, tap_keyword, profit, numberOfPhotos,
        itemDescription, tags, shippingPayerId, shippingClassId, shippingClassIds, exhibitToken,
        suggestedZipCode, suggestedShippingClassIds, suggestedShippingPayerId, experimentName,
        variants, qVersion, iAnswers, isPushNotificationEnabled, deepLinkReferer,
        deepLinkDestination, verificationMethod, verificationMethods, OrderStatus,
        itemPriceDropStatus, isPushMessage, pinnedMessageID, cardNumberLength, expirationLength,
        cvvLength, addressExists, shipTo, checkoutId, selectPayment, firstNameLength,
        lastNameLength, address1Length, address2Length, zipCodeLength, city, state,
        isApplepayAvailable, isEligibleForPromotionSalesFee, promotionSalesFeeExpiredTime,
        promotionSalesFeeCreatedTime, errorCode, errorException, errorMessage, ByteString.b);
  }

  /**
   * Full constructor. unknownFields holds bytes for tags this class does not declare, so a message
   * decoded from a newer sender keeps them when it is encoded again.
   */
  public TrackRequest(EventId legacyEventId, String eventId, Long clientTime, Long value,
      String svalue, List<String> source, Long diskFreeSize, Long diskSize, Long memorySize,
      Integer tutorialPageScrollTo, HomeScreenType homeScreenType, List<String> bannerTitles,
      Integer componentIndex, String componentName, String tapSource, String destination,
      String articleId, Integer balanceAmount, String componentId, String itemId, Integer brandId,
      Integer sizeId, Integer conditionId, Integer price, String zipCode, List<String> componentIds,
      List<Integer> categoryIds, String itemIdTapped, String brandIdTapped, String categoryIdTapped,
      Integer currentPrice, Integer askingPrice, String buyerId, String sellerId, String hashtag,
      Boolean isOfferable, String itemName, Long couponId, String shippingPayer,
      String templateMessage, String featuredPageId, Integer numSuggested, String tappedName,
      Integer tappedOrder, Integer numSimilarSoldItems, Integer minSimilarSoldItemsPrice,
      Integer maxSimilarSoldItemsPrice, Integer paymentVerificationAmount1,
      Integer paymentVerificationAmount2, Boolean isPresetOffer, List<Integer> brandIds,
      Integer categoryId, SearchType searchType, SearchCriteria searchCriteria, String keyword,
      Integer saveSearchEnabled, Integer resultNum, List<SearchCriteria> searchCriteriaList,
      String tapFilterIcon, String searchQueryId, Integer searchItemPosition, String searchId,
      String inputKeyword, String pushTrackingId, String pushSender, Integer numTotalSearchResults,
      Integer componentItemPosition, Integer searchSuggestPosition, Integer facetTapPosition,
      SignupType signupType, SellType sellType, PriceSuggestion sellPriceSuggestion,
      List<String> keywords, String tap_keyword, Integer profit, Integer numberOfPhotos,
      String itemDescription, List<String> tags, Integer shippingPayerId, Integer shippingClassId,
      List<Integer> shippingClassIds, String exhibitToken, String suggestedZipCode,
      List<Integer> suggestedShippingClassIds, Integer suggestedShippingPayerId,
      String experimentName, List<String> variants, String qVersion, List<String> iAnswers,
      Boolean isPushNotificationEnabled, String deepLinkReferer, String deepLinkDestination,
      VerificationMethod verificationMethod, List<VerificationMethod> verificationMethods,
      String OrderStatus, ItemPriceDropStatus itemPriceDropStatus, Boolean isPushMessage,
      String pinnedMessageID, Integer cardNumberLength, Integer expirationLength,
      Integer cvvLength, Integer addressExists, Integer shipTo, String checkoutId,
      SelectPayment selectPayment, Integer firstNameLength, Integer lastNameLength,
      Integer address1Length, Integer address2Length, Integer zipCodeLength, String city,
      String state, Boolean isApplepayAvailable, Boolean isEligibleForPromotionSalesFee,
      Long promotionSalesFeeExpiredTime, Long promotionSalesFeeCreatedTime, String errorCode,
      String errorException, String errorMessage, ByteString unknownFields) {
    // Java requires super() first. It also stores ADAPTER and the unknown bytes that the base
    // class uses for encoding and equality.
    super(ADAPTER, unknownFields);
    this.legacyEventId = legacyEventId;
    this.eventId = eventId;
    this.clientTime = clientTime;
    this.value = value;
    this.svalue = svalue;
    // Every list field below gets the same immutable copy: source, bannerTitles, componentIds and
    // the rest. A null argument for any of them fails construction with the field name passed here
    // as the label.
    this.source = Internal.immutableCopyOf("source", source);
    this.diskFreeSize = diskFreeSize;
    this.diskSize = diskSize;
    this.memorySize = memorySize;
    this.tutorialPageScrollTo = tutorialPageScrollTo;
    this.homeScreenType = homeScreenType;
    this.bannerTitles = Internal.immutableCopyOf("bannerTitles", bannerTitles);
    this.componentIndex = componentIndex;
    this.componentName = componentName;
    this.tapSource = tapSource;
    this.destination = destination;
    this.articleId = articleId;
    this.balanceAmount = balanceAmount;
    this.componentId = componentId;
    this.itemId = itemId;
    this.brandId = brandId;
    this.sizeId = sizeId;
    this.conditionId = conditionId;
    this.price = price;
    this.zipCode = zipCode;
    this.componentIds = Internal.immutableCopyOf("componentIds", componentIds);
    this.categoryIds = Internal.immutableCopyOf("categoryIds", categoryIds);
    this.itemIdTapped = itemIdTapped;
    this.brandIdTapped = brandIdTapped;
    this.categoryIdTapped = categoryIdTapped;
    this.currentPrice = currentPrice;
    this.askingPrice = askingPrice;
    this.buyerId = buyerId;
    this.sellerId = sellerId;
    this.hashtag = hashtag;
    this.isOfferable = isOfferable;
    this.itemName = itemName;
    this.couponId = couponId;
    this.shippingPayer = shippingPayer;
    this.templateMessage = templateMessage;
    this.featuredPageId = featuredPageId;
    this.numSuggested = numSuggested;
    this.tappedName = tappedName;
    this.tappedOrder = tappedOrder;
    this.numSimilarSoldItems = numSimilarSoldItems;
    this.minSimilarSoldItemsPrice = minSimilarSoldItemsPrice;
    this.maxSimilarSoldItemsPrice = maxSimilarSoldItemsPrice;
    this.paymentVerificationAmount1 = paymentVerificationAmount1;
    this.paymentVerificationAmount2 = paymentVerificationAmount2;
    this.isPresetOffer = isPresetOffer;
    this.brandIds = Internal.immutableCopyOf("brandIds", brandIds);
    this.categoryId = categoryId;
    this.searchType = searchType;
    this.searchCriteria = searchCriteria;
    this.keyword = keyword;
    this.saveSearchEnabled = saveSearchEnabled;
    this.resultNum = resultNum;
    this.searchCriteriaList = Internal.immutableCopyOf("searchCriteriaList", searchCriteriaList);
    this.tapFilterIcon = tapFilterIcon;
    this.searchQueryId = searchQueryId;
    this.searchItemPosition = searchItemPosition;
    this.searchId = searchId;
    this.inputKeyword = inputKeyword;
    this.pushTrackingId = pushTrackingId;
    this.pushSender = pushSender;
    this.numTotalSearchResults = numTotalSearchResults;
    this.componentItemPosition = componentItemPosition;
    this.searchSuggestPosition = searchSuggestPosition;
    this.facetTapPosition = facetTapPosition;
    this.signupType = signupType;
    this.sellType = sellType;
    this.sellPriceSuggestion = sellPriceSuggestion;
    this.keywords = Internal.immutableCopyOf("keywords", keywords);
    this.tap_keyword = tap_keyword;
    this.profit = profit;
    this.numberOfPhotos = numberOfPhotos;
    this.itemDescription = itemDescription;
    this.tags = Internal.immutableCopyOf("tags", tags);
    this.shippingPayerId = shippingPayerId;
    this.shippingClassId = shippingClassId;
    this.shippingClassIds = Internal.immutableCopyOf("shippingClassIds", shippingClassIds);
    this.exhibitToken = exhibitToken;
    this.suggestedZipCode = suggestedZipCode;
    this.suggestedShippingClassIds = Internal.immutableCopyOf("suggestedShippingClassIds", suggestedShippingClassIds);
    this.suggestedShippingPayerId = suggestedShippingPayerId;
    this.experimentName = experimentName;
    this.variants = Internal.immutableCopyOf("variants", variants);
    this.qVersion = qVersion;
    this.iAnswers = Internal.immutableCopyOf("iAnswers", iAnswers);
    this.isPushNotificationEnabled = isPushNotificationEnabled;
    this.deepLinkReferer = deepLinkReferer;
    this.deepLinkDestination = deepLinkDestination;
    this.verificationMethod = verificationMethod;
    this.verificationMethods = Internal.immutableCopyOf("verificationMethods", verificationMethods);
    this.OrderStatus = OrderStatus;
    this.itemPriceDropStatus = itemPriceDropStatus;
    this.isPushMessage = isPushMessage;
    this.pinnedMessageID = pinnedMessageID;
    this.cardNumberLength = cardNumberLength;
    this.expirationLength = expirationLength;
    this.cvvLength = cvvLength;
    this.addressExists = addressExists;
    this.shipTo = shipTo;
    this.checkoutId = checkoutId;
    this.selectPayment = selectPayment;
    this.firstNameLength = firstNameLength;
    this.lastNameLength = lastNameLength;
    this.address1Length = address1Length;
    this.address2Length = address2Length;
    this.zipCodeLength = zipCodeLength;
    this.city = city;
    this.state = state;
    this.isApplepayAvailable = isApplepayAvailable;
    this.isEligibleForPromotionSalesFee = isEligibleForPromotionSalesFee;
    this.promotionSalesFeeExpiredTime = promotionSalesFeeExpiredTime;
    this.promotionSalesFeeCreatedTime = promotionSalesFeeCreatedTime;
    this.errorCode = errorCode;
    this.errorException = errorException;
    this.errorMessage = errorMessage;
  }

  /**
   * Each constant's int is its protobuf number. The constructor argument, the fromValue switch and
   * getValue must stay in step, or values decode to a different constant.
   */
  public enum HomeScreenType implements WireEnum {
    HOME_SCREEN_TIMELINE(0),
    HOME_SCREEN_SEARCH(1),
    HOME_SCREEN_INBOX(2),
    HOME_SCREEN_PROFILE(3);

    /**
     * newEnumAdapter maps wire numbers to constants for decoding and uses getValue for encoding.
     */
    public static final ProtoAdapter<HomeScreenType> ADAPTER = ProtoAdapter.newEnumAdapter(HomeScreenType.class);

    private final int value;

    HomeScreenType(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number other than 0 to 3, for example a constant added by a newer
     * sender. Callers must handle null rather than expect a default member.
     */
    public static HomeScreenType fromValue(int value) {
      switch (value) {
        case 0: return HOME_SCREEN_TIMELINE;
        case 1: return HOME_SCREEN_SEARCH;
        case 2: return HOME_SCREEN_INBOX;
        case 3: return HOME_SCREEN_PROFILE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * SIGNUP_NONE at 0 is an explicit member. A null field (absent) and SIGNUP_NONE (sent as 0) are
   * distinct on the Java side.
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
     * Unknown numbers give null here, just as in HomeScreenType.fromValue.
     */
    public static SignupType fromValue(int value) {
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
   * SELL_NONE at 0 is sent like any other member. An unset field stays null instead.
   */
  public enum SellType implements WireEnum {
    SELL_NONE(0),
    SELL_NEW(1),
    SELL_DRAFT(2),
    SELL_SIMILAR(3);

    public static final ProtoAdapter<SellType> ADAPTER = ProtoAdapter.newEnumAdapter(SellType.class);

    private final int value;

    SellType(int value) {
      this.value = value;
    }

    /**
     * Returns null outside 0 to 3.
     */
    public static SellType fromValue(int value) {
      switch (value) {
        case 0: return SELL_NONE;
        case 1: return SELL_NEW;
        case 2: return SELL_DRAFT;
        case 3: return SELL_SIMILAR;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Unlike the other enums here, VerificationMethod has no NONE member. Number 0 is
   * VERIFICATION_METHOD_EMAIL, so leaving the field null is the only way to send no method.
   */
  public enum VerificationMethod implements WireEnum {
    VERIFICATION_METHOD_EMAIL(0),
    VERIFICATION_METHOD_FACEBOOK(1),
    VERIFICATION_METHOD_PHONE(2);

    public static final ProtoAdapter<VerificationMethod> ADAPTER = ProtoAdapter.newEnumAdapter(VerificationMethod.class);

    private final int value;

    VerificationMethod(int value) {
      this.value = value;
    }

    /**
     * Returns null outside 0 to 2. The range is shorter than the other enums because there are
     * only three members.
     */
    public static VerificationMethod fromValue(int value) {
      switch (value) {
        case 0: return VERIFICATION_METHOD_EMAIL;
        case 1: return VERIFICATION_METHOD_FACEBOOK;
        case 2: return VERIFICATION_METHOD_PHONE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * SELECT_PAYMENT_NONE at 0 is a real value on the wire, separate from a null (absent)
   * selectPayment.
   */
  public enum SelectPayment implements WireEnum {
    SELECT_PAYMENT_NONE(0),
    SELECT_PAYMENT_CARD(1),
    SELECT_PAYMENT_PAYPAL(2),
    SELECT_PAYMENT_APPLEPAY(3);

    public static final ProtoAdapter<SelectPayment> ADAPTER = ProtoAdapter.newEnumAdapter(SelectPayment.class);

    private final int value;

    SelectPayment(int value) {
      this.value = value;
    }

    /**
     * Returns null outside 0 to 3. A new payment member needs a matching case here and a new
     * number, not a reused one.
     */
    public static SelectPayment fromValue(int value) {
      switch (value) {
        case 0: return SELECT_PAYMENT_NONE;
        case 1: return SELECT_PAYMENT_CARD;
        case 2: return SELECT_PAYMENT_PAYPAL;
        case 3: return SELECT_PAYMENT_APPLEPAY;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
