/*
 * Holds a repeated list of NewListerItemTemplate messages plus any unrecognized fields, and
 * converts it to and from protobuf wire bytes through the Marshaller, Unmarshaller and Sizer.
 * Outside code cannot set the fields, because the setters are private, so changes go through
 * Builder, which copy, newBuilder and the companion's with all use. Decoding reads tags until 0
 * and collects field 1 entries. Encoding writes each entry under tag 10, then any kept unknown
 * fields. The plus operator joins both lists and merges the unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeNewListerItemTemplateContent : Message<HomeNewListerItemTemplateContent>, Serializable {
    var newListerItemTemplates: kotlin.collections.List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        private set
    var unknownFields: kotlin.collections.Map<kotlin.Int, UnknownField> = kotlin.collections.emptyMap()
        private set
    fun copy(block: Builder.() -> kotlin.Unit): HomeNewListerItemTemplateContent {
        return newBuilder().also(block).build()
    }
    fun encode(): ByteArray = protoMarshal()
    
    override fun equals(other: Any?): kotlin.Boolean {
        // Lists compare element by element and maps by content, so two messages decoded from the
        // same bytes are equal, and hashCode below agrees with this.
        return other is HomeNewListerItemTemplateContent && newListerItemTemplates == other.newListerItemTemplates && unknownFields == other.unknownFields
    }
    override val protoSize: kotlin.Int
        get() = protoSizeImpl()
    
    override fun hashCode(): kotlin.Int = newListerItemTemplates.hashCode() * 31 + unknownFields.hashCode()
    
    fun newBuilder(): Builder = Builder().newListerItemTemplates(newListerItemTemplates).unknownFields(unknownFields)
    
    override fun protoMarshal(marshaller: Marshaller): kotlin.Unit = protoMarshalImpl(marshaller)
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeNewListerItemTemplateContent = Companion.protoUnmarshal(protoUnmarshal)
    
    override operator fun plus(content: HomeNewListerItemTemplateContent?): HomeNewListerItemTemplateContent = protoMergeImpl(content)
    
    fun HomeNewListerItemTemplateContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (newListerItemTemplates.isNotEmpty()) {
            // Each template gets its own tag 10 entry (field 1, length-delimited), and an empty
            // list writes no bytes at all.
            newListerItemTemplates.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
    
    // Inside the copy block the names resolve to the builder created from the other message.
    fun HomeNewListerItemTemplateContent.protoMergeImpl(other: HomeNewListerItemTemplateContent?): HomeNewListerItemTemplateContent = other?.copy {
        // The receiver's entries come first, so [a] merged with [b, c] gives [a, b, c].
        newListerItemTemplates = this@protoMergeImpl.newListerItemTemplates + other.newListerItemTemplates
        // When both maps hold the same key, Map plus keeps the value from other.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    fun HomeNewListerItemTemplateContent.protoSizeImpl(): kotlin.Int {
        var protoSize = 0
        if (newListerItemTemplates.isNotEmpty()) {
            // The tag is counted once per element because every element repeats it, so three
            // templates add three tag sizes plus each message's size from Sizer.
            protoSize += (Sizer.tagSize(1) * newListerItemTemplates.size) + newListerItemTemplates.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    
    class Builder {
        var newListerItemTemplates: kotlin.collections.List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        var unknownFields: kotlin.collections.Map<kotlin.Int, UnknownField> = kotlin.collections.emptyMap()
        fun build(): HomeNewListerItemTemplateContent {
            // Each call makes a new instance and fills it through the private setters with the
            // builder's current values.
            val _value = HomeNewListerItemTemplateContent()
            _value.newListerItemTemplates = newListerItemTemplates
            _value.unknownFields = unknownFields
            return _value
        }
        fun newListerItemTemplates(newListerItemTemplates: kotlin.collections.List<NewListerItemTemplate>?): Builder = apply {
            // Passing null resets the field to the empty default instead of storing null.
            this.newListerItemTemplates = newListerItemTemplates ?: DEFAULT_NEW_LISTER_ITEM_TEMPLATES
        }
        fun unknownFields(unknownFields: kotlin.collections.Map<kotlin.Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }
    companion object : Message.Companion<HomeNewListerItemTemplateContent> {
        @JvmField
        val DEFAULT_NEW_LISTER_ITEM_TEMPLATES: kotlin.collections.List<NewListerItemTemplate> = kotlin.collections.emptyList()
        @JvmStatic
        fun decode(arr: ByteArray): HomeNewListerItemTemplateContent = protoUnmarshal(arr)
        
        fun with(block: Builder.() -> kotlin.Unit): HomeNewListerItemTemplateContent {
            // Starts from an empty message, so any field the block leaves unset keeps its default.
            return HomeNewListerItemTemplateContent().copy(block)
        }
        
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeNewListerItemTemplateContent {
            var newListerItemTemplates: kotlin.collections.List<NewListerItemTemplate> = DEFAULT_NEW_LISTER_ITEM_TEMPLATES
            // The loop treats tag 0 as end of input. Other tags go to unknownField, and the
            // unmarshaller's collected unknown fields are attached when the message is built.
            while (true) {
                val tag = protoUnmarshal.readTag()
                @Suppress("KotlinConstantConditions") when (tag) {
                    0 -> return Builder().newListerItemTemplates(newListerItemTemplates).unknownFields(protoUnmarshal.unknownFields()).build()
                    // The current list is passed in, so repeated tag 10 entries add up in the
                    // order they are read.
                    10 -> newListerItemTemplates = protoUnmarshal.readRepeatedMessage(newListerItemTemplates, NewListerItemTemplate.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
