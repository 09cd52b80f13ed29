/*
 * Wraps a single location string, stored in field 1, as a protobuf message whose properties can be
 * set only through Builder. Decoding loops over tags until it reads 0, storing the string and
 * passing any other tag to the unknown-field store. Encoding and sizing both omit the location
 * when it equals the default, the empty string. copy and with build a new instance instead of
 * changing this one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LocalLocationContent : Message<LocalLocationContent>, Serializable {
	var location: String = ""
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalLocationContent = LocalLocationContent.protoUnmarshal(protoUnmarshal)

companion object : Message.Companion<LocalLocationContent> {
    @JvmField
    var DEFAULT_LOCATION: String = ""

	@JvmStatic
	fun decode(arr: ByteArray): LocalLocationContent = protoUnmarshal(arr)

	// Begins from an empty message, so a block that sets nothing yields a location equal to
	// DEFAULT_LOCATION.
	fun with(block: Builder.() -> Unit): LocalLocationContent = LocalLocationContent().copy(block)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalLocationContent {
		var location: String = ""

		while (true) {
			when (protoUnmarshal.readTag()) {
				0 -> return Builder()
					.location(location)
					.unknownFields(protoUnmarshal.unknownFields())
					.build()
				// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string. A
				// repeated occurrence overwrites the earlier one.
				10 -> location = protoUnmarshal.readString()
				else -> protoUnmarshal.unknownField()
			}
		}
	}
}

	fun copy(block: Builder.() -> Unit): LocalLocationContent = newBuilder().apply(block).build()
	class Builder {
		var location: String = DEFAULT_LOCATION
		var unknownFields: Map<Int, UnknownField> = emptyMap()

		// A null argument stores the default instead of null, so location is never null.
		fun location(location: String?): Builder = apply { this.location = location ?: DEFAULT_LOCATION }
		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
		fun build(): LocalLocationContent = LocalLocationContent().also {
			it.location = location
			it.unknownFields = unknownFields
		}
	}
	fun newBuilder(): Builder = Builder()
		.location(location)
		.unknownFields(unknownFields)

	override fun plus(other: LocalLocationContent?): LocalLocationContent = protoMergeImpl(other)

	// The result carries the other message's fields; a null other leaves this message as it is.
	fun LocalLocationContent.protoMergeImpl(other: LocalLocationContent?): LocalLocationContent =
		other?.copy {
			// Unknown entries from both messages are kept. When both hold the same key, the other
			// message's entry wins.
			unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
		} ?: this

	override val protoSize: Int get() = protoSizeImpl()

	fun LocalLocationContent.protoSizeImpl(): Int {
		var protoSize = 0
		// Must match protoMarshalImpl. An empty location adds no bytes, so a message with the
		// default location and no unknown fields has size 0.
		if (location != DEFAULT_LOCATION) protoSize += Sizer.tagSize(1) + Sizer.stringSize(location)
		protoSize += unknownFields.values.sumBy { it.size() }
		return protoSize
	}

	fun encode(): ByteArray = protoMarshal()
	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

	fun LocalLocationContent.protoMarshalImpl(protoMarshal: Marshaller) {
		if (location != DEFAULT_LOCATION) protoMarshal.writeTag(10).writeString(location)
		if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
	}

	override fun equals(other: Any?): Boolean {
		if (other !is LocalLocationContent) return false
		if (location != other.location) return false
		if (unknownFields != other.unknownFields) return false
		return true
	}
	override fun hashCode(): Int {
		var result = location.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}
}
