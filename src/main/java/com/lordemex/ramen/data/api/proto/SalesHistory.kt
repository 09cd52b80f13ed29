/*
 * Models a sales-history record as a protocol buffer message with two nested messages, ItemDetails
 * and FeeDetails, and a Kind enum, and converts them to and from the wire format through the
 * Marshaller, Unmarshaller and Sizer types of the jp.co.panpanini library. Populated instances
 * come from a Builder: newBuilder loads every current field into one, copy and with run a block on
 * it, and build writes the values into a fresh object whose setters are private. Marshalling
 * writes only the fields that differ from the companion DEFAULT_ values, and protoSizeImpl counts
 * exactly the same fields, so the two must change together. Unmarshalling reads tags until tag 0,
 * keeps values in locals, then passes them through the Builder, storing unmatched fields as
 * unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Fields are read-only from outside; the only writers are the nested Builder's build and the
 * property initialisers, so a built instance does not change afterwards.
 */
class SalesHistory() : Message<SalesHistory>, Serializable {

  var title: String = ""
    private set

  var created: Long = 0L
    private set

  var expires: Long = 0L
    private set

  var amount: Long = 0L
    private set

  /**
   * Starts as the enum entry for value 0, which matches DEFAULT_KIND, so a fresh instance marshals
   * no kind tag.
   */
  var kind: Kind = Kind.fromValue(0)
    private set

  /**
   * A fresh ItemDetails equals DEFAULT_ITEM_DETAILS by value, so this field is left out of the
   * output until some nested field is set.
   */
  var itemDetails: ItemDetails = ItemDetails()
    private set

  var feeDetails: FeeDetails = FeeDetails()
    private set

  /**
   * Holds fields read from the wire whose tags this class does not match; they are written back
   * verbatim by protoMarshalImpl and counted in protoSizeImpl.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Leaves this object untouched: the block edits a builder preloaded with every field, and build
   * returns a new instance.
   */
  fun copy(block: Builder.() -> Unit): SalesHistory {
    val builder = this.newBuilder()
    builder.block()
    return builder.build()
  }

  /**
   * Uses the library's no-argument protoMarshal, which produces the bytes through this class's
   * protoMarshal(Marshaller).
   */
  fun encode(): ByteArray {
    return protoMarshal()
  }

  /**
   * Compares every field including unknownFields, so two records with the same known values but
   * different unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean = other is SalesHistory &&
      title == other.title &&
      created == other.created &&
      expires == other.expires &&
      amount == other.amount &&
      kind == other.kind &&
      itemDetails == other.itemDetails &&
      feeDetails == other.feeDetails &&
      unknownFields == other.unknownFields

  /**
   * Recomputed on each read; nothing is cached, so the cost grows with the number of unknown
   * fields.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Combines the same fields as equals in a 31-multiplier chain, keeping equal objects on equal
   * hashes.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + created.hashCode()
    result = result * 31 + expires.hashCode()
    result = result * 31 + amount.hashCode()
    result = result * 31 + kind.hashCode()
    result = result * 31 + itemDetails.hashCode()
    result = result * 31 + feeDetails.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Every field goes through the nullable setters; because none is null here, each value is
   * carried over as it is.
   */
  fun newBuilder(): Builder {
    return Builder().title(title)
        .created(created)
        .expires(expires)
        .amount(amount)
        .kind(kind)
        .itemDetails(itemDetails)
        .feeDetails(feeDetails)
        .unknownFields(unknownFields)
  }

  /**
   * Each tag is the field number shifted left three bits plus the wire type, e.g. 10 = (1 shl 3)
   * or 2 for the length-delimited title and 16 = (2 shl 3) or 0 for the varint created.
   */
  fun SalesHistory.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // A field equal to its default is skipped, and decoding restores that same default, so the
    // skip does not change the decoded result.
    if (this.title != DEFAULT_TITLE) {
      protoMarshal.writeTag(10).writeString(title)
    }

