/*
 * Holds a protobuf response with one embedded criteria message, as field 1, plus any fields the
 * decoder did not recognise. Decoding reads tags until the end, keeps the last criteria seen and
 * stores the unknown fields, then builds the instance through Builder. Encoding and sizing skip
 * criteria when it equals DEFAULT_CRITERIA, so those two methods must use the same test. Instances
 * change only through a Builder, via copy, with or newBuilder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetAuthenticItemCriteriaResponse : Message<GetAuthenticItemCriteriaResponse>, Serializable {
  var criteria: AuthenticItemCriteria = AuthenticItemCriteria()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  companion object : Message.Companion<GetAuthenticItemCriteriaResponse> {
    @JvmField
    val DEFAULT_CRITERIA: AuthenticItemCriteria = AuthenticItemCriteria()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAuthenticItemCriteriaResponse {
      var criteria = AuthenticItemCriteria()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 marks the end of input, so an empty array yields a message with default
          // criteria and no unknown fields.
          0 -> return Builder().criteria(criteria).unknownFields(protoUnmarshal.unknownFields()).build()
          // Tag 10 is field 1 with the length-delimited wire type; a repeated field 1 replaces the
          // earlier value instead of merging with it.
          10 -> criteria = protoUnmarshal.readMessage(AuthenticItemCriteria.Companion)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetAuthenticItemCriteriaResponse = protoUnmarshal(arr)

    /**
     * Starts from a fresh default instance, so block sees default criteria and an empty
     * unknownFields map.
     */
    fun with(block: Builder.() -> Unit): GetAuthenticItemCriteriaResponse = GetAuthenticItemCriteriaResponse().copy(block)
  }

  fun encode(): ByteArray = protoMarshal()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAuthenticItemCriteriaResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(other: GetAuthenticItemCriteriaResponse?): GetAuthenticItemCriteriaResponse =
      protoMergeImpl(other)

  override fun equals(other: Any?): Boolean =
      other is GetAuthenticItemCriteriaResponse && criteria == other.criteria && unknownFields == other.unknownFields

  override fun hashCode(): Int = criteria.hashCode() * 31 + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder().criteria(criteria).unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit): GetAuthenticItemCriteriaResponse = newBuilder().apply(block).build()

  fun GetAuthenticItemCriteriaResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (criteria != DEFAULT_CRITERIA) {
      protoMarshal.writeTag(10).writeMessage(criteria)
    }
    if (!unknownFields.isEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun GetAuthenticItemCriteriaResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (criteria != DEFAULT_CRITERIA) {
      // Sizer takes the field number 1 while writeTag takes the full tag 10; both describe the
      // same field.
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(criteria)
    }
    unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  // Inside the block this message's values are merged with other's.
  fun GetAuthenticItemCriteriaResponse.protoMergeImpl(other: GetAuthenticItemCriteriaResponse?): GetAuthenticItemCriteriaResponse =
      other?.copy {
        // A non-null other is copied, and its criteria is merged into this one's through
        // AuthenticItemCriteria's plus; a null other returns this unchanged.
        criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
        // With Kotlin's map plus, an entry in other replaces this message's entry under the same
        // field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  class Builder {
    var criteria: AuthenticItemCriteria = DEFAULT_CRITERIA

    fun criteria(criteria: AuthenticItemCriteria?) = apply {
      // Passing null resets the field to DEFAULT_CRITERIA.
      this.criteria = criteria ?: DEFAULT_CRITERIA
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): GetAuthenticItemCriteriaResponse {
      val response = GetAuthenticItemCriteriaResponse()
      response.criteria = criteria
      response.unknownFields = unknownFields
      return response
    }
  }
}
