/*
 * Holds one deal entry (display name, image URL, search criteria and description) as an immutable
 * protobuf message, and converts it to and from the wire format. Values get in only through
 * Builder, which newBuilder, copy, with and decoding all use; build copies the builder's fields
 * into a fresh object. Marshalling, size calculation and decoding all use field numbers 1 to 4.
 * Marshal and size skip the same default-valued fields, so protoSize matches the bytes written.
 * Fields the decoder does not recognise are kept in unknownFields and written back out on marshal.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTopDeals internal constructor() : Message<HomeTopDeals>, Serializable {

	private var displayName: String = ""

	fun getDisplayName(): String = displayName

	private var imageUrl: String = ""

	fun getImageUrl(): String = imageUrl

	private var criteria: SearchCriteria = SearchCriteria()

	fun getCriteria(): SearchCriteria = criteria

	private var description: String = ""

	fun getDescription(): String = description

	/**
	 * Holds fields read during decoding that match none of the known tags, so that re-encoding
	 * does not drop them.
	 */
	private var unknownFields: Map<Int, UnknownField> = mapOf()

	fun getUnknownFields(): Map<Int, UnknownField> = unknownFields

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(marshaller)
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopDeals = HomeTopDeals.protoUnmarshal(protoUnmarshal)

	override val protoSize: Int
		get() = protoSizeImpl()

	override operator fun plus(other: HomeTopDeals?): HomeTopDeals = protoMergeImpl(other)

	/**
	 * Starts from a builder holding this message's values, lets block change some of them, and
	 * builds a new message; the receiver is left unchanged.
	 */
	fun copy(block: HomeTopDeals.Builder.() -> Unit): HomeTopDeals = newBuilder().apply(block).build()

	override fun equals(other: Any?): Boolean = this === other ||
		(other is HomeTopDeals
		&& this@HomeTopDeals.displayName == other.displayName
		&& this@HomeTopDeals.imageUrl == other.imageUrl
		&& this@HomeTopDeals.criteria == other.criteria
		&& this@HomeTopDeals.description == other.description
		&& this@HomeTopDeals.unknownFields == other.unknownFields)

	/**
	 * Combines the same five fields that equals compares, using the usual multiply-by-31 step, so
	 * equal messages hash equally.
	 */
	override fun hashCode(): Int {
		var result = this.displayName.hashCode()
		result = 31 * result + this.imageUrl.hashCode()
		result = 31 * result + this.criteria.hashCode()
		result = 31 * result + this.description.hashCode()
		result = 31 * result + this.unknownFields.hashCode()
		return result
	}

	fun encode(): ByteArray = protoMarshal()



	fun newBuilder(): HomeTopDeals.Builder =
		HomeTopDeals.Builder()
			.also{ it.displayName = this.displayName }
			.also{ it.imageUrl = this.imageUrl }
			.also{ it.criteria = this.criteria }
			.also{ it.description = this.description }
			.also{ it.unknownFields = this.unknownFields }

	fun HomeTopDeals.protoMarshalImpl(protoMarshal: Marshaller) {
		// Each tag is the field number shifted left three bits plus wire type 2
		// (length-delimited): 1 gives 10, 2 gives 18, 3 gives 26 and 4 gives 34. A field equal to
		// its default, such as an empty string, is not written at all.
		if (this.displayName != HomeTopDeals.DEFAULT_DISPLAY_NAME){
			protoMarshal.writeTag(10).writeString(this.displayName)
		}
		if (this.imageUrl != HomeTopDeals.DEFAULT_IMAGE_URL){
			protoMarshal.writeTag(18).writeString(this.imageUrl)
		}
		// The comparison uses equals, so a criteria with all-default contents is omitted just like
		// the shared default instance.
		if (this.criteria != HomeTopDeals.DEFAULT_CRITERIA){
			protoMarshal.writeTag(26).writeMessage(this.criteria)
		}
		if (this.description != HomeTopDeals.DEFAULT_DESCRIPTION){
			protoMarshal.writeTag(34).writeString(this.description)
		}
		if (this.unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(this.unknownFields)
		}

	}

	/**
	 * Must test the same conditions as protoMarshalImpl; if one writes a field the other does not
	 * count, protoSize disagrees with the encoded bytes.
	 */
	fun HomeTopDeals.protoSizeImpl(): Int {

		var result: Int = 0
		if (this.displayName != HomeTopDeals.DEFAULT_DISPLAY_NAME){
			result += Sizer.tagSize(1)
			result += Sizer.stringSize(this.displayName)
		}
		if (this.imageUrl != HomeTopDeals.DEFAULT_IMAGE_URL){
			result += Sizer.tagSize(2)
			result += Sizer.stringSize(this.imageUrl)
		}
		if (this.criteria != HomeTopDeals.DEFAULT_CRITERIA){
			result += Sizer.tagSize(3)
			result += Sizer.messageSize(this.criteria)
		}
		if (this.description != HomeTopDeals.DEFAULT_DESCRIPTION){
			result += Sizer.tagSize(4)
			result += Sizer.stringSize(this.description)
		}

		// Sum unknown fields
		this.unknownFields.entries.forEach { result += it.value.size() }
		return result
	}

	// Scalars are taken from other; criteria and unknown fields are merged with this message's
	fun HomeTopDeals.protoMergeImpl(other: HomeTopDeals?): HomeTopDeals = if (other != null) other.copy {
		// Because this starts from other's copy, other's display name, image URL and description
		// win even when they are empty, while criteria becomes this message's criteria plus
		// other's.
		this@copy.criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: this@copy.criteria
		// Map addition keeps both sets; for a key present in both, other's entry replaces this
		// message's entry.
		this@copy.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} else this

	companion object : Message.Companion<HomeTopDeals> {
		@kotlin.jvm.JvmField
		var DEFAULT_DISPLAY_NAME: String = ""

		@kotlin.jvm.JvmField
		var DEFAULT_IMAGE_URL: String = ""

		@kotlin.jvm.JvmField
		val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

		@kotlin.jvm.JvmField
		var DEFAULT_DESCRIPTION: String = ""

		@kotlin.jvm.JvmStatic
		fun decode(arr: ByteArray): HomeTopDeals = protoUnmarshal(arr)

		/**
		 * The builder starts with a new SearchCriteria instead of the shared DEFAULT_CRITERIA,
		 * then reads tags one at a time until the input ends.
		 */
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopDeals = HomeTopDeals.Builder().criteria(SearchCriteria()).apply {
			loop@while (true) {
				when (protoUnmarshal.readTag()) {
						// A tag of 0 ends the loop; each known tag fills one builder field.
						0 -> break@loop
						(10) -> this@apply.displayName = protoUnmarshal.readString()

						(18) -> this@apply.imageUrl = protoUnmarshal.readString()

						(26) -> this@apply.criteria(protoUnmarshal.readMessage(SearchCriteria))

						(34) -> this@apply.description = protoUnmarshal.readString()

					else -> {
						// Any other tag is handed to the unmarshaller as an unknown field, and
						// these are collected only after the loop ends.
						protoUnmarshal.unknownField()
					}
				}
			}
			// Must run after the loop, so that every unknown field seen has already been recorded.
			this@apply.unknownFields(protoUnmarshal.unknownFields())
		}.build()

		/**
		 * Applies block to an all-default message, so any field the block leaves alone stays at
		 * its default.
		 */
		fun with(block: HomeTopDeals.Builder.() -> Unit): HomeTopDeals = HomeTopDeals().copy(block)
	}

	class Builder {

		var displayName: String = HomeTopDeals.DEFAULT_DISPLAY_NAME

		/**
		 * Passing null resets the field to its default rather than leaving it unchanged; the other
		 * nullable setters behave the same way.
		 */
		fun displayName(value: String?) = apply{ this.displayName = value ?: HomeTopDeals.DEFAULT_DISPLAY_NAME }

		var imageUrl: String = HomeTopDeals.DEFAULT_IMAGE_URL

		fun imageUrl(value: String?) = apply{ this.imageUrl = value ?: HomeTopDeals.DEFAULT_IMAGE_URL }

		var criteria: SearchCriteria = HomeTopDeals.DEFAULT_CRITERIA

		fun criteria(value: SearchCriteria?) = apply{ this.criteria = value ?: HomeTopDeals.DEFAULT_CRITERIA }

		var description: String = HomeTopDeals.DEFAULT_DESCRIPTION

		fun description(value: String?) = apply{ this.description = value ?: HomeTopDeals.DEFAULT_DESCRIPTION }

		var unknownFields: Map<Int, UnknownField> = mapOf()

		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply{ this.unknownFields = unknownFields }

		fun build(): HomeTopDeals =
			HomeTopDeals().also {
				it.displayName = displayName
				it.imageUrl = imageUrl
				it.criteria = criteria
				it.description = description
				it.unknownFields = unknownFields
			}
	}
}
