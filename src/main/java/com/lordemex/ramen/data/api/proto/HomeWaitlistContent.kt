/*
 * Holds a protobuf message made of a title, a message string and a repeated list of WaitlistItem,
 * and converts it to and from bytes through the panpanini Marshaller, Unmarshaller and Sizer. The
 * properties have private setters, so values are set only through Builder, and copy and newBuilder
 * pass the current values through a fresh Builder. Decoding collects fields in locals until it
 * reads tag 0, then builds the instance. Encoding and protoSize both skip fields equal to their
 * defaults, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeWaitlistContent : Message<HomeWaitlistContent>, Serializable {
	
	var title: String = ""
		private set
	var message: String = ""
		private set
	var items: List<WaitlistItem> = emptyList()
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override val protoSize: Int
		get() = protoSizeImpl(this)
	
	fun copy(block: Builder.() -> Unit): HomeWaitlistContent = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()

	/**
	 * Unknown fields count in equality, so two messages with the same title, message and items but
	 * different unrecognized data are not equal.
	 */
	override fun equals(other: Any?): Boolean = other is HomeWaitlistContent
			&& title == other.title
			&& message == other.message
			&& items == other.items
			&& unknownFields == other.unknownFields
	
	override fun hashCode(): Int =
			((((title.hashCode()) * 31
			+ message.hashCode()) * 31
			+ items.hashCode()) * 31
			+ unknownFields.hashCode())
	
	fun newBuilder(): Builder = Builder()
			.title(title)
			.message(message)
			.items(items)
			.unknownFields(unknownFields)

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeWaitlistContent = Companion.protoUnmarshal(protoUnmarshal)
	
	companion object : Message.Companion<HomeWaitlistContent> {
		@JvmField
		var DEFAULT_TITLE = ""
		@JvmField
		var DEFAULT_MESSAGE = ""
		@JvmField
		val DEFAULT_ITEMS = emptyList<WaitlistItem>()

		@JvmStatic
		fun decode(bs: ByteArray): HomeWaitlistContent = protoUnmarshal(bs)

		fun with(block: Builder.() -> Unit): HomeWaitlistContent = HomeWaitlistContent().copy(block)

		// Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type (field
		// number shifted left by 3, or 2). A repeated title or message tag overwrites the earlier
		// value.
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeWaitlistContent {
			var title = ""
			var message = ""
			var items: List<WaitlistItem> = emptyList()
			while (true) {
				when (protoUnmarshal.readTag()) {
					0 -> return Builder()
						.title(title)
						.message(message)
						.items(items)
						.unknownFields(protoUnmarshal.unknownFields())
						.build()
					10 -> {
						title = protoUnmarshal.readString()
					}
					18 -> {
						message = protoUnmarshal.readString()
					}
					26 -> {
						// The list read so far is passed in, and the returned list replaces it on
						// each tag 26 entry.
						items = protoUnmarshal.readRepeatedMessage(items, WaitlistItem, true)
					}
					else -> {
						// Unrecognized tags go to the reader, and whatever it keeps is attached
						// through unknownFields() when tag 0 ends the loop.
						protoUnmarshal.unknownField()
					}
				}
			}
		}
	}
	
	class Builder {
		var title: String = DEFAULT_TITLE
		var message: String = DEFAULT_MESSAGE
		var items: List<WaitlistItem> = DEFAULT_ITEMS
		var unknownFields: Map<Int, UnknownField> = emptyMap()
		/**
		 * A null argument falls back to the matching DEFAULT value, so a built instance never
		 * holds null.
		 */
		fun title(title: String?): Builder = apply { this.title = title ?: DEFAULT_TITLE }
		fun message(message: String?): Builder = apply { this.message = message ?: DEFAULT_MESSAGE }
		fun items(items: List<WaitlistItem>?): Builder = apply { this.items = items ?: DEFAULT_ITEMS }
		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
		fun build(): HomeWaitlistContent = HomeWaitlistContent().also {
			it.title = title
			it.message = message
			it.items = items
			it.unknownFields = unknownFields
		}
	}

	override infix operator fun plus(content: HomeWaitlistContent?): HomeWaitlistContent = protoMergeImpl(this, content)

	/**
	 * The two-argument call resolves to the standard library scope function, not the companion's
	 * one-argument with, so the body reads the receiver's properties.
	 */
	fun protoMarshalImpl(receiver: HomeWaitlistContent, protoMarshal: Marshaller) = with(receiver){
		if (title != DEFAULT_TITLE) {
			protoMarshal.writeTag(10).writeString(title)
		}
		if (message != DEFAULT_MESSAGE) {
			protoMarshal.writeTag(18).writeString(message)
		}
		// Each element gets its own tag 26 and length-delimited entry, so two items write two
		// tags.
		if (items.isNotEmpty()) {
			for (elem in items) {
				protoMarshal
						.writeTag(26)
						.writeMessage(elem)
			}
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	fun protoSizeImpl(receiver: HomeWaitlistContent): Int {
		var size = 0
		if (receiver.title != DEFAULT_TITLE) {
			size += Sizer.tagSize(1) + Sizer.stringSize(receiver.title)
		}
		if (receiver.message != DEFAULT_MESSAGE) {
			size += Sizer.tagSize(2) + Sizer.stringSize(receiver.message)
		}
		if (receiver.items.isNotEmpty()) {
			// The size mirrors the per-element tags written in protoMarshalImpl: with three items
			// it adds three tag sizes plus the three message sizes.
			size += (Sizer.tagSize(3) * receiver.items.size
					+ receiver.items.sumBy{ Sizer.messageSize(it) })
		}
		size += receiver.unknownFields.asSequence().sumBy { it.value.size() }
		return size
	}

	/**
	 * A null argument returns the receiver unchanged. Otherwise title and message come from the
	 * argument as is, items are concatenated with the receiver's first, and on duplicate unknown
	 * field keys the argument's entry wins.
	 */
	fun protoMergeImpl(receiver: HomeWaitlistContent, content: HomeWaitlistContent?): HomeWaitlistContent {
		content ?: return receiver
		return content.copy {
			items = receiver.items + content.items
			unknownFields = receiver.unknownFields + content.unknownFields
		}
	}
}
