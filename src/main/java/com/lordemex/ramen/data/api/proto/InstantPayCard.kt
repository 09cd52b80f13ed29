/*
 * Holds one payment card record as an immutable protobuf-style message and converts it to and from
 * the wire format through the panpanini Marshaller, Unmarshaller and Sizer helpers. New values
 * come from the Builder, from copy or with, or from the companion's protoUnmarshal, which reads
 * tags into locals and then runs them through the Builder. Encoding and size calculation both skip
 * fields equal to their companion default. Unrecognised tags are kept in unknownFields so they are
 * written back out on re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

/**
 * Properties can only be set inside this class, so the Builder, copy, with and decoding are the
 * ways to get a card with non-default values.
 */
class InstantPayCard : Message<InstantPayCard>, Serializable{

  var id: String = DEFAULT_ID
    private set
  var cardSequenceNo: String = DEFAULT_CARD_SEQUENCE_NO
    private set
  var cardName: String = DEFAULT_CARD_NAME
    private set
  var maskedCardNo: String = DEFAULT_MASKED_CARD_NO
    private set
  var cardExpire: String = DEFAULT_CARD_EXPIRE
    private set
  var canDelete: Boolean = DEFAULT_CAN_DELETE
    private set
  var billingAddressId: Long = DEFAULT_BILLING_ADDRESS_ID
    private set
  var isDefault: Boolean = DEFAULT_IS_DEFAULT
    private set
  /**
   * Filled only from unmarshaller.unknownFields() during decoding or through the Builder, and
   * re-emitted by protoMarshalImpl so that fields this class does not model survive a
   * decode-encode round trip.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder starts with every current value, including unknownFields, so the block only has to
   * set what changes, and the receiver itself stays unchanged.
   */
  fun copy(block: InstantPayCard.Builder.() -> Unit): InstantPayCard = newBuilder().run {
    block()
    build()
  }

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields are part of equality, so two cards with identical known fields but different
   * unrecognised data are not equal.
   */
  override fun equals(other: Any?): Boolean = if (other is InstantPayCard) {
    id == other.id &&
    cardSequenceNo == other.cardSequenceNo &&
    cardName == other.cardName &&
    maskedCardNo == other.maskedCardNo &&
    cardExpire == other.cardExpire &&
    canDelete == other.canDelete &&
    billingAddressId == other.billingAddressId &&
    isDefault == other.isDefault &&
    unknownFields == other.unknownFields
  } else {
    false
  }

  /**
   * Folds the same nine properties as equals with the multiplier 31, so equal cards always produce
   * equal hash codes.
   */
  override fun hashCode(): Int = ((((((((id.hashCode() * 31 +
                                 cardSequenceNo.hashCode()) * 31 +
                                 cardName.hashCode()) * 31 +
                                 maskedCardNo.hashCode()) * 31 +
                                 cardExpire.hashCode()) * 31 +
                                 canDelete.hashCode()) * 31 +
                                 billingAddressId.hashCode()) * 31 +
                                 isDefault.hashCode()) * 31 +
                                 unknownFields.hashCode())

  override val protoSize: Int get() = protoSizeImpl()

  fun newBuilder(): Builder = Builder()
      .id(id)
      .cardSequenceNo(cardSequenceNo)
      .cardName(cardName)
      .maskedCardNo(maskedCardNo)
      .cardExpire(cardExpire)
      .canDelete(canDelete)
      .billingAddressId(billingAddressId)
      .isDefault(isDefault)
      .unknownFields(unknownFields)

  override fun protoMarshal(): ByteArray = super.protoMarshal()

  override fun protoUnmarshal(arr: ByteArray): InstantPayCard = super.protoUnmarshal(arr)

  override fun protoUnmarshal(inputStream: InputStream): InstantPayCard = super.protoUnmarshal(inputStream)

