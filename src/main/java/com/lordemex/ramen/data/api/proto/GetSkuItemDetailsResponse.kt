/*
 * Holds a response message carrying a repeated list of SkuItemDetail messages plus unrecognised
 * fields, and converts it to and from protobuf wire bytes. Outside code can only read the fields.
 * Builder produces new instances, reached through copy or the companion's with. protoMarshalImpl
 * writes each list element as its own field-1 entry, and protoSizeImpl counts one key per element
 * so its total matches what is written. The companion's protoUnmarshal gathers entries tag by tag
 * until the end of input, then builds the message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DEPRECATION")
class GetSkuItemDetailsResponse : Message<GetSkuItemDetailsResponse>, Serializable {

	/**
	 * Starts as the shared empty default list; an empty list produces no bytes when encoded.
	 */
	var skuItemDetails: List<SkuItemDetail> = Companion.DEFAULT_SKU_ITEM_DETAILS
		private set

	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override val protoSize: Int
		get() = protoSizeImpl()

	/**
	 * List equality is order-sensitive, so the same items in a different order make the messages
	 * unequal.
	 */
	override fun equals(other: Any?): Boolean = other is GetSkuItemDetailsResponse && skuItemDetails == other.skuItemDetails && unknownFields == other.unknownFields

	override fun hashCode(): Int {
		var hashCode = 0
		hashCode = hashCode * 31 + skuItemDetails.hashCode()
		hashCode = hashCode * 31 + unknownFields.hashCode()
		return hashCode
	}

	override fun plus(response: GetSkuItemDetailsResponse?): GetSkuItemDetailsResponse = protoMergeImpl(response)

	fun newBuilder(): Builder = Builder().skuItemDetails(skuItemDetails).unknownFields(unknownFields)

	fun copy(block: Builder.() -> Unit): GetSkuItemDetailsResponse {
		val builder = newBuilder()
		builder.block()
		return builder.build()
	}

	fun encode(): ByteArray = protoMarshal()

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSkuItemDetailsResponse = Companion.protoUnmarshal(protoUnmarshal)

	fun GetSkuItemDetailsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
		if (skuItemDetails.isNotEmpty()) {
			// Each element gets its own tag 10 followed by its encoded message, so a list of three
			// items yields three keys.
			skuItemDetails.forEach { protoMarshal.writeTag(10).writeMessage(it) }
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	// Repeated items and unknown fields of both messages are combined
	fun GetSkuItemDetailsResponse.protoMergeImpl(other: GetSkuItemDetailsResponse?): GetSkuItemDetailsResponse = other?.copy {
		// Lists are concatenated with this message's items first: [a] merged with [b, c] gives [a,
		// b, c].
		skuItemDetails = this@protoMergeImpl.skuItemDetails + other.skuItemDetails
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this

	fun GetSkuItemDetailsResponse.protoSizeImpl(): Int {
		var protoSize = 0
		if (skuItemDetails.isNotEmpty()) {
			// One key per element plus each element's message size: two items with messageSize 5
			// and 7 give 2 × tagSize(1) + 12.
			protoSize += (Sizer.tagSize(1) * skuItemDetails.size) + skuItemDetails.sumBy { Sizer.messageSize(it) }
		}
		protoSize += unknownFields.entries.sumBy { it.value.size() }
		return protoSize
	}

	class Builder {
		var skuItemDetails: List<SkuItemDetail> = DEFAULT_SKU_ITEM_DETAILS

		var unknownFields: Map<Int, UnknownField> = emptyMap()

		fun skuItemDetails(skuItemDetails: List<SkuItemDetail>?): Builder {
			// A null list resets the field to the shared empty default instead of storing null.
			this.skuItemDetails = skuItemDetails ?: DEFAULT_SKU_ITEM_DETAILS
			return this
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			this.unknownFields = unknownFields
			return this
		}

		fun build(): GetSkuItemDetailsResponse {
			val response = GetSkuItemDetailsResponse()
			response.skuItemDetails = this.skuItemDetails
			response.unknownFields = this.unknownFields
			return response
		}
	}

	companion object Companion : Message.Companion<GetSkuItemDetailsResponse> {

		@JvmField
		val DEFAULT_SKU_ITEM_DETAILS: List<SkuItemDetail> = emptyList()

		fun with(block: Builder.() -> Unit): GetSkuItemDetailsResponse = GetSkuItemDetailsResponse().copy(block)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSkuItemDetailsResponse {
			var skuItemDetails = Companion.DEFAULT_SKU_ITEM_DETAILS

			while (true) {
				when (protoUnmarshal.readTag()) {
					// A zero tag marks the end of input and is the only exit from the loop; fields
					// kept by unknownField are passed to the builder here.
					0 -> return Builder().skuItemDetails(skuItemDetails).unknownFields(protoUnmarshal.unknownFields()).build()
					// The list gathered so far is passed in and replaced by the returned list each
					// time tag 10 appears.
					10 -> skuItemDetails = protoUnmarshal.readRepeatedMessage(skuItemDetails, SkuItemDetail.Companion, true)
					else -> protoUnmarshal.unknownField()
				}
			}
		}

		override fun protoUnmarshal(arr: ByteArray): GetSkuItemDetailsResponse = super.protoUnmarshal(arr)

		@JvmStatic
		fun decode(arr: ByteArray): GetSkuItemDetailsResponse = this.protoUnmarshal(arr)

	}

}
