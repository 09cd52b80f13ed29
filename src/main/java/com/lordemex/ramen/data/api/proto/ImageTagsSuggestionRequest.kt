/*
 * Holds a protobuf message with a string in field 1, an int32 in field 2 and a string in field 3,
 * plus any fields whose tags it does not recognise. Outside code cannot set the properties
 * directly, so instances come from the Builder, through the companion's with, through copy, or
 * through decoding. Decoding reads tags until tag 0 and then builds the message. Encoding and
 * sizing skip any field that still holds its default, and the two must follow the same skip rules
 * so that protoSize matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ImageTagsSuggestionRequest : Message<ImageTagsSuggestionRequest>, Serializable {
    var photoId: kotlin.String = DEFAULT_PHOTO_ID
        private set
    var categoryId: kotlin.Int = DEFAULT_CATEGORY_ID
        private set
    var itemId: kotlin.String = DEFAULT_ITEM_ID
        private set
    /**
     * Fields with unrecognised tags are kept by number so that they are written out again on
     * encode and counted in protoSize.
     */
    var unknownFields: Map<kotlin.Int, UnknownField> = emptyMap()
        private set

	companion object : Message.Companion<ImageTagsSuggestionRequest> {
		const val DEFAULT_PHOTO_ID: kotlin.String = ""
		const val DEFAULT_CATEGORY_ID: kotlin.Int = 0
		const val DEFAULT_ITEM_ID: kotlin.String = ""
        @JvmStatic
        fun decode(arr: ByteArray): ImageTagsSuggestionRequest = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): ImageTagsSuggestionRequest = ImageTagsSuggestionRequest().copy(block)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ImageTagsSuggestionRequest {
            var photoId: kotlin.String? = null
            var categoryId: kotlin.Int? = null
            var itemId: kotlin.String? = null

            while (true) {
                // Each tag is (fieldNumber shl 3) or wireType: 10 is field 1 length-delimited, 16
                // is field 2 varint, and 26 is field 3 length-delimited; a tag of 0 marks the end
                // of input.
                when (protoUnmarshal.readTag()) {
                    // A field never seen stays null, and the Builder turns it into its default; a
                    // field seen twice keeps its last value.
                    0 -> return Builder()
                            .photoId(photoId)
                            .categoryId(categoryId)
                            .itemId(itemId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> photoId = protoUnmarshal.readString()
                    16 -> categoryId = protoUnmarshal.readInt32()
                    26 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

	fun ImageTagsSuggestionRequest.protoMarshalImpl(protoMarshal: Marshaller) {
		// Defaults are not written, so a message with only defaults and no unknown fields encodes
		// to zero bytes, and decoding those bytes gives the defaults back.
		if (photoId != DEFAULT_PHOTO_ID) {
			protoMarshal.writeTag(10).writeString(photoId)
		}
		if (categoryId != DEFAULT_CATEGORY_ID) {
			protoMarshal.writeTag(16).writeInt32(categoryId)
		}
		if (itemId != DEFAULT_ITEM_ID) {
			protoMarshal.writeTag(26).writeString(itemId)
		}
		if (unknownFields.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFields)
		}
	}

	/**
	 * Sizer.tagSize takes the field number (1, 2 or 3), not the full tag value 10, 16 or 26 used
	 * when writing.
	 */
	fun ImageTagsSuggestionRequest.protoSizeImpl(): Int {
		var protoSize = 0
		if (photoId != DEFAULT_PHOTO_ID) {
			protoSize += Sizer.tagSize(1)
			protoSize += Sizer.stringSize(photoId)
		}
		if (categoryId != DEFAULT_CATEGORY_ID) {
			protoSize += Sizer.tagSize(2)
			protoSize += Sizer.int32Size(categoryId)
		}
		if (itemId != DEFAULT_ITEM_ID) {
			protoSize += Sizer.tagSize(3)
			protoSize += Sizer.stringSize(itemId)
		}
		for ((_, value) in unknownFields) {
			protoSize += value.size()
		}
		return protoSize
	}

	/**
	 * The result takes every known field from plus, even where plus holds a default; the unknown
	 * maps are combined and plus wins on a duplicate key; a null plus returns this unchanged.
	 */
	fun ImageTagsSuggestionRequest.protoMergeImpl(plus: ImageTagsSuggestionRequest?): ImageTagsSuggestionRequest {
		return plus?.copy {
			unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
		} ?: this
	}

    class Builder {
        var photoId: kotlin.String = DEFAULT_PHOTO_ID
        var categoryId: kotlin.Int = DEFAULT_CATEGORY_ID
        var itemId: kotlin.String = DEFAULT_ITEM_ID
        var unknownFields: Map<kotlin.Int, UnknownField> = emptyMap()

        /**
         * Null, which the decoder passes for an absent field, falls back to the default.
         */
        fun photoId(photoId: kotlin.String?) = apply { this.photoId = photoId ?: DEFAULT_PHOTO_ID }
        fun categoryId(categoryId: kotlin.Int?) = apply { this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID }
        fun itemId(itemId: kotlin.String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }
        fun unknownFields(unknownFields: Map<kotlin.Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ImageTagsSuggestionRequest = ImageTagsSuggestionRequest().also {
            it.photoId = this.photoId
            it.categoryId = this.categoryId
            it.itemId = this.itemId
            it.unknownFields = this.unknownFields
        }
    }

    /**
     * This never changes the current instance; the block edits a Builder preloaded with the
     * current values, and a new message is built from it.
     */
    fun copy(block: Builder.() -> Unit): ImageTagsSuggestionRequest = newBuilder().apply(block).build()
    fun newBuilder(): Builder = Builder().photoId(this.photoId).categoryId(this.categoryId).itemId(this.itemId).unknownFields(this.unknownFields)
    fun encode(): ByteArray = protoMarshal()
    override operator fun plus(other: ImageTagsSuggestionRequest?): ImageTagsSuggestionRequest = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ImageTagsSuggestionRequest = Companion.protoUnmarshal(protoUnmarshal)
    override fun equals(other: Any?): Boolean {
        return other is ImageTagsSuggestionRequest &&
            this.photoId == other.photoId &&
            this.categoryId == other.categoryId &&
            this.itemId == other.itemId &&
            this.unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds the same four values that equals compares, multiplying by 31 at each step, so equal
     * messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var __result = 0
        __result = __result * 31 + photoId.hashCode()
        __result = __result * 31 + categoryId.hashCode()
        __result = __result * 31 + itemId.hashCode()
        __result = __result * 31 + unknownFields.hashCode()
        return __result
    }
}
