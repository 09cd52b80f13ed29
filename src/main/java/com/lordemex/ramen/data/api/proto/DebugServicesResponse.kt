/*
 * Represents a protobuf message that carries a repeated list of service entries, each with a name
 * string and a header-key string, and keeps unrecognised fields so they survive a decode and
 * re-encode. Fields have private setters and are assigned only in Builder.build, so newBuilder,
 * copy and with all make a new instance and never change an existing one. Decoding reads tags
 * until it gets 0, fills known fields and leaves the rest to the Unmarshaller's unknown-field
 * store. Encoding skips default values and writes unknown fields last, and protoSize adds up the
 * same pieces that protoMarshal writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DebugServicesResponse : Message<DebugServicesResponse>, Serializable {
    var services: List<DebugServicesResponse.Service> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Equality compares the whole service list in order and the unknown-field maps, so two
     * responses with the same services in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is DebugServicesResponse && this.services == other.services && this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = this.services.hashCode()
        result = result * 31 + this.unknownFields.hashCode()
        return result
    }

    /**
     * A null argument returns this unchanged. Otherwise the service lists are concatenated with
     * this list first, so [a] merged with [b, c] gives [a, b, c]. Map plus lets plus's entries
     * replace this's entries when the keys match.
     */
    fun DebugServicesResponse.protoMergeImpl(plus: DebugServicesResponse?): DebugServicesResponse {
        return plus?.copy {
            services = this@protoMergeImpl.services + plus.services
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    }
    
    override operator fun plus(other: DebugServicesResponse?): DebugServicesResponse { return this.protoMergeImpl(other) }
    
    fun DebugServicesResponse.protoSizeImpl(): Int {
        var size: Int = 0
        // As a repeated field, each element gets its own field-1 tag. Three services therefore add
        // three tag sizes plus the three message sizes, which matches the per-element writes in
        // protoMarshalImpl.
        if (!this.services.isEmpty()) { size += Sizer.tagSize(1) * this.services.size; for(value in this.services) { size += Sizer.messageSize(value) } }
        size += this.unknownFields.entries.fold(0) { acc, e -> acc + e.value.size() }
        return size
    }
    
    override val protoSize: Int get() = this.protoSizeImpl()
    fun DebugServicesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 shifted left by 3 with wire type 2. It is written again before every
        // element, in list order.
        if (!this.services.isEmpty()) { for (value in this.services) { protoMarshal.writeTag(10).writeMessage(value) } }
        if (!this.unknownFields.isEmpty()) { protoMarshal.writeUnknownFields(this.unknownFields) }
    }
    
    override fun protoMarshal(marshaller: Marshaller) { this.protoMarshalImpl(marshaller) }
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DebugServicesResponse = Companion.protoUnmarshal(protoUnmarshal)
    /**
     * The builder starts from this instance's current list and map objects, so copy changes only
     * what its block sets.
     */
    fun newBuilder() = Builder().services(this.services).unknownFields(this.unknownFields)
    fun copy(block: Builder.() -> Unit) = newBuilder().apply { block(this) }.build()
    fun encode() = protoMarshal()
    class Service : Message<DebugServicesResponse.Service>, Serializable {
        var name: String = ""
            private set
        var headerKey: String = ""
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override fun equals(other: Any?): Boolean {
            return other is DebugServicesResponse.Service && this.name == other.name && this.headerKey == other.headerKey && this.unknownFields == other.unknownFields
        }
    
        override fun hashCode(): Int {
            var result = this.name.hashCode()
            result = result * 31 + this.headerKey.hashCode()
            result = result * 31 + this.unknownFields.hashCode()
            return result
        }
    
        // The merged Service is built from plus, so it takes plus's name and headerKey even when
        // they are empty. Only the unknown-field maps are combined, and plus wins on duplicate
        // keys.
        fun DebugServicesResponse.Service.protoMergeImpl(plus: DebugServicesResponse.Service?): DebugServicesResponse.Service {
            return plus?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }
        
        override operator fun plus(other: DebugServicesResponse.Service?): DebugServicesResponse.Service { return this.protoMergeImpl(other) }
        
        fun DebugServicesResponse.Service.protoSizeImpl(): Int {
            var size: Int = 0
            // An empty name is treated as the default and adds 0 bytes. This must stay in step
            // with the check in protoMarshalImpl, or protoSize will not match the bytes written.
            if (this.name != DEFAULT_NAME) { size += Sizer.tagSize(1) + Sizer.stringSize(this.name) }
            if (this.headerKey != DEFAULT_HEADER_KEY) { size += Sizer.tagSize(2) + Sizer.stringSize(this.headerKey) }
            size += this.unknownFields.entries.fold(0) { acc, e -> acc + e.value.size() }
            return size
        }
        
        override val protoSize: Int get() = this.protoSizeImpl()
        fun DebugServicesResponse.Service.protoMarshalImpl(protoMarshal: Marshaller) {
            if (this.name != DEFAULT_NAME) { protoMarshal.writeTag(10).writeString(this.name) }
            // Tag 18 is field 2 shifted left by 3 with wire type 2.
            if (this.headerKey != DEFAULT_HEADER_KEY) { protoMarshal.writeTag(18).writeString(this.headerKey) }
            if (!this.unknownFields.isEmpty()) { protoMarshal.writeUnknownFields(this.unknownFields) }
        }
        
        override fun protoMarshal(marshaller: Marshaller) { this.protoMarshalImpl(marshaller) }
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DebugServicesResponse.Service = Companion.protoUnmarshal(protoUnmarshal)
        fun newBuilder() = Builder().name(this.name).headerKey(this.headerKey).unknownFields(this.unknownFields)
        fun copy(block: Builder.() -> Unit) = newBuilder().apply { block(this) }.build()
        fun encode() = protoMarshal()
        // Holds values before an instance exists. Each setter returns the builder so calls can be
        // chained.
        class Builder {
            var name: String = DEFAULT_NAME
            var headerKey: String = DEFAULT_HEADER_KEY
            var unknownFields: Map<Int, UnknownField> = mapOf()
            fun build(): DebugServicesResponse.Service {
                val service = DebugServicesResponse.Service()
                service.name = name
                service.headerKey = headerKey
                service.unknownFields = unknownFields
                return service
            }
            
            // A null value is stored as the default empty string, so a built Service never holds a
            // null name.
            fun name(value: String?) = apply { this.name = value ?: DEFAULT_NAME }
            fun headerKey(value: String?) = apply { this.headerKey = value ?: DEFAULT_HEADER_KEY }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        }
        
        companion object: Message.Companion<DebugServicesResponse.Service> {
            @JvmField val DEFAULT_NAME = ""
            @JvmField val DEFAULT_HEADER_KEY = ""
            @JvmStatic fun decode(arr: ByteArray): DebugServicesResponse.Service = protoUnmarshal(arr)
            /**
             * If the same tag appears more than once, each read overwrites the last, so the final
             * occurrence wins. Any other tag goes to unknownField, and the collected map is
             * attached when the instance is built after the loop.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DebugServicesResponse.Service {
                var name: String = DEFAULT_NAME
                var headerKey: String = DEFAULT_HEADER_KEY
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    if (tag == 0) { break }
                    // Raw tags: field number shifted left by 3, wire type 2 (length-delimited)
                    when (tag) {
                        10 -> name = protoUnmarshal.readString()
                        18 -> headerKey = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
                return Builder()
                    .name(name)
                    .headerKey(headerKey)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
            }
            
            /**
             * Starts from an all-default Service and applies the block through copy.
             */
            fun with(block: DebugServicesResponse.Service.Builder.() -> Unit) = DebugServicesResponse.Service().copy(block)
            
        }
    }
    
    
    
    class Builder {
        /**
         * A new builder starts with the shared empty list constant, not a list of its own.
         */
        var services: List<DebugServicesResponse.Service> = DEFAULT_SERVICES
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun build(): DebugServicesResponse {
            val response = DebugServicesResponse()
            response.services = services
            response.unknownFields = unknownFields
            return response
        }
        
        /**
         * Null resets the list to DEFAULT_SERVICES, so a built response never holds a null list.
         */
        fun services(value: List<DebugServicesResponse.Service>?) = apply { this.services = value ?: DEFAULT_SERVICES }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }
    
    companion object: Message.Companion<DebugServicesResponse> {
        @JvmField val DEFAULT_SERVICES = listOf<DebugServicesResponse.Service>()
        @JvmStatic fun decode(arr: ByteArray): DebugServicesResponse = protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DebugServicesResponse {
            var services: List<DebugServicesResponse.Service> = DEFAULT_SERVICES
            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) { break }
                when (tag) {
                    // The current list is passed in, and its result is assigned back, so each
                    // tag-10 record read adds to what was decoded before it.
                    10->services = protoUnmarshal.readRepeatedMessage(services, DebugServicesResponse.Service.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                .services(services)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
        
        /**
         * Starts from an empty response and applies the block through copy.
         */
        fun with(block: DebugServicesResponse.Builder.() -> Unit) = DebugServicesResponse().copy(block)
        
    }
}
