/*
 * Models a protobuf request carrying item IDs, per-item SalesTaxParameters keyed by string, a
 * delivery address, an AddressMode and an int variant, plus a nested entry message for the map.
 * Values reach an instance only through Builder.build(), which sets private backing fields that
 * the public getters read. protoUnmarshal reads tags until 0 and then builds the request.
 * protoSizeImpl and protoMarshalImpl skip every field equal to its default under the same
 * conditions, so the computed size matches the bytes written. copy and newBuilder let a caller
 * derive a changed request, and plus merges two requests.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * The backing fields are assigned only in Builder.build(), so no member of the class changes them
 * after build.
 */
class SalesTaxRequest : Message<SalesTaxRequest>, Serializable {
    
    val itemIds: List<String> get() = _itemIds
    val itemParameters: Map<String, SalesTaxParameters> get() = _itemParameters
    val deliverAddress: DeliverAddress get() = _deliverAddress
    val addressMode: AddressMode get() = _addressMode
    val variant: Int get() = _variant
    val unknownFields: Map<Int, UnknownField> get() = _unknownFields
    
    enum class AddressMode(override val value: Int) : Message.Enum {
        ADDRESS_MODE_UNKNOWN(0),
        ADDRESS_MODE_USE_DEFAULT(1),
        ADDRESS_MODE_LOOK_UP_BY_ID(2),
        ADDRESS_MODE_PASS_FULL_ADDRESS(3);

        override fun toString(): String {
            return name
        }
        
        companion object : Message.Enum.Companion<AddressMode> {
            @JvmStatic
            override fun fromValue(value: Int): AddressMode {
                // Any number outside 0..3, such as 7 or -1, falls to ADDRESS_MODE_UNKNOWN, so the
                // original number is lost; re-encoding then writes nothing for field 4, because
                // UNKNOWN is also the default.
                return when (value) {
                    0 -> ADDRESS_MODE_UNKNOWN
                    1 -> ADDRESS_MODE_USE_DEFAULT
                    2 -> ADDRESS_MODE_LOOK_UP_BY_ID
                    3 -> ADDRESS_MODE_PASS_FULL_ADDRESS
                    else -> ADDRESS_MODE_UNKNOWN
                }
            }
            
            @JvmStatic
            fun fromName(name: String): AddressMode {
                // Matching is exact and case-sensitive, and it does not throw:
                // "address_mode_use_default" yields ADDRESS_MODE_UNKNOWN, not USE_DEFAULT.
                return when (name) {
                    "ADDRESS_MODE_UNKNOWN" -> ADDRESS_MODE_UNKNOWN
                    "ADDRESS_MODE_USE_DEFAULT" -> ADDRESS_MODE_USE_DEFAULT
                    "ADDRESS_MODE_LOOK_UP_BY_ID" -> ADDRESS_MODE_LOOK_UP_BY_ID
                    "ADDRESS_MODE_PASS_FULL_ADDRESS" -> ADDRESS_MODE_PASS_FULL_ADDRESS
                    else -> ADDRESS_MODE_UNKNOWN
                }
            }
        }
    }
    
