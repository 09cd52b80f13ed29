/*
 * Holds one item's detail record as an immutable protobuf message, and converts it to and from the
 * protobuf wire format through the jp.co.panpanini runtime. The property setters are private.
 * Apart from the bare constructor, which leaves every field at its default, values are set only in
 * Builder.build. newBuilder and copy load a builder from an existing message. The companion's
 * protoUnmarshal gathers wire values into local variables and hands them to a builder at end of
 * input. protoSizeImpl and protoMarshalImpl walk the fields in the same order with the same
 * default skips, and unrecognised fields travel in unknownFields and are written after all known
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property is assigned only inside Builder.build, so a built instance is not changed through
 * this class afterwards; changes go through copy or newBuilder, which return a new instance.
 * Serializable puts the whole object graph through Java serialization, which needs the property
 * types to be serializable as well.
 */
class ItemDetail : Message<ItemDetail>, Serializable {
    /**
     * The initial values equal the DEFAULT_ constants in the companion, so a bare ItemDetail() is
     * the all-default message that with() starts from, and the size and marshal steps skip each of
     * its scalar, string, enum and list fields.
     */
    var id: String = ""
        private set
    var description: String = ""
        private set
    /**
     * Repeated fields start as an empty list, and empty means absent on the wire: the size and
     * marshal steps emit a list only when isNotEmpty is true.
     */
    var photoUrls: List<String> = emptyList()
        private set
    var checksum: String = ""
        private set
    var conditionId: Int = 0
        private set
    var sizeId: Int = 0
        private set
    var brandId: Int = 0
        private set
    var shippingPayerId: Int = 0
        private set
    var shippingMethodId: Int = 0
        private set
    var shippingFromAreaId: Int = 0
        private set
    var shippingDurationId: Int = 0
        private set
    var shippingZipCode: String = ""
        private set
    var shippingCity: String = ""
        private set
    /**
     * Sub-message fields hold a default instance rather than null. Whether such a field is written
     * depends on its == comparison with the matching DEFAULT_ instance in the companion.
     */
    var shippingClass: ShippingClass = ShippingClass()
        private set
    var isShippingSoyo: Boolean = false
        private set
    var shippingClasses: List<ShippingClass> = emptyList()
        private set
    var promotionMessage: String = ""
        private set
    var isOfferable: Boolean = false
        private set
    var tags: List<String> = emptyList()
        private set
    var overallEta: String = ""
        private set
    /**
     * The default is whatever ItemPriceDropStatus.fromValue returns for 0. A status equal to it is
     * never written, so after a round trip it cannot be told apart from an absent field.
     */
    var priceDropStatus: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
        private set
    var missingInfo: MissingInfo = MissingInfo()
        private set
    var calculatedPrice: CalculatedPrice = CalculatedPrice()
        private set
    var shippingIncludedPrice: Int = 0
        private set
    var discountedShippingIncludedPrice: Int = 0
        private set
    var isPresetOfferAvailable: Boolean = false
        private set
    var metadataValueId: String = ""
        private set
    var canClaimFreeReward: Boolean = false
        private set
    var colorId: Int = 0
        private set
    /**
     * A Long field that is sized, written and read with the int64 methods; 0L is its default and
     * is skipped on output.
     */
    var offerToLikersExpire: Long = 0L
        private set
    var canHighlightOffer: Boolean = false
        private set
    var isAutoPriceDrop: Boolean = false
        private set
    var minPriceForAutoPriceDrop: Int = 0
        private set
    var retailPrice: Int = 0
        private set
    var offerBanner: OfferBanner = OfferBanner()
        private set
    var canClaimFreeRewardCoupon: Boolean = false
        private set
    var authenticatedItem: Boolean = false
        private set
    var imeiVerified: Boolean = false
        private set
    var imei: String = ""
        private set
    var facetValues: List<ItemCustomFacet> = emptyList()
        private set
    var salesFee: ItemSalesFee = ItemSalesFee()
        private set
    var isTradeIn: Boolean = false
        private set
    var skuIds: List<String> = emptyList()
        private set
    var packageDimension: ShippingPackageDimension = ShippingPackageDimension()
        private set
    var packageWeight: ShippingPackageWeight = ShippingPackageWeight()
        private set
    var displaySkuInfo: DisplaySkuInfo = DisplaySkuInfo()
        private set
    var assessmentPhotos: List<AssessmentPhoto> = emptyList()
        private set
    var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
        private set
    var authenticItemStatus: AuthenticItemStatus = AuthenticItemStatus()
        private set
    var isInWaitlist: Boolean = false
        private set
    var numInWaitlist: Int = 0
        private set
    var lastWaitlisted: Long = 0L
        private set
    var requestItemAuthentication: RequestItemAuthentication = RequestItemAuthentication()
        private set
    var authenticItemCertificateUrl: String = ""
        private set
    var localDeliveryItemInfoObjects: List<LocalDeliveryItemInfo> = emptyList()
        private set
    var warrantyPlans: List<WarrantyPlan> = emptyList()
        private set
    var verifiedSeller: Boolean = false
        private set
    var shippingQuote: ShippingQuote = ShippingQuote()
        private set
    var requestLocalDeliveryOptin: RequestLocalDeliveryOptin = RequestLocalDeliveryOptin()
        private set
    var salesFees: List<ItemSalesFee> = emptyList()
        private set
    /**
     * Repeated values of the nested ShippingType enum. Each element is written under its own key,
     * and the reader accepts both that form and the packed form.
     */
    var offerableShippingTypes: List<ItemDetail.ShippingType> = emptyList()
        private set
    var historicalLowestPrice: Int = 0
        private set
    /**
     * Fields the reader met but did not recognise, as handed back by the Unmarshaller at end of
     * input. They count toward size and are written by marshal, and they take part in equals,
     * hashCode and merge.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed by walking every field on each access. Nothing is cached, so each read on a large
     * message repeats the whole sum.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * For each field not at its default, adds the key size plus the value size, then adds the
     * unknown fields. It must count exactly what protoMarshalImpl writes under the same skip
     * conditions; a field added to one of the two and not the other makes the reported size
     * disagree with the bytes. Sizer.tagSize takes the field number, whereas writeTag below takes
     * the full key, field number times eight plus wire type, so field 1 here pairs with key 10
     * there.
     */
    fun ItemDetail.protoSizeImpl(): Int {
        var size = 0
        // Local alias for the Sizer object, set before each repeated field so that
        // sizer::stringSize, sizer::messageSize and sizer::enumSize can be passed to sumOf as
        // bound references.
        var sizer: Sizer
        // Strings are skipped when equal to the default; otherwise the key for field 1 plus
        // stringSize of the value is added. Under protobuf key encoding, field numbers 1 to 15
        // take one key byte.
        if (!(id == DEFAULT_ID)) {
            size += Sizer.tagSize(1)+Sizer.stringSize(id)
        }
        if (!(description == DEFAULT_DESCRIPTION)) {
            size += Sizer.tagSize(2)+Sizer.stringSize(description)
        }
        // Repeated strings carry one key per element, hence tag size times count plus each
        // element's size. With three URLs, field 3 gives 3 × 1 key bytes plus the three stringSize
        // results.
        if (photoUrls.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(3) * photoUrls.size + photoUrls.sumOf(sizer::stringSize)
        }
        if (!(checksum == DEFAULT_CHECKSUM)) {
            size += Sizer.tagSize(4)+Sizer.stringSize(checksum)
        }
        // Int32 fields use a varint. Under protobuf rules a value such as 5 costs one byte, so
        // tagSize(10) + int32Size(5) comes to 2, while a negative int32 costs ten value bytes.
        if (!(conditionId == DEFAULT_CONDITION_ID)) {
            size += Sizer.tagSize(10)+Sizer.int32Size(conditionId)
        }
        if (!(sizeId == DEFAULT_SIZE_ID)) {
            size += Sizer.tagSize(11)+Sizer.int32Size(sizeId)
        }
        if (!(brandId == DEFAULT_BRAND_ID)) {
            size += Sizer.tagSize(12)+Sizer.int32Size(brandId)
        }
        // From field 16 upward the key takes two bytes, because the key value (field number times
        // eight plus type) passes 127; field 20 gives key 160.
        if (!(shippingPayerId == DEFAULT_SHIPPING_PAYER_ID)) {
            size += Sizer.tagSize(20)+Sizer.int32Size(shippingPayerId)
        }
        if (!(shippingMethodId == DEFAULT_SHIPPING_METHOD_ID)) {
            size += Sizer.tagSize(21)+Sizer.int32Size(shippingMethodId)
        }
        if (!(shippingFromAreaId == DEFAULT_SHIPPING_FROM_AREA_ID)) {
            size += Sizer.tagSize(22)+Sizer.int32Size(shippingFromAreaId)
        }
        if (!(shippingDurationId == DEFAULT_SHIPPING_DURATION_ID)) {
            size += Sizer.tagSize(23)+Sizer.int32Size(shippingDurationId)
        }
        if (!(shippingZipCode == DEFAULT_SHIPPING_ZIP_CODE)) {
            size += Sizer.tagSize(25)+Sizer.stringSize(shippingZipCode)
        }
        if (!(shippingCity == DEFAULT_SHIPPING_CITY)) {
            size += Sizer.tagSize(26)+Sizer.stringSize(shippingCity)
        }
        // A sub-message is counted only when it differs from DEFAULT_SHIPPING_CLASS by ==;
        // messageSize covers the nested message's encoded length.
        if (!(shippingClass == DEFAULT_SHIPPING_CLASS)) {
            size += Sizer.tagSize(27)+Sizer.messageSize(shippingClass)
        }
        // Booleans are counted only when true, since the default is false. isShippingSoyo set to
        // true adds two key bytes for field 28 and one value byte, three in all.
        if (!(isShippingSoyo == DEFAULT_IS_SHIPPING_SOYO)) {
            size += Sizer.tagSize(28)+Sizer.boolSize(isShippingSoyo)
        }
        // Each ShippingClass element gets its own two-byte key for field 29, so two elements add 4
        // key bytes plus both messageSize results.
        if (shippingClasses.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(29) * shippingClasses.size + shippingClasses.sumOf(sizer::messageSize)
        }
        if (!(promotionMessage == DEFAULT_PROMOTION_MESSAGE)) {
            size += Sizer.tagSize(30)+Sizer.stringSize(promotionMessage)
        }
        if (!(isOfferable == DEFAULT_IS_OFFERABLE)) {
            size += Sizer.tagSize(31)+Sizer.boolSize(isOfferable)
        }
        if (tags.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(32) * tags.size + tags.sumOf(sizer::stringSize)
        }
        if (!(overallEta == DEFAULT_OVERALL_ETA)) {
            size += Sizer.tagSize(34)+Sizer.stringSize(overallEta)
        }
        // The enum is sized by its numeric value through enumSize, and only when the status
        // differs from the fromValue(0) default.
        if (!(priceDropStatus == DEFAULT_PRICE_DROP_STATUS)) {
            size += Sizer.tagSize(35)+Sizer.enumSize(priceDropStatus)
        }
        if (!(missingInfo == DEFAULT_MISSING_INFO)) {
            size += Sizer.tagSize(36)+Sizer.messageSize(missingInfo)
        }
        if (!(calculatedPrice == DEFAULT_CALCULATED_PRICE)) {
            size += Sizer.tagSize(37)+Sizer.messageSize(calculatedPrice)
        }
        // Price-like Int fields are plain int32. A price of 0 equals the default and is never
        // written, so zero and absent read back the same.
        if (!(shippingIncludedPrice == DEFAULT_SHIPPING_INCLUDED_PRICE)) {
            size += Sizer.tagSize(38)+Sizer.int32Size(shippingIncludedPrice)
        }
        if (!(discountedShippingIncludedPrice == DEFAULT_DISCOUNTED_SHIPPING_INCLUDED_PRICE)) {
            size += Sizer.tagSize(39)+Sizer.int32Size(discountedShippingIncludedPrice)
        }
        if (!(isPresetOfferAvailable == DEFAULT_IS_PRESET_OFFER_AVAILABLE)) {
            size += Sizer.tagSize(40)+Sizer.boolSize(isPresetOfferAvailable)
        }
        if (!(metadataValueId == DEFAULT_METADATA_VALUE_ID)) {
            size += Sizer.tagSize(41)+Sizer.stringSize(metadataValueId)
        }
        if (!(canClaimFreeReward == DEFAULT_CAN_CLAIM_FREE_REWARD)) {
            size += Sizer.tagSize(42)+Sizer.boolSize(canClaimFreeReward)
        }
        if (!(colorId == DEFAULT_COLOR_ID)) {
            size += Sizer.tagSize(43)+Sizer.int32Size(colorId)
        }
        // Long fields use int64Size; 0L is the default and adds nothing.
        if (!(offerToLikersExpire == DEFAULT_OFFER_TO_LIKERS_EXPIRE)) {
            size += Sizer.tagSize(44)+Sizer.int64Size(offerToLikersExpire)
        }
        if (!(canHighlightOffer == DEFAULT_CAN_HIGHLIGHT_OFFER)) {
            size += Sizer.tagSize(45)+Sizer.boolSize(canHighlightOffer)
        }
        if (!(isAutoPriceDrop == DEFAULT_IS_AUTO_PRICE_DROP)) {
            size += Sizer.tagSize(46)+Sizer.boolSize(isAutoPriceDrop)
        }
        if (!(minPriceForAutoPriceDrop == DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP)) {
            size += Sizer.tagSize(47)+Sizer.int32Size(minPriceForAutoPriceDrop)
        }
        if (!(retailPrice == DEFAULT_RETAIL_PRICE)) {
            size += Sizer.tagSize(48)+Sizer.int32Size(retailPrice)
        }
        // offerBanner follows the sub-message rule: key for field 49 plus messageSize, and only
        // when it differs from DEFAULT_OFFER_BANNER.
        if (!(offerBanner == DEFAULT_OFFER_BANNER)) {
            size += Sizer.tagSize(49)+Sizer.messageSize(offerBanner)
        }
        if (!(canClaimFreeRewardCoupon == DEFAULT_CAN_CLAIM_FREE_REWARD_COUPON)) {
            size += Sizer.tagSize(50)+Sizer.boolSize(canClaimFreeRewardCoupon)
        }
        if (!(authenticatedItem == DEFAULT_AUTHENTICATED_ITEM)) {
            size += Sizer.tagSize(51)+Sizer.boolSize(authenticatedItem)
        }
        if (!(imeiVerified == DEFAULT_IMEI_VERIFIED)) {
            size += Sizer.tagSize(52)+Sizer.boolSize(imeiVerified)
        }
        if (!(imei == DEFAULT_IMEI)) {
            size += Sizer.tagSize(53)+Sizer.stringSize(imei)
        }
        if (facetValues.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(54) * facetValues.size + facetValues.sumOf(sizer::messageSize)
        }
        // The single salesFee (field 55) and the repeated salesFees (field 74) share the
        // ItemSalesFee type but are separate fields with separate keys.
        if (!(salesFee == DEFAULT_SALES_FEE)) {
            size += Sizer.tagSize(55)+Sizer.messageSize(salesFee)
        }
        if (!(isTradeIn == DEFAULT_IS_TRADE_IN)) {
            size += Sizer.tagSize(56)+Sizer.boolSize(isTradeIn)
        }
        // skuIds follows the same one-key-per-element rule as photoUrls and tags, here for field
        // 57.
        if (skuIds.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(57) * skuIds.size + skuIds.sumOf(sizer::stringSize)
        }
        if (!(packageDimension == DEFAULT_PACKAGE_DIMENSION)) {
            size += Sizer.tagSize(58)+Sizer.messageSize(packageDimension)
        }
        if (!(packageWeight == DEFAULT_PACKAGE_WEIGHT)) {
            size += Sizer.tagSize(59)+Sizer.messageSize(packageWeight)
        }
        if (!(displaySkuInfo == DEFAULT_DISPLAY_SKU_INFO)) {
            size += Sizer.tagSize(60)+Sizer.messageSize(displaySkuInfo)
        }
        if (assessmentPhotos.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(61) * assessmentPhotos.size + assessmentPhotos.sumOf(sizer::messageSize)
        }
        if (!(authenticItemCriteria == DEFAULT_AUTHENTIC_ITEM_CRITERIA)) {
            size += Sizer.tagSize(62)+Sizer.messageSize(authenticItemCriteria)
        }
        if (!(authenticItemStatus == DEFAULT_AUTHENTIC_ITEM_STATUS)) {
            size += Sizer.tagSize(63)+Sizer.messageSize(authenticItemStatus)
        }
        if (!(isInWaitlist == DEFAULT_IS_IN_WAITLIST)) {
            size += Sizer.tagSize(64)+Sizer.boolSize(isInWaitlist)
        }
        // numInWaitlist is an int32 under field 65; a count of 0 is not written.
        if (!(numInWaitlist == DEFAULT_NUM_IN_WAITLIST)) {
            size += Sizer.tagSize(65)+Sizer.int32Size(numInWaitlist)
        }
        if (!(lastWaitlisted == DEFAULT_LAST_WAITLISTED)) {
            size += Sizer.tagSize(66)+Sizer.int64Size(lastWaitlisted)
        }
        if (!(requestItemAuthentication == DEFAULT_REQUEST_ITEM_AUTHENTICATION)) {
            size += Sizer.tagSize(67)+Sizer.messageSize(requestItemAuthentication)
        }
        // A non-empty certificate URL string adds the two-byte key for field 68 plus its
        // stringSize.
        if (!(authenticItemCertificateUrl == DEFAULT_AUTHENTIC_ITEM_CERTIFICATE_URL)) {
            size += Sizer.tagSize(68)+Sizer.stringSize(authenticItemCertificateUrl)
        }
        if (localDeliveryItemInfoObjects.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(69) * localDeliveryItemInfoObjects.size + localDeliveryItemInfoObjects.sumOf(sizer::messageSize)
        }
        if (warrantyPlans.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(70) * warrantyPlans.size + warrantyPlans.sumOf(sizer::messageSize)
        }
        if (!(verifiedSeller == DEFAULT_VERIFIED_SELLER)) {
            size += Sizer.tagSize(71)+Sizer.boolSize(verifiedSeller)
        }
        // shippingQuote and requestLocalDeliveryOptin (fields 72 and 73) are sub-messages and use
        // the same == default check as the others.
        if (!(shippingQuote == DEFAULT_SHIPPING_QUOTE)) {
            size += Sizer.tagSize(72)+Sizer.messageSize(shippingQuote)
        }
        if (!(requestLocalDeliveryOptin == DEFAULT_REQUEST_LOCAL_DELIVERY_OPTIN)) {
            size += Sizer.tagSize(73)+Sizer.messageSize(requestLocalDeliveryOptin)
        }
        if (salesFees.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(74) * salesFees.size + salesFees.sumOf(sizer::messageSize)
        }
        // The repeated enum is sized as one key per element, matching the unpacked writes in
        // protoMarshalImpl, not as a single packed block.
        if (offerableShippingTypes.isNotEmpty()) {
            sizer = Sizer
            size += sizer.tagSize(75) * offerableShippingTypes.size + offerableShippingTypes.sumOf(sizer::enumSize)
        }
        // Field 76 is the highest field number counted here.
        if (!(historicalLowestPrice == DEFAULT_HISTORICAL_LOWEST_PRICE)) {
            size += Sizer.tagSize(76)+Sizer.int32Size(historicalLowestPrice)
        }
        
        // Unknown fields are added last through each UnknownField's own size, matching their write
        // at the end of protoMarshalImpl.
        size += unknownFields.values.sumOf(UnknownField::size)
        return size
    }

