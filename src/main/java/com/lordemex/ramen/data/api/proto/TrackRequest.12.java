package com.lordemex.ramen.data.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.WireField;
import java.util.List;

/**
 * Each field's tag number is its identity in the encoded bytes, not its Java name, so a field can
 * be renamed safely but changing or reusing a tag breaks decoding of data written with the old
 * number.
 */
public final class TrackRequest extends Message<TrackRequest, TrackRequest.Builder> {
  /**
   * Tracking event type
   */
  @WireField(
      tag = 1,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$EventId#ADAPTER"
  )
  public final EventId legacyEventId;

  /**
   * Free-text event name under tag 10, held apart from the enum at tag 1, so a message may carry
   * either one, both or neither.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String eventId;

  /**
   * Time when the event happens
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long clientTime;

  /**
   * For some events a numeric value is needed. E.g. price, count.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long value;

  /**
   * For some events a text value is needed. E.g. body of a report.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String svalue;

  /**
   * Current source page name
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> source;

  /**
   * Available disk size
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long diskFreeSize;

  /**
   * Disk size
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long diskSize;

  /**
   * Memory size
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long memorySize;

  /**
   * Encoded as a signed 32-bit integer; null means the field is left out of the encoding rather
   * than sent as zero.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer tutorialPageScrollTo;

  /**
   * home画面の種類
   */
  @WireField(
      tag = 50,
      adapter = "com.lordemex.ramen.data.api.proto.TrackRequest$HomeScreenType#ADAPTER"
  )
  public final HomeScreenType homeScreenType;

