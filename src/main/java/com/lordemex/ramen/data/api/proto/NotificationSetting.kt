/*
 * Holds one notification setting as a protobuf message: an enum type in field 1, an enum status in
 * field 2, and any fields it does not recognise, which are kept for round trips. Outside code
 * cannot change an instance. Every change goes through Builder, via copy, with or newBuilder, and
 * each of these produces a new object. Encoding and size calculation both skip fields that hold
 * their default, so protoSize matches the bytes written. Decoding reads tags in the companion's
 * loop until tag 0 and passes the collected values to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * The user notification settings.
 */
class NotificationSetting : Message<NotificationSetting>, Serializable {
  /**
   * Only Builder.build assigns this, right after constructing a blank instance.
   */
  var type: Type = DEFAULT_TYPE
    private set

  var status: Status = DEFAULT_STATUS
    private set

  /**
   * Holds entries with tags this class does not handle, as returned by the Unmarshaller;
   * protoMarshalImpl writes them back unchanged, so they survive a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder is seeded with this message's values, so the block only has to set what differs;
   * this instance stays as it is.
   */
  fun copy(block: Builder.() -> Unit): NotificationSetting = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in the comparison, so two messages with the same type and status but
   * different unknown fields are not equal.
   */
  override fun equals(other: Any?): Boolean =
      other is NotificationSetting &&
      type == other.type &&
      status == other.status &&
      unknownFields == other.unknownFields

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * Uses the same three properties as equals, which keeps hashCode consistent with it.
   */
  override fun hashCode(): Int =
      ((type.hashCode() * 31 + status.hashCode()) * 31 + unknownFields.hashCode())

  fun newBuilder(): Builder = Builder()
      .type(type)
      .status(status)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(unmarshaller: Unmarshaller): NotificationSetting =
      Companion.protoUnmarshal(unmarshaller)

  /**
   * Passing null returns this unchanged.
   */
  override operator fun plus(other: NotificationSetting?): NotificationSetting = protoMergeImpl(other)