    /**
     * Loads a Builder with every current value, lets block change it, and builds a new instance;
     * the receiver is left as it was.
     */
    fun copy(block: Builder.() -> Unit): ItemDetail = newBuilder().apply(block).build()

    /**
     * Returns the wire bytes through the no-argument protoMarshal of the Message interface; decode
     * in the companion reads such bytes back.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Passes every property, unknownFields included, into a fresh Builder. A builder made here and
     * built unchanged therefore gives a message equal to this one under equals. The setters accept
     * null, but every value passed here is non-null and goes through unchanged.
     */
    fun newBuilder(): Builder = Builder()
        .id(id)
        .description(description)
        .photoUrls(photoUrls)
        .checksum(checksum)
        .conditionId(conditionId)
        .sizeId(sizeId)
        .brandId(brandId)
        .shippingPayerId(shippingPayerId)
        .shippingMethodId(shippingMethodId)
        .shippingFromAreaId(shippingFromAreaId)
        .shippingDurationId(shippingDurationId)
        .shippingZipCode(shippingZipCode)
        .shippingCity(shippingCity)
        .shippingClass(shippingClass)
        .isShippingSoyo(isShippingSoyo)
        .shippingClasses(shippingClasses)
        .promotionMessage(promotionMessage)
        .isOfferable(isOfferable)
        .tags(tags)
        .overallEta(overallEta)
        .priceDropStatus(priceDropStatus)
        .missingInfo(missingInfo)
        .calculatedPrice(calculatedPrice)
        .shippingIncludedPrice(shippingIncludedPrice)
        .discountedShippingIncludedPrice(discountedShippingIncludedPrice)
        .isPresetOfferAvailable(isPresetOfferAvailable)
        .metadataValueId(metadataValueId)
        .canClaimFreeReward(canClaimFreeReward)
        .colorId(colorId)
        .offerToLikersExpire(offerToLikersExpire)
        .canHighlightOffer(canHighlightOffer)
        .isAutoPriceDrop(isAutoPriceDrop)
        .minPriceForAutoPriceDrop(minPriceForAutoPriceDrop)
        .retailPrice(retailPrice)
        .offerBanner(offerBanner)
        .canClaimFreeRewardCoupon(canClaimFreeRewardCoupon)
        .authenticatedItem(authenticatedItem)
        .imeiVerified(imeiVerified)
        .imei(imei)
        .facetValues(facetValues)
        .salesFee(salesFee)
        .isTradeIn(isTradeIn)
        .skuIds(skuIds)
        .packageDimension(packageDimension)
        .packageWeight(packageWeight)
        .displaySkuInfo(displaySkuInfo)
        .assessmentPhotos(assessmentPhotos)
        .authenticItemCriteria(authenticItemCriteria)
        .authenticItemStatus(authenticItemStatus)
        .isInWaitlist(isInWaitlist)
        .numInWaitlist(numInWaitlist)
        .lastWaitlisted(lastWaitlisted)
        .requestItemAuthentication(requestItemAuthentication)
        .authenticItemCertificateUrl(authenticItemCertificateUrl)
        .localDeliveryItemInfoObjects(localDeliveryItemInfoObjects)
        .warrantyPlans(warrantyPlans)
        .verifiedSeller(verifiedSeller)
        .shippingQuote(shippingQuote)
        .requestLocalDeliveryOptin(requestLocalDeliveryOptin)
        .salesFees(salesFees)
        .offerableShippingTypes(offerableShippingTypes)
        .historicalLowestPrice(historicalLowestPrice)
        .unknownFields(unknownFields)
    