  /**
   * The receiver's own values play no part: decoding always builds a fresh card from the
   * unmarshaller alone.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): InstantPayCard = Companion.protoUnmarshal(protoUnmarshal)

  override fun plus(other: InstantPayCard?): InstantPayCard = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Each tag is the field number shifted left by three, ORed with the protobuf wire type: 10 is
   * field 1 with wire type 2 (length-delimited string), and 48 is field 6 with wire type 0
   * (varint).
   */
  fun InstantPayCard.protoMarshalImpl(protoMarshal: Marshaller) {
    with(protoMarshal) {
      // Fields equal to their default are omitted. A decoder then sees them as absent and falls
      // back to the same default, so an empty id and a missing id are indistinguishable.
      if (id != DEFAULT_ID) {
        writeTag(10).writeString(id)
      }
      if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
        writeTag(18).writeString(cardSequenceNo)
      }
      if (cardName != DEFAULT_CARD_NAME) {
        writeTag(26).writeString(cardName)
      }
      if (maskedCardNo != DEFAULT_MASKED_CARD_NO) {
        writeTag(34).writeString(maskedCardNo)
      }
      if (cardExpire != DEFAULT_CARD_EXPIRE) {
        writeTag(42).writeString(cardExpire)
      }
      if (canDelete != DEFAULT_CAN_DELETE) {
        writeTag(48).writeBool(canDelete)
      }
      if (billingAddressId != DEFAULT_BILLING_ADDRESS_ID) {
        writeTag(56).writeInt64(billingAddressId)
      }
      if (isDefault != DEFAULT_IS_DEFAULT) {
        writeTag(64).writeBool(isDefault)
      }
      // Unknown fields are written after the known ones, in the map's iteration order.
      if (unknownFields.isNotEmpty()) {
        writeUnknownFields(unknownFields)
      }
    }
  }

  // Takes the other message's values and adds this message's unknown fields to them
  fun InstantPayCard.protoMergeImpl(other: InstantPayCard?): InstantPayCard = other?.copy {
    // In Map plus, the right-hand map wins on a shared key. Known fields come entirely from other,
    // even when they hold defaults, so merging id "a" with an other whose id is "" yields "". A
    // null other returns this unchanged.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Must mirror protoMarshalImpl field for field, skipping exactly the same defaults. Here tagSize
   * receives the field number (1 to 8) rather than the full tag value used when writing.
   */
  fun InstantPayCard.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
    }
    if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(cardSequenceNo)
    }
    if (cardName != DEFAULT_CARD_NAME) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(cardName)
    }
    if (maskedCardNo != DEFAULT_MASKED_CARD_NO) {
      protoSize += Sizer.tagSize(4) + Sizer.stringSize(maskedCardNo)
    }
    if (cardExpire != DEFAULT_CARD_EXPIRE) {
      protoSize += Sizer.tagSize(5) + Sizer.stringSize(cardExpire)
    }
    if (canDelete != DEFAULT_CAN_DELETE) {
      protoSize += Sizer.tagSize(6) + Sizer.boolSize(canDelete)
    }
    if (billingAddressId != DEFAULT_BILLING_ADDRESS_ID) {
      protoSize += Sizer.tagSize(7) + Sizer.int64Size(billingAddressId)
    }
    if (isDefault != DEFAULT_IS_DEFAULT) {
      protoSize += Sizer.tagSize(8) + Sizer.boolSize(isDefault)
    }
    // Each UnknownField reports its own encoded size, which is summed without adding a tag size
    // here.
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  /**
   * Mutable staging area. Its properties start at the same defaults as the message, so fields
   * never set by the caller encode to nothing.
   */
  class Builder() {

    var id: String = DEFAULT_ID
    var cardSequenceNo: String = DEFAULT_CARD_SEQUENCE_NO
    var cardName: String = DEFAULT_CARD_NAME
    var maskedCardNo: String = DEFAULT_MASKED_CARD_NO
    var cardExpire: String = DEFAULT_CARD_EXPIRE
    var canDelete: Boolean = DEFAULT_CAN_DELETE
    var billingAddressId: Long = DEFAULT_BILLING_ADDRESS_ID
    var isDefault: Boolean = DEFAULT_IS_DEFAULT
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument resets the field to its default instead of leaving the previous value, and
     * the same applies to every nullable setter below.
     */
    fun id(id: String?): Builder = apply {
      this.id = id ?: DEFAULT_ID
    }
    fun cardSequenceNo(cardSequenceNo: String?): Builder = apply {
      this.cardSequenceNo = cardSequenceNo ?: DEFAULT_CARD_SEQUENCE_NO
    }
    fun cardName(cardName: String?): Builder = apply {
      this.cardName = cardName ?: DEFAULT_CARD_NAME
    }
    fun maskedCardNo(maskedCardNo: String?): Builder = apply {
      this.maskedCardNo = maskedCardNo ?: DEFAULT_MASKED_CARD_NO
    }
    fun cardExpire(cardExpire: String?): Builder = apply {
      this.cardExpire = cardExpire ?: DEFAULT_CARD_EXPIRE
    }
    fun canDelete(canDelete: Boolean?): Builder = apply {
      this.canDelete = canDelete ?: DEFAULT_CAN_DELETE
    }
    fun billingAddressId(billingAddressId: Long?): Builder =
        apply { this.billingAddressId = billingAddressId ?: DEFAULT_BILLING_ADDRESS_ID }

    fun isDefault(isDefault: Boolean?): Builder = apply {
      this.isDefault = isDefault ?: DEFAULT_IS_DEFAULT
    }
    /**
     * Takes a non-null map and stores the reference as given.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Each call creates a new card from the builder's current values, so one builder can produce
     * several independent cards.
     */
    fun build(): InstantPayCard = InstantPayCard().also {
      it.id = id
      it.cardSequenceNo = cardSequenceNo
      it.cardName = cardName
      it.maskedCardNo = maskedCardNo
      it.cardExpire = cardExpire
      it.canDelete = canDelete
      it.billingAddressId = billingAddressId
      it.isDefault = isDefault
      it.unknownFields = unknownFields
    }}

  /**
   * Defaults live here so that the message, the Builder, the size and marshal code, and the
   * decoder all compare against one shared set of values.
   */
  companion object : Message.Companion<InstantPayCard> {
    @JvmField val DEFAULT_ID: String = ""
    @JvmField val DEFAULT_CARD_SEQUENCE_NO: String = ""
    @JvmField val DEFAULT_CARD_NAME: String = ""
    @JvmField val DEFAULT_MASKED_CARD_NO: String = ""
    @JvmField val DEFAULT_CARD_EXPIRE: String = ""
    @JvmField val DEFAULT_CAN_DELETE: Boolean = false
    @JvmField val DEFAULT_BILLING_ADDRESS_ID: Long = 0L
    @JvmField val DEFAULT_IS_DEFAULT: Boolean = false

    @JvmStatic
    fun decode(arr: ByteArray): InstantPayCard = protoUnmarshal(arr)

    /**
     * Starts from an all-default card, so every field the block leaves untouched stays at its
     * default.
     */
    fun with(block: InstantPayCard.Builder.() -> Unit): InstantPayCard = InstantPayCard().copy(block)

    override fun protoUnmarshal(arr: ByteArray): InstantPayCard = super.protoUnmarshal(arr)

    /**
     * Starts from defaults, so a field missing from the input keeps its default value. If the same
     * tag appears more than once, the last value read wins.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): InstantPayCard {
      var id: String = DEFAULT_ID
      var cardSequenceNo: String = DEFAULT_CARD_SEQUENCE_NO
      var cardName: String = DEFAULT_CARD_NAME
      var maskedCardNo: String = DEFAULT_MASKED_CARD_NO
      var cardExpire: String = DEFAULT_CARD_EXPIRE
      var canDelete: Boolean = DEFAULT_CAN_DELETE
      var billingAddressId: Long = DEFAULT_BILLING_ADDRESS_ID
      var isDefault: Boolean = DEFAULT_IS_DEFAULT
      // A readTag result of 0 ends the loop. Any tag not listed, including a known field number
      // arriving with a different wire type, is handed to unmarshaller.unknownField().
      while (true) when (unmarshaller.readTag()) {
        0 -> break
        10 -> {
          id = unmarshaller.readString()
        }
        18 -> {
          cardSequenceNo = unmarshaller.readString()
        }
        26 -> {
          cardName = unmarshaller.readString()
        }
        34 -> {
          maskedCardNo = unmarshaller.readString()
        }
        42 -> {
          cardExpire = unmarshaller.readString()
        }
        48 -> {
          canDelete = unmarshaller.readBool()
        }
        56 -> {
          billingAddressId = unmarshaller.readInt64()
        }
        64 -> {
          isDefault = unmarshaller.readBool()
        }
        else -> unmarshaller.unknownField()
      }
      // Builder setters accept these non-null locals unchanged. unknownFields() is called after
      // the loop, so it includes every unrecognised field gathered during the read.
      return Builder()
          .id(id)
          .cardSequenceNo(cardSequenceNo)
          .cardName(cardName)
          .maskedCardNo(maskedCardNo)
          .cardExpire(cardExpire)
          .canDelete(canDelete)
          .billingAddressId(billingAddressId)
          .isDefault(isDefault)
          .unknownFields(unmarshaller.unknownFields())
      .build()
    }}}
