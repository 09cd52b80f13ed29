/*
 * Holds the 34 numbered fields of an item as an immutable protobuf message, and converts it to and
 * from the binary wire format with the imported Marshaller, Unmarshaller and Sizer. Properties
 * have private setters, so new values come only through the nested Builder, reached by copy,
 * newBuilder or the companion's with. protoMarshalImpl writes fields in field-number order and
 * skips any that equal their companion default. protoSizeImpl must skip exactly the same fields,
 * so the reported size matches the bytes written. The companion's protoUnmarshal reads tags into
 * locals until it reads tag 0, then builds through a Builder and attaches any fields it did not
 * recognise, so they survive re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality, hashing, marshalling, sizing, merging, newBuilder, Builder.build and the decoder each
 * list every field by hand. A new field has to be added to all of them, or instances that differ
 * in it will compare equal, or the field will be dropped on the wire.
 */
class SellItem : Message<SellItem>, Serializable {

    /**
     * Each property starts at its companion default. Because protoMarshalImpl never writes a value
     * equal to its default, a reader cannot tell a zero or false value apart from a field that was
     * absent.
     */
    var brandId: Int = DEFAULT_BRAND_ID
        private set

    var categoryId: Int = DEFAULT_CATEGORY_ID
        private set

    var colorId: Int = DEFAULT_COLOR_ID
        private set

    var conditionId: Int = DEFAULT_CONDITION_ID
        private set

    var isAutoPriceDrop: Boolean = DEFAULT_IS_AUTO_PRICE_DROP
        private set

    var isAutoPriceDropAvailable: Boolean = DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE
        private set

    var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO
        private set

    var isTradeIn: Boolean = DEFAULT_IS_TRADE_IN
        private set

    var minPriceForAutoPriceDrop: Int = DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP
        private set

    var price: Int = DEFAULT_PRICE
        private set

    var retailPrice: Int = DEFAULT_RETAIL_PRICE
        private set

    var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        private set

    var shippingDurationId: Int = DEFAULT_SHIPPING_DURATION_ID
        private set

    var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID
        private set

    var shippingMethodId: Int = DEFAULT_SHIPPING_METHOD_ID
        private set

    var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID
        private set

    var sizeId: Int = DEFAULT_SIZE_ID
        private set

    var name: String = DEFAULT_NAME
        private set

    var description: String = DEFAULT_DESCRIPTION
        private set

    /**
     * List properties start as the shared empty-list defaults. build() stores the very list
     * reference the Builder holds, so an instance keeps the caller's list object rather than a
     * copy of it.
     */
    var photos: List<String> = DEFAULT_PHOTOS
        private set

    var shippingZipCode: String = DEFAULT_SHIPPING_ZIP_CODE
        private set

    var tags: List<String> = DEFAULT_TAGS
        private set

    var shippingClassIds: List<Int> = DEFAULT_SHIPPING_CLASS_IDS
        private set

    var metadataValueId: String = DEFAULT_METADATA_VALUE_ID
        private set

    var ownedItemId: String = DEFAULT_OWNED_ITEM_ID
        private set

    var imei: String = DEFAULT_IMEI
        private set

    var serialNumber: String = DEFAULT_SERIAL_NUMBER
        private set

    var skuIds: List<String> = DEFAULT_SKU_IDS
        private set

    /**
     * Starts as a fresh ShippingPackageDimension, not DEFAULT_PACKAGE_DIMENSION. Marshal and size
     * compare it to the default with !=, which is Kotlin equals, so whether it gets written
     * depends on that class's equality.
     */
    var packageDimension: ShippingPackageDimension = ShippingPackageDimension()
        private set

    var packageWeight: ShippingPackageWeight = ShippingPackageWeight()
        private set

    var leafValueId: String = DEFAULT_LEAF_VALUE_ID
        private set

    var localDeliveryPartnerIds: List<Int> = DEFAULT_LOCAL_DELIVERY_PARTNER_IDS
        private set

    var suggestedShippingClassIds: List<Int> = DEFAULT_SUGGESTED_SHIPPING_CLASS_IDS
        private set

    var imageTags: List<ImageTag> = DEFAULT_IMAGE_TAGS
        private set

    /**
     * Holds whatever the decoder did not match, keyed by the Int the unmarshaller reports. These
     * entries take part in equals and hashCode, are merged with Map.plus, and are written back
     * after all known fields.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Recomputed on every read by walking all fields. No value is cached, so reading it twice
     * costs two full passes.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Writes into a caller-supplied marshaller; the byte layout is defined entirely by
     * protoMarshalImpl.
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Ignores the receiver and defers to the companion decoder. Calling it on any instance
     * therefore yields a new message built only from the unmarshaller's input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SellItem = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Merge operator: a + b returns a new message, or a itself when b is null. See protoMergeImpl
     * for which side wins each field.
     */
    override operator fun plus(item: SellItem?): SellItem = protoMergeImpl(this, item)

