/*
 * Holds one chat message and converts it to and from the protobuf wire format through the
 * panpanini Marshaller, Unmarshaller and Sizer. Every property has a private setter, so new values
 * come only through the nested Builder, which copy, newBuilder and decoding all use. Encoding
 * writes a field only when it differs from its default, and the size calculation applies the same
 * checks so that the computed size matches the bytes written. Decoding reads tags until tag 0,
 * keeps defaults for absent fields and collects unrecognized tags as unknown fields, which
 * encoding writes back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatMessage : Message<ChatMessage>, Serializable {
	var id: Int = 0
		private set

	var self: Boolean = false
		private set

	var message: String = ""
		private set

	/**
	 * fromValue(0) yields UNKNOWN, which is also the value decoding falls back to when field 4 is
	 * absent.
	 */
	var type: MessageType = MessageType.fromValue(0)
		private set

	var created: Long = 0L
		private set

	var attributes: ChatMessageAttributes = ChatMessageAttributes()
		private set

	var visible: Boolean = false
		private set

	var photoUrl: String = ""
		private set

	var userId: String = ""
		private set

	var name: String = ""
		private set

	/**
	 * Filled only from the decoder's unknown-field store, so fields this schema does not define
	 * survive a decode and re-encode round trip.
	 */
	var unknownFields: Map<Int, UnknownField> = emptyMap()
		private set

	/**
	 * Starts from newBuilder, so any field the block does not set keeps this message's current
	 * value.
	 */
	fun copy(block: Builder.() -> Unit): ChatMessage = newBuilder().apply(block).build()

	fun encode(): ByteArray = protoMarshal()

	/**
	 * All eleven properties take part, including unknownFields, so two messages that differ only
	 * in unrecognized fields are unequal; hashCode below combines the same fields, which keeps it
	 * consistent with equals.
	 */
	override operator fun equals(other: Any?): Boolean = other is ChatMessage && id == other.id && self == other.self && message == other.message && type == other.type && created == other.created && attributes == other.attributes && visible == other.visible && photoUrl == other.photoUrl && userId == other.userId && name == other.name && unknownFields == other.unknownFields

	override fun hashCode(): Int = (((((((((id.hashCode() * 31 + self.hashCode()) * 31 + message.hashCode()) * 31 + type.hashCode()) * 31 + created.hashCode()) * 31 + attributes.hashCode()) * 31 + visible.hashCode()) * 31 + photoUrl.hashCode()) * 31 + userId.hashCode()) * 31 + name.hashCode()) * 31 + unknownFields.hashCode()

	fun newBuilder() = Builder().id(this.id).self(this.self).message(this.message).type(this.type).created(this.created).attributes(this.attributes).visible(this.visible).photoUrl(this.photoUrl).userId(this.userId).name(this.name).unknownFields(this.unknownFields)

	/**
	 * A null argument returns this message unchanged.
	 */
	override operator fun plus(other: ChatMessage?): ChatMessage = protoMergeImpl(other)

	override val protoSize: Int
		get() = protoSizeImpl()

	override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(protoMarshal)

	override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

	fun ChatMessage.protoMarshalImpl(protoMarshal: Marshaller) {
		// Each tag is field number shifted left by three, OR'd with the wire type: 8 is field 1 as
		// a varint, and 26 is field 3 as a length-delimited string.
		if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
		if (self != DEFAULT_SELF) protoMarshal.writeTag(16).writeBool(self)
		if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(26).writeString(message)
		if (type != DEFAULT_TYPE) protoMarshal.writeTag(32).writeEnum(type)
		if (created != DEFAULT_CREATED) protoMarshal.writeTag(40).writeInt64(created)
		if (attributes != DEFAULT_ATTRIBUTES) protoMarshal.writeTag(50).writeMessage(attributes)
		if (visible != DEFAULT_VISIBLE) protoMarshal.writeTag(56).writeBool(visible)
		if (photoUrl != DEFAULT_PHOTO_URL) protoMarshal.writeTag(66).writeString(photoUrl)
		if (userId != DEFAULT_USER_ID) protoMarshal.writeTag(74).writeString(userId)
		if (name != DEFAULT_NAME) protoMarshal.writeTag(82).writeString(name)
		// Unknown fields are written after all known fields, whatever their tag numbers.
		if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
	}

	/**
	 * The result starts as a copy of other, so other's scalar values replace this message's
	 * values. Attributes are combined with plus, and the unknown-field maps are joined, with
	 * other's entry winning when both maps hold the same tag.
	 */
	fun ChatMessage.protoMergeImpl(other: ChatMessage?): ChatMessage = other?.copy {
		attributes = this@protoMergeImpl.attributes?.plus(other.attributes) ?: attributes
		unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
	} ?: this

	/**
	 * Must stay in step with protoMarshalImpl; tagSize takes the field number, not the full tag.
	 * With standard varints, id = 5 adds 2 bytes: one for tag 8 and one for the value.
	 */
	fun ChatMessage.protoSizeImpl(): Int {
		var protoSize = 0
		if (id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
		if (self != DEFAULT_SELF) protoSize += Sizer.tagSize(2) + Sizer.boolSize(self)
		if (message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(message)
		if (type != DEFAULT_TYPE) protoSize += Sizer.tagSize(4) + Sizer.enumSize(type)
		if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(5) + Sizer.int64Size(created)
		if (attributes != DEFAULT_ATTRIBUTES) protoSize += Sizer.tagSize(6) + Sizer.messageSize(attributes)
		if (visible != DEFAULT_VISIBLE) protoSize += Sizer.tagSize(7) + Sizer.boolSize(visible)
		if (photoUrl != DEFAULT_PHOTO_URL) protoSize += Sizer.tagSize(8) + Sizer.stringSize(photoUrl)
		if (userId != DEFAULT_USER_ID) protoSize += Sizer.tagSize(9) + Sizer.stringSize(userId)
		if (name != DEFAULT_NAME) protoSize += Sizer.tagSize(10) + Sizer.stringSize(name)
		// Each unknown field reports its own encoded size, which covers the part that
		// writeUnknownFields emits.
		protoSize += unknownFields.entries.sumOf { it.value.size() }
		return protoSize
	}

	companion object : Message.Companion<ChatMessage> {
		const val DEFAULT_ID = 0

		const val DEFAULT_SELF = false

		@JvmField
		val DEFAULT_MESSAGE = ""

		@JvmField
		val DEFAULT_TYPE = ChatMessage.MessageType.fromValue(0)

		const val DEFAULT_CREATED = 0L

		@JvmField
		val DEFAULT_ATTRIBUTES = ChatMessageAttributes()

		const val DEFAULT_VISIBLE = false

		@JvmField
		val DEFAULT_PHOTO_URL = ""

		@JvmField
		val DEFAULT_USER_ID = ""

		@JvmField
		val DEFAULT_NAME = ""

		/**
		 * Applies the block to a message whose fields are all at their defaults.
		 */
		fun with(block: Builder.() -> Unit) = ChatMessage().copy(block)

		@JvmStatic
		fun decode(arr: ByteArray): ChatMessage = protoUnmarshal(arr)

		/**
		 * Each field starts at its default, so a field missing from the input keeps the same value
		 * that protoMarshalImpl would have omitted.
		 */
		override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessage {
			var id = DEFAULT_ID
			var self = DEFAULT_SELF
			var message = DEFAULT_MESSAGE
			var type = DEFAULT_TYPE
			var created = DEFAULT_CREATED
			// Decoding starts from a fresh ChatMessageAttributes() rather than the shared
			// DEFAULT_ATTRIBUTES instance.
			var attributes = ChatMessageAttributes()
			var visible = DEFAULT_VISIBLE
			var photoUrl = DEFAULT_PHOTO_URL
			var userId = DEFAULT_USER_ID
			var name = DEFAULT_NAME
			// Tag 0 ends the loop and builds the result. If a tag repeats, the last value read
			// wins. Any tag not listed is passed to unknownField, and the result collects it from
			// unknownFields().
			while (true) when (protoUnmarshal.readTag()) {
				0 -> return Builder().id(id).self(self).message(message).type(type).created(created).attributes(attributes).visible(visible).photoUrl(photoUrl).userId(userId).name(name).unknownFields(protoUnmarshal.unknownFields()).build()
				8 -> id = protoUnmarshal.readInt32()
				16 -> self = protoUnmarshal.readBool()
				26 -> message = protoUnmarshal.readString()
				32 -> type = protoUnmarshal.readEnum(MessageType)
				40 -> created = protoUnmarshal.readInt64()
				50 -> attributes = protoUnmarshal.readMessage(ChatMessageAttributes)
				56 -> visible = protoUnmarshal.readBool()
				66 -> photoUrl = protoUnmarshal.readString()
				74 -> userId = protoUnmarshal.readString()
				82 -> name = protoUnmarshal.readString()
				else -> protoUnmarshal.unknownField()
			}
		}
	}

	enum class MessageType(override val value: Int) : Message.Enum {
		UNKNOWN(0),

		SYSTEM(1),

		ADMIN(2),

		OFFER(3),

		IMAGE(4),

		TEXT(5),

		AUTHENTICATION(6),

		LOCAL_SHIPPING_REQUEST(7);

		/**
		 * Returns the constant name, which is the same string that fromName matches, so
		 * fromName(x.toString()) gives back x.
		 */
		override fun toString() = name

		companion object : Message.Enum.Companion<MessageType> {
			@JvmStatic
			override fun fromValue(value: Int) = when (value) {
				0 -> UNKNOWN
				1 -> SYSTEM
				2 -> ADMIN
				3 -> OFFER
				4 -> IMAGE
				5 -> TEXT
				6 -> AUTHENTICATION
				7 -> LOCAL_SHIPPING_REQUEST
				else -> UNKNOWN
			}

			@JvmStatic
			fun fromName(name: String) = when (name) {
				"UNKNOWN" -> UNKNOWN
				"SYSTEM" -> SYSTEM
				"ADMIN" -> ADMIN
				"OFFER" -> OFFER
				"IMAGE" -> IMAGE
				"TEXT" -> TEXT
				"AUTHENTICATION" -> AUTHENTICATION
				"LOCAL_SHIPPING_REQUEST" -> LOCAL_SHIPPING_REQUEST
				else -> UNKNOWN
			}
		}
	}

	/**
	 * Each setter method treats null as "use the default", so id(null) stores 0. Every setter
	 * returns the builder so calls can be chained.
	 */
	class Builder {
		var id: Int = DEFAULT_ID

		var self: Boolean = DEFAULT_SELF

		var message: String = DEFAULT_MESSAGE

		var type: MessageType = DEFAULT_TYPE

		var created: Long = DEFAULT_CREATED

		var attributes: ChatMessageAttributes = DEFAULT_ATTRIBUTES

		var visible: Boolean = DEFAULT_VISIBLE

		var photoUrl: String = DEFAULT_PHOTO_URL

		var userId: String = DEFAULT_USER_ID

		var name: String = DEFAULT_NAME

		var unknownFields: Map<Int, UnknownField> = emptyMap()

		fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }

		fun self(self: Boolean?) = apply { this.self = self ?: DEFAULT_SELF }

		fun message(message: String?) = apply { this.message = message ?: DEFAULT_MESSAGE }

		fun type(type: MessageType?) = apply { this.type = type ?: DEFAULT_TYPE }

		fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }

		fun attributes(attributes: ChatMessageAttributes?) = apply { this.attributes = attributes ?: DEFAULT_ATTRIBUTES }

		fun visible(visible: Boolean?) = apply { this.visible = visible ?: DEFAULT_VISIBLE }

		fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }

		fun userId(userId: String?) = apply { this.userId = userId ?: DEFAULT_USER_ID }

		fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

		fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

		/**
		 * Sets values through the message's private setters, which this nested class can reach.
		 * Each call creates a new message, but the attributes and unknownFields objects are shared
		 * by reference with the builder.
		 */
		fun build(): ChatMessage = ChatMessage().also {
			it.id = id
			it.self = self
			it.message = message
			it.type = type
			it.created = created
			it.attributes = attributes
			it.visible = visible
			it.photoUrl = photoUrl
			it.userId = userId
			it.name = name
			it.unknownFields = unknownFields
		}
	}
}
