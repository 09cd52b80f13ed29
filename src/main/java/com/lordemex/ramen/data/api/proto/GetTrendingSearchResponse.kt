/*
 * Carries trending-search criteria as repeated protobuf field 1 and converts them to and from
 * bytes. The companion decodes tag by tag into a local list, then passes it with the collected
 * unknown fields to Builder. protoMarshalImpl and protoSizeImpl traverse the same list in the same
 * order, so the computed size matches the written bytes. Every modified value is a new instance
 * made through Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetTrendingSearchResponse : Message<GetTrendingSearchResponse>, Serializable {
  /** トレンドサーチ検索条件 */
  var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  /**
   * Unknown fields count toward equality, so two responses with the same criteria but different
   * unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean = other is GetTrendingSearchResponse
      && criterias == other.criterias
      && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    // Combines the two field hashes with the multiplier 31, using exactly the fields that equals
    // compares.
    var result = criterias.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun plus(other: GetTrendingSearchResponse?) = protoMergeImpl(other)

  fun newBuilder(): Builder = Builder()
          .criterias(criterias)
          .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): GetTrendingSearchResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS

    var unknownFields: Map<Int, UnknownField> = mapOf()

    // Null becomes the empty default list.
    fun criterias(criterias: List<SearchCriteria>?) = apply {
      this.criterias = criterias ?: DEFAULT_CRITERIAS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build() = GetTrendingSearchResponse().also {
      it.criterias = criterias
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<GetTrendingSearchResponse> {
    fun with(block: Builder.() -> Unit): GetTrendingSearchResponse = GetTrendingSearchResponse().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray): GetTrendingSearchResponse = protoUnmarshal(arr)

    @JvmField
    val DEFAULT_CRITERIAS: List<SearchCriteria> = listOf()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrendingSearchResponse {
      var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS
      while (true) {
        // Criteria accumulate in a local variable across the loop. The object is built only when
        // tag 0 is read.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().criterias(criterias)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          10 -> criterias = protoUnmarshal.readRepeatedMessage(criterias, SearchCriteria, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  /**
   * The instance method ignores this object's contents and decodes a new one purely from the
   * unmarshaller.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrendingSearchResponse = Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  fun GetTrendingSearchResponse.protoMergeImpl(other: GetTrendingSearchResponse?): GetTrendingSearchResponse = other?.copy {
    // For example, empty criteria plus two criteria from other yields those two.
    criterias = this@protoMergeImpl.criterias + other.criterias
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun GetTrendingSearchResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (criterias.isNotEmpty()) {
      protoSize += (Sizer.tagSize(1) * criterias.size) + criterias.sumOf { Sizer.messageSize(it) }
    }
    // Unknown fields add their own sizes whether or not the criteria list is empty.
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  fun GetTrendingSearchResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (criterias.isNotEmpty()) {
      criterias.forEach { protoMarshal.writeTag(10).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      // Unknown fields are written after the criteria, so they follow field 1 in the output.
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
}
