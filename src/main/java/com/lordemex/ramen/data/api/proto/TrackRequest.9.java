package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;

/**
 * Wire message for one tracking call. Each field's tag number is what goes on the wire, so
 * renumbering a tag breaks decoding of data already encoded with the old number.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * Shared codec for this message; the redact override below is what it uses to strip fields.
   */
  public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

  /**
   * Boxed so that null can mean "not set", which a primitive long could not express.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  @WireField(
      tag = 201,
      adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER"
  )
  public final SearchCriteria searchCriteria;

  /**
   * Repeated field: decodes to a list rather than null when no elements are present, and element
   * order is kept as encoded.
   */
  @WireField(
      tag = 205,
      adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SearchCriteria> searchCriteriaList;

  @WireField(
      tag = 401,
      adapter = "com.lordemex.ramen.data.api.proto.PriceSuggestion#ADAPTER"
  )
  public final PriceSuggestion sellPriceSuggestion;

  /**
   * Adapter that builds a copy of a request with the nested messages passed through their own
   * redaction.
   */
  private static final class ProtoAdapter_TrackRequest extends ProtoAdapter<TrackRequest> {
    @Override
    public TrackRequest redact(TrackRequest value) {
      // Works on a builder copy, so the incoming value is left unchanged.
      Builder builder = value.newBuilder();
      // Optional nested field may be absent; null is skipped and stays null.
      if (builder.searchCriteria != null) builder.searchCriteria = SearchCriteria.ADAPTER.redact(builder.searchCriteria);
      // Redacts every element of the list in place within the builder, so an empty list needs no
      // guard.
      Internal.redactElements(builder.searchCriteriaList, SearchCriteria.ADAPTER);
      // Same null rule as the search criteria: only a present suggestion is redacted.
      if (builder.sellPriceSuggestion != null) builder.sellPriceSuggestion = PriceSuggestion.ADAPTER.redact(builder.sellPriceSuggestion);
      // Unknown fields cannot be inspected for data that needs redacting, so they are dropped
      // entirely.
      builder.clearUnknownFields();
      // The scalar value field is carried over unchanged.
      return builder.build();
    }
  }

  /**
   * Each constant's number is its wire value. Renumbering or reusing a number changes how existing
   * encoded data decodes.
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
     * Maps a wire number back to a constant. Any number not listed here, including one from a
     * newer schema, returns null, so callers must handle null.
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

  /**
   * Value 0 is a real method (email) rather than a "none" entry, so an unset or zero value reads
   * as email.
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
     * Returns null for any number outside 0 to 2.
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
   * Numbers run without gaps from 0 to 17. A new type should take 18 or above so existing numbers
   * keep their meaning.
   */
  public enum SearchType implements WireEnum {
    SEARCH_NONE(0),

    SEARCH_CATEGORY(1),

    SEARCH_HOME(2),

    SEARCH_KEYWORD(3),

    SEARCH_SAVE(4),

    SEARCH_FILTER(5),

    SEARCH_RECENT(6),

    SEARCH_SIMILAR_ON_ITEM(7),

    SEARCH_SUGGEST(8),

    SEARCH_PUSH(9),

    SEARCH_BANNER(10),

    SEARCH_TRENDING(11),

    SEARCH_HASHTAG(12),

    SEARCH_FEATURED_PAGE(13),

    SEARCH_SUGGESTION_FROM_SELL_COMP(14),

    SEARCH_DEEPLINK(15),

    SEARCH_SAVE_COMPONENT(16),

    SEARCH_FACET(17);

    public static final ProtoAdapter<SearchType> ADAPTER = ProtoAdapter.newEnumAdapter(SearchType.class);

    private final int value;

    SearchType(int value) {
      this.value = value;
    }

    public static SearchType fromValue(int value) {
      switch (value) {
        case 0: return SEARCH_NONE;
        case 1: return SEARCH_CATEGORY;
        case 2: return SEARCH_HOME;
        case 3: return SEARCH_KEYWORD;
        case 4: return SEARCH_SAVE;
        case 5: return SEARCH_FILTER;
        case 6: return SEARCH_RECENT;
        case 7: return SEARCH_SIMILAR_ON_ITEM;
        case 8: return SEARCH_SUGGEST;
        case 9: return SEARCH_PUSH;
        case 10: return SEARCH_BANNER;
        case 11: return SEARCH_TRENDING;
        case 12: return SEARCH_HASHTAG;
        case 13: return SEARCH_FEATURED_PAGE;
        case 14: return SEARCH_SUGGESTION_FROM_SELL_COMP;
        case 15: return SEARCH_DEEPLINK;
        case 16: return SEARCH_SAVE_COMPONENT;
        case 17: return SEARCH_FACET;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Value 0 is the timeline screen itself, not a "none" placeholder, so zero decodes to the
   * timeline.
   */
  public enum HomeScreenType implements WireEnum {
    HOME_SCREEN_TIMELINE(0),

    HOME_SCREEN_SEARCH(1),

    HOME_SCREEN_INBOX(2),

    HOME_SCREEN_PROFILE(3);

    public static final ProtoAdapter<HomeScreenType> ADAPTER = ProtoAdapter.newEnumAdapter(HomeScreenType.class);

    private final int value;

    HomeScreenType(int value) {
      this.value = value;
    }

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
   * Tracked client events, each with a unique id. Events of the same screen share a numeric
   * prefix, e.g. 200-299 for item screens and 300-399 for buy steps.
   */
  public enum EventId implements WireEnum {
    /**
     * Numbers are sparse and grouped in ranges. For example, item events stop at 217 and buy
     * events start at 300, so a new event takes a free number in its group's range. An existing
     * number must never be reused.
     */
    UNDEFINED(0),

    HOME_VIEW(100),

    HOME_SCROLL(101),

    HOME_COMPONENT_SCROLL(102),

    HOME_COMPONENT_MORE_TAP(103),

    HOME_COMPONENT_ITEM_TAP(104),

    HOME_COMPONENT_BANNER_TAP(105),

    HOME_CATEGORY_TAP(106),

    HOME_POPULAR_SELLER_TAP(107),

    HOME_SEARCH_TAP(108),

    FOOTER_HOME_TAP(150),

    FOOTER_SEARCH_TAP(151),

    FOOTER_SELL_TAP(152),

    FOOTER_INBOX_TAP(153),

    FOOTER_PROFILE_TAP(154),

    ITEM_VIEW(200),

    ITEM_LIKE(201),

    ITEM_SIMILAR_ITEMS_TAP(202),

    ITEM_MESSAGE_SELLER_TAP(203),

    ITEM_MESSAGE_VIEW(204),

    ITEM_MESSAGE_TEMPLATE_TAP(205),

    ITEM_MESSAGE_SEND(206),

    ITEM_BUY_NOW_TAP(207),

    ITEM_ENTER_ZIP_TAP(208),

    ITEM_ENTER_ZIP_SET(209),

    ITEM_SELLER_TAP(210),

    ITEM_CATEGORY_TAP(211),

    ITEM_BRAND_TAP(212),

    ITEM_SELL_TAP(213),

    ITEM_DETAIL_BACK(214),

    ITEM_OFFER_TAP(215),

    ITEM_HASHTAG_TAP(216),

    ITEM_YOU_MAY_ALSO_LIKE_TAP(217),

    BUY_START(300),

    BUY_COMP(301),

    BUY_ERR(302),

    BUY_CHECK_CANCEL(303),

    BUY_CHECK(304),

    BUY_CHECK_BACK(305),

    /**
     * Sell events are split into sub-ranges: 400s for the flow result, 410s for editing and 420s
     * for the completion screen.
     */
    SELL_START(400),

    SELL_COMP(401),

    SELL_ERR(402),

    SELL_EDIT(410),

    SELL_ICON_TAP(411),

    SELL_SUGGESTED_PRICE_VIEW(412),

    SELL_COMP_VIEW(420),

    SELL_COMP_CLOSE_TAP(421),

    SELL_COMP_SELL_ANOTHER_TAP(422),

    SELL_COMP_SEARCH_TAP(423),

    REG_SIGNUP_START(500),

    REG_SIGNUP_COMP(501),

    REG_SIGNUP_ERR(502),

    REG_SIGNUP_VIEW(503),

    REG_LOGIN_START(510),

    REG_LOGIN_COMP(511),

    REG_LOGIN_ERR(512),

    REG_CARD_START(520),

    REG_CARD_COMP(521),

    REG_CARD_ERR(522),

    REG_ADDRESS_START(530),

    REG_ADDRESS_COMP(531),

    REG_ADDRESS_ERR(532),

    /**
     * Profile and inbox events in the 540 to 570 range sit inside the 500s registration block.
     * Other-profile events continue separately at 760.
     */
    PROFILE_VIEW(540),

    PROFILE_ITEM_TAP(541),

    PROFILE_FOLLOW_COMP(542),

    PROFILE_REVIEWS_VIEW(543),

    PROFILE_REVIEWS_PROFILE_TAP(544),

    MY_PROFILE_VIEW(545),

    MY_PROFILE_VERIFY_TAP(546),

    MY_PROFILE_UPDATE(547),

    MY_PROFILE_EDIT_PHOTO(548),

    MY_PROFILE_EDIT_DESCRIPTION(549),

    MY_PROFILE_SELLING_ITEM_TAP(550),

    MY_PROFILE_SELLING_ORDER_TAP(551),

    MY_PROFILE_BUYING_ORDER_TAP(552),

    MY_PROFILE_LIKES_ITEM_TAP(553),

    MY_PROFILE_FOLLOWERS_VIEW(554),

    MY_PROFILE_FOLLOWING_ITEM_TAP(555),

    MY_PROFILE_FOLLOWING_VIEW(556),

    MY_PROFILE_FOLLOWERS_PROFILE_TAP(557),

    MY_PROFILE_FOLLOWING_PROFILE_TAP(558),

    MY_PROFILE_LIKES_VIEW(559),

    INBOX_NOTIFICATIONS_VIEW(560),

    INBOX_NOTIFICATIONS_ITEM_TAP(561),

    INBOX_NOTIFICATIONS_ORDER_TAP(562),

    INBOX_SELLING_VIEW(563),

    INBOX_SELLING_CHAT_TAP(564),

    INBOX_BUYING_VIEW(565),

    INBOX_BUYING_CHAT_TAP(566),

    INBOX_CHAT_ITEM_TAP(567),

    INBOX_CHAT_PROFILE_VIEW(568),

    INBOX_NOTIFICATIONS_LIKED_ITEM_TAP(569),

    INBOX_NOTIFICATIONS_PINNED_MESSAGE_TAP(570),

    SEARCH(600),

    SEARCH_RESULT_ITEM_TAP(601),

    SEARCH_FILTER_APPLY_TAP(602),

    SEARCH_FILTER_TAP(603),

    SEARCH_SAVE_SEARCH_TAP(604),

    SEARCH_RESULT_UPDATE(605),

    SEARCH_RESULT_VIEW(606),

    SEARCH_VIEW_FROM_FOOTER(607),

    SEARCH_VIEW_FROM_HOME(608),

    SEARCH_SAVED_SEARCH_EDIT_TAP(609),

    SEARCH_SAVED_SEARCH_EDIT_DELETE(610),

    CATEGORY_VIEW(620),

    CATEGORY_CATEGORY_TAP(621),

    CATEGORY_SUB_CATEGORY_TAP(622),

    CATEGORY_SEARCH_TAP(623),

    CATEGORY_REFINE_TAP(624),

    PUSH_OPEN(700),

    CHAT_VIEW(730),

    CHAT_TEMPLATE_TAP(731),

    CHAT_MESSAGE_SEND(732),

    PROFILE_FOLLOWING_VIEW(760),

    PROFILE_FOLLOWERS_VIEW(761),

    PROFILE_FOLLOWING_ITEM_TAP(762),

    PROFILE_SELLING_ON_SALE(763),

    PROFILE_SELLING_ITEM_TAP(764),

    PROFILE_SELLING_IN_PROGRESS(765),

    PROFILE_SELLING_COMPLETED(766),

    PROFILE_SELLING_ORDER_TAP(767),

    PROFILE_BUYING_IN_PROGRESS(768),

    PROFILE_BUYING_COMPLETED(769),

    PROFILE_BUYING_ORDER_TAP(770),

    PROFILE_COUPON_VIEW(771),

    APP_FIRST_LAUNCH(800),

    APP_TUTORIAL_COMP(801),

    APP_LAUNCH(802),

    APP_TUTORIAL_INTEREST_START(803),

    APP_TUTORIAL_INTEREST_COMP(804),

    APP_TUTORIAL_SKIP(805),

    APP_TUTORIAL_SCROLL(806),

    APP_PUSH_PERMISSION_UPDATE(807),

    ADJUST_SOURCE_RECEIVE(900),

    EXP_START(1000),

    OFFER_MAKE(1100),

    OFFER_DECLINE(1101),

    OFFER_ACCEPT(1102),

    OFFER_COMP(1103),

    OFFER_ERR(1104),

    OFFER_COUNTER_MAKE(1105),

    OFFER_COUNTER_DECLINE(1106),

    OFFER_COUNTER_COMP(1107),

    OFFER_COUNTER_ERR(1108),

    OFFER_CANCEL(1109),

    VERIFICATION_METHOD_VIEW(1200),

    VERIFICATION_METHOD_TAP(1201),

    VERIFICATION_PHONE_VIEW(1202),

    VERIFICATION_PHONE_NEXT_TAP(1203),

    VERIFICATION_SMS_VIEW(1204),

    VERIFICATION_SMS_COMP_TAP(1205),

    VERIFICATION_COMP(1206),

    VERIFICATION_ERR(1207),

    FEATURED_PAGE_VIEW(1300),

    FEATURED_PAGE_ITEM_TAP(1301),

    FEATURED_PAGE_MORE_TAP(1302),

    /**
     * This group starts at 1401, not 1400.
     */
    LIKE_BUYER_LIST_VIEW(1401),

    LIKE_BUYER_LIST_CHAT_TAP(1402),

    LIKE_BUYER_LIST_BACK_TAP(1403),

    DEEPLINK_TAP(1500),

    ORDER_STATUS_VIEW(1600),

    ORDER_STATUS_HELP_TAP(1601),

    ORDER_STATUS_RECEIPT_HELP_TAP(1602),

    ORDER_STATUS_TIMELINE_TAP(1603),

    ORDER_STATUS_CREATE_LABEL_ERR(1604),

    ORDER_STATUS_VIEW_TRACKING_TAP(1605),

    ORDER_STATUS_USPS_TAP(1606),

    ORDER_STATUS_EDIT_TRACKING_TAP(1607),

    ORDER_STATUS_CHAT_TAP(1608),

    ORDER_STATUS_CANCELLATION_POLICY_TAP(1609),

    ORDER_STATUS_HELP_CARD_TAP(1610),

    ORDER_STATUS_SHOP_TAP(1611),

    ORDER_STATUS_POST_TAP(1612);

    public static final ProtoAdapter<EventId> ADAPTER = ProtoAdapter.newEnumAdapter(EventId.class);

    private final int value;

    /**
     * Stores the wire number that getValue-style lookups and the enum adapter rely on.
     */
    EventId(int value) {
      this.value = value;
    }
  }
}