    if (this.created != DEFAULT_CREATED) {
      protoMarshal.writeTag(16).writeInt64(created)
    }

    if (this.expires != DEFAULT_EXPIRES) {
      protoMarshal.writeTag(24).writeInt64(expires)
    }

    if (this.amount != DEFAULT_AMOUNT) {
      protoMarshal.writeTag(32).writeInt64(amount)
    }

    if (this.kind != DEFAULT_KIND) {
      // 40 is field 5 as a varint; the enum is written by its value.
      protoMarshal.writeTag(40).writeEnum(kind)
    }

    if (this.itemDetails != DEFAULT_ITEM_DETAILS) {
      // 50 and 58 are fields 6 and 7 as length-delimited data, holding the nested message's own
      // encoding.
      protoMarshal.writeTag(50).writeMessage(itemDetails)
    }

    if (this.feeDetails != DEFAULT_FEE_DETAILS) {
      protoMarshal.writeTag(58).writeMessage(feeDetails)
    }

    // Unknown fields go out after the known ones, in the map's iteration order.
    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Copies the other message; inside the block this message's values are merged with the other's
  fun SalesHistory.protoMergeImpl(other: SalesHistory?): SalesHistory = other?.copy {
    // Merges the nested messages through their plus, while scalar fields such as title come from
    // other; e.g. this.title "a" and other.title "b" gives "b".
    itemDetails = this@protoMergeImpl.itemDetails?.plus(other.itemDetails) ?: itemDetails
    feeDetails = this@protoMergeImpl.feeDetails?.plus(other.feeDetails) ?: feeDetails
    // On a shared key the entry from other wins: {5: x} + {5: y} gives {5: y}.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Adds tag size plus value size for each field that marshalling would write; e.g. created = 300
   * takes 1 tag byte and a 2-byte varint, 3 in all.
   */
  fun SalesHistory.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (created != DEFAULT_CREATED) {
      protoSize += Sizer.tagSize(2) + Sizer.int64Size(created)
    }
    if (expires != DEFAULT_EXPIRES) {
      protoSize += Sizer.tagSize(3) + Sizer.int64Size(expires)
    }
    if (amount != DEFAULT_AMOUNT) {
      protoSize += Sizer.tagSize(4) + Sizer.int64Size(amount)
    }
    if (kind != DEFAULT_KIND) {
      protoSize += Sizer.tagSize(5) + Sizer.enumSize(kind)
    }
    if (itemDetails != DEFAULT_ITEM_DETAILS) {
      protoSize += Sizer.tagSize(6) + Sizer.messageSize(itemDetails)
    }
    if (feeDetails != DEFAULT_FEE_DETAILS) {
      protoSize += Sizer.tagSize(7) + Sizer.messageSize(feeDetails)
    }
    var unknownSize = 0
    // Keys are ignored because each UnknownField's size is taken to cover its own tag.
    for ((_, field) in unknownFields) {
      unknownSize += field.size()
    }
    return protoSize + unknownSize
  }

  /**
   * A null argument returns this unchanged, through the elvis branch of protoMergeImpl.
   */
  override operator fun plus(other: SalesHistory?): SalesHistory {
    return protoMergeImpl(other)
  }

  override fun protoMarshal(marshaller: Marshaller) {
    return protoMarshalImpl(marshaller)
  }