    /**
     * Entry point the runtime calls with a Marshaller. It forwards to the extension below with
     * this instance as receiver.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Writes each non-default field as key then value, in ascending field-number order, then the
     * unknown fields. The numbers passed to writeTag are full keys: field number × 8 plus wire
     * type 0 for varints or 2 for length-delimited strings and messages. The skip conditions match
     * protoSizeImpl one for one.
     */
    fun ItemDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        // Key 10 is field 1 with wire type 2: 1 × 8 + 2.
        if (!(id == DEFAULT_ID)) {
            protoMarshal.writeTag(10).writeString(id)
        }
        if (!(description == DEFAULT_DESCRIPTION)) {
            protoMarshal.writeTag(18).writeString(description)
        }
        // Each URL gets its own key 26 (field 3, type 2); for an empty list nothing is written.
        if (photoUrls.isNotEmpty()) {
            for (photoUrlsItem in photoUrls) {
                protoMarshal.writeTag(26).writeString(photoUrlsItem)
            }
        }
        if (!(checksum == DEFAULT_CHECKSUM)) {
            protoMarshal.writeTag(34).writeString(checksum)
        }
        if (!(conditionId == DEFAULT_CONDITION_ID)) {
            // Key 80 is field 10 with wire type 0: 10 × 8 + 0.
            protoMarshal.writeTag(80).writeInt32(conditionId)
        }
        if (!(sizeId == DEFAULT_SIZE_ID)) {
            protoMarshal.writeTag(88).writeInt32(sizeId)
        }
        if (!(brandId == DEFAULT_BRAND_ID)) {
            protoMarshal.writeTag(96).writeInt32(brandId)
        }
        if (!(shippingPayerId == DEFAULT_SHIPPING_PAYER_ID)) {
            // Key 160 is field 20 as a varint. The jump from key 96 comes from field numbers 13 to
            // 19, which have no field here.
            protoMarshal.writeTag(160).writeInt32(shippingPayerId)
        }
        if (!(shippingMethodId == DEFAULT_SHIPPING_METHOD_ID)) {
            protoMarshal.writeTag(168).writeInt32(shippingMethodId)
        }
        if (!(shippingFromAreaId == DEFAULT_SHIPPING_FROM_AREA_ID)) {
            protoMarshal.writeTag(176).writeInt32(shippingFromAreaId)
        }
        if (!(shippingDurationId == DEFAULT_SHIPPING_DURATION_ID)) {
            protoMarshal.writeTag(184).writeInt32(shippingDurationId)
        }
        if (!(shippingZipCode == DEFAULT_SHIPPING_ZIP_CODE)) {
            // Key 202 is field 25 with wire type 2: 25 × 8 + 2. Field 24 is not used.
            protoMarshal.writeTag(202).writeString(shippingZipCode)
        }
        if (!(shippingCity == DEFAULT_SHIPPING_CITY)) {
            protoMarshal.writeTag(210).writeString(shippingCity)
        }
        if (!(shippingClass == DEFAULT_SHIPPING_CLASS)) {
            // A nested message is written as a length-delimited value under key 218, field 27.
            protoMarshal.writeTag(218).writeMessage(shippingClass)
        }
        if (!(isShippingSoyo == DEFAULT_IS_SHIPPING_SOYO)) {
            // Key 224 is field 28 as a varint; only a true value reaches this write.
            protoMarshal.writeTag(224).writeBool(isShippingSoyo)
        }
        if (shippingClasses.isNotEmpty()) {
            for (shippingClassesItem in shippingClasses) {
                protoMarshal.writeTag(234).writeMessage(shippingClassesItem)
            }
        }
        if (!(promotionMessage == DEFAULT_PROMOTION_MESSAGE)) {
            protoMarshal.writeTag(242).writeString(promotionMessage)
        }
        if (!(isOfferable == DEFAULT_IS_OFFERABLE)) {
            protoMarshal.writeTag(248).writeBool(isOfferable)
        }
        if (tags.isNotEmpty()) {
            for (tagsItem in tags) {
                protoMarshal.writeTag(258).writeString(tagsItem)
            }
        }
        if (!(overallEta == DEFAULT_OVERALL_ETA)) {
            // Key 274 is field 34. No key for field 33 is written.
            protoMarshal.writeTag(274).writeString(overallEta)
        }
        if (!(priceDropStatus == DEFAULT_PRICE_DROP_STATUS)) {
            // Key 280 is field 35 as a varint; writeEnum writes the enum's numeric value.
            protoMarshal.writeTag(280).writeEnum(priceDropStatus)
        }
        if (!(missingInfo == DEFAULT_MISSING_INFO)) {
            protoMarshal.writeTag(290).writeMessage(missingInfo)
        }
        if (!(calculatedPrice == DEFAULT_CALCULATED_PRICE)) {
            protoMarshal.writeTag(298).writeMessage(calculatedPrice)
        }
        if (!(shippingIncludedPrice == DEFAULT_SHIPPING_INCLUDED_PRICE)) {
            protoMarshal.writeTag(304).writeInt32(shippingIncludedPrice)
        }
        if (!(discountedShippingIncludedPrice == DEFAULT_DISCOUNTED_SHIPPING_INCLUDED_PRICE)) {
            protoMarshal.writeTag(312).writeInt32(discountedShippingIncludedPrice)
        }
        if (!(isPresetOfferAvailable == DEFAULT_IS_PRESET_OFFER_AVAILABLE)) {
            protoMarshal.writeTag(320).writeBool(isPresetOfferAvailable)
        }
        if (!(metadataValueId == DEFAULT_METADATA_VALUE_ID)) {
            protoMarshal.writeTag(330).writeString(metadataValueId)
        }
        if (!(canClaimFreeReward == DEFAULT_CAN_CLAIM_FREE_REWARD)) {
            protoMarshal.writeTag(336).writeBool(canClaimFreeReward)
        }
        if (!(colorId == DEFAULT_COLOR_ID)) {
            protoMarshal.writeTag(344).writeInt32(colorId)
        }
        if (!(offerToLikersExpire == DEFAULT_OFFER_TO_LIKERS_EXPIRE)) {
            protoMarshal.writeTag(352).writeInt64(offerToLikersExpire)
        }
        if (!(canHighlightOffer == DEFAULT_CAN_HIGHLIGHT_OFFER)) {
            protoMarshal.writeTag(360).writeBool(canHighlightOffer)
        }
        if (!(isAutoPriceDrop == DEFAULT_IS_AUTO_PRICE_DROP)) {
            protoMarshal.writeTag(368).writeBool(isAutoPriceDrop)
        }
        if (!(minPriceForAutoPriceDrop == DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP)) {
            protoMarshal.writeTag(376).writeInt32(minPriceForAutoPriceDrop)
        }
        if (!(retailPrice == DEFAULT_RETAIL_PRICE)) {
            protoMarshal.writeTag(384).writeInt32(retailPrice)
        }
        if (!(offerBanner == DEFAULT_OFFER_BANNER)) {
            // Key 394 is field 49 with wire type 2: 49 × 8 + 2.
            protoMarshal.writeTag(394).writeMessage(offerBanner)
        }
        if (!(canClaimFreeRewardCoupon == DEFAULT_CAN_CLAIM_FREE_REWARD_COUPON)) {
            protoMarshal.writeTag(400).writeBool(canClaimFreeRewardCoupon)
        }
        if (!(authenticatedItem == DEFAULT_AUTHENTICATED_ITEM)) {
            protoMarshal.writeTag(408).writeBool(authenticatedItem)
        }
        if (!(imeiVerified == DEFAULT_IMEI_VERIFIED)) {
            protoMarshal.writeTag(416).writeBool(imeiVerified)
        }
        if (!(imei == DEFAULT_IMEI)) {
            // The IMEI string goes under key 426, field 53, only when it is not the empty default.
            protoMarshal.writeTag(426).writeString(imei)
        }
        if (facetValues.isNotEmpty()) {
            for (facetValuesItem in facetValues) {
                protoMarshal.writeTag(434).writeMessage(facetValuesItem)
            }
        }
        if (!(salesFee == DEFAULT_SALES_FEE)) {
            protoMarshal.writeTag(442).writeMessage(salesFee)
        }
        if (!(isTradeIn == DEFAULT_IS_TRADE_IN)) {
            protoMarshal.writeTag(448).writeBool(isTradeIn)
        }
        if (skuIds.isNotEmpty()) {
            for (skuIdsItem in skuIds) {
                protoMarshal.writeTag(458).writeString(skuIdsItem)
            }
        }
        if (!(packageDimension == DEFAULT_PACKAGE_DIMENSION)) {
            protoMarshal.writeTag(466).writeMessage(packageDimension)
        }
        if (!(packageWeight == DEFAULT_PACKAGE_WEIGHT)) {
            protoMarshal.writeTag(474).writeMessage(packageWeight)
        }
        if (!(displaySkuInfo == DEFAULT_DISPLAY_SKU_INFO)) {
            protoMarshal.writeTag(482).writeMessage(displaySkuInfo)
        }
        if (assessmentPhotos.isNotEmpty()) {
            for (assessmentPhotosItem in assessmentPhotos) {
                protoMarshal.writeTag(490).writeMessage(assessmentPhotosItem)
            }
        }
        if (!(authenticItemCriteria == DEFAULT_AUTHENTIC_ITEM_CRITERIA)) {
            protoMarshal.writeTag(498).writeMessage(authenticItemCriteria)
        }
        if (!(authenticItemStatus == DEFAULT_AUTHENTIC_ITEM_STATUS)) {
            protoMarshal.writeTag(506).writeMessage(authenticItemStatus)
        }
        // Key 512 is field 64. Keys keep growing by eight per field and stay two-byte varints up
        // to field 2047.
        if (!(isInWaitlist == DEFAULT_IS_IN_WAITLIST)) {
            protoMarshal.writeTag(512).writeBool(isInWaitlist)
        }
        if (!(numInWaitlist == DEFAULT_NUM_IN_WAITLIST)) {
            protoMarshal.writeTag(520).writeInt32(numInWaitlist)
        }
        if (!(lastWaitlisted == DEFAULT_LAST_WAITLISTED)) {
            // lastWaitlisted is a Long written as int64 under key 528, field 66.
            protoMarshal.writeTag(528).writeInt64(lastWaitlisted)
        }
        if (!(requestItemAuthentication == DEFAULT_REQUEST_ITEM_AUTHENTICATION)) {
            protoMarshal.writeTag(538).writeMessage(requestItemAuthentication)
        }
        if (!(authenticItemCertificateUrl == DEFAULT_AUTHENTIC_ITEM_CERTIFICATE_URL)) {
            protoMarshal.writeTag(546).writeString(authenticItemCertificateUrl)
        }
        if (localDeliveryItemInfoObjects.isNotEmpty()) {
            for (localDeliveryItemInfoObjectsItem in localDeliveryItemInfoObjects) {
                protoMarshal.writeTag(554).writeMessage(localDeliveryItemInfoObjectsItem)
            }
        }
        if (warrantyPlans.isNotEmpty()) {
            for (warrantyPlansItem in warrantyPlans) {
                protoMarshal.writeTag(562).writeMessage(warrantyPlansItem)
            }
        }
        if (!(verifiedSeller == DEFAULT_VERIFIED_SELLER)) {
            protoMarshal.writeTag(568).writeBool(verifiedSeller)
        }
        if (!(shippingQuote == DEFAULT_SHIPPING_QUOTE)) {
            protoMarshal.writeTag(578).writeMessage(shippingQuote)
        }
        if (!(requestLocalDeliveryOptin == DEFAULT_REQUEST_LOCAL_DELIVERY_OPTIN)) {
            protoMarshal.writeTag(586).writeMessage(requestLocalDeliveryOptin)
        }
        if (salesFees.isNotEmpty()) {
            for (salesFeesItem in salesFees) {
                protoMarshal.writeTag(594).writeMessage(salesFeesItem)
            }
        }
        // Each enum gets key 600 (field 75, varint), which is the unpacked form; the reader also
        // accepts the packed key 602.
        if (offerableShippingTypes.isNotEmpty()) {
            for (offerableShippingTypesItem in offerableShippingTypes) {
                protoMarshal.writeTag(600).writeEnum(offerableShippingTypesItem)
            }
        }
        // Key 608 is field 76, the last known field.
        if (!(historicalLowestPrice == DEFAULT_HISTORICAL_LOWEST_PRICE)) {
            protoMarshal.writeTag(608).writeInt32(historicalLowestPrice)
        }
        // Unknown fields go after every known field, so their position among the known fields can
        // differ from the bytes that were read.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
    
