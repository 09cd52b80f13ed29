/*
 * Holds two fields of a protocol-buffer message, an Int typo count as field 1 and a String as
 * field 2, and converts them to and from the wire format. Decoding goes through the companion's
 * protoUnmarshal, which gathers values in locals and passes them to a Builder. Every instance gets
 * its values from Builder.build, because the setters are private. Writing and sizing both skip
 * fields equal to their defaults. Tags that are not recognized are kept in unknownFields and
 * written back out, so they survive a decode-then-encode round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchConditionMetadata : Message<SearchConditionMetadata>, Serializable {

  var minNumTypos: Int = 0
    private set

  var queryAfterRemoval: String = ""
    private set

  /**
   * Two messages are equal only when both fields and the retained unknown fields all match, so a
   * decoded message with extra tags differs from a built one with the same values.
   */
  override fun equals(other: Any?): Boolean {
    return other is SearchConditionMetadata
        && minNumTypos == other.minNumTypos
        && queryAfterRemoval == other.queryAfterRemoval
        && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
    var result = minNumTypos.hashCode()
    result = 31 * result + queryAfterRemoval.hashCode()

    return (31 * result + unknownFields.hashCode())
  }

  fun encode() = protoMarshal()

  override operator fun plus(add: SearchConditionMetadata?) =
    protoMergeImpl(add)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override fun protoUnmarshal(unmarshaller: Unmarshaller) = Companion.protoUnmarshal(unmarshaller)

  companion object : Message.Companion<SearchConditionMetadata> {
    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    // Starts from an all-default instance, so any field the block leaves alone stays 0 or empty.
    fun with(block: Builder.() -> Unit) = SearchConditionMetadata().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionMetadata {

      var builderMinNumTypos = DEFAULT_MIN_NUM_TYPOS
      var builderQueryAfterRemoval = ""

      while (true) {
        // (1 shl 3) or 0 is tag 8, field 1 as a varint, and (2 shl 3) or 2 is tag 18, field 2 as
        // length-delimited. These must match the tags that protoMarshalImpl writes.
        when (protoUnmarshal.readTag()) {
          (1 shl 3) or 0 -> builderMinNumTypos = protoUnmarshal.readInt32()
          (2 shl 3) or 2 -> builderQueryAfterRemoval = protoUnmarshal.readString()

          // A tag of 0 ends the loop. Fields read so far, or defaults for those never seen, are
          // built together with the unknown-field map taken from the unmarshaller. A repeated tag
          // simply overwrites the earlier value.
          0 -> return Builder()
            .minNumTypos(builderMinNumTypos)
            .queryAfterRemoval(builderQueryAfterRemoval)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()

          else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_MIN_NUM_TYPOS: Int = 0

    @JvmField
    var DEFAULT_QUERY_AFTER_REMOVAL: String = ""
  }

  /**
   * Copies the current values into a fresh Builder, lets the block change them and builds a new
   * instance, leaving this one unchanged.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun newBuilder() = Builder()
    .minNumTypos(minNumTypos)
    .queryAfterRemoval(queryAfterRemoval)
    .unknownFields(unknownFields)

  class Builder {
    var minNumTypos = SearchConditionMetadata.DEFAULT_MIN_NUM_TYPOS

    fun minNumTypos(minNumTypos: Int?): Builder {
      this.minNumTypos = minNumTypos ?: DEFAULT_MIN_NUM_TYPOS
      return this
    }
    var queryAfterRemoval = SearchConditionMetadata.DEFAULT_QUERY_AFTER_REMOVAL

    fun queryAfterRemoval(queryAfterRemoval: String?): Builder {
      this.queryAfterRemoval = queryAfterRemoval ?: DEFAULT_QUERY_AFTER_REMOVAL
      return this
    }

    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): SearchConditionMetadata {
      return SearchConditionMetadata().let {
        it.minNumTypos = minNumTypos
        it.queryAfterRemoval = queryAfterRemoval
        it.unknownFields = this.unknownFields

        it
      }
    }
  }

  /**
   * Writes only non-default fields. With minNumTypos = 0, an empty query and no unknown fields,
   * nothing is written at all.
   */
  fun SearchConditionMetadata.protoMarshalImpl(protoMarshal: Marshaller) {
    if (minNumTypos != SearchConditionMetadata.DEFAULT_MIN_NUM_TYPOS) {
      protoMarshal.writeTag(8).writeInt32(minNumTypos)
    }

    if (queryAfterRemoval != SearchConditionMetadata.DEFAULT_QUERY_AFTER_REMOVAL) {
      protoMarshal.writeTag(18).writeString(queryAfterRemoval)
    }

    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Yields a copy of [add] with this message's unknown fields merged with its own; this message
  // only when [add] is null.
  fun SearchConditionMetadata.protoMergeImpl(add: SearchConditionMetadata?): SearchConditionMetadata = add?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + add.unknownFields
  } ?: this

  /**
   * Adds byte counts under exactly the same non-default conditions as protoMarshalImpl, plus each
   * unknown field's own size(), so protoSize matches what is written.
   */
  fun SearchConditionMetadata.protoSizeImpl(): Int {
    var protoSize = 0

    if (minNumTypos != SearchConditionMetadata.DEFAULT_MIN_NUM_TYPOS) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(minNumTypos)
    }

    if (queryAfterRemoval != SearchConditionMetadata.DEFAULT_QUERY_AFTER_REMOVAL) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(queryAfterRemoval)
    }

    var unknownProtoSize = 0
    unknownFields.forEach {
      unknownProtoSize += it.value.size()
    }
    protoSize += unknownProtoSize

    return protoSize
  }
}
