/*
 * Holds one protobuf message made of system properties, a generated number, URL templates and
 * thirteen repeated lists of item and shipping entries, and converts it to and from bytes. Outside
 * code cannot assign fields directly: decoding, copy, with and merging all fill a Builder and call
 * build. Decoding reads tags until a zero tag and stores unrecognised ones, and encoding writes
 * those back after the known fields. The raw tags in protoUnmarshal and protoMarshalImpl and the
 * field numbers in protoSizeImpl describe the same fields, so they must change together.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * A plain no-argument construction gives every field its default value, and the private setters
 * mean values arrive only through Builder.build.
 */
class MasterSet : Message<MasterSet>, Serializable {
    /**
     * Encoding compares this field with DEFAULT_SYSTEM_PROPERTIES by equality, so any value equal
     * to the default is not written at all.
     */
    var systemProperties: SystemProperties = SystemProperties()
        private set
    /**
     * Int64 field 2. Zero is the default and is never written, so encoding 0 costs no bytes and
     * decoding gives back 0.
     */
    var generated: Long = 0L
        private set
    /**
     * Each list is one repeated message field. Encoding writes one tagged entry per element in
     * list order, and decoding rebuilds the list in the order the entries arrive.
     */
    var itemCategories: List<ItemCategory> = emptyList()
        private set
    var itemConditions: List<ItemCondition> = emptyList()
        private set
    var itemSizes: List<ItemSize> = emptyList()
        private set
    var itemSizeGroups: List<ItemSizeGroup> = emptyList()
        private set
    var itemBrands: List<ItemBrand> = emptyList()
        private set
    var itemBrandGroups: List<ItemBrandGroup> = emptyList()
        private set
    var itemColors: List<ItemColor> = emptyList()
        private set
    var itemColorGroups: List<ItemColorGroup> = emptyList()
        private set
    var shippingPayers: List<ShippingPayer> = emptyList()
        private set
    var shippingDurations: List<ShippingDuration> = emptyList()
        private set
    var shippingFromAreas: List<ShippingFromArea> = emptyList()
        private set
    var shippingClasses: List<ShippingClass> = emptyList()
        private set
    var shippingCarriers: List<ShippingCarrier> = emptyList()
        private set
    /**
     * Field 30. Like systemProperties, it is skipped on encode when it equals its default.
     */
    var urlTemplates: UrlTemplates = UrlTemplates()
        private set
    /**
     * Holds fields whose tags decoding did not match, keyed by Int. They are kept so that encoding
     * writes them back and a decode-then-encode round trip does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * Seeds a Builder with every current value, lets the block overwrite some of them, and builds
     * a new instance. This instance is unchanged, but lists the block does not touch are the same
     * list objects in both.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply { block() }.build()
    
    companion object : Message.Companion<MasterSet> {
        // Builder uses these defaults for unset or null input, and protoMarshalImpl and
        // protoSizeImpl use them to decide which fields to skip. Both sides must use the same
        // constants, or the computed size and the written bytes will disagree.
        @JvmField val DEFAULT_GENERATED = 0L
        @JvmField val DEFAULT_SYSTEM_PROPERTIES = SystemProperties()
        @JvmField val DEFAULT_ITEM_CATEGORIES = listOf<ItemCategory>()
        @JvmField val DEFAULT_ITEM_CONDITIONS = listOf<ItemCondition>()
        @JvmField val DEFAULT_ITEM_SIZES = listOf<ItemSize>()
        @JvmField val DEFAULT_ITEM_SIZE_GROUPS = listOf<ItemSizeGroup>()
        @JvmField val DEFAULT_ITEM_BRANDS = listOf<ItemBrand>()
        @JvmField val DEFAULT_ITEM_BRAND_GROUPS = listOf<ItemBrandGroup>()
        @JvmField val DEFAULT_ITEM_COLORS = listOf<ItemColor>()
        @JvmField val DEFAULT_ITEM_COLOR_GROUPS = listOf<ItemColorGroup>()
        @JvmField val DEFAULT_SHIPPING_PAYERS = listOf<ShippingPayer>()
        @JvmField val DEFAULT_SHIPPING_DURATIONS = listOf<ShippingDuration>()
        @JvmField val DEFAULT_SHIPPING_FROM_AREAS = listOf<ShippingFromArea>()
        @JvmField val DEFAULT_SHIPPING_CLASSES = listOf<ShippingClass>()
        @JvmField val DEFAULT_SHIPPING_CARRIERS = listOf<ShippingCarrier>()
        @JvmField val DEFAULT_URL_TEMPLATES = UrlTemplates()
        // Decodes a complete byte array through the companion's unmarshalling. JvmStatic lets Java
        // call it as MasterSet.decode.
        @JvmStatic
        fun decode(arr: ByteArray): MasterSet = protoUnmarshal(arr)
        // Builds from an all-default MasterSet, so any field the block leaves alone keeps its
        // default.
        fun with(block: Builder.() -> Unit) = MasterSet().copy(block)
        
        // Collects each field into a local variable while reading, then hands them all to a
        // Builder at the end. The locals start at the defaults, so fields absent from the input
        // come out at their default values.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MasterSet {
            var builder_systemProperties = SystemProperties()
            var builder_generated = 0L
            var builder_itemCategories: List<ItemCategory> = emptyList()
            var builder_itemConditions: List<ItemCondition> = emptyList()
            var builder_itemSizes: List<ItemSize> = emptyList()
            var builder_itemSizeGroups: List<ItemSizeGroup> = emptyList()
            var builder_itemBrands: List<ItemBrand> = emptyList()
            var builder_itemBrandGroups: List<ItemBrandGroup> = emptyList()
            var builder_itemColors: List<ItemColor> = emptyList()
            var builder_itemColorGroups: List<ItemColorGroup> = emptyList()
            var builder_shippingPayers: List<ShippingPayer> = emptyList()
            var builder_shippingDurations: List<ShippingDuration> = emptyList()
            var builder_shippingFromAreas: List<ShippingFromArea> = emptyList()
            var builder_shippingClasses: List<ShippingClass> = emptyList()
            var builder_shippingCarriers: List<ShippingCarrier> = emptyList()
            var builder_urlTemplates = UrlTemplates()
            
            // Tags are (field number shl 3) or wire type
            loop@ while (true) {
                // Worked tags: 10 is field 1 with wire type 2 (length-delimited), and 16 is field
                // 2 with wire type 0 (varint). 82 is 10 shl 3 or 2, and 242 is 30 shl 3 or 2.
                // These field numbers match the ones passed to Sizer.tagSize in protoSizeImpl.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 stops reading. Field numbers start at 1, so no encoded field
                    // carries this tag.
                    0 -> break@loop
                    // This is a singular message field. If the tag appears twice, the later read
                    // replaces the earlier one rather than combining them.
                    10 -> builder_systemProperties = protoUnmarshal.readMessage(SystemProperties)
                    // Read as a varint. A repeated tag 16 overwrites, so the last value in the
                    // input wins.
                    16 -> builder_generated = protoUnmarshal.readInt64()
                    // Repeated elements each arrive under their own tag, possibly interleaved with
                    // other fields. The list read so far is passed back in on each occurrence, and
                    // the call's result becomes the new list.
                    82 -> builder_itemCategories = protoUnmarshal.readRepeatedMessage(builder_itemCategories, ItemCategory, true)
                    90 -> builder_itemConditions = protoUnmarshal.readRepeatedMessage(builder_itemConditions, ItemCondition, true)
                    98 -> builder_itemSizes = protoUnmarshal.readRepeatedMessage(builder_itemSizes, ItemSize, true)
                    106 -> builder_itemSizeGroups = protoUnmarshal.readRepeatedMessage(builder_itemSizeGroups, ItemSizeGroup, true)
                    114 -> builder_itemBrands = protoUnmarshal.readRepeatedMessage(builder_itemBrands, ItemBrand, true)
                    122 -> builder_itemBrandGroups = protoUnmarshal.readRepeatedMessage(builder_itemBrandGroups, ItemBrandGroup, true)
                    // Tag 130 is field 16. From here on every tag exceeds 127, so each takes two
                    // varint bytes on the wire, and protoSizeImpl accounts for this through
                    // Sizer.tagSize.
                    130 -> builder_itemColors = protoUnmarshal.readRepeatedMessage(builder_itemColors, ItemColor, true)
                    138 -> builder_itemColorGroups = protoUnmarshal.readRepeatedMessage(builder_itemColorGroups, ItemColorGroup, true)
                    // Field numbers 18, 19 and 25 to 29 have no case here. They fall to the else
                    // branch and are kept as unknown fields.
                    162 -> builder_shippingPayers = protoUnmarshal.readRepeatedMessage(builder_shippingPayers, ShippingPayer, true)
                    170 -> builder_shippingDurations = protoUnmarshal.readRepeatedMessage(builder_shippingDurations, ShippingDuration, true)
                    178 -> builder_shippingFromAreas = protoUnmarshal.readRepeatedMessage(builder_shippingFromAreas, ShippingFromArea, true)
                    186 -> builder_shippingClasses = protoUnmarshal.readRepeatedMessage(builder_shippingClasses, ShippingClass, true)
                    194 -> builder_shippingCarriers = protoUnmarshal.readRepeatedMessage(builder_shippingCarriers, ShippingCarrier, true)
                    // Any unlisted tag goes to unknownField in the branch below. For example, tag
                    // 8 is field 1 sent as a varint rather than a message, so a wire-type mismatch
                    // is stored rather than read into systemProperties.
                    242 -> builder_urlTemplates = protoUnmarshal.readMessage(UrlTemplates)
                    else -> protoUnmarshal.unknownField()
                }
            }
            
            // Decoded instances go through the same Builder path as those made by copy and with.
            return Builder().apply {
                systemProperties = builder_systemProperties
                generated = builder_generated
                itemCategories = builder_itemCategories
                itemConditions = builder_itemConditions
                itemSizes = builder_itemSizes
                itemSizeGroups = builder_itemSizeGroups
                itemBrands = builder_itemBrands
                itemBrandGroups = builder_itemBrandGroups
                itemColors = builder_itemColors
                itemColorGroups = builder_itemColorGroups
                shippingPayers = builder_shippingPayers
                shippingDurations = builder_shippingDurations
                shippingFromAreas = builder_shippingFromAreas
                shippingClasses = builder_shippingClasses
                shippingCarriers = builder_shippingCarriers
                urlTemplates = builder_urlTemplates
                // Collects whatever the else branch stored during the loop. This must run after
                // the loop finishes, or unknown tags read later would be missed.
                unknownFields = protoUnmarshal.unknownFields()
            }.build()
        }
    }
    
    /**
     * Encoding goes through the library's protoMarshal. This class supplies the actual writing
     * through the protoMarshal(marshaller) override further down.
     */
    fun encode() = protoMarshal()
    
