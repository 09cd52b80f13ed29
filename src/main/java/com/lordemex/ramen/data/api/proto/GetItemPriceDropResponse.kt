/*
 * Holds a protobuf-style response message with six fields (status, dropped price, drop rate,
 * message text, a suggest flag and repeated suggestions) plus any unrecognised fields, and
 * converts it to and from wire bytes through the Marshaller, Sizer and Unmarshaller types. Outside
 * code cannot change an instance: every change goes through Builder, via copy, with or newBuilder,
 * and only build writes the private setters. Encoding and size calculation walk the same fields in
 * the same order and skip any field equal to its companion default, so the two must stay in step.
 * Decoding reads tags until tag 0 and then assembles the result through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

@SuppressWarnings("MagicNumber")
class GetItemPriceDropResponse : Message<GetItemPriceDropResponse>, Serializable {

	/**
	 * Starts at the enum entry for wire value 0, the same value as DEFAULT_STATUS, so a fresh
	 * instance writes no bytes for this field.
	 */
	var status: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
		private set
	var droppedPrice: Int = 0
		private set
	var priceDropRate: Int = 0
		private set
	var message: String = ""
		private set
	var canSuggest: Boolean = false
		private set
	var suggestions: List<ItemPriceDropSuggestion> = emptyList()
		private set
	/**
	 * Keeps fields whose tags the decoder did not recognise, so encode writes them back and
	 * protoSize counts them.
	 */
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	fun copy(block: Builder.() -> Unit): GetItemPriceDropResponse = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()

	override fun equals(other: Any?): Boolean = other is GetItemPriceDropResponse &&
		status == other.status &&
		droppedPrice == other.droppedPrice &&
		priceDropRate == other.priceDropRate &&
		message == other.message &&
		canSuggest == other.canSuggest &&
		suggestions == other.suggestions &&
		unknownFields == other.unknownFields

	override val protoSize: Int
		get() = protoSizeImpl()

	/**
	 * Folds the same seven properties that equals compares, each step multiplying by 31, so equal
	 * messages hash equally.
	 */
	override fun hashCode(): Int {
		var result = status.hashCode()
		result = 31 * result + droppedPrice.hashCode()
		result = 31 * result + priceDropRate.hashCode()
		result = 31 * result + message.hashCode()
		result = 31 * result + canSuggest.hashCode()
		result = 31 * result + suggestions.hashCode()
		result = 31 * result + unknownFields.hashCode()
		return result
	}

	/**
	 * Merging with null returns this same instance; otherwise the scalar fields come from the
	 * argument, as protoMergeImpl shows.
	 */
	override operator fun plus(item_price_drop_response: GetItemPriceDropResponse?): GetItemPriceDropResponse = protoMergeImpl(item_price_drop_response)

	override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemPriceDropResponse = Companion.protoUnmarshal(protoUnmarshal)

	/**
	 * Carries every current value, unknown fields included, into a new Builder; copy and
	 * protoMergeImpl both start from here.
	 */
	fun newBuilder(): Builder = Builder().
		status(status).
		droppedPrice(droppedPrice).
		priceDropRate(priceDropRate).
		message(message).
		canSuggest(canSuggest).
		suggestions(suggestions).
		unknownFields(unknownFields)

	/**
	 * Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, and 34 is field 4
	 * length-delimited (4*8+2). Fields equal to their defaults are omitted, so an all-default
	 * message writes only its unknown fields.
	 */
	fun GetItemPriceDropResponse.protoMarshalImpl(protoMarshal: Marshaller) {
		val status = this.status
		if (status != DEFAULT_STATUS) {
			protoMarshal.writeTag(8).
				writeEnum(status)
		}
		val droppedPrice = this.droppedPrice
		if (droppedPrice != DEFAULT_DROPPED_PRICE) {
			protoMarshal.writeTag(16).
				writeInt32(droppedPrice)
		}
		val priceDropRate = this.priceDropRate
		if (priceDropRate != DEFAULT_PRICE_DROP_RATE) {
			protoMarshal.writeTag(24).
				writeInt32(priceDropRate)
		}
		val message = this.message
		if (message != DEFAULT_MESSAGE) {
			protoMarshal.writeTag(34).
				writeString(message)
		}
		val canSuggest = this.canSuggest
		if (canSuggest != DEFAULT_CAN_SUGGEST) {
			protoMarshal.writeTag(40).
				writeBool(canSuggest)
		}
		val suggestions = this.suggestions
		// Each suggestion gets its own tag 50 (field 6, length-delimited) followed by a
		// length-prefixed message, so the list is written as repeated entries, not packed.
		if (suggestions.isNotEmpty()) {
			for (it in suggestions) {
				protoMarshal.writeTag(50).
					writeMessage(it)
			}
		}

		val unknownFieldsMap = this.unknownFields
		if (unknownFieldsMap.isNotEmpty()) {
			protoMarshal.writeUnknownFields(unknownFieldsMap)
		}
	}

	// Takes the other message's fields, appending its repeated and unknown fields to this one's
	fun GetItemPriceDropResponse.protoMergeImpl(other: GetItemPriceDropResponse?): GetItemPriceDropResponse = other?.copy {
		// Scalars come from other because copy starts from other's builder. For example, merging
		// status A into status B yields B, while suggestion lists [x] and [y] yield [x, y]. When
		// unknownFields share a key, Map plus keeps other's entry.
		suggestions = this@protoMergeImpl.suggestions + other.suggestions
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this

	/**
	 * Mirrors protoMarshalImpl field for field, using field numbers 1 to 6 for tag sizes and the
	 * same value encodings, so the sum equals the length encode produces.
	 */
	fun GetItemPriceDropResponse.protoSizeImpl(): Int {
		var protoSize = 0

		val status = this.status
		if (status != DEFAULT_STATUS) {
			protoSize += Sizer.tagSize(1)
			protoSize += Sizer.enumSize(status)
		}

		val droppedPrice = this.droppedPrice
		if (droppedPrice != DEFAULT_DROPPED_PRICE) {
			protoSize += Sizer.tagSize(2)
			protoSize += Sizer.int32Size(droppedPrice)
		}

		val priceDropRate = this.priceDropRate
		if (priceDropRate != DEFAULT_PRICE_DROP_RATE) {
			protoSize += Sizer.tagSize(3)
			protoSize += Sizer.int32Size(priceDropRate)
		}

		val message = this.message
		if (message != DEFAULT_MESSAGE) {
			protoSize += Sizer.tagSize(4)
			protoSize += Sizer.stringSize(message)
		}

		val canSuggest = this.canSuggest
		if (canSuggest != DEFAULT_CAN_SUGGEST) {
			protoSize += Sizer.tagSize(5)
			protoSize += Sizer.boolSize(canSuggest)
		}

		val suggestions = this.suggestions
		if (suggestions.isNotEmpty()) {
			// Adds one tag per element; with three suggestions and a one-byte tag for field 6,
			// this adds 3 bytes before the message sizes.
			protoSize += Sizer.tagSize(6) * suggestions.size
			protoSize += suggestions.map(Sizer::messageSize).sum()
		}

		// Runs without an emptiness check because an empty map sums to 0.
		protoSize += this.unknownFields.values.map(UnknownField::size).sum()
		return protoSize
	}

	/**
	 * Collects values before build. Each setter returns the builder for chaining, and every
	 * nullable setter maps null to the matching companion default, so build never receives null.
	 */
	class Builder {

		var status: ItemPriceDropStatus = DEFAULT_STATUS
		var droppedPrice: Int = DEFAULT_DROPPED_PRICE
		var priceDropRate: Int = DEFAULT_PRICE_DROP_RATE
		var message: String = DEFAULT_MESSAGE
		var canSuggest: Boolean = DEFAULT_CAN_SUGGEST
		var suggestions: List<ItemPriceDropSuggestion> = DEFAULT_SUGGESTIONS
		var unknownFields: Map<Int, UnknownField> = emptyMap()

		fun build(): GetItemPriceDropResponse {
			val response = GetItemPriceDropResponse()
			response.status = status
			response.droppedPrice = droppedPrice
			response.priceDropRate = priceDropRate
			response.message = message
			response.canSuggest = canSuggest
			response.suggestions = suggestions
			response.unknownFields = unknownFields
			return response
		}

		fun status(status: ItemPriceDropStatus?) = apply {
			this.status = status ?: GetItemPriceDropResponse.DEFAULT_STATUS
		}

		fun droppedPrice(droppedPrice: Int?) = apply {
			this.droppedPrice = droppedPrice ?: GetItemPriceDropResponse.DEFAULT_DROPPED_PRICE
		}

		fun priceDropRate(priceDropRate: Int?) = apply {
			this.priceDropRate = priceDropRate ?: GetItemPriceDropResponse.DEFAULT_PRICE_DROP_RATE
		}

		fun message(message: String?) = apply {
			this.message = message ?: GetItemPriceDropResponse.DEFAULT_MESSAGE
		}

		fun canSuggest(canSuggest: Boolean?) = apply {
			this.canSuggest = canSuggest ?: GetItemPriceDropResponse.DEFAULT_CAN_SUGGEST
		}

		fun suggestions(suggestions: List<ItemPriceDropSuggestion>?) = apply {
			this.suggestions = suggestions ?: GetItemPriceDropResponse.DEFAULT_SUGGESTIONS
		}

		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
			this.unknownFields = unknownFields
		}
	}

	companion object : Message.Companion<GetItemPriceDropResponse> {

		@JvmField
		val DEFAULT_CAN_SUGGEST: Boolean = false
		@JvmField
		val DEFAULT_DROPPED_PRICE: Int = 0
		/**
		 * Declared as a var, so reassigning it changes both the Builder's starting message and
		 * which message strings encoding omits.
		 */
		@JvmField
		var DEFAULT_MESSAGE: String = ""
		@JvmField
		val DEFAULT_PRICE_DROP_RATE: Int = 0
		@JvmField
		val DEFAULT_STATUS: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
		@JvmField
		val DEFAULT_SUGGESTIONS: List<ItemPriceDropSuggestion> = listOf()

		@JvmStatic
		fun decode(arr: ByteArray): GetItemPriceDropResponse = GetItemPriceDropResponse.protoUnmarshal(arr)

		/**
		 * Starts from an all-default instance, so any field the block leaves alone keeps its
		 * default.
		 */
		fun with(block: Builder.() -> Unit): GetItemPriceDropResponse = GetItemPriceDropResponse().copy(block)

		/**
		 * A tag of 0 from readTag ends the loop. Fields absent from the bytes keep the defaults
		 * set above, and a repeated scalar tag overwrites the earlier value, so the last one wins.
		 * Unrecognised tags go to the unmarshaller, which returns them from unknownFields() when
		 * the message is built.
		 */
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetItemPriceDropResponse {
			var status: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
			var droppedPrice: Int = 0
			var priceDropRate: Int = 0
			var message: String = ""
			var canSuggest: Boolean = false
			var suggestions: List<ItemPriceDropSuggestion> = emptyList()

			while (true) {
				val tag = protoUnmarshal.readTag()
				when (tag) {
					0 -> return Builder().
						status(status).
						droppedPrice(droppedPrice).
						priceDropRate(priceDropRate).
						message(message).
						canSuggest(canSuggest).
						suggestions(suggestions).
						unknownFields(protoUnmarshal.unknownFields()).
						build()
					8 -> status = protoUnmarshal.readEnum(ItemPriceDropStatus)
					16 -> droppedPrice = protoUnmarshal.readInt32()
					24 -> priceDropRate = protoUnmarshal.readInt32()
					34 -> message = protoUnmarshal.readString()
					40 -> canSuggest = protoUnmarshal.readBool()
					// Appends each decoded suggestion to the list collected so far, so tag-50
					// entries scattered through the input build up in order.
					50 -> suggestions = protoUnmarshal.readRepeatedMessage(suggestions, ItemPriceDropSuggestion, true)
					else -> protoUnmarshal.unknownField()
				}
			}
		}
	}
}
