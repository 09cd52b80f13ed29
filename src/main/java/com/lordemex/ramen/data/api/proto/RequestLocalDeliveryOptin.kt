/*
 * Holds a protobuf message with one boolean and four string fields, plus any fields it does not
 * recognise, and converts it to and from the wire format. Decoding reads tags into local variables
 * and hands them to Builder, which is the only place the privately settable properties are
 * assigned. Encoding and size calculation walk the fields in the same order and skip every field
 * that still equals its default. New variants come from newBuilder, copy or with, so an existing
 * instance is never changed in place.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RequestLocalDeliveryOptin : Message<RequestLocalDeliveryOptin>, Serializable {
	var canRequestLocalDelivery: Boolean = DEFAULT_CAN_REQUEST_LOCAL_DELIVERY
		private set
	var message: String = DEFAULT_MESSAGE
		private set
	var buttonText: String = DEFAULT_BUTTON_TEXT
		private set
	var dialogTitle: String = DEFAULT_DIALOG_TITLE
		private set
	var dialogMessage: String = DEFAULT_DIALOG_MESSAGE
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	/**
	 * Delegates to protoMergeImpl, which returns this unchanged when other is null.
	 */
	override operator fun plus(other: RequestLocalDeliveryOptin?) = protoMergeImpl(other)
	override val protoSize: Int
		get() = protoSizeImpl()
	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
	/**
	 * Ignores the receiver's values and returns a new message decoded by the companion.
	 */
	override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

	fun encode() = protoMarshal()

	/**
	 * Returns a copy of this message with the changes made by [block] applied.
	 */
	fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

	/**
	 * Seeds the builder with every current value, so copy changes only what its block sets.
	 */
	fun newBuilder() = Builder()
			.canRequestLocalDelivery(canRequestLocalDelivery)
			.message(message)
			.buttonText(buttonText)
			.dialogTitle(dialogTitle)
			.dialogMessage(dialogMessage)
			.unknownFields(unknownFields)

	override fun equals(other: Any?): Boolean {
		return other is RequestLocalDeliveryOptin &&
				canRequestLocalDelivery == other.canRequestLocalDelivery &&
				message == other.message &&
				buttonText == other.buttonText &&
				dialogTitle == other.dialogTitle &&
				dialogMessage == other.dialogMessage &&
				unknownFields == other.unknownFields
	}

	/**
	 * Combines the same six fields as equals, in the same order, so equal messages always hash
	 * equally.
	 */
	override fun hashCode(): Int {
		var result = canRequestLocalDelivery.hashCode()
		result = result * 31 + message.hashCode()
		result = result * 31 + buttonText.hashCode()
		result = result * 31 + dialogTitle.hashCode()
		result = result * 31 + dialogMessage.hashCode()
		result = result * 31 + unknownFields.hashCode()
		return result
	}

	// Takes the other message's values; unknown fields are combined inside the copy's builder
	fun RequestLocalDeliveryOptin.protoMergeImpl(other: RequestLocalDeliveryOptin?): RequestLocalDeliveryOptin = other?.copy {
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this

	/**
	 * Must match exactly what protoMarshalImpl writes. Each field counts only when it is
	 * non-default, and then as its tag size plus its value size.
	 */
	fun RequestLocalDeliveryOptin.protoSizeImpl(): Int {
		var protoSize = 0
		if (canRequestLocalDelivery != DEFAULT_CAN_REQUEST_LOCAL_DELIVERY) {
			protoSize += Sizer.tagSize(1) + Sizer.boolSize(canRequestLocalDelivery)
		}
		if (message != DEFAULT_MESSAGE) {
			protoSize += Sizer.tagSize(2) + Sizer.stringSize(message)
		}
		if (buttonText != DEFAULT_BUTTON_TEXT) {
			protoSize += Sizer.tagSize(3) + Sizer.stringSize(buttonText)
		}
		if (dialogTitle != DEFAULT_DIALOG_TITLE) {
			protoSize += Sizer.tagSize(4) + Sizer.stringSize(dialogTitle)
		}
		if (dialogMessage != DEFAULT_DIALOG_MESSAGE) {
			protoSize += Sizer.tagSize(5) + Sizer.stringSize(dialogMessage)
		}
		// Each unknown field reports its own encoded size, which is added as is.
		protoSize += unknownFields.entries.sumBy { it.value.size() }
		return protoSize
	}

	/**
	 * Writes fields in ascending field number, so a message with every field at its default writes
	 * only its unknown fields, or nothing at all.
	 */
	fun RequestLocalDeliveryOptin.protoMarshalImpl(protoMarshal: Marshaller) {
		if (canRequestLocalDelivery != DEFAULT_CAN_REQUEST_LOCAL_DELIVERY) {
			// The tag is the field number shifted left by three, ORed with the wire type: field 1
			// with varint type 0 gives 8.
			protoMarshal.writeTag(8).writeBool(canRequestLocalDelivery)
		}
		if (message != DEFAULT_MESSAGE) {
			// Field 2 with length-delimited type 2 gives (2 shl 3) or 2 = 18, and fields 3, 4 and
			// 5 give 26, 34 and 42.
			protoMarshal.writeTag(18).writeString(message)
		}
		if (buttonText != DEFAULT_BUTTON_TEXT) {
			protoMarshal.writeTag(26).writeString(buttonText)
		}
		if (dialogTitle != DEFAULT_DIALOG_TITLE) {
			protoMarshal.writeTag(34).writeString(dialogTitle)
		}
		if (dialogMessage != DEFAULT_DIALOG_MESSAGE) {
			protoMarshal.writeTag(42).writeString(dialogMessage)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	/**
	 * Its properties can be assigned directly inside copy or with blocks. The setter functions
	 * instead accept null and return the builder for chaining.
	 */
	class Builder {
		var canRequestLocalDelivery: Boolean = DEFAULT_CAN_REQUEST_LOCAL_DELIVERY

		var message: String = DEFAULT_MESSAGE

		var buttonText: String = DEFAULT_BUTTON_TEXT

		var dialogTitle: String = DEFAULT_DIALOG_TITLE

		var dialogMessage: String = DEFAULT_DIALOG_MESSAGE

		var unknownFields: Map<Int, UnknownField> = emptyMap()

		fun build(): RequestLocalDeliveryOptin {
			val optin = RequestLocalDeliveryOptin()
			optin.canRequestLocalDelivery = canRequestLocalDelivery
			optin.message = message
			optin.buttonText = buttonText
			optin.dialogTitle = dialogTitle
			optin.dialogMessage = dialogMessage
			optin.unknownFields = unknownFields
			return optin
		}

		/**
		 * A null argument falls back to the default rather than failing.
		 */
		fun canRequestLocalDelivery(value: Boolean?) = apply { canRequestLocalDelivery = value ?: DEFAULT_CAN_REQUEST_LOCAL_DELIVERY }

		fun message(value: String?) = apply { message = value ?: DEFAULT_MESSAGE }

		fun buttonText(value: String?) = apply { buttonText = value ?: DEFAULT_BUTTON_TEXT }

		fun dialogTitle(value: String?) = apply { dialogTitle = value ?: DEFAULT_DIALOG_TITLE }

		fun dialogMessage(value: String?) = apply { dialogMessage = value ?: DEFAULT_DIALOG_MESSAGE }

		fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }
	}

	companion object : Message.Companion<RequestLocalDeliveryOptin> {
		/**
		 * These are the proto3 zero values, and a field equal to one is never written.
		 */
		const val DEFAULT_CAN_REQUEST_LOCAL_DELIVERY = false
		const val DEFAULT_MESSAGE = ""
		const val DEFAULT_BUTTON_TEXT = ""
		const val DEFAULT_DIALOG_TITLE = ""
		const val DEFAULT_DIALOG_MESSAGE = ""

		@JvmStatic
		fun decode(arr: ByteArray): RequestLocalDeliveryOptin {
			return protoUnmarshal(arr)
		}

		/**
		 * Builds a new message from the default values changed by [block].
		 */
		fun with(block: Builder.() -> Unit) = RequestLocalDeliveryOptin().copy(block)

		/**
		 * Loops until readTag returns 0, which ends the input. If a tag repeats, the later read
		 * overwrites the local, so the last value wins.
		 */
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RequestLocalDeliveryOptin {
			var canRequestLocalDelivery = DEFAULT_CAN_REQUEST_LOCAL_DELIVERY
			var message = DEFAULT_MESSAGE
			var buttonText = DEFAULT_BUTTON_TEXT
			var dialogTitle = DEFAULT_DIALOG_TITLE
			var dialogMessage = DEFAULT_DIALOG_MESSAGE
			while (true) {
				when (protoUnmarshal.readTag()) {
					0 -> return Builder()
							.canRequestLocalDelivery(canRequestLocalDelivery)
							.message(message)
							.buttonText(buttonText)
							.dialogTitle(dialogTitle)
							.dialogMessage(dialogMessage)
							.unknownFields(protoUnmarshal.unknownFields())
							.build()
					8 -> canRequestLocalDelivery = protoUnmarshal.readBool()
					18 -> message = protoUnmarshal.readString()
					26 -> buttonText = protoUnmarshal.readString()
					34 -> dialogTitle = protoUnmarshal.readString()
					42 -> dialogMessage = protoUnmarshal.readString()
					else -> {
						// Consumes the unrecognised field so decoding can go on. The unmarshaller
						// keeps it until unknownFields() is read when the message is built.
						protoUnmarshal.unknownField()
					}
				}
			}
		}
	}
}
