package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Holds the entry messages for two int-keyed map fields, one pairing keys with
 * LocalDeliveryPartner values and one with LocalPromotion values.
 */
class DataSet : Message<DataSet>, Serializable {
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * One key/value pair of an int-keyed map field, encoded as a message with the key in field 1 and
   * the value in field 2. It can also be used directly as a Map.Entry.
   */
  class LocalDeliveryPartnersEntry : Message<LocalDeliveryPartnersEntry>, Serializable, Map.Entry<Int, LocalDeliveryPartner> {
    override var key: Int = DEFAULT_KEY
      private set

    override var value: LocalDeliveryPartner = LocalDeliveryPartner()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): LocalDeliveryPartnersEntry {
      val builder = newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields take no part in equality.
    override fun equals(other: Any?): Boolean =
        other is LocalDeliveryPartnersEntry && key == other.key && value == other.value

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    /**
     * Unknown fields are carried over, so a copy still writes them when encoded.
     */
    fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

    /**
     * A null other gives back this entry unchanged.
     */
    override operator fun plus(other: LocalDeliveryPartnersEntry?): LocalDeliveryPartnersEntry = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartnersEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    fun LocalDeliveryPartnersEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      // Default key and value are left out. An entry with key 0 and an empty value therefore
      // encodes to no bytes and decodes back to the same defaults. Tag 8 is field 1 as a varint (1
      // shl 3 or 0), and tag 18 is field 2 length-delimited (2 shl 3 or 2).
      if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt32(key)
      if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Builds on a copy of the other entry, merging its value and unknown fields.
    fun LocalDeliveryPartnersEntry.protoMergeImpl(other: LocalDeliveryPartnersEntry?): LocalDeliveryPartnersEntry =
        other?.copy {
          value = value?.plus(other.value) ?: value
          unknownFields = unknownFields + other.unknownFields
        } ?: this

    fun LocalDeliveryPartnersEntry.protoSizeImpl(): Int {
      var protoSize = 0
      // These conditions must match protoMarshalImpl, or protoSize disagrees with the bytes
      // written. tagSize(1) and tagSize(2) size tags 8 and 18.
      if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.int32Size(key)
      if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    companion object : Message.Companion<LocalDeliveryPartnersEntry> {
      @JvmField
      val DEFAULT_KEY: Int = 0

      @JvmField
      val DEFAULT_VALUE: LocalDeliveryPartner = LocalDeliveryPartner()

      @JvmStatic
      @Throws(IOException::class)
      fun decode(arr: ByteArray): LocalDeliveryPartnersEntry = protoUnmarshal(arr)

      /**
       * Starts from a default entry, so any field the block does not set stays at its default.
       */
      fun with(block: Builder.() -> Unit): LocalDeliveryPartnersEntry = LocalDeliveryPartnersEntry().copy(block)

      // Tag 8 carries the key (field 1), tag 18 the value (field 2); anything else is kept as unknown.
      @Throws(IOException::class)
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryPartnersEntry {
        var key = 0
        var value = LocalDeliveryPartner()
        // readTag returns 0 at end of input, which is the only normal exit. If a tag repeats, the
        // later read replaces the earlier one.
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
            8 -> key = protoUnmarshal.readInt32()
            18 -> value = protoUnmarshal.readMessage(LocalDeliveryPartner.Companion)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    class Builder {
      var key: Int = DEFAULT_KEY

      var value: LocalDeliveryPartner = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      /**
       * Null falls back to key 0, which marshalling leaves out.
       */
      fun key(key: Int?) = apply {
        this.key = key ?: DEFAULT_KEY
      }

      fun value(value: LocalDeliveryPartner?) = apply { this.value = value ?: DEFAULT_VALUE }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields
      }

      /**
       * The entry's setters are private, so this is how its fields get set.
       */
      fun build(): LocalDeliveryPartnersEntry = LocalDeliveryPartnersEntry().also {
        it.key = key
        it.value = value
        it.unknownFields = unknownFields
      }
    }
  }

  /**
   * Same layout and rules as LocalDeliveryPartnersEntry, with LocalPromotion as the value.
   */
  class LocalPromotionsEntry : Message<LocalPromotionsEntry>, Serializable, Map.Entry<Int, LocalPromotion> {
    override var key: Int = DEFAULT_KEY
      private set

    override var value: LocalPromotion = LocalPromotion()
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun copy(block: Builder.() -> Unit): LocalPromotionsEntry {
      val builder = newBuilder()
      builder.block()
      return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields take no part in equality.
    override fun equals(other: Any?): Boolean =
        other is LocalPromotionsEntry && key == other.key && value == other.value

    override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

    override operator fun plus(other: LocalPromotionsEntry?): LocalPromotionsEntry = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalPromotionsEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    fun LocalPromotionsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
      // Default key and value are left out. protoSizeImpl must test the same conditions.
      if (key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt32(key)
      if (value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
      if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Builds on a copy of the other entry, merging its value and unknown fields.
    fun LocalPromotionsEntry.protoMergeImpl(other: LocalPromotionsEntry?): LocalPromotionsEntry =
        other?.copy {
          value = value?.plus(other.value) ?: value
          unknownFields = unknownFields + other.unknownFields
        } ?: this

    fun LocalPromotionsEntry.protoSizeImpl(): Int {
      var protoSize = 0
      if (key != DEFAULT_KEY) protoSize += Sizer.tagSize(1) + Sizer.int32Size(key)
      if (value != DEFAULT_VALUE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
      protoSize += unknownFields.entries.sumBy { it.value.size() }
      return protoSize
    }

    companion object : Message.Companion<LocalPromotionsEntry> {
      @JvmField
      val DEFAULT_KEY: Int = 0

      @JvmField
      val DEFAULT_VALUE: LocalPromotion = LocalPromotion()

      @JvmStatic
      @Throws(IOException::class)
      fun decode(arr: ByteArray): LocalPromotionsEntry = protoUnmarshal(arr)

      fun with(block: Builder.() -> Unit): LocalPromotionsEntry = LocalPromotionsEntry().copy(block)

      // Tag 8 carries the key (field 1), tag 18 the value (field 2); anything else is kept as unknown.
      @Throws(IOException::class)
      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalPromotionsEntry {
        var key = 0
        var value = LocalPromotion()
        // readTag returns 0 at end of input. If a tag repeats, the later read replaces the earlier
        // one.
        while (true) {
          when (protoUnmarshal.readTag()) {
            0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields())
                .build()
            8 -> key = protoUnmarshal.readInt32()
            18 -> value = protoUnmarshal.readMessage(LocalPromotion.Companion)
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }

    class Builder {
      var key: Int = DEFAULT_KEY

      var value: LocalPromotion = DEFAULT_VALUE

      var unknownFields: Map<Int, UnknownField> = emptyMap()

      fun key(key: Int?) = apply {
        this.key = key ?: DEFAULT_KEY
      }

      fun value(value: LocalPromotion?) = apply {
        this.value = value ?: DEFAULT_VALUE
      }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
      }

      fun build(): LocalPromotionsEntry = LocalPromotionsEntry().also {
        it.key = key
        it.value = value
        it.unknownFields = unknownFields
      }
    }
  }
}
