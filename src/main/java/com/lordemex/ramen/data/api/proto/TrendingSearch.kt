/*
 * Holds a protobuf message with a display name, a 64-bit count and a nested SearchCriteria, and
 * converts it to and from the wire format. Code outside this class can only set values through
 * Builder, which it reaches with copy, newBuilder or the companion's with; build writes the
 * builder's values into a new instance. Decoding in the companion reads tags until it gets 0 and
 * keeps unrecognised fields so that encoding writes them back. Encoding and size calculation both
 * skip fields equal to their defaults, so the two must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class TrendingSearch internal constructor() : Message<TrendingSearch>, Serializable {

  var displayName: String = ""
    private set

  var count: Long = DEFAULT_COUNT
    private set

  var criteria: SearchCriteria = SearchCriteria()
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Recomputed by walking the fields on every read rather than cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Starts from a builder holding this instance's values, so fields the block leaves alone keep
   * their current values while this instance itself stays unchanged.
   */
  fun copy(block: Builder.() -> Unit): TrendingSearch = newBuilder().apply(block).build()

  fun newBuilder() = Builder()
    .displayName(displayName)
    .count(count)
    .criteria(criteria)
    .unknownFields(unknownFields)

  override fun equals(other: Any?): Boolean = if (other is TrendingSearch) {
    displayName == other.displayName &&
    count == other.count &&
    criteria == other.criteria &&
    unknownFields == other.unknownFields
  } else {
    false
  }

  /**
   * Combines the same four fields that equals compares, so equal messages hash alike.
   */
  override fun hashCode(): Int {
    var result = displayName.hashCode()
    result = 31 * result + count.hashCode()
    result = 31 * result + criteria.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder internal constructor() {

    var displayName = DEFAULT_DISPLAY_NAME

    var count = DEFAULT_COUNT

    var criteria = DEFAULT_CRITERIA

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Null falls back to the default, so displayName(null) yields an empty name instead of
     * failing.
     */
    fun displayName(displayName: String?) = apply {
      this.displayName = displayName ?: DEFAULT_DISPLAY_NAME
    }

    fun count(count: Long?) = apply {
      this.count = count ?: DEFAULT_COUNT
    }

    fun criteria(criteria: SearchCriteria?) = apply {
      this.criteria = criteria ?: DEFAULT_CRITERIA
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): TrendingSearch = TrendingSearch().apply {
      this.displayName = this@Builder.displayName
      this.count = this@Builder.count
      this.criteria = this@Builder.criteria
      this.unknownFields = this@Builder.unknownFields
    }
  }

  companion object : Message.Companion<TrendingSearch> {

    const val DEFAULT_COUNT: Long = 0

    @JvmField
    var DEFAULT_DISPLAY_NAME: String = ""

    @JvmField
    val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

    /**
     * Applies the block to an all-default instance, so any field the block does not set stays at
     * its default.
     */
    fun with(block: Builder.() -> Unit): TrendingSearch = TrendingSearch().copy(block)

    @JvmStatic
    fun decode(bytes: ByteArray): TrendingSearch = protoUnmarshal(bytes)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): TrendingSearch {
      var displayName = ""
      var count = 0L
      var criteria = SearchCriteria()
      // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
      // length-delimited, 16 is field 2 varint, 26 is field 3 length-delimited. When a tag
      // repeats, the later value overwrites the earlier one.
      while (true) {
        when (unmarshaller.readTag()) {
          10 -> displayName = unmarshaller.readString()
          16 -> count = unmarshaller.readInt64()
          26 -> criteria = unmarshaller.readMessage(SearchCriteria)
          // Tag 0 ends the loop, and any fields that unknownField collected along the way are
          // attached to the result here.
          0 -> return Builder()
            .displayName(displayName)
            .count(count)
            .criteria(criteria)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          else -> unmarshaller.unknownField()
        }
      }
    }
  }

  override fun protoUnmarshal(unmarshaller: Unmarshaller): TrendingSearch = Companion.protoUnmarshal(unmarshaller)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun TrendingSearch.protoMarshalImpl(protoMarshal: Marshaller) {
    // A field equal to its default is omitted, so an all-default message with no unknown fields
    // encodes to zero bytes.
    if (displayName != DEFAULT_DISPLAY_NAME) {
      protoMarshal.writeTag(10).writeString(displayName)
    }
    if (count != DEFAULT_COUNT) {
      protoMarshal.writeTag(16).writeInt64(count)
    }
    if (criteria != DEFAULT_CRITERIA) {
      protoMarshal.writeTag(26).writeMessage(criteria)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override operator fun plus(other: TrendingSearch?): TrendingSearch = protoMergeImpl(other)

  /**
   * Scalars take other's values because copy starts from other. Criteria are merged recursively,
   * and the unknown-field maps are combined with other's entries winning on equal keys. A null
   * other returns this unchanged.
   */
  fun TrendingSearch.protoMergeImpl(other: TrendingSearch?): TrendingSearch = other?.copy {
    criteria = this@protoMergeImpl.criteria.plus(other.criteria) ?: criteria
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun TrendingSearch.protoSizeImpl(): Int {
    var size = 0
    if (displayName != DEFAULT_DISPLAY_NAME) {
      // Counts the same fields under the same conditions as protoMarshalImpl; tagSize takes the
      // field number (1), not the full tag (10).
      size += Sizer.tagSize(1) + Sizer.stringSize(displayName)
    }
    if (count != DEFAULT_COUNT) {
      size += Sizer.tagSize(2) + Sizer.int64Size(count)
    }
    if (criteria != DEFAULT_CRITERIA) {
      size += Sizer.tagSize(3) + Sizer.messageSize(criteria)
    }
    unknownFields.forEach { (_, field) -> size += field.size() }
    return size
  }

  /**
   * Produces the wire bytes that decode reads back.
   */
  fun encode(): ByteArray = protoMarshal()
}
