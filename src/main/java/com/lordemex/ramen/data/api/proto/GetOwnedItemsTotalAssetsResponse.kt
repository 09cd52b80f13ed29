/*
 * Carries a single 64-bit total price in protobuf form, using the same Builder, copy and merge
 * pattern and the same kept unknown fields as the other responses. The value is written as field 1
 * only when it is non-zero, so a zero total and a missing field encode and decode the same way.
 * Decoding loops over tags in the companion and builds the result once the input ends.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("RedundantVisibilityModifier", "RedundantNullableReturnType", "USELESS_ELVIS", "UNUSED_PARAMETER", "ClassName", "PropertyName", "unused", "MemberVisibilityCanBePrivate", "EnumEntryName")
public class GetOwnedItemsTotalAssetsResponse : Message<GetOwnedItemsTotalAssetsResponse>, Serializable
    {
  public var totalPrice: Long = DEFAULT_TOTAL_PRICE
    private set

  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  // Builds from the current values with block applied, so the receiver itself never changes.
  public fun copy(block: GetOwnedItemsTotalAssetsResponse.Builder.() -> Unit):
      GetOwnedItemsTotalAssetsResponse {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  public fun encode(): ByteArray = protoMarshal()

  // totalPrice and unknownFields take part in equality.
  public override fun equals(other: Any?): Boolean {
    if (other !is GetOwnedItemsTotalAssetsResponse) return false
    return totalPrice == other.totalPrice && unknownFields == other.unknownFields
  }

  public override val protoSize: Int
    get() = protoSizeImpl()

  public override fun hashCode(): Int {
    var result = totalPrice.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  public fun newBuilder(): Builder = Builder()
      .totalPrice(totalPrice)
      .unknownFields(unknownFields)

  public override fun plus(response: GetOwnedItemsTotalAssetsResponse?):
      GetOwnedItemsTotalAssetsResponse = protoMergeImpl(response)

  public override fun protoMarshal(): ByteArray = super.protoMarshal()

  public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(
      marshaller)

  public override fun protoUnmarshal(inputStream: InputStream): GetOwnedItemsTotalAssetsResponse =
      super.protoUnmarshal(inputStream)

  public override fun protoUnmarshal(arr: ByteArray): GetOwnedItemsTotalAssetsResponse =
      super.protoUnmarshal(arr)

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
      GetOwnedItemsTotalAssetsResponse = Companion.protoUnmarshal(protoUnmarshal)

  public fun GetOwnedItemsTotalAssetsResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    if (totalPrice != DEFAULT_TOTAL_PRICE)
        // Tag 8 is field 1 with wire type 0 (1 shl 3 or 0), the varint encoding used for int64.
        protoMarshal.writeTag(8).writeInt64(totalPrice)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  // Returns other with both instances' unknown fields combined, and other's entry wins on a shared
  // number. totalPrice always comes from other, even when it is zero. A null other returns this.
  public fun GetOwnedItemsTotalAssetsResponse.protoMergeImpl(other: GetOwnedItemsTotalAssetsResponse?):
      GetOwnedItemsTotalAssetsResponse {
    if (other == null) return this
    return other.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  }

  public fun GetOwnedItemsTotalAssetsResponse.protoSizeImpl(): Int {
    // Must match protoMarshalImpl: a zero total adds no bytes, and any other value adds the tag
    // plus the encoded size of the value.
    val totalPriceSize = if (totalPrice !=
        DEFAULT_TOTAL_PRICE) Sizer.tagSize(1) +
        Sizer.int64Size(totalPrice)
    else 0
    val unknownFieldsSize = if (unknownFields.isNotEmpty())
        unknownFields.entries.sumBy { (_, value) -> value.size() } else 0
    return totalPriceSize + unknownFieldsSize
  }

  public class Builder {
    public var totalPrice: Long = DEFAULT_TOTAL_PRICE

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    public fun build(): GetOwnedItemsTotalAssetsResponse {
      val result = GetOwnedItemsTotalAssetsResponse()
      result.totalPrice = totalPrice
      result.unknownFields = unknownFields
      return result
    }

    /**
     * A null argument falls back to 0 rather than failing.
     */
    public fun totalPrice(totalPrice: Long?): Builder {
      this.totalPrice = totalPrice ?: DEFAULT_TOTAL_PRICE
      return this
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  public companion object : Message.Companion<GetOwnedItemsTotalAssetsResponse> {
    /**
     * This constant is both the starting value and the value encoding skips, so changing it
     * changes what is written on the wire.
     */
    public const val DEFAULT_TOTAL_PRICE: Long = 0L

    public fun with(block: GetOwnedItemsTotalAssetsResponse.Builder.() ->
        Unit): GetOwnedItemsTotalAssetsResponse {
      val builder =
          GetOwnedItemsTotalAssetsResponse().newBuilder()
      builder.block()
      return builder.build()
    }

    @JvmStatic
    public fun decode(arr: ByteArray): GetOwnedItemsTotalAssetsResponse =
        protoUnmarshal(arr)

    public override fun protoUnmarshal(arr: ByteArray): GetOwnedItemsTotalAssetsResponse =
        super.protoUnmarshal(arr)

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
        GetOwnedItemsTotalAssetsResponse {
      // Starts at 0, so input without field 1 yields a zero total. If field 1 appears more than
      // once, the last value read is kept.
      var totalPrice: Long = DEFAULT_TOTAL_PRICE
      while (true) {
        when (protoUnmarshal.readTag()) {
          0 -> return GetOwnedItemsTotalAssetsResponse.Builder()
              .totalPrice(totalPrice)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          8 -> totalPrice = protoUnmarshal.readInt64()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
