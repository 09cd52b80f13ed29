/*
 * Holds one boolean flag as a protobuf message, along with any fields it does not recognise so
 * they survive re-encoding. Callers cannot set the properties directly; changes go through
 * Builder, reached by copy, newBuilder or the companion's with. Decoding reads tags until a zero
 * tag, while encoding and sizing skip the flag when it is false.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class FeedSubscribedResponse : Message<FeedSubscribedResponse>, Serializable {

	var subscribed: Boolean = false
		private set

	var unknownFields: Map<Int, UnknownField> = mapOf()
		private set

	/**
	 * Copy the current immutable object with 0 or more fields modified.
	 */
	fun copy(block: Builder.() -> Unit): FeedSubscribedResponse = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FeedSubscribedResponse) return false
		return this.subscribed == other.subscribed && this.unknownFields == other.unknownFields
	}

	override val protoSize: Int get() = protoSizeImpl()

	override fun hashCode(): Int {
		var hash = subscribed.hashCode()
		hash = hash * 31 + unknownFields.hashCode()
		return hash
	}

	fun newBuilder(): Builder = Builder().subscribed(subscribed).unknownFields(unknownFields)

	override fun protoMarshal(): ByteArray = super.protoMarshal()

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(marshaller)
	}

	override operator fun plus(other: FeedSubscribedResponse?): FeedSubscribedResponse {
		return protoMergeImpl(other)
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedSubscribedResponse  = FeedSubscribedResponse.protoUnmarshal(protoUnmarshal)

	fun FeedSubscribedResponse.protoMarshalImpl(protoMarshal: Marshaller) {
		// field 1, varint
		if (subscribed != DEFAULT_SUBSCRIBED) {
			// Tag 8 is field number 1 shifted left three bits with wire type 0 (varint). A false
			// value is left out, and decoding restores it as the default.
			protoMarshal.writeTag(8).writeBool(subscribed)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	/**
	 * The result starts from other, so other's subscribed value wins. Unknown fields are joined,
	 * and other's entry is kept when both use the same field number. A null other returns this
	 * unchanged.
	 */
	fun FeedSubscribedResponse.protoMergeImpl(other: FeedSubscribedResponse?): FeedSubscribedResponse =
		other?.copy {
			unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
		} ?: this

	fun FeedSubscribedResponse.protoSizeImpl(): Int {
		var protoSize = 0
		// Uses the same condition as protoMarshalImpl, so the computed size matches the bytes
		// written.
		if (subscribed != DEFAULT_SUBSCRIBED) {
			protoSize += Sizer.tagSize(1) + Sizer.boolSize(subscribed)
		}
		protoSize += unknownFields.entries.sumBy { it.value.size() }
		return protoSize
	}

	class Builder {
		var subscribed: Boolean = DEFAULT_SUBSCRIBED

		var unknownFields: Map<Int, UnknownField> = mapOf()

		fun subscribed(subscribed: Boolean?): Builder {
			// Passing null resets the flag to its default rather than keeping the earlier value.
			this.subscribed = subscribed ?: DEFAULT_SUBSCRIBED
			return this
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			this.unknownFields = unknownFields
			return this
		}

		fun build(): FeedSubscribedResponse = FeedSubscribedResponse().apply {
			subscribed = this@Builder.subscribed
			unknownFields = this@Builder.unknownFields
		}
	}

	companion object: Message.Companion<FeedSubscribedResponse> {
		@JvmField
		val DEFAULT_SUBSCRIBED = false

		@JvmStatic
		fun decode(arr: ByteArray): FeedSubscribedResponse = protoUnmarshal(arr)

		fun with(block: Builder.() -> Unit): FeedSubscribedResponse = FeedSubscribedResponse().copy(block)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeedSubscribedResponse {
			var subscribed = false

			while (true) {
				val tag = protoUnmarshal.readTag()
				// A zero tag marks the end of input. Everything not matched below has been
				// gathered by the unmarshaller and is attached here as unknown fields.
				if (tag == 0) {
					return Builder()
						.subscribed(subscribed)
						.unknownFields(protoUnmarshal.unknownFields())
						.build()
				}

				when (tag) {
					// If tag 8 appears more than once, the last value read wins.
					8 -> subscribed = protoUnmarshal.readBool()
					else -> protoUnmarshal.unknownField()
				}
			}
		}
	}
}