    /**
     * Copies the current field references, including unknownFields, into a fresh Builder. Because
     * of this, copy and merge keep every field they do not change.
     */
    fun newBuilder() = Builder().also {
        it.systemProperties = systemProperties
        it.generated = generated
        it.itemCategories = itemCategories
        it.itemConditions = itemConditions
        it.itemSizes = itemSizes
        it.itemSizeGroups = itemSizeGroups
        it.itemBrands = itemBrands
        it.itemBrandGroups = itemBrandGroups
        it.itemColors = itemColors
        it.itemColorGroups = itemColorGroups
        it.shippingPayers = shippingPayers
        it.shippingDurations = shippingDurations
        it.shippingFromAreas = shippingFromAreas
        it.shippingClasses = shippingClasses
        it.shippingCarriers = shippingCarriers
        it.urlTemplates = urlTemplates
        it.unknownFields = unknownFields
    }
    /**
     * A mutable staging area. Every property starts at the shared default constant, and each
     * fluent setter turns null into that default and returns the Builder for chaining.
     */
    class Builder {
        var systemProperties: SystemProperties = DEFAULT_SYSTEM_PROPERTIES
        
        fun systemProperties(systemProperties: SystemProperties?) = apply {
            this.systemProperties = systemProperties ?: DEFAULT_SYSTEM_PROPERTIES
        }
        var generated: Long = DEFAULT_GENERATED
        
