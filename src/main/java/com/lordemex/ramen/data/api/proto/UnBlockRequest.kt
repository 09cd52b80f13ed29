/*
 * Holds a protobuf message carrying one string user ID plus any unrecognised fields, and converts
 * it to and from the wire format. Outside this class, Builder is the only way to set values; it is
 * reached through copy, newBuilder or the companion's with, and build copies its values into a new
 * instance. Decoding reads tags until it gets 0 and keeps unknown fields for re-encoding.
 * Marshalling and sizing both skip an ID equal to the default, so they must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UnBlockRequest internal constructor() : Message<UnBlockRequest>, Serializable {

  var userID: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  fun copy(block: Builder.() -> Unit): UnBlockRequest = newBuilder().apply(block).build()

  fun newBuilder() = Builder()
    .userID(userID)
    .unknownFields(unknownFields)

  override fun equals(other: Any?): Boolean = if (other is UnBlockRequest) {
    userID == other.userID && unknownFields == other.unknownFields
  } else {
    false
  }

  /**
   * Hashes the same two fields that equals compares.
   */
  override fun hashCode(): Int {
    var result = userID.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  class Builder internal constructor() {

    var userID = DEFAULT_USER_I_D

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Null falls back to the default, so userID(null) gives an empty ID.
     */
    fun userID(userID: String?) = apply {
      this.userID = userID ?: DEFAULT_USER_I_D
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): UnBlockRequest = UnBlockRequest().apply {
      this.userID = this@Builder.userID
      this.unknownFields = this@Builder.unknownFields
    }
  }

  companion object : Message.Companion<UnBlockRequest> {

    @JvmField
    var DEFAULT_USER_I_D: String = ""

    fun with(block: Builder.() -> Unit): UnBlockRequest = UnBlockRequest().copy(block)

    @JvmStatic
    fun decode(bytes: ByteArray): UnBlockRequest = protoUnmarshal(bytes)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): UnBlockRequest {
      var userID = ""
      while (true) {
        // Tag 10 is field 1 with the length-delimited wire type; if the tag repeats, the last
        // value read wins.
        when (unmarshaller.readTag()) {
          10 -> userID = unmarshaller.readString()
          // Tag 0 ends the input, and skipped fields gathered by unknownField are attached to the
          // result.
          0 -> return Builder()
            .userID(userID)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          else -> unmarshaller.unknownField()
        }
      }
    }
  }

  override fun protoUnmarshal(unmarshaller: Unmarshaller): UnBlockRequest = Companion.protoUnmarshal(unmarshaller)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun UnBlockRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // An ID equal to the default is not written, so an empty-ID message with no unknown fields
    // encodes to zero bytes.
    if (userID != DEFAULT_USER_I_D) {
      protoMarshal.writeTag(10).writeString(userID)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override operator fun plus(other: UnBlockRequest?): UnBlockRequest = protoMergeImpl(other)

  /**
   * userID comes from other because copy starts from other, while the unknown-field maps combine
   * with other's entries winning on equal keys. A null other returns this unchanged.
   */
  fun UnBlockRequest.protoMergeImpl(other: UnBlockRequest?): UnBlockRequest = other?.copy {
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun UnBlockRequest.protoSizeImpl(): Int {
    var size = 0
    if (userID != DEFAULT_USER_I_D) {
      // Must match protoMarshalImpl, using the same condition; tagSize takes field number 1 rather
      // than tag 10.
      size += Sizer.tagSize(1) + Sizer.stringSize(userID)
    }
    unknownFields.forEach { (_, field) -> size += field.size() }
    return size
  }

  fun encode(): ByteArray = protoMarshal()
}
