/*
 * Holds a protobuf message with an embedded AttributedString (field 1), a string iconUrl (field 2)
 * and unrecognised fields, and converts it to and from the wire format. The companion's
 * protoUnmarshal gathers the field values and passes them to Builder. protoMarshalImpl writes only
 * non-default fields, and protoSizeImpl must count those same bytes. Properties are read-only from
 * outside, so changes go through newBuilder or copy. Merging with plus combines the nested
 * AttributedString rather than replacing it.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

class LocalValueMessage : Message<LocalValueMessage>, Serializable {
    companion object : Message.Companion<LocalValueMessage> {
        @JvmField
        val DEFAULT_MESSAGE: AttributedString = AttributedString()
        
        @JvmField
        var DEFAULT_ICON_URL = ""
        
        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalValueMessage {
            // Starting at the defaults means fields missing from the input keep them.
            var message: AttributedString = AttributedString()
            var iconUrl: String = ""
            
            // Tag 10 is field 1 with wire type 2 (1<<3|2), a length-delimited embedded message
            // parsed by the AttributedString companion. Tag 18 is field 2, also length-delimited
            // (2<<3|2). Tag 0 ends the input, and other tags are kept as unknown fields.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .message(message)
                            .iconUrl(iconUrl)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> message = protoUnmarshal.readMessage(AttributedString)
                    18 -> iconUrl = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): LocalValueMessage = protoUnmarshal(arr)
        
        /**
         * Builds from an all-default instance, so only what block sets differs from the defaults.
         */
        fun with(block: Builder.() -> Unit): LocalValueMessage =
                LocalValueMessage().copy(block)
    }
    
    var message: AttributedString = AttributedString()
        private set
    
    var iconUrl: String = ""
        private set
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * Uses the same fields and order as equals, so equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        
        result = 31 * result + this.message.hashCode()
        result = 31 * result + this.iconUrl.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }
    
    override fun equals(other: Any?): Boolean =
        other is LocalValueMessage
            && this.message == other.message
            && this.iconUrl == other.iconUrl
            && this.unknownFields == other.unknownFields
    
    fun newBuilder(): Builder = Builder()
            .message(message)
            .iconUrl(iconUrl)
            .unknownFields(unknownFields)
    
    /**
     * Leaves the receiver untouched and returns a new instance with block's changes applied.
     */
    fun copy(block: Builder.() -> Unit): LocalValueMessage = newBuilder().also(block).build()
    
    fun encode(): ByteArray = protoMarshal()
    
    override operator fun plus(other: LocalValueMessage?): LocalValueMessage = protoMergeImpl(this, other)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalValueMessage =
            Companion.protoUnmarshal(protoUnmarshal)
    
    fun protoMarshalImpl(target: LocalValueMessage, protoMarshal: Marshaller) {
        // Skipping defaults means an all-default message with no unknown fields encodes to zero
        // bytes.
        if (target.message != DEFAULT_MESSAGE)
            protoMarshal.writeTag(10).writeMessage(target.message)
        if (target.iconUrl != DEFAULT_ICON_URL)
            protoMarshal.writeTag(18).writeString(target.iconUrl)
        if (target.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(target.unknownFields)
    }
    
    /**
     * Returns target when msg is null. Otherwise iconUrl comes from msg, message becomes
     * target.message plus msg.message through AttributedString's own merge, and the unknown fields
     * are joined with msg's entries winning on shared keys.
     */
    fun protoMergeImpl(target: LocalValueMessage, msg: LocalValueMessage?): LocalValueMessage {
        return msg?.copy {
            this.message = target.message?.plus(msg.message) ?: this.message
            unknownFields = target.unknownFields + msg.unknownFields
        } ?: target
    }
    
    fun protoSizeImpl(target: LocalValueMessage): Int {
        
        var protoSize = 0
        if (target.message != DEFAULT_MESSAGE)
            // Uses field number 1 for the tag size, where marshal wrote the full tag 10; both
            // checks must stay in step with protoMarshalImpl.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(target.message)
        if (target.iconUrl != DEFAULT_ICON_URL)
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(target.iconUrl)
        // Unknown fields are always written when present, so each entry's size() is added.
        protoSize += target.unknownFields.values.sumBy { it.size() }
        return protoSize
    }
    
    override val protoSize: Int
        get() = protoSizeImpl(this)
    
    class Builder {
        var message: AttributedString = DEFAULT_MESSAGE
        
        var iconUrl: String = DEFAULT_ICON_URL
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        // A null argument falls back to the default, so build never stores null.
        fun message(message: AttributedString?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        
        fun iconUrl(iconUrl: String?) = apply { this.iconUrl = iconUrl ?: DEFAULT_ICON_URL }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        
        // The local named message is the new LocalValueMessage, while this.message is the
        // builder's AttributedString.
        fun build(): LocalValueMessage {
            val message = LocalValueMessage()
            
            message.message = this.message
            
            message.iconUrl = this.iconUrl
            
            message.unknownFields = this.unknownFields
            
            return message
        }
    }
}
