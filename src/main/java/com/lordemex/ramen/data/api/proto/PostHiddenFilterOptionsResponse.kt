/*
 * Models a response that holds a list of FilterOption values as repeated field 1, plus any unknown
 * fields kept from decoding. The companion's protoUnmarshal gathers both and passes them through
 * the Builder to build an instance. protoMarshalImpl writes them back, and protoSizeImpl must
 * count exactly the bytes it writes. Merging with plus appends the lists, and copy or with create
 * new instances because the properties have private setters.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class PostHiddenFilterOptionsResponse() : Message<PostHiddenFilterOptionsResponse>,
    Serializable {
  /**
   * Kept in wire order; an empty list writes nothing, so it cannot be told apart from an absent
   * field.
   */
  public var hiddenOptions: List<FilterOption> = emptyList()
    private set

  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  public override val protoSize: Int
      get() = protoSizeImpl()

  public override fun protoMarshal(marshaller: Marshaller): Unit =
      protoMarshalImpl(marshaller)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostHiddenFilterOptionsResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  public override fun plus(other: PostHiddenFilterOptionsResponse?): PostHiddenFilterOptionsResponse =
      protoMergeImpl(other)

  override fun equals(other: Any?): Boolean  {
    if (other !is PostHiddenFilterOptionsResponse) return false
    if (hiddenOptions != other.hiddenOptions) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override
      fun hashCode(): Int {
    var result = hiddenOptions.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  public fun copy(block: Builder.() -> Unit): PostHiddenFilterOptionsResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  public fun encode(): ByteArray = protoMarshal()

  public fun newBuilder(): Builder =
      Builder().hiddenOptions(hiddenOptions).unknownFields(unknownFields)

  public fun PostHiddenFilterOptionsResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    if (hiddenOptions.isNotEmpty()) {
      hiddenOptions.forEach {
        // Each option gets its own tag 8, which is field 1 with the varint wire type, so the list
        // is written unpacked even though decoding also accepts the packed form.
        protoMarshal.writeTag(8).writeEnum(it)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  public fun PostHiddenFilterOptionsResponse.protoMergeImpl(
      other: PostHiddenFilterOptionsResponse?): PostHiddenFilterOptionsResponse {
    if (other == null) return this
    // Fields of this message come first, those of the other message are added after them
    return other.copy {
      // Lists are concatenated, so options present in both messages appear twice.
      hiddenOptions = this@protoMergeImpl.hiddenOptions + other.hiddenOptions

      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  public fun PostHiddenFilterOptionsResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (hiddenOptions.isNotEmpty()) {
      // One tag per element matches the unpacked writing; three options whose values each fit in
      // one varint byte take 3 * 1 + 3 = 6 bytes.
      protoSize += Sizer.tagSize(1) * hiddenOptions.size
      hiddenOptions.forEach {
        protoSize += Sizer.enumSize(it)
      }
    }
    unknownFields.forEach {
      protoSize += it.value.size()
    }
    return protoSize
  }

  public companion object : Message.Companion<PostHiddenFilterOptionsResponse> {
    /**
     * Empty default shared by the Builder's initial value and its null fallback.
     */
    @JvmField
    public val DEFAULT_HIDDEN_OPTIONS: List<FilterOption> = emptyList()

    @JvmStatic
    public fun decode(arr: ByteArray): PostHiddenFilterOptionsResponse = protoUnmarshal(arr)

    public fun with(block: Builder.() -> Unit): PostHiddenFilterOptionsResponse =
        PostHiddenFilterOptionsResponse().copy(block)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostHiddenFilterOptionsResponse {
      var hiddenOptions: List<FilterOption> = emptyList()
      while (true) {
        // Passing the current list lets readRepeatedEnum add to it, so several occurrences of
        // field 1 accumulate instead of replacing each other; other tags go to unknownField until
        // the 0 tag ends input.
        when (protoUnmarshal.readTag()) {
          // Field 1, either one value per tag (8) or packed (10)
          8, 10 -> hiddenOptions = protoUnmarshal.readRepeatedEnum(hiddenOptions, FilterOption)
          0 ->
          break
          else -> protoUnmarshal.unknownField()
        }
      }
      return Builder().hiddenOptions(hiddenOptions).unknownFields(protoUnmarshal.unknownFields()).build()
    }
  }

  public class Builder {
    public var hiddenOptions: List<FilterOption> = DEFAULT_HIDDEN_OPTIONS

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    public fun build(): PostHiddenFilterOptionsResponse = PostHiddenFilterOptionsResponse().also {
      it.hiddenOptions = hiddenOptions
      it.unknownFields = unknownFields
    }

    /**
     * A null list falls back to DEFAULT_HIDDEN_OPTIONS, so a built message never holds null.
     */
    public fun hiddenOptions(hiddenOptions: List<FilterOption>?): Builder = apply {
      this.hiddenOptions = hiddenOptions ?: DEFAULT_HIDDEN_OPTIONS
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }
}
