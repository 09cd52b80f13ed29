/*
 * Holds a suggested search keyword as an immutable protobuf message, together with an attached
 * SearchFacet and a value id, and supports sizing, writing, reading, comparing and merging it. The
 * properties have private setters, so new values come only from Builder, which is reached through
 * copy, newBuilder, with or the decoder. Sizing and writing both skip any field that equals its
 * companion default. Those two checks must stay in step, or protoSize will not match the bytes
 * written. The decoder reads tags 10, 18 and 26 into fields 1 to 3 and keeps any other tag as an
 * unknown field, which marshalling writes back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SuggestedKeyword() : Message<SuggestedKeyword>, Serializable {
	var keyword: String = ""
		private set
	var facet: SearchFacet = SearchFacet()
		private set
	var valueId: String = ""
		private set
	var unknownFields: Map<Int, UnknownField> = mapOf()
		private set

	override operator fun plus(keyword: SuggestedKeyword?): SuggestedKeyword {
		return protoMergeImpl(this, keyword)
	}

	// The result is built on the values of [keyword], with the facet and unknown fields of [target] merged in.
	fun protoMergeImpl(target: SuggestedKeyword, keyword : SuggestedKeyword?): SuggestedKeyword {
		// A null merge partner returns the receiver itself, not a copy of it.
		return if (keyword == null) {
			target
		} else {
			keyword.copy {
				facet = (target.facet.plus(keyword.facet) ?: facet)
				// Map plus keeps the keys from both maps, and where a field number appears in
				// both, the entry from [keyword] replaces the one from [target].
				unknownFields = target.unknownFields + keyword.unknownFields
			}
		}
	}

	fun encode(): ByteArray {
		return protoMarshal()
	}

	override fun equals(other: Any?): Boolean {
		return (other is SuggestedKeyword &&
			keyword == other.keyword &&
			facet == other.facet &&
			valueId == other.valueId &&
			unknownFields == other.unknownFields)
	}

	override val protoSize: Int get() {
		return protoSizeImpl(this)
	}

	/**
	 * Each known field adds its tag size plus its encoded size only when it differs from its
	 * default, the same tests protoMarshalImpl uses, and unknown fields add the sizes they report.
	 * An all-default instance with no unknown fields therefore sizes to 0.
	 */
	fun protoSizeImpl(target: SuggestedKeyword): Int {
		return 0 +
			(if (target.keyword != SuggestedKeyword.DEFAULT_KEYWORD) {
				Sizer.tagSize(1) +
					Sizer.stringSize(target.keyword)
			} else {
				0
			}) +
			(if (target.facet != SuggestedKeyword.DEFAULT_FACET) {
				Sizer.tagSize(2) +
					Sizer.messageSize(target.facet)
			} else {
				0
			}) +
			(if (target.valueId != SuggestedKeyword.DEFAULT_VALUE_ID) {
				Sizer.tagSize(3) +
					Sizer.stringSize(target.valueId)
			} else {
				0
			}) +
			target.unknownFields.values.fold(0) { semiResult, field -> semiResult + field.size() }
	}

	override fun hashCode(): Int {
		// Combines the same four fields that equals compares, so equal instances hash alike, and
		// multiplies by 31 before adding each next field's hash.
		var result = keyword.hashCode()
		result = result * 31 + facet.hashCode()
		result = result * 31 + valueId.hashCode()
		result = result * 31 + unknownFields.hashCode()
		return result
	}

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(this, marshaller)
	}

	// Tags are (field number << 3) | wire type 2.
	fun protoMarshalImpl(target: SuggestedKeyword, protoMarshal: Marshaller) {
		if (target.keyword != SuggestedKeyword.DEFAULT_KEYWORD) {
			protoMarshal.writeTag(10)
				.writeString(target.keyword)
		}

		if (target.facet != SuggestedKeyword.DEFAULT_FACET) {
			protoMarshal.writeTag(18)
				.writeMessage(target.facet)
		}

		if (target.valueId != SuggestedKeyword.DEFAULT_VALUE_ID) {
			protoMarshal.writeTag(26)
				.writeString(target.valueId)
		}

		// Unknown fields are written after the known ones, so tags this class does not read
		// survive a decode and re-encode.
		if (target.unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(target.unknownFields)
		}
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestedKeyword {
		return Companion.protoUnmarshal(protoUnmarshal)
	}

	fun copy(block: Builder.() -> Unit): SuggestedKeyword {
		return newBuilder().apply(block).build()
	}

	fun newBuilder(): Builder {
		return Builder()
			.keyword(keyword)
			.facet(facet)
			.valueId(valueId)
			.unknownFields(unknownFields)
	}

	class Builder internal constructor() {
		var keyword: String = SuggestedKeyword.DEFAULT_KEYWORD

		var facet: SearchFacet = SuggestedKeyword.DEFAULT_FACET

		var valueId: String = SuggestedKeyword.DEFAULT_VALUE_ID

		var unknownFields: Map<Int, UnknownField> = mapOf()

		/**
		 * A null argument resets the field to its default rather than keeping the previous value,
		 * here and in the other nullable setters.
		 */
		fun keyword(keyword: String?): Builder {
			return apply {
				this.keyword = keyword ?: SuggestedKeyword.DEFAULT_KEYWORD
			}
		}

		fun facet(facet: SearchFacet?): Builder {
			return apply {
				this.facet = facet ?: SuggestedKeyword.DEFAULT_FACET
			}
		}

		fun valueId(valueId: String?): Builder {
			return apply {
				this.valueId = valueId ?: SuggestedKeyword.DEFAULT_VALUE_ID
			}
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			return apply {
				this.unknownFields = unknownFields
			}
		}

		fun build(): SuggestedKeyword {
			// The outer class's private setters can be reached here because Builder is nested
			// inside SuggestedKeyword.
			return SuggestedKeyword().also {
				it.keyword = keyword
				it.facet = facet
				it.valueId = valueId
				it.unknownFields = unknownFields
			}
		}
	}

	companion object : Message.Companion<SuggestedKeyword> {
		@JvmField
		val DEFAULT_KEYWORD: String = ""

		@JvmField
		val DEFAULT_FACET: SearchFacet = SearchFacet()

		@JvmField
		val DEFAULT_VALUE_ID: String = ""

		/**
		 * Starts from an all-default instance, so any field not set in [block] keeps its default.
		 */
		fun with(block: Builder.() -> Unit): SuggestedKeyword {
			return SuggestedKeyword().copy(block)
		}

		@JvmStatic
		fun decode(arr: ByteArray): SuggestedKeyword = protoUnmarshal(arr)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestedKeyword {
			var keyword = ""
			var facet = SearchFacet()
			var valueId = ""

			LOOP@
			while (true) {
				// A tag of 0 ends the loop, and when a field's tag appears more than once, the
				// last value read wins.
				when (protoUnmarshal.readTag()) {
					0 -> break@LOOP

					10 ->
						keyword = protoUnmarshal.readString()

					18 ->
						facet = protoUnmarshal.readMessage(SearchFacet)

					26 ->
						valueId = protoUnmarshal.readString()

					else -> protoUnmarshal.unknownField()
				}
			}

			// The locals pass through Builder so that construction follows the same path as
			// everywhere else, and unknownFields() returns whatever the else branch collected.
			return Builder()
				.keyword(keyword)
				.facet(facet)
				.valueId(valueId)
				.unknownFields(protoUnmarshal.unknownFields())
				.build()
		}
	}
}
