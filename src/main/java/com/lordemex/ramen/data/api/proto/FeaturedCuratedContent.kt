/*
 * Defines an immutable message holding an image URL, a display name, a nested SearchCriteria and
 * any fields it does not recognize. Every instance is made by the Builder, whether directly,
 * through with or copy, or by protoUnmarshal reading tags and building once at the end. Encoding
 * writes only fields that differ from their defaults, and protoSizeImpl applies the same skip rule
 * so the size it reports matches what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeaturedCuratedContent internal constructor() : Message<FeaturedCuratedContent>, Serializable {
	companion object Companion: Message.Companion<FeaturedCuratedContent> {
		@JvmField val DEFAULT_IMAGE_URL: String = ""
		@JvmField val DEFAULT_DISPLAY_NAME: String = ""
		@JvmField val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()
		
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FeaturedCuratedContent {
			var imageUrl = DEFAULT_IMAGE_URL
			var displayName = DEFAULT_DISPLAY_NAME
			var criteria = SearchCriteria()
			// Each tag is the field number shifted left by three plus wire type 2, so 10, 18 and
			// 26 are fields 1, 2 and 3. A tag of 0 ends the loop and builds the result.
			while (true) { when (protoUnmarshal.readTag()) {
				0 -> return FeaturedCuratedContent.Builder().imageUrl(imageUrl).displayName(displayName).criteria(criteria).unknownFields(protoUnmarshal.unknownFields()).build()
				10 -> imageUrl = protoUnmarshal.readString()
				18 -> displayName = protoUnmarshal.readString()
				// If field 3 appears more than once, the last occurrence wins, because each read
				// replaces criteria.
				26 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
				else -> protoUnmarshal.unknownField()
			} }
		}
		
		@JvmStatic
		fun decode(arr: ByteArray) = protoUnmarshal(arr)
		
		fun with(block: FeaturedCuratedContent.Builder.() -> Unit) = FeaturedCuratedContent().copy(block)
	}
	
	var imageUrl: String = DEFAULT_IMAGE_URL
		private set
	var displayName: String = DEFAULT_DISPLAY_NAME
		private set
	var criteria: SearchCriteria = SearchCriteria()
		private set
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set
	
	override val protoSize: Int get() = protoSizeImpl()
	
	/**
	 * Unknown fields count toward equality, so two messages with the same known values can still
	 * differ.
	 */
	override fun equals(other: Any?) = other is FeaturedCuratedContent && imageUrl == other.imageUrl && displayName == other.displayName && criteria == other.criteria && unknownFields == other.unknownFields
	
	override fun hashCode(): Int {
		var result = 0
		result = result * 31 + imageUrl.hashCode()
		result = result * 31 + displayName.hashCode()
		result = result * 31 + criteria.hashCode()
		result = result * 31 + unknownFields.hashCode()
		return result
	}
	
	fun newBuilder() = FeaturedCuratedContent.Builder().imageUrl(imageUrl).displayName(displayName).criteria(criteria).unknownFields(unknownFields)
	
	fun copy(block: FeaturedCuratedContent.Builder.() -> Unit) = newBuilder().apply(block).build()
	
	override operator fun plus(content: FeaturedCuratedContent?) = protoMergeImpl(content)
	
	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
	
	override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)
	
	fun encode() = protoMarshal()
	
	fun FeaturedCuratedContent.protoMarshalImpl(protoMarshal: Marshaller) {
		if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(10).writeString(imageUrl)
		if (displayName != DEFAULT_DISPLAY_NAME) protoMarshal.writeTag(18).writeString(displayName)
		// An empty criteria equals DEFAULT_CRITERIA, so it is left out of the output.
		if (criteria != DEFAULT_CRITERIA) protoMarshal.writeTag(26).writeMessage(criteria)
		if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
	}
	
	/**
	 * The copy starts from other, so other's text fields always win, even default ones. For
	 * example, this.imageUrl "a" plus other.imageUrl "" gives "". Criteria are merged, and on
	 * duplicate unknown-field keys other's entry replaces this one's. A null other returns this
	 * unchanged.
	 */
	fun FeaturedCuratedContent.protoMergeImpl(other: FeaturedCuratedContent?): FeaturedCuratedContent = other?.copy {
		criteria = this@protoMergeImpl.criteria.plus(other.criteria)
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this
	
	fun FeaturedCuratedContent.protoSizeImpl(): Int {
		var protoSize = 0
		// Sizes use field numbers 1 to 3, which match the tags 10, 18 and 26 written in
		// protoMarshalImpl.
		if (imageUrl != DEFAULT_IMAGE_URL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(imageUrl)
		if (displayName != DEFAULT_DISPLAY_NAME) protoSize += Sizer.tagSize(2) + Sizer.stringSize(displayName)
		if (criteria != DEFAULT_CRITERIA) protoSize += Sizer.tagSize(3) + Sizer.messageSize(criteria)
		var unknownSize = 0
		// Each unknown field reports its own encoded size, and these are added to the total.
		for (entry in unknownFields.entries) unknownSize += entry.value.size()
		return protoSize + unknownSize
	}

	/**
	 * Setters turn null into the field's default, so a built message never holds a null value.
	 */
	class Builder internal constructor() {
		var imageUrl: String = DEFAULT_IMAGE_URL
		var displayName: String = DEFAULT_DISPLAY_NAME
		var criteria: SearchCriteria = DEFAULT_CRITERIA
		var unknownFields: Map<Int, UnknownField> = emptyMap()
		
		/**
		 * References are copied as given, with no checks.
		 */
		fun build(): FeaturedCuratedContent {
			val content = FeaturedCuratedContent()
			content.imageUrl = imageUrl
			content.displayName = displayName
			content.criteria = criteria
			content.unknownFields = unknownFields
			return content
		}
		
		fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }
		
		fun displayName(displayName: String?) = apply { this.displayName = displayName ?: DEFAULT_DISPLAY_NAME }
		
		fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }
		
		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
	}
}
