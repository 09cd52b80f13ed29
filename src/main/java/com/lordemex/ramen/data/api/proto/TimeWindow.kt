/*
 * Pairs a start and an end LocalTime as an immutable protobuf message and supports sizing,
 * writing, reading, merging and equality. Instances come only from Builder, reached through copy,
 * newBuilder, with or the decoder, because the properties have private setters. Field 1 carries
 * from and field 2 carries to, and each is written only when it differs from an empty LocalTime.
 * protoSizeImpl applies the same test, so its count matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Time Window defines a starting and ending time interval
 */
class TimeWindow() : Message<TimeWindow>, Serializable {
	/** from defines a starting time */
	var from: LocalTime = LocalTime()
		private set
	/** to defines an ending time */
	var to: LocalTime = LocalTime()
		private set
	var unknownFields: Map<Int, UnknownField> = mapOf()
		private set

	override operator fun plus(window: TimeWindow?): TimeWindow {
		return protoMergeImpl(this, window)
	}

	// The result is built on the values of [window], not on those of [target].
	fun protoMergeImpl(target: TimeWindow, window : TimeWindow?): TimeWindow {
		return if (window == null) {
			target
		} else {
			window.copy {
				// Each time is combined through LocalTime's own plus with target first. If that
				// yields null, the elvis falls back to the builder's current value, which was
				// copied from [window].
				from = (target.from.plus(window.from) ?: from)
				to = (target.to.plus(window.to) ?: to)
				// Where a field number appears in both maps, the unknown field from [window]
				// replaces the one from [target].
				unknownFields = target.unknownFields + window.unknownFields
			}
		}
	}

	fun encode(): ByteArray {
		return protoMarshal()
	}

	override fun equals(other: Any?): Boolean {
		return (other is TimeWindow &&
			from == other.from &&
			to == other.to &&
			unknownFields == other.unknownFields)
	}

	override val protoSize: Int get() {
		return protoSizeImpl(this)
	}

	/**
	 * When both times equal an empty LocalTime and there are no unknown fields, the size is 0 and
	 * protoMarshalImpl writes nothing.
	 */
	fun protoSizeImpl(target: TimeWindow): Int {
		return 0 +
			(if (target.from != TimeWindow.DEFAULT_FROM) {
				Sizer.tagSize(1) +
					Sizer.messageSize(target.from)
			} else {
				0
			}) +
			(if (target.to != TimeWindow.DEFAULT_TO) {
				Sizer.tagSize(2) +
					Sizer.messageSize(target.to)
			} else {
				0
			}) +
			target.unknownFields.values.fold(0) { semiResult, field -> semiResult + field.size() }
	}

	override fun hashCode(): Int {
		// Hashes exactly the fields equals compares, so instances that are equal also produce
		// equal hash codes.
		var result = from.hashCode()
		result = result * 31 + to.hashCode()
		result = result * 31 + unknownFields.hashCode()
		return result
	}

	override fun protoMarshal(marshaller: Marshaller) {
		protoMarshalImpl(this, marshaller)
	}

	// Tags are (field number << 3) | wire type 2.
	fun protoMarshalImpl(target: TimeWindow, protoMarshal: Marshaller) {
		if (target.from != TimeWindow.DEFAULT_FROM) {
			protoMarshal.writeTag(10)
				.writeMessage(target.from)
		}

		if (target.to != TimeWindow.DEFAULT_TO) {
			protoMarshal.writeTag(18)
				.writeMessage(target.to)
		}

		// Unknown fields go last, so tags this class does not read are kept through a decode and
		// re-encode.
		if (target.unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(target.unknownFields)
		}
	}

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TimeWindow {
		return Companion.protoUnmarshal(protoUnmarshal)
	}

	fun copy(block: Builder.() -> Unit): TimeWindow {
		return newBuilder().apply(block).build()
	}

	fun newBuilder(): Builder {
		return Builder()
			.from(from)
			.to(to)
			.unknownFields(unknownFields)
	}

	class Builder internal constructor() {
		var from: LocalTime = TimeWindow.DEFAULT_FROM

		var to: LocalTime = TimeWindow.DEFAULT_TO

		var unknownFields: Map<Int, UnknownField> = mapOf()

		/**
		 * A null argument falls back to the default empty LocalTime instead of keeping the earlier
		 * value, and to() does the same.
		 */
		fun from(from: LocalTime?): Builder {
			return apply {
				this.from = from ?: TimeWindow.DEFAULT_FROM
			}
		}

		fun to(to: LocalTime?): Builder {
			return apply {
				this.to = to ?: TimeWindow.DEFAULT_TO
			}
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
			return apply {
				this.unknownFields = unknownFields
			}
		}

		fun build(): TimeWindow {
			// The private setters are reachable here because Builder is nested inside TimeWindow.
			return TimeWindow().also {
				it.from = from
				it.to = to
				it.unknownFields = unknownFields
			}
		}
	}

	companion object : Message.Companion<TimeWindow> {
		@JvmField
		val DEFAULT_FROM: LocalTime = LocalTime()

		@JvmField
		val DEFAULT_TO: LocalTime = LocalTime()

		/**
		 * Any time not set in [block] stays equal to the default empty LocalTime.
		 */
		fun with(block: Builder.() -> Unit): TimeWindow {
			return TimeWindow().copy(block)
		}

		@JvmStatic
		fun decode(arr: ByteArray): TimeWindow = protoUnmarshal(arr)

		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TimeWindow {
			var from = LocalTime()
			var to = LocalTime()

			LOOP@
			while (true) {
				// A tag of 0 stops reading, and a repeated tag overwrites the earlier value.
				// LocalTime here names its companion, which is passed as the parser for the nested
				// message.
				when (protoUnmarshal.readTag()) {
					0 -> break@LOOP

					10 ->
						from = protoUnmarshal.readMessage(LocalTime)

					18 ->
						to = protoUnmarshal.readMessage(LocalTime)

					else -> protoUnmarshal.unknownField()
				}
			}

			// unknownFields() returns the tags that the else branch handed to the unmarshaller.
			return Builder()
				.from(from)
				.to(to)
				.unknownFields(protoUnmarshal.unknownFields())
				.build()
		}
	}
}