        fun generated(generated: Long?) = apply {
            this.generated = generated ?: DEFAULT_GENERATED
        }
        var itemCategories: List<ItemCategory> = DEFAULT_ITEM_CATEGORIES
        
        fun itemCategories(itemCategories: List<ItemCategory>?) = apply {
            this.itemCategories = itemCategories ?: DEFAULT_ITEM_CATEGORIES
        }
        var itemConditions: List<ItemCondition> = DEFAULT_ITEM_CONDITIONS
        
        fun itemConditions(itemConditions: List<ItemCondition>?) = apply {
            this.itemConditions = itemConditions ?: DEFAULT_ITEM_CONDITIONS
        }
        var itemSizes: List<ItemSize> = DEFAULT_ITEM_SIZES
        
        fun itemSizes(itemSizes: List<ItemSize>?) = apply {
            this.itemSizes = itemSizes ?: DEFAULT_ITEM_SIZES
        }
        var itemSizeGroups: List<ItemSizeGroup> = DEFAULT_ITEM_SIZE_GROUPS
        
        fun itemSizeGroups(itemSizeGroups: List<ItemSizeGroup>?) = apply {
            this.itemSizeGroups = itemSizeGroups ?: DEFAULT_ITEM_SIZE_GROUPS
        }
        var itemBrands: List<ItemBrand> = DEFAULT_ITEM_BRANDS
        
