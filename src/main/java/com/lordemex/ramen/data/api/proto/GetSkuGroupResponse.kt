/*
 * Holds a response message with two string fields, a SKU group id and a display title, plus any
 * fields the decoder did not recognise, and converts it to and from protobuf wire bytes. Outside
 * code can only read the fields. New values come from Builder, through copy on an existing message
 * or with on an empty one. Writing happens in protoMarshalImpl, which skips fields equal to their
 * defaults. protoSizeImpl applies the same skips, so the reported size matches the written bytes.
 * The companion's protoUnmarshal loops over tags until the end of input, then builds the message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DEPRECATION")
class GetSkuGroupResponse : Message<GetSkuGroupResponse>, Serializable {

	/**
	 * Field 1 on the wire; while it equals the default it is not written at all.
	 */
	var skuGroupId: String = ""
		private set

	var displayTitle: String = ""
		private set

	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override val protoSize: Int
		get() = protoSizeImpl()

	/**
	 * Unknown fields take part in equality, so two messages that differ only in unrecognised data
	 * are unequal; hashCode folds in the same three fields to stay consistent with this.
	 */
	override fun equals(other: Any?): Boolean = other is GetSkuGroupResponse && skuGroupId == other.skuGroupId && displayTitle == other.displayTitle && unknownFields == other.unknownFields

	override fun hashCode(): Int {
		var hashCode = 0
		hashCode = hashCode * 31 + skuGroupId.hashCode()
		hashCode = hashCode * 31 + displayTitle.hashCode()
		hashCode = hashCode * 31 + unknownFields.hashCode()
		return hashCode
	}

	override fun plus(response: GetSkuGroupResponse?): GetSkuGroupResponse = protoMergeImpl(response)

	fun newBuilder(): Builder = Builder().skuGroupId(skuGroupId).displayTitle(displayTitle).unknownFields(unknownFields)

	/**
	 * The receiver is never changed: the block edits a builder pre-filled with the current values,
	 * and a new message is built from it.
	 */
	fun copy(block: Builder.() -> Unit): GetSkuGroupResponse {
		val builder = newBuilder()
		builder.block()
		return builder.build()
	}

	fun encode(): ByteArray = protoMarshal()

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSkuGroupResponse = Companion.protoUnmarshal(protoUnmarshal)

	fun GetSkuGroupResponse.protoMarshalImpl(protoMarshal: Marshaller) {
		// A value equal to its default produces no bytes, and a decoder that sees no tag for the
		// field falls back to an empty string.
		if (skuGroupId != DEFAULT_SKU_GROUP_ID) {
			protoMarshal.writeTag(10).writeString(skuGroupId)
		}
		if (displayTitle != DEFAULT_DISPLAY_TITLE) {
			protoMarshal.writeTag(18).writeString(displayTitle)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	// Takes the other message's values and combines both messages' unknown fields
	fun GetSkuGroupResponse.protoMergeImpl(other: GetSkuGroupResponse?): GetSkuGroupResponse = other?.copy {
		// Map plus lets the other message's entry win when both hold the same field number.
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this

	fun GetSkuGroupResponse.protoSizeImpl(): Int {
		var protoSize = 0
		if (skuGroupId != DEFAULT_SKU_GROUP_ID) {
			// tagSize(1) sizes the key for field 1, the same key written as tag 10 in
			// protoMarshalImpl.
			protoSize += Sizer.tagSize(1) + Sizer.stringSize(skuGroupId)
		}
		if (displayTitle != DEFAULT_DISPLAY_TITLE) {
			protoSize += Sizer.tagSize(2) + Sizer.stringSize(displayTitle)
		}
		protoSize += unknownFields.entries.sumBy { it.value.size() }
		return protoSize
	}

	class Builder {
		var skuGroupId: String = DEFAULT_SKU_GROUP_ID

		var displayTitle: String = DEFAULT_DISPLAY_TITLE

		var unknownFields: Map<Int, UnknownField> = emptyMap()

		fun skuGroupId(skuGroupId: String?): Builder {
			// A null argument resets the field to its default rather than storing null.
			this.skuGroupId = skuGroupId ?: DEFAULT_SKU_GROUP_ID
			return this
		}

		fun displayTitle(displayTitle: String?): Builder {
			this.displayTitle = displayTitle ?: DEFAULT_DISPLAY_TITLE
			return this
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			this.unknownFields = unknownFields
			return this
		}

		fun build(): GetSkuGroupResponse {
			val response = GetSkuGroupResponse()
			response.skuGroupId = this.skuGroupId
			response.displayTitle = this.displayTitle
			response.unknownFields = this.unknownFields
			return response
		}
	}

	companion object Companion : Message.Companion<GetSkuGroupResponse> {

		@JvmField
		var DEFAULT_SKU_GROUP_ID: String = ""

		@JvmField
		var DEFAULT_DISPLAY_TITLE: String = ""

		/**
		 * Starts from an empty message, so any field the block leaves alone keeps its default.
		 */
		fun with(block: Builder.() -> Unit): GetSkuGroupResponse = GetSkuGroupResponse().copy(block)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSkuGroupResponse {
			var skuGroupId = ""
			var displayTitle = ""

			while (true) {
				// Tag 10 is field 1, tag 18 is field 2 (both length-delimited)
				when (protoUnmarshal.readTag()) {
					// A zero tag marks the end of input, so the loop exits only here; unrecognised
					// tags were kept by unknownField and are handed to the builder.
					0 -> return Builder().skuGroupId(skuGroupId).displayTitle(displayTitle).unknownFields(protoUnmarshal.unknownFields()).build()
					10 -> skuGroupId = protoUnmarshal.readString()
					18 -> displayTitle = protoUnmarshal.readString()
					else -> protoUnmarshal.unknownField()
				}
			}
		}

		override fun protoUnmarshal(arr: ByteArray): GetSkuGroupResponse = super.protoUnmarshal(arr)

		@JvmStatic
		fun decode(arr: ByteArray): GetSkuGroupResponse = this.protoUnmarshal(arr)

	}

}
