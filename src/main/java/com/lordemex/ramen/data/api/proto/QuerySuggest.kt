/*
 * Holds a protobuf message that pairs a SearchCriteria with a QueryLabel, keeps any fields the
 * decoder did not recognise, and converts to and from bytes through the panpanini Marshaller and
 * Unmarshaller. Only Builder sets values, through copy, with or newBuilder, and build writes the
 * private setters. encode runs protoMarshalImpl and decode runs the companion protoUnmarshal.
 * protoSizeImpl skips exactly the fields that protoMarshalImpl skips, so the reported size stays
 * in step with the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class QuerySuggest : Message<QuerySuggest>, Serializable {
  var searchCriteria: SearchCriteria = SearchCriteria()
    private set
  var label: QueryLabel = QueryLabel()
    private set
  /**
   * These are fields read under tags this class does not handle; they are written back on encode
   * and take part in equals.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * It seeds a Builder with this instance's current values, lets block change some of them and
   * returns a new message, while this instance stays as it was.
   */
  fun copy(block: Builder.() -> Unit): QuerySuggest {
      val builder = newBuilder()
      builder.block()
      return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(other: QuerySuggest?): QuerySuggest = protoMergeImpl(other)

  override fun equals(other: Any?): Boolean {
    if (other is QuerySuggest) {
      return this.searchCriteria == other.searchCriteria &&
          this.label == other.label &&
          this.unknownFields == other.unknownFields
    }
    return false
  }

  /**
   * It combines the same three fields that equals compares, using the multiplier 31, so equal
   * messages hash alike.
   */
  override fun hashCode(): Int {
    var result = searchCriteria.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder {
    return Builder().
        searchCriteria(this.searchCriteria).
        label(this.label).
        unknownFields(this.unknownFields)
  }

  class Builder {
    var searchCriteria: SearchCriteria = DEFAULT_SEARCH_CRITERIA
    var label: QueryLabel = DEFAULT_LABEL
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument falls back to the shared default instance, so the field is never null.
     */
    fun searchCriteria(criteria: SearchCriteria?) = apply {
      this.searchCriteria = criteria ?: DEFAULT_SEARCH_CRITERIA
    }

    fun label(label: QueryLabel?) = apply {
      this.label = label ?: DEFAULT_LABEL
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): QuerySuggest {
      val querySuggest = QuerySuggest()
      querySuggest.searchCriteria = this.searchCriteria
      querySuggest.label = this.label
      querySuggest.unknownFields = this.unknownFields
      return querySuggest
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuerySuggest = Companion.protoUnmarshal(protoUnmarshal)

  fun QuerySuggest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      // Tag 10 is field 1 shifted left three bits plus wire type 2 (length-delimited), so 1*8+2 =
      // 10. A criteria equal to the default is not written at all.
      protoMarshal.writeTag(10).writeMessage(searchCriteria)
    }
    if (label != DEFAULT_LABEL) {
      protoMarshal.writeTag(18).writeMessage(label)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Builds on a copy of [other]; returns this when other is null.
  fun QuerySuggest.protoMergeImpl(other: QuerySuggest?): QuerySuggest = other?.copy {
    // Nested messages merge through their own plus, with this side's value as the receiver and
    // other's value as the argument.
    searchCriteria = this@protoMergeImpl.searchCriteria?.plus(other.searchCriteria) ?: searchCriteria
    label = this@protoMergeImpl.label?.plus(other.label) ?: label
    // With map plus, other's entry wins where both maps hold the same key.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun QuerySuggest.protoSizeImpl(): Int {
    var protoSize = 0
    if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
      // Sizer.tagSize takes the field number 1, not the full tag 10 that protoMarshalImpl writes.
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(searchCriteria)
    }
    if (label != DEFAULT_LABEL) {
      protoSize += Sizer.tagSize(2) + Sizer.messageSize(label)
    }
    // Each unknown field is sized by its own size(), and no separate tag size is added here.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  companion object : Message.Companion<QuerySuggest> {
    @JvmField
    val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()
    @JvmField
    val DEFAULT_LABEL: QueryLabel = QueryLabel()

    @JvmStatic
    fun decode(arr: ByteArray): QuerySuggest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuerySuggest {
      var searchCriteria = SearchCriteria()
      var label = QueryLabel()
      // Tag 10 is field 1 (searchCriteria), tag 18 is field 2 (label)
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 ends the loop, and only then is the message built, with whatever unknown
          // fields the unmarshaller gathered.
          0 -> return Builder().searchCriteria(searchCriteria).label(label).unknownFields(protoUnmarshal.unknownFields()).build()
          // A second tag 10 replaces the earlier value instead of merging into it, so the last
          // occurrence wins.
          10 -> searchCriteria = protoUnmarshal.readMessage(SearchCriteria)
          18 -> label = protoUnmarshal.readMessage(QueryLabel)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * It applies block to a fresh default instance, so any field that block leaves alone keeps its
     * default.
     */
    fun with(block: Builder.() -> Unit) = QuerySuggest().copy(block)
  }
}