        fun itemBrands(itemBrands: List<ItemBrand>?) = apply {
            this.itemBrands = itemBrands ?: DEFAULT_ITEM_BRANDS
        }
        var itemBrandGroups: List<ItemBrandGroup> = DEFAULT_ITEM_BRAND_GROUPS
        
        fun itemBrandGroups(itemBrandGroups: List<ItemBrandGroup>?) = apply {
            this.itemBrandGroups = itemBrandGroups ?: DEFAULT_ITEM_BRAND_GROUPS
        }
        var itemColors: List<ItemColor> = DEFAULT_ITEM_COLORS
        
        fun itemColors(itemColors: List<ItemColor>?) = apply {
            this.itemColors = itemColors ?: DEFAULT_ITEM_COLORS
        }
        var itemColorGroups: List<ItemColorGroup> = DEFAULT_ITEM_COLOR_GROUPS
        
        fun itemColorGroups(itemColorGroups: List<ItemColorGroup>?) = apply {
            this.itemColorGroups = itemColorGroups ?: DEFAULT_ITEM_COLOR_GROUPS
        }
        var shippingPayers: List<ShippingPayer> = DEFAULT_SHIPPING_PAYERS
        
        fun shippingPayers(shippingPayers: List<ShippingPayer>?) = apply {
            this.shippingPayers = shippingPayers ?: DEFAULT_SHIPPING_PAYERS
        }
        var shippingDurations: List<ShippingDuration> = DEFAULT_SHIPPING_DURATIONS
        
        fun shippingDurations(shippingDurations: List<ShippingDuration>?) = apply {
            this.shippingDurations = shippingDurations ?: DEFAULT_SHIPPING_DURATIONS
        }
        var shippingFromAreas: List<ShippingFromArea> = DEFAULT_SHIPPING_FROM_AREAS
        
        fun shippingFromAreas(shippingFromAreas: List<ShippingFromArea>?) = apply {
            this.shippingFromAreas = shippingFromAreas ?: DEFAULT_SHIPPING_FROM_AREAS
        }
        var shippingClasses: List<ShippingClass> = DEFAULT_SHIPPING_CLASSES
        
