/*
 * Wraps one SearchCondition as protobuf field 10 of a save request and converts it to and from
 * bytes. The Builder is the only path that sets the message's fields: copy, with, newBuilder and
 * decoding all build through it, so a null condition becomes DEFAULT_CONDITION. protoMarshalImpl
 * and protoSizeImpl skip the same default condition, so the reported size matches the bytes
 * written. Decoding reads tags until 0, keeps the last condition seen, and hands every other tag
 * to the unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SaveSearchConditionRequest : Message<SaveSearchConditionRequest>, Serializable {
  /**
   * The private setter leaves Builder.build() as the only writer, so callers change a request only
   * through copy.
   */
  var condition: SearchCondition = SearchCondition()
    private set

  /**
   * Holds fields that decoding found under unrecognised tags, so marshalling can write them out
   * again.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): SaveSearchConditionRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()
  override fun equals(other: Any?): Boolean = other is SaveSearchConditionRequest && 
      condition == other.condition &&
      unknownFields == other.unknownFields
  override val protoSize: Int get() = protoSizeImpl(this)
  override fun hashCode(): Int = condition.hashCode() * 31 + unknownFields.hashCode()
  fun newBuilder(): Builder = Builder().condition(condition).unknownFields(unknownFields)
  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveSearchConditionRequest =
      Companion.protoUnmarshal(protoUnmarshal)
  override operator fun plus(
    request: SaveSearchConditionRequest?
  ): SaveSearchConditionRequest = protoMergeImpl(this, request)

  fun protoMarshalImpl(message: SaveSearchConditionRequest, protoMarshal: Marshaller): Unit {
    // 82 is the tag of field 10 with the length-delimited wire type
    if (message.condition != DEFAULT_CONDITION)
        protoMarshal.writeTag(82).writeMessage(message.condition)
    if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
  }

  // The builder starts from the request, so message's fields are merged with the request's
  fun protoMergeImpl(message: SaveSearchConditionRequest, request: SaveSearchConditionRequest?):
      SaveSearchConditionRequest = request?.copy {
    // SearchCondition's plus combines the two conditions, with this message's condition as the
    // receiver and the request's as the argument.
    condition = message.condition?.plus(request.condition) ?: condition
    // Map plus keeps both key sets, and on a duplicate field number the request's entry wins.
    unknownFields = message.unknownFields + request.unknownFields
  } ?: message

  fun protoSizeImpl(message: SaveSearchConditionRequest): Int {
    var protoSize = 0
    // This uses the same default check as protoMarshalImpl; if the two differ, protoSize would not
    // match the bytes written.
    if (message.condition != DEFAULT_CONDITION) protoSize += Sizer.tagSize(10) + Sizer.messageSize(message.condition)
    for ((_, value) in message.unknownFields) protoSize += value.size()
    return protoSize
  }

  class Builder {
    var condition: SearchCondition = DEFAULT_CONDITION

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): SaveSearchConditionRequest = SaveSearchConditionRequest().also {
      it.condition = condition
      it.unknownFields = unknownFields
    }

    /**
     * A null argument falls back to DEFAULT_CONDITION, so the built request never holds a null
     * condition.
     */
    fun condition(condition: SearchCondition?): Builder = this.apply { this.condition =
        condition ?: DEFAULT_CONDITION
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
        this.unknownFields = unknownFields }
  }

  companion object : Message.Companion<SaveSearchConditionRequest> {
    @JvmField
    val DEFAULT_CONDITION: SearchCondition = SearchCondition()

    @JvmStatic
    fun decode(arr: ByteArray): SaveSearchConditionRequest {
        return protoUnmarshal(arr)
    }
    fun with(block: Builder.() -> Unit): SaveSearchConditionRequest = SaveSearchConditionRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveSearchConditionRequest {
      var condition: SearchCondition = SearchCondition()
      // Each pass reads one tag, and a tag of 0 ends the loop and returns the built request.
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 ->
              return Builder().condition(condition).unknownFields(protoUnmarshal.unknownFields()).build()
          // A second field-10 entry replaces the earlier condition rather than merging into it.
          82 -> condition = protoUnmarshal.readMessage(SearchCondition)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
