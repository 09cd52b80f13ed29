/*
 * Holds a paging request of two 64-bit numbers, length and offset, and converts it to and from
 * protobuf wire bytes. Outside code cannot set fields directly; new values come through Builder,
 * via copy, with or decoding. Unset fields count as 0 throughout, so protoSizeImpl must count
 * exactly what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeedItemsRequest : Message<FeedItemsRequest>, Serializable {
  var length: Long = DEFAULT_LENGTH
    private set

  var offset: Long = DEFAULT_OFFSET
    private set

  /**
   * Entries read under tags this class does not handle, kept so that re-encoding writes them back.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedItemsRequest =
    Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Prefills a Builder with this instance's values and applies block to it, then returns a new
   * instance; this one is unchanged.
   */
  fun copy(block: Builder.() -> Unit): FeedItemsRequest =
    newBuilder().also(block).build()

  fun newBuilder(): Builder =
    Builder()
      .length(length)
      .offset(offset)
      .unknownFields(unknownFields)

  class Builder {

    var length: Long =
      DEFAULT_LENGTH

    var offset: Long =
      DEFAULT_OFFSET

    var unknownFields: Map<Int, UnknownField> =
      mapOf()

    // A null argument resets the field to 0, as offset does below.
    fun length(value: Long?): Builder = apply {
      this.length = value ?: DEFAULT_LENGTH
    }

    fun offset(value: Long?): Builder = apply {
      this.offset = value ?: DEFAULT_OFFSET
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    fun build(): FeedItemsRequest = FeedItemsRequest().apply {
      length = this@Builder.length
      offset = this@Builder.offset
      unknownFields = this@Builder.unknownFields
    }
  }

  override operator fun plus(other: FeedItemsRequest?): FeedItemsRequest {
    return protoMergeImpl(other)
  }

  // Fields at their default value are not written.
  fun FeedItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 with varint wire type (1 shl 3 or 0); tag 16 is field 2.
    if (length != DEFAULT_LENGTH) {
      protoMarshal.writeTag(8).writeInt64(length)
    }
    if (offset != DEFAULT_OFFSET) {
      protoMarshal.writeTag(16).writeInt64(offset)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun FeedItemsRequest.protoMergeImpl(other: FeedItemsRequest?): FeedItemsRequest =
    other?.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun FeedItemsRequest.protoSizeImpl(): Int {
    var protoSize = 0
    // A length of 300 adds a one-byte tag plus a two-byte varint, 3 bytes in all.
    if (length != DEFAULT_LENGTH) {
      protoSize += Sizer.tagSize(1) + Sizer.int64Size(length)
    }
    if (offset != DEFAULT_OFFSET) {
      protoSize += Sizer.tagSize(2) + Sizer.int64Size(offset)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override fun equals(other: Any?): Boolean {
    return (other is FeedItemsRequest)
        && length == other.length
        && offset == other.offset
        && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = length.hashCode()
    result = 31 * result + offset.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  companion object : Message.Companion<FeedItemsRequest> {

    fun with(block: Builder.() -> Unit): FeedItemsRequest =
      FeedItemsRequest().copy(block)

    @JvmField
    val DEFAULT_LENGTH: Long = 0L

    @JvmField
    val DEFAULT_OFFSET: Long = 0L

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedItemsRequest {
      // A field absent from the input stays 0. If a tag repeats, the last value read wins.
      var length = 0L
      var offset = 0L
      while (true) {
        when (protoUnmarshal.readTag()) {
          // readTag yields 0 at the end of input, which ends the loop and builds the result.
          0 -> return Builder()
            .length(length)
            .offset(offset)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          8 -> length = protoUnmarshal.readInt64()
          16 -> offset = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): FeedItemsRequest = protoUnmarshal(arr)
  }

  fun encode(): ByteArray = protoMarshal()
}
