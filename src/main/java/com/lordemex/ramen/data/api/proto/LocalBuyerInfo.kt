/*
 * Holds a protobuf-style message with two string fields, name as field 1 and partialAddress as
 * field 2, plus raw unknown fields. Values are set only through the nested Builder, which is
 * reached by newBuilder, copy or the companion's with, so an instance is not changed after build.
 * Size and marshal both skip any field equal to its companion default. Decoding reads tags until
 * it reaches 0, and any field missing from the input stays at its starting value. The Builder maps
 * a null argument to the default.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LocalBuyerInfo : Message<LocalBuyerInfo>, Serializable {
  var name: String = ""
    private set

  var partialAddress: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: LocalBuyerInfo.Builder.() -> Unit): LocalBuyerInfo =
      newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is LocalBuyerInfo && name == other.name && partialAddress == other.partialAddress && unknownFields == other.unknownFields

  override fun hashCode(): Int =
      (name.hashCode() * 31 + partialAddress.hashCode()) * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl()

  fun LocalBuyerInfo.protoSizeImpl(): Int {
    var protoSize = 0
    // This uses the same default check as protoMarshalImpl; if the two checks disagreed, protoSize
    // would not match the encoded length. For example, a name whose stringSize is 6 adds
    // tagSize(1) + 6.
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
    }
    if (partialAddress != DEFAULT_PARTIAL_ADDRESS) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(partialAddress)
    }
    unknownFields.forEach { protoSize += it.value.size() }
    return protoSize
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun LocalBuyerInfo.protoMarshalImpl(protoMarshal: Marshaller) {
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(10).writeString(name)
    }
    if (partialAddress != DEFAULT_PARTIAL_ADDRESS) {
      // Tag 18 is field 2 with the length-delimited wire type, just as tag 10 is field 1.
      protoMarshal.writeTag(18).writeString(partialAddress)
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override operator fun plus(other: LocalBuyerInfo?): LocalBuyerInfo = protoMergeImpl(other)

  /**
   * Copy starts from other's builder, so the result takes other's name and partialAddress. Only
   * the unknown fields are combined, and other's entry wins on a shared key. A null other returns
   * this.
   */
  fun LocalBuyerInfo.protoMergeImpl(other: LocalBuyerInfo?): LocalBuyerInfo = other?.copy {
      this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalBuyerInfo =
      Companion.protoUnmarshal(protoUnmarshal)

  fun newBuilder(): Builder = Builder().apply { name(this@LocalBuyerInfo.name)
      partialAddress(this@LocalBuyerInfo.partialAddress)
      unknownFields(this@LocalBuyerInfo.unknownFields)}

  class Builder internal constructor() {
    var name: String = DEFAULT_NAME

    var partialAddress: String = DEFAULT_PARTIAL_ADDRESS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument falls back to the companion default, so a built instance never holds a null
     * string.
     */
    fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }
    fun partialAddress(partialAddress: String?) = apply { this.partialAddress = partialAddress ?:
        DEFAULT_PARTIAL_ADDRESS }
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields =
        unknownFields }
    fun build(): LocalBuyerInfo {
      val info = LocalBuyerInfo()
      info.name = name
      info.partialAddress = partialAddress
      info.unknownFields = unknownFields
      return info
    }
  }

  companion object : Message.Companion<LocalBuyerInfo> {
    @JvmField
    var DEFAULT_NAME: String = ""

    @JvmField
    var DEFAULT_PARTIAL_ADDRESS: String = ""

    fun with(block: LocalBuyerInfo.Builder.() -> Unit) = LocalBuyerInfo().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): LocalBuyerInfo = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalBuyerInfo {
      var name: String = ""
      var partialAddress: String = ""
      while (true) {
        // A repeated tag 10 or 18 overwrites the earlier value, so the last one read wins. Any tag
        // other than 10, 18 or 0 is passed to unknownField.
        when (protoUnmarshal.readTag()) {
          10 -> name = protoUnmarshal.readString()
          18 -> partialAddress = protoUnmarshal.readString()
          0 -> return LocalBuyerInfo.Builder()
              .name(name)
              .partialAddress(partialAddress)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
