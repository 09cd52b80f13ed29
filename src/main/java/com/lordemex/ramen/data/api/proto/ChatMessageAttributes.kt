/*
 * Holds the five sub-attribute messages of a chat message (admin, system, offer, image, item
 * authentication) plus any unrecognised fields, and converts them to and from the protobuf wire
 * format. Outside code cannot set the fields: every change goes through a Builder, whether it
 * starts from with, copy or the decoder, and build writes the private fields. Decoding reads
 * tagged sub-messages until tag 0. Encoding writes only the fields that differ from the shared
 * DEFAULT instances, and protoSize applies the same skip rule so the size matches the bytes
 * written. The plus operator merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatMessageAttributes : Message<ChatMessageAttributes>, Serializable {

    /**
     * Each sub-message field starts as an empty instance rather than null, so callers need no null
     * check; a field absent on the wire is represented by a value equal to its default.
     */
    var admin: ChatAdminAttributes = ChatAdminAttributes()
        private set

    var system: ChatSystemAttributes = ChatSystemAttributes()
        private set

    var offer: ChatOfferAttributes = ChatOfferAttributes()
        private set

    var image: ChatImageAttributes = ChatImageAttributes()
        private set

    var itemAuthentication: ChatItemAuthenticationAttributes = ChatItemAuthenticationAttributes()
        private set

    /**
     * Holds the fields the decoder did not recognise; they are written back on encode and merged
     * in plus, so they survive a round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<ChatMessageAttributes> {

        /**
         * These shared empty instances serve as Builder defaults, as the null fallback in the
         * setters, and as the baseline that decides whether a field is encoded or counted in
         * protoSize.
         */
        @JvmField
        val DEFAULT_ADMIN = ChatAdminAttributes()

        @JvmField
        val DEFAULT_SYSTEM = ChatSystemAttributes()

        @JvmField
        val DEFAULT_OFFER = ChatOfferAttributes()

        @JvmField
        val DEFAULT_IMAGE = ChatImageAttributes()

        @JvmField
        val DEFAULT_ITEM_AUTHENTICATION = ChatItemAuthenticationAttributes()

        @JvmStatic
        fun decode(arr: ByteArray): ChatMessageAttributes = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so with { offer = o } gives a message where only
         * offer differs from its default.
         */
        fun with(block: Builder.() -> Unit) = ChatMessageAttributes().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageAttributes {
            var admin = ChatAdminAttributes()

            var system = ChatSystemAttributes()

            var offer = ChatOfferAttributes()

            var image = ChatImageAttributes()

            var itemAuthentication = ChatItemAuthenticationAttributes()

            // Reads one tag per pass, and tag 0 ends the loop. Each tag is a protobuf key: the
            // field number shifted left three bits, or-ed with wire type 2 for length-delimited
            // data, so 26 is 3 shl 3 or 2, meaning field 3. A repeated tag overwrites the earlier
            // value. Other tags go through unknownField, and unknownFields() after the loop
            // supplies the map stored on the result.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> admin = protoUnmarshal.readMessage(ChatAdminAttributes.Companion)
                    18 -> system = protoUnmarshal.readMessage(ChatSystemAttributes.Companion)
                    26 -> offer = protoUnmarshal.readMessage(ChatOfferAttributes.Companion)
                    34 -> image = protoUnmarshal.readMessage(ChatImageAttributes.Companion)
                    42 -> itemAuthentication = protoUnmarshal.readMessage(ChatItemAuthenticationAttributes.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                .admin(admin)
                .system(system)
                .offer(offer)
                .image(image)
                .itemAuthentication(itemAuthentication)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    /**
     * The builder is seeded with every current field, including unknownFields, so the block only
     * sets what changes and the receiver itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): ChatMessageAttributes {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
        .admin(admin)
        .system(system)
        .offer(offer)
        .image(image)
        .itemAuthentication(itemAuthentication)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    class Builder {

        // An unset field holds the shared default instance, so it compares equal to that default
        // and the encoder skips it.
        var admin: ChatAdminAttributes = DEFAULT_ADMIN

        var system: ChatSystemAttributes = DEFAULT_SYSTEM

        var offer: ChatOfferAttributes = DEFAULT_OFFER

        var image: ChatImageAttributes = DEFAULT_IMAGE

        var itemAuthentication: ChatItemAuthenticationAttributes = DEFAULT_ITEM_AUTHENTICATION

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the default, so null resets the field to the empty message
        // instead of storing null.
        fun admin(attributes: ChatAdminAttributes?) = apply {
            this.admin = attributes ?: DEFAULT_ADMIN
        }

        fun system(attributes: ChatSystemAttributes?) = apply {
            this.system = attributes ?: DEFAULT_SYSTEM
        }

        fun offer(attributes: ChatOfferAttributes?) = apply {
            this.offer = attributes ?: DEFAULT_OFFER
        }

        fun image(attributes: ChatImageAttributes?) = apply {
            this.image = attributes ?: DEFAULT_IMAGE
        }

        fun itemAuthentication(attributes: ChatItemAuthenticationAttributes?) = apply {
            this.itemAuthentication = attributes ?: DEFAULT_ITEM_AUTHENTICATION
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // The outer class's setters are private, but this nested Builder can still assign them on
        // the new instance.
        fun build(): ChatMessageAttributes {
            val attributes = ChatMessageAttributes()
            attributes.admin = admin
            attributes.system = system
            attributes.offer = offer
            attributes.image = image
            attributes.itemAuthentication = itemAuthentication
            attributes.unknownFields = unknownFields
            return attributes
        }
    }

    override operator fun plus(other: ChatMessageAttributes?): ChatMessageAttributes = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A field equal to its default is left out entirely, so an empty sub-message and an absent one
     * encode to the same bytes. Decoding fills absent fields with new empty instances, which
     * compare equal to the defaults. The tags written here are full keys, unlike the field numbers
     * passed to Sizer in protoSizeImpl.
     */
    fun ChatMessageAttributes.protoMarshalImpl(protoMarshal: Marshaller) {
        if (admin != DEFAULT_ADMIN) {
            protoMarshal.writeTag(10).writeMessage(admin)
        }

        if (system != DEFAULT_SYSTEM) {
            protoMarshal.writeTag(18).writeMessage(system)
        }

        if (offer != DEFAULT_OFFER) {
            protoMarshal.writeTag(26).writeMessage(offer)
        }

        if (image != DEFAULT_IMAGE) {
            protoMarshal.writeTag(34).writeMessage(image)
        }

        if (itemAuthentication != DEFAULT_ITEM_AUTHENTICATION) {
            protoMarshal.writeTag(42).writeMessage(itemAuthentication)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * This must count exactly the bytes protoMarshalImpl writes, so it uses the same default
     * checks on the same fields. tagSize takes the field number (1 to 5), matching keys 10 to 42
     * in the marshaller, and each unknown field reports its own size.
     */
    fun ChatMessageAttributes.protoSizeImpl(): Int {
        var size = 0

        if (admin != DEFAULT_ADMIN) {
            size += Sizer.tagSize(1)
            size += Sizer.messageSize(admin)
        }

        if (system != DEFAULT_SYSTEM) {
            size += Sizer.tagSize(2)
            size += Sizer.messageSize(system)
        }

        if (offer != DEFAULT_OFFER) {
            size += Sizer.tagSize(3)
            size += Sizer.messageSize(offer)
        }

        if (image != DEFAULT_IMAGE) {
            size += Sizer.tagSize(4)
            size += Sizer.messageSize(image)
        }

        if (itemAuthentication != DEFAULT_ITEM_AUTHENTICATION) {
            size += Sizer.tagSize(5)
            size += Sizer.messageSize(itemAuthentication)
        }

        unknownFields.forEach { size += it.value.size() }

        return size
    }

    /**
     * copy is called on plus, so the builder starts from the other message's values. Each
     * sub-message is then replaced by this + plus, which hands the merge to that attribute type's
     * own plus. For unknownFields, Map plus lets keys from plus win on duplicates: {1:a} + {1:b,
     * 2:c} gives {1:b, 2:c}. A null argument returns this unchanged.
     */
    fun ChatMessageAttributes.protoMergeImpl(plus: ChatMessageAttributes?): ChatMessageAttributes =
        plus?.copy {
            this.admin = this@protoMergeImpl.admin + plus.admin
            this.system = this@protoMergeImpl.system + plus.system
            this.offer = this@protoMergeImpl.offer + plus.offer
            this.image = this@protoMergeImpl.image + plus.image
            this.itemAuthentication = this@protoMergeImpl.itemAuthentication + plus.itemAuthentication

            this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this

    // Unknown fields are compared, and they are part of the hash code
    override fun equals(other: Any?): Boolean =
        other is ChatMessageAttributes &&
            admin == other.admin &&
            system == other.system &&
            offer == other.offer &&
            image == other.image &&
            itemAuthentication == other.itemAuthentication &&
            unknownFields == other.unknownFields

    /**
     * Folds the same six values that equals compares, multiplying by 31 at each step, so equal
     * messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = admin.hashCode()
        result = result * 31 + system.hashCode()
        result = result * 31 + offer.hashCode()
        result = result * 31 + image.hashCode()
        result = result * 31 + itemAuthentication.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }
}
