/*
 * Holds one nested ShareableObject and converts it to and from protobuf bytes through the
 * panpanini Marshaller and Unmarshaller. Fields have private setters, so every change goes through
 * Builder, reached by with, copy or newBuilder, which starts from the current values and returns a
 * new object. Unrecognised fields read while decoding are kept and written back by encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetIvUrlRequest : Message<GetIvUrlRequest>, Serializable {
  var shareableObject: ShareableObject = ShareableObject()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  companion object : Message.Companion<GetIvUrlRequest> {
    @JvmField
    val DEFAULT_SHAREABLE_OBJECT: ShareableObject = ShareableObject()

    // Starts from an all-default message, so any field the block does not set keeps its default.
    fun with(block: Builder.() -> Unit): GetIvUrlRequest {
      return GetIvUrlRequest().copy(block)
    }

    @JvmStatic
    fun decode(arr: ByteArray): GetIvUrlRequest = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetIvUrlRequest {
      var shareableObject = ShareableObject()
      while (true) {
        // Tag 10 is field 1 with the length-delimited wire type. A tag of 0 ends the loop and
        // builds the result. If field 1 repeats, the later value replaces the earlier one rather
        // than merging with it.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
            .shareableObject(shareableObject)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          10 -> shareableObject = protoUnmarshal.readMessage(ShareableObject)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun copy(block: Builder.() -> Unit): GetIvUrlRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  fun newBuilder() = Builder()
    .shareableObject(shareableObject)
    .unknownFields(unknownFields)

  class Builder {
    var shareableObject: ShareableObject = DEFAULT_SHAREABLE_OBJECT

    // A null argument falls back to the shared default, so shareableObject is never null.
    fun shareableObject(value: ShareableObject?) = apply { shareableObject = value ?: DEFAULT_SHAREABLE_OBJECT }

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }

    fun build() = GetIvUrlRequest().also {
      it.shareableObject = shareableObject
      it.unknownFields = unknownFields
    }
  }

  override fun equals(other: Any?): Boolean =
    other is GetIvUrlRequest && shareableObject == other.shareableObject && unknownFields == other.unknownFields

  /**
   * Combines both fields with multiplier 31, matching equals, which also compares unknownFields.
   */
  override fun hashCode(): Int = shareableObject.hashCode() * 31 + unknownFields.hashCode()

  override operator fun plus(request: GetIvUrlRequest?) = protoMergeImpl(request)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  // Merges into a copy of the given message, not of the receiver
  @Suppress("Duplicates")
  fun GetIvUrlRequest.protoMergeImpl(
      request: GetIvUrlRequest?
  ): GetIvUrlRequest =
    request?.copy {
      // The receiver's object is merged with the argument's through plus. In the map sum, the
      // argument's unknown fields win on equal keys.
      shareableObject = this@protoMergeImpl.shareableObject?.plus(request.shareableObject) ?: shareableObject
      unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields
    } ?: this

  @Suppress("Duplicates")
  fun GetIvUrlRequest.protoSizeImpl(): Int {
    var protoSize = 0

    // Uses the same test as protoMarshalImpl, so protoSize counts exactly the bytes written: the
    // tag for field 1 plus the length-prefixed nested message.
    if (shareableObject != DEFAULT_SHAREABLE_OBJECT) {
      protoSize += Sizer.tagSize(1) + Sizer.messageSize(shareableObject)
    }
    for ((_, unknownField) in unknownFields) {
      protoSize += unknownField.size()
    }
    return protoSize
  }

  @Suppress("Duplicates")
  fun GetIvUrlRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (shareableObject != DEFAULT_SHAREABLE_OBJECT) {
      protoMarshal.writeTag(10).writeMessage(shareableObject)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }
}
