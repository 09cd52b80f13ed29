/*
 * Defines a protobuf-style message for a contact or report request: a numeric type code, six
 * string fields, and any fields the parser did not recognise. Every property has a private setter,
 * so instances come only from the nested Builder; copy, with and newBuilder seed a Builder with
 * current or default values and then call build. Marshalling writes a field under its fixed tag
 * only when it differs from its default, and the size calculation repeats exactly those checks.
 * The companion's parse loop reads tags until it gets a zero tag and hands the collected values to
 * a Builder. The TypeId enum maps wire integers and names to constants and falls back to UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ContactRequest : Message<ContactRequest>, Serializable {
  /**
   * Starts as fromValue(0), which gives UNKNOWN, the same value as DEFAULT_TYPE_ID, so a fresh
   * instance encodes no type field.
   */
  var typeId: TypeId = TypeId.fromValue(0)
    private set
  var email: String = ""
    private set
  var itemId: String = ""
    private set
  var commentId: String = ""
    private set
  var body: String = ""
    private set
  var name: String = ""
    private set
  var ivCert: String = ""
    private set
  /**
   * Holds entries that protoUnmarshal could not match to a known tag; protoMarshalImpl writes them
   * back after the known fields, so they survive a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Produces a new instance and leaves the receiver unchanged: the builder starts from this
   * message's values, and the block overrides only what it sets.
   */
  fun copy(block: Builder.() -> Unit): ContactRequest {
    val builder = newBuilder()
    block(builder)
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * A null operand returns this message as it is; otherwise see protoMergeImpl.
   */
  override operator fun plus(other: ContactRequest?) = protoMergeImpl(other)

  /**
   * Ignores the receiver's state entirely and parses a fresh message through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ContactRequest = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Passes every current value, unknown fields included, so that build() on an untouched builder
   * yields an equal message.
   */
  fun newBuilder(): Builder = Builder()
      .typeId(typeId)
      .email(email)
      .itemId(itemId)
      .commentId(commentId)
      .body(body)
      .name(name)
      .ivCert(ivCert)
      .unknownFields(unknownFields)

  // Writes only the fields that differ from their defaults, followed by any unknown fields.
  fun ContactRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (typeId != DEFAULT_TYPE_ID) {
      // Each tag is field number times 8 plus wire type: the enum is field 1 as a varint (type 0),
      // giving 8; the strings use type 2, so email, field 2, is 18 and ivCert, field 7, is 58.
      // Keep these tags in step with the Sizer calls and the cases in protoUnmarshal.
      protoMarshal.writeTag(8).writeEnum(typeId)
    }
    if (email != DEFAULT_EMAIL) {
      protoMarshal.writeTag(18).writeString(email)
    }
    if (itemId != DEFAULT_ITEM_ID) {
      protoMarshal.writeTag(26).writeString(itemId)
    }
    if (commentId != DEFAULT_COMMENT_ID) {
      protoMarshal.writeTag(34).writeString(commentId)
    }
    if (body != DEFAULT_BODY) {
      protoMarshal.writeTag(42).writeString(body)
    }
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(50).writeString(name)
    }
    if (ivCert != DEFAULT_IV_CERT) {
      protoMarshal.writeTag(58).writeString(ivCert)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Returns a copy of the other message with the unknown fields combined, or this message when other is null.
  fun ContactRequest.protoMergeImpl(other: ContactRequest?): ContactRequest = other?.copy {
    // this@protoMergeImpl is the left operand. Map plus keeps the right-hand value on a duplicate
    // key, so other's unknown entries win. Every known field comes from other, even where other
    // holds a default.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Must skip exactly the fields that protoMarshalImpl skips; otherwise the reported size would
   * not match the bytes written.
   */
  fun ContactRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (typeId != DEFAULT_TYPE_ID) {
      // Sizer.tagSize takes the field number (1), not the full tag (8) that writeTag is given.
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(typeId)
    }
    if (email != DEFAULT_EMAIL) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(email)
    }
    if (itemId != DEFAULT_ITEM_ID) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(itemId)
    }
    if (commentId != DEFAULT_COMMENT_ID) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(commentId)
    }
    if (body != DEFAULT_BODY) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(body)
    }
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(6) + Sizer.stringSize(name)
    }
    if (ivCert != DEFAULT_IV_CERT) {
      protoSize += Sizer.tagSize(7) + Sizer.stringSize(ivCert)
    }
    // Unknown fields add their own size() with no separate tag term.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  /**
   * Unknown fields take part in equality, so two messages with the same known values but different
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    return other is ContactRequest
        && typeId == other.typeId
        && email == other.email
        && itemId == other.itemId
        && commentId == other.commentId
        && body == other.body
        && name == other.name
        && ivCert == other.ivCert
        && unknownFields == other.unknownFields
  }

  /**
   * Uses the same eight properties as equals, combined with the usual 31 multiplier, which keeps
   * equal messages at equal hash codes.
   */
  override fun hashCode(): Int {
    var result = typeId.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + itemId.hashCode()
    result = 31 * result + commentId.hashCode()
    result = 31 * result + body.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + ivCert.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * The wire form is the value property, not the ordinal, so declaration order can change freely;
   * only the numbers matter.
   */
  enum class TypeId(
      override val value: Int
  ) : Message.Enum {
    UNKNOWN(0),
    ETC(1),
    TROUBLE(2),
    SHIP(3),
    BUY(4),
    REQUEST(5),
    BUG(6),
    LOGIN(7),
    BILL(8),
    CANCEL(9),
    LEAVE(10),
    RECEIVE(11),
    COMMENT(12),
    /**
     * These values fall outside the run of small numbers, but fromValue matches them explicitly
     * just like the others.
     */
    COMMENT_ADMIN(120),
    COMMENT_AUTO(121),
    CONTACT_1(13),
    CONTACT_2(14),
    CONTACT_3(15),
    IMPROPER_ITEM_1(16),
    IMPROPER_ITEM_2(17),
    IMPROPER_ITEM_3(18),
    TRANSACTION_CANCEL_1(19),
    REPORT_CHAT_1(301),
    REPORT_CHAT_2(302),
    REPORT_CHAT_3(303),
    REPORT(1001),
    REPORT_FAKE(1002),
    REPORT_AD(1003),
    REPORT_GRAB_BAG(1004),
    REPORT_CONTACT_LENS(1005),
    REPORT_ADULT(1006),
    REPORT_GAME_ACCOUNT(1007),
    REPORT_COUPON(1008),
    REPORT_BARTER(1009),
    REPORT_PHOTO(1010),
    REPORT_ETC(1011),
    REPORT_ADULT2(1012),
    REPORT_1051(1051),
    REPORT_1052(1052),
    REPORT_1053(1053),
    REPORT_1054(1054),
    REPORT_1055(1055),
    REPORT_1056(1056),
    REPORT_1057(1057),
    REPORT_ADMIN(1099),
    REPORT_AUTO(1098),
    FROM_ADMIN(9000);

    override fun toString(): String = name

    companion object : Message.Enum.Companion<TypeId> {
      /**
       * A number with no matching case becomes UNKNOWN. For example, 500 read from the wire gives
       * UNKNOWN, which equals DEFAULT_TYPE_ID, so a later encode omits the field.
       */
      @JvmStatic
      override fun fromValue(value: Int) = when(value) {
        120 -> COMMENT_ADMIN
        121 -> COMMENT_AUTO
        1098 -> REPORT_AUTO
        1099 -> REPORT_ADMIN
        9000 -> FROM_ADMIN
        0 -> UNKNOWN
        1 -> ETC
        2 -> TROUBLE
        3 -> SHIP
        4 -> BUY
        5 -> REQUEST
        6 -> BUG
        7 -> LOGIN
        8 -> BILL
        9 -> CANCEL
        10 -> LEAVE
        11 -> RECEIVE
        12 -> COMMENT
        13 -> CONTACT_1
        14 -> CONTACT_2
        15 -> CONTACT_3
        16 -> IMPROPER_ITEM_1
        17 -> IMPROPER_ITEM_2
        18 -> IMPROPER_ITEM_3
        19 -> TRANSACTION_CANCEL_1
        301 -> REPORT_CHAT_1
        302 -> REPORT_CHAT_2
        303 -> REPORT_CHAT_3
        1001 -> REPORT
        1002 -> REPORT_FAKE
        1003 -> REPORT_AD
        1004 -> REPORT_GRAB_BAG
        1005 -> REPORT_CONTACT_LENS
        1006 -> REPORT_ADULT
        1007 -> REPORT_GAME_ACCOUNT
        1008 -> REPORT_COUPON
        1009 -> REPORT_BARTER
        1010 -> REPORT_PHOTO
        1011 -> REPORT_ETC
        1012 -> REPORT_ADULT2
        1051 -> REPORT_1051
        1052 -> REPORT_1052
        1053 -> REPORT_1053
        1054 -> REPORT_1054
        1055 -> REPORT_1055
        1056 -> REPORT_1056
        1057 -> REPORT_1057
        else -> UNKNOWN
      }

      /**
       * Matching is exact and case-sensitive: "comment" gives UNKNOWN, not COMMENT.
       */
      @JvmStatic
      fun fromName(name: String) = when(name) {
        "COMMENT_ADMIN" -> COMMENT_ADMIN
        "COMMENT_AUTO" -> COMMENT_AUTO
        "REPORT_AUTO" -> REPORT_AUTO
        "REPORT_ADMIN" -> REPORT_ADMIN
        "FROM_ADMIN" -> FROM_ADMIN
        "UNKNOWN" -> UNKNOWN
        "ETC" -> ETC
        "TROUBLE" -> TROUBLE
        "SHIP" -> SHIP
        "BUY" -> BUY
        "REQUEST" -> REQUEST
        "BUG" -> BUG
        "LOGIN" -> LOGIN
        "BILL" -> BILL
        "CANCEL" -> CANCEL
        "LEAVE" -> LEAVE
        "RECEIVE" -> RECEIVE
        "COMMENT" -> COMMENT
        "CONTACT_1" -> CONTACT_1
        "CONTACT_2" -> CONTACT_2
        "CONTACT_3" -> CONTACT_3
        "IMPROPER_ITEM_1" -> IMPROPER_ITEM_1
        "IMPROPER_ITEM_2" -> IMPROPER_ITEM_2
        "IMPROPER_ITEM_3" -> IMPROPER_ITEM_3
        "TRANSACTION_CANCEL_1" -> TRANSACTION_CANCEL_1
        "REPORT_CHAT_1" -> REPORT_CHAT_1
        "REPORT_CHAT_2" -> REPORT_CHAT_2
        "REPORT_CHAT_3" -> REPORT_CHAT_3
        "REPORT" -> REPORT
        "REPORT_FAKE" -> REPORT_FAKE
        "REPORT_AD" -> REPORT_AD
        "REPORT_GRAB_BAG" -> REPORT_GRAB_BAG
        "REPORT_CONTACT_LENS" -> REPORT_CONTACT_LENS
        "REPORT_ADULT" -> REPORT_ADULT
        "REPORT_GAME_ACCOUNT" -> REPORT_GAME_ACCOUNT
        "REPORT_COUPON" -> REPORT_COUPON
        "REPORT_BARTER" -> REPORT_BARTER
        "REPORT_PHOTO" -> REPORT_PHOTO
        "REPORT_ETC" -> REPORT_ETC
        "REPORT_ADULT2" -> REPORT_ADULT2
        "REPORT_1051" -> REPORT_1051
        "REPORT_1052" -> REPORT_1052
        "REPORT_1053" -> REPORT_1053
        "REPORT_1054" -> REPORT_1054
        "REPORT_1055" -> REPORT_1055
        "REPORT_1056" -> REPORT_1056
        "REPORT_1057" -> REPORT_1057
        else -> UNKNOWN
      }
    }
  }

  /**
   * Properties are public and mutable, so a Builder can be changed after build() without affecting
   * the instances it has already produced.
   */
  class Builder {
    var typeId: TypeId = DEFAULT_TYPE_ID
    var email: String = DEFAULT_EMAIL
    var itemId: String = DEFAULT_ITEM_ID
    var commentId: String = DEFAULT_COMMENT_ID
    var body: String = DEFAULT_BODY
    var name: String = DEFAULT_NAME
    var ivCert: String = DEFAULT_IV_CERT
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default, so these setters never store null.
     */
    fun typeId(typeId: TypeId?) = apply { this.typeId = typeId ?: DEFAULT_TYPE_ID }

    fun email(email: String?) = apply { this.email = email ?: DEFAULT_EMAIL }

    fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

    fun commentId(commentId: String?) = apply { this.commentId = commentId ?: DEFAULT_COMMENT_ID }

    fun body(body: String?) = apply { this.body = body ?: DEFAULT_BODY }

    fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

    fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * This is the only place the private setters are called, which keeps built instances
     * unchangeable from outside the class.
     */
    fun build(): ContactRequest {
      val request = ContactRequest()
      request.typeId = typeId
      request.email = email
      request.itemId = itemId
      request.commentId = commentId
      request.body = body
      request.name = name
      request.ivCert = ivCert
      request.unknownFields = unknownFields
      return request
    }
  }

  companion object : Message.Companion<ContactRequest> {
    @JvmField
    val DEFAULT_TYPE_ID: TypeId = TypeId.UNKNOWN

    @JvmField
    val DEFAULT_EMAIL: String = ""

    @JvmField
    val DEFAULT_ITEM_ID: String = ""

    @JvmField
    val DEFAULT_COMMENT_ID: String = ""

    @JvmField
    val DEFAULT_BODY: String = ""

    @JvmField
    val DEFAULT_NAME: String = ""

    @JvmField
    val DEFAULT_IV_CERT: String = ""

    /**
     * Parses the byte form that encode() produces.
     */
    @JvmStatic
    fun decode(arr: ByteArray): ContactRequest = protoUnmarshal(arr)

    /**
     * Locals start at their defaults, so a field absent from the input keeps its default value.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ContactRequest {
      var typeId: TypeId = DEFAULT_TYPE_ID
      var email: String = DEFAULT_EMAIL
      var itemId: String = DEFAULT_ITEM_ID
      var commentId: String = DEFAULT_COMMENT_ID
      var body: String = DEFAULT_BODY
      var name: String = DEFAULT_NAME
      var ivCert: String = DEFAULT_IV_CERT
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A zero tag marks the end of input here; only then are the collected values and the
          // unknown fields gathered by the reader turned into a message.
          0 -> return Builder()
              .typeId(typeId)
              .email(email)
              .itemId(itemId)
              .commentId(commentId)
              .body(body)
              .name(name)
              .ivCert(ivCert)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // If a tag occurs more than once, each read overwrites the local, so the last occurrence
          // wins.
          8 -> typeId = protoUnmarshal.readEnum(TypeId)
          18 -> email = protoUnmarshal.readString()
          26 -> itemId = protoUnmarshal.readString()
          34 -> commentId = protoUnmarshal.readString()
          42 -> body = protoUnmarshal.readString()
          50 -> name = protoUnmarshal.readString()
          58 -> ivCert = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from an all-default instance, so any field the block does not set stays at its
     * default.
     */
    fun with(block: Builder.() -> Unit) = ContactRequest().copy(block)
  }
}
