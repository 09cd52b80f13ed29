/*
 * Holds two nested protobuf messages, a SellItem and a PriceSuggestion, plus any fields the
 * decoder did not recognise, and converts them to and from the wire format through the
 * jp.co.panpanini runtime. Instances come from Builder, either fresh via with, from an existing
 * message via copy, or from the companion's protoUnmarshal while reading bytes. Encoding, size
 * calculation and merging all treat a field equal to its DEFAULT_ constant as absent, so those
 * three must stay consistent with one another. Unknown fields read during decoding are stored and
 * written back on encode, so fields this class does not map survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SmartPricingSuggestionCriteria :
    Message<SmartPricingSuggestionCriteria>,
    Serializable {

    var sellItem: SellItem
        private set
    var priceSuggestion: PriceSuggestion
        private set
    /**
     * Keys are wire field numbers this class does not map; they are held only so protoMarshalImpl
     * can write them back, and they take part in equals and hashCode.
     */
    var unknownFields: Map<Int, UnknownField>
        private set

    /**
     * Leaves this instance untouched: newBuilder seeds a fresh Builder with the current values,
     * the block overrides some of them, and build returns a separate object.
     */
    fun copy(
            block: SmartPricingSuggestionCriteria.Builder.() -> Unit
        ): SmartPricingSuggestionCriteria = newBuilder().apply(block).build()
    
    fun encode(): ByteArray = protoMarshal()
    
    /**
     * Value equality over every field, unknown fields included, so two messages decoded from the
     * same bytes compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is SmartPricingSuggestionCriteria) return false
        return sellItem == other.sellItem &&
            priceSuggestion == other.priceSuggestion &&
            unknownFields == other.unknownFields
    }
    
    override val protoSize: Int
        get() = protoSizeImpl()
    
    /**
     * Combines the same three fields as equals with the multiplier 31, so messages that are equal
     * also share a hash code.
     */
    override fun hashCode(): Int {
        return ((sellItem.hashCode() * 31 + 
            priceSuggestion.hashCode()) * 31 + unknownFields.hashCode())
    }
    
    fun newBuilder(): SmartPricingSuggestionCriteria.Builder =
        Builder().sellItem(sellItem)
            .priceSuggestion(priceSuggestion)
            .unknownFields(unknownFields)

    constructor() {
        this.sellItem = SellItem()
        this.priceSuggestion = PriceSuggestion()
        this.unknownFields = emptyMap()
    }
    
    /**
     * Each setter turns null into the matching default, so a built message never holds a null
     * nested message.
     */
    class Builder {
        var sellItem: SellItem = DEFAULT_SELL_ITEM
        var priceSuggestion: PriceSuggestion = DEFAULT_PRICE_SUGGESTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()
    
        fun build(): SmartPricingSuggestionCriteria {
            val new = SmartPricingSuggestionCriteria()
            new.sellItem = sellItem
            new.priceSuggestion = priceSuggestion
            new.unknownFields = unknownFields
            return new
        }
    
        fun sellItem(sellItem: SellItem?): Builder {
            this.sellItem = sellItem ?: DEFAULT_SELL_ITEM
            return this
        }
    
        fun priceSuggestion(priceSuggestion: PriceSuggestion?): Builder {
            this.priceSuggestion = priceSuggestion ?: DEFAULT_PRICE_SUGGESTION
            return this
        }
    
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
    
    companion object : Message.Companion<SmartPricingSuggestionCriteria> {
        @JvmField
        val DEFAULT_SELL_ITEM: SellItem = SellItem()
        
        @JvmField
        val DEFAULT_PRICE_SUGGESTION: PriceSuggestion = PriceSuggestion()
        
        fun with(block: SmartPricingSuggestionCriteria.Builder.() -> Unit):
            SmartPricingSuggestionCriteria = SmartPricingSuggestionCriteria().copy(block)
        
        @JvmStatic
        fun decode(
            arr: ByteArray
            ): SmartPricingSuggestionCriteria = protoUnmarshal(arr)
        
        /**
         * Both fields start as fresh default instances, so a field absent from the input ends up
         * equal to its default and is omitted again if the result is re-encoded.
         */
        override fun protoUnmarshal(
            protoUnmarshal: Unmarshaller
            ): SmartPricingSuggestionCriteria {
                var tmpSellItem: SellItem = SellItem()
                var tmpPriceSuggestion: PriceSuggestion = PriceSuggestion()
            
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        // tag 0 marks the end of the input
                        0 -> return Builder()
                            .sellItem(tmpSellItem)
                            .priceSuggestion(tmpPriceSuggestion)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    
                        // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2);
                        // a second occurrence replaces the earlier value instead of merging with
                        // it.
                        10 ->
                            tmpSellItem =
                                protoUnmarshal.readMessage(SellItem)
                    
                        // Tag 18 is field 2 with the length-delimited wire type ((2 shl 3) or 2),
                        // read the same way as field 1.
                        18 ->
                            tmpPriceSuggestion =
                                protoUnmarshal.readMessage(PriceSuggestion)
                    
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
    }

    override fun protoUnmarshal(
        protoUnmarshal: Unmarshaller
        ): SmartPricingSuggestionCriteria = Companion.protoUnmarshal(protoUnmarshal)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    /**
     * Writes nothing for a field that equals its default, so a message with both fields default
     * and no unknown fields encodes to zero bytes.
     */
    fun SmartPricingSuggestionCriteria.protoMarshalImpl(protoMarshal: Marshaller) {
        if (sellItem != DEFAULT_SELL_ITEM)
            protoMarshal.writeTag(10).writeMessage(sellItem)
    
        if (priceSuggestion != DEFAULT_PRICE_SUGGESTION)
            protoMarshal.writeTag(18).writeMessage(priceSuggestion)
    
        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }
    
    override fun plus(
        other: SmartPricingSuggestionCriteria?
        ): SmartPricingSuggestionCriteria = protoMergeImpl(other)
    
    /**
     * A null argument returns this unchanged; otherwise the result is a copy of new in which each
     * nested message becomes this value plus new's, and unknown fields are joined with Kotlin's
     * Map plus, where new's entry wins when both hold the same field number.
     */
    fun SmartPricingSuggestionCriteria.protoMergeImpl(
        new: SmartPricingSuggestionCriteria?
        ): SmartPricingSuggestionCriteria {
            new ?: return this
    
            return new.copy {
                this@copy.sellItem = this@protoMergeImpl.sellItem?.plus(new.sellItem) ?: this@copy.sellItem
    
                this@copy.priceSuggestion = this@protoMergeImpl.priceSuggestion?.plus(new.priceSuggestion) ?: this@copy.priceSuggestion
    
                this@copy.unknownFields = this@protoMergeImpl.unknownFields + new.unknownFields
            }
        }
    
    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the reported size will not match the
     * encoded bytes; each written field adds Sizer.tagSize of its field number plus
     * Sizer.messageSize of the nested value, and unknown fields add their own size. With
     * everything default and no unknown fields the total is 0.
     */
    fun SmartPricingSuggestionCriteria.protoSizeImpl(): Int {
        return listOf(
            if (sellItem != DEFAULT_SELL_ITEM)
                Sizer.tagSize(1) + Sizer.messageSize(sellItem)
            else 0,
    
            if (priceSuggestion != DEFAULT_PRICE_SUGGESTION)
                Sizer.tagSize(2) + Sizer.messageSize(priceSuggestion)
            else 0,
    
            unknownFields.map { (_, v) -> v.size() }.sum()
        ).sum()
    }
}
