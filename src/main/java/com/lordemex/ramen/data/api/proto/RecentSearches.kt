/*
 * Defines a serializable protobuf message that holds a repeated SearchCriteria field (field 1)
 * plus unrecognized fields. Builder creates every instance, decode reads tags until it reaches 0,
 * and the marshal and size code must agree on what gets written. Each criterion is written as its
 * own length-delimited entry. Merging with plus joins the two lists instead of replacing one with
 * the other.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RecentSearches : Message<RecentSearches>, Serializable {
  var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): RecentSearches = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean = other is RecentSearches
      && criterias == other.criterias
      && unknownFields == other.unknownFields

  override fun hashCode(): Int = criterias.hashCode().times(31).plus(unknownFields.hashCode())

  fun newBuilder(): Builder = Builder().criterias(criterias).unknownFields(unknownFields)

  /**
   * Each element gets its own tag 10 (field 1, length-delimited) followed by the encoded message,
   * so three criteria produce three tagged entries. An empty list writes nothing.
   */
  fun RecentSearches.protoMarshalImpl(protoMarshal: Marshaller) = with(protoMarshal) {
    if (criterias.isNotEmpty()) {
      for (criteria in criterias) {
        writeTag(10).writeMessage(criteria)
      }
    }
    if (unknownFields.isNotEmpty()) {
      writeUnknownFields(unknownFields)
    }
  }

  /**
   * The lists are joined in order, so [a, b] + [c] gives [a, b, c]. A null argument returns this,
   * and on a shared unknown-field key message's entry wins.
   */
  fun RecentSearches.protoMergeImpl(message: RecentSearches?): RecentSearches = message?.copy {
    criterias = this@protoMergeImpl.criterias + message.criterias
    unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
  } ?: this

  fun RecentSearches.protoSizeImpl(): Int {
    var protoSize = 0
    if (criterias.isNotEmpty()) {
      // Tag bytes are counted once per element because protoMarshalImpl repeats the tag for every
      // criterion.
      protoSize += Sizer.tagSize(1) * criterias.size + criterias.sumBy { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  override operator fun plus(other: RecentSearches?): RecentSearches = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentSearches = Companion.protoUnmarshal(protoUnmarshal)

  companion object : Message.Companion<RecentSearches> {
    // This one empty list is the default for the message, the Builder and the decoder.
    @JvmField
    val DEFAULT_CRITERIAS: List<SearchCriteria> = listOf()

    @JvmStatic
    fun decode(arr: ByteArray): RecentSearches = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentSearches {
      var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> {
            return Builder()
                    .criterias(criterias)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
          }
          10 -> {
            // Passes in the list read so far and replaces it with the returned list, with
            // SearchCriteria's companion as the element decoder.
            criterias = protoUnmarshal.readRepeatedMessage(criterias, SearchCriteria, true)
          }
          else -> {
            protoUnmarshal.unknownField()
          }
        }
      }
    }

    // Starts from an empty message, so any field that block leaves alone keeps its default.
    fun with(block: Builder.() -> Unit): RecentSearches = RecentSearches().copy(block)
  }

  class Builder {
    var criterias: List<SearchCriteria> = DEFAULT_CRITERIAS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): RecentSearches = RecentSearches().also {
      it.criterias = criterias
      it.unknownFields = unknownFields
    }

    /**
     * Null becomes the shared empty default, and a non-null list is stored as given.
     */
    fun criterias(criterias: List<SearchCriteria>?): Builder {
      this.criterias = criterias ?: DEFAULT_CRITERIAS
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }
}
