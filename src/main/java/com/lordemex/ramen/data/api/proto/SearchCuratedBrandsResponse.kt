/*
 * Holds a repeated list of curated-brand messages, plus any fields it does not recognise, and
 * converts it to and from the protocol-buffer wire format. Both properties have private setters,
 * so changes go through Builder, reached by copy, with or newBuilder. Encoding writes each list
 * element under tag 10 and then writes the unknown fields back out. protoSize adds up the same
 * bytes, and decoding reads tags until it gets 0. Merging with plus appends the other list and
 * lays the other message's unknown fields over these.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchCuratedBrandsResponse : Message<SearchCuratedBrandsResponse>, Serializable {
  var itemCuratedBrands: List<ItemCuratedBrand> = emptyList()
    private set
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun copy(block: Builder.() -> Unit): SearchCuratedBrandsResponse = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  override fun equals(other: Any?): Boolean =
      other is SearchCuratedBrandsResponse && itemCuratedBrands == other.itemCuratedBrands && unknownFields == other.unknownFields

  override fun hashCode(): Int = itemCuratedBrands.hashCode() * 31 + unknownFields.hashCode()

  fun newBuilder(): Builder = Builder()
      .itemCuratedBrands(itemCuratedBrands)
      .unknownFields(unknownFields)

  class Builder {
    var itemCuratedBrands: List<ItemCuratedBrand> = DEFAULT_ITEM_CURATED_BRANDS
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun build(): SearchCuratedBrandsResponse = SearchCuratedBrandsResponse().also {
      it.itemCuratedBrands = itemCuratedBrands
      it.unknownFields = unknownFields
    }

    fun itemCuratedBrands(itemCuratedBrands: List<ItemCuratedBrand>?): Builder = apply {
      // A null list falls back to the shared empty default, so the field is never null.
      this.itemCuratedBrands = itemCuratedBrands ?: DEFAULT_ITEM_CURATED_BRANDS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun SearchCuratedBrandsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
    if (itemCuratedBrands.isNotEmpty()) {
      // Tag 10 is field 1 with the length-delimited wire type, so every element gets its own tag
      // followed by its encoded message; an empty list writes nothing.
      itemCuratedBrands.forEach { value -> protoMarshal.writeTag(10).writeMessage(value) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  fun SearchCuratedBrandsResponse.protoSizeImpl(): Int {
    var protoSize = 0
    if (itemCuratedBrands.isNotEmpty()) {
      // Each element costs one field-1 tag plus its message size; for example, two elements sized
      // 5 and 7 give 2 × tagSize(1) + 12.
      protoSize += Sizer.tagSize(1) * itemCuratedBrands.size + itemCuratedBrands
          .map(Sizer::messageSize)
          .sum()
    }
    protoSize += unknownFields.map { (_, v) -> v.size() }.sum()
    return protoSize
  }

  override fun plus(other: SearchCuratedBrandsResponse?): SearchCuratedBrandsResponse = protoMergeImpl(other)

  fun SearchCuratedBrandsResponse.protoMergeImpl(other: SearchCuratedBrandsResponse?): SearchCuratedBrandsResponse {
    // A null partner returns this same instance rather than a copy.
    if (other == null) return this

    return this.copy(block = {
      this.itemCuratedBrands += other.itemCuratedBrands
      this.unknownFields += other.unknownFields
    })
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCuratedBrandsResponse =
      Companion.protoUnmarshal(protoUnmarshal)

  companion object : Message.Companion<SearchCuratedBrandsResponse> {
    @JvmField
    val DEFAULT_ITEM_CURATED_BRANDS: List<ItemCuratedBrand> = emptyList()

    override fun protoUnmarshal(arr: ByteArray): SearchCuratedBrandsResponse =
        super.protoUnmarshal(arr)

    @JvmStatic
    fun decode(arr: ByteArray): SearchCuratedBrandsResponse = protoUnmarshal(arr)

    fun with(block: Builder.() -> Unit): SearchCuratedBrandsResponse =
        SearchCuratedBrandsResponse().copy(block = block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCuratedBrandsResponse {
      var itemCuratedBrands: List<ItemCuratedBrand> = emptyList()
      while (true) {
        val tag = protoUnmarshal.readTag()
        when (tag) {
          // A tag of 0 ends the loop, and the unknown fields the unmarshaller collected along the
          // way are attached here.
          0 -> return Builder()
              .itemCuratedBrands(itemCuratedBrands)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          // Each occurrence of tag 10 extends the running list instead of replacing it, so
          // elements spread across the input all stay in order.
          10 -> itemCuratedBrands = protoUnmarshal.readRepeatedMessage(itemCuratedBrands,
              ItemCuratedBrand.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
