/*
 * Holds an item id, a certificate flag, a billing address and unknown fields as a protobuf message
 * whose properties can only be set internally, and converts it to and from the wire format through
 * the panpanini Marshaller and Unmarshaller. Populated instances come from Builder.build, which
 * decoding, with, copy and newBuilder all route through. Encoding and sizing both skip fields
 * equal to their defaults, so their conditions must stay in step when a field is added. Merging
 * with plus lets the other message win for scalar fields while combining address and unknown data.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutAuthenticationContent : Message<CheckoutAuthenticationContent>, Serializable {
	var itemId: String = DEFAULT_ITEM_ID
		private set
	var certificate: Boolean = DEFAULT_CERTIFICATE
		private set
	var billingAddress: BillingAddress = BillingAddress()
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
	override val protoSize: Int
		get() = protoSizeImpl(this)
	override fun plus(content: CheckoutAuthenticationContent?) = protoMergeImpl(this, content)
	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationContent = Companion.protoUnmarshal(protoUnmarshal)

	fun encode(): ByteArray = protoMarshal()
	fun newBuilder(): Builder = Builder().also {
		it.itemId(itemId)
		it.certificate(certificate)
		it.billingAddress(billingAddress)
		it.unknownFields(unknownFields)
	}
	/**
	 * The builder starts preloaded with every current value, so block only needs to set what
	 * changes; the receiver itself is left untouched.
	 */
	fun copy(block: Builder.() -> Unit): CheckoutAuthenticationContent = newBuilder().also(block).build()

	override fun equals(other: Any?): Boolean {
		return when (other) {
			is CheckoutAuthenticationContent -> {
				itemId == other.itemId &&
				certificate == other.certificate &&
				billingAddress == other.billingAddress &&
				unknownFields == other.unknownFields
			}
			else -> false
		}
	}

	override fun hashCode(): Int {
		var hashCode = itemId.hashCode()
		hashCode = hashCode * 31 + certificate.hashCode()
		hashCode = hashCode * 31 + billingAddress.hashCode()
		hashCode = hashCode * 31 + unknownFields.hashCode()
		return hashCode
	}

	fun protoMarshalImpl(content: CheckoutAuthenticationContent, protoMarshal: Marshaller) {
		// Each tag is field number times 8 plus wire type: 10 is field 1 length-delimited, 16 is
		// field 2 varint, 26 is field 3 length-delimited; an empty itemId, false flag or
		// default-equal address writes nothing.
		if(content.itemId != DEFAULT_ITEM_ID) protoMarshal.writeTag(10).writeString(content.itemId)
		if(content.certificate != DEFAULT_CERTIFICATE) protoMarshal.writeTag(16).writeBool(content.certificate)
		if(content.billingAddress != DEFAULT_BILLING_ADDRESS) protoMarshal.writeTag(26).writeMessage(content.billingAddress)
		if(content.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(content.unknownFields)
	}

	fun protoSizeImpl(content: CheckoutAuthenticationContent): Int {
		var protoSize = 0
		// Must mirror protoMarshalImpl's conditions exactly; tagSize takes the bare field numbers
		// 1 to 3 rather than the encoded tags 10, 16 and 26.
		if(content.itemId != DEFAULT_ITEM_ID) protoSize += Sizer.tagSize(1) + Sizer.stringSize(content.itemId)
		if(content.certificate != DEFAULT_CERTIFICATE) protoSize += Sizer.tagSize(2) + Sizer.boolSize(content.certificate)
		if(content.billingAddress != DEFAULT_BILLING_ADDRESS) protoSize += Sizer.tagSize(3) + Sizer.messageSize(content.billingAddress)
		// Each unknown field reports its own encoded size, so an empty map adds 0.
		protoSize += content.unknownFields.entries.fold(0) {acc, entry -> acc + entry.value.size()}
		return protoSize
	}

	// Takes the other message's fields, merging the billing address and unknown fields of both
	fun protoMergeImpl(self: CheckoutAuthenticationContent, other: CheckoutAuthenticationContent?): CheckoutAuthenticationContent {
		// A null other returns self unchanged; otherwise itemId and certificate come from other
		// even when they hold defaults, so a default there replaces self's value.
		return other?.copy {
			billingAddress = self.billingAddress + other.billingAddress
			// For a key present in both maps, Map.plus keeps other's entry.
			unknownFields = self.unknownFields + other.unknownFields
		} ?: self
	}

	companion object : Message.Companion<CheckoutAuthenticationContent> {
		const val DEFAULT_ITEM_ID: String = ""
		const val DEFAULT_CERTIFICATE: Boolean = false
		@JvmField
		val DEFAULT_BILLING_ADDRESS: BillingAddress = BillingAddress()

		fun with(block: Builder.()->Unit): CheckoutAuthenticationContent = CheckoutAuthenticationContent().copy(block)
		@JvmStatic
		fun decode(arr:ByteArray): CheckoutAuthenticationContent = protoUnmarshal(arr)

		// Tags: 10 = itemId, 16 = certificate, 26 = billingAddress, 0 = end of message
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutAuthenticationContent {
			var field_itemId = DEFAULT_ITEM_ID
			var field_certificate = DEFAULT_CERTIFICATE
			// A repeated tag overwrites the earlier value, so the last itemId, flag or address in
			// the stream wins; repeated addresses are not merged.
			var field_billingAddress = BillingAddress()
			while(true) {
				// Any unlisted tag goes to unknownField, and those fields are then read back
				// through unknownFields() when building the result.
				when(protoUnmarshal.readTag()) {
					0 -> break
					10 -> field_itemId = protoUnmarshal.readString()
					16 -> field_certificate = protoUnmarshal.readBool()
					26 -> field_billingAddress = protoUnmarshal.readMessage(BillingAddress.Companion)
					else -> protoUnmarshal.unknownField()
				}
			}
			return Builder()
				.itemId(field_itemId)
				.certificate(field_certificate)
				.billingAddress(field_billingAddress)
				.unknownFields(protoUnmarshal.unknownFields())
				.build()
		}
	}

	class Builder {
		var itemId: String = DEFAULT_ITEM_ID
		/**
		 * A null argument resets the field to its default instead of failing.
		 */
		fun itemId(value: String?) = apply { itemId = value ?: DEFAULT_ITEM_ID }
		var certificate: Boolean = DEFAULT_CERTIFICATE
		fun certificate(value: Boolean?) = apply { certificate = value ?: DEFAULT_CERTIFICATE }
		var billingAddress: BillingAddress = DEFAULT_BILLING_ADDRESS
		fun billingAddress(value: BillingAddress?) = apply { billingAddress = value ?: DEFAULT_BILLING_ADDRESS }
		var unknownFields: Map<Int, UnknownField> = emptyMap()
		fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }
		/**
		 * Values are assigned into a fresh instance and the builder keeps its own, so one builder
		 * can produce several messages.
		 */
		fun build() = CheckoutAuthenticationContent().also {
			it.itemId = itemId
			it.certificate = certificate
			it.billingAddress = billingAddress
			it.unknownFields = unknownFields
		}
	}
}