  fun NotificationSetting.protoMarshalImpl(protoMarshal: Marshaller) {
    // Proto3-style default skipping. Tag 8 is field 1 with varint wire type, (1 << 3) | 0, and tag
    // 16 below is (2 << 3) | 0.
    if (type != DEFAULT_TYPE) {
      protoMarshal.writeTag(8).writeEnum(type)
    }
    if (status != DEFAULT_STATUS) {
      protoMarshal.writeTag(16).writeEnum(status)
    }
    // Unknown fields are appended after the known ones.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Returns the other message with both sets of unknown fields, or this one when there is none.
  fun NotificationSetting.protoMergeImpl(other: NotificationSetting?): NotificationSetting =
      other?.copy {
        // The label is required because inside the block a bare unknownFields is the Builder's,
        // already seeded from other. With map addition, other's entry wins when both have the same
        // key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * This must follow the same skip rules as protoMarshalImpl. Sizer.tagSize takes the field number
   * (1 or 2), whereas writeTag takes the full tag value (8 or 16).
   */
  fun NotificationSetting.protoSizeImpl(): Int {
    var protoSize = 0
    if (type != DEFAULT_TYPE) {
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(type)
    }
    if (status != DEFAULT_STATUS) {
      protoSize += Sizer.tagSize(2) + Sizer.enumSize(status)
    }
    // An empty map adds 0.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Each build copies the builder's current values into a new NotificationSetting, so one builder
   * can produce several independent messages.
   */
  class Builder {
    var type: Type = DEFAULT_TYPE

    var status: Status = DEFAULT_STATUS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): NotificationSetting = NotificationSetting().also {
      it.type = type
      it.status = status
      it.unknownFields = unknownFields
    }

    /**
     * Passing null stores the default instead of failing.
     */
    fun status(status: Status?): Builder = this.apply {
      this.status = status ?: DEFAULT_STATUS
    }

    fun type(type: Type?): Builder = this.apply {
      this.type = type ?: DEFAULT_TYPE
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
      this.unknownFields = unknownFields
    }
  }

  /**
   * Each constant's value is the number written on the wire.
   */
  enum class Type constructor(override val value: Int) : Message.Enum {
    TYPE_UNKNOWN(0),

    TYPE_PUSH_TRANSACTION(1),

    TYPE_SMS_TRANSACTION(2),

    TYPE_PUSH_LIKE(3),

    TYPE_EMAIL_LIKE(4),

    TYPE_PUSH_OFFER_FROM_BUYER(5),

    TYPE_EMAIL_OFFER_FROM_BUYER(6),

    TYPE_PUSH_CHAT_FROM_BUYER(7),

    TYPE_EMAIL_CHAT_FROM_BUYER(8),

    TYPE_PUSH_LISTING_PROGRESS(9),

    TYPE_EMAIL_LISTING_PROGRESS(10),

    TYPE_PUSH_FOLLOW(11),

    TYPE_EMAIL_FOLLOW(12),

    TYPE_PUSH_VIEWED_PRICE_DROP(13),

    TYPE_EMAIL_VIEWED_PRICE_DROP(14),

    TYPE_PUSH_LIKED_PRICE_DROP(15),

    TYPE_EMAIL_LIKED_PRICE_DROP(16),

    /**
     * The recommendation notification.
     */
    TYPE_PUSH_RECOMMENDATION(17),

    TYPE_EMAIL_RECOMMENDATION(18),

    TYPE_PUSH_OFFER_FROM_SELLER(19),

    TYPE_EMAIL_OFFER_FROM_SELLER(20),

    TYPE_PUSH_CHAT_FROM_SELLER(21),

    TYPE_EMAIL_CHAT_FROM_SELLER(22),

    TYPE_PUSH_SEARCH_NEW_ITEMS(23),

    TYPE_EMAIL_SEARCH_NEW_ITEMS(24),

    /**
     * The "like" activities by other users.
     */
    TYPE_PUSH_LIKED_ACTIVITY(25),

    TYPE_EMAIL_LIKED_ACTIVITY(26),

    TYPE_PUSH_FOLLOW_ITEMS(27),

    TYPE_EMAIL_FOLLOW_ITEMS(28),

    TYPE_PUSH_PROMOTION(29),

    TYPE_EMAIL_PROMOTION(30),

    TYPE_PUSH_COUPON(31),

    TYPE_EMAIL_COUPON(32),

    TYPE_PUSH_NEWS(33),

    TYPE_EMAIL_NEWS(34),

    /**
     * The daily notification.
     */
    TYPE_PUSH_DAILY(35)
    ;


    /**
     * Returns the constant name, which fromName accepts to get the constant back.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<Type> {
      /**
       * An unlisted number, such as 99, maps to TYPE_UNKNOWN and the number is lost. Because
       * TYPE_UNKNOWN is the default, re-encoding then omits the field entirely.
       */
      @JvmStatic
      override fun fromValue(value: Int): Type = when (value) {
        0 -> TYPE_UNKNOWN
        1 -> TYPE_PUSH_TRANSACTION
        2 -> TYPE_SMS_TRANSACTION
        3 -> TYPE_PUSH_LIKE
        4 -> TYPE_EMAIL_LIKE
        5 -> TYPE_PUSH_OFFER_FROM_BUYER
        6 -> TYPE_EMAIL_OFFER_FROM_BUYER
        7 -> TYPE_PUSH_CHAT_FROM_BUYER
        8 -> TYPE_EMAIL_CHAT_FROM_BUYER
        9 -> TYPE_PUSH_LISTING_PROGRESS
        10 -> TYPE_EMAIL_LISTING_PROGRESS
        11 -> TYPE_PUSH_FOLLOW
        12 -> TYPE_EMAIL_FOLLOW
        13 -> TYPE_PUSH_VIEWED_PRICE_DROP
        14 -> TYPE_EMAIL_VIEWED_PRICE_DROP
        15 -> TYPE_PUSH_LIKED_PRICE_DROP
        16 -> TYPE_EMAIL_LIKED_PRICE_DROP
        17 -> TYPE_PUSH_RECOMMENDATION
        18 -> TYPE_EMAIL_RECOMMENDATION
        19 -> TYPE_PUSH_OFFER_FROM_SELLER
        20 -> TYPE_EMAIL_OFFER_FROM_SELLER
        21 -> TYPE_PUSH_CHAT_FROM_SELLER
        22 -> TYPE_EMAIL_CHAT_FROM_SELLER
        23 -> TYPE_PUSH_SEARCH_NEW_ITEMS
        24 -> TYPE_EMAIL_SEARCH_NEW_ITEMS
        25 -> TYPE_PUSH_LIKED_ACTIVITY
        26 -> TYPE_EMAIL_LIKED_ACTIVITY
        27 -> TYPE_PUSH_FOLLOW_ITEMS
        28 -> TYPE_EMAIL_FOLLOW_ITEMS
        29 -> TYPE_PUSH_PROMOTION
        30 -> TYPE_EMAIL_PROMOTION
        31 -> TYPE_PUSH_COUPON
        32 -> TYPE_EMAIL_COUPON
        33 -> TYPE_PUSH_NEWS
        34 -> TYPE_EMAIL_NEWS
        35 -> TYPE_PUSH_DAILY

        else -> TYPE_UNKNOWN
      }

      /**
       * The match is exact and case-sensitive; any other string yields TYPE_UNKNOWN rather than an
       * error.
       */
      @JvmStatic
      fun fromName(name: String): Type = when (name) {
          "TYPE_UNKNOWN" -> TYPE_UNKNOWN
          "TYPE_PUSH_TRANSACTION" -> TYPE_PUSH_TRANSACTION
          "TYPE_SMS_TRANSACTION" -> TYPE_SMS_TRANSACTION
          "TYPE_PUSH_LIKE" -> TYPE_PUSH_LIKE
          "TYPE_EMAIL_LIKE" -> TYPE_EMAIL_LIKE
          "TYPE_PUSH_OFFER_FROM_BUYER" -> TYPE_PUSH_OFFER_FROM_BUYER
          "TYPE_EMAIL_OFFER_FROM_BUYER" -> TYPE_EMAIL_OFFER_FROM_BUYER
          "TYPE_PUSH_CHAT_FROM_BUYER" -> TYPE_PUSH_CHAT_FROM_BUYER
          "TYPE_EMAIL_CHAT_FROM_BUYER" -> TYPE_EMAIL_CHAT_FROM_BUYER
          "TYPE_PUSH_LISTING_PROGRESS" -> TYPE_PUSH_LISTING_PROGRESS
          "TYPE_EMAIL_LISTING_PROGRESS" -> TYPE_EMAIL_LISTING_PROGRESS
          "TYPE_PUSH_FOLLOW" -> TYPE_PUSH_FOLLOW
          "TYPE_EMAIL_FOLLOW" -> TYPE_EMAIL_FOLLOW
          "TYPE_PUSH_VIEWED_PRICE_DROP" -> TYPE_PUSH_VIEWED_PRICE_DROP
          "TYPE_EMAIL_VIEWED_PRICE_DROP" -> TYPE_EMAIL_VIEWED_PRICE_DROP
          "TYPE_PUSH_LIKED_PRICE_DROP" -> TYPE_PUSH_LIKED_PRICE_DROP
          "TYPE_EMAIL_LIKED_PRICE_DROP" -> TYPE_EMAIL_LIKED_PRICE_DROP
          "TYPE_PUSH_RECOMMENDATION" -> TYPE_PUSH_RECOMMENDATION
          "TYPE_EMAIL_RECOMMENDATION" -> TYPE_EMAIL_RECOMMENDATION
          "TYPE_PUSH_OFFER_FROM_SELLER" -> TYPE_PUSH_OFFER_FROM_SELLER
          "TYPE_EMAIL_OFFER_FROM_SELLER" -> TYPE_EMAIL_OFFER_FROM_SELLER
          "TYPE_PUSH_CHAT_FROM_SELLER" -> TYPE_PUSH_CHAT_FROM_SELLER
          "TYPE_EMAIL_CHAT_FROM_SELLER" -> TYPE_EMAIL_CHAT_FROM_SELLER
          "TYPE_PUSH_SEARCH_NEW_ITEMS" -> TYPE_PUSH_SEARCH_NEW_ITEMS
          "TYPE_EMAIL_SEARCH_NEW_ITEMS" -> TYPE_EMAIL_SEARCH_NEW_ITEMS
          "TYPE_PUSH_LIKED_ACTIVITY" -> TYPE_PUSH_LIKED_ACTIVITY
          "TYPE_EMAIL_LIKED_ACTIVITY" -> TYPE_EMAIL_LIKED_ACTIVITY
          "TYPE_PUSH_FOLLOW_ITEMS" -> TYPE_PUSH_FOLLOW_ITEMS
          "TYPE_EMAIL_FOLLOW_ITEMS" -> TYPE_EMAIL_FOLLOW_ITEMS
          "TYPE_PUSH_PROMOTION" -> TYPE_PUSH_PROMOTION
          "TYPE_EMAIL_PROMOTION" -> TYPE_EMAIL_PROMOTION
          "TYPE_PUSH_COUPON" -> TYPE_PUSH_COUPON
          "TYPE_EMAIL_COUPON" -> TYPE_EMAIL_COUPON
          "TYPE_PUSH_NEWS" -> TYPE_PUSH_NEWS
          "TYPE_EMAIL_NEWS" -> TYPE_EMAIL_NEWS
          "TYPE_PUSH_DAILY" -> TYPE_PUSH_DAILY
        else -> TYPE_UNKNOWN
      }
    }
  }

  /**
   * Whether the notification is turned on or off.
   */
  enum class Status constructor(override val value: Int) : Message.Enum {
    STATUS_UNKNOWN(0),

    STATUS_OFF(1),

    STATUS_ON(2)
    ;


    override fun toString(): String = name

    companion object : Message.Enum.Companion<Status> {
      /**
       * Unlisted numbers collapse the same way: 3 gives STATUS_UNKNOWN, which then goes unwritten
       * on encode.
       */
      @JvmStatic
      override fun fromValue(value: Int): Status = when (value) {
        0 -> STATUS_UNKNOWN
        1 -> STATUS_OFF
        2 -> STATUS_ON

        else -> STATUS_UNKNOWN
      }

      /**
       * The match is exact; any other string gives STATUS_UNKNOWN.
       */
      @JvmStatic
      fun fromName(name: String): Status = when (name) {
          "STATUS_UNKNOWN" -> STATUS_UNKNOWN
          "STATUS_OFF" -> STATUS_OFF
          "STATUS_ON" -> STATUS_ON
        else -> STATUS_UNKNOWN
      }
    }
  }

  companion object : Message.Companion<NotificationSetting> {
    @JvmStatic
    fun decode(arr: ByteArray): NotificationSetting = protoUnmarshal(arr)

    /**
     * Starts from a blank instance, so anything the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): NotificationSetting = NotificationSetting().copy(block)

    /**
     * Locals start at the defaults, so a field missing from the input keeps its default value.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): NotificationSetting {
      var type = DEFAULT_TYPE
      var status = DEFAULT_STATUS

      // The loop ends only when readTag yields 0. If a tag repeats, the later value overwrites the
      // earlier one.
      while (true) {
        when (unmarshaller.readTag()) {
          0 -> break
          8 -> type = unmarshaller.readEnum(Type)
        16 -> status = unmarshaller.readEnum(Status)
          else -> unmarshaller.unknownField()
        }
      }

      // unknownFields() is called after the loop so it has collected every skipped field.
      return Builder()
          .type(type)
          .status(status)
          .unknownFields(unmarshaller.unknownFields())
          .build()
    }

    /**
     * Evaluates to TYPE_UNKNOWN. Encoding compares against it to decide whether to omit the field.
     */
    @JvmField
    val DEFAULT_TYPE = Type.fromValue(0)

    /**
     * Evaluates to STATUS_UNKNOWN, which likewise marks the status as unset on the wire.
     */
    @JvmField
    val DEFAULT_STATUS = Status.fromValue(0)
  }
}
