package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.WireField;

import java.io.IOException;
import java.util.List;

/**
 * Immutable tracking event in the protobuf wire format. Each field's tag number is its identity on
 * the wire, so a field can be renamed freely, but changing or reusing a tag makes already encoded
 * events decode into the wrong field. A boxed field that is null was absent from the input.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * Field annotations look adapters up by strings such as "TrackRequest$EventId#ADAPTER". Renaming
   * this constant or a nested enum therefore breaks lookup at run time, not at compile time.
   */
  public static final ProtoAdapter<TrackRequest> ADAPTER = new ProtoAdapter_TrackRequest();

  /**
   * Tag 1 holds an enum and tag 10 a free string. Decoding fills each independently, and neither
   * one clears the other, so an event can carry both.
   */
  @WireField(
      tag = 1,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER"
  )
  public final EventId legacyEventId;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String eventId;

  /**
   * INT64 is needed here because values beyond the 32-bit range would not fit an INT32 field.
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
   * Repeated field: every occurrence of tag 5 on the wire adds one element, in wire order, with
   * duplicates kept.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> source;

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

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tutorialPageScrollTo;

  @WireField(
      tag = 50,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER"
  )
  public final HomeScreenType homeScreenType;

  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> bannerTitles;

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

  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer balanceAmount;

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

  @WireField(
      tag = 108,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> componentIds;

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
    @Override
    public TrackRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed to endMessage below. It restores the enclosing length limit when
      // this message is nested inside another.
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up. Tags may arrive in any
      // order and may repeat.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An enum number this build does not know must not fail the whole event. Catching it
            // lets every other field still decode.
            try {
              builder.legacyEventId(TrackRequest.EventId.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is kept as an unknown VARINT field so that re-encoding still
              // carries it. The int is widened to long, which keeps the sign of a negative value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Scalar tags call the setter again on each occurrence, so the value read last is the
          // one the builder holds.
          case 2: builder.clientTime(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.value(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.svalue(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append rather than replace. For example, tag 5 read with "a", then "b",
          // then "a" gives source [a, b, a].
          case 5: builder.source.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.diskFreeSize(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.diskSize(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.memorySize(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.tutorialPageScrollTo(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.eventId(ProtoAdapter.STRING.decode(reader)); break;
          case 50: {
            try {
              builder.homeScreenType(TrackRequest.HomeScreenType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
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
          // Handles an unknown search type the same way as tag 1: it becomes an unknown field and
          // the other fields still decode.
          case 200: {
            try {
              builder.searchType(TrackRequest.SearchType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A nested message is decoded by its own adapter, which opens and closes its own message
          // bounds on the same reader.
          case 201: builder.searchCriteria(SearchCriteria.ADAPTER.decode(reader)); break;
          case 202: builder.keyword(ProtoAdapter.STRING.decode(reader)); break;
          case 203: builder.saveSearchEnabled(ProtoAdapter.INT32.decode(reader)); break;
          case 204: builder.resultNum(ProtoAdapter.INT32.decode(reader)); break;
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
          case 401: builder.sellPriceSuggestion(PriceSuggestion.ADAPTER.decode(reader)); break;
          case 402: builder.keywords.add(ProtoAdapter.STRING.decode(reader)); break;
          case 403: builder.tap_keyword(ProtoAdapter.STRING.decode(reader)); break;
          case 404: builder.profit(ProtoAdapter.INT32.decode(reader)); break;
          case 405: builder.numberOfPhotos(ProtoAdapter.INT32.decode(reader)); break;
          case 406: builder.itemDescription(ProtoAdapter.STRING.decode(reader)); break;
          case 407: builder.tags.add(ProtoAdapter.STRING.decode(reader)); break;
          case 408: builder.shippingPayerId(ProtoAdapter.INT32.decode(reader)); break;
          case 409: builder.shippingClassId(ProtoAdapter.INT32.decode(reader)); break;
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
          // For this repeated enum, an unknown number is left out of the list and stored as an
          // unknown field instead. The list can then hold fewer entries than appeared on the wire,
          // and its position among the known entries is lost.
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
          // The switch matches by value, so a case can sit anywhere in the list. A new case,
          // however, must not reuse a number already handled, or the code will not compile.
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
          case 1150: builder.isApplepayAvailable(ProtoAdapter.BOOL.decode(reader)); break;
          // Any tag not listed here, including tags from newer senders, is kept rather than
          // dropped. This lets the message pass through and re-encode without losing data.
          default: {
            // Unrecognised tags are kept as unknown fields
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Balances beginMessage. It runs only after the loop has read every tag of this message.
      reader.endMessage(token);
      return builder.build();
    }
  }
}
