package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import java.util.List;

public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
     /**
      * Each constant's int is its wire value, not its ordinal. Reordering the constants is
      * harmless, but renumbering changes what existing encoded data means.
      */
     public enum SelectPayment implements WireEnum {
         SELECT_PAYMENT_NONE(0),
         SELECT_PAYMENT_CARD(1),
         SELECT_PAYMENT_PAYPAL(2),
         SELECT_PAYMENT_APPLEPAY(3);

         /**
          * Converts between constants and their wire ints through getValue and fromValue. It must
          * be built after the constants exist, which a static field in the enum guarantees.
          */
         public static final ProtoAdapter<SelectPayment> ADAPTER = ProtoAdapter.newEnumAdapter(SelectPayment.class);

         /**
          * Returned by getValue and written to the wire. For example, SELECT_PAYMENT_PAYPAL is
          * encoded as 2.
          */
         private final int value;

         SelectPayment(int value) {
             this.value = value;
         }

         /**
          * Return the constant for {@code value} or null.
          */
         public static SelectPayment fromValue(int value) {
             // Decoding relies on this mapping from wire number to constant, and it must mirror
             // the numbers passed to the constructors. An unknown number gives null rather than an
             // exception, so callers must handle null.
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
      * The value-0 constant, VERIFICATION_METHOD_EMAIL, doubles as the field default, so an
      * explicit email choice and an unset value look the same.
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
          * Return the constant for {@code value} or null.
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
      * SELL_NONE is 0 and serves as the "not set" value that DEFAULT_SELLTYPE points to.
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
          * Return the constant for {@code value} or null.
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
      * SIGNUP_NONE is 0 and serves as the "not set" value that DEFAULT_SIGNUPTYPE points to.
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
      * The value-0 constant, HOME_SCREEN_TIMELINE, is also the default, so a timeline screen
      * cannot be distinguished from an unset field.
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

         /**
          * Return the constant for {@code value} or null.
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
      * Every string field defaults to the empty string. Code reading these fields cannot tell an
      * explicit "" from an absent value by looking at the default.
      */
     public static final String DEFAULT_ARTICLEID = "";

     public static final String DEFAULT_BRANDIDTAPPED = "";

     public static final String DEFAULT_BUYERID = "";

     public static final String DEFAULT_CATEGORYIDTAPPED = "";

     public static final String DEFAULT_CHECKOUTID = "";

     public static final String DEFAULT_CITY = "";

     public static final String DEFAULT_COMPONENTID = "";

     public static final String DEFAULT_COMPONENTNAME = "";

     public static final String DEFAULT_DEEPLINKDESTINATION = "";

     public static final String DEFAULT_DEEPLINKREFERER = "";

     public static final String DEFAULT_DESTINATION = "";

     public static final String DEFAULT_ERRORCODE = "";

     public static final String DEFAULT_ERROREXCEPTION = "";

     public static final String DEFAULT_ERRORMESSAGE = "";

     public static final String DEFAULT_EVENTID = "";

     public static final String DEFAULT_EXHIBITTOKEN = "";

     public static final String DEFAULT_EXPERIMENTNAME = "";

     public static final String DEFAULT_FEATUREDPAGEID = "";

     public static final String DEFAULT_HASHTAG = "";

     public static final String DEFAULT_INPUTKEYWORD = "";

     public static final String DEFAULT_ITEMDESCRIPTION = "";

     public static final String DEFAULT_ITEMID = "";

     public static final String DEFAULT_ITEMIDTAPPED = "";

     public static final String DEFAULT_ITEMNAME = "";

     public static final String DEFAULT_KEYWORD = "";

     public static final String DEFAULT_ORDERSTATUS = "";

     public static final String DEFAULT_PINNEDMESSAGEID = "";

     public static final String DEFAULT_PUSHSENDER = "";

     public static final String DEFAULT_PUSHTRACKINGID = "";

     public static final String DEFAULT_QVERSION = "";

     public static final String DEFAULT_SEARCHID = "";

     public static final String DEFAULT_SEARCHQUERYID = "";

     public static final String DEFAULT_SELLERID = "";

     public static final String DEFAULT_SHIPPINGPAYER = "";

     public static final String DEFAULT_STATE = "";

     public static final String DEFAULT_SUGGESTEDZIPCODE = "";

     public static final String DEFAULT_SVALUE = "";

     public static final String DEFAULT_TAPFILTERICON = "";

     public static final String DEFAULT_TAPPEDNAME = "";

     public static final String DEFAULT_TAPSOURCE = "";

     public static final String DEFAULT_TAP_KEYWORD = "";

     public static final String DEFAULT_TEMPLATEMESSAGE = "";

     public static final String DEFAULT_ZIPCODE = "";

     public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

     /**
      * The message is serializable. Changing this value makes previously serialized instances fail
      * to deserialize.
      */
     private static final long serialVersionUID = 0L;

     /**
      * The scalar fields below are boxed types and can be null. These constants give the protobuf
      * default a reader can fall back on.
      */
     public static final EventId DEFAULT_LEGACYEVENTID = EventId.UNDEFINED;

     /**
      * Zero is both the default and a possible real reading, so a zero clientTime does not prove
      * the field was set.
      */
     public static final Long DEFAULT_CLIENTTIME = 0L;

     public static final Long DEFAULT_VALUE = 0L;

     public static final Long DEFAULT_DISKFREESIZE = 0L;

     public static final Long DEFAULT_DISKSIZE = 0L;

     public static final Long DEFAULT_MEMORYSIZE = 0L;

     public static final Integer DEFAULT_TUTORIALPAGESCROLLTO = 0;

     /**
      * Points to the value-0 constant, as each enum default in this class does.
      */
     public static final HomeScreenType DEFAULT_HOMESCREENTYPE = HomeScreenType.HOME_SCREEN_TIMELINE;

     public static final Integer DEFAULT_COMPONENTINDEX = 0;

     public static final Integer DEFAULT_BALANCEAMOUNT = 0;

     public static final Integer DEFAULT_BRANDID = 0;

     public static final Integer DEFAULT_SIZEID = 0;

     public static final Integer DEFAULT_CONDITIONID = 0;

     public static final Integer DEFAULT_PRICE = 0;

     public static final Integer DEFAULT_CURRENTPRICE = 0;

     public static final Integer DEFAULT_ASKINGPRICE = 0;

     public static final Boolean DEFAULT_ISOFFERABLE = false;

     public static final Long DEFAULT_COUPONID = 0L;

     public static final Integer DEFAULT_NUMSUGGESTED = 0;

     public static final Integer DEFAULT_TAPPEDORDER = 0;

     public static final Integer DEFAULT_NUMSIMILARSOLDITEMS = 0;

     public static final Integer DEFAULT_MINSIMILARSOLDITEMSPRICE = 0;

     public static final Integer DEFAULT_MAXSIMILARSOLDITEMSPRICE = 0;

     public static final Integer DEFAULT_PAYMENTVERIFICATIONAMOUNT1 = 0;

     public static final Integer DEFAULT_PAYMENTVERIFICATIONAMOUNT2 = 0;

     public static final Boolean DEFAULT_ISPRESETOFFER = false;

     public static final Integer DEFAULT_CATEGORYID = 0;

     public static final SearchType DEFAULT_SEARCHTYPE = SearchType.SEARCH_NONE;

     public static final Integer DEFAULT_SAVESEARCHENABLED = 0;

     public static final Integer DEFAULT_RESULTNUM = 0;

     public static final Integer DEFAULT_SEARCHITEMPOSITION = 0;

     public static final Integer DEFAULT_NUMTOTALSEARCHRESULTS = 0;

     public static final Integer DEFAULT_COMPONENTITEMPOSITION = 0;

     public static final Integer DEFAULT_SEARCHSUGGESTPOSITION = 0;

     public static final Integer DEFAULT_FACETTAPPOSITION = 0;

     public static final SignupType DEFAULT_SIGNUPTYPE = SignupType.SIGNUP_NONE;

     public static final SellType DEFAULT_SELLTYPE = SellType.SELL_NONE;

     public static final Integer DEFAULT_PROFIT = 0;

     public static final Integer DEFAULT_NUMBEROFPHOTOS = 0;

     public static final Integer DEFAULT_SHIPPINGPAYERID = 0;

     public static final Integer DEFAULT_SHIPPINGCLASSID = 0;

     public static final Integer DEFAULT_SUGGESTEDSHIPPINGPAYERID = 0;

     public static final Boolean DEFAULT_ISPUSHNOTIFICATIONENABLED = false;

     /**
      * EMAIL, not a NONE value, is the default here because it holds 0 in VerificationMethod.
      */
     public static final VerificationMethod DEFAULT_VERIFICATIONMETHOD = VerificationMethod.VERIFICATION_METHOD_EMAIL;

     public static final ItemPriceDropStatus DEFAULT_ITEMPRICEDROPSTATUS = ItemPriceDropStatus.DROPPABLE_UNKNOWN;

     public static final Boolean DEFAULT_ISPUSHMESSAGE = false;

     public static final Integer DEFAULT_CARDNUMBERLENGTH = 0;

     public static final Integer DEFAULT_EXPIRATIONLENGTH = 0;

     public static final Integer DEFAULT_CVVLENGTH = 0;

     public static final Integer DEFAULT_ADDRESSEXISTS = 0;

     public static final Integer DEFAULT_SHIPTO = 0;

     public static final SelectPayment DEFAULT_SELECTPAYMENT = SelectPayment.SELECT_PAYMENT_NONE;

     public static final Integer DEFAULT_FIRSTNAMELENGTH = 0;

     public static final Integer DEFAULT_LASTNAMELENGTH = 0;

     public static final Integer DEFAULT_ADDRESS1LENGTH = 0;

     public static final Integer DEFAULT_ADDRESS2LENGTH = 0;

     public static final Integer DEFAULT_ZIPCODELENGTH = 0;

     public static final Boolean DEFAULT_ISAPPLEPAYAVAILABLE = false;

     public static final Boolean DEFAULT_ISELIGIBLEFORPROMOTIONSALESFEE = false;

     public static final Long DEFAULT_PROMOTIONSALESFEEEXPIREDTIME = 0L;

     public static final Long DEFAULT_PROMOTIONSALESFEECREATEDTIME = 0L;

     /**
      * The adapter string is resolved by name, using the binary form with '$' for the nested class
      * plus the static field. Renaming or moving EventId without updating this string breaks the
      * adapter lookup.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
         tag = 1
     )
     public final EventId legacyEventId;

     /**
      * Tag 10 falls after tags 2–9 even though the field is declared second. Keep the tag as is
      * when reordering declarations.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 10
     )
     public final String eventId;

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
      * Repeated fields keep element order and allow duplicates. An absent field decodes as an
      * empty list.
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

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 9
     )
     public final Integer tutorialPageScrollTo;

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

     /**
      * Encoded as plain INT32 rather than SINT32, so a negative amount takes ten bytes on the
      * wire.
      */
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
      * The price fields in this class use signed INT32 too. Values above 2147483647 cannot be
      * represented.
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
      * Repeated INT32 values. Each element is subject to the same signed range as the single INT32
      * fields.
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

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#BOOL",
         tag = 118
     )
     public final Boolean isOfferable;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 119
     )
     public final String itemName;

     /**
      * The ID uses INT64, unlike the INT32 brandId and categoryId. Keep it Long so large values do
      * not overflow.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         tag = 120
     )
     public final Long couponId;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 121
     )
     public final String shippingPayer;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 122
     )
     public final String templateMessage;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 123
     )
     public final String featuredPageId;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 124
     )
     public final Integer numSuggested;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 125
     )
     public final String tappedName;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 126
     )
     public final Integer tappedOrder;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 127
     )
     public final Integer numSimilarSoldItems;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 128
     )
     public final Integer minSimilarSoldItemsPrice;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 129
     )
     public final Integer maxSimilarSoldItemsPrice;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 130
     )
     public final Integer paymentVerificationAmount1;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 131
     )
     public final Integer paymentVerificationAmount2;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#BOOL",
         tag = 132
     )
     public final Boolean isPresetOffer;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         label = WireField.Label.REPEATED,
         tag = 133
     )
     public final List<Integer> brandIds;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 134
     )
     public final Integer categoryId;

     /**
      * Uses the nested SearchType adapter, so the same naming rule as legacyEventId applies.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SearchType#ADAPTER",
         tag = 200
     )
     public final SearchType searchType;

     /**
      * A single criteria message under tag 201, separate from the repeated list at tag 205. Both
      * share the SearchCriteria adapter but are independent fields.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER",
         tag = 201
     )
     public final SearchCriteria searchCriteria;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 202
     )
     public final String keyword;

     /**
      * Declared as INT32, not BOOL. Keep writers and readers agreeing on the integer values used.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 203
     )
     public final Integer saveSearchEnabled;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 204
     )
     public final Integer resultNum;

     /**
      * Element order is kept as sent. An empty list and an absent field cannot be told apart.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER",
         label = WireField.Label.REPEATED,
         tag = 205
     )
     public final List<SearchCriteria> searchCriteriaList;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 206
     )
     public final String tapFilterIcon;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 207
     )
     public final String searchQueryId;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 208
     )
     public final Integer searchItemPosition;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 209
     )
     public final String searchId;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 210
     )
     public final String inputKeyword;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 211
     )
     public final String pushTrackingId;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 212
     )
     public final String pushSender;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 213
     )
     public final Integer numTotalSearchResults;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 214
     )
     public final Integer componentItemPosition;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 215
     )
     public final Integer searchSuggestPosition;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 216
     )
     public final Integer facetTapPosition;

     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SignupType#ADAPTER",
         tag = 300
     )
     public final SignupType signupType;

     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SellType#ADAPTER",
         tag = 400
     )
     public final SellType sellType;

     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.PriceSuggestion#ADAPTER",
         tag = 401
     )
     public final PriceSuggestion sellPriceSuggestion;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.REPEATED,
         tag = 402
     )
     public final List<String> keywords;

     /**
      * The underscore name is part of the generated field. DEFAULT_TAP_KEYWORD follows it, so
      * rename both together.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 403
     )
     public final String tap_keyword;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 404
     )
     public final Integer profit;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 405
     )
     public final Integer numberOfPhotos;

     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 406
     )
     public final String itemDescription;
}
