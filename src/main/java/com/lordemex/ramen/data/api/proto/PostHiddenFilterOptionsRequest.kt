/*
 * Models a request message with no declared fields: it only keeps unknown fields from decoding so
 * they survive a round trip. The companion's decoder files every tag as unknown, the Builder
 * stores that map, and encoding writes it back. Size, merge, equality and hash all depend on that
 * map alone, and new instances come only from copy or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class PostHiddenFilterOptionsRequest() : Message<PostHiddenFilterOptionsRequest>,
    Serializable {
  /**
   * Set only through Builder.build, so each instance keeps the map it was built with.
   */
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  public override val protoSize: Int
      get() = protoSizeImpl()

  public override fun protoMarshal(marshaller: Marshaller): Unit =
      protoMarshalImpl(marshaller)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostHiddenFilterOptionsRequest =
      Companion.protoUnmarshal(protoUnmarshal)

  public override fun plus(other: PostHiddenFilterOptionsRequest?): PostHiddenFilterOptionsRequest =
      protoMergeImpl(other)

  override fun equals(other: Any?): Boolean = other is PostHiddenFilterOptionsRequest
      && unknownFields == other.unknownFields

  override
      fun hashCode(): Int {
    var result = unknownFields.hashCode()
    return result
  }

  /**
   * Seeds a builder with this message's map, lets the block change it, and returns a new instance,
   * leaving this one unchanged.
   */
  public fun copy(block: Builder.() -> Unit): PostHiddenFilterOptionsRequest {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  public fun encode(): ByteArray = protoMarshal()

  public fun newBuilder(): Builder = Builder().unknownFields(unknownFields)

  public fun PostHiddenFilterOptionsRequest.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  public fun PostHiddenFilterOptionsRequest.protoMergeImpl(
      other: PostHiddenFilterOptionsRequest?): PostHiddenFilterOptionsRequest {
    // A null other returns this same instance, not a copy.
    if (other == null) return this
    // Fields of this message come first, those of the other message are added after them
    return other.copy {
      // Map plus lets the other message win on a shared key: {3:a} plus {3:b, 5:c} gives {3:b,
      // 5:c}.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  /**
   * Must match the bytes protoMarshalImpl writes, which are only the unknown fields, so an empty
   * map gives 0.
   */
  public fun PostHiddenFilterOptionsRequest.protoSizeImpl(): Int {
    var protoSize = 0
    unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  public companion object : Message.Companion<PostHiddenFilterOptionsRequest> {
    @JvmStatic
    public fun decode(arr: ByteArray): PostHiddenFilterOptionsRequest = protoUnmarshal(arr)

    public fun with(block: Builder.() -> Unit): PostHiddenFilterOptionsRequest =
        PostHiddenFilterOptionsRequest().copy(block)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostHiddenFilterOptionsRequest {
      while (true) {
        // Every nonzero tag goes to unknownField, which stores it in the unmarshaller; a 0 tag,
        // the protobuf end-of-input signal, stops the loop.
        when (protoUnmarshal.readTag()) {
          0 ->
          break
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder().unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  public class Builder {
    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    public fun build(): PostHiddenFilterOptionsRequest = PostHiddenFilterOptionsRequest().also {
      it.unknownFields = unknownFields
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
