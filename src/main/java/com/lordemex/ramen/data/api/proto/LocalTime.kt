/*
 * Holds a protobuf message with an int64 timestamp (field 1), a string timezone (field 2) and any
 * fields it did not recognise, and converts it to and from the wire format. Parsing runs through
 * the companion's protoUnmarshal, which gathers the values and passes them to Builder. Encoding
 * goes through protoMarshalImpl, and protoSizeImpl must count exactly the bytes that method
 * writes. Properties are read-only from outside, so every change goes through newBuilder or copy,
 * which produce a new object. Fields equal to their defaults are neither written nor counted.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

class LocalTime : Message<LocalTime>, Serializable {
    companion object : Message.Companion<LocalTime> {
        @JvmField
        val DEFAULT_TIMESTAMP = 0L
        
        @JvmField
        var DEFAULT_TIMEZONE = ""
        
        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalTime {
            // The locals start at the defaults, so a field absent from the input keeps its default
            // value.
            var timestamp: Long = 0L
            var timezone: String = ""
            
            // Reads tags until readTag returns 0, the end of input. A tag is the field number
            // shifted left three bits OR'd with the wire type, so 8 is field 1 as a varint
            // (1<<3|0) and 18 is field 2 length-delimited (2<<3|2). A repeated field keeps its
            // last value, and any other tag is stored and returned through unknownFields().
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .timestamp(timestamp)
                            .timezone(timezone)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> timestamp = protoUnmarshal.readInt64()
                    18 -> timezone = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): LocalTime = protoUnmarshal(arr)
        
        /**
         * Starts from an all-default instance, so only what block sets differs from the defaults.
         */
        fun with(block: Builder.() -> Unit): LocalTime =
                LocalTime().copy(block)
    }
    
    var timestamp: Long = 0L
        private set
    
    var timezone: String = ""
        private set
    
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * Combines the same fields in the same order as equals, using multiplier 31, so equal messages
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = 0
        
        result = 31 * result + this.timestamp.hashCode()
        result = 31 * result + this.timezone.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }
    
    override fun equals(other: Any?): Boolean =
        other is LocalTime
            && this.timestamp == other.timestamp
            && this.timezone == other.timezone
            && this.unknownFields == other.unknownFields
    
    fun newBuilder(): Builder = Builder()
            .timestamp(timestamp)
            .timezone(timezone)
            .unknownFields(unknownFields)
    
    /**
     * Runs block on a builder seeded with this instance's values; the receiver itself stays
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): LocalTime = newBuilder().also(block).build()
    
    fun encode(): ByteArray = protoMarshal()
    
    override operator fun plus(other: LocalTime?): LocalTime = protoMergeImpl(this, other)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalTime = Companion.protoUnmarshal(protoUnmarshal)
    
    fun protoMarshalImpl(target: LocalTime, protoMarshal: Marshaller) {
        // Default values are skipped, so a message at all defaults with no unknown fields encodes
        // to zero bytes.
        if (target.timestamp != DEFAULT_TIMESTAMP)
            protoMarshal.writeTag(8).writeInt64(target.timestamp)
        if (target.timezone != DEFAULT_TIMEZONE)
            protoMarshal.writeTag(18).writeString(target.timezone)
        if (target.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(target.unknownFields)
    }
    
    /**
     * Returns target when msg is null. Otherwise it keeps msg's timestamp and timezone and joins
     * both unknown-field maps, where Map plus lets msg's entry win on a shared key.
     */
    fun protoMergeImpl(target: LocalTime, msg: LocalTime?): LocalTime {
        return msg?.copy {
            unknownFields = target.unknownFields + msg.unknownFields
        } ?: target
    }
    
    fun protoSizeImpl(target: LocalTime): Int {
        
        var protoSize = 0
        if (target.timestamp != DEFAULT_TIMESTAMP)
            // Sizer takes the field number (1) here, while writeTag took the full tag (8); both
            // refer to field 1. The default checks must match protoMarshalImpl, or the size would
            // disagree with the bytes written.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(target.timestamp)
        if (target.timezone != DEFAULT_TIMEZONE)
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(target.timezone)
        protoSize += target.unknownFields.values.sumBy { it.size() }
        return protoSize
    }
    
    override val protoSize: Int
        get() = protoSizeImpl(this)
    
    class Builder {
        var timestamp: Long = DEFAULT_TIMESTAMP
        
        var timezone: String = DEFAULT_TIMEZONE
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        // A null argument resets the field to its default, so build never stores null.
        fun timestamp(timestamp: Long?) = apply { this.timestamp = timestamp ?: DEFAULT_TIMESTAMP }
        
        fun timezone(timezone: String?) = apply { this.timezone = timezone ?: DEFAULT_TIMEZONE }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        
        // Assigns the private setters directly, which only code inside LocalTime can do.
        fun build(): LocalTime {
            val message = LocalTime()
            
            message.timestamp = this.timestamp
            
            message.timezone = this.timezone
            
            message.unknownFields = this.unknownFields
            
            return message
        }
    }
}
