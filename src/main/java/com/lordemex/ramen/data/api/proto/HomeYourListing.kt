/*
 * Holds a protobuf message carrying one item id string plus any unrecognized fields, and encodes,
 * decodes, sizes and merges it through the panpanini Marshaller, Unmarshaller and Sizer. Values
 * are set only through Builder, because the properties have private setters. Decoding keeps the
 * last tag 10 string until tag 0 ends the input, then builds. Encoding and size both leave out an
 * item id equal to DEFAULT_ITEM_ID, so that field then adds no bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeYourListing : Message<HomeYourListing>, Serializable {
	
	var itemId: String = ""
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override val protoSize: Int
		get() = protoSizeImpl(this)
	
	fun copy(block: Builder.() -> Unit): HomeYourListing = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()
	
	/**
	 * Unknown fields take part in equality along with the item id.
	 */
	override fun equals(other: Any?): Boolean = other is HomeYourListing
			&& itemId == other.itemId
			&& unknownFields == other.unknownFields
	
	override fun hashCode(): Int =
			itemId.hashCode() * 31 + unknownFields.hashCode()
	
	fun newBuilder(): Builder = Builder()
			.itemId(itemId)
			.unknownFields(unknownFields)

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeYourListing = Companion.protoUnmarshal(protoUnmarshal)
	
	companion object : Message.Companion<HomeYourListing> {
		@JvmField
		var DEFAULT_ITEM_ID = ""

		@JvmStatic
		fun decode(bs: ByteArray): HomeYourListing = protoUnmarshal(bs)

		fun with(block: Builder.() -> Unit): HomeYourListing = HomeYourListing().copy(block)

		// Tag 10 is field 1 with the length-delimited wire type. A repeated tag 10 replaces the
		// earlier id.
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeYourListing {
			var itemId = ""
			while (true) {
				when (protoUnmarshal.readTag()) {
					0 -> return Builder()
						.itemId(itemId)
						.unknownFields(protoUnmarshal.unknownFields())
						.build()
					10 -> {
						itemId = protoUnmarshal.readString()
					}
					else -> {
						// Other tags are left to the reader, and its collected unknown fields are
						// attached when tag 0 arrives.
						protoUnmarshal.unknownField()
					}
				}
			}
		}
	}
	
	class Builder {
		var itemId: String = DEFAULT_ITEM_ID
		var unknownFields: Map<Int, UnknownField> = emptyMap()
		/**
		 * Null maps to DEFAULT_ITEM_ID, so itemId is never null after build.
		 */
		fun itemId(itemId: String?): Builder = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }
		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
		fun build(): HomeYourListing = HomeYourListing().also {
			it.itemId = itemId
			it.unknownFields = unknownFields
		}
	}

	override infix operator fun plus(listing: HomeYourListing?): HomeYourListing = protoMergeImpl(this, listing)

	/**
	 * With two arguments this is the standard library scope function, not the companion's
	 * block-only with.
	 */
	fun protoMarshalImpl(receiver: HomeYourListing, protoMarshal: Marshaller) = with(receiver){
		if (itemId != DEFAULT_ITEM_ID) {
			protoMarshal.writeTag(10).writeString(itemId)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	fun protoSizeImpl(receiver: HomeYourListing): Int {
		var size = 0
		if (receiver.itemId != DEFAULT_ITEM_ID) {
			// This counts the field 1 tag plus the string, under the same default check as
			// protoMarshalImpl, so the size matches the written bytes.
			size += Sizer.tagSize(1) + Sizer.stringSize(receiver.itemId)
		}
		size += receiver.unknownFields.asSequence().sumBy { it.value.size() }
		return size
	}

	/**
	 * A null argument returns the receiver. Otherwise the argument's itemId is kept as is, and on
	 * duplicate unknown field keys the argument's entry wins.
	 */
	fun protoMergeImpl(receiver: HomeYourListing, listing: HomeYourListing?): HomeYourListing {
		listing ?: return receiver
		return listing.copy {
			unknownFields = receiver.unknownFields + listing.unknownFields
		}
	}
}