  /**
   * Ignores this instance's data and decodes a new message from the reader.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesHistory =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Each entry carries the integer used on the wire; fromValue and fromName are the only mappings
   * from raw data back to entries.
   */
  enum class Kind private constructor(
    override val value: Int,
  ) : Message.Enum {
    // Value 0 is the default, and both lookup functions fall back to it.
    KIND_UNKNOWN(0),
    KIND_ADMIN_ADJUST(1),
    KIND_ADMIN_CANCEL_RETURN(2),
    KIND_BILL_CANCEL(3),
    KIND_BILL_REQUEST(4),
    KIND_BILL_SELF_CANCEL(5),
    KIND_BUYER_CANCEL_RETURN(6),
    KIND_CA_SALES(7),
    KIND_CA_CANCEL(8),
    KIND_CONSUME(9),
    KIND_EXPIRE(10),
    KIND_INSTANT_PAY_REQUEST(11),
    KIND_INSTANT_PAY_REVERSED(12),
    KIND_INSTANT_PAY_FAILED(13),
    KIND_POINT_EXCHANGE(14),
    KIND_REFUND(15),
    KIND_REFUND_FEE(16),
    KIND_REFUND_PARTIAL(17),
    KIND_SALES(18),
    KIND_TAX_ADJUSTMENT(19),
    KIND_USER_ADJUST(20),
    KIND_USER_CANCEL_RETURN(21)
    ;

    override fun toString(): String {
      return name
    }

    companion object : Message.Enum.Companion<Kind> {
      /**
       * Any number outside 0 to 21, such as 22 or a negative one, maps to KIND_UNKNOWN, so an
       * unrecognised value read from the wire is stored as KIND_UNKNOWN.
       */
      @JvmStatic
      override fun fromValue(value: Int): Kind = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_ADMIN_ADJUST
                2 -> KIND_ADMIN_CANCEL_RETURN
                3 -> KIND_BILL_CANCEL
                4 -> KIND_BILL_REQUEST
                5 -> KIND_BILL_SELF_CANCEL
                6 -> KIND_BUYER_CANCEL_RETURN
                7 -> KIND_CA_SALES
                8 -> KIND_CA_CANCEL
                9 -> KIND_CONSUME
                10 -> KIND_EXPIRE
                11 -> KIND_INSTANT_PAY_REQUEST
                12 -> KIND_INSTANT_PAY_REVERSED
                13 -> KIND_INSTANT_PAY_FAILED
                14 -> KIND_POINT_EXCHANGE
                15 -> KIND_REFUND
                16 -> KIND_REFUND_FEE
                17 -> KIND_REFUND_PARTIAL
                18 -> KIND_SALES
                19 -> KIND_TAX_ADJUSTMENT
                20 -> KIND_USER_ADJUST
                21 -> KIND_USER_CANCEL_RETURN
                else -> KIND_UNKNOWN
            }

      /**
       * Matches the exact entry name; a different case or any other text gives KIND_UNKNOWN and
       * does not throw.
       */
      @JvmStatic
      fun fromName(name: String): Kind = when (name) {
                                "KIND_UNKNOWN" -> KIND_UNKNOWN
                                "KIND_ADMIN_ADJUST" -> KIND_ADMIN_ADJUST
                                "KIND_ADMIN_CANCEL_RETURN" -> KIND_ADMIN_CANCEL_RETURN
                                "KIND_BILL_CANCEL" -> KIND_BILL_CANCEL
                                "KIND_BILL_REQUEST" -> KIND_BILL_REQUEST
                                "KIND_BILL_SELF_CANCEL" -> KIND_BILL_SELF_CANCEL
                                "KIND_BUYER_CANCEL_RETURN" -> KIND_BUYER_CANCEL_RETURN
                                "KIND_CA_SALES" -> KIND_CA_SALES
                                "KIND_CA_CANCEL" -> KIND_CA_CANCEL
                                "KIND_CONSUME" -> KIND_CONSUME
                                "KIND_EXPIRE" -> KIND_EXPIRE
                                "KIND_INSTANT_PAY_REQUEST" -> KIND_INSTANT_PAY_REQUEST
                                "KIND_INSTANT_PAY_REVERSED" -> KIND_INSTANT_PAY_REVERSED
                                "KIND_INSTANT_PAY_FAILED" -> KIND_INSTANT_PAY_FAILED
                                "KIND_POINT_EXCHANGE" -> KIND_POINT_EXCHANGE
                                "KIND_REFUND" -> KIND_REFUND
                                "KIND_REFUND_FEE" -> KIND_REFUND_FEE
                                "KIND_REFUND_PARTIAL" -> KIND_REFUND_PARTIAL
                                "KIND_SALES" -> KIND_SALES
                                "KIND_TAX_ADJUSTMENT" -> KIND_TAX_ADJUSTMENT
                                "KIND_USER_ADJUST" -> KIND_USER_ADJUST
                                "KIND_USER_CANCEL_RETURN" -> KIND_USER_CANCEL_RETURN
                                else -> KIND_UNKNOWN
                            }
    }
  }

  /**
   * Same pattern as the outer message, with four scalar fields on tags 1 to 4 and no nested
   * messages.
   */
  class ItemDetails() : Message<ItemDetails>, Serializable {

    var price: Long = 0L
      private set

    var id: String = ""
      private set

    var name: String = ""
      private set

    var photoURL: String = ""
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): ItemDetails {
      val builder = this.newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray {
      return protoMarshal()
    }

    /**
     * Checks fields in a different order from the declarations, which has no effect on the result.
     */
    override fun equals(other: Any?): Boolean = other is ItemDetails &&
        id == other.id &&
        name == other.name &&
        price == other.price &&
        photoURL == other.photoURL &&
        unknownFields == other.unknownFields

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = result * 31 + name.hashCode()
      result = result * 31 + price.hashCode()
      result = result * 31 + photoURL.hashCode()
      result = result * 31 + unknownFields.hashCode()
      return result
    }

    fun newBuilder(): Builder {
      return Builder().id(id)
          .name(name)
          .price(price)
          .photoURL(photoURL)
          .unknownFields(unknownFields)
    }

    /**
     * 10, 18 and 34 mark the length-delimited strings id, name and photoURL (fields 1, 2 and 4);
     * 24 marks price as a varint on field 3.
     */
    fun ItemDetails.protoMarshalImpl(protoMarshal: Marshaller): Unit {
      if (this.id != DEFAULT_ID) {
        protoMarshal.writeTag(10).writeString(id)
      }

      if (this.name != DEFAULT_NAME) {
        protoMarshal.writeTag(18).writeString(name)
      }

      if (this.price != DEFAULT_PRICE) {
        protoMarshal.writeTag(24).writeInt64(price)
      }

      if (this.photoURL != DEFAULT_PHOTO_U_R_L) {
        protoMarshal.writeTag(34).writeString(photoURL)
      }

      if (this.unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    /**
     * With no nested messages, only unknownFields combine; every known field is taken from other.
     */
    fun ItemDetails.protoMergeImpl(other: ItemDetails?): ItemDetails = other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must check the same default constants as protoMarshalImpl so protoSize matches the bytes
     * written.
     */
    fun ItemDetails.protoSizeImpl(): Int {
      var protoSize = 0
      if (id != DEFAULT_ID) {
        protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
      }
      if (name != DEFAULT_NAME) {
        protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
      }
      if (price != DEFAULT_PRICE) {
        protoSize += Sizer.tagSize(3) + Sizer.int64Size(price)
      }
      if (photoURL != DEFAULT_PHOTO_U_R_L) {
        protoSize += Sizer.tagSize(4) + Sizer.stringSize(photoURL)
      }
      var unknownSize = 0
      for ((_, field) in unknownFields) {
        unknownSize += field.size()
      }
      return protoSize + unknownSize
    }

    override operator fun plus(other: ItemDetails?): ItemDetails {
      return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
      return protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetails =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Properties are public, so a block passed to copy or with can assign them directly as well as
     * through the chained setters.
     */
    class Builder {
      var id: String = DEFAULT_ID

      var name: String = DEFAULT_NAME

      var price: Long = DEFAULT_PRICE

      var photoURL: String = DEFAULT_PHOTO_U_R_L

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      // Passes the unknownFields map reference on to the object, and the object keeps that same
      // reference.
      fun build(): ItemDetails {
        val obj = ItemDetails()
        obj.id = id
        obj.name = name
        obj.price = price
        obj.photoURL = photoURL
        obj.unknownFields = unknownFields
        return obj
      }

      // Null resets the field to its default instead of leaving the earlier value.
      fun id(id: String?): Builder {
        this.id = id ?: DEFAULT_ID
        return this
      }

      fun name(name: String?): Builder {
        this.name = name ?: DEFAULT_NAME
        return this
      }

      fun price(price: Long?): Builder {
        this.price = price ?: DEFAULT_PRICE
        return this
      }

      fun photoURL(photoURL: String?): Builder {
        this.photoURL = photoURL ?: DEFAULT_PHOTO_U_R_L
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }
    }

    companion object : Message.Companion<ItemDetails> {
      /**
       * Each match overwrites its local, so when a tag appears twice the last value is the one
       * kept.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetails {
        val _builder = Builder()
        var id: String = ""
        var name: String = ""
        var price: Long = 0L
        var photoURL: String = ""
        while (true) {
          when (val _tag = protoUnmarshal.readTag()) {
            10 -> {
              id = protoUnmarshal.readString()

            }
            18 -> {
              name = protoUnmarshal.readString()

            }
            24 -> {
              price = protoUnmarshal.readInt64()

            }
            34 -> {
              photoURL = protoUnmarshal.readString()

            }
            // Tag 0 is not a valid field tag and is handled as the end of the message, where the
            // collected values are built into the result.
            0 -> {
              _builder.id(id)
              _builder.name(name)
              _builder.price(price)
              _builder.photoURL(photoURL)
              _builder.unknownFields(protoUnmarshal.unknownFields())
              return _builder.build()
            }
            else -> protoUnmarshal.unknownField()
          }
        }
      }

      /**
       * Must stay in step with the property initialiser and the marshal and size checks, all of
       * which use 0 as the price default.
       */
      const val DEFAULT_PRICE: Long = 0L

      /**
       * Declared as var, so reassigning it changes both what a new Builder starts with and which
       * ids marshalling omits.
       */
      @JvmField
      var DEFAULT_ID: String = ""

      @JvmField
      var DEFAULT_NAME: String = ""

      @JvmField
      var DEFAULT_PHOTO_U_R_L: String = ""

      /**
       * Reads the whole array as one ItemDetails message.
       */
      @JvmStatic
      fun decode(arr: ByteArray): ItemDetails {
        return protoUnmarshal(arr)
      }

      /**
       * Runs the block on a builder of a default instance, so any field the block leaves alone
       * keeps its default.
       */
      fun with(block: Builder.() -> Unit): ItemDetails {
        return ItemDetails().copy(block)
      }
    }
  }

  /**
   * Holds the outer message's pending values; all start at the DEFAULT_ constants so an untouched
   * builder builds a message equal to a fresh SalesHistory.
   */
  class Builder {
    var title: String = DEFAULT_TITLE

    var created: Long = DEFAULT_CREATED

    var expires: Long = DEFAULT_EXPIRES

    var amount: Long = DEFAULT_AMOUNT

    var kind: Kind = DEFAULT_KIND

    /**
     * Shares the single DEFAULT_ITEM_DETAILS instance; that is harmless because its fields cannot
     * be changed from outside.
     */
    var itemDetails: ItemDetails = DEFAULT_ITEM_DETAILS

    var feeDetails: FeeDetails = DEFAULT_FEE_DETAILS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Setters return the builder itself for chaining, and a null argument restores the default.
     */
    fun amount(amount: Long?): Builder {
      this.amount = amount ?: DEFAULT_AMOUNT
      return this
    }

    /**
     * Copies each pending value into a new object; calling it again yields another independent
     * instance.
     */
    fun build(): SalesHistory {
      val obj = SalesHistory()
      obj.title = title
      obj.created = created
      obj.expires = expires
      obj.amount = amount
      obj.kind = kind
      obj.itemDetails = itemDetails
      obj.feeDetails = feeDetails
      obj.unknownFields = unknownFields
      return obj
    }

    fun created(created: Long?): Builder {
      this.created = created ?: DEFAULT_CREATED
      return this
    }

    fun expires(expires: Long?): Builder {
      this.expires = expires ?: DEFAULT_EXPIRES
      return this
    }

    fun feeDetails(feeDetails: FeeDetails?): Builder {
      this.feeDetails = feeDetails ?: DEFAULT_FEE_DETAILS
      return this
    }

    fun itemDetails(itemDetails: ItemDetails?): Builder {
      this.itemDetails = itemDetails ?: DEFAULT_ITEM_DETAILS
      return this
    }

    fun kind(kind: Kind?): Builder {
      this.kind = kind ?: DEFAULT_KIND
      return this
    }

    fun title(title: String?): Builder {
      this.title = title ?: DEFAULT_TITLE
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  /**
   * Same pattern as ItemDetails, holding four int64 fees on fields 1 to 4, all varints.
   */
  class FeeDetails() : Message<FeeDetails>, Serializable {

    var paymentProcessingFee: Long = 0L
      private set

    var salesFee: Long = 0L
      private set

    var sellerShippingFee: Long = 0L
      private set

    var underpaidShippingAdjustmentFee: Long = 0L
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): FeeDetails {
      val builder = this.newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray {
      return protoMarshal()
    }

    override fun equals(other: Any?): Boolean = other is FeeDetails &&
        salesFee == other.salesFee &&
        paymentProcessingFee == other.paymentProcessingFee &&
        underpaidShippingAdjustmentFee == other.underpaidShippingAdjustmentFee &&
        sellerShippingFee == other.sellerShippingFee &&
        unknownFields == other.unknownFields

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun hashCode(): Int {
      var result = salesFee.hashCode()
      result = result * 31 + paymentProcessingFee.hashCode()
      result = result * 31 + underpaidShippingAdjustmentFee.hashCode()
      result = result * 31 + sellerShippingFee.hashCode()
      result = result * 31 + unknownFields.hashCode()
      return result
    }

    fun newBuilder(): Builder {
      return Builder().salesFee(salesFee)
          .paymentProcessingFee(paymentProcessingFee)
          .underpaidShippingAdjustmentFee(underpaidShippingAdjustmentFee)
          .sellerShippingFee(sellerShippingFee)
          .unknownFields(unknownFields)
    }

    /**
     * Tags 8, 16, 24 and 32 are fields 1 to 4 with wire type 0, e.g. 8 = (1 shl 3) or 0.
     */
    fun FeeDetails.protoMarshalImpl(protoMarshal: Marshaller): Unit {
      if (this.salesFee != DEFAULT_SALES_FEE) {
        protoMarshal.writeTag(8).writeInt64(salesFee)
      }

      if (this.paymentProcessingFee != DEFAULT_PAYMENT_PROCESSING_FEE) {
        protoMarshal.writeTag(16).writeInt64(paymentProcessingFee)
      }

      if (this.underpaidShippingAdjustmentFee != DEFAULT_UNDERPAID_SHIPPING_ADJUSTMENT_FEE) {
        protoMarshal.writeTag(24).writeInt64(underpaidShippingAdjustmentFee)
      }

      if (this.sellerShippingFee != DEFAULT_SELLER_SHIPPING_FEE) {
        protoMarshal.writeTag(32).writeInt64(sellerShippingFee)
      }

      if (this.unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    /**
     * All four fees come from other; only the unknown field maps are combined, with other winning
     * on duplicate keys.
     */
    fun FeeDetails.protoMergeImpl(other: FeeDetails?): FeeDetails = other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun FeeDetails.protoSizeImpl(): Int {
      var protoSize = 0
      if (salesFee != DEFAULT_SALES_FEE) {
        protoSize += Sizer.tagSize(1) + Sizer.int64Size(salesFee)
      }
      if (paymentProcessingFee != DEFAULT_PAYMENT_PROCESSING_FEE) {
        protoSize += Sizer.tagSize(2) + Sizer.int64Size(paymentProcessingFee)
      }
      if (underpaidShippingAdjustmentFee != DEFAULT_UNDERPAID_SHIPPING_ADJUSTMENT_FEE) {
        protoSize += Sizer.tagSize(3) + Sizer.int64Size(underpaidShippingAdjustmentFee)
      }
      if (sellerShippingFee != DEFAULT_SELLER_SHIPPING_FEE) {
        protoSize += Sizer.tagSize(4) + Sizer.int64Size(sellerShippingFee)
      }
      var unknownSize = 0
      for ((_, field) in unknownFields) {
        unknownSize += field.size()
      }
      return protoSize + unknownSize
    }

    override operator fun plus(other: FeeDetails?): FeeDetails {
      return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
      return protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeeDetails =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A fee passed as null is stored as 0, the same as an absent fee on the wire.
     */
    class Builder {
      var salesFee: Long = DEFAULT_SALES_FEE

      var paymentProcessingFee: Long = DEFAULT_PAYMENT_PROCESSING_FEE

      var underpaidShippingAdjustmentFee: Long = DEFAULT_UNDERPAID_SHIPPING_ADJUSTMENT_FEE

      var sellerShippingFee: Long = DEFAULT_SELLER_SHIPPING_FEE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun build(): FeeDetails {
        val obj = FeeDetails()
        obj.salesFee = salesFee
        obj.paymentProcessingFee = paymentProcessingFee
        obj.underpaidShippingAdjustmentFee = underpaidShippingAdjustmentFee
        obj.sellerShippingFee = sellerShippingFee
        obj.unknownFields = unknownFields
        return obj
      }

      fun paymentProcessingFee(paymentProcessingFee: Long?): Builder {
        this.paymentProcessingFee = paymentProcessingFee ?: DEFAULT_PAYMENT_PROCESSING_FEE
        return this
      }

      fun salesFee(salesFee: Long?): Builder {
        this.salesFee = salesFee ?: DEFAULT_SALES_FEE
        return this
      }

      fun sellerShippingFee(sellerShippingFee: Long?): Builder {
        this.sellerShippingFee = sellerShippingFee ?: DEFAULT_SELLER_SHIPPING_FEE
        return this
      }

      fun underpaidShippingAdjustmentFee(underpaidShippingAdjustmentFee: Long?): Builder {
        this.underpaidShippingAdjustmentFee = underpaidShippingAdjustmentFee ?:
            DEFAULT_UNDERPAID_SHIPPING_ADJUSTMENT_FEE
        return this
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }
    }

    companion object : Message.Companion<FeeDetails> {
      /**
       * Fee values that never appear on the wire stay at 0, so an empty input gives all-zero fees.
       */
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeeDetails {
        val _builder = Builder()
        var salesFee: Long = 0L
        var paymentProcessingFee: Long = 0L
        var underpaidShippingAdjustmentFee: Long = 0L
        var sellerShippingFee: Long = 0L
        while (true) {
          // A repeated tag replaces the earlier fee, and any unmatched tag is recorded as an
          // unknown field.
          when (val _tag = protoUnmarshal.readTag()) {
            8 -> {
              salesFee = protoUnmarshal.readInt64()

            }
            16 -> {
              paymentProcessingFee = protoUnmarshal.readInt64()

            }
            24 -> {
              underpaidShippingAdjustmentFee = protoUnmarshal.readInt64()

            }
            32 -> {
              sellerShippingFee = protoUnmarshal.readInt64()

            }
            0 -> {
              _builder.salesFee(salesFee)
              _builder.paymentProcessingFee(paymentProcessingFee)
              _builder.underpaidShippingAdjustmentFee(underpaidShippingAdjustmentFee)
              _builder.sellerShippingFee(sellerShippingFee)
              _builder.unknownFields(protoUnmarshal.unknownFields())
              return _builder.build()
            }
            else -> protoUnmarshal.unknownField()
          }
        }
      }

      /**
       * All four fee defaults are 0, so a zero fee is never written and decodes back as 0.
       */
      const val DEFAULT_SALES_FEE: Long = 0L

      const val DEFAULT_PAYMENT_PROCESSING_FEE: Long = 0L

      const val DEFAULT_UNDERPAID_SHIPPING_ADJUSTMENT_FEE: Long = 0L

      const val DEFAULT_SELLER_SHIPPING_FEE: Long = 0L

      @JvmStatic
      fun decode(arr: ByteArray): FeeDetails {
        return protoUnmarshal(arr)
      }

      fun with(block: Builder.() -> Unit): FeeDetails {
        return FeeDetails().copy(block)
      }
    }
  }

  companion object : Message.Companion<SalesHistory> {
    /**
     * Reads the outer message; nested messages are read by their own companions through
     * readMessage.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesHistory {
      val _builder = Builder()
      var title: String = ""
      var created: Long = 0L
      var expires: Long = 0L
      var amount: Long = 0L
      var kind: Kind = Kind.fromValue(0)
      var itemDetails: ItemDetails = ItemDetails()
      var feeDetails: FeeDetails = FeeDetails()
      // Loops until readTag yields 0; each known tag fills one local and every other tag is kept
      // as unknown.
      while (true) {
        when (val _tag = protoUnmarshal.readTag()) {
          10 -> {
            title = protoUnmarshal.readString()

          }
          16 -> {
            created = protoUnmarshal.readInt64()

          }
          24 -> {
            expires = protoUnmarshal.readInt64()

          }
          32 -> {
            amount = protoUnmarshal.readInt64()

          }
          // readEnum resolves the value through Kind's companion, so an unrecognised number
          // becomes KIND_UNKNOWN.
          40 -> {
            kind = protoUnmarshal.readEnum(Kind)

          }
          // A second occurrence of tag 50 or 58 replaces the earlier nested message; it is not
          // merged with it.
          50 -> {
            itemDetails = protoUnmarshal.readMessage(ItemDetails)

          }
          58 -> {
            feeDetails = protoUnmarshal.readMessage(FeeDetails)

          }
          // The builder setters receive non-null locals here, so each decoded value passes through
          // unchanged.
          0 -> {
            _builder.title(title)
            _builder.created(created)
            _builder.expires(expires)
            _builder.amount(amount)
            _builder.kind(kind)
            _builder.itemDetails(itemDetails)
            _builder.feeDetails(feeDetails)
            _builder.unknownFields(protoUnmarshal.unknownFields())
            return _builder.build()
          }
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_EXPIRES: Long = 0L

    const val DEFAULT_AMOUNT: Long = 0L

    const val DEFAULT_CREATED: Long = 0L

    /**
     * A var, unlike the other defaults; reassigning it changes the omission check in marshalling
     * and the starting title of new builders.
     */
    @JvmField
    var DEFAULT_TITLE: String = ""

    /**
     * Resolved once through fromValue(0), giving KIND_UNKNOWN.
     */
    @JvmField
    val DEFAULT_KIND: Kind = Kind.fromValue(0)

    /**
     * Marshalling and sizing compare against this instance by value, so any ItemDetails with all
     * default fields and no unknown fields is omitted.
     */
    @JvmField
    val DEFAULT_ITEM_DETAILS: ItemDetails = ItemDetails()

    @JvmField
    val DEFAULT_FEE_DETAILS: FeeDetails = FeeDetails()

    /**
     * Decodes the whole array as one SalesHistory, with missing fields left at their defaults.
     */
    @JvmStatic
    fun decode(arr: ByteArray): SalesHistory {
      return protoUnmarshal(arr)
    }

    /**
     * Builds from a default instance, so fields the block does not set keep their DEFAULT_ values.
     */
    fun with(block: Builder.() -> Unit): SalesHistory {
      return SalesHistory().copy(block)
    }
  }
}