    /**
     * Seeds a Builder with every current field, lets the block overwrite some of them, and builds
     * a new instance. The receiver stays as it was, because its setters cannot be reached from
     * outside the class.
     */
    fun copy(block: Builder.() -> Unit): SellItem {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Compares all 34 fields plus unknownFields. Lists and nested messages use their own equals,
     * so list order matters: [a, b] and [b, a] differ. The trailing true only closes the && chain.
     */
    override fun equals(other: Any?): Boolean =
            other is SellItem &&
            name == other.name &&
            description == other.description &&
            price == other.price &&
            categoryId == other.categoryId &&
            brandId == other.brandId &&
            conditionId == other.conditionId &&
            sizeId == other.sizeId &&
            photos == other.photos &&
            shippingPayerId == other.shippingPayerId &&
            shippingMethodId == other.shippingMethodId &&
            shippingClassId == other.shippingClassId &&
            shippingFromAreaId == other.shippingFromAreaId &&
            shippingDurationId == other.shippingDurationId &&
            shippingZipCode == other.shippingZipCode &&
            isShippingSoyo == other.isShippingSoyo &&
            tags == other.tags &&
            shippingClassIds == other.shippingClassIds &&
            metadataValueId == other.metadataValueId &&
            colorId == other.colorId &&
            isAutoPriceDrop == other.isAutoPriceDrop &&
            minPriceForAutoPriceDrop == other.minPriceForAutoPriceDrop &&
            isAutoPriceDropAvailable == other.isAutoPriceDropAvailable &&
            retailPrice == other.retailPrice &&
            ownedItemId == other.ownedItemId &&
            imei == other.imei &&
            isTradeIn == other.isTradeIn &&
            serialNumber == other.serialNumber &&
            skuIds == other.skuIds &&
            packageDimension == other.packageDimension &&
            packageWeight == other.packageWeight &&
            leafValueId == other.leafValueId &&
            localDeliveryPartnerIds == other.localDeliveryPartnerIds &&
            suggestedShippingClassIds == other.suggestedShippingClassIds &&
            imageTags == other.imageTags &&
            unknownFields == other.unknownFields &&
            true


    /**
     * Folds the same fields as equals, starting from name, multiplying by 31 and adding the next
     * hash, so equal messages hash equal. Int arithmetic wraps on overflow, which does no harm to
     * a hash. Any field added to equals must be added here too.
     */
    override fun hashCode(): Int =
            ((((((((((((((((((((((((((((((((((
                    name.hashCode()) * 31 +
                    description.hashCode()) * 31 +
                    price.hashCode()) * 31 +
                    categoryId.hashCode()) * 31 +
                    brandId.hashCode()) * 31 +
                    conditionId.hashCode()) * 31 +
                    sizeId.hashCode()) * 31 +
                    photos.hashCode()) * 31 +
                    shippingPayerId.hashCode()) * 31 +
                    shippingMethodId.hashCode()) * 31 +
                    shippingClassId.hashCode()) * 31 +
                    shippingFromAreaId.hashCode()) * 31 +
                    shippingDurationId.hashCode()) * 31 +
                    shippingZipCode.hashCode()) * 31 +
                    isShippingSoyo.hashCode()) * 31 +
                    tags.hashCode()) * 31 +
                    shippingClassIds.hashCode()) * 31 +
                    metadataValueId.hashCode()) * 31 +
                    colorId.hashCode()) * 31 +
                    isAutoPriceDrop.hashCode()) * 31 +
                    minPriceForAutoPriceDrop.hashCode()) * 31 +
                    isAutoPriceDropAvailable.hashCode()) * 31 +
                    retailPrice.hashCode()) * 31 +
                    ownedItemId.hashCode()) * 31 +
                    imei.hashCode()) * 31 +
                    isTradeIn.hashCode()) * 31 +
                    serialNumber.hashCode()) * 31 +
                    skuIds.hashCode()) * 31 +
                    packageDimension.hashCode()) * 31 +
                    packageWeight.hashCode()) * 31 +
                    leafValueId.hashCode()) * 31 +
                    localDeliveryPartnerIds.hashCode()) * 31 +
                    suggestedShippingClassIds.hashCode()) * 31 +
                    imageTags.hashCode()) * 31 +
                    unknownFields.hashCode()


    /**
     * Copies every field, including unknownFields, into a new Builder. Only non-null values reach
     * the setters on this path, so none of the null-to-default substitution happens here.
     */
    fun newBuilder(): Builder = Builder()
            .name(name)
            .description(description)
            .price(price)
            .categoryId(categoryId)
            .brandId(brandId)
            .conditionId(conditionId)
            .sizeId(sizeId)
            .photos(photos)
            .shippingPayerId(shippingPayerId)
            .shippingMethodId(shippingMethodId)
            .shippingClassId(shippingClassId)
            .shippingFromAreaId(shippingFromAreaId)
            .shippingDurationId(shippingDurationId)
            .shippingZipCode(shippingZipCode)
            .isShippingSoyo(isShippingSoyo)
            .tags(tags)
            .shippingClassIds(shippingClassIds)
            .metadataValueId(metadataValueId)
            .colorId(colorId)
            .isAutoPriceDrop(isAutoPriceDrop)
            .minPriceForAutoPriceDrop(minPriceForAutoPriceDrop)
            .isAutoPriceDropAvailable(isAutoPriceDropAvailable)
            .retailPrice(retailPrice)
            .ownedItemId(ownedItemId)
            .imei(imei)
            .isTradeIn(isTradeIn)
            .serialNumber(serialNumber)
            .skuIds(skuIds)
            .packageDimension(packageDimension)
            .packageWeight(packageWeight)
            .leafValueId(leafValueId)
            .localDeliveryPartnerIds(localDeliveryPartnerIds)
            .suggestedShippingClassIds(suggestedShippingClassIds)
            .imageTags(imageTags)
            .unknownFields(unknownFields)

    /**
     * Returns the wire bytes by delegating to the library's no-argument protoMarshal.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Each field is written as a tag followed by its value, and the tag is field number times 8
     * plus the wire type. For example, name is field 1 with length-delimited type 2, giving 1*8+2
     * = 10, and price is field 3 with varint type 0, giving 24. The target parameter is what gets
     * written, not this.
     */
    fun protoMarshalImpl(target: SellItem, protoMarshal: Marshaller) {
        // Strings use wire type 2 and are skipped when equal to the empty default, so an empty
        // name adds no bytes at all.
        if (target.name != DEFAULT_NAME) protoMarshal.writeTag(10).writeString(target.name)
        if (target.description != DEFAULT_DESCRIPTION) protoMarshal.writeTag(18).writeString(target.description)
        // Int fields are int32 varints. Values 0 to 127 take one byte, price 300 takes two, and a
        // negative value takes ten because it is sign-extended.
        if (target.price != DEFAULT_PRICE) protoMarshal.writeTag(24).writeInt32(target.price)
        if (target.categoryId != DEFAULT_CATEGORY_ID) protoMarshal.writeTag(32).writeInt32(target.categoryId)
        if (target.brandId != DEFAULT_BRAND_ID) protoMarshal.writeTag(40).writeInt32(target.brandId)
        if (target.conditionId != DEFAULT_CONDITION_ID) protoMarshal.writeTag(48).writeInt32(target.conditionId)
        if (target.sizeId != DEFAULT_SIZE_ID) protoMarshal.writeTag(56).writeInt32(target.sizeId)
        // Repeated strings are not packed: each element gets its own tag 66 (field 8, type 2). The
        // isNotEmpty check only skips an empty loop.
        if (target.photos.isNotEmpty()) target.photos.forEach { protoMarshal.writeTag(66).writeString(it) }
        if (target.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) protoMarshal.writeTag(72).writeInt32(target.shippingPayerId)
        if (target.shippingMethodId != DEFAULT_SHIPPING_METHOD_ID) protoMarshal.writeTag(80).writeInt32(target.shippingMethodId)
        if (target.shippingClassId != DEFAULT_SHIPPING_CLASS_ID) protoMarshal.writeTag(88).writeInt32(target.shippingClassId)
        if (target.shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) protoMarshal.writeTag(96).writeInt32(target.shippingFromAreaId)
        if (target.shippingDurationId != DEFAULT_SHIPPING_DURATION_ID) protoMarshal.writeTag(104).writeInt32(target.shippingDurationId)
        if (target.shippingZipCode != DEFAULT_SHIPPING_ZIP_CODE) protoMarshal.writeTag(114).writeString(target.shippingZipCode)
        // Booleans are written only when true, since false is their default.
        if (target.isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) protoMarshal.writeTag(120).writeBool(target.isShippingSoyo)
        if (target.tags.isNotEmpty()) target.tags.forEach { protoMarshal.writeTag(130).writeString(it) }
        // Repeated ints are packed: a single tag 138 = 17*8+2 is followed by all values in one
        // length-delimited block. Sizer.int32Size is passed in to give each element's byte size.
        if (target.shippingClassIds.isNotEmpty()) protoMarshal.writeTag(138).writePackedRepeated(target.shippingClassIds, { value -> Sizer.int32Size(value) }, { protoMarshal.writeInt32(it) })
        if (target.metadataValueId != DEFAULT_METADATA_VALUE_ID) protoMarshal.writeTag(146).writeString(target.metadataValueId)
        if (target.colorId != DEFAULT_COLOR_ID) protoMarshal.writeTag(152).writeInt32(target.colorId)
        if (target.isAutoPriceDrop != DEFAULT_IS_AUTO_PRICE_DROP) protoMarshal.writeTag(160).writeBool(target.isAutoPriceDrop)
        if (target.minPriceForAutoPriceDrop != DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP) protoMarshal.writeTag(168).writeInt32(target.minPriceForAutoPriceDrop)
        if (target.isAutoPriceDropAvailable != DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE) protoMarshal.writeTag(176).writeBool(target.isAutoPriceDropAvailable)
        if (target.retailPrice != DEFAULT_RETAIL_PRICE) protoMarshal.writeTag(184).writeInt32(target.retailPrice)
        if (target.ownedItemId != DEFAULT_OWNED_ITEM_ID) protoMarshal.writeTag(194).writeString(target.ownedItemId)
        if (target.imei != DEFAULT_IMEI) protoMarshal.writeTag(202).writeString(target.imei)
        if (target.isTradeIn != DEFAULT_IS_TRADE_IN) protoMarshal.writeTag(208).writeBool(target.isTradeIn)
        if (target.serialNumber != DEFAULT_SERIAL_NUMBER) protoMarshal.writeTag(218).writeString(target.serialNumber)
        if (target.skuIds.isNotEmpty()) target.skuIds.forEach { protoMarshal.writeTag(226).writeString(it) }
        // Nested messages are written as length-delimited submessages. They are skipped when equal
        // to the default instance, so an all-default dimension adds no bytes.
        if (target.packageDimension != DEFAULT_PACKAGE_DIMENSION) protoMarshal.writeTag(234).writeMessage(target.packageDimension)
        if (target.packageWeight != DEFAULT_PACKAGE_WEIGHT) protoMarshal.writeTag(242).writeMessage(target.packageWeight)
        if (target.leafValueId != DEFAULT_LEAF_VALUE_ID) protoMarshal.writeTag(250).writeString(target.leafValueId)
        if (target.localDeliveryPartnerIds.isNotEmpty()) protoMarshal.writeTag(258).writePackedRepeated(target.localDeliveryPartnerIds, { value -> Sizer.int32Size(value) }, { protoMarshal.writeInt32(it) })
        if (target.suggestedShippingClassIds.isNotEmpty()) protoMarshal.writeTag(266).writePackedRepeated(target.suggestedShippingClassIds, { value -> Sizer.int32Size(value) }, { protoMarshal.writeInt32(it) })
        // Each image tag is written as its own length-delimited message under tag 274 = 34*8+2.
        // Fields numbered 16 and up have tag values above 127, so their tags take two varint
        // bytes.
        if (target.imageTags.isNotEmpty()) target.imageTags.forEach { protoMarshal.writeTag(274).writeMessage(it) }
        // Unknown fields are always written last, after every known field, whatever their numbers.
        if (target.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(target.unknownFields)
    }

    /**
     * The merge starts from item and overwrites only the list, nested-message and unknown-field
     * entries, so every scalar and string comes from item, even when item holds the default. For
     * example, target.price 500 with item.price 0 gives price 0, while target.tags [a] with
     * item.tags [b] gives [a, b]. A null item returns target itself.
     */
    fun protoMergeImpl(target: SellItem, item: SellItem?): SellItem =
            item?.let {
                item.copy {
                    photos = target.photos + item.photos
                    tags = target.tags + item.tags
                    shippingClassIds = target.shippingClassIds + item.shippingClassIds
                    skuIds = target.skuIds + item.skuIds
                    // Nested messages merge through their own plus operator, with target on the
                    // left.
                    packageDimension = target.packageDimension + item.packageDimension
                    packageWeight = target.packageWeight + item.packageWeight
                    localDeliveryPartnerIds = target.localDeliveryPartnerIds + item.localDeliveryPartnerIds
                    suggestedShippingClassIds = target.suggestedShippingClassIds + item.suggestedShippingClassIds
                    imageTags = target.imageTags + item.imageTags
                    // Map plus keeps target's entries and lets item's entries replace any that
                    // share a key.
                    unknownFields = target.unknownFields + item.unknownFields
                }
            } ?: target

    /**
     * Must mirror protoMarshalImpl field for field, with the same default checks and the same tag
     * count per element. Otherwise the size reported through protoSize will not match the bytes
     * written.
     */
    fun protoSizeImpl(target: SellItem): Int = with(Sizer) {
        var size = 0
        if (target.name != DEFAULT_NAME) size += tagSize(1) + stringSize(target.name)
        if (target.description != DEFAULT_DESCRIPTION) size += tagSize(2) + stringSize(target.description)
        if (target.price != DEFAULT_PRICE) size += tagSize(3) + int32Size(target.price)
        if (target.categoryId != DEFAULT_CATEGORY_ID) size += tagSize(4) + int32Size(target.categoryId)
        if (target.brandId != DEFAULT_BRAND_ID) size += tagSize(5) + int32Size(target.brandId)
        if (target.conditionId != DEFAULT_CONDITION_ID) size += tagSize(6) + int32Size(target.conditionId)
        if (target.sizeId != DEFAULT_SIZE_ID) size += tagSize(7) + int32Size(target.sizeId)
        // Unpacked repeated fields pay one tag per element. Three photos add tagSize(8)*3 tag
        // bytes, one byte each because tag 66 fits in one varint byte, plus each string's size.
        // reduce throws on an empty list, which the isNotEmpty guard prevents.
        if (target.photos.isNotEmpty()) size += tagSize(8) * target.photos.size + target.photos.map { stringSize(it) }.reduce(Int::plus)
        if (target.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) size += tagSize(9) + int32Size(target.shippingPayerId)
        if (target.shippingMethodId != DEFAULT_SHIPPING_METHOD_ID) size += tagSize(10) + int32Size(target.shippingMethodId)
        if (target.shippingClassId != DEFAULT_SHIPPING_CLASS_ID) size += tagSize(11) + int32Size(target.shippingClassId)
        if (target.shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) size += tagSize(12) + int32Size(target.shippingFromAreaId)
        if (target.shippingDurationId != DEFAULT_SHIPPING_DURATION_ID) size += tagSize(13) + int32Size(target.shippingDurationId)
        if (target.shippingZipCode != DEFAULT_SHIPPING_ZIP_CODE) size += tagSize(14) + stringSize(target.shippingZipCode)
        if (target.isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) size += tagSize(15) + boolSize(target.isShippingSoyo)
        if (target.tags.isNotEmpty()) size += tagSize(16) * target.tags.size + target.tags.map { stringSize(it) }.reduce(Int::plus)
        // Packed fields pay a single tag, and packedRepeatedSize covers the values block. This
        // matches the single writeTag(138) on the marshal side.
        if (target.shippingClassIds.isNotEmpty()) size += tagSize(17) + packedRepeatedSize(target.shippingClassIds, { int32Size(it) })
        if (target.metadataValueId != DEFAULT_METADATA_VALUE_ID) size += tagSize(18) + stringSize(target.metadataValueId)
        if (target.colorId != DEFAULT_COLOR_ID) size += tagSize(19) + int32Size(target.colorId)
        if (target.isAutoPriceDrop != DEFAULT_IS_AUTO_PRICE_DROP) size += tagSize(20) + boolSize(target.isAutoPriceDrop)
        if (target.minPriceForAutoPriceDrop != DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP) size += tagSize(21) + int32Size(target.minPriceForAutoPriceDrop)
        if (target.isAutoPriceDropAvailable != DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE) size += tagSize(22) + boolSize(target.isAutoPriceDropAvailable)
        if (target.retailPrice != DEFAULT_RETAIL_PRICE) size += tagSize(23) + int32Size(target.retailPrice)
        if (target.ownedItemId != DEFAULT_OWNED_ITEM_ID) size += tagSize(24) + stringSize(target.ownedItemId)
        if (target.imei != DEFAULT_IMEI) size += tagSize(25) + stringSize(target.imei)
        if (target.isTradeIn != DEFAULT_IS_TRADE_IN) size += tagSize(26) + boolSize(target.isTradeIn)
        if (target.serialNumber != DEFAULT_SERIAL_NUMBER) size += tagSize(27) + stringSize(target.serialNumber)
        if (target.skuIds.isNotEmpty()) size += tagSize(28) * target.skuIds.size + target.skuIds.map { stringSize(it) }.reduce(Int::plus)
        // Uses the same default comparison as the marshal side, so a dimension equal to
        // DEFAULT_PACKAGE_DIMENSION adds nothing here and writes nothing there.
        if (target.packageDimension != DEFAULT_PACKAGE_DIMENSION) size += tagSize(29) + messageSize(target.packageDimension)
        if (target.packageWeight != DEFAULT_PACKAGE_WEIGHT) size += tagSize(30) + messageSize(target.packageWeight)
        if (target.leafValueId != DEFAULT_LEAF_VALUE_ID) size += tagSize(31) + stringSize(target.leafValueId)
        if (target.localDeliveryPartnerIds.isNotEmpty()) size += tagSize(32) + packedRepeatedSize(target.localDeliveryPartnerIds, { int32Size(it) })
        if (target.suggestedShippingClassIds.isNotEmpty()) size += tagSize(33) + packedRepeatedSize(target.suggestedShippingClassIds, { int32Size(it) })
        if (target.imageTags.isNotEmpty()) size += tagSize(34) * target.imageTags.size + target.imageTags.map { messageSize(it) }.reduce(Int::plus)
        // Unknown fields are added without a guard: the sum of an empty list is 0, unlike the
        // reduce calls above, which need a non-empty list.
        size += target.unknownFields.values.map { field -> field.size() }.sum()
        size
    }

    /**
     * Mutable staging area whose fields are public vars, so the copy and with blocks can assign
     * them directly. The fluent setters below take nullable values instead. build() reads the
     * current values into a new SellItem, so one Builder can produce several instances.
     */
    class Builder {
        var brandId: Int = DEFAULT_BRAND_ID

        var categoryId: Int = DEFAULT_CATEGORY_ID

        var colorId: Int = DEFAULT_COLOR_ID

        var conditionId: Int = DEFAULT_CONDITION_ID

        var isAutoPriceDrop: Boolean = DEFAULT_IS_AUTO_PRICE_DROP

        var isAutoPriceDropAvailable: Boolean = DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE

        var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO

        var isTradeIn: Boolean = DEFAULT_IS_TRADE_IN

        var minPriceForAutoPriceDrop: Int = DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP

        var price: Int = DEFAULT_PRICE

        var retailPrice: Int = DEFAULT_RETAIL_PRICE

        var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID

        var shippingDurationId: Int = DEFAULT_SHIPPING_DURATION_ID

        var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID

        var shippingMethodId: Int = DEFAULT_SHIPPING_METHOD_ID

        var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID

        var sizeId: Int = DEFAULT_SIZE_ID

        var name: String = DEFAULT_NAME

        var description: String = DEFAULT_DESCRIPTION

        var photos: List<String> = DEFAULT_PHOTOS

        var shippingZipCode: String = DEFAULT_SHIPPING_ZIP_CODE

        var tags: List<String> = DEFAULT_TAGS

        var shippingClassIds: List<Int> = DEFAULT_SHIPPING_CLASS_IDS

        var metadataValueId: String = DEFAULT_METADATA_VALUE_ID

        var ownedItemId: String = DEFAULT_OWNED_ITEM_ID

        var imei: String = DEFAULT_IMEI

        var serialNumber: String = DEFAULT_SERIAL_NUMBER

        var skuIds: List<String> = DEFAULT_SKU_IDS

        var packageDimension: ShippingPackageDimension = DEFAULT_PACKAGE_DIMENSION

        var packageWeight: ShippingPackageWeight = DEFAULT_PACKAGE_WEIGHT

        var leafValueId: String = DEFAULT_LEAF_VALUE_ID

        var localDeliveryPartnerIds: List<Int> = DEFAULT_LOCAL_DELIVERY_PARTNER_IDS

        var suggestedShippingClassIds: List<Int> = DEFAULT_SUGGESTED_SHIPPING_CLASS_IDS

        var imageTags: List<ImageTag> = DEFAULT_IMAGE_TAGS

        /**
         * Starts as an empty map. newBuilder and the decoder overwrite it, so only a Builder made
         * directly keeps it empty.
         */
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Every fluent setter maps null to the field's companion default, so passing null resets a
         * field to its default rather than leaving it unchanged.
         */
        fun brandId(value: Int?): Builder = apply { this.brandId = value ?: DEFAULT_BRAND_ID }
        fun categoryId(value: Int?): Builder = apply { this.categoryId = value ?: DEFAULT_CATEGORY_ID }
        fun colorId(value: Int?): Builder = apply { this.colorId = value ?: DEFAULT_COLOR_ID }
        fun conditionId(value: Int?): Builder = apply { this.conditionId = value ?: DEFAULT_CONDITION_ID }
        fun isAutoPriceDrop(value: Boolean?): Builder = apply { this.isAutoPriceDrop = value ?: DEFAULT_IS_AUTO_PRICE_DROP }
        fun isAutoPriceDropAvailable(value: Boolean?): Builder = apply { this.isAutoPriceDropAvailable = value ?: DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE }
        fun isShippingSoyo(value: Boolean?): Builder = apply { this.isShippingSoyo = value ?: DEFAULT_IS_SHIPPING_SOYO }
        fun isTradeIn(value: Boolean?): Builder = apply { this.isTradeIn = value ?: DEFAULT_IS_TRADE_IN }
        fun minPriceForAutoPriceDrop(value: Int?): Builder = apply { this.minPriceForAutoPriceDrop = value ?: DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP }
        fun price(value: Int?): Builder = apply { this.price = value ?: DEFAULT_PRICE }
        fun retailPrice(value: Int?): Builder = apply { this.retailPrice = value ?: DEFAULT_RETAIL_PRICE }
        fun shippingClassId(value: Int?): Builder = apply { this.shippingClassId = value ?: DEFAULT_SHIPPING_CLASS_ID }
        fun shippingDurationId(value: Int?): Builder = apply { this.shippingDurationId = value ?: DEFAULT_SHIPPING_DURATION_ID }
        fun shippingFromAreaId(value: Int?): Builder = apply { this.shippingFromAreaId = value ?: DEFAULT_SHIPPING_FROM_AREA_ID }
        fun shippingMethodId(value: Int?): Builder = apply { this.shippingMethodId = value ?: DEFAULT_SHIPPING_METHOD_ID }
        fun shippingPayerId(value: Int?): Builder = apply { this.shippingPayerId = value ?: DEFAULT_SHIPPING_PAYER_ID }
        fun sizeId(value: Int?): Builder = apply { this.sizeId = value ?: DEFAULT_SIZE_ID }
        fun name(value: String?): Builder = apply { this.name = value ?: DEFAULT_NAME }
        fun description(value: String?): Builder = apply { this.description = value ?: DEFAULT_DESCRIPTION }
        fun photos(value: List<String>?): Builder = apply { this.photos = value ?: DEFAULT_PHOTOS }
        fun shippingZipCode(value: String?): Builder = apply { this.shippingZipCode = value ?: DEFAULT_SHIPPING_ZIP_CODE }
        fun tags(value: List<String>?): Builder = apply { this.tags = value ?: DEFAULT_TAGS }
        fun shippingClassIds(value: List<Int>?): Builder = apply { this.shippingClassIds = value ?: DEFAULT_SHIPPING_CLASS_IDS }
        fun metadataValueId(value: String?): Builder = apply { this.metadataValueId = value ?: DEFAULT_METADATA_VALUE_ID }
        fun ownedItemId(value: String?): Builder = apply { this.ownedItemId = value ?: DEFAULT_OWNED_ITEM_ID }
        fun imei(value: String?): Builder = apply { this.imei = value ?: DEFAULT_IMEI }
        fun serialNumber(value: String?): Builder = apply { this.serialNumber = value ?: DEFAULT_SERIAL_NUMBER }
        fun skuIds(value: List<String>?): Builder = apply { this.skuIds = value ?: DEFAULT_SKU_IDS }
        fun packageDimension(value: ShippingPackageDimension?): Builder = apply { this.packageDimension = value ?: DEFAULT_PACKAGE_DIMENSION }
        fun packageWeight(value: ShippingPackageWeight?): Builder = apply { this.packageWeight = value ?: DEFAULT_PACKAGE_WEIGHT }
        fun leafValueId(value: String?): Builder = apply { this.leafValueId = value ?: DEFAULT_LEAF_VALUE_ID }
        fun localDeliveryPartnerIds(value: List<Int>?): Builder = apply { this.localDeliveryPartnerIds = value ?: DEFAULT_LOCAL_DELIVERY_PARTNER_IDS }
        fun suggestedShippingClassIds(value: List<Int>?): Builder = apply { this.suggestedShippingClassIds = value ?: DEFAULT_SUGGESTED_SHIPPING_CLASS_IDS }
        fun imageTags(value: List<ImageTag>?): Builder = apply { this.imageTags = value ?: DEFAULT_IMAGE_TAGS }
        /**
         * Unlike the other setters, this one takes a non-null map and has no default fallback.
         */
        fun unknownFields(value: Map<Int, UnknownField>): Builder = apply { this.unknownFields = value }

        /**
         * Assigns each Builder value onto a fresh SellItem. This works because private setters are
         * visible to classes nested inside SellItem.
         */
        fun build(): SellItem = SellItem().apply {
            this.name = this@Builder.name
            this.description = this@Builder.description
            this.price = this@Builder.price
            this.categoryId = this@Builder.categoryId
            this.brandId = this@Builder.brandId
            this.conditionId = this@Builder.conditionId
            this.sizeId = this@Builder.sizeId
            this.photos = this@Builder.photos
            this.shippingPayerId = this@Builder.shippingPayerId
            this.shippingMethodId = this@Builder.shippingMethodId
            this.shippingClassId = this@Builder.shippingClassId
            this.shippingFromAreaId = this@Builder.shippingFromAreaId
            this.shippingDurationId = this@Builder.shippingDurationId
            this.shippingZipCode = this@Builder.shippingZipCode
            this.isShippingSoyo = this@Builder.isShippingSoyo
            this.tags = this@Builder.tags
            this.shippingClassIds = this@Builder.shippingClassIds
            this.metadataValueId = this@Builder.metadataValueId
            this.colorId = this@Builder.colorId
            this.isAutoPriceDrop = this@Builder.isAutoPriceDrop
            this.minPriceForAutoPriceDrop = this@Builder.minPriceForAutoPriceDrop
            this.isAutoPriceDropAvailable = this@Builder.isAutoPriceDropAvailable
            this.retailPrice = this@Builder.retailPrice
            this.ownedItemId = this@Builder.ownedItemId
            this.imei = this@Builder.imei
            this.isTradeIn = this@Builder.isTradeIn
            this.serialNumber = this@Builder.serialNumber
            this.skuIds = this@Builder.skuIds
            this.packageDimension = this@Builder.packageDimension
            this.packageWeight = this@Builder.packageWeight
            this.leafValueId = this@Builder.leafValueId
            this.localDeliveryPartnerIds = this@Builder.localDeliveryPartnerIds
            this.suggestedShippingClassIds = this@Builder.suggestedShippingClassIds
            this.imageTags = this@Builder.imageTags
            this.unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Implements the library's companion contract, so the type's companion can serve as the
     * decoder, as readMessage is given the nested types' companions below.
     */
    companion object : Message.Companion<SellItem> {
        /**
         * Primitive defaults are compile-time constants, all 0 or false. Marshal and size compare
         * against them to decide whether a field is written at all.
         */
        const val DEFAULT_BRAND_ID: Int = 0

        const val DEFAULT_CATEGORY_ID: Int = 0

        const val DEFAULT_COLOR_ID: Int = 0

        const val DEFAULT_CONDITION_ID: Int = 0

        const val DEFAULT_IS_AUTO_PRICE_DROP: Boolean = false

        const val DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE: Boolean = false

        const val DEFAULT_IS_SHIPPING_SOYO: Boolean = false

        const val DEFAULT_IS_TRADE_IN: Boolean = false

        const val DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP: Int = 0

        const val DEFAULT_PRICE: Int = 0

        const val DEFAULT_RETAIL_PRICE: Int = 0

        const val DEFAULT_SHIPPING_CLASS_ID: Int = 0

        const val DEFAULT_SHIPPING_DURATION_ID: Int = 0

        const val DEFAULT_SHIPPING_FROM_AREA_ID: Int = 0

        const val DEFAULT_SHIPPING_METHOD_ID: Int = 0

        const val DEFAULT_SHIPPING_PAYER_ID: Int = 0

        const val DEFAULT_SIZE_ID: Int = 0

        @JvmField
        val DEFAULT_NAME: String = ""

        @JvmField
        val DEFAULT_DESCRIPTION: String = ""

        @JvmField
        val DEFAULT_PHOTOS: List<String> = emptyList()

        @JvmField
        val DEFAULT_SHIPPING_ZIP_CODE: String = ""

        @JvmField
        val DEFAULT_TAGS: List<String> = emptyList()

        @JvmField
        val DEFAULT_SHIPPING_CLASS_IDS: List<Int> = emptyList()

        @JvmField
        val DEFAULT_METADATA_VALUE_ID: String = ""

        @JvmField
        val DEFAULT_OWNED_ITEM_ID: String = ""

        @JvmField
        val DEFAULT_IMEI: String = ""

        @JvmField
        val DEFAULT_SERIAL_NUMBER: String = ""

        @JvmField
        val DEFAULT_SKU_IDS: List<String> = emptyList()

        /**
         * A single shared instance that the marshal and size checks compare against with equals.
         */
        @JvmField
        val DEFAULT_PACKAGE_DIMENSION: ShippingPackageDimension = ShippingPackageDimension()

        @JvmField
        val DEFAULT_PACKAGE_WEIGHT: ShippingPackageWeight = ShippingPackageWeight()

        @JvmField
        val DEFAULT_LEAF_VALUE_ID: String = ""

        @JvmField
        val DEFAULT_LOCAL_DELIVERY_PARTNER_IDS: List<Int> = emptyList()

        @JvmField
        val DEFAULT_SUGGESTED_SHIPPING_CLASS_IDS: List<Int> = emptyList()

        @JvmField
        val DEFAULT_IMAGE_TAGS: List<ImageTag> = emptyList()

        /**
         * Starts from an empty SellItem, so every field the block leaves alone stays at its
         * default.
         */
        fun with(block: SellItem.Builder.() -> Unit): SellItem = SellItem().copy {
            block(this)
        }

        @JvmStatic
        fun decode(arr: ByteArray): SellItem = protoUnmarshal(arr)

        /**
         * Reads one tag at a time and stores each known field in a local. A readTag result of 0
         * ends the loop and triggers the build. Any tag not listed goes to unknownField, and what
         * the unmarshaller gathers is attached through unknownFields() at build time.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): SellItem {
            // Locals start at the defaults, so a field absent from the input decodes to its
            // default. A scalar that appears twice keeps the last value read.
            var name: String = DEFAULT_NAME
            var description: String = DEFAULT_DESCRIPTION
            var price: Int = DEFAULT_PRICE
            var categoryId: Int = DEFAULT_CATEGORY_ID
            var brandId: Int = DEFAULT_BRAND_ID
            var conditionId: Int = DEFAULT_CONDITION_ID
            var sizeId: Int = DEFAULT_SIZE_ID
            var photos: List<String> = DEFAULT_PHOTOS
            var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID
            var shippingMethodId: Int = DEFAULT_SHIPPING_METHOD_ID
            var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
            var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID
            var shippingDurationId: Int = DEFAULT_SHIPPING_DURATION_ID
            var shippingZipCode: String = DEFAULT_SHIPPING_ZIP_CODE
            var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO
            var tags: List<String> = DEFAULT_TAGS
            var shippingClassIds: List<Int> = DEFAULT_SHIPPING_CLASS_IDS
            var metadataValueId: String = DEFAULT_METADATA_VALUE_ID
            var colorId: Int = DEFAULT_COLOR_ID
            var isAutoPriceDrop: Boolean = DEFAULT_IS_AUTO_PRICE_DROP
            var minPriceForAutoPriceDrop: Int = DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP
            var isAutoPriceDropAvailable: Boolean = DEFAULT_IS_AUTO_PRICE_DROP_AVAILABLE
            var retailPrice: Int = DEFAULT_RETAIL_PRICE
            var ownedItemId: String = DEFAULT_OWNED_ITEM_ID
            var imei: String = DEFAULT_IMEI
            var isTradeIn: Boolean = DEFAULT_IS_TRADE_IN
            var serialNumber: String = DEFAULT_SERIAL_NUMBER
            var skuIds: List<String> = DEFAULT_SKU_IDS
            // A second occurrence of a nested message replaces the first, because readMessage's
            // result is assigned to the local, not merged into it.
            var packageDimension: ShippingPackageDimension = ShippingPackageDimension()
            var packageWeight: ShippingPackageWeight = ShippingPackageWeight()
            var leafValueId: String = DEFAULT_LEAF_VALUE_ID
            var localDeliveryPartnerIds: List<Int> = DEFAULT_LOCAL_DELIVERY_PARTNER_IDS
            var suggestedShippingClassIds: List<Int> = DEFAULT_SUGGESTED_SHIPPING_CLASS_IDS
            var imageTags: List<ImageTag> = DEFAULT_IMAGE_TAGS

            while (true) {
                when (unmarshaller.readTag()) {
                    // End of input: the locals go through the Builder's null-tolerant setters, and
                    // the unknown fields gathered during this pass are attached last.
                    0 -> return Builder()
                            .name(name)
                            .description(description)
                            .price(price)
                            .categoryId(categoryId)
                            .brandId(brandId)
                            .conditionId(conditionId)
                            .sizeId(sizeId)
                            .photos(photos)
                            .shippingPayerId(shippingPayerId)
                            .shippingMethodId(shippingMethodId)
                            .shippingClassId(shippingClassId)
                            .shippingFromAreaId(shippingFromAreaId)
                            .shippingDurationId(shippingDurationId)
                            .shippingZipCode(shippingZipCode)
                            .isShippingSoyo(isShippingSoyo)
                            .tags(tags)
                            .shippingClassIds(shippingClassIds)
                            .metadataValueId(metadataValueId)
                            .colorId(colorId)
                            .isAutoPriceDrop(isAutoPriceDrop)
                            .minPriceForAutoPriceDrop(minPriceForAutoPriceDrop)
                            .isAutoPriceDropAvailable(isAutoPriceDropAvailable)
                            .retailPrice(retailPrice)
                            .ownedItemId(ownedItemId)
                            .imei(imei)
                            .isTradeIn(isTradeIn)
                            .serialNumber(serialNumber)
                            .skuIds(skuIds)
                            .packageDimension(packageDimension)
                            .packageWeight(packageWeight)
                            .leafValueId(leafValueId)
                            .localDeliveryPartnerIds(localDeliveryPartnerIds)
                            .suggestedShippingClassIds(suggestedShippingClassIds)
                            .imageTags(imageTags)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()

                    // Case labels are full tags (field number times 8 plus wire type), so each
                    // must equal the value written in protoMarshalImpl.
                    10 -> name = unmarshaller.readString()
                    18 -> description = unmarshaller.readString()
                    24 -> price = unmarshaller.readInt32()
                    32 -> categoryId = unmarshaller.readInt32()
                    40 -> brandId = unmarshaller.readInt32()
                    48 -> conditionId = unmarshaller.readInt32()
                    56 -> sizeId = unmarshaller.readInt32()
                    // The current list is passed in, so repeated occurrences of the field
                    // accumulate in input order.
                    66 -> photos = unmarshaller.readRepeated(photos, true, unmarshaller::readString)
                    72 -> shippingPayerId = unmarshaller.readInt32()
                    80 -> shippingMethodId = unmarshaller.readInt32()
                    88 -> shippingClassId = unmarshaller.readInt32()
                    96 -> shippingFromAreaId = unmarshaller.readInt32()
                    104 -> shippingDurationId = unmarshaller.readInt32()
                    114 -> shippingZipCode = unmarshaller.readString()
                    120 -> isShippingSoyo = unmarshaller.readBool()
                    130 -> tags = unmarshaller.readRepeated(tags, true, unmarshaller::readString)
                    // Accepts both 136 (17*8+0, one unpacked varint) and 138 (17*8+2, a packed
                    // block), so either encoding decodes. The marshal side always writes the
                    // packed form.
                    136, 138 -> shippingClassIds = unmarshaller.readRepeated(shippingClassIds, false, unmarshaller::readInt32)
                    146 -> metadataValueId = unmarshaller.readString()
                    152 -> colorId = unmarshaller.readInt32()
                    160 -> isAutoPriceDrop = unmarshaller.readBool()
                    168 -> minPriceForAutoPriceDrop = unmarshaller.readInt32()
                    176 -> isAutoPriceDropAvailable = unmarshaller.readBool()
                    184 -> retailPrice = unmarshaller.readInt32()
                    194 -> ownedItemId = unmarshaller.readString()
                    202 -> imei = unmarshaller.readString()
                    208 -> isTradeIn = unmarshaller.readBool()
                    218 -> serialNumber = unmarshaller.readString()
                    226 -> skuIds = unmarshaller.readRepeated(skuIds, true, unmarshaller::readString)
                    // Passes the nested type's companion as the decoder for the submessage bytes.
                    234 -> packageDimension = unmarshaller.readMessage(ShippingPackageDimension)
                    242 -> packageWeight = unmarshaller.readMessage(ShippingPackageWeight)
                    250 -> leafValueId = unmarshaller.readString()
                    256, 258 -> localDeliveryPartnerIds = unmarshaller.readRepeated(localDeliveryPartnerIds, false, unmarshaller::readInt32)
                    264, 266 -> suggestedShippingClassIds = unmarshaller.readRepeated(suggestedShippingClassIds, false, unmarshaller::readInt32)
                    // Each occurrence of tag 274 adds one image tag message to the end of the
                    // existing list.
                    274 -> imageTags = unmarshaller.readRepeatedMessage(imageTags, ImageTag, true)
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
