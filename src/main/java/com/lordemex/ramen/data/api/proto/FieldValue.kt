/*
 * Pairs a CustomItemField with a CustomItemValue as one protobuf message, each carried as a
 * length-delimited nested message, and keeps unrecognised fields for re-encoding. Objects are
 * built only through Builder, reached by copy, newBuilder or the companion's with, so the
 * properties stay read-only to callers. Encoding and sizing skip a part that equals a freshly
 * constructed default. Decoding starts from fresh defaults, so an omitted part comes back equal to
 * the default.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * CustomItemField and CustomItemValue pair
 */
class FieldValue : Message<FieldValue>, Serializable {

	var field: CustomItemField = CustomItemField()
		private set

	var value: CustomItemValue = CustomItemValue()
		private set

	var unknownFields: Map<Int, UnknownField> = mapOf()
		private set

	/**
	 * Copy the current immutable object with 0 or more fields modified.
	 */
	fun copy(block: Builder.() -> Unit): FieldValue = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FieldValue) return false
		return this.field == other.field && this.value == other.value && this.unknownFields == other.unknownFields
	}

	override val protoSize: Int get() = protoSizeImpl()

	override fun hashCode(): Int {
		var hash = field.hashCode()
		hash = hash * 31 + value.hashCode()
		hash = hash * 31 + unknownFields.hashCode()
		return hash
	}

	fun newBuilder(): Builder = Builder().field(field).value(value).unknownFields(unknownFields)

	override fun protoMarshal(): ByteArray = super.protoMarshal()

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(marshaller)
	}

	override operator fun plus(other: FieldValue?): FieldValue {
		return protoMergeImpl(other)
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldValue  = FieldValue.protoUnmarshal(protoUnmarshal)

	fun FieldValue.protoMarshalImpl(protoMarshal: Marshaller) {
		// field 1 and field 2, both length-delimited
		if (field != DEFAULT_FIELD) {
			// Tag 10 is field 1 with wire type 2, and tag 18 is field 2 with wire type 2. A part
			// is written only when it differs from the default instance by equals.
			protoMarshal.writeTag(10).writeMessage(field)
		}
		if (value != DEFAULT_VALUE) {
			protoMarshal.writeTag(18).writeMessage(value)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	/**
	 * Starts from a copy of other, then sets each part to this object's part merged with other's
	 * through that part's own plus. Unknown fields are joined, with other's entry kept on
	 * duplicate field numbers. A null other returns this.
	 */
	fun FieldValue.protoMergeImpl(other: FieldValue?): FieldValue =
		other?.copy {
			field = this@protoMergeImpl.field?.plus(other.field) ?: field
			value = this@protoMergeImpl.value?.plus(other.value) ?: value
			unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
		} ?: this

	fun FieldValue.protoSizeImpl(): Int {
		var protoSize = 0
		// Uses the same default checks as protoMarshalImpl, so the size agrees with the bytes
		// written.
		if (field != DEFAULT_FIELD) {
			protoSize += Sizer.tagSize(1) + Sizer.messageSize(field)
		}
		if (value != DEFAULT_VALUE) {
			protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
		}
		protoSize += unknownFields.entries.sumBy { it.value.size() }
		return protoSize
	}

	class Builder {
		var field: CustomItemField = DEFAULT_FIELD

		var value: CustomItemValue = DEFAULT_VALUE

		var unknownFields: Map<Int, UnknownField> = mapOf()

		fun field(field: CustomItemField?): Builder {
			// A null argument falls back to the shared default instance.
			this.field = field ?: DEFAULT_FIELD
			return this
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			this.unknownFields = unknownFields
			return this
		}

		fun value(value: CustomItemValue?): Builder {
			this.value = value ?: DEFAULT_VALUE
			return this
		}

		fun build(): FieldValue = FieldValue().apply {
			field = this@Builder.field
			value = this@Builder.value
			unknownFields = this@Builder.unknownFields
		}
	}

	companion object: Message.Companion<FieldValue> {
		@JvmField
		val DEFAULT_FIELD = CustomItemField()
		@JvmField
		val DEFAULT_VALUE = CustomItemValue()

		@JvmStatic
		fun decode(arr: ByteArray): FieldValue = protoUnmarshal(arr)

		fun with(block: Builder.() -> Unit): FieldValue = FieldValue().copy(block)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldValue {
			// Because these start as fresh instances, a message lacking tag 10 or tag 18 decodes
			// with a default part in that place.
			var field = CustomItemField()
			var value = CustomItemValue()

			while (true) {
				val tag = protoUnmarshal.readTag()
				if (tag == 0) {
					return Builder()
						.field(field)
						.value(value)
						.unknownFields(protoUnmarshal.unknownFields())
						.build()
				}

				when (tag) {
					// A repeated tag replaces the part read earlier rather than merging into it.
					10 -> field = protoUnmarshal.readMessage(CustomItemField)
					18 -> value = protoUnmarshal.readMessage(CustomItemValue)
					else -> protoUnmarshal.unknownField()
				}
			}
		}
	}
}
