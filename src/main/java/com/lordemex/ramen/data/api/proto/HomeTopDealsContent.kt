/*
 * Holds a titled list of HomeTopDeals entries as an immutable protobuf message, and converts it to
 * and from the wire format. The title is field 1. The deals are repeated field 2, each element
 * written as its own length-delimited entry whose bytes come from HomeTopDeals' own marshalling.
 * Builder is the only way values get in, and decoding, copy, with and merging all go through it.
 * Unrecognised fields survive a decode and re-encode through unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTopDealsContent internal constructor() : Message<HomeTopDealsContent>, Serializable {

	private var title: String = ""

	fun getTitle(): String = title

	/**
	 * Order is kept: marshal writes entries in list order, and merging appends other's entries
	 * after these.
	 */
	private var topDealsContent: List<HomeTopDeals> = listOf()

	fun getTopDealsContent(): List<HomeTopDeals> = topDealsContent

	private var unknownFields: Map<Int, UnknownField> = mapOf()

	fun getUnknownFields(): Map<Int, UnknownField> = unknownFields

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(marshaller)
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopDealsContent = HomeTopDealsContent.protoUnmarshal(protoUnmarshal)

	override val protoSize: Int
		get() = protoSizeImpl()

	override operator fun plus(other: HomeTopDealsContent?): HomeTopDealsContent = protoMergeImpl(other)

	fun copy(block: HomeTopDealsContent.Builder.() -> Unit): HomeTopDealsContent = newBuilder().apply(block).build()

	override fun equals(other: Any?): Boolean = this === other ||
		(other is HomeTopDealsContent
		&& this@HomeTopDealsContent.title == other.title
		&& this@HomeTopDealsContent.topDealsContent == other.topDealsContent
		&& this@HomeTopDealsContent.unknownFields == other.unknownFields)

	override fun hashCode(): Int {
		var result = this.title.hashCode()
		result = 31 * result + this.topDealsContent.hashCode()
		result = 31 * result + this.unknownFields.hashCode()
		return result
	}

	fun encode(): ByteArray = protoMarshal()



	/**
	 * The new builder receives the same list and map objects rather than copies, and build passes
	 * them on in the same way.
	 */
	fun newBuilder(): HomeTopDealsContent.Builder =
		HomeTopDealsContent.Builder()
			.also{ it.title = this.title }
			.also{ it.topDealsContent = this.topDealsContent }
			.also{ it.unknownFields = this.unknownFields }

	fun HomeTopDealsContent.protoMarshalImpl(protoMarshal: Marshaller) {
		if (this.title != HomeTopDealsContent.DEFAULT_TITLE){
			protoMarshal.writeTag(10).writeString(this.title)
		}
		if (this.topDealsContent.isNotEmpty()){
			// Tag 18 is field 2 with wire type 2, written before every element, so three deals
			// give three tagged entries; an empty list writes nothing.
			this.topDealsContent.forEach{ field -> protoMarshal.writeTag(18).writeMessage(field) }
		}
		if (this.unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(this.unknownFields)
		}

	}

	fun HomeTopDealsContent.protoSizeImpl(): Int {

		var result: Int = 0
		if (this.title != HomeTopDealsContent.DEFAULT_TITLE){
			result += Sizer.tagSize(1)
			result += Sizer.stringSize(this.title)
		}
		if (this.topDealsContent.isNotEmpty()){
			// Counts one tag per element plus each element's message size, matching the
			// per-element writes above; for example, two deals cost two tags plus both message
			// sizes.
			result += Sizer.tagSize(2) * this.topDealsContent.size
			for (value in this.topDealsContent) { result += Sizer.messageSize(value) }
		}

		// Sum unknown fields
		this.unknownFields.entries.forEach { result += it.value.size() }
		return result
	}

	// Scalars are taken from other; the deals list and unknown fields are concatenated with this message's
	fun HomeTopDealsContent.protoMergeImpl(other: HomeTopDealsContent?): HomeTopDealsContent = if (other != null) other.copy {
		// For example, if this holds [a] and other holds [b, c], the result holds [a, b, c], while
		// the title is other's even if empty.
		this@copy.topDealsContent = this@protoMergeImpl.topDealsContent + other.topDealsContent
		this@copy.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} else this

	companion object : Message.Companion<HomeTopDealsContent> {
		@kotlin.jvm.JvmField
		var DEFAULT_TITLE: String = ""

		@kotlin.jvm.JvmField
		val DEFAULT_TOP_DEALS_CONTENT: List<HomeTopDeals> = listOf()

		@kotlin.jvm.JvmStatic
		fun decode(arr: ByteArray): HomeTopDealsContent = protoUnmarshal(arr)

		/**
		 * The builder starts from the empty default list and reads tags until the input ends.
		 */
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopDealsContent = HomeTopDealsContent.Builder().apply {
			loop@while (true) {
				when (protoUnmarshal.readTag()) {
						// A tag of 0 ends the loop; for tag 18 the list read so far is passed to
						// readRepeatedMessage, and the list it returns replaces the builder's.
						0 -> break@loop
						(10) -> this@apply.title = protoUnmarshal.readString()

						(18) -> this@apply.topDealsContent(protoUnmarshal.readRepeatedMessage(this@apply.topDealsContent, HomeTopDeals, true))

					else -> {
						// Unrecognised tags are recorded by the unmarshaller, and these are
						// collected once, after the loop.
						protoUnmarshal.unknownField()
					}
				}
			}
			this@apply.unknownFields(protoUnmarshal.unknownFields())
		}.build()

		/**
		 * Applies block to an all-default message, so an untouched title stays empty and an
		 * untouched list stays empty.
		 */
		fun with(block: HomeTopDealsContent.Builder.() -> Unit): HomeTopDealsContent = HomeTopDealsContent().copy(block)
	}

	class Builder {

		var title: String = HomeTopDealsContent.DEFAULT_TITLE

		fun title(value: String?) = apply{ this.title = value ?: HomeTopDealsContent.DEFAULT_TITLE }

		var topDealsContent: List<HomeTopDeals> = HomeTopDealsContent.DEFAULT_TOP_DEALS_CONTENT

		/**
		 * Passing null resets the list to the empty default rather than leaving it unchanged.
		 */
		fun topDealsContent(value: List<HomeTopDeals>?) = apply{ this.topDealsContent = value ?: HomeTopDealsContent.DEFAULT_TOP_DEALS_CONTENT }

		var unknownFields: Map<Int, UnknownField> = mapOf()

		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply{ this.unknownFields = unknownFields }

		/**
		 * Copies the builder's current values into a fresh message; later changes to the builder's
		 * vars do not reach a message already built.
		 */
		fun build(): HomeTopDealsContent =
			HomeTopDealsContent().also {
				it.title = title
				it.topDealsContent = topDealsContent
				it.unknownFields = unknownFields
			}
	}
}
