/*
 * Holds one size option for an item, an enum size plus three text fields, as a protobuf message
 * whose properties can be set only through Builder. Decoding reads tagged fields from an
 * Unmarshaller until tag 0 and passes them to a Builder. Encoding and size calculation both skip
 * every field that equals its default, so the two must stay in step. Changes go through copy or
 * with: each starts a Builder from the current or an empty message, applies a block and builds a
 * new instance. Fields the decoder does not recognise are kept in unknownFields and written back
 * on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LocalItemSizeOption : Message<LocalItemSizeOption>, Serializable {
	/**
	 * Private setters stop callers from changing an instance after build, so any change means
	 * building a new instance through copy.
	 */
	var itemSize: LocalItemSize = LocalItemSize.fromValue(0)
		private set
	var imageUrl: String = ""
		private set
	var sizeText: String = ""
		private set
	var sizeDescription: String = ""
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalItemSizeOption = LocalItemSizeOption.protoUnmarshal(protoUnmarshal)

companion object : Message.Companion<LocalItemSizeOption> {
    @JvmField
    val DEFAULT_ITEM_SIZE: LocalItemSize = LocalItemSize.fromValue(0)
    @JvmField
    var DEFAULT_IMAGE_URL: String = ""
    @JvmField
    var DEFAULT_SIZE_TEXT: String = ""
    @JvmField
    var DEFAULT_SIZE_DESCRIPTION: String = ""

	@JvmStatic
	fun decode(arr: ByteArray): LocalItemSizeOption = protoUnmarshal(arr)

	// Starts from an all-default message, so anything the block leaves unset keeps its default
	// value.
	fun with(block: Builder.() -> Unit): LocalItemSizeOption = LocalItemSizeOption().copy(block)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalItemSizeOption {
		var itemSize: LocalItemSize = LocalItemSize.fromValue(0)
		var imageUrl: String = ""
		var sizeText: String = ""
		var sizeDescription: String = ""

		// Each read overwrites the local variable, so if a field appears twice in the input the
		// last value wins.
		while (true) {
			// Tag 0 marks the end of input. Other tags are the field number shifted left three
			// bits plus the wire type: 8 = 1 << 3 | 0 is the varint enum in field 1, and 18 = 2 <<
			// 3 | 2 is the length-delimited string in field 2.
			when (protoUnmarshal.readTag()) {
				0 -> return Builder()
					.itemSize(itemSize)
					.imageUrl(imageUrl)
					.sizeText(sizeText)
					.sizeDescription(sizeDescription)
					.unknownFields(protoUnmarshal.unknownFields())
					.build()
				8 -> itemSize = protoUnmarshal.readEnum(LocalItemSize)
				18 -> imageUrl = protoUnmarshal.readString()
				26 -> sizeText = protoUnmarshal.readString()
				34 -> sizeDescription = protoUnmarshal.readString()
				else -> protoUnmarshal.unknownField()
			}
		}
	}
}

	fun copy(block: Builder.() -> Unit): LocalItemSizeOption = newBuilder().apply(block).build()
	class Builder {
		var itemSize: LocalItemSize = DEFAULT_ITEM_SIZE
		var imageUrl: String = DEFAULT_IMAGE_URL
		var sizeText: String = DEFAULT_SIZE_TEXT
		var sizeDescription: String = DEFAULT_SIZE_DESCRIPTION
		var unknownFields: Map<Int, UnknownField> = emptyMap()

		// A null argument falls back to the default, so passing null resets the field rather than
		// failing.
		fun itemSize(itemSize: LocalItemSize?): Builder = apply { this.itemSize = itemSize ?: DEFAULT_ITEM_SIZE }
		fun imageUrl(imageUrl: String?): Builder = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }
		fun sizeText(sizeText: String?): Builder = apply { this.sizeText = sizeText ?: DEFAULT_SIZE_TEXT }
		fun sizeDescription(sizeDescription: String?): Builder = apply { this.sizeDescription = sizeDescription ?: DEFAULT_SIZE_DESCRIPTION }
		fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
		fun build(): LocalItemSizeOption = LocalItemSizeOption().also {
			it.itemSize = itemSize
			it.imageUrl = imageUrl
			it.sizeText = sizeText
			it.sizeDescription = sizeDescription
			it.unknownFields = unknownFields
		}
	}
	fun newBuilder(): Builder = Builder()
		.itemSize(itemSize)
		.imageUrl(imageUrl)
		.sizeText(sizeText)
		.sizeDescription(sizeDescription)
		.unknownFields(unknownFields)

	override fun plus(other: LocalItemSizeOption?): LocalItemSizeOption = protoMergeImpl(other)

	// The result carries the other message's fields; a null other leaves this message as it is.
	fun LocalItemSizeOption.protoMergeImpl(other: LocalItemSizeOption?): LocalItemSizeOption =
		other?.copy {
			// When both maps hold the same key, map plus keeps the other message's entry.
			unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
		} ?: this

	override val protoSize: Int get() = protoSizeImpl()

	fun LocalItemSizeOption.protoSizeImpl(): Int {
    var protoSize = 0
    // Sizer is given field numbers 1 to 4, while protoMarshalImpl writes the full tags 8 to 34.
    // Both must skip the same default values, or the declared size will not match the bytes
    // written.
    if (itemSize != DEFAULT_ITEM_SIZE) protoSize += Sizer.tagSize(1) + Sizer.enumSize(itemSize)
    if (imageUrl != DEFAULT_IMAGE_URL) protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
    if (sizeText != DEFAULT_SIZE_TEXT) protoSize += Sizer.tagSize(3) + Sizer.stringSize(sizeText)
    if (sizeDescription != DEFAULT_SIZE_DESCRIPTION) protoSize += Sizer.tagSize(4) + Sizer.stringSize(sizeDescription)
    protoSize += unknownFields.values.sumBy { it.size() }
    return protoSize
	}

	fun encode(): ByteArray = protoMarshal()
	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

	fun LocalItemSizeOption.protoMarshalImpl(protoMarshal: Marshaller) {
    // A field equal to its default writes nothing, and decoding it then yields the default again.
    // For example, an empty imageUrl adds no bytes.
    if (itemSize != DEFAULT_ITEM_SIZE) protoMarshal.writeTag(8).writeEnum(itemSize)
    if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(18).writeString(imageUrl)
    if (sizeText != DEFAULT_SIZE_TEXT) protoMarshal.writeTag(26).writeString(sizeText)
    if (sizeDescription != DEFAULT_SIZE_DESCRIPTION) protoMarshal.writeTag(34).writeString(sizeDescription)
    if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
	}

	override fun equals(other: Any?): Boolean {
    if (other !is LocalItemSizeOption) return false
    if (itemSize != other.itemSize) return false
    if (imageUrl != other.imageUrl) return false
    if (sizeText != other.sizeText) return false
    if (sizeDescription != other.sizeDescription) return false
    if (unknownFields != other.unknownFields) return false
    return true
	}
	override fun hashCode(): Int {
		// Combines the same five fields that equals compares, so equal messages get equal hash
		// codes.
		var result = itemSize.hashCode()
		result = 31 * result + imageUrl.hashCode()
		result = 31 * result + sizeText.hashCode()
		result = 31 * result + sizeDescription.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}
}
