/*
 * Represents a message with no declared fields that still keeps whatever fields arrive on the
 * wire, so they survive a decode and re-encode. Decoding hands every tag to the unmarshaller as
 * unknown until it reads a tag of 0. The size is the sum of the unknown fields' sizes, and
 * encoding writes those fields back or nothing at all.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Empty : Message<Empty>, Serializable {
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override operator fun plus(other: Empty?): Empty = protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Empty =
      Companion.protoUnmarshal(protoUnmarshal)

  fun copy(block: Builder.() -> Unit): Empty {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  /**
   * Two Empty instances compare equal when their unknown fields do.
   */
  override fun equals(other: Any?): Boolean = other is Empty && unknownFields == other.unknownFields

  override fun hashCode(): Int = unknownFields.hashCode()

  fun Empty.protoMarshalImpl(protoMarshal: Marshaller) {
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Combines this message's unknown fields with the other message's ones.
  fun Empty.protoMergeImpl(other: Empty?): Empty =
      other?.copy {
        // Other's entries win on duplicate field numbers, because map addition keeps the
        // right-hand value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  fun Empty.protoSizeImpl(): Int {
    var protoSize_ = 0

    // With no unknown fields the fold yields 0, so a default Empty has size 0 and encodes to no
    // bytes.
    protoSize_ += unknownFields.entries.fold(0) { a, e ->
      a + e.value.size()
    }
    return protoSize_
  }

  fun newBuilder(): Builder {
    return Builder()
      .unknownFields(unknownFields)
  }

  companion object : Message.Companion<Empty> {
    @JvmStatic
    fun decode(arr: ByteArray): Empty = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Empty {
      // No field number is recognized here, so each nonzero tag goes to unknownField; the
      // collected map is read only after the loop ends.
      while (protoUnmarshal.readTag() != 0) {
        protoUnmarshal.unknownField()
      }
      return Builder()
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }

    fun with(block: Builder.() -> Unit): Empty {
      // Starts from an instance with no unknown fields and applies the block to its builder.
      return Empty().copy(block)
    }
  }

  class Builder {
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): Empty {
      val empty = Empty()
      empty.unknownFields = unknownFields
      return empty
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
