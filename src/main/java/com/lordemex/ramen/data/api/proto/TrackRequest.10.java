package com.lordemex.ramen.data.api.proto;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;

public final class TrackRequest extends Message<TrackRequest, com.lordemex.ramen.data.api.proto.TrackRequest.Builder> {

  /**
   * Tag 3 and INT64 fix how this field is encoded, so changing either breaks decoding of bytes
   * written with the old pair. The boxed Long lets null stand for an unset field.
   */
  @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
  public final Long value;

  /**
   * The integer in each constant is its wire encoding, so values must stay unique and must not be
   * renumbered. Zero is kept for the NONE entry.
   */
  public enum SelectPayment implements WireEnum {
    SELECT_PAYMENT_NONE(0),
    SELECT_PAYMENT_CARD(1),
    SELECT_PAYMENT_PAYPAL(2),
    SELECT_PAYMENT_APPLEPAY(3);

    /**
     * Select payment
     */

    public static final ProtoAdapter<SelectPayment> ADAPTER = ProtoAdapter.newEnumAdapter(SelectPayment.class);

    private final int value;

    private SelectPayment(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SelectPayment fromValue(int value) {
      switch (value) {
        case 0:
          return SELECT_PAYMENT_NONE;
        case 1:
          return SELECT_PAYMENT_CARD;
        case 2:
          return SELECT_PAYMENT_PAYPAL;
        case 3:
          return SELECT_PAYMENT_APPLEPAY;
        default:
          return null;
      }
    }

    /**
     * This is the number the adapter writes, and it always equals the constructor argument.
     */
    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Same contract as SelectPayment: the numbers are wire values, SELL_NONE holds zero, and unknown
   * values decode to null.
   */
  public enum SellType implements WireEnum {
    SELL_NONE(0),
    SELL_NEW(1),
    SELL_DRAFT(2),
    SELL_SIMILAR(3);

    /**
     * Sell Type
     */

    public static final ProtoAdapter<SellType> ADAPTER = ProtoAdapter.newEnumAdapter(SellType.class);

    private final int value;

    private SellType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SellType fromValue(int value) {
      switch (value) {
        case 0:
          return SELL_NONE;
        case 1:
          return SELL_NEW;
        case 2:
          return SELL_DRAFT;
        case 3:
          return SELL_SIMILAR;
        default:
          return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Same numbering rule as the other enums. Zero here is HOME_SCREEN_TIMELINE, not a NONE entry.
   */
  public enum HomeScreenType implements WireEnum {
    HOME_SCREEN_TIMELINE(0),
    HOME_SCREEN_SEARCH(1),
    HOME_SCREEN_INBOX(2),
    HOME_SCREEN_PROFILE(3);

    public static final ProtoAdapter<HomeScreenType> ADAPTER = ProtoAdapter.newEnumAdapter(HomeScreenType.class);

    private final int value;

    private HomeScreenType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static HomeScreenType fromValue(int value) {
      switch (value) {
        case 0:
          return HOME_SCREEN_TIMELINE;
        case 1:
          return HOME_SCREEN_SEARCH;
        case 2:
          return HOME_SCREEN_INBOX;
        case 3:
          return HOME_SCREEN_PROFILE;
        default:
          return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Event codes are grouped by screen or flow in numeric blocks: 100s home, 150s footer, 200s
   * item, 300s buy, 400s sell, 500s registration, profile and inbox, 600s search and category,
   * 700s chat and other profiles, 800s app lifecycle, and 1100 to 1612 for offers, verification,
   * featured pages, likes and order status. New codes belong in the block of their flow.
   */
  public enum EventId implements WireEnum {
    ;

    private final int value;

    /**
     * Return the constant for {@code value} or null.
     */
    public static EventId fromValue(int value) {
      switch (value) {
        case 100:
          return HOME_VIEW;
        case 101:
          return HOME_SCROLL;
        case 102:
          return HOME_COMPONENT_SCROLL;
        case 103:
          return HOME_COMPONENT_MORE_TAP;
        case 104:
          return HOME_COMPONENT_ITEM_TAP;
        case 105:
          return HOME_COMPONENT_BANNER_TAP;
        case 106:
          return HOME_CATEGORY_TAP;
        case 107:
          return HOME_POPULAR_SELLER_TAP;
        case 108:
          return HOME_SEARCH_TAP;
        // The footer codes start at 150 inside the home hundred, so home codes cannot go past 149.
        case 150:
          return FOOTER_HOME_TAP;
        case 151:
          return FOOTER_SEARCH_TAP;
        case 152:
          return FOOTER_SELL_TAP;
        case 153:
          return FOOTER_INBOX_TAP;
        case 154:
          return FOOTER_PROFILE_TAP;
        case 200:
          return ITEM_VIEW;
        case 201:
          return ITEM_LIKE;
        case 202:
          return ITEM_SIMILAR_ITEMS_TAP;
        case 203:
          return ITEM_MESSAGE_SELLER_TAP;
        case 204:
          return ITEM_MESSAGE_VIEW;
        case 205:
          return ITEM_MESSAGE_TEMPLATE_TAP;
        case 206:
          return ITEM_MESSAGE_SEND;
        case 207:
          return ITEM_BUY_NOW_TAP;
        case 208:
          return ITEM_ENTER_ZIP_TAP;
        case 209:
          return ITEM_ENTER_ZIP_SET;
        case 210:
          return ITEM_SELLER_TAP;
        case 211:
          return ITEM_CATEGORY_TAP;
        case 212:
          return ITEM_BRAND_TAP;
        case 213:
          return ITEM_SELL_TAP;
        case 214:
          return ITEM_DETAIL_BACK;
        case 215:
          return ITEM_OFFER_TAP;
        case 216:
          return ITEM_HASHTAG_TAP;
        case 217:
          return ITEM_YOU_MAY_ALSO_LIKE_TAP;
        case 300:
          return BUY_START;
        case 301:
          return BUY_COMP;
        case 302:
          return BUY_ERR;
        case 303:
          return BUY_CHECK_CANCEL;
        case 304:
          return BUY_CHECK;
        case 305:
          return BUY_CHECK_BACK;
        case 400:
          return SELL_START;
        case 401:
          return SELL_COMP;
        case 402:
          return SELL_ERR;
        case 410:
          return SELL_EDIT;
        case 411:
          return SELL_ICON_TAP;
        case 412:
          return SELL_SUGGESTED_PRICE_VIEW;
        case 420:
          return SELL_COMP_VIEW;
        case 421:
          return SELL_COMP_CLOSE_TAP;
        case 422:
          return SELL_COMP_SELL_ANOTHER_TAP;
        case 423:
          return SELL_COMP_SEARCH_TAP;
        case 500:
          return REG_SIGNUP_START;
        case 501:
          return REG_SIGNUP_COMP;
        case 502:
          return REG_SIGNUP_ERR;
        case 503:
          return REG_SIGNUP_VIEW;
        case 510:
          return REG_LOGIN_START;
        case 511:
          return REG_LOGIN_COMP;
        case 512:
          return REG_LOGIN_ERR;
        case 520:
          return REG_CARD_START;
        case 521:
          return REG_CARD_COMP;
        case 522:
          return REG_CARD_ERR;
        case 530:
          return REG_ADDRESS_START;
        case 531:
          return REG_ADDRESS_COMP;
        case 532:
          return REG_ADDRESS_ERR;
        case 540:
          return PROFILE_VIEW;
        case 541:
          return PROFILE_ITEM_TAP;
        case 542:
          return PROFILE_FOLLOW_COMP;
        case 543:
          return PROFILE_REVIEWS_VIEW;
        case 544:
          return PROFILE_REVIEWS_PROFILE_TAP;
        case 545:
          return MY_PROFILE_VIEW;
        case 546:
          return MY_PROFILE_VERIFY_TAP;
        case 547:
          return MY_PROFILE_UPDATE;
        case 548:
          return MY_PROFILE_EDIT_PHOTO;
        case 549:
          return MY_PROFILE_EDIT_DESCRIPTION;
        case 550:
          return MY_PROFILE_SELLING_ITEM_TAP;
        case 551:
          return MY_PROFILE_SELLING_ORDER_TAP;
        case 552:
          return MY_PROFILE_BUYING_ORDER_TAP;
        case 553:
          return MY_PROFILE_LIKES_ITEM_TAP;
        case 554:
          return MY_PROFILE_FOLLOWERS_VIEW;
        case 555:
          return MY_PROFILE_FOLLOWING_ITEM_TAP;
        case 556:
          return MY_PROFILE_FOLLOWING_VIEW;
        case 557:
          return MY_PROFILE_FOLLOWERS_PROFILE_TAP;
        case 558:
          return MY_PROFILE_FOLLOWING_PROFILE_TAP;
        case 559:
          return MY_PROFILE_LIKES_VIEW;
        case 560:
          return INBOX_NOTIFICATIONS_VIEW;
        case 561:
          return INBOX_NOTIFICATIONS_ITEM_TAP;
        case 562:
          return INBOX_NOTIFICATIONS_ORDER_TAP;
        case 563:
          return INBOX_SELLING_VIEW;
        case 564:
          return INBOX_SELLING_CHAT_TAP;
        case 565:
          return INBOX_BUYING_VIEW;
        case 566:
          return INBOX_BUYING_CHAT_TAP;
        case 567:
          return INBOX_CHAT_ITEM_TAP;
        case 568:
          return INBOX_CHAT_PROFILE_VIEW;
        case 569:
          return INBOX_NOTIFICATIONS_LIKED_ITEM_TAP;
        case 570:
          return INBOX_NOTIFICATIONS_PINNED_MESSAGE_TAP;
        case 600:
          return SEARCH;
        case 601:
          return SEARCH_RESULT_ITEM_TAP;
        case 602:
          return SEARCH_FILTER_APPLY_TAP;
        case 603:
          return SEARCH_FILTER_TAP;
        case 604:
          return SEARCH_SAVE_SEARCH_TAP;
        case 605:
          return SEARCH_RESULT_UPDATE;
        case 606:
          return SEARCH_RESULT_VIEW;
        case 607:
          return SEARCH_VIEW_FROM_FOOTER;
        case 608:
          return SEARCH_VIEW_FROM_HOME;
        case 609:
          return SEARCH_SAVED_SEARCH_EDIT_TAP;
        case 610:
          return SEARCH_SAVED_SEARCH_EDIT_DELETE;
        case 620:
          return CATEGORY_VIEW;
        case 621:
          return CATEGORY_CATEGORY_TAP;
        case 622:
          return CATEGORY_SUB_CATEGORY_TAP;
        case 623:
          return CATEGORY_SEARCH_TAP;
        case 624:
          return CATEGORY_REFINE_TAP;
        case 730:
          return CHAT_VIEW;
        case 731:
          return CHAT_TEMPLATE_TAP;
        case 732:
          return CHAT_MESSAGE_SEND;
        case 760:
          return PROFILE_FOLLOWING_VIEW;
        case 761:
          return PROFILE_FOLLOWERS_VIEW;
        case 762:
          return PROFILE_FOLLOWING_ITEM_TAP;
        case 763:
          return PROFILE_SELLING_ON_SALE;
        case 764:
          return PROFILE_SELLING_ITEM_TAP;
        case 765:
          return PROFILE_SELLING_IN_PROGRESS;
        case 766:
          return PROFILE_SELLING_COMPLETED;
        case 767:
          return PROFILE_SELLING_ORDER_TAP;
        case 768:
          return PROFILE_BUYING_IN_PROGRESS;
        case 769:
          return PROFILE_BUYING_COMPLETED;
        case 770:
          return PROFILE_BUYING_ORDER_TAP;
        case 771:
          return PROFILE_COUPON_VIEW;
        case 800:
          return APP_FIRST_LAUNCH;
        case 801:
          return APP_TUTORIAL_COMP;
        case 802:
          return APP_LAUNCH;
        case 803:
          return APP_TUTORIAL_INTEREST_START;
        case 804:
          return APP_TUTORIAL_INTEREST_COMP;
        case 805:
          return APP_TUTORIAL_SKIP;
        case 806:
          return APP_TUTORIAL_SCROLL;
        case 807:
          return APP_PUSH_PERMISSION_UPDATE;
        // The offer codes start at 1100, so 1000 is shared with EXP_START only as a block
        // boundary. The two do not collide.
        case 1100:
          return OFFER_MAKE;
        case 1101:
          return OFFER_DECLINE;
        case 1102:
          return OFFER_ACCEPT;
        case 1103:
          return OFFER_COMP;
        case 1104:
          return OFFER_ERR;
        case 1105:
          return OFFER_COUNTER_MAKE;
        case 1106:
          return OFFER_COUNTER_DECLINE;
        case 1107:
          return OFFER_COUNTER_COMP;
        case 1108:
          return OFFER_COUNTER_ERR;
        case 1109:
          return OFFER_CANCEL;
        case 1200:
          return VERIFICATION_METHOD_VIEW;
        case 1201:
          return VERIFICATION_METHOD_TAP;
        case 1202:
          return VERIFICATION_PHONE_VIEW;
        case 1203:
          return VERIFICATION_PHONE_NEXT_TAP;
        case 1204:
          return VERIFICATION_SMS_VIEW;
        case 1205:
          return VERIFICATION_SMS_COMP_TAP;
        case 1206:
          return VERIFICATION_COMP;
        case 1207:
          return VERIFICATION_ERR;
        case 1300:
          return FEATURED_PAGE_VIEW;
        case 1301:
          return FEATURED_PAGE_ITEM_TAP;
        case 1302:
          return FEATURED_PAGE_MORE_TAP;
        case 1401:
          return LIKE_BUYER_LIST_VIEW;
        case 1402:
          return LIKE_BUYER_LIST_CHAT_TAP;
        case 1403:
          return LIKE_BUYER_LIST_BACK_TAP;
        case 1600:
          return ORDER_STATUS_VIEW;
        case 1601:
          return ORDER_STATUS_HELP_TAP;
        case 1602:
          return ORDER_STATUS_RECEIPT_HELP_TAP;
        case 1603:
          return ORDER_STATUS_TIMELINE_TAP;
        case 1604:
          return ORDER_STATUS_CREATE_LABEL_ERR;
        case 1605:
          return ORDER_STATUS_VIEW_TRACKING_TAP;
        case 1606:
          return ORDER_STATUS_USPS_TAP;
        case 1607:
          return ORDER_STATUS_EDIT_TRACKING_TAP;
        case 1608:
          return ORDER_STATUS_CHAT_TAP;
        case 1609:
          return ORDER_STATUS_CANCELLATION_POLICY_TAP;
        case 1610:
          return ORDER_STATUS_HELP_CARD_TAP;
        case 1611:
          return ORDER_STATUS_SHOP_TAP;
        case 1612:
          return ORDER_STATUS_POST_TAP;
        case 1500:
          return DEEPLINK_TAP;
        case 1000:
          return EXP_START;
        // These single codes sit at the start of blocks that otherwise hold no shown cases.
        case 700:
          return PUSH_OPEN;
        case 900:
          return ADJUST_SOURCE_RECEIVE;
        // Zero maps to UNDEFINED instead of null, so an explicit zero decodes to a constant.
        case 0:
          return UNDEFINED;
        default:
          return null;
      }
    }

    /**
     * This is the value written for a constant and the key fromValue must return it for.
     */
    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Each field is a boxed or reference type, so null means unset and Wire leaves it out when
   * encoding. The fields are public and assigned directly rather than through setters.
   */
  public static final class Builder extends Message.Builder<TrackRequest, com.lordemex.ramen.data.api.proto.TrackRequest.Builder> {

    public Integer expirationLength;

    public Integer firstNameLength;

    public Integer lastNameLength;

    public Integer cardNumberLength;

    public String experimentName;

    public String OrderStatus;

    public Boolean isPushNotificationEnabled;

    public Boolean isPushMessage;

    public String pushTrackingId;

    public String pushSender;

    public String componentId;

    public String deepLinkDestination;

    public String deepLinkReferer;

    public Integer cvvLength;

    public Integer componentIndex;

    public Integer componentItemPosition;

    public String componentName;

    public Integer categoryId;

    public Integer brandId;

    public Integer numSimilarSoldItems;

    public Integer maxSimilarSoldItemsPrice;

    public Integer minSimilarSoldItemsPrice;

    public Boolean isPresetOffer;

    public String brandIdTapped;

    public String categoryIdTapped;

    public Integer conditionId;

    public String itemDescription;

    public String itemId;

    public String itemIdTapped;

    public String itemName;

    public String sellerId;

    public String buyerId;

    public String checkoutId;

    public Integer currentPrice;

    public String exhibitToken;

    public Integer numberOfPhotos;

    public Integer price;

    public String keyword;

    public String hashtag;

    public Boolean isOfferable;

    public String featuredPageId;

    public String articleId;

    public String qVersion;

    public String errorCode;

    public String errorException;

    public String errorMessage;

    public String searchId;

    public String searchQueryId;

    public String inputKeyword;

    /**
     * This is a free-form String code and is separate from legacyEventId below. Setting one does
     * not set the other.
     */
    public String eventId;

    public String destination;

    public Integer facetTapPosition;

    /**
     * Nested message and enum types such as SearchCriteria and SearchType carry their own wire
     * encoding, so their field values follow those types' rules.
     */
    public SearchCriteria searchCriteria;

    public Integer searchSuggestPosition;

    public Integer searchItemPosition;

    public Integer numTotalSearchResults;

    public Long clientTime;

    public Boolean isApplepayAvailable;

    public Integer askingPrice;

    /**
     * number of suggested items
     */

    public Integer numSuggested;

    public ItemPriceDropStatus itemPriceDropStatus;

    public String shippingPayer;

    public PriceSuggestion sellPriceSuggestion;

    public HomeScreenType homeScreenType;

    public SellType sellType;

    public SearchType searchType;

    public String pinnedMessageID;

    /**
     * This takes the EventId enum, so only codes that fromValue maps to a constant can be carried
     * here.
     */
    public EventId legacyEventId;

    public Integer address1Length;

    public Integer address2Length;

    public String city;

    /**
     * Takes SelectPayment, where SELECT_PAYMENT_NONE with value 0 is the explicit "none" choice
     * and null means not set.
     */
    public SelectPayment selectPayment;

    public Integer addressExists;

    public Boolean isEligibleForPromotionSalesFee;

    public Long couponId;

    public Long promotionSalesFeeCreatedTime;

    public Long promotionSalesFeeExpiredTime;

    public Long diskSize;

    public Long diskFreeSize;

    public Long memorySize;

    public Integer shipTo;

    public Integer shippingClassId;

    public Integer shippingPayerId;

    public Integer profit;

    public Integer balanceAmount;

    public Integer resultNum;

    public Integer paymentVerificationAmount1;

    public Integer paymentVerificationAmount2;

    public Integer saveSearchEnabled;
  }
}