        fun shippingClasses(shippingClasses: List<ShippingClass>?) = apply {
            this.shippingClasses = shippingClasses ?: DEFAULT_SHIPPING_CLASSES
        }
        var shippingCarriers: List<ShippingCarrier> = DEFAULT_SHIPPING_CARRIERS
        
        fun shippingCarriers(shippingCarriers: List<ShippingCarrier>?) = apply {
            this.shippingCarriers = shippingCarriers ?: DEFAULT_SHIPPING_CARRIERS
        }
        var urlTemplates: UrlTemplates = DEFAULT_URL_TEMPLATES
        
        fun urlTemplates(urlTemplates: UrlTemplates?) = apply {
            this.urlTemplates = urlTemplates ?: DEFAULT_URL_TEMPLATES
        }
        /**
         * Unlike the other properties, this one starts as an empty map rather than a constant, and
         * its setter does not accept null.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
        
        /**
         * Creates a bare MasterSet and assigns each property. build can be called more than once,
         * and each result receives the same field objects the Builder holds at that moment.
         */
        fun build() = MasterSet().also {
            it.systemProperties = this.systemProperties
            it.generated = this.generated
            it.itemCategories = this.itemCategories
            it.itemConditions = this.itemConditions
            it.itemSizes = this.itemSizes
            it.itemSizeGroups = this.itemSizeGroups
            it.itemBrands = this.itemBrands
            it.itemBrandGroups = this.itemBrandGroups
            it.itemColors = this.itemColors
            it.itemColorGroups = this.itemColorGroups
            it.shippingPayers = this.shippingPayers
            it.shippingDurations = this.shippingDurations
            it.shippingFromAreas = this.shippingFromAreas
            it.shippingClasses = this.shippingClasses
            it.shippingCarriers = this.shippingCarriers
            it.urlTemplates = this.urlTemplates
            it.unknownFields = this.unknownFields
        }
    }
    