    /**
     * Every setter except unknownFields maps null to the field's default, so a built request never
     * holds null in these fields.
     */
    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var itemParameters: Map<String, SalesTaxParameters> = DEFAULT_ITEM_PARAMETERS
        var deliverAddress: DeliverAddress = DEFAULT_DELIVER_ADDRESS
        var addressMode: AddressMode = DEFAULT_ADDRESS_MODE
        var variant: Int = DEFAULT_VARIANT
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }
        fun itemParameters(itemParameters: Map<String, SalesTaxParameters>?) = apply { this.itemParameters = itemParameters ?: DEFAULT_ITEM_PARAMETERS }
        fun deliverAddress(deliverAddress: DeliverAddress?) = apply { this.deliverAddress = deliverAddress ?: DEFAULT_DELIVER_ADDRESS }
        fun addressMode(addressMode: AddressMode?) = apply { this.addressMode = addressMode ?: DEFAULT_ADDRESS_MODE }
        fun variant(variant: Int?) = apply { this.variant = variant ?: DEFAULT_VARIANT }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * The references held by the builder are assigned directly, so a mutable list or map
         * passed to a setter is shared with the new request, not copied.
         */
        fun build() = SalesTaxRequest().also {
            it._itemIds = itemIds
            it._itemParameters = itemParameters
            it._deliverAddress = deliverAddress
            it._addressMode = addressMode
            it._variant = variant
            it._unknownFields = unknownFields
        }
    }
    
    /**
     * newBuilder preloads every current value, so block only sets what changes, and this request
     * is left as it is.
     */
    fun copy(block: Builder.() -> Unit): SalesTaxRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }
    
    fun encode(): ByteArray = protoMarshal()
    
    companion object : Message.Companion<SalesTaxRequest> {
        // These defaults are the values the size and marshal code compares against with !=. A
        // field equal to its default is left out of the encoded bytes.
        @JvmField val DEFAULT_ITEM_IDS = emptyList<String>()
        @JvmField val DEFAULT_ITEM_PARAMETERS = emptyMap<String, SalesTaxParameters>()
        @JvmField val DEFAULT_DELIVER_ADDRESS = DeliverAddress()
        // fromValue(0) gives ADDRESS_MODE_UNKNOWN, so an unset mode and an unknown mode encode the
        // same way.
        @JvmField val DEFAULT_ADDRESS_MODE = AddressMode.fromValue(0)
        const val DEFAULT_VARIANT = 0
        
        @JvmStatic
        fun decode(arr: ByteArray): SalesTaxRequest = protoUnmarshal(arr)
        
        // Starts from an empty request, so any field the block leaves alone keeps its default.
        fun with(block: Builder.() -> Unit) = SalesTaxRequest().copy(block)
        
        // Local variables collect fields in any order. Singular fields keep the last value seen,
        // and the repeated and map reads are handed the value collected so far.
        override fun protoUnmarshal(unmarshaller: Unmarshaller): SalesTaxRequest {
            var itemIds = DEFAULT_ITEM_IDS
            var itemParameters = DEFAULT_ITEM_PARAMETERS
            var deliverAddress = DeliverAddress()
            var addressMode = DEFAULT_ADDRESS_MODE
            var variant = DEFAULT_VARIANT
            
            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the message. The map is wrapped in a new HashMap, so the
                    // request holds its own map instance, not the one readMap returned.
                    0 -> return Builder()
                        .itemIds(itemIds)
                        .itemParameters(HashMap(itemParameters))
                        .deliverAddress(deliverAddress)
                        .addressMode(addressMode)
                        .variant(variant)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    // Each tag is (field number << 3) | wire type: 10 is field 1 and 18 is field
                    // 2, both length-delimited; 26 is field 3; 32 (4<<3|0) and 40 (5<<3|0) are
                    // varints for fields 4 and 5.
                    10 -> itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)
                    // ItemParametersEntry serves as the entry codec, so each map pair arrives as a
                    // small message with key field 1 and value field 2.
                    18 -> itemParameters = unmarshaller.readMap(itemParameters, ItemParametersEntry, true)
                    // The result is assigned, so if field 3 appears twice the later address
                    // replaces the earlier one.
                    26 -> deliverAddress = unmarshaller.readMessage(DeliverAddress)
                    32 -> addressMode = unmarshaller.readEnum(AddressMode)
                    40 -> variant = unmarshaller.readInt32()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
        
    /**
     * Encodes one itemParameters pair as a message, and implements Map.Entry so it can stand for
     * that pair directly.
     */
    class ItemParametersEntry : Message<ItemParametersEntry>, Serializable, Map.Entry<String, SalesTaxParameters> {
        
        override val key: String get() = _key
        override val value: SalesTaxParameters get() = _value
        val unknownFields: Map<Int, UnknownField> get() = _unknownFields
        
        class Builder {
            var key: String = DEFAULT_KEY
            var value: SalesTaxParameters = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()
            
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }
            fun value(value: SalesTaxParameters?) = apply { this.value = value ?: DEFAULT_VALUE }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
            fun build() = ItemParametersEntry().also {
                it._key = key
                it._value = value
                it._unknownFields = unknownFields
            }
        }
        
        fun copy(block: Builder.() -> Unit): ItemParametersEntry {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }
        
        fun encode(): ByteArray = protoMarshal()
        
        companion object : Message.Companion<ItemParametersEntry> {
            const val DEFAULT_KEY = ""
            @JvmField val DEFAULT_VALUE = SalesTaxParameters()
            
            @JvmStatic
            fun decode(arr: ByteArray): ItemParametersEntry = protoUnmarshal(arr)
            
            fun with(block: Builder.() -> Unit) = ItemParametersEntry().copy(block)
            
            override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemParametersEntry {
                var key = DEFAULT_KEY
                // Starts from a fresh SalesTaxParameters, not the shared DEFAULT_VALUE instance.
                var value = SalesTaxParameters()
                
                while (true) {
                    // Tag 10 is field 1 (key) and tag 18 is field 2 (value), both
                    // length-delimited; any other tag goes to the unmarshaller's unknown-field
                    // handling.
                    when (unmarshaller.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                        10 -> key = unmarshaller.readString()
                        18 -> value = unmarshaller.readMessage(SalesTaxParameters)
                        else -> unmarshaller.unknownField()
                    }
                }
            }
        }
        
        override val protoSize: Int get() = protoSizeImpl()
        
        /**
         * Counts tag plus payload only for fields that differ from their defaults. These tests
         * must stay the same as in protoMarshalImpl, or the size will not match what is written.
         */
        fun ItemParametersEntry.protoSizeImpl(): Int {
            var size = 0
            if (_key != DEFAULT_KEY) {
                size += Sizer.run {
                    tagSize(1) +
                    stringSize(_key)
                }
            }
            if (_value != DEFAULT_VALUE) {
                size += Sizer.run {
                    tagSize(2) +
                    messageSize(_value)
                }
            }
            for ((_, unknown) in _unknownFields) {
                size += unknown.size()
            }
            return size
        }
        
        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
        
        /**
         * Writes key, then value, then unknown fields; an entry with an empty key and a default
         * value writes only its unknown fields.
         */
        fun ItemParametersEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (_key != DEFAULT_KEY) {
                protoMarshal
                    .writeTag(10)
                    .writeString(_key)
            }
            if (_value != DEFAULT_VALUE) {
                protoMarshal
                    .writeTag(18)
                    .writeMessage(_value)
            }
            if (_unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(_unknownFields)
            }
        }
        
        override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemParametersEntry = ItemParametersEntry.protoUnmarshal(unmarshaller)
        
        fun newBuilder(): Builder {
            val builder = Builder()
            builder.key(_key)
            builder.value(_value)
            builder.unknownFields(_unknownFields)
            return builder
        }
        
        override fun equals(other: Any?): Boolean {
            if (!(other is ItemParametersEntry)) return false
            // Two entries are equal when key, value and unknown fields all match; hashCode below
            // mixes the same three with a factor of 31, so equal entries hash alike.
            return _key == other._key && _value == other._value && unknownFields == other.unknownFields
        }
        
        override fun hashCode(): Int {
            var result = _key.hashCode()
            result = 31 * result + (_value?.hashCode() ?: 0)
            result = 31 * result + _unknownFields.hashCode()
            return result
        }
        
        override fun plus(other: ItemParametersEntry?): ItemParametersEntry = protoMergeImpl(other)
        
        // The merged entry is built from a copy of [other]
        fun ItemParametersEntry.protoMergeImpl(other: ItemParametersEntry?): ItemParametersEntry = other?.copy {
            // Key comes from other. Value is this value merged with other's through
            // SalesTaxParameters.plus. Unknown fields are joined, and on a duplicate field number
            // the one from other wins, per Kotlin's Map plus.
            value = this@protoMergeImpl.value?.plus(other.value) ?: value
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
        
        private var _key: String = ""
        private var _value: SalesTaxParameters = SalesTaxParameters()
        private var _unknownFields: Map<Int, UnknownField> = emptyMap()
    }
        
    override val protoSize: Int get() = protoSizeImpl()
    
    /**
     * Mirrors the conditions in protoMarshalImpl field for field, so the total equals the encoded
     * length.
     */
    fun SalesTaxRequest.protoSizeImpl(): Int {
        var size = 0
        if (_itemIds.isNotEmpty()) {
            for (element in _itemIds) {
                // Each ID pays its own tag, so ["a", "b"] costs two tag sizes plus two string
                // sizes, with no packing.
                size += Sizer.run { tagSize(1) } +
                Sizer.stringSize(element)
            }
        }
        if (_itemParameters.isNotEmpty()) {
            // Each pair is turned into an ItemParametersEntry so it is sized as its own entry
            // message under field 2, exactly as writeMap below builds it.
            size += Sizer.mapSize(2, _itemParameters) { key, value ->
                ItemParametersEntry.Builder().apply {
                    this.key(key)
                    this.value(value)
                }.build()
            }
        }
        if (_deliverAddress != DEFAULT_DELIVER_ADDRESS) {
            size += Sizer.run {
                tagSize(3) +
                messageSize(_deliverAddress)
            }
        }
        // ADDRESS_MODE_UNKNOWN and a variant of 0 are defaults, so neither adds any bytes.
        if (_addressMode != DEFAULT_ADDRESS_MODE) {
            size += Sizer.run {
                tagSize(4) +
                enumSize(_addressMode)
            }
        }
        if (_variant != DEFAULT_VARIANT) {
            size += Sizer.run {
                tagSize(5) +
                int32Size(_variant)
            }
        }
        for ((_, unknown) in _unknownFields) {
            size += unknown.size()
        }
        return size
    }
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    /**
     * Writes fields in number order 1 to 5 with the same tags protoUnmarshal reads, and unknown
     * fields last.
     */
    fun SalesTaxRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (_itemIds.isNotEmpty()) {
            // Each ID gets its own tag-10 record, matching how protoSizeImpl counts them.
            for (element in _itemIds) {
                protoMarshal
                    .writeTag(10)
                    .writeString(element)
            }
        }
        if (_itemParameters.isNotEmpty()) {
            // Tag 18 is field 2. The entry is built as in protoSizeImpl, so the written bytes
            // agree with the size.
            protoMarshal.writeMap(
                18,
                _itemParameters) { key, value ->
                ItemParametersEntry.Builder().apply {
                    this.key(key)
                    this.value(value)
                }.build()
            }
        }
        if (_deliverAddress != DEFAULT_DELIVER_ADDRESS) {
            protoMarshal
                .writeTag(26)
                .writeMessage(_deliverAddress)
        }
        if (_addressMode != DEFAULT_ADDRESS_MODE) {
            protoMarshal
                .writeTag(32)
                .writeEnum(_addressMode)
        }
        if (_variant != DEFAULT_VARIANT) {
            protoMarshal
                .writeTag(40)
                .writeInt32(_variant)
        }
        if (_unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(_unknownFields)
        }
    }
    
    /**
     * The receiver's own state is ignored; decoding always builds a new request through the
     * companion.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): SalesTaxRequest = Companion.protoUnmarshal(unmarshaller)
    
    /**
     * Stored fields are never null, so each setter keeps the given value instead of falling back
     * to a default, and the builder starts equal to this request.
     */
    fun newBuilder(): Builder {
        val builder = Builder()
        builder.itemIds(_itemIds)
        builder.itemParameters(_itemParameters)
        builder.deliverAddress(_deliverAddress)
        builder.addressMode(_addressMode)
        builder.variant(_variant)
        builder.unknownFields(_unknownFields)
        return builder
    }
    
    override fun equals(other: Any?): Boolean {
        if (!(other is SalesTaxRequest)) return false
        // Compares every field plus unknown fields. hashCode below combines the same six with a
        // factor of 31, keeping it consistent with equals.
        return _itemIds == other._itemIds &&
                _itemParameters == other._itemParameters &&
                _deliverAddress == other._deliverAddress &&
                _addressMode == other._addressMode &&
                _variant == other._variant &&
                unknownFields == other.unknownFields
    }
    
    override fun hashCode(): Int {
        var result = _itemIds.hashCode()
        result = 31 * result + _itemParameters.hashCode()
        result = 31 * result + (_deliverAddress?.hashCode() ?: 0)
        result = 31 * result + (_addressMode?.hashCode() ?: 0)
        result = 31 * result + (_variant?.hashCode() ?: 0)
        result = 31 * result + _unknownFields.hashCode()
        return result
    }
    
    override fun plus(other: SalesTaxRequest?): SalesTaxRequest = protoMergeImpl(other)
    
    // The merged request is built from a copy of [other]
    fun SalesTaxRequest.protoMergeImpl(other: SalesTaxRequest?): SalesTaxRequest = other?.copy {
        // IDs are joined with this request's first: ["a"] merged with ["b", "c"] gives ["a", "b",
        // "c"]. For a shared map key, other's parameters replace this one's. The addresses merge
        // through DeliverAddress.plus. addressMode and variant are not set here, so they come from
        // other even when other's are defaults.
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        itemParameters = this@protoMergeImpl.itemParameters + other.itemParameters
        deliverAddress = this@protoMergeImpl.deliverAddress?.plus(other.deliverAddress) ?: deliverAddress
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    /**
     * Backing fields start at the defaults, so a bare SalesTaxRequest() encodes to no bytes unless
     * unknown fields are added.
     */
    private var _itemIds: List<String> = DEFAULT_ITEM_IDS
    private var _itemParameters: Map<String, SalesTaxParameters> = DEFAULT_ITEM_PARAMETERS
    private var _deliverAddress = DeliverAddress()
    private var _addressMode = DEFAULT_ADDRESS_MODE
    private var _variant = DEFAULT_VARIANT
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()
}