    /**
     * Merges other into this through protoMergeImpl; a null other returns this same instance.
     */
    override operator fun plus(other: ItemDetail?): ItemDetail = protoMergeImpl(other)
    
    /**
     * Ignores this instance's contents and reads a new message through the companion's reader; the
     * result is not merged with the receiver.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetail = ItemDetail.protoUnmarshal(protoUnmarshal)
    
    /**
     * Compares every property and unknownFields with ==. Lists compare element by element in
     * order, so the same tags in a different order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        // A null or non-ItemDetail argument gives false before any field is read.
        if (other !is ItemDetail) return false
        return id == other.id &&
            description == other.description &&
            photoUrls == other.photoUrls &&
            checksum == other.checksum &&
            conditionId == other.conditionId &&
            sizeId == other.sizeId &&
            brandId == other.brandId &&
            shippingPayerId == other.shippingPayerId &&
            shippingMethodId == other.shippingMethodId &&
            shippingFromAreaId == other.shippingFromAreaId &&
            shippingDurationId == other.shippingDurationId &&
            shippingZipCode == other.shippingZipCode &&
            shippingCity == other.shippingCity &&
            shippingClass == other.shippingClass &&
            isShippingSoyo == other.isShippingSoyo &&
            shippingClasses == other.shippingClasses &&
            promotionMessage == other.promotionMessage &&
            isOfferable == other.isOfferable &&
            tags == other.tags &&
            overallEta == other.overallEta &&
            priceDropStatus == other.priceDropStatus &&
            missingInfo == other.missingInfo &&
            calculatedPrice == other.calculatedPrice &&
            shippingIncludedPrice == other.shippingIncludedPrice &&
            discountedShippingIncludedPrice == other.discountedShippingIncludedPrice &&
            isPresetOfferAvailable == other.isPresetOfferAvailable &&
            metadataValueId == other.metadataValueId &&
            canClaimFreeReward == other.canClaimFreeReward &&
            colorId == other.colorId &&
            offerToLikersExpire == other.offerToLikersExpire &&
            canHighlightOffer == other.canHighlightOffer &&
            isAutoPriceDrop == other.isAutoPriceDrop &&
            minPriceForAutoPriceDrop == other.minPriceForAutoPriceDrop &&
            retailPrice == other.retailPrice &&
            offerBanner == other.offerBanner &&
            canClaimFreeRewardCoupon == other.canClaimFreeRewardCoupon &&
            authenticatedItem == other.authenticatedItem &&
            imeiVerified == other.imeiVerified &&
            imei == other.imei &&
            facetValues == other.facetValues &&
            salesFee == other.salesFee &&
            isTradeIn == other.isTradeIn &&
            skuIds == other.skuIds &&
            packageDimension == other.packageDimension &&
            packageWeight == other.packageWeight &&
            displaySkuInfo == other.displaySkuInfo &&
            assessmentPhotos == other.assessmentPhotos &&
            authenticItemCriteria == other.authenticItemCriteria &&
            authenticItemStatus == other.authenticItemStatus &&
            isInWaitlist == other.isInWaitlist &&
            numInWaitlist == other.numInWaitlist &&
            lastWaitlisted == other.lastWaitlisted &&
            requestItemAuthentication == other.requestItemAuthentication &&
            authenticItemCertificateUrl == other.authenticItemCertificateUrl &&
            localDeliveryItemInfoObjects == other.localDeliveryItemInfoObjects &&
            warrantyPlans == other.warrantyPlans &&
            verifiedSeller == other.verifiedSeller && 
            shippingQuote == other.shippingQuote && 
            requestLocalDeliveryOptin == other.requestLocalDeliveryOptin &&
            salesFees == other.salesFees &&
            offerableShippingTypes == other.offerableShippingTypes &&
            historicalLowestPrice == other.historicalLowestPrice &&
            unknownFields == other.unknownFields
    }
    
    // The merged result is built from a copy of [other].
    fun ItemDetail.protoMergeImpl(other: ItemDetail?): ItemDetail = other?.copy {
        // Lists are concatenated with this message's elements first: tags [a] merged with [b]
        // becomes [a, b]. Every scalar, string and enum field comes from other as it stands, even
        // where other holds the default, because the builder starts from other and only the lines
        // here replace values.
        this.photoUrls = this@protoMergeImpl.photoUrls + other.photoUrls
        // Sub-messages are combined through their own plus operator, with this side on the left
        // and other on the right.
        this.shippingClass = this@protoMergeImpl.shippingClass + other.shippingClass
        this.shippingClasses = this@protoMergeImpl.shippingClasses + other.shippingClasses
        this.tags = this@protoMergeImpl.tags + other.tags
        this.missingInfo = this@protoMergeImpl.missingInfo + other.missingInfo
        this.calculatedPrice = this@protoMergeImpl.calculatedPrice + other.calculatedPrice
        this.offerBanner = this@protoMergeImpl.offerBanner + other.offerBanner
        this.facetValues = this@protoMergeImpl.facetValues + other.facetValues
        this.salesFee = this@protoMergeImpl.salesFee + other.salesFee
        this.skuIds = this@protoMergeImpl.skuIds + other.skuIds
        this.packageDimension = this@protoMergeImpl.packageDimension + other.packageDimension
        this.packageWeight = this@protoMergeImpl.packageWeight + other.packageWeight
        this.displaySkuInfo = this@protoMergeImpl.displaySkuInfo + other.displaySkuInfo
        this.assessmentPhotos = this@protoMergeImpl.assessmentPhotos + other.assessmentPhotos
        this.authenticItemCriteria = this@protoMergeImpl.authenticItemCriteria + other.authenticItemCriteria
        this.authenticItemStatus = this@protoMergeImpl.authenticItemStatus + other.authenticItemStatus
        this.requestItemAuthentication = this@protoMergeImpl.requestItemAuthentication + other.requestItemAuthentication
        this.localDeliveryItemInfoObjects = this@protoMergeImpl.localDeliveryItemInfoObjects + other.localDeliveryItemInfoObjects
        this.warrantyPlans = this@protoMergeImpl.warrantyPlans + other.warrantyPlans
        this.shippingQuote = this@protoMergeImpl.shippingQuote + other.shippingQuote
        this.requestLocalDeliveryOptin = this@protoMergeImpl.requestLocalDeliveryOptin + other.requestLocalDeliveryOptin
        this.salesFees = this@protoMergeImpl.salesFees + other.salesFees
        // Plain list concatenation keeps duplicates: [STANDARD] merged with [STANDARD] gives two
        // entries.
        this.offerableShippingTypes = this@protoMergeImpl.offerableShippingTypes + other.offerableShippingTypes
        // Map plus keeps this side's entries and lets other's entry win for any key present in
        // both.
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    /**
     * Combines the same properties as equals, multiplying the running value by 31 before adding
     * each one. Int overflow wraps without error. Equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + id.hashCode()
        result = result * 31 + description.hashCode()
        result = result * 31 + photoUrls.hashCode()
        result = result * 31 + checksum.hashCode()
        // An Int hashes to itself, so with conditionId 5 this step turns a running value r into r
        // × 31 + 5.
        result = result * 31 + conditionId.hashCode()
        result = result * 31 + sizeId.hashCode()
        result = result * 31 + brandId.hashCode()
        result = result * 31 + shippingPayerId.hashCode()
        result = result * 31 + shippingMethodId.hashCode()
        result = result * 31 + shippingFromAreaId.hashCode()
        result = result * 31 + shippingDurationId.hashCode()
        result = result * 31 + shippingZipCode.hashCode()
        result = result * 31 + shippingCity.hashCode()
        result = result * 31 + shippingClass.hashCode()
        result = result * 31 + isShippingSoyo.hashCode()
        result = result * 31 + shippingClasses.hashCode()
        result = result * 31 + promotionMessage.hashCode()
        result = result * 31 + isOfferable.hashCode()
        result = result * 31 + tags.hashCode()
        result = result * 31 + overallEta.hashCode()
        result = result * 31 + priceDropStatus.hashCode()
        result = result * 31 + missingInfo.hashCode()
        result = result * 31 + calculatedPrice.hashCode()
        result = result * 31 + shippingIncludedPrice.hashCode()
        result = result * 31 + discountedShippingIncludedPrice.hashCode()
        result = result * 31 + isPresetOfferAvailable.hashCode()
        result = result * 31 + metadataValueId.hashCode()
        result = result * 31 + canClaimFreeReward.hashCode()
        result = result * 31 + colorId.hashCode()
        result = result * 31 + offerToLikersExpire.hashCode()
        result = result * 31 + canHighlightOffer.hashCode()
        result = result * 31 + isAutoPriceDrop.hashCode()
        result = result * 31 + minPriceForAutoPriceDrop.hashCode()
        result = result * 31 + retailPrice.hashCode()
        result = result * 31 + offerBanner.hashCode()
        result = result * 31 + canClaimFreeRewardCoupon.hashCode()
        result = result * 31 + authenticatedItem.hashCode()
        result = result * 31 + imeiVerified.hashCode()
        result = result * 31 + imei.hashCode()
        result = result * 31 + facetValues.hashCode()
        result = result * 31 + salesFee.hashCode()
        result = result * 31 + isTradeIn.hashCode()
        result = result * 31 + skuIds.hashCode()
        result = result * 31 + packageDimension.hashCode()
        result = result * 31 + packageWeight.hashCode()
        result = result * 31 + displaySkuInfo.hashCode()
        result = result * 31 + assessmentPhotos.hashCode()
        result = result * 31 + authenticItemCriteria.hashCode()
        result = result * 31 + authenticItemStatus.hashCode()
        result = result * 31 + isInWaitlist.hashCode()
        result = result * 31 + numInWaitlist.hashCode()
        result = result * 31 + lastWaitlisted.hashCode()
        result = result * 31 + requestItemAuthentication.hashCode()
        result = result * 31 + authenticItemCertificateUrl.hashCode()
        result = result * 31 + localDeliveryItemInfoObjects.hashCode()
        result = result * 31 + warrantyPlans.hashCode()
        result = result * 31 + verifiedSeller.hashCode()
        result = result * 31 + shippingQuote.hashCode()
        result = result * 31 + requestLocalDeliveryOptin.hashCode()
        result = result * 31 + salesFees.hashCode()
        result = result * 31 + offerableShippingTypes.hashCode()
        result = result * 31 + historicalLowestPrice.hashCode()
        // unknownFields is hashed as well, matching equals.
        result = result * 31 + unknownFields.hashCode()
        return result
    }
    /**
     * Mutable holder for every field. Its public vars can be set directly, as protoMergeImpl does
     * inside copy, or through the chained setters; build assigns them onto a new ItemDetail.
     */
    public class Builder {
        /**
         * Each field starts at its DEFAULT_ constant, so a new Builder() built at once gives the
         * all-default message.
         */
        public var id: String = DEFAULT_ID
        public var description: String = DEFAULT_DESCRIPTION
        public var photoUrls: List<String> = DEFAULT_PHOTO_URLS
        public var checksum: String = DEFAULT_CHECKSUM
        public var conditionId: Int = DEFAULT_CONDITION_ID
        public var sizeId: Int = DEFAULT_SIZE_ID
        public var brandId: Int = DEFAULT_BRAND_ID
        public var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID
        public var shippingMethodId: Int = DEFAULT_SHIPPING_METHOD_ID
        public var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID
        public var shippingDurationId: Int = DEFAULT_SHIPPING_DURATION_ID
        public var shippingZipCode: String = DEFAULT_SHIPPING_ZIP_CODE
        public var shippingCity: String = DEFAULT_SHIPPING_CITY
        public var shippingClass: ShippingClass = DEFAULT_SHIPPING_CLASS
        public var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO
        public var shippingClasses: List<ShippingClass> = DEFAULT_SHIPPING_CLASSES
        public var promotionMessage: String = DEFAULT_PROMOTION_MESSAGE
        public var isOfferable: Boolean = DEFAULT_IS_OFFERABLE
        public var tags: List<String> = DEFAULT_TAGS
        public var overallEta: String = DEFAULT_OVERALL_ETA
        public var priceDropStatus: ItemPriceDropStatus = DEFAULT_PRICE_DROP_STATUS
        public var missingInfo: MissingInfo = DEFAULT_MISSING_INFO
        public var calculatedPrice: CalculatedPrice = DEFAULT_CALCULATED_PRICE
        public var shippingIncludedPrice: Int = DEFAULT_SHIPPING_INCLUDED_PRICE
        public var discountedShippingIncludedPrice: Int = DEFAULT_DISCOUNTED_SHIPPING_INCLUDED_PRICE
        public var isPresetOfferAvailable: Boolean = DEFAULT_IS_PRESET_OFFER_AVAILABLE
        public var metadataValueId: String = DEFAULT_METADATA_VALUE_ID
        public var canClaimFreeReward: Boolean = DEFAULT_CAN_CLAIM_FREE_REWARD
        public var colorId: Int = DEFAULT_COLOR_ID
        public var offerToLikersExpire: Long = DEFAULT_OFFER_TO_LIKERS_EXPIRE
        public var canHighlightOffer: Boolean = DEFAULT_CAN_HIGHLIGHT_OFFER
        public var isAutoPriceDrop: Boolean = DEFAULT_IS_AUTO_PRICE_DROP
        public var minPriceForAutoPriceDrop: Int = DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP
        public var retailPrice: Int = DEFAULT_RETAIL_PRICE
        public var offerBanner: OfferBanner = DEFAULT_OFFER_BANNER
        public var canClaimFreeRewardCoupon: Boolean = DEFAULT_CAN_CLAIM_FREE_REWARD_COUPON
        public var authenticatedItem: Boolean = DEFAULT_AUTHENTICATED_ITEM
        public var imeiVerified: Boolean = DEFAULT_IMEI_VERIFIED
        public var imei: String = DEFAULT_IMEI
        public var facetValues: List<ItemCustomFacet> = DEFAULT_FACET_VALUES
        public var salesFee: ItemSalesFee = DEFAULT_SALES_FEE
        public var isTradeIn: Boolean = DEFAULT_IS_TRADE_IN
        public var skuIds: List<String> = DEFAULT_SKU_IDS
        public var packageDimension: ShippingPackageDimension = DEFAULT_PACKAGE_DIMENSION
        public var packageWeight: ShippingPackageWeight = DEFAULT_PACKAGE_WEIGHT
        public var displaySkuInfo: DisplaySkuInfo = DEFAULT_DISPLAY_SKU_INFO
        public var assessmentPhotos: List<AssessmentPhoto> = DEFAULT_ASSESSMENT_PHOTOS
        public var authenticItemCriteria: AuthenticItemCriteria = DEFAULT_AUTHENTIC_ITEM_CRITERIA
        public var authenticItemStatus: AuthenticItemStatus = DEFAULT_AUTHENTIC_ITEM_STATUS
        public var isInWaitlist: Boolean = DEFAULT_IS_IN_WAITLIST
        public var numInWaitlist: Int = DEFAULT_NUM_IN_WAITLIST
        public var lastWaitlisted: Long = DEFAULT_LAST_WAITLISTED
        public var requestItemAuthentication: RequestItemAuthentication = DEFAULT_REQUEST_ITEM_AUTHENTICATION
        public var authenticItemCertificateUrl: String = DEFAULT_AUTHENTIC_ITEM_CERTIFICATE_URL
        public var localDeliveryItemInfoObjects: List<LocalDeliveryItemInfo> = DEFAULT_LOCAL_DELIVERY_ITEM_INFO_OBJECTS
        public var warrantyPlans: List<WarrantyPlan> = DEFAULT_WARRANTY_PLANS
        public var verifiedSeller: Boolean = DEFAULT_VERIFIED_SELLER
        public var shippingQuote: ShippingQuote = DEFAULT_SHIPPING_QUOTE
        public var requestLocalDeliveryOptin: RequestLocalDeliveryOptin = DEFAULT_REQUEST_LOCAL_DELIVERY_OPTIN
        public var salesFees: List<ItemSalesFee> = DEFAULT_SALES_FEES
        /**
         * The repeated enum starts as the shared empty default list.
         */
        public var offerableShippingTypes: List<ItemDetail.ShippingType> = DEFAULT_OFFERABLE_SHIPPING_TYPES
        public var historicalLowestPrice: Int = DEFAULT_HISTORICAL_LOWEST_PRICE
        /**
         * No DEFAULT_ constant exists for unknown fields; an empty map is the start value.
         */
        public var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Each setter returns the builder for chaining and turns null into the field's default, so
         * passing null resets the field instead of keeping the old value.
         */
        public fun id(id: String?): ItemDetail.Builder = apply {
            this.id = id ?: DEFAULT_ID
        }
        public fun description(description: String?): ItemDetail.Builder = apply {
            this.description = description ?: DEFAULT_DESCRIPTION
        }
        public fun photoUrls(photoUrls: List<String>?): ItemDetail.Builder = apply {
            this.photoUrls = photoUrls ?: DEFAULT_PHOTO_URLS
        }
        public fun checksum(checksum: String?): ItemDetail.Builder = apply {
            this.checksum = checksum ?: DEFAULT_CHECKSUM
        }
        public fun conditionId(conditionId: Int?): ItemDetail.Builder = apply {
            this.conditionId = conditionId ?: DEFAULT_CONDITION_ID
        }
        public fun sizeId(sizeId: Int?): ItemDetail.Builder = apply {
            this.sizeId = sizeId ?: DEFAULT_SIZE_ID
        }
        public fun brandId(brandId: Int?): ItemDetail.Builder = apply {
            this.brandId = brandId ?: DEFAULT_BRAND_ID
        }
        public fun shippingPayerId(shippingPayerId: Int?): ItemDetail.Builder = apply {
            this.shippingPayerId = shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID
        }
        public fun shippingMethodId(shippingMethodId: Int?): ItemDetail.Builder = apply {
            this.shippingMethodId = shippingMethodId ?: DEFAULT_SHIPPING_METHOD_ID
        }
        public fun shippingFromAreaId(shippingFromAreaId: Int?): ItemDetail.Builder = apply {
            this.shippingFromAreaId = shippingFromAreaId ?: DEFAULT_SHIPPING_FROM_AREA_ID
        }
        public fun shippingDurationId(shippingDurationId: Int?): ItemDetail.Builder = apply {
            this.shippingDurationId = shippingDurationId ?: DEFAULT_SHIPPING_DURATION_ID
        }
        public fun shippingZipCode(shippingZipCode: String?): ItemDetail.Builder = apply {
            this.shippingZipCode = shippingZipCode ?: DEFAULT_SHIPPING_ZIP_CODE
        }
        public fun shippingCity(shippingCity: String?): ItemDetail.Builder = apply {
            this.shippingCity = shippingCity ?: DEFAULT_SHIPPING_CITY
        }
        /**
         * A null sub-message becomes the shared DEFAULT_SHIPPING_CLASS instance, the same object
         * the size and marshal steps compare against.
         */
        public fun shippingClass(shippingClass: ShippingClass?): ItemDetail.Builder = apply {
            this.shippingClass = shippingClass ?: DEFAULT_SHIPPING_CLASS
        }
        public fun isShippingSoyo(isShippingSoyo: Boolean?): ItemDetail.Builder = apply {
            this.isShippingSoyo = isShippingSoyo ?: DEFAULT_IS_SHIPPING_SOYO
        }
        public fun shippingClasses(shippingClasses: List<ShippingClass>?): ItemDetail.Builder = apply {
            this.shippingClasses = shippingClasses ?: DEFAULT_SHIPPING_CLASSES
        }
        public fun promotionMessage(promotionMessage: String?): ItemDetail.Builder = apply {
            this.promotionMessage = promotionMessage ?: DEFAULT_PROMOTION_MESSAGE
        }
        public fun isOfferable(isOfferable: Boolean?): ItemDetail.Builder = apply {
            this.isOfferable = isOfferable ?: DEFAULT_IS_OFFERABLE
        }
        public fun tags(tags: List<String>?): ItemDetail.Builder = apply {
            this.tags = tags ?: DEFAULT_TAGS
        }
        public fun overallEta(overallEta: String?): ItemDetail.Builder = apply {
            this.overallEta = overallEta ?: DEFAULT_OVERALL_ETA
        }
        /**
         * A null status falls back to the fromValue(0) default, which marshal then skips.
         */
        public fun priceDropStatus(priceDropStatus: ItemPriceDropStatus?): ItemDetail.Builder = apply {
            this.priceDropStatus = priceDropStatus ?: DEFAULT_PRICE_DROP_STATUS
        }
        public fun missingInfo(missingInfo: MissingInfo?): ItemDetail.Builder = apply {
            this.missingInfo = missingInfo ?: DEFAULT_MISSING_INFO
        }
        public fun calculatedPrice(calculatedPrice: CalculatedPrice?): ItemDetail.Builder = apply {
            this.calculatedPrice = calculatedPrice ?: DEFAULT_CALCULATED_PRICE
        }
        public fun shippingIncludedPrice(shippingIncludedPrice: Int?): ItemDetail.Builder = apply {
            this.shippingIncludedPrice = shippingIncludedPrice ?: DEFAULT_SHIPPING_INCLUDED_PRICE
        }
        public fun discountedShippingIncludedPrice(discountedShippingIncludedPrice: Int?): ItemDetail.Builder = apply {
            this.discountedShippingIncludedPrice = discountedShippingIncludedPrice ?: DEFAULT_DISCOUNTED_SHIPPING_INCLUDED_PRICE
        }
        public fun isPresetOfferAvailable(isPresetOfferAvailable: Boolean?): ItemDetail.Builder = apply {
            this.isPresetOfferAvailable = isPresetOfferAvailable ?: DEFAULT_IS_PRESET_OFFER_AVAILABLE
        }
        public fun metadataValueId(metadataValueId: String?): ItemDetail.Builder = apply {
            this.metadataValueId = metadataValueId ?: DEFAULT_METADATA_VALUE_ID
        }
        public fun canClaimFreeReward(canClaimFreeReward: Boolean?): ItemDetail.Builder = apply {
            this.canClaimFreeReward = canClaimFreeReward ?: DEFAULT_CAN_CLAIM_FREE_REWARD
        }
        public fun colorId(colorId: Int?): ItemDetail.Builder = apply {
            this.colorId = colorId ?: DEFAULT_COLOR_ID
        }
        public fun offerToLikersExpire(offerToLikersExpire: Long?): ItemDetail.Builder = apply {
            this.offerToLikersExpire = offerToLikersExpire ?: DEFAULT_OFFER_TO_LIKERS_EXPIRE
        }
        public fun canHighlightOffer(canHighlightOffer: Boolean?): ItemDetail.Builder = apply {
            this.canHighlightOffer = canHighlightOffer ?: DEFAULT_CAN_HIGHLIGHT_OFFER
        }
        public fun isAutoPriceDrop(isAutoPriceDrop: Boolean?): ItemDetail.Builder = apply {
            this.isAutoPriceDrop = isAutoPriceDrop ?: DEFAULT_IS_AUTO_PRICE_DROP
        }
        public fun minPriceForAutoPriceDrop(minPriceForAutoPriceDrop: Int?): ItemDetail.Builder = apply {
            this.minPriceForAutoPriceDrop = minPriceForAutoPriceDrop ?: DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP
        }
        public fun retailPrice(retailPrice: Int?): ItemDetail.Builder = apply {
            this.retailPrice = retailPrice ?: DEFAULT_RETAIL_PRICE
        }
        public fun offerBanner(offerBanner: OfferBanner?): ItemDetail.Builder = apply {
            this.offerBanner = offerBanner ?: DEFAULT_OFFER_BANNER
        }
        public fun canClaimFreeRewardCoupon(canClaimFreeRewardCoupon: Boolean?): ItemDetail.Builder = apply {
            this.canClaimFreeRewardCoupon = canClaimFreeRewardCoupon ?: DEFAULT_CAN_CLAIM_FREE_REWARD_COUPON
        }
        public fun authenticatedItem(authenticatedItem: Boolean?): ItemDetail.Builder = apply {
            this.authenticatedItem = authenticatedItem ?: DEFAULT_AUTHENTICATED_ITEM
        }
        public fun imeiVerified(imeiVerified: Boolean?): ItemDetail.Builder = apply {
            this.imeiVerified = imeiVerified ?: DEFAULT_IMEI_VERIFIED
        }
        public fun imei(imei: String?): ItemDetail.Builder = apply {
            this.imei = imei ?: DEFAULT_IMEI
        }
        public fun facetValues(facetValues: List<ItemCustomFacet>?): ItemDetail.Builder = apply {
            this.facetValues = facetValues ?: DEFAULT_FACET_VALUES
        }
        public fun salesFee(salesFee: ItemSalesFee?): ItemDetail.Builder = apply {
            this.salesFee = salesFee ?: DEFAULT_SALES_FEE
        }
        public fun isTradeIn(isTradeIn: Boolean?): ItemDetail.Builder = apply {
            this.isTradeIn = isTradeIn ?: DEFAULT_IS_TRADE_IN
        }
        public fun skuIds(skuIds: List<String>?): ItemDetail.Builder = apply {
            this.skuIds = skuIds ?: DEFAULT_SKU_IDS
        }
        public fun packageDimension(packageDimension: ShippingPackageDimension?): ItemDetail.Builder = apply {
            this.packageDimension = packageDimension ?: DEFAULT_PACKAGE_DIMENSION
        }
        public fun packageWeight(packageWeight: ShippingPackageWeight?): ItemDetail.Builder = apply {
            this.packageWeight = packageWeight ?: DEFAULT_PACKAGE_WEIGHT
        }
        public fun displaySkuInfo(displaySkuInfo: DisplaySkuInfo?): ItemDetail.Builder = apply {
            this.displaySkuInfo = displaySkuInfo ?: DEFAULT_DISPLAY_SKU_INFO
        }
        public fun assessmentPhotos(assessmentPhotos: List<AssessmentPhoto>?): ItemDetail.Builder = apply {
            this.assessmentPhotos = assessmentPhotos ?: DEFAULT_ASSESSMENT_PHOTOS
        }
        public fun authenticItemCriteria(authenticItemCriteria: AuthenticItemCriteria?): ItemDetail.Builder = apply {
            this.authenticItemCriteria = authenticItemCriteria ?: DEFAULT_AUTHENTIC_ITEM_CRITERIA
        }
        public fun authenticItemStatus(authenticItemStatus: AuthenticItemStatus?): ItemDetail.Builder = apply {
            this.authenticItemStatus = authenticItemStatus ?: DEFAULT_AUTHENTIC_ITEM_STATUS
        }
        public fun isInWaitlist(isInWaitlist: Boolean?): ItemDetail.Builder = apply {
            this.isInWaitlist = isInWaitlist ?: DEFAULT_IS_IN_WAITLIST
        }
        public fun numInWaitlist(numInWaitlist: Int?): ItemDetail.Builder = apply {
            this.numInWaitlist = numInWaitlist ?: DEFAULT_NUM_IN_WAITLIST
        }
        public fun lastWaitlisted(lastWaitlisted: Long?): ItemDetail.Builder = apply {
            this.lastWaitlisted = lastWaitlisted ?: DEFAULT_LAST_WAITLISTED
        }
        public fun requestItemAuthentication(requestItemAuthentication: RequestItemAuthentication?): ItemDetail.Builder = apply {
            this.requestItemAuthentication = requestItemAuthentication ?: DEFAULT_REQUEST_ITEM_AUTHENTICATION
        }
        public fun authenticItemCertificateUrl(authenticItemCertificateUrl: String?): ItemDetail.Builder = apply {
            this.authenticItemCertificateUrl = authenticItemCertificateUrl ?: DEFAULT_AUTHENTIC_ITEM_CERTIFICATE_URL
        }
        public fun localDeliveryItemInfoObjects(localDeliveryItemInfoObjects: List<LocalDeliveryItemInfo>?): ItemDetail.Builder = apply {
            this.localDeliveryItemInfoObjects = localDeliveryItemInfoObjects ?: DEFAULT_LOCAL_DELIVERY_ITEM_INFO_OBJECTS
        }
        public fun warrantyPlans(warrantyPlans: List<WarrantyPlan>?): ItemDetail.Builder = apply {
            this.warrantyPlans = warrantyPlans ?: DEFAULT_WARRANTY_PLANS
        }
        public fun verifiedSeller(verifiedSeller: Boolean?): ItemDetail.Builder = apply {
            this.verifiedSeller = verifiedSeller ?: DEFAULT_VERIFIED_SELLER
        }
        public fun shippingQuote(shippingQuote: ShippingQuote?): ItemDetail.Builder = apply {
            this.shippingQuote = shippingQuote ?: DEFAULT_SHIPPING_QUOTE
        }
        public fun requestLocalDeliveryOptin(requestLocalDeliveryOptin: RequestLocalDeliveryOptin?): ItemDetail.Builder = apply {
            this.requestLocalDeliveryOptin = requestLocalDeliveryOptin ?: DEFAULT_REQUEST_LOCAL_DELIVERY_OPTIN
        }
        public fun salesFees(salesFees: List<ItemSalesFee>?): ItemDetail.Builder = apply {
            this.salesFees = salesFees ?: DEFAULT_SALES_FEES
        }
        /**
         * A null list becomes the shared empty default. A non-null list is stored by reference; no
         * copy is made here.
         */
        public fun offerableShippingTypes(offerableShippingTypes: List<ItemDetail.ShippingType>?): ItemDetail.Builder = apply {
            this.offerableShippingTypes = offerableShippingTypes ?: DEFAULT_OFFERABLE_SHIPPING_TYPES
        }
        public fun historicalLowestPrice(historicalLowestPrice: Int?): ItemDetail.Builder = apply {
            this.historicalLowestPrice = historicalLowestPrice ?: DEFAULT_HISTORICAL_LOWEST_PRICE
        }
        /**
         * Unlike the other setters, this one takes a non-null map and has no fallback.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): ItemDetail.Builder = apply {
            this.unknownFields = unknownFields
        }
        /**
         * Creates a bare ItemDetail and assigns each builder value through the private setters,
         * which are reachable because Builder is nested in ItemDetail. Lists, maps and
         * sub-messages are assigned by reference, so the built message shares them with the
         * builder and with any later build from the same builder.
         */
        public fun build(): ItemDetail {
            val detail = ItemDetail()
            detail.id = id
            detail.description = description
            detail.photoUrls = photoUrls
            detail.checksum = checksum
            detail.conditionId = conditionId
            detail.sizeId = sizeId
            detail.brandId = brandId
            detail.shippingPayerId = shippingPayerId
            detail.shippingMethodId = shippingMethodId
            detail.shippingFromAreaId = shippingFromAreaId
            detail.shippingDurationId = shippingDurationId
            detail.shippingZipCode = shippingZipCode
            detail.shippingCity = shippingCity
            detail.shippingClass = shippingClass
            detail.isShippingSoyo = isShippingSoyo
            detail.shippingClasses = shippingClasses
            detail.promotionMessage = promotionMessage
            detail.isOfferable = isOfferable
            detail.tags = tags
            detail.overallEta = overallEta
            detail.priceDropStatus = priceDropStatus
            detail.missingInfo = missingInfo
            detail.calculatedPrice = calculatedPrice
            detail.shippingIncludedPrice = shippingIncludedPrice
            detail.discountedShippingIncludedPrice = discountedShippingIncludedPrice
            detail.isPresetOfferAvailable = isPresetOfferAvailable
            detail.metadataValueId = metadataValueId
            detail.canClaimFreeReward = canClaimFreeReward
            detail.colorId = colorId
            detail.offerToLikersExpire = offerToLikersExpire
            detail.canHighlightOffer = canHighlightOffer
            detail.isAutoPriceDrop = isAutoPriceDrop
            detail.minPriceForAutoPriceDrop = minPriceForAutoPriceDrop
            detail.retailPrice = retailPrice
            detail.offerBanner = offerBanner
            detail.canClaimFreeRewardCoupon = canClaimFreeRewardCoupon
            detail.authenticatedItem = authenticatedItem
            detail.imeiVerified = imeiVerified
            detail.imei = imei
            detail.facetValues = facetValues
            detail.salesFee = salesFee
            detail.isTradeIn = isTradeIn
            detail.skuIds = skuIds
            detail.packageDimension = packageDimension
            detail.packageWeight = packageWeight
            detail.displaySkuInfo = displaySkuInfo
            detail.assessmentPhotos = assessmentPhotos
            detail.authenticItemCriteria = authenticItemCriteria
            detail.authenticItemStatus = authenticItemStatus
            detail.isInWaitlist = isInWaitlist
            detail.numInWaitlist = numInWaitlist
            detail.lastWaitlisted = lastWaitlisted
            detail.requestItemAuthentication = requestItemAuthentication
            detail.authenticItemCertificateUrl = authenticItemCertificateUrl
            detail.localDeliveryItemInfoObjects = localDeliveryItemInfoObjects
            detail.warrantyPlans = warrantyPlans
            detail.verifiedSeller = verifiedSeller
            detail.shippingQuote = shippingQuote
            detail.requestLocalDeliveryOptin = requestLocalDeliveryOptin
            detail.salesFees = salesFees
            detail.offerableShippingTypes = offerableShippingTypes
            detail.historicalLowestPrice = historicalLowestPrice
            // unknownFields is carried over last, so a message decoded and rebuilt keeps its
            // unrecognised fields.
            detail.unknownFields = unknownFields
            return detail
        }
    }
    /**
     * Enum for the offerableShippingTypes list. Each constant carries its wire number as value,
     * the property Message.Enum requires.
     */
    public enum class ShippingType(
        override val value: Int,
    ) : Message.Enum {
        /**
         * 0 is the default constant and also the fallback for numbers and names this enum does not
         * list.
         */
        SHIPPING_TYPE_UNKNOWN(0),
        SHIPPING_TYPE_STANDARD(1),
        SHIPPING_TYPE_LOCAL(2);
        
        /**
         * Returns the constant's name, the same text Kotlin's own enum toString would give.
         */
        override fun toString(): String = name
        
        public companion object : Message.Enum.Companion<ShippingType> {
            @JvmStatic
            public override fun fromValue(value: Int): ShippingType = when (value) {
                1 -> SHIPPING_TYPE_STANDARD
                2 -> SHIPPING_TYPE_LOCAL
                else -> SHIPPING_TYPE_UNKNOWN
            }
            
            /**
             * Maps a constant name to a constant, matching the text exactly, case included. Any
             * other string, the name SHIPPING_TYPE_UNKNOWN among them, reaches
             * SHIPPING_TYPE_UNKNOWN through else.
             */
            @JvmStatic
            public fun fromName(name: String): ShippingType = when (name) {
                "SHIPPING_TYPE_STANDARD" -> SHIPPING_TYPE_STANDARD
                "SHIPPING_TYPE_LOCAL" -> SHIPPING_TYPE_LOCAL
                else -> SHIPPING_TYPE_UNKNOWN
            }
        }
    }
    /**
     * Holds the default values, the decode and with entry points, and the wire reader that the
     * runtime reaches through Message.Companion.
     */
    public companion object : Message.Companion<ItemDetail> {
        @JvmField
        public val DEFAULT_ID: String = ""
        
        @JvmField
        public val DEFAULT_DESCRIPTION: String = ""
        
        @JvmField
        public val DEFAULT_PHOTO_URLS: List<String> = emptyList()
        
        @JvmField
        public val DEFAULT_CHECKSUM: String = ""
        
        @JvmField
        public val DEFAULT_CONDITION_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SIZE_ID: Int = 0
        
        @JvmField
        public val DEFAULT_BRAND_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SHIPPING_PAYER_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SHIPPING_METHOD_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SHIPPING_FROM_AREA_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SHIPPING_DURATION_ID: Int = 0
        
        @JvmField
        public val DEFAULT_SHIPPING_ZIP_CODE: String = ""
        
        @JvmField
        public val DEFAULT_SHIPPING_CITY: String = ""
        
        /**
         * One shared default instance; a ShippingClass field is written only when it differs from
         * this one by ==.
         */
        @JvmField
        public val DEFAULT_SHIPPING_CLASS: ShippingClass = ShippingClass()
        
        @JvmField
        public val DEFAULT_IS_SHIPPING_SOYO: Boolean = false
        
        @JvmField
        public val DEFAULT_SHIPPING_CLASSES: List<ShippingClass> = emptyList()
        
        @JvmField
        public val DEFAULT_PROMOTION_MESSAGE: String = ""
        
        @JvmField
        public val DEFAULT_IS_OFFERABLE: Boolean = false
        
        @JvmField
        public val DEFAULT_TAGS: List<String> = emptyList()
        
        @JvmField
        public val DEFAULT_OVERALL_ETA: String = ""
        
        /**
         * Must stay equal to the start value of priceDropStatus in the class and in
         * protoUnmarshal, which each call fromValue(0) on their own.
         */
        @JvmField
        public val DEFAULT_PRICE_DROP_STATUS: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
        
        @JvmField
        public val DEFAULT_MISSING_INFO: MissingInfo = MissingInfo()
        
        @JvmField
        public val DEFAULT_CALCULATED_PRICE: CalculatedPrice = CalculatedPrice()
        
        @JvmField
        public val DEFAULT_SHIPPING_INCLUDED_PRICE: Int = 0
        
        @JvmField
        public val DEFAULT_DISCOUNTED_SHIPPING_INCLUDED_PRICE: Int = 0
        
        @JvmField
        public val DEFAULT_IS_PRESET_OFFER_AVAILABLE: Boolean = false
        
        @JvmField
        public val DEFAULT_METADATA_VALUE_ID: String = ""
        
        @JvmField
        public val DEFAULT_CAN_CLAIM_FREE_REWARD: Boolean = false
        
        @JvmField
        public val DEFAULT_COLOR_ID: Int = 0
        
        @JvmField
        public val DEFAULT_OFFER_TO_LIKERS_EXPIRE: Long = 0L
        
        @JvmField
        public val DEFAULT_CAN_HIGHLIGHT_OFFER: Boolean = false
        
        @JvmField
        public val DEFAULT_IS_AUTO_PRICE_DROP: Boolean = false
        
        @JvmField
        public val DEFAULT_MIN_PRICE_FOR_AUTO_PRICE_DROP: Int = 0
        
        @JvmField
        public val DEFAULT_RETAIL_PRICE: Int = 0
        
        @JvmField
        public val DEFAULT_OFFER_BANNER: OfferBanner = OfferBanner()
        
        @JvmField
        public val DEFAULT_CAN_CLAIM_FREE_REWARD_COUPON: Boolean = false
        
        @JvmField
        public val DEFAULT_AUTHENTICATED_ITEM: Boolean = false
        
        @JvmField
        public val DEFAULT_IMEI_VERIFIED: Boolean = false
        
        @JvmField
        public val DEFAULT_IMEI: String = ""
        
        @JvmField
        public val DEFAULT_FACET_VALUES: List<ItemCustomFacet> = emptyList()
        
        @JvmField
        public val DEFAULT_SALES_FEE: ItemSalesFee = ItemSalesFee()
        
        @JvmField
        public val DEFAULT_IS_TRADE_IN: Boolean = false
        
        @JvmField
        public val DEFAULT_SKU_IDS: List<String> = emptyList()
        
        @JvmField
        public val DEFAULT_PACKAGE_DIMENSION: ShippingPackageDimension = ShippingPackageDimension()
        
        @JvmField
        public val DEFAULT_PACKAGE_WEIGHT: ShippingPackageWeight = ShippingPackageWeight()
        
        @JvmField
        public val DEFAULT_DISPLAY_SKU_INFO: DisplaySkuInfo = DisplaySkuInfo()
        
        @JvmField
        public val DEFAULT_ASSESSMENT_PHOTOS: List<AssessmentPhoto> = emptyList()
        
        @JvmField
        public val DEFAULT_AUTHENTIC_ITEM_CRITERIA: AuthenticItemCriteria = AuthenticItemCriteria()
        
        @JvmField
        public val DEFAULT_AUTHENTIC_ITEM_STATUS: AuthenticItemStatus = AuthenticItemStatus()
        
        @JvmField
        public val DEFAULT_IS_IN_WAITLIST: Boolean = false
        
        @JvmField
        public val DEFAULT_NUM_IN_WAITLIST: Int = 0
        
        @JvmField
        public val DEFAULT_LAST_WAITLISTED: Long = 0L
        
        @JvmField
        public val DEFAULT_REQUEST_ITEM_AUTHENTICATION: RequestItemAuthentication = RequestItemAuthentication()
        
        @JvmField
        public val DEFAULT_AUTHENTIC_ITEM_CERTIFICATE_URL: String = ""
        
        @JvmField
        public val DEFAULT_LOCAL_DELIVERY_ITEM_INFO_OBJECTS: List<LocalDeliveryItemInfo> = emptyList()
        
        @JvmField
        public val DEFAULT_WARRANTY_PLANS: List<WarrantyPlan> = emptyList()
        
        @JvmField
        public val DEFAULT_VERIFIED_SELLER: Boolean = false

        @JvmField
        public val DEFAULT_SHIPPING_QUOTE: ShippingQuote = ShippingQuote()
        
        @JvmField
        public val DEFAULT_REQUEST_LOCAL_DELIVERY_OPTIN: RequestLocalDeliveryOptin = RequestLocalDeliveryOptin()

        @JvmField
        public val DEFAULT_SALES_FEES: List<ItemSalesFee> = emptyList()
        
        /**
         * Empty default for the repeated enum; an empty list is written as nothing and read back
         * as an empty list.
         */
        @JvmField
        public val DEFAULT_OFFERABLE_SHIPPING_TYPES: List<ItemDetail.ShippingType> = emptyList()
        
        /**
         * Default for field 76; a lowest price of 0 is treated as absent.
         */
        @JvmField
        public val DEFAULT_HISTORICAL_LOWEST_PRICE: Int = 0
        
        /**
         * Reads a whole message from a byte array through the ByteArray form of protoUnmarshal;
         * the inverse of encode.
         */
        @JvmStatic
        public fun decode(arr: ByteArray): ItemDetail = protoUnmarshal(arr)
        
        /**
         * Starts from a bare all-default ItemDetail and applies block to its builder, so only the
         * fields a caller needs have to be set.
         */
        public fun with(block: Builder.() -> Unit): ItemDetail = ItemDetail().copy(block)
        
        /**
         * Reads key after key until readTag yields 0, keeping each field's latest value in a local
         * variable, then builds the message in one step. Keys are full wire keys matching those in
         * protoMarshalImpl. A key this reader does not list goes to the Unmarshaller's
         * unknown-field store.
         */
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetail {
            // The locals start at the same values as the DEFAULT_ constants, so a field missing
            // from the input is built as its default.
            var id: String = ""
            var description: String = ""
            var photoUrls: List<String> = emptyList()
            var checksum: String = ""
            var conditionId: Int = 0
            var sizeId: Int = 0
            var brandId: Int = 0
            var shippingPayerId: Int = 0
            var shippingMethodId: Int = 0
            var shippingFromAreaId: Int = 0
            var shippingDurationId: Int = 0
            var shippingZipCode: String = ""
            var shippingCity: String = ""
            var shippingClass: ShippingClass = ShippingClass()
            var isShippingSoyo: Boolean = false
            var shippingClasses: List<ShippingClass> = emptyList()
            var promotionMessage: String = ""
            var isOfferable: Boolean = false
            var tags: List<String> = emptyList()
            var overallEta: String = ""
            var priceDropStatus: ItemPriceDropStatus = ItemPriceDropStatus.fromValue(0)
            var missingInfo: MissingInfo = MissingInfo()
            var calculatedPrice: CalculatedPrice = CalculatedPrice()
            var shippingIncludedPrice: Int = 0
            var discountedShippingIncludedPrice: Int = 0
            var isPresetOfferAvailable: Boolean = false
            var metadataValueId: String = ""
            var canClaimFreeReward: Boolean = false
            var colorId: Int = 0
            var offerToLikersExpire: Long = 0L
            var canHighlightOffer: Boolean = false
            var isAutoPriceDrop: Boolean = false
            var minPriceForAutoPriceDrop: Int = 0
            var retailPrice: Int = 0
            var offerBanner: OfferBanner = OfferBanner()
            var canClaimFreeRewardCoupon: Boolean = false
            var authenticatedItem: Boolean = false
            var imeiVerified: Boolean = false
            var imei: String = ""
            var facetValues: List<ItemCustomFacet> = emptyList()
            var salesFee: ItemSalesFee = ItemSalesFee()
            var isTradeIn: Boolean = false
            var skuIds: List<String> = emptyList()
            var packageDimension: ShippingPackageDimension = ShippingPackageDimension()
            var packageWeight: ShippingPackageWeight = ShippingPackageWeight()
            var displaySkuInfo: DisplaySkuInfo = DisplaySkuInfo()
            var assessmentPhotos: List<AssessmentPhoto> = emptyList()
            var authenticItemCriteria: AuthenticItemCriteria = AuthenticItemCriteria()
            var authenticItemStatus: AuthenticItemStatus = AuthenticItemStatus()
            var isInWaitlist: Boolean = false
            var numInWaitlist: Int = 0
            var lastWaitlisted: Long = 0L
            var requestItemAuthentication: RequestItemAuthentication = RequestItemAuthentication()
            var authenticItemCertificateUrl: String = ""
            var localDeliveryItemInfoObjects: List<LocalDeliveryItemInfo> = emptyList()
            var warrantyPlans: List<WarrantyPlan> = emptyList()
            var verifiedSeller: Boolean = false
            var shippingQuote: ShippingQuote = ShippingQuote()
            var requestLocalDeliveryOptin: RequestLocalDeliveryOptin = RequestLocalDeliveryOptin()
            var salesFees: List<ItemSalesFee> = emptyList()
            var offerableShippingTypes: List<ItemDetail.ShippingType> = emptyList()
            var historicalLowestPrice: Int = 0
            // The loop's only exit is the return on tag 0. Errors from a malformed stream would
            // come from the Unmarshaller calls, and nothing here catches them.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 is never a valid protobuf key, since field numbers start at 1, and it
                    // is treated here as the end of input. The collected values and the reader's
                    // unknown fields then go through the Builder.
                    0 -> {return Builder()
                        .id(id)
                        .description(description)
                        .photoUrls(photoUrls)
                        .checksum(checksum)
                        .conditionId(conditionId)
                        .sizeId(sizeId)
                        .brandId(brandId)
                        .shippingPayerId(shippingPayerId)
                        .shippingMethodId(shippingMethodId)
                        .shippingFromAreaId(shippingFromAreaId)
                        .shippingDurationId(shippingDurationId)
                        .shippingZipCode(shippingZipCode)
                        .shippingCity(shippingCity)
                        .shippingClass(shippingClass)
                        .isShippingSoyo(isShippingSoyo)
                        .shippingClasses(shippingClasses)
                        .promotionMessage(promotionMessage)
                        .isOfferable(isOfferable)
                        .tags(tags)
                        .overallEta(overallEta)
                        .priceDropStatus(priceDropStatus)
                        .missingInfo(missingInfo)
                        .calculatedPrice(calculatedPrice)
                        .shippingIncludedPrice(shippingIncludedPrice)
                        .discountedShippingIncludedPrice(discountedShippingIncludedPrice)
                        .isPresetOfferAvailable(isPresetOfferAvailable)
                        .metadataValueId(metadataValueId)
                        .canClaimFreeReward(canClaimFreeReward)
                        .colorId(colorId)
                        .offerToLikersExpire(offerToLikersExpire)
                        .canHighlightOffer(canHighlightOffer)
                        .isAutoPriceDrop(isAutoPriceDrop)
                        .minPriceForAutoPriceDrop(minPriceForAutoPriceDrop)
                        .retailPrice(retailPrice)
                        .offerBanner(offerBanner)
                        .canClaimFreeRewardCoupon(canClaimFreeRewardCoupon)
                        .authenticatedItem(authenticatedItem)
                        .imeiVerified(imeiVerified)
                        .imei(imei)
                        .facetValues(facetValues)
                        .salesFee(salesFee)
                        .isTradeIn(isTradeIn)
                        .skuIds(skuIds)
                        .packageDimension(packageDimension)
                        .packageWeight(packageWeight)
                        .displaySkuInfo(displaySkuInfo)
                        .assessmentPhotos(assessmentPhotos)
                        .authenticItemCriteria(authenticItemCriteria)
                        .authenticItemStatus(authenticItemStatus)
                        .isInWaitlist(isInWaitlist)
                        .numInWaitlist(numInWaitlist)
                        .lastWaitlisted(lastWaitlisted)
                        .requestItemAuthentication(requestItemAuthentication)
                        .authenticItemCertificateUrl(authenticItemCertificateUrl)
                        .localDeliveryItemInfoObjects(localDeliveryItemInfoObjects)
                        .warrantyPlans(warrantyPlans)
                        .verifiedSeller(verifiedSeller)
                        .shippingQuote(shippingQuote)
                        .requestLocalDeliveryOptin(requestLocalDeliveryOptin)
                        .salesFees(salesFees)
                        .offerableShippingTypes(offerableShippingTypes)
                        .historicalLowestPrice(historicalLowestPrice)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()}
                    // A repeated key for a single field overwrites the earlier value, so the last
                    // id in the stream wins.
                    10 -> id = protoUnmarshal.readString()
                    18 -> description = protoUnmarshal.readString()
                    // The current list goes in with a per-element string reader, and the returned
                    // list is kept, so elements from several key-26 entries end up in one list.
                    26 -> photoUrls = protoUnmarshal.readRepeated(photoUrls, true) { protoUnmarshal.readString() }
                    34 -> checksum = protoUnmarshal.readString()
                    80 -> conditionId = protoUnmarshal.readInt32()
                    88 -> sizeId = protoUnmarshal.readInt32()
                    96 -> brandId = protoUnmarshal.readInt32()
                    // Key 160 for field 20 pairs with writeTag(160) in protoMarshalImpl. If the
                    // two sides used different keys, the value would land in unknownFields
                    // instead.
                    160 -> shippingPayerId = protoUnmarshal.readInt32()
                    168 -> shippingMethodId = protoUnmarshal.readInt32()
                    176 -> shippingFromAreaId = protoUnmarshal.readInt32()
                    184 -> shippingDurationId = protoUnmarshal.readInt32()
                    202 -> shippingZipCode = protoUnmarshal.readString()
                    210 -> shippingCity = protoUnmarshal.readString()
                    // A sub-message key replaces the whole previous value rather than merging into
                    // it, so with two key-218 entries only the second is kept.
                    218 -> shippingClass = protoUnmarshal.readMessage(ShippingClass)
                    224 -> isShippingSoyo = protoUnmarshal.readBool()
                    // Repeated messages are read one element per key, with the ShippingClass
                    // companion passed in as the element parser.
                    234 -> shippingClasses = protoUnmarshal.readRepeatedMessage(shippingClasses, ShippingClass, true)
                    242 -> promotionMessage = protoUnmarshal.readString()
                    248 -> isOfferable = protoUnmarshal.readBool()
                    258 -> tags = protoUnmarshal.readRepeated(tags, true) { protoUnmarshal.readString() }
                    274 -> overallEta = protoUnmarshal.readString()
                    // The ItemPriceDropStatus companion turns the number read into an enum value.
                    280 -> priceDropStatus = protoUnmarshal.readEnum(ItemPriceDropStatus)
                    290 -> missingInfo = protoUnmarshal.readMessage(MissingInfo)
                    298 -> calculatedPrice = protoUnmarshal.readMessage(CalculatedPrice)
                    304 -> shippingIncludedPrice = protoUnmarshal.readInt32()
                    312 -> discountedShippingIncludedPrice = protoUnmarshal.readInt32()
                    320 -> isPresetOfferAvailable = protoUnmarshal.readBool()
                    330 -> metadataValueId = protoUnmarshal.readString()
                    336 -> canClaimFreeReward = protoUnmarshal.readBool()
                    344 -> colorId = protoUnmarshal.readInt32()
                    // int64 keys 352 and 528 fill the two Long fields.
                    352 -> offerToLikersExpire = protoUnmarshal.readInt64()
                    360 -> canHighlightOffer = protoUnmarshal.readBool()
                    368 -> isAutoPriceDrop = protoUnmarshal.readBool()
                    376 -> minPriceForAutoPriceDrop = protoUnmarshal.readInt32()
                    384 -> retailPrice = protoUnmarshal.readInt32()
                    394 -> offerBanner = protoUnmarshal.readMessage(OfferBanner)
                    400 -> canClaimFreeRewardCoupon = protoUnmarshal.readBool()
                    408 -> authenticatedItem = protoUnmarshal.readBool()
                    416 -> imeiVerified = protoUnmarshal.readBool()
                    426 -> imei = protoUnmarshal.readString()
                    434 -> facetValues = protoUnmarshal.readRepeatedMessage(facetValues, ItemCustomFacet, true)
                    442 -> salesFee = protoUnmarshal.readMessage(ItemSalesFee)
                    448 -> isTradeIn = protoUnmarshal.readBool()
                    458 -> skuIds = protoUnmarshal.readRepeated(skuIds, true) { protoUnmarshal.readString() }
                    466 -> packageDimension = protoUnmarshal.readMessage(ShippingPackageDimension)
                    474 -> packageWeight = protoUnmarshal.readMessage(ShippingPackageWeight)
                    482 -> displaySkuInfo = protoUnmarshal.readMessage(DisplaySkuInfo)
                    490 -> assessmentPhotos = protoUnmarshal.readRepeatedMessage(assessmentPhotos, AssessmentPhoto, true)
                    498 -> authenticItemCriteria = protoUnmarshal.readMessage(AuthenticItemCriteria)
                    506 -> authenticItemStatus = protoUnmarshal.readMessage(AuthenticItemStatus)
                    512 -> isInWaitlist = protoUnmarshal.readBool()
                    520 -> numInWaitlist = protoUnmarshal.readInt32()
                    528 -> lastWaitlisted = protoUnmarshal.readInt64()
                    538 -> requestItemAuthentication = protoUnmarshal.readMessage(RequestItemAuthentication)
                    546 -> authenticItemCertificateUrl = protoUnmarshal.readString()
                    554 -> localDeliveryItemInfoObjects = protoUnmarshal.readRepeatedMessage(localDeliveryItemInfoObjects, LocalDeliveryItemInfo, true)
                    562 -> warrantyPlans = protoUnmarshal.readRepeatedMessage(warrantyPlans, WarrantyPlan, true)
                    568 -> verifiedSeller = protoUnmarshal.readBool()
                    578 -> shippingQuote = protoUnmarshal.readMessage(ShippingQuote)
                    586 -> requestLocalDeliveryOptin = protoUnmarshal.readMessage(RequestLocalDeliveryOptin)
                    594 -> salesFees = protoUnmarshal.readRepeatedMessage(salesFees, ItemSalesFee, true)
                    // Key 600 holds one varint enum. Key 602 is the packed form, several varints
                    // in one length-delimited block (field 75, wire type 2). Both append to the
                    // same list through the ShippingType companion, which maps unlisted numbers to
                    // SHIPPING_TYPE_UNKNOWN.
                    600, 602 -> offerableShippingTypes = protoUnmarshal.readRepeatedEnum(offerableShippingTypes, ItemDetail.ShippingType)
                    // Field 76 is the last known key. Anything else, including the unused field
                    // numbers 5–9, 13–19, 24 and 33, goes to unknownField and is kept for
                    // re-encoding.
                    608 -> historicalLowestPrice = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
