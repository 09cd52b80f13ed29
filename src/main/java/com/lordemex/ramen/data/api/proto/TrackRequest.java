package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import java.util.List;
import com.squareup.wire.internal.Internal;
import okio.ByteString;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import com.squareup.wire.ProtoReader;

/**
 * Every field is nullable, and null means the field was not set. Nothing in this class fills in
 * the DEFAULT_ constants, so a reader that wants the proto default has to apply it itself.
 * Instances cannot change after construction, which is what lets hashCode cache its result. The
 * second type argument ties the message to its Builder, which newBuilder returns and whose build()
 * produces the message.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
     /**
      * Values for selectPayment at tag 1106. The int given to each constant, not its ordinal, is
      * what goes on the wire. Reordering the constants therefore leaves the encoding alone, but
      * changing a number changes what older readers see.
      */
     public enum SelectPayment implements WireEnum {
         SELECT_PAYMENT_NONE(0),
         SELECT_PAYMENT_CARD(1),
         SELECT_PAYMENT_PAYPAL(2),
         SELECT_PAYMENT_APPLEPAY(3);

         /**
          * Adapter made from the enum class. It writes getValue() as a varint and maps numbers
          * read back to constants through fromValue. A number with no constant surfaces as
          * EnumConstantNotFoundException, which decode catches.
          */
         public static final ProtoAdapter<SelectPayment> ADAPTER = ProtoAdapter.newEnumAdapter(SelectPayment.class);

         /**
          * Wire number of the constant, fixed when the constant is created and returned by
          * getValue.
          */
         private final int value;

    private SelectPayment(int value) {
      this.value = value;
    }

         /**
          * Return the constant for {@code value} or null.
          */
         public static SelectPayment fromValue(int value) {
             // Reverse of getValue: fromValue(1) returns the constant built with 1, and
             // fromValue(0) returns SELECT_PAYMENT_NONE. Any number outside 0 to 3, such as 7 or
             // -1, returns null instead of throwing, so a caller has to check for null.
             switch (value) {
                 case 0: return SELECT_PAYMENT_NONE;
                 case 1: return SELECT_PAYMENT_CARD;
                 case 2: return SELECT_PAYMENT_PAYPAL;
                 case 3: return SELECT_PAYMENT_APPLEPAY;
                 default: return null;
             }
         }

         /**
          * Required by WireEnum; the enum adapter writes this number. fromValue(getValue()) must
          * give back the same constant for each constant, or a value would not survive a round
          * trip.
          */
         @Override
         public int getValue() {
             return value;
         }
}

     /**
      * Values for verificationMethod at tag 700 and for each element of verificationMethods at tag
      * 701. The zero constant is a real method rather than a "none" value. An unset field and a
      * field set to the zero constant therefore differ only by null versus non-null in Java.
      */
     public enum VerificationMethod implements WireEnum {
         VERIFICATION_METHOD_EMAIL(0),
         VERIFICATION_METHOD_FACEBOOK(1),
         VERIFICATION_METHOD_PHONE(2);

         /**
          * Shared by the single field at tag 700 and the repeated field at tag 701; encode and
          * decode use it for both.
          */
         public static final ProtoAdapter<VerificationMethod> ADAPTER = ProtoAdapter.newEnumAdapter(VerificationMethod.class);

         private final int value;

         VerificationMethod(int value) {
             this.value = value;
         }

         /**
          * Return the constant for {@code value} or null.
          */
         public static VerificationMethod fromValue(int value) {
             // fromValue(1) gives the middle constant. 3 and above, or any negative number, give
             // null, which the adapter reports as an unknown constant.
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
      * Values for sellType at tag 400. SELL_NONE with number 0 is also DEFAULT_SELLTYPE, so the
      * default and the zero number agree.
      */
     public enum SellType implements WireEnum {
         SELL_NONE(0),
         SELL_NEW(1),
         SELL_DRAFT(2),
         SELL_SIMILAR(3);

         /**
          * Used by encode and decode for tag 400 only.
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
             // Maps 0 to 3 back to constants; for example fromValue(2) is SELL_DRAFT and
             // fromValue(4) is null.
             switch (value) {
                 case 0: return SELL_NONE;
                 case 1: return SELL_NEW;
                 case 2: return SELL_DRAFT;
                 case 3: return SELL_SIMILAR;
                 default: return null;
             }
         }

         /**
          * Supplies the number the adapter writes; SELL_SIMILAR writes 3, a single varint byte
          * after the 2-byte key of tag 400.
          */
         @Override
         public int getValue() {
             return value;
         }
}

     /**
      * Values for signupType at tag 300. Decode handles tag 300 near the end of its switch, but a
      * case's position in a switch does not change which case runs.
      */
     public enum SignupType implements WireEnum {
         SIGNUP_NONE(0),
         SIGNUP_EMAIL(1),
         SIGNUP_FACEBOOK(2),
         SIGNUP_GOOGLE(3);

         /**
          * Used by encode and decode for tag 300.
          */
         public static final ProtoAdapter<SignupType> ADAPTER = ProtoAdapter.newEnumAdapter(SignupType.class);

         private final int value;

         SignupType(int value) {
             this.value = value;
         }

         /**
          * Return the constant for {@code value} or null.
          */
         public static SignupType fromValue(int value) {
             // Maps 0 to 3 back to constants, with 0 as SIGNUP_NONE; for example fromValue(3) is
             // the last constant and fromValue(-1) is null.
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
      * Values for homeScreenType at tag 50. Its zero constant HOME_SCREEN_TIMELINE is also
      * DEFAULT_HOMESCREENTYPE.
      */
     public enum HomeScreenType implements WireEnum {
         HOME_SCREEN_TIMELINE(0),
         HOME_SCREEN_SEARCH(1),
         HOME_SCREEN_INBOX(2),
         HOME_SCREEN_PROFILE(3);

         /**
          * Used by encode and decode for tag 50.
          */
         public static final ProtoAdapter<HomeScreenType> ADAPTER = ProtoAdapter.newEnumAdapter(HomeScreenType.class);

         private final int value;

    private HomeScreenType(int value) {
      this.value = value;
    }

         /**
          * Return the constant for {@code value} or null.
          */
         public static HomeScreenType fromValue(int value) {
             // Maps 0 to 3 back to constants; for example fromValue(2) is HOME_SCREEN_INBOX and
             // fromValue(9) is null.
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
      * String defaults: each DEFAULT_ value records the proto default for a field. An absent field
      * still stays null in the message, and encode writes any non-null value, including one equal
      * to its default.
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

     /**
      * The one adapter instance for this message. The constructor passes it to Message, and
      * encodedSize, encode, decode and redact all live in it.
      */
     public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

     /**
      * Fixed serial version for Java serialization of the message.
      */
     private static final long serialVersionUID = 0L;

     /**
      * Default for legacyEventId is UNDEFINED, the EventId constant with number 0.
      */
     public static final EventId DEFAULT_LEGACYEVENTID = EventId.UNDEFINED;

     /**
      * Numeric defaults are boxed to match the boxed field types. A field set to 0 and a field
      * left null still encode differently, because only null is skipped.
      */
     public static final Long DEFAULT_CLIENTTIME = 0L;

     public static final Long DEFAULT_VALUE = 0L;

     public static final Long DEFAULT_DISKFREESIZE = 0L;

     public static final Long DEFAULT_DISKSIZE = 0L;

     public static final Long DEFAULT_MEMORYSIZE = 0L;

     /**
      * Integer defaults are 0 throughout. A field holding 0 is still written: a 2-byte key for
      * tags 16 to 2047, plus a 1-byte varint.
      */
     public static final Integer DEFAULT_TUTORIALPAGESCROLLTO = 0;

     /**
      * Default for homeScreenType is its zero constant.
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

     /**
      * Boolean defaults are false. A field set to false is still written; for example isOfferable
      * false on tag 118 costs a 2-byte key plus 1 value byte.
      */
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

     /**
      * Default for searchType; SearchType is the nested enum declared further down, and
      * SEARCH_NONE is its zero constant.
      */
     public static final SearchType DEFAULT_SEARCHTYPE = SearchType.SEARCH_NONE;

     public static final Integer DEFAULT_SAVESEARCHENABLED = 0;

     public static final Integer DEFAULT_RESULTNUM = 0;

     public static final Integer DEFAULT_SEARCHITEMPOSITION = 0;

     public static final Integer DEFAULT_NUMTOTALSEARCHRESULTS = 0;

     public static final Integer DEFAULT_COMPONENTITEMPOSITION = 0;

     public static final Integer DEFAULT_SEARCHSUGGESTPOSITION = 0;

     public static final Integer DEFAULT_FACETTAPPOSITION = 0;

     /**
      * Default for signupType is its zero constant SIGNUP_NONE.
      */
     public static final SignupType DEFAULT_SIGNUPTYPE = SignupType.SIGNUP_NONE;

     public static final SellType DEFAULT_SELLTYPE = SellType.SELL_NONE;

     public static final Integer DEFAULT_PROFIT = 0;

     public static final Integer DEFAULT_NUMBEROFPHOTOS = 0;

     public static final Integer DEFAULT_SHIPPINGPAYERID = 0;

     public static final Integer DEFAULT_SHIPPINGCLASSID = 0;

     public static final Integer DEFAULT_SUGGESTEDSHIPPINGPAYERID = 0;

     public static final Boolean DEFAULT_ISPUSHNOTIFICATIONENABLED = false;

     /**
      * The default here is a real verification method, not a "none" constant. Code that compares
      * against it cannot tell "unset" from "set to the zero method"; only null does that.
      */
     public static final VerificationMethod DEFAULT_VERIFICATIONMETHOD = VerificationMethod.VERIFICATION_METHOD_EMAIL;

     /**
      * Default taken from the separate ItemPriceDropStatus type used at tag 900.
      */
     public static final ItemPriceDropStatus DEFAULT_ITEMPRICEDROPSTATUS = ItemPriceDropStatus.DROPPABLE_UNKNOWN;

     public static final Boolean DEFAULT_ISPUSHMESSAGE = false;

     public static final Integer DEFAULT_CARDNUMBERLENGTH = 0;

     public static final Integer DEFAULT_EXPIRATIONLENGTH = 0;

     public static final Integer DEFAULT_CVVLENGTH = 0;

     public static final Integer DEFAULT_ADDRESSEXISTS = 0;

     public static final Integer DEFAULT_SHIPTO = 0;

     /**
      * Default for selectPayment is its zero constant SELECT_PAYMENT_NONE.
      */
     public static final SelectPayment DEFAULT_SELECTPAYMENT = SelectPayment.SELECT_PAYMENT_NONE;

     public static final Integer DEFAULT_FIRSTNAMELENGTH = 0;

     public static final Integer DEFAULT_LASTNAMELENGTH = 0;

     public static final Integer DEFAULT_ADDRESS1LENGTH = 0;

     public static final Integer DEFAULT_ADDRESS2LENGTH = 0;

     public static final Integer DEFAULT_ZIPCODELENGTH = 0;

     public static final Boolean DEFAULT_ISAPPLEPAYAVAILABLE = false;

     public static final Boolean DEFAULT_ISELIGIBLEFORPROMOTIONSALESFEE = false;

     /**
      * Default for the two INT64 fields at tags 1201 and 1202.
      */
     public static final Long DEFAULT_PROMOTIONSALESFEEEXPIREDTIME = 0L;

     public static final Long DEFAULT_PROMOTIONSALESFEECREATEDTIME = 0L;

     /**
      * Tag 1 carries the numeric EventId. Tags 1 to 15 need a single key byte, so ITEM_VIEW (200,
      * two varint bytes) costs 3 bytes in total. The tag number, not the Java name, identifies a
      * field on the wire: renaming keeps compatibility, changing a tag breaks it.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER",
         tag = 1
     )
     public final EventId legacyEventId;

     /**
      * String event id on tag 10, declared second so that Java order and tag order differ. encode
      * follows this declaration order and writes tag 10 right after tag 1.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 10
     )
     public final String eventId;

     /**
      * INT64 varint: non-negative values take 1 to 9 bytes and any negative value takes 10, plus
      * one key byte.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         tag = 2
     )
     public final Long clientTime;

     /**
      * A 64-bit number with no further structure in this class. svalue at tag 4 is a separate
      * string slot, and neither field depends on the other.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         tag = 3
     )
     public final Long value;

     /**
      * String on tag 4; "ab" costs 1 key byte, 1 length byte and 2 data bytes.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 4
     )
     public final String svalue;

     /**
      * Repeated string written as one tagged entry per element on tag 5, in list order. Decode
      * appends each entry it reads, so the order survives a round trip.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.REPEATED,
         tag = 5
     )
     public final List<String> source;

     /**
      * INT64 on tag 6; diskSize and memorySize follow on tags 7 and 8. Nothing here checks that
      * the free size is not larger than the total size.
      */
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

     /**
      * INT64 on tag 8, stored as given.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         tag = 8
     )
     public final Long memorySize;

     /**
      * INT32 on tag 9. A negative int32 is sign-extended to ten bytes on the wire, so -1 costs 11
      * bytes with its key.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 9
     )
     public final Integer tutorialPageScrollTo;

     /**
      * Enum on tag 50. Its adapter writes the constant's number, e.g. 3 for HOME_SCREEN_PROFILE.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER",
         tag = 50
     )
     public final HomeScreenType homeScreenType;

     /**
      * Repeated string on tag 51; an empty list writes nothing and is omitted from toString.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.REPEATED,
         tag = 51
     )
     public final List<String> bannerTitles;

     /**
      * INT32 on tag 52. componentName and componentId on tags 53 and 100 are independent of it.
      */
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

     /**
      * Strings on tags 60 to 62; each is skipped when null and written, even if empty, when not
      * null.
      */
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
      * INT32 on tag 63, the last tag before the jump to 100.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 63
     )
     public final Integer balanceAmount;

     /**
      * Tags jump from 63 to 100, and no field uses 101's neighbour 102. Decode sends an incoming
      * tag 102 to its unknown-field branch, so such data is kept but never reaches a field.
      */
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

     /**
      * INT32 on tag 103. brandIdTapped at tag 111 is a string, so the two cannot be compared
      * without conversion.
      */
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
      * INT32 on tag 106; currentPrice and askingPrice at 113 and 114 are separate fields, with no
      * relation enforced between them.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 106
     )
     public final Integer price;

     /**
      * String on tag 107; suggestedZipCode at tag 412 and zipCodeLength at tag 1111 are unrelated
      * slots.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 107
     )
     public final String zipCode;

     /**
      * Repeated string on tag 108, written one entry per element.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.REPEATED,
         tag = 108
     )
     public final List<String> componentIds;

     /**
      * Repeated INT32 on tag 109, written one tagged entry per element rather than packed. [3,
      * 300] costs (2+1) + (2+2) = 7 bytes.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         label = WireField.Label.REPEATED,
         tag = 109
     )
     public final List<Integer> categoryIds;

     /**
      * String on tag 110, while itemId at tag 101 is a separate string; both may be set at once.
      */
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

     /**
      * INT32 on tag 113.
      */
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

     /**
      * Strings on tags 115 and 116, set independently.
      */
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
      * BOOL on tag 118; true and false each take one value byte.
      */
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
      * INT64 on tag 120, unlike most id fields here, which are INT32 or strings.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT64",
         tag = 120
     )
     public final Long couponId;

     /**
      * String on tag 121. shippingPayerId at tag 408 is an INT32 that stands beside it without any
      * sync between the two.
      */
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

     /**
      * INT32 on tag 124.
      */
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

     /**
      * Count on tag 127 with min and max prices on 128 and 129. Nothing in this class checks that
      * min does not exceed max or that they agree with the count.
      */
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

     /**
      * Two INT32 amounts on tags 130 and 131, stored and encoded independently.
      */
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

     /**
      * BOOL on tag 132.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#BOOL",
         tag = 132
     )
     public final Boolean isPresetOffer;

     /**
      * Repeated INT32 on tag 133, next to the single brandId at tag 103; both can be set at once.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         label = WireField.Label.REPEATED,
         tag = 133
     )
     public final List<Integer> brandIds;

     /**
      * Single INT32 on tag 134, next to the repeated categoryIds at tag 109.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#INT32",
         tag = 134
     )
     public final Integer categoryId;

     /**
      * SearchType constant on tag 200. An unknown number read on this tag lands in unknown fields,
      * and the field stays null.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SearchType#ADAPTER",
         tag = 200
     )
     public final SearchType searchType;

     /**
      * Nested message on tag 201, written as a length prefix plus its own encoding. redact
      * replaces it with SearchCriteria's redacted copy.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.SearchCriteria#ADAPTER",
         tag = 201
     )
     public final SearchCriteria searchCriteria;

     /**
      * String on tag 202; keywords at tag 402 is a separate list, and tap_keyword at 403 a
      * separate string.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 202
     )
     public final String keyword;

     /**
      * INT32 on tag 203 rather than a BOOL, so any int value, not just 0 and 1, is carried as
      * given.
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
      * Repeated nested message on tag 205. Each element is written as its own length-delimited
      * entry, and redact processes each element.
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

     /**
      * Strings on tags 207 and 209, kept as separate fields.
      */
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

     /**
      * INT32 positions and totals on tags 213 to 216. No range checks are made, so a position
      * larger than the total is stored as is.
      */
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

     /**
      * SignupType on tag 300, the only field in the 300 block.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SignupType#ADAPTER",
         tag = 300
     )
     public final SignupType signupType;

     /**
      * SellType on tag 400, the first field of the 400 to 414 block.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$SellType#ADAPTER",
         tag = 400
     )
     public final SellType sellType;

     /**
      * Nested message on tag 401. redact passes it through PriceSuggestion's adapter when present.
      */
     @WireField(
         adapter = "com.lordemex.ramen.data.api.proto.PriceSuggestion#ADAPTER",
         tag = 401
     )
     public final PriceSuggestion sellPriceSuggestion;

     /**
      * Repeated string on tag 402.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         label = WireField.Label.REPEATED,
         tag = 402
     )
     public final List<String> keywords;

     /**
      * Field name uses an underscore, and the Builder setter and toString label keep the same
      * spelling.
      */
     @WireField(
         adapter = "com.squareup.wire.ProtoAdapter#STRING",
         tag = 403
     )
     public final String tap_keyword;

     /**
      * INT32 on tag 404. A negative value is allowed and then costs 10 value bytes.
      */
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

  /**
   * Repeated string on tag 407.
   */
  @WireField(
      tag = 407,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> tags;

  /**
   * INT32 on tag 408.
   */
  @WireField(
      tag = 408,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer shippingPayerId;

  /**
   * Single INT32 on tag 409 beside the repeated shippingClassIds on tag 410.
   */
  @WireField(
      tag = 409,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer shippingClassId;

  /**
   * Repeated INT32 on tag 410, written one tagged entry per element.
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

  /**
   * String on tag 502.
   */
  @WireField(
      tag = 502,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qVersion;

  /**
   * Repeated string on tag 503, written in list order.
   */
  @WireField(
      tag = 503,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> iAnswers;

  /**
   * BOOL on tag 610, declared before tags 600 and 601. encode therefore writes 610 ahead of them,
   * and decode accepts any order.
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
   * Single VerificationMethod on tag 700.
   */
  @WireField(
      tag = 700,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$VerificationMethod#ADAPTER"
  )
  public final VerificationMethod verificationMethod;

  /**
   * Repeated VerificationMethod on tag 701. In decode, each element that maps to no constant is
   * moved to unknown fields on its own.
   */
  @WireField(
      tag = 701,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$VerificationMethod#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<VerificationMethod> verificationMethods;

  /**
   * Capitalised name kept everywhere: the field, the Builder field, the setter and the toString
   * label "OrderStatus=".
   */
  @WireField(
      tag = 800,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String OrderStatus;

  /**
   * Enum from the separate ItemPriceDropStatus type on tag 900. Decode handles unknown numbers for
   * it like the nested enums.
   */
  @WireField(
      tag = 900,
      adapter = "com.lordemex.ramen.data.api.proto.ItemPriceDropStatus#ADAPTER"
  )
  public final ItemPriceDropStatus itemPriceDropStatus;

  /**
   * BOOL on tag 1000, the first tag whose key needs 2 bytes beyond the 600s block; tags up to 2047
   * all take 2 key bytes.
   */
  @WireField(
      tag = 1000,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isPushMessage;

  /**
   * String on tag 1001.
   */
  @WireField(
      tag = 1001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pinnedMessageID;

  /**
   * Tags 1100 to 1113 form one block; each INT32 here costs a 2-byte key plus its varint.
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
   * INT32 on tag 1103 rather than a BOOL, so values other than 0 and 1 pass through unchanged.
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

  /**
   * String on tag 1105.
   */
  @WireField(
      tag = 1105,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String checkoutId;

  /**
   * SelectPayment on tag 1106.
   */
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

  /**
   * Strings on tags 1112 and 1113.
   */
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

  /**
   * BOOL on tag 1150. Decode handles this tag in the last case before default.
   */
  @WireField(
      tag = 1150,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isApplepayAvailable;

  /**
   * BOOL on tag 1200; the two INT64 values on 1201 and 1202 are stored without any check of their
   * order.
   */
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
   * String on tag 9000. Its key is 9000 << 3 | 2 = 72002, which needs three varint bytes, so "ab"
   * here costs 6 bytes.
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
   * Convenience constructor for callers without unknown fields; it delegates with
   * ByteString.EMPTY. Arguments are positional and many neighbours share a type, so swapping, say,
   * price and currentPrice compiles without complaint.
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
    // ByteString.EMPTY means no unknown fields, so encodedSize adds 0 for them and encode writes
    // nothing extra.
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
        promotionSalesFeeCreatedTime, errorCode, errorException, errorMessage, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by build() with the unknown fields the Builder gathered during decode
   * or from newBuilder.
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
    // Passes the adapter and the unknown fields to Message, which returns them through
    // unknownFields() and uses the adapter when the message encodes itself.
    super(ADAPTER, unknownFields);
    this.legacyEventId = legacyEventId;
    this.eventId = eventId;
    this.clientTime = clientTime;
    this.value = value;
    this.svalue = svalue;
    // Each list goes through Internal.immutableCopyOf, labelled with its field name. equals,
    // hashCode, toString and the adapter call list methods on these fields without null checks, so
    // each has to end up holding a list, possibly empty.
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
    // The nested-message list goes through the same call as the scalar lists; its elements are
    // stored as given.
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
   * Copies the field values into a new Builder, so a caller can change a few and build a new
   * message; the final fields of this message are only read.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.legacyEventId = legacyEventId;
    builder.eventId = eventId;
    builder.clientTime = clientTime;
    builder.value = value;
    builder.svalue = svalue;
    // Lists go through Internal.copyOf instead of handing over the message's own list fields.
    // redact later changes builder.searchCriteriaList in place, which must not reach the message
    // it started from.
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
    // Nested messages are handed over by reference, since they cannot change; redact replaces the
    // reference rather than editing it.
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
    // Carries the unknown fields across so a message rebuilt from this builder encodes them again;
    // redact clears them right after this call.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Field-by-field comparison that starts with the unknown fields. Two messages that differ only
   * in data this class does not recognise are therefore unequal.
   */
  @Override
  public boolean equals(Object other) {
    // Same object: equal without walking the fields.
    if (other == this) return true;
    // instanceof also rejects null; TrackRequest is final, so no subclass reaches the cast.
    if (!(other instanceof TrackRequest)) return false;
    TrackRequest o = (TrackRequest) other;
    // Scalars use Internal.equals, which treats two nulls as equal. A field set to 0 and a field
    // left null are unequal, which matches encode writing the first and skipping the second. Lists
    // use List.equals, so order matters: [1, 2] and [2, 1] differ.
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

  /**
   * Folds the fields into one int in the same order as equals, so equal messages get equal hashes.
   */
  @Override
  public int hashCode() {
    // Cached in the inherited field; 0 means not computed yet.
    int result = hashCode;
    // A message whose computed hash is exactly 0 stores 0, so it is recomputed on every call; the
    // result is still correct, only not reused.
    if (result == 0) {
      // Seeds from the unknown fields, matching equals, which compares them first.
      result = unknownFields().hashCode();
      // Each step is result * 37 + field hash, with null counted as 0, and int overflow simply
      // wraps. For example, a running value of 5 followed by a field hashing to 2 gives 5 * 37 + 2
      // = 187.
      result = result * 37 + (legacyEventId != null ? legacyEventId.hashCode() : 0);
      result = result * 37 + (eventId != null ? eventId.hashCode() : 0);
      result = result * 37 + (clientTime != null ? clientTime.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (svalue != null ? svalue.hashCode() : 0);
      // List fields are not tested for null here. An empty list adds List.hashCode of an empty
      // list, which is 1, not the 0 a null scalar adds.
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
      // Stored only after the whole sum is built. Every field is final, so the cached value holds
      // for the object's lifetime; concurrent first calls may each compute it, but they store the
      // same number.
      hashCode = result;
    }
    return result;
  }

  /**
   * Lists only the fields that are set: non-null scalars and non-empty lists. Values are appended
   * with their own toString, without quotes or escaping.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", " so the first separator can be cut off at the end, instead of
    // tracking whether anything has been appended yet.
    if (legacyEventId != null) builder.append(", legacyEventId=").append(legacyEventId);
    if (eventId != null) builder.append(", eventId=").append(eventId);
    if (clientTime != null) builder.append(", clientTime=").append(clientTime);
    if (value != null) builder.append(", value=").append(value);
    if (svalue != null) builder.append(", svalue=").append(svalue);
    // Lists print through their own toString, e.g. source=[a, bc]; an empty list is left out like
    // a null scalar.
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
    // Nested messages print through their own toString, so their fields appear inside this one's
    // braces.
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
    // replace(0, 2, ...) swaps the leading ", " for the class name and brace: with only clientTime
    // 5 set, ", clientTime=5" becomes "TrackRequest{clientTime=5}". With nothing set the buffer is
    // empty, replace clamps its end to length 0, and the result is "TrackRequest{}".
    return builder.replace(0, 2, "TrackRequest{").append('}').toString();
  }

  /**
   * Hand-written adapter holding the encoding rules for every field; ADAPTER is its only instance.
   */
  private static final class ProtoAdapter_TrackRequest extends ProtoAdapter<TrackRequest> {
    ProtoAdapter_TrackRequest() {
      // LENGTH_DELIMITED is how a TrackRequest is framed when nested in another message: a length
      // followed by the bytes encode writes.
      super(FieldEncoding.LENGTH_DELIMITED, TrackRequest.class);
    }

    /**
     * Returns the exact byte count encode will write; it is used to size buffers and the length
     * prefix when the message is nested. It must list the same fields, tags and adapters as
     * encode, or the prefix and the written bytes disagree.
     */
    @Override
    public int encodedSize(TrackRequest value) {
      // Each term is key size plus value size. clientTime 5 on tag 2 costs 1 key byte and 1 value
      // byte, total 2. svalue "ab" on tag 4 costs 1 key byte, 1 length byte and 2 data bytes,
      // total 4. Repeated terms sum their elements and give 0 for an empty list.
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
      // Unknown fields are kept already encoded, so their raw byte length is added as is.
      encodedSize += value.unknownFields().size();
      return encodedSize;
    }

    /**
     * Writes the set fields in declaration order, which is not ascending tag order: tag 10 follows
     * tag 1, and 610 comes before 600. Protocol buffer readers accept fields in any order, and
     * decode here dispatches on the tag alone.
     */
    @Override
    public void encode(ProtoWriter writer, TrackRequest value) throws IOException {
      // A null scalar writes nothing; a value equal to its DEFAULT_ constant is still written,
      // since only null is checked.
      if (value.legacyEventId != null) EventId.ADAPTER.encodeWithTag(writer, 1, value.legacyEventId);
      if (value.eventId != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.eventId);
      if (value.clientTime != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.clientTime);
      if (value.value != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value);
      if (value.svalue != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.svalue);
      // Repeated adapters write one tagged entry per element and nothing for an empty list, so no
      // null check is needed as long as the list field holds a list.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.source);
      if (value.diskFreeSize != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.diskFreeSize);
      if (value.diskSize != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.diskSize);
      if (value.memorySize != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.memorySize);
      if (value.tutorialPageScrollTo != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.tutorialPageScrollTo);
      // Enum fields write the constant's getValue() as a varint after the key.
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
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 109, value.categoryIds);
      if (value.itemIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 110, value.itemIdTapped);
      if (value.brandIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 111, value.brandIdTapped);
      if (value.categoryIdTapped != null) ProtoAdapter.STRING.encodeWithTag(writer, 112, value.categoryIdTapped);
      if (value.currentPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 113, value.currentPrice);
      if (value.askingPrice != null) ProtoAdapter.INT32.encodeWithTag(writer, 114, value.askingPrice);
      if (value.buyerId != null) ProtoAdapter.STRING.encodeWithTag(writer, 115, value.buyerId);
      if (value.sellerId != null) ProtoAdapter.STRING.encodeWithTag(writer, 116, value.sellerId);
      if (value.hashtag != null) ProtoAdapter.STRING.encodeWithTag(writer, 117, value.hashtag);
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
      // A nested message is written as key, length, then its own bytes; its adapter works out the
      // length the same way this class's encodedSize does.
      if (value.searchCriteria != null) SearchCriteria.ADAPTER.encodeWithTag(writer, 201, value.searchCriteria);
      if (value.keyword != null) ProtoAdapter.STRING.encodeWithTag(writer, 202, value.keyword);
      if (value.saveSearchEnabled != null) ProtoAdapter.INT32.encodeWithTag(writer, 203, value.saveSearchEnabled);
      if (value.resultNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 204, value.resultNum);
      // Each element becomes its own length-delimited entry on tag 205, in list order.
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
      // Tag 610 is written before 600 and 601 because it is declared first; the size computation
      // keeps the same order, though order does not change the total.
      if (value.isPushNotificationEnabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 610, value.isPushNotificationEnabled);
      if (value.deepLinkReferer != null) ProtoAdapter.STRING.encodeWithTag(writer, 600, value.deepLinkReferer);
      if (value.deepLinkDestination != null) ProtoAdapter.STRING.encodeWithTag(writer, 601, value.deepLinkDestination);
      if (value.verificationMethod != null) VerificationMethod.ADAPTER.encodeWithTag(writer, 700, value.verificationMethod);
      // Repeated enum elements are written unpacked, one key and varint per element.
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
      if (value.errorCode != null) ProtoAdapter.STRING.encodeWithTag(writer, 9000, value.errorCode);
      if (value.errorException != null) ProtoAdapter.STRING.encodeWithTag(writer, 9001, value.errorException);
      if (value.errorMessage != null) ProtoAdapter.STRING.encodeWithTag(writer, 9002, value.errorMessage);
      // Unknown fields go last as raw bytes, so after a decode-then-encode round trip they sit
      // behind every known field, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }
    /**
     * Reads one message into a fresh Builder and builds it. Each scalar case calls a Builder
     * setter, so a repeated tag overwrites the earlier value: the last one wins. That includes the
     * nested searchCriteria and sellPriceSuggestion, which are replaced rather than merged, while
     * each repeated case appends.
     */
    @Override
    public TrackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that endMessage below must receive; between them, nextTag
      // stops at this message's end rather than at the end of the whole input.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; apart from that, only an
      // exception thrown by a read leaves the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Enum cases wrap the adapter in try/catch. A number with no constant, such as 1400 on
          // tag 1, which no EventId uses, is kept as an unknown VARINT field. The rest of the
          // message still decodes, and legacyEventId stays null.
          case 1: {
            try {
              builder.legacyEventId(TrackRequest.EventId.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // e.value is the number that failed to map; it is widened to long to match how
              // unknown varints are stored.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Scalar cases read with the adapter matching the field's declared type; reading a tag
          // with the wrong adapter would misalign the reader.
          case 2: builder.clientTime(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.value(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.svalue(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated fields append directly to the Builder's list rather than calling the list
          // setter, which would replace the whole list.
          case 5: builder.source.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.diskFreeSize(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.diskSize(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.memorySize(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.tutorialPageScrollTo(ProtoAdapter.INT32.decode(reader)); break;
          // Case order is not tag order. The switch picks by value, so tag 10 lands here whether
          // it arrives before or after tags 2 to 9.
          case 10: builder.eventId(ProtoAdapter.STRING.decode(reader)); break;
          case 50: {
            try {
              builder.homeScreenType(TrackRequest.HomeScreenType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag 51 entry adds one title, so a message with three tag 51 entries yields a
          // three-element list.
          case 51: builder.bannerTitles.add(ProtoAdapter.STRING.decode(reader)); break;
          case 52: builder.componentIndex(ProtoAdapter.INT32.decode(reader)); break;
          case 53: builder.componentName(ProtoAdapter.STRING.decode(reader)); break;
          case 60: builder.tapSource(ProtoAdapter.STRING.decode(reader)); break;
          case 61: builder.destination(ProtoAdapter.STRING.decode(reader)); break;
          case 62: builder.articleId(ProtoAdapter.STRING.decode(reader)); break;
          case 63: builder.balanceAmount(ProtoAdapter.INT32.decode(reader)); break;
          case 100: builder.componentId(ProtoAdapter.STRING.decode(reader)); break;
          case 101: builder.itemId(ProtoAdapter.STRING.decode(reader)); break;
          case 103: builder.brandId(ProtoAdapter.INT32.decode(reader)); break;
          case 104: builder.sizeId(ProtoAdapter.INT32.decode(reader)); break;
          case 105: builder.conditionId(ProtoAdapter.INT32.decode(reader)); break;
          case 106: builder.price(ProtoAdapter.INT32.decode(reader)); break;
          case 107: builder.zipCode(ProtoAdapter.STRING.decode(reader)); break;
          case 108: builder.componentIds.add(ProtoAdapter.STRING.decode(reader)); break;
          case 109: builder.categoryIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 110: builder.itemIdTapped(ProtoAdapter.STRING.decode(reader)); break;
          case 111: builder.brandIdTapped(ProtoAdapter.STRING.decode(reader)); break;
          case 112: builder.categoryIdTapped(ProtoAdapter.STRING.decode(reader)); break;
          case 113: builder.currentPrice(ProtoAdapter.INT32.decode(reader)); break;
          case 114: builder.askingPrice(ProtoAdapter.INT32.decode(reader)); break;
          case 115: builder.buyerId(ProtoAdapter.STRING.decode(reader)); break;
          case 116: builder.sellerId(ProtoAdapter.STRING.decode(reader)); break;
          case 117: builder.hashtag(ProtoAdapter.STRING.decode(reader)); break;
          case 118: builder.isOfferable(ProtoAdapter.BOOL.decode(reader)); break;
          case 119: builder.itemName(ProtoAdapter.STRING.decode(reader)); break;
          case 120: builder.couponId(ProtoAdapter.INT64.decode(reader)); break;
          case 121: builder.shippingPayer(ProtoAdapter.STRING.decode(reader)); break;
          case 122: builder.templateMessage(ProtoAdapter.STRING.decode(reader)); break;
          case 123: builder.featuredPageId(ProtoAdapter.STRING.decode(reader)); break;
          case 124: builder.numSuggested(ProtoAdapter.INT32.decode(reader)); break;
          case 125: builder.tappedName(ProtoAdapter.STRING.decode(reader)); break;
          case 126: builder.tappedOrder(ProtoAdapter.INT32.decode(reader)); break;
          case 127: builder.numSimilarSoldItems(ProtoAdapter.INT32.decode(reader)); break;
          case 128: builder.minSimilarSoldItemsPrice(ProtoAdapter.INT32.decode(reader)); break;
          case 129: builder.maxSimilarSoldItemsPrice(ProtoAdapter.INT32.decode(reader)); break;
          case 130: builder.paymentVerificationAmount1(ProtoAdapter.INT32.decode(reader)); break;
          case 131: builder.paymentVerificationAmount2(ProtoAdapter.INT32.decode(reader)); break;
          case 132: builder.isPresetOffer(ProtoAdapter.BOOL.decode(reader)); break;
          case 133: builder.brandIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 134: builder.categoryId(ProtoAdapter.INT32.decode(reader)); break;
          case 200: {
            try {
              builder.searchType(TrackRequest.SearchType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // The nested adapter reads exactly the length-delimited span of tag 201, leaving the
          // reader on the next tag of this message.
          case 201: builder.searchCriteria(SearchCriteria.ADAPTER.decode(reader)); break;
          case 202: builder.keyword(ProtoAdapter.STRING.decode(reader)); break;
          case 203: builder.saveSearchEnabled(ProtoAdapter.INT32.decode(reader)); break;
          case 204: builder.resultNum(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 205 entry is a whole nested SearchCriteria; several entries build the list in
          // arrival order.
          case 205: builder.searchCriteriaList.add(SearchCriteria.ADAPTER.decode(reader)); break;
          case 206: builder.tapFilterIcon(ProtoAdapter.STRING.decode(reader)); break;
          case 207: builder.searchQueryId(ProtoAdapter.STRING.decode(reader)); break;
          case 208: builder.searchItemPosition(ProtoAdapter.INT32.decode(reader)); break;
          case 209: builder.searchId(ProtoAdapter.STRING.decode(reader)); break;
          case 210: builder.inputKeyword(ProtoAdapter.STRING.decode(reader)); break;
          case 211: builder.pushTrackingId(ProtoAdapter.STRING.decode(reader)); break;
          case 212: builder.pushSender(ProtoAdapter.STRING.decode(reader)); break;
          case 213: builder.numTotalSearchResults(ProtoAdapter.INT32.decode(reader)); break;
          case 214: builder.componentItemPosition(ProtoAdapter.INT32.decode(reader)); break;
          case 215: builder.searchSuggestPosition(ProtoAdapter.INT32.decode(reader)); break;
          case 216: builder.facetTapPosition(ProtoAdapter.INT32.decode(reader)); break;
          case 400: {
            try {
              builder.sellType(TrackRequest.SellType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same handling as tag 201: a second tag 401 entry replaces the first one read.
          case 401: builder.sellPriceSuggestion(PriceSuggestion.ADAPTER.decode(reader)); break;
          case 402: builder.keywords.add(ProtoAdapter.STRING.decode(reader)); break;
          case 403: builder.tap_keyword(ProtoAdapter.STRING.decode(reader)); break;
          case 404: builder.profit(ProtoAdapter.INT32.decode(reader)); break;
          case 405: builder.numberOfPhotos(ProtoAdapter.INT32.decode(reader)); break;
          case 406: builder.itemDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 407: builder.tags.add(ProtoAdapter.STRING.decode(reader)); break;
          case 408: builder.shippingPayerId(ProtoAdapter.INT32.decode(reader)); break;
          case 409: builder.shippingClassId(ProtoAdapter.INT32.decode(reader)); break;
          // Repeated INT32 values are read one element per tagged entry.
          case 410: builder.shippingClassIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 411: builder.exhibitToken(ProtoAdapter.STRING.decode(reader)); break;
          case 412: builder.suggestedZipCode(ProtoAdapter.STRING.decode(reader)); break;
          case 413: builder.suggestedShippingClassIds.add(ProtoAdapter.INT32.decode(reader)); break;
          case 414: builder.suggestedShippingPayerId(ProtoAdapter.INT32.decode(reader)); break;
          case 500: builder.experimentName(ProtoAdapter.STRING.decode(reader)); break;
          case 501: builder.variants.add(ProtoAdapter.STRING.decode(reader)); break;
          case 502: builder.qVersion(ProtoAdapter.STRING.decode(reader)); break;
          case 503: builder.iAnswers.add(ProtoAdapter.STRING.decode(reader)); break;
          case 600: builder.deepLinkReferer(ProtoAdapter.STRING.decode(reader)); break;
          case 601: builder.deepLinkDestination(ProtoAdapter.STRING.decode(reader)); break;
          case 700: {
            try {
              builder.verificationMethod(TrackRequest.VerificationMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // For a repeated enum, an unknown number drops only that element. It goes to unknown
          // fields and the list keeps its other elements, so re-encoding places it after the known
          // fields.
          case 701: {
            try {
              builder.verificationMethods.add(TrackRequest.VerificationMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 1000: builder.isPushMessage(ProtoAdapter.BOOL.decode(reader)); break;
          case 1001: builder.pinnedMessageID(ProtoAdapter.STRING.decode(reader)); break;
          case 1100: builder.cardNumberLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1101: builder.expirationLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1102: builder.cvvLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1103: builder.addressExists(ProtoAdapter.INT32.decode(reader)); break;
          case 1104: builder.shipTo(ProtoAdapter.INT32.decode(reader)); break;
          case 1105: builder.checkoutId(ProtoAdapter.STRING.decode(reader)); break;
          case 1106: {
            try {
              builder.selectPayment(SelectPayment.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 1107: builder.firstNameLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1108: builder.lastNameLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1109: builder.address1Length(ProtoAdapter.INT32.decode(reader)); break;
          case 1110: builder.address2Length(ProtoAdapter.INT32.decode(reader)); break;
          case 1111: builder.zipCodeLength(ProtoAdapter.INT32.decode(reader)); break;
          case 1112: builder.city(ProtoAdapter.STRING.decode(reader)); break;
          case 1113: builder.state(ProtoAdapter.STRING.decode(reader)); break;
          case 1200: builder.isEligibleForPromotionSalesFee(ProtoAdapter.BOOL.decode(reader)); break;
          case 1201: builder.promotionSalesFeeExpiredTime(ProtoAdapter.INT64.decode(reader)); break;
          case 1202: builder.promotionSalesFeeCreatedTime(ProtoAdapter.INT64.decode(reader)); break;
          case 9000: builder.errorCode(ProtoAdapter.STRING.decode(reader)); break;
          case 9001: builder.errorException(ProtoAdapter.STRING.decode(reader)); break;
          case 9002: builder.errorMessage(ProtoAdapter.STRING.decode(reader)); break;
          // Tag 300 is handled here, after the 9000s; the switch still routes it the same way as
          // if it sat in numeric order.
          case 300: {
            try {
              builder.signupType(TrackRequest.SignupType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 610: builder.isPushNotificationEnabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 800: builder.OrderStatus(ProtoAdapter.STRING.decode(reader)); break;
          case 900: {
            try {
              builder.itemPriceDropStatus(ItemPriceDropStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Tag 1150 is the last explicit case; any tag not listed above, including gaps such as
          // 102, reaches default.
          case 1150: builder.isApplepayAvailable(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are kept as unknown fields
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // peekFieldEncoding reports how the value is framed on the wire, and rawProtoAdapter
            // reads it without interpreting it. Skipped data of any type is consumed in full, and
            // the reader stays aligned on the next tag.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Stored together with its encoding so encode can write it back through unknownFields.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must follow the loop with the same token; it closes this message's bounds so a caller
      // reading an enclosing message continues after it.
      reader.endMessage(token);
      // build() packs the Builder's collected unknown fields into the new message.
      return builder.build();
    }
    @Override
    public TrackRequest redact(TrackRequest value) {
      // Starts from newBuilder, so the message passed in is not changed.
      Builder builder = value.newBuilder();
      // A null nested message is skipped; a present one is replaced by its adapter's redacted
      // copy.
      if (builder.searchCriteria != null) builder.searchCriteria = SearchCriteria.ADAPTER.redact(builder.searchCriteria);
      // Replaces each element of the builder's list in place; this is why newBuilder gives the
      // builder a list separate from the message's.
      Internal.redactElements(builder.searchCriteriaList, SearchCriteria.ADAPTER);
      if (builder.sellPriceSuggestion != null) builder.sellPriceSuggestion = PriceSuggestion.ADAPTER.redact(builder.sellPriceSuggestion);
      // Unknown fields can hold anything, including numbers of unknown enum constants, so they are
      // removed rather than passed through unredacted.
      builder.clearUnknownFields();
      return builder.build();
    }
}

  /**
   * Values for searchType at tag 200. It also implements Message.Enum from a second protobuf
   * runtime, so messages of that runtime can read the same constants; both views rely on the same
   * getValue and fromValue.
   */
  public enum SearchType implements WireEnum, jp.co.panpanini.Message.Enum {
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

    SEARCH_FACET(17),

    SEARCH_BRAND(18);

        /** SearchRequest (a protok message) reads this enum through Message.Enum.Companion. */
    public static final jp.co.panpanini.Message.Enum.Companion<SearchType> Companion = SearchType::fromValue;

    /**
     * Used by encode and decode for tag 200.
     */
    public static final ProtoAdapter<SearchType> ADAPTER = ProtoAdapter.newEnumAdapter(SearchType.class);

    /**
     * Wire number of the constant; the numbers run 0 to 18 without gaps.
     */
    private final int value;

    SearchType(int value) {
      this.value = value;
    }

    /**
     * Covers 0 to 18, e.g. fromValue(12) is SEARCH_HASHTAG; 19 or more and negatives give null.
     * The Companion field above is a method reference to this method, so changing its signature
     * breaks that field too.
     */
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
        case 18: return SEARCH_BRAND;
        default: return null;
      }
    }

    /**
     * Returned number is what both the Wire adapter and the second runtime's enum view read.
     */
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
     * Zero constant and DEFAULT_LEGACYEVENTID. Numbering then jumps to 100, and numbers in the
     * gaps between blocks, such as 109 to 149, map to no constant.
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

    /**
     * Used by encode and decode for tag 1; decode catches the exception this adapter raises for
     * numbers with no constant.
     */
    public static final ProtoAdapter<EventId> ADAPTER = ProtoAdapter.newEnumAdapter(EventId.class);

    /**
     * Wire number of the constant; numbers are unique across the enum, so fromValue can map each
     * back to one constant.
     */
    private final int value;

    EventId(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EventId fromValue(int value) {
      // Cases are grouped by block, with a few (1500, 1000, 700, 900, 0) placed at the end; case
      // order has no effect on the result. A number in a gap, such as 1400 or 155, returns null,
      // which the adapter turns into an exception and decode into an unknown field.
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
        case 700:
          return PUSH_OPEN;
        case 900:
          return ADJUST_SOURCE_RECEIVE;
        // 0 is listed last but resolves to UNDEFINED like any other case.
        case 0:
          return UNDEFINED;
        default:
          return null;
      }
    }

    /**
     * Returned number is what the adapter writes on tag 1; for example ORDER_STATUS_POST_TAP
     * writes 1612, a 2-byte varint.
     */
    @Override
    public int getValue() {
      return value;
    }
}

  /**
   * Mutable collector for the fields of TrackRequest; decode fills it tag by tag, and newBuilder
   * fills it from an existing message. Fields are public and in no particular order, and build()
   * reads them by name, so the order here has no effect.
   */
  public static final class Builder extends Message.Builder<TrackRequest, com.lordemex.ramen.data.api.proto.TrackRequest.Builder> {

    /**
     * Public fields can be assigned directly, bypassing the setters; for lists, that also bypasses
     * the element check the list setters perform.
     */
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

    public String eventId;

    public String destination;

    public Integer facetTapPosition;

    /**
     * Holds a nested message by reference; decode replaces it when tag 201 repeats, and redact
     * swaps in a redacted copy.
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
     * Field for tag 1; a decode that meets an unknown number on tag 1 leaves it null and records
     * the number as an unknown field.
     */
    public EventId legacyEventId;

    public Integer address1Length;

    public Integer address2Length;

    public String city;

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

    public Long value;

    public String svalue;

    /**
     * Each list field starts as an empty mutable list, so decode can append to it without first
     * checking for null.
     */
    public List<String> source = Internal.newMutableList();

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

    public VerificationMethod verificationMethod;

    /**
     * Starts empty; decode appends known constants here and routes unknown numbers to unknown
     * fields.
     */
    public List<VerificationMethod> verificationMethods = Internal.newMutableList();

    public Integer zipCodeLength;

    public String state;

    /**
     * Scalar setters store the value as given, null included, and return this for chaining;
     * passing null clears the field so encode skips it.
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

    /**
     * List setters check the elements and then store the caller's list object itself. Changes the
     * caller makes to that list before build() are seen by the Builder, and a later
     * builder.source.add(...) changes the caller's list.
     */
    public Builder source(List<String> source) {
      // Checks the elements before storing; a repeated field on the wire has no way to carry a
      // null element.
      Internal.checkElementsNotNull(source);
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

    /**
     * Stores the nested message as given; the message built later refers to the same object.
     */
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
     * Elements must be constants; an unknown number cannot be placed here and lives only in
     * unknown fields.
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

    /**
     * From here on the setters declare TrackRequest.Builder as their return type, which names this
     * same class, so chaining works the same.
     */
    public TrackRequest.Builder isEligibleForPromotionSalesFee(
        Boolean isEligibleForPromotionSalesFee) {
      this.isEligibleForPromotionSalesFee = isEligibleForPromotionSalesFee;
      return this;
    }

    public TrackRequest.Builder promotionSalesFeeExpiredTime(Long promotionSalesFeeExpiredTime) {
      this.promotionSalesFeeExpiredTime = promotionSalesFeeExpiredTime;
      return this;
    }

    public TrackRequest.Builder promotionSalesFeeCreatedTime(Long promotionSalesFeeCreatedTime) {
      this.promotionSalesFeeCreatedTime = promotionSalesFeeCreatedTime;
      return this;
    }

    public TrackRequest.Builder errorCode(String errorCode) {
      this.errorCode = errorCode;
      return this;
    }

    public TrackRequest.Builder errorException(String errorException) {
      this.errorException = errorException;
      return this;
    }

    public TrackRequest.Builder errorMessage(String errorMessage) {
      this.errorMessage = errorMessage;
      return this;
    }

    /**
     * Creates the message from the current field values plus the unknown fields collected through
     * addUnknownField or addUnknownFields. Nothing is validated beyond what the constructor does,
     * since no field is marked required, and the Builder can be built again after further changes.
     */
    @Override
    public TrackRequest build() {
      // Arguments are positional and must follow the constructor's parameter order exactly. Many
      // neighbours share a type, such as String or Integer, so a misplaced argument compiles and
      // silently moves a value into another field.
      return new TrackRequest(legacyEventId, eventId, clientTime, value, svalue, source, diskFreeSize, diskSize, memorySize, tutorialPageScrollTo, homeScreenType, bannerTitles, componentIndex, componentName, tapSource, destination, articleId, balanceAmount, componentId, itemId, brandId, sizeId, conditionId, price, zipCode, componentIds, categoryIds, itemIdTapped, brandIdTapped, categoryIdTapped, currentPrice, askingPrice, buyerId, sellerId, hashtag, isOfferable, itemName, couponId, shippingPayer, templateMessage, featuredPageId, numSuggested, tappedName, tappedOrder, numSimilarSoldItems, minSimilarSoldItemsPrice, maxSimilarSoldItemsPrice, paymentVerificationAmount1, paymentVerificationAmount2, isPresetOffer, brandIds, categoryId, searchType, searchCriteria, keyword, saveSearchEnabled, resultNum, searchCriteriaList, tapFilterIcon, searchQueryId, searchItemPosition, searchId, inputKeyword, pushTrackingId, pushSender, numTotalSearchResults, componentItemPosition, searchSuggestPosition, facetTapPosition, signupType, sellType, sellPriceSuggestion, keywords, tap_keyword, profit, numberOfPhotos, itemDescription, tags, shippingPayerId, shippingClassId, shippingClassIds, exhibitToken, suggestedZipCode, suggestedShippingClassIds, suggestedShippingPayerId, experimentName, variants, qVersion, iAnswers, isPushNotificationEnabled, deepLinkReferer, deepLinkDestination, verificationMethod, verificationMethods, OrderStatus, itemPriceDropStatus, isPushMessage, pinnedMessageID, cardNumberLength, expirationLength, cvvLength, addressExists, shipTo, checkoutId, selectPayment, firstNameLength, lastNameLength, address1Length, address2Length, zipCodeLength, city, state, isApplepayAvailable, isEligibleForPromotionSalesFee, promotionSalesFeeExpiredTime, promotionSalesFeeCreatedTime, errorCode, errorException, errorMessage, super.buildUnknownFields());
    }
}
  /** How a like was made: the viewer's own tap, or automatically (adding the item to the cart, messaging its seller). */
  public enum LikeType implements WireEnum {
    /**
     * Wire numbers 0 and 1 are what getValue returns and what the adapter writes.
     */
    LIKE_TAP(0),

    LIKE_AUTO(1);

    /**
     * Adapter created from the enum class; no field of TrackRequest uses it.
     */
    public static final ProtoAdapter<LikeType> ADAPTER = ProtoAdapter.newEnumAdapter(LikeType.class);

    /**
     * Wire number of the constant, fixed when the constant is created.
     */
    private final int value;

    LikeType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /** Which home a home event happened on (HomeTimelineFragment's banner taps; HomeTab's tabs). */
  public enum HomeType {
    /**
     * Plain enum with no wire numbers and no adapter, so no adapter in this class encodes it. Its
     * constants can be told apart only by name or ordinal, and reordering them changes their
     * ordinals.
     */
    HOME_TYPE_NONE, HOME_TYPE_SELL, HOME_TYPE_BUY, HOME_TYPE_LOCAL, HOME_TYPE_FOR_YOU
  }
}
