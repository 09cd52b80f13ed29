/*
 * Carries a condition id and a count as two 64-bit protocol-buffer fields, numbers 1 and 2, with
 * encoding, decoding, merging and sizing. Decoding in the companion fills local variables tag by
 * tag and passes them through Builder, the only path that sets the private fields. Encoding and
 * size both omit fields that hold 0. Any unrecognized tags are kept in unknownFields and emitted
 * again on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchConditionNewItemCount : Message<SearchConditionNewItemCount>, Serializable {

  var conditionId: Long = 0L
    private set

  var count: Long = 0L
    private set

  /**
   * unknownFields takes part in the comparison, so instances with the same id and count can still
   * be unequal.
   */
  override fun equals(other: Any?): Boolean {
    return other is SearchConditionNewItemCount
        && conditionId == other.conditionId
        && count == other.count
        && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = conditionId.hashCode()
    result = 31 * result + count.hashCode()

    return (31 * result + unknownFields.hashCode())
  }

  fun encode() = protoMarshal()

  /**
   * Delegates to protoMergeImpl, so conditionId and count come wholly from add, even when add
   * holds 0 there.
   */
  override operator fun plus(add: SearchConditionNewItemCount?) =
    protoMergeImpl(add)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoUnmarshal(unmarshaller: Unmarshaller) = Companion.protoUnmarshal(unmarshaller)

  companion object : Message.Companion<SearchConditionNewItemCount> {
    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit) = SearchConditionNewItemCount().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionNewItemCount {

      var builderConditionId = DEFAULT_CONDITION_ID
      var builderCount = DEFAULT_COUNT

      while (true) {
        // Both known tags, 8 and 16, are varints read as int64. Any other nonzero tag goes to
        // unknownField() instead of failing.
        when (protoUnmarshal.readTag()) {
          (1 shl 3) or 0 -> builderConditionId = protoUnmarshal.readInt64()
          (2 shl 3) or 0 -> builderCount = protoUnmarshal.readInt64()

          // Reached when readTag returns 0. If that happens on the first read, the result has
          // conditionId = 0 and count = 0.
          0 -> return Builder()
            .conditionId(builderConditionId)
            .count(builderCount)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()

          else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_CONDITION_ID: Long = 0

    const val DEFAULT_COUNT: Long = 0
  }

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  /**
   * Seeds a Builder with this instance's values, including the same unknownFields map.
   */
  fun newBuilder() = Builder()
    .conditionId(conditionId)
    .count(count)
    .unknownFields(unknownFields)

  class Builder {
    var conditionId = SearchConditionNewItemCount.DEFAULT_CONDITION_ID

    fun conditionId(conditionId: Long?): Builder {
      this.conditionId = conditionId ?: DEFAULT_CONDITION_ID
      return this
    }

    var count = SearchConditionNewItemCount.DEFAULT_COUNT

    // Passing null stores DEFAULT_COUNT, so count(null) after count(5) leaves 0.
    fun count(count: Long?): Builder {
      this.count = count ?: DEFAULT_COUNT
      return this
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    // Sets the fields through the private setters on a fresh instance. Each call returns a new
    // object, so one Builder can build several times.
    fun build(): SearchConditionNewItemCount {
      return SearchConditionNewItemCount().let {
        it.conditionId = conditionId
        it.count = count
        it.unknownFields = this.unknownFields

        it
      }
    }
  }

  fun SearchConditionNewItemCount.protoMarshalImpl(protoMarshal: Marshaller) {
    if (conditionId != SearchConditionNewItemCount.DEFAULT_CONDITION_ID) {
      protoMarshal.writeTag(8).writeInt64(conditionId)
    }

    if (count != SearchConditionNewItemCount.DEFAULT_COUNT) {
      protoMarshal.writeTag(16).writeInt64(count)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Yields a copy of [add] with this message's unknown fields merged with its own; this message
  // only when [add] is null.
  fun SearchConditionNewItemCount.protoMergeImpl(add: SearchConditionNewItemCount?): SearchConditionNewItemCount = add?.copy {
    // Map plus keeps the entries of add for keys present in both maps. For example, this {3: a}
    // plus add {3: b, 4: c} gives {3: b, 4: c}.
    unknownFields = this@protoMergeImpl.unknownFields + add.unknownFields
  } ?: this

  fun SearchConditionNewItemCount.protoSizeImpl(): Int {
    var protoSize = 0

    // Must follow protoMarshalImpl's conditions exactly. For count = 0 nothing is added here,
    // matching the write that is skipped.
    if (conditionId != SearchConditionNewItemCount.DEFAULT_CONDITION_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int64Size(conditionId)
    }

    if (count != SearchConditionNewItemCount.DEFAULT_COUNT) {
      protoSize += Sizer.tagSize(2) + Sizer.int64Size(count)
    }

    var unknownProtoSize = 0
    unknownFields.forEach {
      unknownProtoSize += it.value.size()
    }
    protoSize += unknownProtoSize

    return protoSize
  }
}