  /**
   * home画面に表示されているbannerのtitle一覧
   */
  @WireField(
      tag = 51,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> bannerTitles;

  /**
   * home画面のcomponent一覧におけるindex
   */
  @WireField(
      tag = 52,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer componentIndex;

  /**
   * home画面のcomponent名
   */
  @WireField(
      tag = 53,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String componentName;

  /**
   * もっと見る等の、遷移元を識別できる値
   */
  @WireField(
      tag = 60,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tapSource;

  /**
   * String under tag 61, in the 60s range with tapSource and articleId.
   */
  @WireField(
      tag = 61,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String destination;

  /**
   * マガジン記事の一意な識別子
   */
  @WireField(
      tag = 62,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String articleId;

  /**
   * 取引の支払い残金
   */
  @WireField(
      tag = 63,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer balanceAmount;

  /**
   * 遷移元のコンポーネントのID
   */
  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String componentId;

  /**
   * 閲覧元としての商品ID
   */
  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String itemId;

  /**
   * ブランドID
   */
  @WireField(
      tag = 103,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer brandId;

  /**
   * サイズID
   */
  @WireField(
      tag = 104,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sizeId;

  /**
   * ステータスID
   */
  @WireField(
      tag = 105,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conditionId;

  /**
   * 価格
   */
  @WireField(
      tag = 106,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer price;

  /**
   * 郵便番号
   */
  @WireField(
      tag = 107,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String zipCode;

  /**
   * component配列
   */
  @WireField(
      tag = 108,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> componentIds;

  /**
   * カテゴリID配列
   */
  @WireField(
      tag = 109,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> categoryIds;

  /**
   * tapped item ID
   */
  @WireField(
      tag = 110,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String itemIdTapped;

  /**
   * 販売手数料キャンペーン
   * 対象の商品であるかどうか
   */
  @WireField(
      tag = 1200,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean isEligibleForPromotionSalesFee;

  /**
   * 販売手数料キャンペーン
   * 期限
   */
  @WireField(
      tag = 1201,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long promotionSalesFeeExpiredTime;

  /**
   * 販売手数料キャンペーン
   * 作成日
   */
  @WireField(
      tag = 1202,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long promotionSalesFeeCreatedTime;

  /**
   * エラー情報
   */
  @WireField(
      tag = 9000,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorCode;

  /**
   * Second of the error fields numbered from 9000, a range far from every other tag in this
   * message.
   */
  @WireField(
      tag = 9001,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorException;

  /**
   * Null leaves the tag out entirely; an empty string is still encoded as a present value.
   */
  @WireField(
      tag = 9002,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String errorMessage;

  /**
   * Fields are public and mutable, and each setter returns this for chaining; nothing is checked
   * until build().
   */
  public static final class Builder extends Message.Builder<TrackRequest, Builder> {
    /**
     * Name kept as it stands; it is passed to the constructor under this exact spelling in
     * build().
     */
    public String OrderStatus;

    public String city;

    public String errorCode;

    public String errorException;

    public String errorMessage;

    public Boolean isEligibleForPromotionSalesFee;

    public Long promotionSalesFeeExpiredTime;

    public Long promotionSalesFeeCreatedTime;

    /**
     * Stores the argument as given; passing null clears the field so it is omitted when encoded.
     */
    public TrackRequest.Builder isEligibleForPromotionSalesFee(
        Boolean isEligibleForPromotionSalesFee) {
      this.isEligibleForPromotionSalesFee = isEligibleForPromotionSalesFee;
      return this;
    }

    /**
     * Stored as a 64-bit integer with no unit enforced here; whoever sets it must use the same
     * unit as promotionSalesFeeCreatedTime.
     */
    public TrackRequest.Builder promotionSalesFeeExpiredTime(Long promotionSalesFeeExpiredTime) {
      this.promotionSalesFeeExpiredTime = promotionSalesFeeExpiredTime;
      return this;
    }

    /**
     * Pairs with promotionSalesFeeExpiredTime; nothing here requires the created time to be
     * earlier than the expiry.
     */
    public TrackRequest.Builder promotionSalesFeeCreatedTime(Long promotionSalesFeeCreatedTime) {
      this.promotionSalesFeeCreatedTime = promotionSalesFeeCreatedTime;
      return this;
    }

    /**
     * The three error setters are independent, so a request may carry a code without a message or
     * the other way round.
     */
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
     * Every unset builder field reaches the message as null rather than as a default value.
     */
    @Override
    public TrackRequest build() {
      // Arguments are positional and must match the constructor order exactly; a field added or
      // moved in one place only would silently swap values of the same type. The unknown fields go
      // last so that tags read during decoding but not known here survive re-encoding.
      return new TrackRequest(legacyEventId, eventId, clientTime, value, svalue, source, diskFreeSize, diskSize, memorySize, tutorialPageScrollTo, homeScreenType, bannerTitles, componentIndex, componentName, tapSource, destination, articleId, balanceAmount, componentId, itemId, brandId, sizeId, conditionId, price, zipCode, componentIds, categoryIds, itemIdTapped, brandIdTapped, categoryIdTapped, currentPrice, askingPrice, buyerId, sellerId, hashtag, isOfferable, itemName, couponId, shippingPayer, templateMessage, featuredPageId, numSuggested, tappedName, tappedOrder, numSimilarSoldItems, minSimilarSoldItemsPrice, maxSimilarSoldItemsPrice, paymentVerificationAmount1, paymentVerificationAmount2, isPresetOffer, brandIds, categoryId, searchType, searchCriteria, keyword, saveSearchEnabled, resultNum, searchCriteriaList, tapFilterIcon, searchQueryId, searchItemPosition, searchId, inputKeyword, pushTrackingId, pushSender, numTotalSearchResults, componentItemPosition, searchSuggestPosition, facetTapPosition, signupType, sellType, sellPriceSuggestion, keywords, tap_keyword, profit, numberOfPhotos, itemDescription, tags, shippingPayerId, shippingClassId, shippingClassIds, exhibitToken, suggestedZipCode, suggestedShippingClassIds, suggestedShippingPayerId, experimentName, variants, qVersion, iAnswers, isPushNotificationEnabled, deepLinkReferer, deepLinkDestination, verificationMethod, verificationMethods, OrderStatus, itemPriceDropStatus, isPushMessage, pinnedMessageID, cardNumberLength, expirationLength, cvvLength, addressExists, shipTo, checkoutId, selectPayment, firstNameLength, lastNameLength, address1Length, address2Length, zipCodeLength, city, state, isApplepayAvailable, isEligibleForPromotionSalesFee, promotionSalesFeeExpiredTime, promotionSalesFeeCreatedTime, errorCode, errorException, errorMessage, super.buildUnknownFields());
    }
  }
}
