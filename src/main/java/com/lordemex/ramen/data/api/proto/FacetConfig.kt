/*
 * Represents a protobuf message holding a list of CustomFacet entries and one SearchCriteria, and
 * converts it to and from the wire format through the jp.co.panpanini Marshaller and Unmarshaller.
 * The nested Builder is the only path that sets the privately set fields; copy() and with() run a
 * caller block against a Builder seeded from existing values. Encoding and size calculation skip
 * an empty list and a base criteria equal to a fresh SearchCriteria(), and decoding starts from
 * those same defaults. Merging with plus concatenates the facet lists and delegates criteria
 * merging to SearchCriteria's own plus.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FacetConfig : Message<FacetConfig>, Serializable {

    var customFacets: List<CustomFacet>
        private set
    /**
     * Compared by equals against DEFAULT_BASE_CRITERIA to decide whether it is encoded at all.
     */
    var baseCriteria: SearchCriteria
        private set

    var unknownFields: Map<Int, UnknownField>
        private set
    override val protoSize: Int
        get() = protoSizeImpl(this)

    constructor() {
        customFacets = listOf()
        baseCriteria = SearchCriteria()
        unknownFields = mapOf()
    }

    /**
     * Seeds a Builder with all three current values, so copy() only overrides what its block
     * changes.
     */
    fun newBuilder(): Builder = Builder().customFacets(customFacets).baseCriteria(baseCriteria).unknownFields(unknownFields)


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(arr: ByteArray): FacetConfig = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): FacetConfig =
            super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FacetConfig =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A null argument returns this instance unchanged.
     */
    override operator fun plus(config: FacetConfig?): FacetConfig =
            protoMergeImpl(this, config)

    fun copy(block: FacetConfig.Builder.() -> Unit): FacetConfig {
        val b = newBuilder()
        block(b)
        return b.build()
    }



    override fun equals(other: Any?): Boolean = other is FacetConfig
            && customFacets == other.customFacets
            && baseCriteria == other.baseCriteria
            && unknownFields == other.unknownFields

    /**
     * Folds the fields in declaration order with multiplier 31, so configs that are equal under
     * equals() hash the same.
     */
    override fun hashCode(): Int {
        var hash = customFacets.hashCode()
        hash = 31 * hash + baseCriteria.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    fun protoMarshalImpl(message: FacetConfig, protoMarshal: Marshaller) {
        // repeated CustomFacet custom_facets = 1
        if (message.customFacets.isNotEmpty()) {
            for (value in message.customFacets) {
                // Each facet gets its own tag 10 ((1 << 3) | 2) followed by its length-delimited
                // message, rather than one packed block.
                protoMarshal.writeTag(10).writeMessage(value)
            }
        }

        // optional SearchCriteria base_criteria = 2
        if (message.baseCriteria != DEFAULT_BASE_CRITERIA) {
            // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18.
            protoMarshal.writeTag(18).writeMessage(message.baseCriteria)
        }


        if (message.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(message.unknownFields)
    }

    companion object : Message.Companion<FacetConfig> {

        @JvmField
        val DEFAULT_CUSTOM_FACETS: List<CustomFacet> = listOf()

        @JvmField
        val DEFAULT_BASE_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): FacetConfig {
            return protoUnmarshal(arr)
        }

        fun with(block: FacetConfig.Builder.() -> Unit): FacetConfig {
            return FacetConfig().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FacetConfig {
            var customFacets = listOf<CustomFacet>()
            var baseCriteria = SearchCriteria()


            // Reads tags until readTag() returns 0, which ends the message, then builds the result
            // from the values collected so far plus any unknown fields gathered by unknownField().
            LOOP@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return FacetConfig.Builder()
                                .customFacets(customFacets)
                                .baseCriteria(baseCriteria)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                    }
                    // Each occurrence of tag 10 passes the list collected so far and replaces it
                    // with the returned list.
                    10 -> customFacets = protoUnmarshal.readRepeatedMessage(customFacets, CustomFacet.Companion, true)
                    // A later tag 18 replaces the earlier criteria instead of merging with it.
                    18 -> baseCriteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun protoSizeImpl(message: FacetConfig): Int {
        var protoSize = 0

        // repeated CustomFacet custom_facets = 1
        if (message.customFacets.isNotEmpty()) {
            // Each element carries its own tag, so with 3 facets and a one-byte tag this adds 3
            // bytes before the message sizes are summed.
            protoSize += Sizer.tagSize(1) * message.customFacets.size
            // Adds up Sizer.messageSize for every facet; this total must stay in step with the
            // loop in protoMarshalImpl.
            protoSize += message.customFacets.fold(0) { acc, it -> acc + Sizer.messageSize(it) }
        }

        // optional SearchCriteria base_criteria = 2
        if (message.baseCriteria != DEFAULT_BASE_CRITERIA) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(message.baseCriteria)
        }

        for (value in message.unknownFields.values)
            protoSize += value.size()
        return protoSize
    }

    fun protoMergeImpl(base: FacetConfig,
                               config: FacetConfig?): FacetConfig {
        // Facets from base come first, then those from config; unknownFields keep config's entry
        // on a duplicate key.
        return config?.copy {
            customFacets = base.customFacets + config.customFacets
            // Uses SearchCriteria's plus, so the merge rules for the criteria come from that
            // class.
            baseCriteria = base.baseCriteria + config.baseCriteria
            unknownFields = base.unknownFields + config.unknownFields
        } ?: base

    }

    class Builder {
        var customFacets: List<CustomFacet>
        var baseCriteria: SearchCriteria
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            customFacets = DEFAULT_CUSTOM_FACETS
            baseCriteria = DEFAULT_BASE_CRITERIA
            unknownFields = mapOf()
        }

        /**
         * Assigning the private setters works here because Builder is nested inside FacetConfig,
         * where private members are visible.
         */
        fun build(): FacetConfig {
            val config = FacetConfig()
            config.customFacets = customFacets
            config.baseCriteria = baseCriteria
            config.unknownFields = unknownFields
            return config
        }

        fun customFacets(customFacets: List<CustomFacet>?): Builder {
            // A null list falls back to the shared empty default, so the built message never holds
            // null.
            this.customFacets = customFacets ?: DEFAULT_CUSTOM_FACETS
            return this
        }

        fun baseCriteria(baseCriteria: SearchCriteria?): Builder {
            this.baseCriteria = baseCriteria ?: DEFAULT_BASE_CRITERIA
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