    /**
     * Writes fields in ascending field-number order, skipping singular fields equal to their
     * defaults and empty lists, then appends unknown fields last. Any change to these skip rules
     * must be mirrored in protoSizeImpl so protoSize matches the bytes written.
     */
    fun MasterSet.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.systemProperties != DEFAULT_SYSTEM_PROPERTIES) protoMarshal.writeTag(10).writeMessage(this.systemProperties)
        // A generated value of 0 writes nothing, which matches the decoder's starting value of 0L.
        if (this.generated != DEFAULT_GENERATED) protoMarshal.writeTag(16).writeInt64(this.generated)
        // Writes one tag plus one length-delimited message per element. Three categories write tag
        // 82 three times rather than one combined block.
        if (this.itemCategories.isNotEmpty()) this.itemCategories.forEach {
            protoMarshal.writeTag(82).writeMessage(it)
        }
        if (this.itemConditions.isNotEmpty()) this.itemConditions.forEach {
            protoMarshal.writeTag(90).writeMessage(it)
        }
        if (this.itemSizes.isNotEmpty()) this.itemSizes.forEach {
            protoMarshal.writeTag(98).writeMessage(it)
        }
        if (this.itemSizeGroups.isNotEmpty()) this.itemSizeGroups.forEach {
            protoMarshal.writeTag(106).writeMessage(it)
        }
        if (this.itemBrands.isNotEmpty()) this.itemBrands.forEach {
            protoMarshal.writeTag(114).writeMessage(it)
        }
        if (this.itemBrandGroups.isNotEmpty()) this.itemBrandGroups.forEach {
            protoMarshal.writeTag(122).writeMessage(it)
        }
        if (this.itemColors.isNotEmpty()) this.itemColors.forEach {
            protoMarshal.writeTag(130).writeMessage(it)
        }
        if (this.itemColorGroups.isNotEmpty()) this.itemColorGroups.forEach {
            protoMarshal.writeTag(138).writeMessage(it)
        }
        if (this.shippingPayers.isNotEmpty()) this.shippingPayers.forEach {
            protoMarshal.writeTag(162).writeMessage(it)
        }
        if (this.shippingDurations.isNotEmpty()) this.shippingDurations.forEach {
            protoMarshal.writeTag(170).writeMessage(it)
        }
        if (this.shippingFromAreas.isNotEmpty()) this.shippingFromAreas.forEach {
            protoMarshal.writeTag(178).writeMessage(it)
        }
        if (this.shippingClasses.isNotEmpty()) this.shippingClasses.forEach {
            protoMarshal.writeTag(186).writeMessage(it)
        }
        if (this.shippingCarriers.isNotEmpty()) this.shippingCarriers.forEach {
            protoMarshal.writeTag(194).writeMessage(it)
        }
        if (this.urlTemplates != DEFAULT_URL_TEMPLATES) protoMarshal.writeTag(242).writeMessage(this.urlTemplates)
        // Unknown fields are written after all known ones, whatever their position in the original
        // input.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }
    
    /**
     * Message requires this instance-side entry point. It ignores this instance's values and
     * decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MasterSet = Companion.protoUnmarshal(protoUnmarshal)
    
    /**
     * The size is recomputed on every read rather than cached, so each access walks all lists and
     * measures every element.
     */
    override val protoSize: Int
        get() = protoSizeImpl()
    /**
     * Counts bytes using the same skip rules as protoMarshalImpl. It works from field numbers
     * rather than raw tags, and Sizer derives the tag bytes from them.
     */
    fun MasterSet.protoSizeImpl(): Int {
        var size = 0
        if (this.systemProperties != DEFAULT_SYSTEM_PROPERTIES) {
            size += Sizer.tagSize(1) + Sizer.messageSize(this.systemProperties)
        }
        if (this.generated != DEFAULT_GENERATED) {
            size += Sizer.tagSize(2) + Sizer.int64Size(this.generated)
        }
        if (this.itemCategories.isNotEmpty()) {
            // For a repeated field, the tag cost is paid once per element. With 3 categories,
            // tagSize(10) is 1 byte, so this adds 3 bytes of tags plus the three message sizes.
            size += Sizer.tagSize(10) * this.itemCategories.size + this.itemCategories.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemConditions.isNotEmpty()) {
            size += Sizer.tagSize(11) * this.itemConditions.size + this.itemConditions.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemSizes.isNotEmpty()) {
            size += Sizer.tagSize(12) * this.itemSizes.size + this.itemSizes.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemSizeGroups.isNotEmpty()) {
            size += Sizer.tagSize(13) * this.itemSizeGroups.size + this.itemSizeGroups.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemBrands.isNotEmpty()) {
            size += Sizer.tagSize(14) * this.itemBrands.size + this.itemBrands.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemBrandGroups.isNotEmpty()) {
            size += Sizer.tagSize(15) * this.itemBrandGroups.size + this.itemBrandGroups.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemColors.isNotEmpty()) {
            // Field 16 needs a two-byte tag, because 16 shl 3 or 2 is 130, which is above 127. So
            // 3 colors cost 6 bytes of tags plus their message sizes.
            size += Sizer.tagSize(16) * this.itemColors.size + this.itemColors.sumBy { Sizer.messageSize(it) }
        }
        if (this.itemColorGroups.isNotEmpty()) {
            size += Sizer.tagSize(17) * this.itemColorGroups.size + this.itemColorGroups.sumBy { Sizer.messageSize(it) }
        }
        if (this.shippingPayers.isNotEmpty()) {
            size += Sizer.tagSize(20) * this.shippingPayers.size + this.shippingPayers.sumBy { Sizer.messageSize(it) }
        }
        if (this.shippingDurations.isNotEmpty()) {
            size += Sizer.tagSize(21) * this.shippingDurations.size + this.shippingDurations.sumBy { Sizer.messageSize(it) }
        }
        if (this.shippingFromAreas.isNotEmpty()) {
            size += Sizer.tagSize(22) * this.shippingFromAreas.size + this.shippingFromAreas.sumBy { Sizer.messageSize(it) }
        }
        if (this.shippingClasses.isNotEmpty()) {
            size += Sizer.tagSize(23) * this.shippingClasses.size + this.shippingClasses.sumBy { Sizer.messageSize(it) }
        }
        if (this.shippingCarriers.isNotEmpty()) {
            size += Sizer.tagSize(24) * this.shippingCarriers.size + this.shippingCarriers.sumBy { Sizer.messageSize(it) }
        }
        if (this.urlTemplates != DEFAULT_URL_TEMPLATES) {
            size += Sizer.tagSize(30) + Sizer.messageSize(this.urlTemplates)
        }
        // Unknown fields are added with no condition; an empty map sums to 0.
        size += this.unknownFields.values.sumBy { it.size() }
        return size
    }
    
    /**
     * Backs the + operator: a + b merges b into a copy of a, and a + null returns a.
     */
    override fun plus(other: MasterSet?): MasterSet = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    // Returns a copy with the other message's fields merged in, or this message when there is none
    fun MasterSet.protoMergeImpl(m: MasterSet?): MasterSet = m?.let { m2 ->
        copy {
            // Singular messages merge through their own +, while lists concatenate with this
            // message's entries first. generated is not set in this block, so the result keeps
            // this message's value.
            systemProperties = systemProperties + m2.systemProperties
            itemCategories += m2.itemCategories
            itemConditions += m2.itemConditions
            itemSizes += m2.itemSizes
            itemSizeGroups += m2.itemSizeGroups
            itemBrands += m2.itemBrands
            itemBrandGroups += m2.itemBrandGroups
            itemColors += m2.itemColors
            itemColorGroups += m2.itemColorGroups
            shippingPayers += m2.shippingPayers
            shippingDurations += m2.shippingDurations
            shippingFromAreas += m2.shippingFromAreas
            shippingClasses += m2.shippingClasses
            shippingCarriers += m2.shippingCarriers
            urlTemplates = urlTemplates + m2.urlTemplates
            // Map addition lets the other message's unknown fields replace any entries with the
            // same key.
            unknownFields += m2.unknownFields
        }
    } ?: this
    
    /**
     * Compares every field, including unknownFields. Lists compare element by element in order, so
     * the same entries in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean = when(other) {
        is MasterSet -> {
            this.systemProperties == other.systemProperties &&
            this.generated == other.generated &&
            this.itemCategories == other.itemCategories &&
            this.itemConditions == other.itemConditions &&
            this.itemSizes == other.itemSizes &&
            this.itemSizeGroups == other.itemSizeGroups &&
            this.itemBrands == other.itemBrands &&
            this.itemBrandGroups == other.itemBrandGroups &&
            this.itemColors == other.itemColors &&
            this.itemColorGroups == other.itemColorGroups &&
            this.shippingPayers == other.shippingPayers &&
            this.shippingDurations == other.shippingDurations &&
            this.shippingFromAreas == other.shippingFromAreas &&
            this.shippingClasses == other.shippingClasses &&
            this.shippingCarriers == other.shippingCarriers &&
            this.urlTemplates == other.urlTemplates &&
            this.unknownFields == other.unknownFields
        }
        else -> false
    }
    
    /**
     * Folds all seventeen fields with multiplier 31, in the same order as equals. Any field added
     * to equals must also be added here, so that equal instances keep equal hashes.
     */
    override fun hashCode() = 
        (((((((((((((((systemProperties.hashCode() * 31 +
        generated.hashCode()) * 31 +
        itemCategories.hashCode()) * 31 +
        itemConditions.hashCode()) * 31 +
        itemSizes.hashCode()) * 31 +
        itemSizeGroups.hashCode()) * 31 +
        itemBrands.hashCode()) * 31 +
        itemBrandGroups.hashCode()) * 31 +
        itemColors.hashCode()) * 31 +
        itemColorGroups.hashCode()) * 31 +
        shippingPayers.hashCode()) * 31 +
        shippingDurations.hashCode()) * 31 +
        shippingFromAreas.hashCode()) * 31 +
        shippingClasses.hashCode()) * 31 +
        shippingCarriers.hashCode()) * 31 +
        urlTemplates.hashCode()) * 31 +
        unknownFields.hashCode()
    
}
